/*
 * Shows a URL, passed as the "URL" intent extra, in a full-screen WebView with a load progress bar
 * and an optional header with a back button. onCreate hides the system bars, configures the
 * WebView and its chrome and view clients, then loads the URL. A back press, from the API 33+
 * dispatcher callback or from onBackPressed, goes first to handleOnBackPressed and closes the page
 * only when that returns false. handleOnBackPressed and hideStatusBar are empty hooks that
 * subclasses can override.
 */
package com.jalletia.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.garbelix.sdk.utils.common.WebViewClientRecordException;
import com.garbelix.util.LogUtils;
import com.islime.android.R;

public class WebViewActivity extends Activity {
    private static final String TAG = "WebViewActivity";
    private WebView content;
    private ProgressBar progressBar;
    private ImageView ivBack;
    private OnBackInvokedCallback onBackInvokedCallback;

    /**
     * Both overloads build the same intent with the URL under the "URL" key that onCreate reads.
     */
    public static void showActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

    public static void showActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(final Bundle savedInstanceState) {

        // On API 33+ back navigation goes through this dispatcher callback, which must call finish
        // itself because a registered callback takes over the default back behavior; onDestroy
        // unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedCallback = () -> {
                if (!handleOnBackPressed()) {
                    finish();
                }
            };
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, onBackInvokedCallback);
        }

        final View decorView = getWindow().getDecorView();
        // API 30+ hides status and navigation bars through WindowInsetsController; older versions
        // fall back to system UI visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.systemBars());
            }
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bars
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }

        // hideStatusBar runs after super.onCreate and again on each header tap, which lets a
        // subclass re-hide the bars.
        super.onCreate(savedInstanceState);
        hideStatusBar();

        setContentView(R.layout.activity_web_view);
        content = findViewById(R.id.web_content);
        progressBar = findViewById(R.id.web_content_load_progress);

        WebSettings webSettings = content.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // http sub-resources never load inside https pages.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 percent and reappears with the current value whenever a
                // load reports less; for example, a progress of 40 shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to logcat as source, line and message.
                Log.d(TAG, consoleMessage.sourceId() + " " + consoleMessage.lineNumber() + " " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Each override calls the WebViewClientRecordException base first and then only logs.
        content.setWebViewClient(new WebViewClientRecordException() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(TAG, "onReceivedError:" + error.getErrorCode() + " " + error.getDescription());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.e(TAG, "onReceivedHttpError:" + errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d(TAG, "onPageFinished:" + url);
                LogUtils.d(TAG, "onPageFinished Title:" + view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, url);
                // A plain http link shows a toast with the URL, but whether it loads is still
                // decided by the superclass's return value.
                if (url.startsWith("http:")) {
                    Toast.makeText(WebViewActivity.this, "HTTP error:" + url, Toast.LENGTH_SHORT).show();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        final String urlStr = getIntent().getStringExtra("URL");
        // Without a "URL" extra, no page is loaded.
        if (urlStr != null) {
            content.loadUrl(urlStr);
        }

        RelativeLayout viewHead = findViewById(R.id.view_head);
        // The header and its back icon are looked up with null checks, so layouts without them
        // still work; the back icon finishes directly without going through handleOnBackPressed.
        if (null != viewHead) {
            viewHead.setOnClickListener(view -> hideStatusBar());

            ivBack = viewHead.findViewById(R.id.iv_back);
            if (null != ivBack) {
                ivBack.setOnClickListener(view -> finish());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Receives back presses that the dispatcher callback does not take; when the hook returns
        // false, the default behavior applies.
        if (!handleOnBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && onBackInvokedCallback != null) {
            // Unregisters the callback registered in onCreate so the dispatcher no longer
            // references this activity.
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
        }
    }

    /**
     * Returning true consumes the back press; this default returns false, so back always closes
     * the page.
     */
    protected boolean handleOnBackPressed() {
        return false;
    }

    /**
     * Empty by default; it is called from onCreate and on every header tap.
     */
    protected void hideStatusBar() {
    }
}
