package com.lorsavia.android.DistrictEnergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.util.Pair;

import com.lorsavia.android.DistrictEnergy.activities.MainActivity;
import com.lorsavia.android.DistrictEnergy.data.InAppProducts;
import com.lorsavia.android.DistrictEnergy.services.GtxService;
import com.lorsavia.android.DistrictEnergy.services.JSONRequest;
import com.lorsavia.android.DistrictEnergy.services.ProductService;
import com.lorsavia.android.DistrictEnergy.services.WSBase;
import com.lorsavia.android.DistrictEnergy.webapp.WebAppInterface;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

public class AppTest extends GtxTestBase {

    @Test
    public void opensTheWebAppWithTheBridge() throws Exception {
        MainActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("http://localhost:8765/districtenergy", web.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.getJavascriptInterface("Android") instanceof WebAppInterface);
    }

    @Test
    public void statusBarTakesTheConfigColour() throws Exception {
        assertEquals(Color.TRANSPARENT, GtxApplication.getInstance().getStatusbarColor());
        assertEquals(Color.parseColor("#1565C0"), open().getWindow().getStatusBarColor());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeTakesTheDarkColour() throws Exception {
        assertEquals(Color.parseColor("#0D2B4E"), open().getWindow().getStatusBarColor());
    }

    @Test
    public void productsComeFromTheServer() throws Exception {
        List<InAppProducts.InAppProduct> products = new ProductService().getProducts().getProducts();
        assertEquals(2, products.size());
        assertEquals("districtenergy.premium", products.get(0).getProductId());
        assertEquals("subs", products.get(1).productType);
    }

    @Test
    public void versionComesFromTheManifest() {
        assertEquals("1.0", GtxService.getVersion());
        assertEquals("1", GtxService.getPackageVersionInfo("code"));
        assertNull(GtxService.getPackageVersionInfo("size"));
    }

    @Test
    public void fetchReportsEachFailure() {
        JSONRequest api = new JSONRequest();
        String url = GtxService.getGtxapiUrl();
        assertEquals("missing app:400",
            assertThrows(Exception.class, () -> api.fetch(url + "products", null, InAppProducts.class)).getMessage());
        assertEquals("Cannot parse result Not found:404",
            assertThrows(Exception.class, () -> api.fetch(url + "nothing", null, WSBase.class)).getMessage());
        server.stop(0);
        assertTrue(assertThrows(Exception.class, () -> api.fetch(url + "appConfig", null, WSBase.class))
            .getMessage().startsWith("Error communicating with server, "));
    }

    @Test
    public void appendQueryFormEncodes() {
        assertEquals("u?q=a+b&r=%26", new JSONRequest().appendQuery("u",
            List.of(new Pair<>("q", "a b"), new Pair<>("r", "&"))));
    }
}
