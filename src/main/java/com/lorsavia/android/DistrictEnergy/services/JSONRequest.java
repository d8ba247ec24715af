/*
 * Sends a GET request with encoded query parameters and maps the JSON reply onto a class the
 * caller passes in. fetch builds the URL with appendQuery and reads the whole body as UTF-8. It
 * then branches on the status code: a 2xx body becomes the requested type, and any other body is
 * read as WSBase and thrown as an exception.
 */
package com.lorsavia.android.DistrictEnergy.services;

import android.util.Log;
import android.util.Pair;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class JSONRequest<T> {
    public ObjectMapper mapper;
    public JSONRequest() {
        mapper = new ObjectMapper();
    }

    public T fetch(String url, List<Pair<String, String>> params, Class clazz) throws Exception {
        HttpURLConnection conn = null;
        String jsonString = "";
        // The value stays -1 only when the request fails before a status arrives, and that case
        // throws from the IOException handler first.
        int responseCode = -1;

        try {
            url = appendQuery (url, params);

            conn = (HttpURLConnection) new URL (url).openConnection();
            // A read times out after 10 seconds and a connect after 15. Either timeout raises an
            // IOException, which is rethrown below with the URL.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            responseCode = conn.getResponseCode();

            // error responses deliver their body on the error stream
            InputStream stream = conn.getErrorStream();
            if (stream == null) stream = conn.getInputStream();
            jsonString = IOUtils.toString(stream, "UTF-8");
        } catch (IOException e) {
            throw new Exception("Error communicating with server, " + url, e);
        } finally {
            if (conn != null) conn.disconnect(); // also closes the response stream
        }

        Object obj;
        try {
            // stop failing on unknown JSON properties
            DeserializationFeature feature = DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES;
            DeserializationConfig config = mapper.getDeserializationConfig();
            int features = config.getDeserializationFeatures();
            // Clears the FAIL_ON_UNKNOWN_PROPERTIES bit. If the bit was already clear, both masks
            // match and the current config is kept; otherwise config.without installs a config
            // without it.
            int newFeatures = features & ~feature.getMask();
            mapper.setConfig(newFeatures == features ? config : config.without(feature));
            Log.i(getClass().getSimpleName(), responseCode + " " + jsonString + " " + clazz);
            if (responseCode >= 200 && responseCode < 300) {
                obj = mapper.readValue(jsonString, clazz);
            } else {
                obj = mapper.readValue(jsonString, WSBase.class);
                // The message comes from the error body: a 404 whose message is "not found" throws
                // "not found:404". This is not an IOException, so it leaves the method unchanged.
                throw new Exception(((WSBase)obj).getMessage() + ":" + responseCode);
            }
        } catch (IOException ex) {
            Log.e(getClass().getSimpleName(), ex.getMessage());
            ex.printStackTrace();
            // This is also reached when an error body is not valid JSON.
            throw new Exception("Cannot parse result " + jsonString + ":" + responseCode);
        }

        return (T) obj;
    }

    public final String appendQuery(String url, List<Pair<String, String>> params) {

        char ch = '?';
        try {
            if (params != null) {
                for (Pair<String, String> pair : params) {
                    // With base ".../products" and [("app","true"),("platform","android")], the
                    // result is ".../products?app=true&platform=android". Names and values are
                    // encoded, so a space becomes "+".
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
