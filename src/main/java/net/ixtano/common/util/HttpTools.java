/*
 * Sends string payloads over HttpURLConnection and reports the device's network state. post
 * encodes the body as GBK, optionally gzips it, and returns the GBK-decoded body for HTTP 200 and
 * null for any other status. openConnection2 supplies the timeouts and readStream drains the
 * response. The other methods query ConnectivityManager about the active network: whether it is
 * connected at all, on Wi-Fi, on mobile data, or on mobile data with a system default proxy host
 * set.
 */
package net.ixtano.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class HttpTools {

    private static final int TIME_OUT = 20000; // read timeout 20 seconds
    /**
     * Connect timeout in milliseconds, 5 seconds.
     */
    private static final int TIME_OUT_CONNECT = 5000;

    /**
     * I/O failures and timeouts propagate as IOException. Both the request and the response are
     * treated as GBK.
     */
    public static String post(Context context, String reqStr, String req,
                              boolean isGzip) throws java.io.IOException {
        String respStr = null;

        HttpURLConnection urlConn = openConnection2(context, reqStr);
        urlConn.setRequestMethod("POST");
        urlConn.setDoOutput(true);
        urlConn.setDoInput(true);

        byte[] data = req.getBytes("gbk");

        LogUtil.debug("HttpTools", "sending to " + reqStr + " with data " + req);

        // gzip is not used behind a mobile proxy
        if (!isGzip || isMobileProxyConnected(context)) {
            OutputStream wr = null;
            wr = urlConn.getOutputStream();
            wr.write(data);
            wr.flush();
            wr.close();
            wr = null;
        } else {
            // The header must be set before getOutputStream, because request properties cannot
            // change once the connection is open.
            urlConn.setRequestProperty("Content-Encoding", "gzip");
            GZIPOutputStream gos = null;
            OutputStream wr = urlConn.getOutputStream();
            gos = new GZIPOutputStream(wr);
            gos.write(data);
            gos.flush();
            // finish writes the gzip trailer without closing the connection's output stream.
            gos.finish();
            gos = null;
            wr = null;
        }
        // Opening the output stream already connected, so this call has no further effect.
        urlConn.connect();

        int statusCode = urlConn.getResponseCode();
        if (statusCode == HttpURLConnection.HTTP_OK) {
            byte[] resp = readStream(urlConn.getInputStream());
            urlConn.disconnect();
            // Decoding after disconnect works because the bytes were already read fully into
            // memory.
            respStr = new String(resp, "gbk");
            LogUtil.debug("HttpTools", "success response:" + respStr);
        } else {
            LogUtil.debug("HttpTools", "status code error:" + statusCode);
            urlConn.disconnect();
        }

        return respStr;
    }

    public static HttpURLConnection openConnection2(Context context, String urlStr)
            throws java.io.IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        connection.setConnectTimeout(TIME_OUT_CONNECT);
        connection.setReadTimeout(TIME_OUT);
        return connection;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }
        // False when the connectivity service is unavailable or there is no active network.
        return ((ni != null) && (ni.getState() == NetworkInfo.State.CONNECTED));
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        byte[] tempArray = new byte[1024];
        int count;
        // Stops when a read returns 0 or -1; both the input stream and the buffer are closed
        // before returning.
        while ((count = in.read(tempArray)) > 0) {
            dataStream.write(tempArray, 0, count);
        }
        dataStream.close();
        in.close();
        in = null;
        return dataStream.toByteArray();
    }

    public static boolean isMobileProxyConnected(Context context) {
        // A non-null system default proxy host together with an active mobile network counts as a
        // mobile proxy.
        String defHost = Proxy.getDefaultHost();

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ((ni != null) && defHost != null && (ni.getState() == NetworkInfo.State.CONNECTED
                && ni.getType() == ConnectivityManager.TYPE_MOBILE));
    }

    /**
     * May return null when there is no active network; the two checks below handle that.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo ni = getActiveNetworkInfo2(context);
        return (ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo ni = getActiveNetworkInfo2(context);
        return (ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_MOBILE);
    }

}
