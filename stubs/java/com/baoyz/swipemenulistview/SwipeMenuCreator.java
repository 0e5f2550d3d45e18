// Stand-in for SwipeMenuListView, which no registry serves: a small working replacement with only the members this app calls.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	/** Called once for each row view the list makes, to fill that row's menu. */
	void create(SwipeMenu menu);
}
