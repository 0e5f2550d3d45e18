package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

import com.torririo.android.utils.SDCardUtils;

import java.io.File;

/**
 * "Open" button for a file already in the cache directory. It opens the file through SDCardUtils
 * with the application context.
 */
class OpenFileClickListener2 implements DialogInterface.OnClickListener {
    private final File file;
    final WebContentViewClient2 owner;
    
    OpenFileClickListener2(WebContentViewClient2 owen,File file){
    	this.owner = owen;
        this.file = file;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	SDCardUtils.openFileWithUrl(this.owner.activity.getApplicationContext(), file);
    }
}
