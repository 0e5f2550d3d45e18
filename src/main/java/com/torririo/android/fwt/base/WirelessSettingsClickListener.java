/*
 * Click listener that opens the system wireless settings screen, started from the given
 * BaseFragmentActivity.
 */
package com.torririo.android.fwt.base;

import android.content.Intent;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener{
	final BaseFragmentActivity activity;
	
	WirelessSettingsClickListener(BaseFragmentActivity context){
		activity=context;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(i);
	}
	
}
