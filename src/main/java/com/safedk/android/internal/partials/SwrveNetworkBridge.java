/*
 * Intercepts network and WebView calls made for the com.swrve package: each method performs the
 * real call and passes its result or content to CreativeInfoManager. urlConnectionGetInputStream
 * and httpUrlConnectionDisconnect share NetworkBridge.a, keyed by HttpURLConnection. The first
 * stores a returned stream of type f for its connection. The second removes that entry and calls
 * a() on it before disconnecting, so getInputStream must run first for an entry to exist. The
 * WebView methods hand the content to CreativeInfoManager and SafeDKWebAppInterface before the
 * WebView loads it.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.SafeDKWebAppInterface;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class SwrveNetworkBridge {

    private static final String TAG = "SafeDKNetwork";

    /**
     * Instrumentation for {@link HttpURLConnection#disconnect()} by Swrve.
     * Stops following the stream tracked for this connection.
     */
    public static void httpUrlConnectionDisconnect(HttpURLConnection httpURLConnection)  {
        Logger.d("SwrveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SwrveNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

        // Any failure while removing or notifying the tracked stream is swallowed, so the real
        // disconnect below still runs.
        try {
            Logger.d(TAG, "httpUrlConnectionDisconnect");
            // remove yields null when no stream was stored for this connection, and then nothing
            // more is done.
            f stream = NetworkBridge.a.remove(httpURLConnection);
            if (null != stream) {
                stream.a();
            }
        }catch (Throwable e) {

        }

        // This call sits outside the try, so exceptions from disconnect itself reach the caller.
        httpURLConnection.disconnect();
    }

    /**
     * Instrumentation for {@link HttpURLConnection#getResponseCode()} by Swrve.
     * used to catch InputStreams used by Swrve
     */
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("SwrveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SwrveNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int resultCode = httpURLConnection.getResponseCode();
        // Only 2xx codes, such as 200 or 204, open the body stream and pass it on; 304 or 404 are
        // returned without touching it.
        if (resultCode >= 200 && resultCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.d(TAG, "httpUrlConnectionGetResponseCode url=" + url);
            // An IOException from getInputStream propagates out of this method even though the
            // response code was already read.
            CreativeInfoManager.a("com.swrve", url, httpURLConnection.getInputStream(),
                    httpURLConnection.getHeaderFields());
        }
        return resultCode;
    }

    /**
     * Instrumentation for {@link URLConnection#getInputStream()} by Swrve.
     * Used to catch {@link java.io.InputStream}s that are Creatives
     */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("SwrveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SwrveNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String urlString = urlConnection.getURL().toString();
        Logger.d(TAG, "urlConnectionGetInputStream : " + urlString);

        // Headers are read before the body stream.
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        InputStream responseStream;
        // A failure here is logged and rethrown, so the caller gets the IOException as from
        // the plain getInputStream call.
        try {
            responseStream = urlConnection.getInputStream();
        } catch (Throwable e) {
            Logger.d(TAG, "Exception in urlConnectionGetInputStream : " + e.getMessage());
            // Java's precise rethrow limits this Throwable to what getInputStream can throw, which
            // keeps the declared IOException signature valid.
            throw e;
        }

        // The caller gets this result, not responseStream directly.
        InputStream wrappedStream = CreativeInfoManager.a("com.swrve", urlString, responseStream, headers);

        // Both conditions are needed: a non-HTTP connection, or a result of any other type, is
        // returned untracked, and disconnect then finds no entry.
        if (urlConnection instanceof HttpURLConnection && wrappedStream instanceof f) {
            Logger.d(TAG, "following HttpURLConnection:" + urlConnection + " and stream: " + wrappedStream);
            f stream = (f)wrappedStream;
            HttpURLConnection httpConnection = (HttpURLConnection)urlConnection;
            // Stored under the same connection object that httpUrlConnectionDisconnect later uses
            // to find this stream.
            NetworkBridge.a.put(httpConnection, stream);
            stream.a(httpConnection);
        }

        return wrappedStream;
    }

    /**
     * Instrumentation for {@link URLConnection#getOutputStream()} by Swrve.
     * Used to catch {@link java.io.OutputStream}s that are Creatives
     */
    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("SwrveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SwrveNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        // The output stream is opened before the URL is read, so a failure to open it throws
        // before anything is logged.
        OutputStream os = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d(TAG, "urlConnectionGetOutputStream url=" + url);
        // Callers write through the value returned by CreativeInfoManager.a, not through os
        // itself.
        return CreativeInfoManager.a("com.swrve", url, os);
    }

    /**
     * Hands the data to CreativeInfoManager, with "com.swrve" as the first argument, and to
     * SafeDKWebAppInterface, both before the WebView loads it, so each sees the content before it
     * is rendered.
     */
    public static void webviewLoadData(WebView webView, String data, String mimeType,
		String encoding) {
        Logger.d("SwrveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SwrveNetworkBridge;->webviewLoadData(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d(TAG, "webviewLoadData invoked " + ", WebView address : " + webView.toString() +
                ", data=" + data);
		CreativeInfoManager.a("com.swrve", data, webView, "com.swrve");
        SafeDKWebAppInterface.a("com.swrve", webView, data);
		webView.loadData(data, mimeType, encoding);
	}

    /**
     * Follows the same sequence as webviewLoadData, except that CreativeInfoManager.a receives the
     * base URL as its first argument where webviewLoadData passes "com.swrve".
     */
    public static void webviewLoadDataWithBaseURL(WebView webView, String url, String data, String mimeType,
		String encoding, String historyUrl) {
        Logger.d("SwrveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/SwrveNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        Logger.d(TAG, "webviewLoadDataWithBaseURL: " + url + ", WebView address : " + webView.toString());
		CreativeInfoManager.a(url, data, webView, "com.swrve");
        SafeDKWebAppInterface.a("com.swrve", webView, data);
		// The load proceeds with the original arguments, unchanged by the two calls above.
		webView.loadDataWithBaseURL(url, data, mimeType, encoding, historyUrl);
	}

}
