package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog it was attached to.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final FileDownloadWebViewClient owner;
	
	DialogDismissListener(FileDownloadWebViewClient owen){
		this.owner = owen;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
