/*
 * Click listener that closes the login activity's sysInfoDialog whenever its view is tapped.
 */
package com.torririo.android.fwt.activity.user;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final LoginActivity activity;

    DismissClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sysInfoDialog.dismiss();
    }
}
