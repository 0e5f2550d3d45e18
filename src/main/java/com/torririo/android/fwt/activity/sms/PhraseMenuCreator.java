/*
 * Builds the two swipe actions for each phrase row, a gray edit item and then a red delete item.
 * This order gives them indices 0 and 1, which PhraseMenuItemClickListener's switch relies on.
 */
package com.torririo.android.fwt.activity.sms;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;

/**
 * 侧滑菜单创建
 */
class PhraseMenuCreator implements SwipeMenuCreator {
    final EditPhraseActivity activity;

    PhraseMenuCreator(EditPhraseActivity editPhraseActivity) {
        activity = editPhraseActivity;
    }

    @Override
    public void create(SwipeMenu menu) {
        activity.createMenuItem(menu, new ColorDrawable(Color.rgb(0x99, 0x99, 0x99)), "编辑");
        activity.createMenuItem(menu, new ColorDrawable(Color.rgb(0xFF, 0x3B, 0x30)), "删除");
    }

}
