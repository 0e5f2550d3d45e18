/*
 * Scrolls the home fragment's scroll view to the top after a refresh reloads the news list.
 */
package com.torririo.android.fwt.fragment.home;

class ScrollToTopRunnable implements Runnable {

	final HomeFragment homeFragment;
	
	ScrollToTopRunnable(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void run() {
		homeFragment.scrollView.scrollTo(0, 0);
	}

}
