/*
 * Network helpers shared by the login requests: a connectivity check, a URL scheme check, a local
 * IPv4 lookup and blocking HTTP GET readers. readText builds on readUrl(String), which opens the
 * connection and delegates to readUrl(HttpURLConnection). That lower method sets 10-second
 * timeouts, returns the body only for status 200 and disconnects in a finally block. The readers
 * block, so the shown callers run them inside AsyncTask.doInBackground.
 */
package com.letv.component.login.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;

/**
 * 网络相关工具
 */
public final class LetvUtil {

    public static boolean isConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when url is an absolute http(s) URL. */
    public static boolean checkURL(String url) {
        try {
            String protocol = new URL(url).getProtocol();
            return "http".equals(protocol) || "https".equals(protocol);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /** The first non-loopback IPv4 address of this device, or null. */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte address is IPv4, so 16-byte IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** GETs url; the body of a 200 answer, else null. */
    public static byte[] readUrl(String url) throws IOException {
        return readUrl((HttpURLConnection) new URL(url).openConnection());
    }

    /** The body of conn's 200 answer, else null. */
    public static byte[] readUrl(HttpURLConnection conn) throws IOException {
        // Timeouts must be set before getResponseCode opens the connection.
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(10 * 1000);
        try {
            // Any other status, such as 404, yields null rather than an exception, and every
            // caller treats null as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Copies the body in 1 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs on the null path and the exception path as well.
            conn.disconnect();
        }
    }

    /** GETs url; the UTF-8 text of a 200 answer, else null. */
    public static String readText(String url) throws IOException {
        byte[] body = readUrl(url);
        // Always decodes as UTF-8, whatever charset the server declares.
        return body == null ? null : new String(body, "UTF-8");
    }
}
