package com.lorsavia.android.DistrictEnergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;

import billing.AppStore;

import com.lorsavia.android.DistrictEnergy.activities.BrowserActivity;
import com.lorsavia.android.DistrictEnergy.activities.MainActivity;
import com.lorsavia.android.DistrictEnergy.webapp.WebAppInterface;

import gtxapi.GtxApi;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The page's calls, made as the page makes them through the interface on MainActivity's WebView. */
public class WebAppInterfaceTest extends GtxTestBase {
    static final String OPEN = "{'type':'open','url':'https://example.org/outages'}";
    static final String PURCHASE = "{'type':'purchase','productId':'districtenergy.premium','productType':'inapp'}";
    static final String RESTORE = "{'type':'restore'}";

    MainActivity activity;
    WebAppInterface page;

    @Before
    public void openApp() throws Exception {
        activity = open();
        page = (WebAppInterface) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    String toast(int count) throws Exception {
        await(() -> ShadowToast.shownToastCount() == count);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void toastShowsTheText() throws Exception {
        page.showToast("Hello from the hub");
        assertEquals("Hello from the hub", toast(1));
    }

    @Test
    public void openWithoutChromeLoadsTheBrowserActivity() {
        page.openLink(OPEN);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("https://example.org/outages", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void openWithChromeSendsACustomTab() {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(activity.getPackageManager()).installPackage(chrome);
        page.openLink(OPEN);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.chrome", intent.getPackage());
        assertEquals(Uri.parse("https://example.org/outages"), intent.getData());
        assertEquals(Color.parseColor("#1565C0"), intent.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }

    @Test
    public void loginReachingTheSuccessUrlReloadsTheWebApp() {
        page.openLink("{'type':'login','url':'https://hub.example/login',"
            + "'successUrl':'https://hub.example/done','expirationDays':7}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started.intent).setup().get();
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals("https://hub.example/login", web.getLastLoadedUrl());

        web.getWebViewClient().onPageStarted(browser.webView, "https://hub.example/done?user=1", null);
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        long ms = GtxApplication.getInstance().getRefUrlAccessEndDate().getTime() - System.currentTimeMillis();
        assertEquals(7, Math.round(ms / 86400000.0));

        activity.webView.loadUrl("https://hub.example/elsewhere");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("http://localhost:8765/districtenergy", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void subscriberIdGoesWithTheNextPushToken() throws Exception {
        page.setAppSubscriberId("sub-42");
        GtxApplication.getInstance().savePushToken("tok-2");
        assertEquals("sub-42", GtxApi.tokens.get(0).get("subscriberId"));
    }

    @Test
    public void unknownTypeAndBadBodyAreOnlyLogged() {
        shadowOf(activity).clearNextStartedActivities();
        page.openLink("{'type':'share'}");
        page.openLink("not json");
        assertNull(shadowOf(activity).getNextStartedActivity());
        String logs = ShadowLog.getLogsForTag("WebAppInterface").toString();
        assertTrue(logs.contains("Type not supported: share") && logs.contains("error : org.json.JSONException"));
    }

    @Test
    public void purchaseIsNotCompletedUnpaid() throws Exception {
        page.openLink(PURCHASE);
        assertEquals("Purchase not completed", toast(1));
    }

    @Test
    public void restoreFindsNothingUnpaid() throws Exception {
        page.openLink(RESTORE);
        assertEquals("Nothing to restore", toast(1));
    }

    @Test
    public void paidPurchaseIsCompletedAndRestored() throws Exception {
        Field paid = AppStore.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(GtxApplication.getInstance().getGtxInAppPurchaseService().store, true);
        page.openLink(PURCHASE);
        assertEquals("Purchase completed", toast(1));
        page.openLink(RESTORE);
        assertEquals("1 purchase(s) restored", toast(2));
    }

    @Test
    public void restoreTellsWhenTheProductsFail() throws Exception {
        server.stop(0);
        page.openLink(RESTORE);
        assertEquals("Could not restore purchases", toast(1));
    }
}
