package com.lorsavia.android.DistrictEnergy.services;

import android.util.Log;
import android.util.Pair;

import b.b.a.c.f;
import b.b.a.c.h;
import b.b.a.c.s;

import e.a.a.a.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The result is cast to T without a check, so clazz must match what the caller expects.
 */
public class JSONRequest<T> {
    public s mapper;
    public JSONRequest() {
        mapper = new s(null, null, null);
    }

    public T fetch(String url, List<Pair<String, String>> params, Class clazz) throws Exception {
        HttpURLConnection conn = null;
        URL u = null;
        String jsonString = "";
        int failure = -1;

        try {
            url = appendQuery (url, params);
            u = new URL (url);

            conn = (HttpURLConnection) u.openConnection();
            // Exceeding either timeout raises an IOException, which is reported as a communication
            // error.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            failure = conn.getResponseCode();

            // error responses deliver their body on the error stream
            InputStream stream = conn.getErrorStream();
            if (stream == null) stream = conn.getInputStream();
            jsonString = b_2.a(stream, "UTF-8");
        } catch (IOException e) {
            throw new Exception("Error communicating with server, " + url, e);
        }

        Object obj;
        try {
            // stop failing on unknown JSON properties
            h feature = h.FAIL_ON_UNKNOWN_PROPERTIES;
            f config = mapper.h_3;
            int features = config.k_3;
            // Clears only that bit: features 0b1011 with mask 0b0010 gives 0b1001. If nothing
            // changes, the existing config object is kept.
            int newFeatures = features & ~feature.c;
            mapper.h_3 = newFeatures == features ? config : new f(config, config.b_4, newFeatures, config.n, config.o);
            Log.i(getClass().getSimpleName(), failure + " " + jsonString + " " + clazz);
            // Non-2xx bodies are read as WSBase and raised as "message:code", e.g. "Not
            // found:404". That exception is not an IOException, so the catch below passes it
            // through.
            if (failure >= 200 && failure < 300) {
                obj = mapper.a(jsonString, clazz);
            } else {
                obj = mapper.a(jsonString, WSBase.class);
                throw new Exception(((WSBase)obj).getMessage() + ":" + failure);
            }
        } catch (IOException ex) {
            Log.e(getClass().getSimpleName(), ex.getMessage());
            ex.printStackTrace();
            throw new Exception("Cannot parse result " + jsonString + ":" + failure);
        }

        return (T) obj;
    }

    /**
     * The first pair gets '?' and later ones '&', so url must not already carry a query. Names and
     * values are form-encoded: ("q","a b") appends "?q=a+b".
     */
    public final String appendQuery(String url, List<Pair<String, String>> params) {

        char ch = '?';
        try {
            if (params != null) {
                for (Pair<String, String> pair : params) {
                    url += ch + java.net.URLEncoder.encode(pair.first, "UTF-8") + "=" + java.net.URLEncoder.encode(pair.second, "UTF-8");
                    ch = '&';
                }
            }

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e); // Impossible: UTF-8 is a required charset
        }
        return url;
    }
}
