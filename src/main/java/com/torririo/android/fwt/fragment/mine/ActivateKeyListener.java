/*
 * Confirms quitting: on the dialog button it dismisses the dialog, finishes the fragment's
 * activity, then kills this app's own process so nothing keeps running.
 */
package com.torririo.android.fwt.fragment.mine;

import android.content.DialogInterface;

/**
 * 退出确认: 关闭主界面并结束进程, 同主界面连按返回键
 */
class ActivateKeyListener implements DialogInterface.OnClickListener {
    final MyFragment fragment;

    ActivateKeyListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
