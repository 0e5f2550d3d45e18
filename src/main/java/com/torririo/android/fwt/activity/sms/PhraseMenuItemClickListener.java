/*
 * Handles taps on a phrase row's swipe actions: index 0 opens the bottom popup prefilled with the
 * phrase for editing, and index 1 asks for confirmation before deletion.
 */
package com.torririo.android.fwt.activity.sms;

import android.app.AlertDialog;
import android.view.Gravity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;

/**
 * 侧滑菜单点击事件监听
 */
class PhraseMenuItemClickListener implements OnMenuItemClickListener {
    final EditPhraseActivity activity;

    PhraseMenuItemClickListener(EditPhraseActivity editPhraseActivity) {
        activity = editPhraseActivity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Stored before branching because the popup and the delete dialog's confirm listener both
        // act on editingPhrase rather than on position.
        activity.editingPhrase = activity.phrases.get(position);
        switch (index) {
        case 0: // 编辑
            activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
            activity.phraseInput.setText(activity.editingPhrase.getPhraseName());
            // Puts the cursor after the last character so typing continues the existing phrase.
            activity.phraseInput.setSelection(activity.editingPhrase.getPhraseName().length());
            break;
        case 1: // 删除
            new AlertDialog.Builder(activity).setTitle("删除常用语").setMessage("确定要删除该常用语吗？")
                    .setPositiveButton("确定", new DeletePhraseConfirmListener(this))
                    .setNegativeButton("取消", new DeletePhraseCancelListener(this)).show();
            break;
        }
        return false;
    }
}
