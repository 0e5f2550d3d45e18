/*
 * Scrolls the home fragment's scroll view to the top after loadData fills cached news.
 */
package com.torririo.android.fwt.fragment.home;

class ScrollToTopOnResetRunnable implements Runnable {

	final HomeFragment homeFragment;
	
	ScrollToTopOnResetRunnable(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void run() {
		homeFragment.scrollView.scrollTo(0, 0);
	}

}
