/*
 * Expands or collapses a diary's text. The clicked button carries its item position and its
 * content TextView as view tags, and the DiaryInfo's more flag records which state the item is in.
 */
package com.torririo.android.fwt.adapter;

import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.model.DiaryInfo;

class DiaryUnfoldListener implements View.OnClickListener {
	final DiaryInfoAdapter adapter;

	DiaryUnfoldListener(DiaryInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_diary_unfold:
			int index = (Integer) v.getTag(R.id.tv_diary_unfold);
			DiaryInfo diary = (DiaryInfo) adapter.getItem(index);
			TextView btn = (TextView) v;
			TextView content = (TextView) v.getTag(R.id.item_cricle);
			// Expanding raises the limit to 100 lines and relabels the button as collapse;
			// collapsing restores DiaryInfoAdapter.MAX_LINES.
			if (!diary.isMore()) {// false
				diary.setMore(true);
				diary.setUnfload(true);
				btn.setText("收起");
				content.setMaxLines(100);
			} else {// true
				diary.setMore(false);
				diary.setUnfload(false);
				btn.setText("全文");
				content.setMaxLines(DiaryInfoAdapter.MAX_LINES);
			}
			break;
		default:
			break;
		}
	}
}
