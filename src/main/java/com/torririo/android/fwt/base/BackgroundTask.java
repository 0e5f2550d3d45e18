/*
 * Adapter that forwards each AsyncTask stage to an AsyncCallbacks object. doInBackground runs on
 * the worker thread, and the pre, progress and post hooks run on the UI thread. With a null
 * callback the task does nothing and yields null.
 */
package com.torririo.android.fwt.base;

import android.os.AsyncTask;

/**
 * 异步后台任务
 */
public class BackgroundTask extends AsyncTask<Object, Object, Object> {

	private AsyncCallbacks callback;
	
	public BackgroundTask(AsyncCallbacks callback) {
		this.callback = callback;
	}
	
	/**
	 * Exposes the protected publishProgress so the owner can report progress from its own
	 * doInBackground.
	 */
	public void reportProgress(Object... values) {
		publishProgress(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return callback != null?callback.doInBackground(params):null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (callback != null) callback.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) callback.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		if (callback != null) callback.onProgressUpdate(values);
	}
	
}
