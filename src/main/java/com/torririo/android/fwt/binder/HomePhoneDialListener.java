/*
 * Opens the phone dialer with a row's office number filled in, once PhoneNumberItemBinder has
 * attached this listener to that row. ACTION_DIAL only fills in the number, and the user still
 * places the call.
 */
package com.torririo.android.fwt.binder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torririo.android.fwt.model.UsefulNumbersInfo;

class HomePhoneDialListener implements View.OnClickListener {
	final PhoneNumberItemBinder binder;
	private final UsefulNumbersInfo info;

	HomePhoneDialListener(PhoneNumberItemBinder binder, UsefulNumbersInfo info) {
		this.binder = binder;
		this.info=info;
	}
	public void onClick(View v) {
		try{
			// The number is trimmed, so " 0123 " becomes "tel:0123". Any exception here, including
			// having no app that handles the dial intent, is caught and reported with a short
			// toast saying dialing is unavailable.
			Intent intent = new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:" + info.getHomeMobile().trim()));
  			binder.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(binder.context, "拨号功能不可用", Toast.LENGTH_SHORT).show();
		} 

		
	}
}
