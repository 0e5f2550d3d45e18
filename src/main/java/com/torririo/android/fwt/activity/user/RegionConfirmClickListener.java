/*
 * Confirms the area dialog by rebuilding selectedSysInfos from the systems ticked in checkedMap.
 * With at least one pick, it shows the region row with a comma-joined name list and relabels the
 * button; otherwise it shows a toast and leaves the dialog open.
 */
package com.torririo.android.fwt.activity.user;

import android.view.View;

import com.torririo.android.fwt.model.ActivateSysInfo;
import com.torririo.android.utils.T;

/**
 * 地区确认按钮点击监听
 */
class RegionConfirmClickListener implements View.OnClickListener {
	final AccountActivateActivity activity;

	RegionConfirmClickListener(AccountActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cleared first so that confirming again replaces the earlier picks instead of adding to
		// them.
		activity.selectedSysInfos.clear();
		
		for (ActivateSysInfo sys : activity.sysInfos) {
			// checkedMap needs an entry for each system key, because get returns a Boolean that is
			// unboxed here.
			if (activity.checkedMap.get(sys.getSystemKey())) {
				activity.selectedSysInfos.add(sys);
			}
		}
		if (activity.selectedSysInfos.size()>0) {
			activity.regionLayout.setVisibility(View.VISIBLE);
			activity.areaDialog.dismiss();
			String regionNamesStr = "";
			for (int i=0;i<activity.selectedSysInfos.size();i++) {
				// Commas go only between names, so picks A, B and C build "A,B,C".
				if (i==activity.selectedSysInfos.size()-1) {
					regionNamesStr += activity.selectedSysInfos.get(i).getSystemName();
				}else {
					regionNamesStr += activity.selectedSysInfos.get(i).getSystemName()+",";
				}
				// Set inside the loop, so the label is rewritten on each pass and shows the full
				// list after the last one.
				activity.regionNameView.setText("已选地区:"+regionNamesStr);
				activity.activateButton.setText("激活");
			}
		}else {
			T.showShort(activity.getApplicationContext(), "你还没有选择要激活的地区呢！");
		}
		
	}
}
