/*
 * Receiver that shows the battery percentage in the video activity's battery view, colored by
 * level, and finishes the activity for any other broadcast it receives.
 */
package com.torririo.android.fwt.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

class BatteryReceiver extends BroadcastReceiver {
    final BaseVideoPlayActivity activity;

    BatteryReceiver(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
            // A missing level reads as 0 and shows red; for example 45 is yellow, 50 is green and
            // 29 is red.
            int batteryLevel = intent.getIntExtra("level", 0);
            if (batteryLevel >= 50)
                activity.batteryView.setTextColor(Color.GREEN);
            else if (batteryLevel >= 30)
                activity.batteryView.setTextColor(Color.YELLOW);
            else
                activity.batteryView.setTextColor(Color.RED);
            // The doubled percent sign prints a literal percent, so a level of 45 shows as 45%.
            activity.batteryView.setText(String.format("%d%%", batteryLevel));
        } else {
            activity.finish();
        }
    }
}
