/*
 * Activity base with the same task plumbing as AsyncFragment. executeTask builds a new
 * BackgroundTask that points at this activity, and the AsyncCallbacks hooks default to no-ops for
 * subclasses to override. onDestroy cancels a task that is still live without interrupting it.
 * Night colors are applied on the first resume only, and the action bar's left button finishes the
 * activity.
 */
package com.torririo.android.fwt.base;

import android.app.Activity;
import android.view.View;

import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.fwt.ThemeHelper;
import com.evranex.android.widget.view.MyActionBar.OnLeftBtnClickListener;

public abstract class BaseActivity extends Activity implements AsyncCallbacks, ThemeAware,OnLeftBtnClickListener {

	public boolean useThemeColors = true;
	
	public int requestCode = -1;
	
	private BackgroundTask task;
	
	private boolean firstResume = true;
	
	@Override
	public Object doInBackground(Object... params) {
		return null;
	}
	
	@Override
	public void onPreExecute() {}

	@Override
	public void onPostExecute(Object containers) {}
	
	@Override
	public void onProgressUpdate(Object... values) {}
	
	public void executeTask(Object... params) {
		task = new BackgroundTask(this);
		task.executeOnExecutor(executor,params);
	}
	
	public void cancelTask() {
		task.cancel(false);
	}
	
	public void publishTaskProgress(Object... values) {
		task.reportProgress(values);
	}

	@Override
	protected void onDestroy() {
		if (task != null) {
			if (!task.isCancelled()) cancelTask();
			task = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
			if (!ThemeHelper.isDayColor()) setViewNColors();
		}
	}
	
	@Override
	public void setOnLeftBtnClickListener(View v) {
		finish();
	}
	
}
