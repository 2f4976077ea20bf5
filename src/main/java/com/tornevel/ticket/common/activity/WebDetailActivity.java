/*
 * Shows a web page given by the intent's "url" extra, with the "title" extra as the screen title,
 * and exposes an AndroidBridge to the page's JavaScript under the name "android". Navigation is
 * filtered: tel: links go to the dialer, links failing isTrustedUrl open in an outside app, and
 * trusted ones stay in the WebView. Load errors switch to a bundled error page, certificate errors
 * cancel the load, and a progress bar follows loading. currPage tracks the page last loaded by
 * this code and decides how the back key behaves when offline.
 */
package com.tornevel.ticket.common.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.AndroidBridge;
import com.tornevel.ticket.common.utils.NetWorkUtils;
import com.tornevel.ticket.databinding.ActivityWebDetailBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

public class WebDetailActivity extends BaseActivity {
    private AndroidBridge bridge;

    private String title;
    /**
     * Page last loaded by this activity; onKeyDown reads its scheme when there is no network.
     */
    private String currPage;

    private User user;
    private ActivityWebDetailBinding activityWebDetailBinding;

    @Override
    public View getContentView(View view) {
        activityWebDetailBinding = ActivityWebDetailBinding.bind(view);
        return activityWebDetailBinding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail, 1);
        currPage = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        setTitle(title);
        activityWebDetailBinding.webView.getSettings()
                .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        activityWebDetailBinding.webView.getSettings().setBlockNetworkImage(false);
        activityWebDetailBinding.webView.getSettings().setJavaScriptEnabled(true);
        activityWebDetailBinding.webView.getSettings().setSupportZoom(true);
        activityWebDetailBinding.webView.getSettings().setBuiltInZoomControls(true);
        activityWebDetailBinding.webView.getSettings().setDomStorageEnabled(true);
        activityWebDetailBinding.webView.getSettings().setUseWideViewPort(true);
        activityWebDetailBinding.webView.getSettings().setLoadWithOverviewMode(true);
        activityWebDetailBinding.webView.getSettings()
                .setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        user = TornevelContext.getInstance().getCurrentUser();
        bridge = new AndroidBridge(activityWebDetailBinding.webView, user, this);
        String key = getIntent().getStringExtra("key");
        String value = getIntent().getStringExtra("value");
        // An optional key/value pair from the intent is passed to the bridge; only the key
        // "WorkSceneId" is acted on.
        if (key != null) {
            if (key.equals("WorkSceneId")) {
                bridge.setWorkSceneId(value);
            }
        }
        // Registered before the first load so the page's scripts can reach the bridge as the
        // global object android.
        activityWebDetailBinding.webView.addJavascriptInterface(bridge, "android");
        activityWebDetailBinding.webView.loadUrl(currPage);
        activityWebDetailBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (!isTrustedUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Below API 26 the trusted link is loaded by hand and recorded in currPage;
                    // from API 26 on, returning false lets the WebView load it itself, which
                    // leaves currPage unchanged.
                    int apilevel = Build.VERSION.SDK_INT;
                    if (apilevel < 26) {
                        view.loadUrl(url);
                        currPage = url;
                        return true;
                    } else {
                        return false;
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // The failed page is replaced by the bundled error page, which becomes currPage,
                // so an offline back press then finishes the activity instead of going back.
                currPage = "file:///android_asset/www/error/error.html";
                view.loadUrl(currPage);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null)
                    handler.cancel();
            }
        });
        activityWebDetailBinding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; the next load that reports lower progress makes it
                // visible again.
                if (newProgress == 100)
                    activityWebDetailBinding.myProgressBar.setVisibility(View.GONE);
                else {
                    if (View.GONE == activityWebDetailBinding.myProgressBar.getVisibility())
                        activityWebDetailBinding.myProgressBar.setVisibility(View.VISIBLE);
                    activityWebDetailBinding.myProgressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

        });
    }

    private boolean isTrustedUrl(String url) {
        Uri start = Uri.parse(getIntent().getStringExtra("url"));
        Uri target = Uri.parse(url);
        if ("file".equals(target.getScheme())) {
            return url.startsWith("file:///android_asset/");
        }
        return (TextUtils.equals(start.getScheme(), target.getScheme()) || "https".equals(target.getScheme()))
                && TextUtils.equals(start.getHost(), target.getHost());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history and a network, back steps back in the WebView. Offline, it steps back only
        // while currPage is an http(s) page; on a local page such as the error page, the activity
        // finishes instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activityWebDetailBinding.webView.canGoBack()) {
                if (NetWorkUtils.isConnect(this)) {
                    activityWebDetailBinding.webView.goBack();
                    return true;
                } else {
                    if (currPage.startsWith("http")) {
                        activityWebDetailBinding.webView.goBack();
                        return true;
                    } else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
