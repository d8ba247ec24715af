/*
 * Builds the base URL of the gtxapi endpoints, reads the app version from the package manager, and
 * fetches the remote app configuration. getGtxapiUrl gives the prefix that getAppConfig and the
 * other service classes append an endpoint name to, and getVersion supplies the version query
 * parameter.
 */
package com.lorsavia.android.DistrictEnergy.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Pair;

import com.lorsavia.android.DistrictEnergy.GtxApplication;
import com.lorsavia.android.DistrictEnergy.R;

import java.util.ArrayList;
import java.util.List;

public class GtxService {

    public static String getGtxapiUrl() {

        String url = GtxApplication.getAppContext().getString(R.string.hubUrl) +
            GtxApplication.getAppContext().getString(R.string.collectionUrl) + "/gtxapi/";
        return url;
    }

    public static String getVersion() {
        String version = GtxService.getPackageVersionInfo(null);
        return version;
    }

    /**
     * The key is matched ignoring case: null or "name" returns versionName, "code" returns
     * versionCode as a string, and any other key or any exception yields null.
     */
    public static String getPackageVersionInfo(String key) {
        try {
            Context context = GtxApplication.getInstance().getApplicationContext();
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (key == null || key.equalsIgnoreCase("name"))
                return pinfo.versionName;
            else if (key.equalsIgnoreCase("code"))
                return "" + pinfo.versionCode;

        } catch (Exception e) {
        }
        return null;
    }

    public AppConfig getAppConfig() throws Exception {
        String url = getGtxapiUrl() + "appConfig";
        JSONRequest api = new JSONRequest();

        GtxApplication app = GtxApplication.getInstance();
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair("app", "true"));
        params.add(new Pair("platform", "android"));
        params.add(new Pair("phoneId", app.getPhoneId()));
        // The version parameter is sent only when the package version can be read.
        if (getVersion() != null) params.add(new Pair("version", getVersion()));
        params.add(new Pair("store", "google"));

        AppConfig config = (AppConfig) api.fetch (url, params, AppConfig.class);

        return config;
    }
}
