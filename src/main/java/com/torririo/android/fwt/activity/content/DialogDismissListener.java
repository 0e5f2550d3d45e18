/*
 * Dialog button handler that dismisses the dialog whose button was pressed, keeping a reference to
 * the file-download client that created it.
 */
package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final FileDownloadWebViewClient owner;
	
	DialogDismissListener(FileDownloadWebViewClient owner){
		this.owner = owner;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
