package com.torririo.android.fwt.base;

import android.support.v4.app.Fragment;

/**
 * Supertype of the pager tab fragments; reshow lets TabPageChangeListener call onReshow.
 */
public abstract class BaseFragment extends Fragment {

	protected abstract void onReshow();

	public void reshow() {
		onReshow();
	}
}
