/*
 * Applies the gender picked in the list dialog. The label is updated and the screen is marked
 * changed only when the choice differs; the choice is then stored in the user info and the dialog
 * is closed.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;

/**
 * 性别选择对话框监听
 */
class GenderDialogListener implements DialogInterface.OnClickListener{
	final PersonalCenterActivity activity;

	GenderDialogListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int item) {
		// item indexes genderOptions in the same order the options were passed to setItems.
		if (!activity.genderView.getText().equals(activity.genderOptions[item])) {
			activity.genderView.setText(activity.genderOptions[item]);
			activity.changed = true;
		}
		activity.userInfo.setSex(activity.genderOptions[item]);
		dialogInterface.dismiss();
	}
	
	
}
