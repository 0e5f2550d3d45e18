package com.torririo.android.fwt.fragment.mine;

import android.content.DialogInterface;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.SDCardUtils;

import java.io.File;
import java.util.Timer;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final MyFragment outer;

    ClearCacheClickListener(MyFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.timer = new Timer();
        ClearCacheHandler handler = new ClearCacheHandler(this);
        ClearCacheTask task = new ClearCacheTask(this, handler);
        DatabaseHelper dbHelper = DatabaseHelper.getHelper(MyApplication.getAppContext());
        outer.clearCacheData(dbHelper);
        DisplayImageUtils.clearMemoryCache();
        DisplayImageUtils.clearDiskCache();
        if (SDCardUtils.sdCardExist() && SDCardUtils.isFileExit(new StringBuilder(String.valueOf(SDCardUtils.getSDPath())).append("/torririo/fwt").toString())) {
            SDCardUtils.RecursionDeleteFile(new File(new StringBuilder(String.valueOf(SDCardUtils.getSDPath())).append("/torririo/fwt").toString()), false);
        }
        File oldFileLocation = outer.getActivity().getCacheDir();
        outer.clearOldFiles(oldFileLocation, System.currentTimeMillis());
        try {
            outer.getActivity().deleteDatabase("webview.db");
            outer.getActivity().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        outer.clearDialog.show();
        outer.timer.schedule(task, 3000);
    }
}
