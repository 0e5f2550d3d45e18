package com.torririo.android.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a notice: its source as the title, then its time and content.
 */
public class MyDialog {

    private final Context context;

    public MyDialog(Context context) {
        this.context = context;
    }

    public void show(String source, String time, String content) {
        new AlertDialog.Builder(context).setTitle(source).setMessage(time + "\n\n" + content)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
