package com.lorsavia.android.DistrictEnergy.services;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import billing.AppStore;

import com.lorsavia.android.DistrictEnergy.R;
import com.lorsavia.android.DistrictEnergy.data.InAppProducts;

public class GtxInAppPurchaseService {

    public static final String TAG = GtxInAppPurchaseService.class.getSimpleName();

    public Context context;
    public AppStore store = new AppStore();

    public GtxInAppPurchaseService(Context context) {
        this.context = context;
    }

    public void purchase(Activity activity, String productId, String productType) {
        boolean paid = store.purchase(productId, productType);
        Log.i(TAG, "purchase " + productId + " paid: " + paid);
        tell(activity.getString(paid ? R.string.purchase_completed : R.string.purchase_not_completed));
    }

    /** Called on the UI thread: the products call goes to a thread of its own. */
    public void restorePurchases() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    InAppProducts products = new ProductService().getProducts();
                    int restored = 0;
                    for (InAppProducts.InAppProduct product : products.getProducts()) {
                        if (store.isOwned(product.getProductId())) restored++;
                    }
                    Log.i(TAG, "restored " + restored + " purchase(s)");
                    tell(restored > 0 ? context.getString(R.string.purchases_restored, restored)
                        : context.getString(R.string.nothing_to_restore));
                } catch (Exception e) {
                    Log.e(TAG, "could not restore purchases: " + e.getMessage());
                    tell(context.getString(R.string.restore_failed));
                }
            }
        }).start();
    }

    void tell(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
