package com.lorsavia.android.DistrictEnergy.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsavia.android.DistrictEnergy.GtxApplication;
import com.lorsavia.android.DistrictEnergy.utils.LoginHelper;

/**
 * Opens URLKEY, or with TYPEKEY "login" the LoginHelper's url, and finishes with RESULT_OK once
 * the page reaches the LoginHelper's successUrl.
 */
public class BrowserActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LoginHelper loginHelper = "login".equals(getIntent().getStringExtra("TYPEKEY"))
            ? GtxApplication.getInstance().getLoginHelper() : null;

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (loginHelper != null && url.startsWith(loginHelper.getSuccessUrl())) {
                    LoginHelper.setGlobalAccess(loginHelper.getDaysUntilExpire());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(loginHelper != null ? loginHelper.getUrl() : getIntent().getStringExtra("URLKEY"));
    }
}
