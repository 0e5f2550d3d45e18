/*
 * Fragment base that runs background work through BackgroundTask, with itself as the callback
 * target, and keeps one root view for its whole life. createView runs once, and later onCreateView
 * calls return that same view. onDestroyView detaches the view from its parent so it can be
 * attached again. onStart calls onFirstShow the first time and onReshow after that, and onDestroy
 * cancels a task that is still live.
 */
package com.torririo.android.fwt.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.fwt.ThemeHelper;

/**
 * 含异步任务的Fragment
 */
public abstract class AsyncFragment extends BaseFragment implements AsyncCallbacks, ThemeAware {

	public boolean useThemeColors = true;
	
	public int requestCode = -1;
	
	/**
	 * Replaced on each executeTask call, so only the latest task can be reached for progress or
	 * cancel.
	 */
	private BackgroundTask task;
	
	private boolean firstStart = true;
	
	private View rootView;
	
	@Override
	public Object doInBackground(Object... params) {
		return null;
	}
	
	@Override
	public void onPreExecute() {}

	@Override
	public void onPostExecute(Object containers) {}
	
	protected abstract void onFirstShow();
	
	@Override
	public void onProgressUpdate(Object... values) {}
	
	protected abstract void onReshow();
	
	protected abstract View createView(LayoutInflater inflater);
	
	/**
	 * An AsyncTask can be executed only once, so each call builds a fresh task bound to this
	 * fragment and runs it on executor.
	 */
	public void executeTask(Object... params) {
		task = new BackgroundTask(this);
		task.executeOnExecutor(executor,params);
	}
	
	protected void cancelTask() {
		if (task != null) task.cancel(false);
	}
	
	public void publishTaskProgress(Object... values) {
		task.reportProgress(values);
	}
	
	protected View getRootView() {
		return rootView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) rootView = createView(inflater);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		rootView = null;
		
		if (task != null) {
			if (!task.isCancelled()) cancelTask();
			task = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewGroup parent = (ViewGroup) rootView.getParent();
		parent.removeView(rootView);
	}

	@Override
	public void onStart() {
		super.onStart();
		if(firstStart) {
			firstStart = false;
			onFirstShow();
			if (!ThemeHelper.isDayColor()) setViewNColors();
		} else {
			onReshow();
		}
	}
	
}
