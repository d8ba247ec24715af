package com.lorsavia.android.DistrictEnergy;

import static org.robolectric.Shadows.shadowOf;

import com.lorsavia.android.DistrictEnergy.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start (README): opens the app under Robolectric against the gtxapi stand-in that is running
 * already, and prints what the screen holds. It asserts nothing, and the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = GtxTestBase.open();
        ShadowWebView web = shadowOf(activity.webView);
        System.out.println("loaded URL: " + web.getLastLoadedUrl());
        System.out.println("JavaScript on: " + activity.webView.getSettings().getJavaScriptEnabled()
            + ", interface Android: " + web.getJavascriptInterface("Android").getClass().getSimpleName());
        System.out.printf("status bar colour: #%08X%n", activity.getWindow().getStatusBarColor());
    }
}
