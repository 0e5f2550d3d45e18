/*
 * Positive-button handler for the clear-cache confirmation, and all the clearing runs on the
 * thread that delivers the click. It empties the cached database data, the image memory and disk
 * caches, the torririo/fwt folder on external storage, files under the activity cache directory
 * and the two WebView databases. It then shows the fragment's clearDialog and schedules a
 * ClearCacheTask three seconds later. That task's message to ClearCacheHandler closes the dialog.
 */
package com.torririo.android.fwt.fragment.mine;

import android.content.DialogInterface;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.SDCardUtils;

import java.io.File;
import java.util.Timer;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final MyFragment fragment;

    ClearCacheClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new Timer is stored on the fragment on each confirmation, and the task scheduled on it
        // at the end runs on that timer's own thread.
        fragment.timer = new Timer();
        // The handler is built here, on the click thread, so its handleMessage later runs on this
        // thread and not on the timer thread.
        ClearCacheHandler handler = new ClearCacheHandler(this);
        ClearCacheTask task = new ClearCacheTask(this, handler);
        DatabaseHelper dbHelper = DatabaseHelper.getHelper(MyApplication.getAppContext());
        fragment.clearCacheData(dbHelper);
        DisplayImageUtils.clearMemoryCache();
        DisplayImageUtils.clearDiskCache();
        // The folder is only wiped when external storage is present and the folder exists. The
        // false argument is passed through to RecursionDeleteFile unchanged.
        if (SDCardUtils.sdCardExist() && SDCardUtils.isFileExit(new StringBuilder(String.valueOf(SDCardUtils.getSDPath())).append("/torririo/fwt").toString())) {
            SDCardUtils.RecursionDeleteFile(new File(new StringBuilder(String.valueOf(SDCardUtils.getSDPath())).append("/torririo/fwt").toString()), false);
        }
        File oldFileLocation = fragment.getActivity().getCacheDir();
        // Using the current time as the cutoff makes every file modified before this moment count
        // as expired.
        fragment.clearOldFiles(oldFileLocation, System.currentTimeMillis());
        try {
            fragment.getActivity().deleteDatabase("webview.db");
            fragment.getActivity().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.clearDialog.show();
        fragment.timer.schedule(task, 3000);
    }
}
