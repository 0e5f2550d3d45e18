/*
 * Dialog button handler that opens a file already on storage: on click it passes the owning
 * activity's application context and the file given at construction to
 * SDCardUtils.openFileWithUrl.
 */
package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

import com.torririo.android.utils.SDCardUtils;

import java.io.File;

class OpenCachedFileClickListener implements DialogInterface.OnClickListener {
    private final File file;
    final WebContentViewClient owner;
    
    OpenCachedFileClickListener(WebContentViewClient owner,File file){
    	this.owner = owner;
        this.file = file;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	SDCardUtils.openFileWithUrl(this.owner.activity.getApplicationContext(), file);
    }
}
