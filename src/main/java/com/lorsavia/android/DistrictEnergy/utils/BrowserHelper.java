/*
 * Opens web pages in Chrome as a Custom Tab, or in the app's own BrowserActivity when Chrome is
 * not installed. It also starts the login flow in BrowserActivity. openUrl returns true on both
 * paths.
 */
package com.lorsavia.android.DistrictEnergy.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.lorsavia.android.DistrictEnergy.GtxApplication;
import com.lorsavia.android.DistrictEnergy.R;
import com.lorsavia.android.DistrictEnergy.activities.BrowserActivity;
import com.lorsavia.android.DistrictEnergy.activities.MainActivity;

public class BrowserHelper {
    /**
     * openUrl checks only the first entry.
     */
    public static String[] chromePackages = new String[] {"com.android.chrome", "com.google.android.apps.chrome"};

    public static Boolean openUrl(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();

        String chromePackage = null;
        if (chromePackages.length > 0) {
            chromePackage = chromePackages[0];
            try {
                // When the package is absent, this throws NameNotFoundException, which switches
                // openUrl to the in-app browser.
                packageManager.getPackageInfo(chromePackage, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ex) {
                chromePackage = null; // not installed
            }

        }

        if (chromePackage == null) {
            Intent i = new Intent(context, BrowserActivity.class);
            // BrowserActivity receives the address under "URLKEY".
            i.putExtra("URLKEY", url);
            context.startActivity(i);
        }
        else {
            GtxApplication app = GtxApplication.getInstance();
            Intent intent = new Intent(Intent.ACTION_VIEW);

            Bundle bundle = new Bundle();
            // The session extra must be present, even with a null binder, for the browser to treat
            // the ACTION_VIEW intent as a Custom Tab.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);

            // The toolbar takes the app's status bar colour, except when that colour is
            // transparent; then it is left out and the browser uses its default.
            if (app.getStatusbarColor() != Color.TRANSPARENT)
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", app.getStatusbarColor());

            intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1 /*CustomTabsIntent.SHOW_PAGE_TITLE*/);
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_back_24px));
            // fade animations for opening and closing
            Bundle animFirst = ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            // Setting the package sends the intent to the detected Chrome rather than to an app
            // chooser.
            intent.setPackage(chromePackage);
            intent.setData(Uri.parse(url));
            ContextCompat.startActivity(context, intent, animFirst);

        }
        return true;
    }

    public static Boolean openLoginPage(Context context) {
        // The context must be a MainActivity, or the cast fails. The result returns to its
        // onActivityResult with request code 1.
        MainActivity activity = (MainActivity) context;
        Intent i = new Intent(context, BrowserActivity.class);
        i.putExtra("TYPEKEY", "login");
        activity.startActivityForResult(i, 1);
        return true;
    }
}
