package com.torririo.android.fwt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (see README): runs the app from its launcher under Robolectric, prints the screen reached, saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainTabActivity main = StartTest.startApp();
        // The home feed's tasks end and post their rows before the screen is drawn.
        TestServer.waitForTasks();
        TestServer.idle();
        // Robolectric's TabHost adds the tab buttons to the host itself: put them in the tab bar, as a device shows them.
        TabHost host = main.findViewById(android.R.id.tabhost);
        while (host.getChildCount() > 1) {
            View button = host.getChildAt(1);
            host.removeViewAt(1);
            button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, -1, 1));
            host.getTabWidget().addView(button);
        }
        host.getTabWidget().setCurrentTab(host.getCurrentTab());
        String png = System.getProperty("user.dir") + "/target/start.png";
        save(main, png);
        System.out.println("Reached " + main.getClass().getName() + "; screen saved to " + png);
    }

    static void save(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
