/*
 * Dialog button handler that downloads a file when pressed. It shows a short toast, then asks the
 * owning client's activity to fetch the stored URL into the stored directory under the stored file
 * name.
 */
package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

import com.torririo.android.utils.T;

class SaveFileClickListener implements DialogInterface.OnClickListener {
	private final String fileUrl;
    private final String saveDir;
    private final String fileName;
    final WebContentViewClient owner;
    
    SaveFileClickListener(WebContentViewClient owner,String url,String dir,String name){
    	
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
