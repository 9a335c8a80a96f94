/*
 * Get builds a query string and PostParams builds a JSON body. Both go through send, which opens
 * one connection, writes the body if there is one, accepts only HTTP 200 and lets Gson map the
 * UTF-8 reply. Callers cannot tell which kind of failure happened.
 */
package com.synovex.grabusafiri.util.networking;

import android.content.ContentValues;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls the web API over HttpURLConnection and maps the JSON reply to the given class with Gson.
 * A failed call returns null.
 */
public class JSONHttpURLConnectionClient {
    private static final String TAG = "JSONHttpClient";
    /**
     * 15000 ms, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;
    private final Gson gson = new Gson();

    /**
     * GET, with the params (when given) as the query string.
     */
    public <T> T Get(String url, ContentValues params, Class<T> type) {
        // Each pair gets '?' if the URL built so far has none, else '&'. For example, base
        // .../list with id=7 and q="a b" gives .../list?id=7&q=a+b, in whatever order
        // ContentValues yields. A null value is sent as the text null.
        StringBuilder target = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, Object> param : params.valueSet()) {
                target.append(target.indexOf("?") < 0 ? '?' : '&').append(encode(param.getKey()))
                        .append('=').append(encode(String.valueOf(param.getValue())));
            }
        }
        return send("GET", target.toString(), null, type);
    }

    /**
     * POST, with the params as a JSON object body.
     */
    public <T> T PostParams(String url, ContentValues params, Class<T> type) {
        // params must be non-null here; values keep their Java types, so id=7 becomes {"id":7},
        // not a string.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> param : params.valueSet()) {
            body.put(param.getKey(), param.getValue());
        }
        return send("POST", url, gson.toJson(body), type);
    }

    private <T> T send(String method, String url, String body, Class<T> type) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any other status, even another 2xx, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, method + " " + url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                // Gson returns null for an empty body, so an empty 200 reply also yields null.
                return gson.fromJson(reader, type);
            } finally {
                reader.close();
            }
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, method + " " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * UTF-8 is supported on every JVM, so this exception is not expected.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
