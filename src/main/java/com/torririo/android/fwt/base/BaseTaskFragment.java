/*
 * Routes AsyncFragment's doInBackground to loadInBackground, passing the parameters and result
 * through unchanged.
 */
package com.torririo.android.fwt.base;

/**
 * AsyncFragment whose background work is loadInBackground.
 */
public abstract class BaseTaskFragment extends AsyncFragment {

	public abstract Object loadInBackground(Object... params);

	@Override
	public Object doInBackground(Object... params) {
		return loadInBackground(params);
	}
}
