package com.f.a.a;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the analytics SDK's sender (the SDK is served by no registry): POSTs a request as JSON
 * to the address in the system property {@value #ADDRESS_PROPERTY} and gives the answer's body, or
 * null (no answer) when the property is not set, the post fails or the status is not 200.
 */
public class u {
    public static final String ADDRESS_PROPERTY = "analytics.url";

    public u(Context context) {
    }

    /** This stand-in has no use for the listener: z tells it itself. */
    public void a(ab listener) {
    }

    public byte[] a(byte[] request) {
        String address = System.getProperty(ADDRESS_PROPERTY);
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                ar.c(out);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return ar.b(connection.getInputStream());
        } catch (IOException ex) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
