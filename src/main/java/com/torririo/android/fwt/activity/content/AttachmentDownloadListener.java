/*
 * Dialog button handler that starts an attachment download. On click it shows a short "downloading
 * attachment" toast, then passes the URL, target directory and file name fixed at construction to
 * the owning file-download client's activity.
 */
package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

import com.torririo.android.utils.T;

class AttachmentDownloadListener implements DialogInterface.OnClickListener {
    private final String fileUrl;
    private final String saveDir;
    private final String fileName;
    final FileDownloadWebViewClient owner;
    
    AttachmentDownloadListener(FileDownloadWebViewClient owner,String url,String dir,String name){
    	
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
