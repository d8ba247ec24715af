/*
 * Registers this device's push token with the "pushtoken" endpoint. The request also sends the
 * phone id, the app version and, when known, the subscriber id. The reply's status and message
 * come back as a WSBase, while non-2xx replies throw from JSONRequest.fetch instead.
 */
package com.lorsavia.android.DistrictEnergy.services;

import android.util.Pair;

import com.lorsavia.android.DistrictEnergy.GtxApplication;

import java.util.ArrayList;
import java.util.List;

public class PushTokenService {
    public WSBase registerPushToken(String pushtoken) throws Exception {
        String url = GtxService.getGtxapiUrl() + "pushtoken";
        JSONRequest api = new JSONRequest();

        GtxApplication app = GtxApplication.getInstance();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair("app", "true"));
        params.add(new Pair("platform", "android"));
        params.add(new Pair("phoneId", app.getPhoneId()));
        params.add(new Pair("pushTokenId", pushtoken));
        if (app.getSubscriberId() != null)
            params.add(new Pair("subscriberId", app.getSubscriberId()));
        params.add(new Pair("store", "google"));
        params.add(new Pair("version", GtxService.getVersion()));

        WSBase res = (WSBase) api.fetch (url, params, WSBase.class);

        return res;
    }
}
