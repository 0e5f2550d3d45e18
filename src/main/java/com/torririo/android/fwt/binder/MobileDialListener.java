/*
 * Opens the phone dialer with a row's mobile number filled in, once PhoneNumberItemBinder has
 * attached this listener to that row. The user still has to place the call.
 */
package com.torririo.android.fwt.binder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torririo.android.fwt.model.UsefulNumbersInfo;

class MobileDialListener implements View.OnClickListener {
	
	final PhoneNumberItemBinder binder;
	private final UsefulNumbersInfo info;

	MobileDialListener(PhoneNumberItemBinder binder, UsefulNumbersInfo info) {
		this.binder = binder;
		this.info=info;
	}
	public void onClick(View v) {
		try{
			// The number is trimmed before the tel: URI is built. Any exception, such as having no
			// app that handles ACTION_DIAL, is caught: its stack trace is printed and a short
			// toast says dialing is unavailable.
			Intent intent = new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:" + info.getMobile().trim()));
  			binder.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(binder.context, "拨号功能不可用", Toast.LENGTH_SHORT).show();
		}
		
	}
}
