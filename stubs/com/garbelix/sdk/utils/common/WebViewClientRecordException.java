// Stand-in for the GPC platform vendor's WebViewClient that records page load errors.
package com.garbelix.sdk.utils.common;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientRecordException extends WebViewClient {
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.w("WebViewClientRecord", "load error " + request.getUrl() + ": " + error.getDescription());
    }
}
