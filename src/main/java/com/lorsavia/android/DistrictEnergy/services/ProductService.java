/*
 * Fetches the in-app product list from the gtxapi "products" endpoint as InAppProducts. Network,
 * parse and non-2xx failures surface as exceptions from JSONRequest.fetch.
 */
package com.lorsavia.android.DistrictEnergy.services;

import android.util.Log;
import android.util.Pair;

import com.lorsavia.android.DistrictEnergy.data.InAppProducts;

import java.util.ArrayList;
import java.util.List;

public class ProductService {
    public InAppProducts getProducts() throws Exception {
        String url = GtxService.getGtxapiUrl() + "products";
        JSONRequest api = new JSONRequest();

        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair("app", "true"));
        params.add(new Pair("platform", "android"));
        params.add(new Pair("store", "google"));
        params.add(new Pair("version", GtxService.getVersion()));

        // Logs the URL followed by the parameter list's string form, before any encoding.
        Log.i (getClass().getSimpleName(), url + params);

        InAppProducts products = (InAppProducts) api.fetch (url, params, InAppProducts.class);

        return products;
    }
}
