/*
 * Two factories over SweetAlertDialog: the progress one passes false to get a spinner, the error
 * one passes true to get an OK button; neither shows the dialog.
 */
package com.evranex.android.widget.view.dialog;

import android.content.Context;

public class DialogHelper {

	public static SweetAlertDialog getProgressDialog(Context context, String title) {
		return new SweetAlertDialog(context, false).setTitleText(title);
	}

	public static SweetAlertDialog getErrorDialog(Context context, String message) {
		return new SweetAlertDialog(context, true).setTitleText(message);
	}

}
