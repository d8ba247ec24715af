/*
 * A bridge that JavaScript in a WebView calls to show toasts, open links or a login page, start or
 * restore in-app purchases, and store a subscriber id. openLink parses a JSON command and
 * dispatches on its "type" field, passing the details to the browser helper or to services on the
 * shared application object. The purchase and restore commands cast the context to Activity, so
 * those commands need an Activity context.
 */
package com.lorsavia.android.DistrictEnergy.webapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorsavia.android.DistrictEnergy.GtxApplication;
import com.lorsavia.android.DistrictEnergy.services.GtxInAppPurchaseService;
import com.lorsavia.android.DistrictEnergy.utils.BrowserHelper;
import com.lorsavia.android.DistrictEnergy.utils.LoginHelper;

import org.json.JSONObject;

public class WebAppInterface {

    /**
     * Used for toasts and browser helpers, and cast to Activity for purchase and restore.
     */
    public Context context;

    /** Instantiate the interface and set the context */
    public WebAppInterface(Context context) {
        this.context = context;
    }

    /** Show a toast from the web page */
    @android.webkit.JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    @android.webkit.JavascriptInterface
    public void openLink(String st)
    {

        final GtxApplication gtxApp = GtxApplication.getInstance();

        try
        {
            // Expects input such as {"type":"open","url":"..."}; bad JSON or a missing key throws
            // and ends in the catch below.
            JSONObject jobj = new JSONObject(st);

            String type = jobj.getString("type");
            Log.i("WebAppInterface","type: " + type);
            // The type is compared case-insensitively, so "OPEN" and "open" both match.
            if (type.equalsIgnoreCase("open"))
            {
                String url = jobj.getString("url");
                Log.i("WebAppInterface","url: " + url);
                if (url == null) return;
                BrowserHelper.openUrl(context,url);
            }else         
            if (type.equalsIgnoreCase("login"))
            {
                String url = jobj.getString("url");
                Log.i("WebAppInterface","url: " + url);
                if (url == null) return;                
                String successUrl = jobj.getString("successUrl");               
                // All login fields are read before anything is stored, so a missing or non-integer
                // field leaves the previously set helper unchanged.
                int expire = jobj.getInt("expirationDays");               
                LoginHelper lh = new LoginHelper();
                lh.setUrl(url);
                lh.setSuccessUrl(successUrl);
                lh.setDaysUntilExpire(expire);
                gtxApp.setLoginHelper(lh);                   
                BrowserHelper.openLoginPage(context);
            }else
                if (type.equalsIgnoreCase("purchase"))
                {                
                    String pType = jobj.getString("productType");
                    String pid   = jobj.getString("productId");
                    Log.i("WebAppInterface","pid: " + pid + " pType: " + pType);
                    // If the context is not an Activity, the cast throws and the exception is only
                    // logged.
                    gtxApp.getGtxInAppPurchaseService().purchase((Activity)context, pid, pType);                   
                }else
                    if (type.equalsIgnoreCase("restore"))
                    {
                        final GtxInAppPurchaseService purchaseService = gtxApp.getGtxInAppPurchaseService();    
                        ((Activity)context).runOnUiThread(                        
                            new Runnable(){
                                public void run(){  
                                   purchaseService.restorePurchases();
                                }
                            });
                    }else
                    {
                        Log.w("WebAppInterface","Type not supported: " + type);
                    }
        }catch (Exception e)
        {
            // Every failure is swallowed here, so the calling page gets no error back.
            Log.i("WebAppInterface","error : " + e);
        }
    }

    @android.webkit.JavascriptInterface
    public void setAppSubscriberId(String uid)
    {
        Log.d("WebAppInterface","ssp recd subid:" + uid);
        GtxApplication gtxApp = GtxApplication.getInstance();
        // Kept on the application-wide instance rather than on this object.
        gtxApp.setSubscriberId(uid);
    }
}
