/*
 * Dialog button handler that closes the dialog whose button was pressed; it also holds the web
 * view client that created it.
 */
package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final WebContentViewClient owner;
	
	CancelClickListener(WebContentViewClient owner){
		this.owner = owner;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
