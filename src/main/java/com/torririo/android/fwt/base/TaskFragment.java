/*
 * Base fragment that keeps one root view across view recreation, runs AsyncCallbacks work as a
 * BackgroundTask on the shared executor, and cancels that task on destroy. onStart calls loadData
 * on the first start and onRestart on every later start, then applies day or night colors from
 * ThemeHelper. The task callbacks default to no-ops for subclasses to override.
 */
package com.torririo.android.fwt.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.fwt.ThemeHelper;

public abstract class TaskFragment extends Fragment implements AsyncCallbacks,
        ThemeAware {

    private View rootView;

    /**
     * Only the latest task is kept; executeTask replaces it without cancelling the one before.
     */
    private BackgroundTask task;

    protected boolean autoRefresh = true;

    /**
     * Starts at -1; nothing in this class changes it.
     */
    protected int selectedIndex = -1;

    /**
     * Used by onStart to choose loadData for the first start and onRestart after that.
     */
    private boolean firstStart = true;

    protected abstract View createView(LayoutInflater inflater);

    protected abstract void onRestart();

    protected abstract void loadData();

    public void executeTask(Object... params) {
        // A new task object is made on every call, so each call starts a separate run.
        task = new BackgroundTask(this);
        // run on the shared pool
        task.executeOnExecutor(executor, params);
    }

    public void cancelTask() {
        if (task != null) {
            task.cancel(false);
        }
    }

    public void publishTaskProgress(Object... params) {
        // executeTask must have run first, since task is null until then.
        task.reportProgress(params);
    }

    protected View getRootView() {
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // createView runs only once per instance; later calls return the kept view.
        if (rootView == null) {
            rootView = createView(inflater);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clearing the view lets the next onCreateView build a new one.
        rootView = null;
        if (task != null) {
            if (!task.isCancelled()) {
                cancelTask();
            }
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            loadData();
        } else {
            onRestart();
        }
        // Colors are applied on every start, after the data or restart call above.
        if (!ThemeHelper.isDayColor()) {
            setViewNColors();
        } else {
            setViewDColors();
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        return null;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object data) {

    }

    @Override
    public void onProgressUpdate(Object... values) {

    }
}
