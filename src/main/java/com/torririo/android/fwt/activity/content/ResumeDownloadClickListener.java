/*
 * Dialog button handler that starts a download. On click it shows a short toast first, then calls
 * downloadFile on the owning WebContentViewClient's activity with the URL, directory and file name
 * captured at construction.
 */
package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

import com.torririo.android.utils.T;

class ResumeDownloadClickListener implements DialogInterface.OnClickListener {
    private final String fileUrl;
    private final String saveDir;
    private final String fileName;
    final WebContentViewClient owner;
    
    ResumeDownloadClickListener(WebContentViewClient owner,String url,String dir,String name){
    	
    	this.owner = owner;
        fileUrl = url;
        saveDir = dir;
        fileName = name;

        
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        T.showShort(this.owner.activity.getApplicationContext(),
                "下载附件中...");
        this.owner.activity.downloadFile(fileUrl, saveDir, fileName);
    }
}
