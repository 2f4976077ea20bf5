/*
 * Hosts a web page in a WebView, using the URL and title passed in the launching Intent, with a
 * native title bar, back and search buttons, and a progress bar. onCreate reads the extras, and
 * initData then wires the views, configures the WebView, exposes an AndroidBridge to page script
 * under the name "android", and installs a WebViewClient and a WebChromeClient. The WebViewClient
 * keeps links to the starting scheme and host (or to bundled assets) inside the view and hands
 * other links to external apps. It also answers a fixed set of script and style URLs from bundled
 * assets, and shows a local error page when a load fails. File inputs go through a
 * gallery-or-camera dialog whose result comes back in onActivityResult, which also forwards
 * barcode scan results to page script. currPage is shared by the client and the back-key handler,
 * and decides whether back walks history or closes the screen.
 */
package com.tornevel.ticket.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.AndroidBridge;
import com.tornevel.ticket.common.utils.NetWorkUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class TornevelWebDetailActivity extends TornevelBaseActivity {
    private ImageView btn_back, searchBtn;
    private WebView webView;
    /**
     * currPage starts as the Intent URL and is then set by in-view loads below API 26 and by the
     * error page after a failure; onKeyDown checks whether it starts with http.
     */
    private String currPage, title;
    private TextView title_name;
    private ProgressBar myProgressBar;
    private User user;
    private ImageView add_or_edit;

    /**
     * Camera output file, created when the photo option is chosen and read back when request code
     * 2 returns; nothing clears it afterwards.
     */
    private File file;

    /**
     * Pending single-Uri file callback from openFileChooser, served before uploads when both are
     * set; both fields are reset to null once a result or a cancel is delivered.
     */
    private ValueCallback<Uri> upload = null;
    private ValueCallback<Uri[]> uploads = null;

    public static final int SDK_PAY_FLAG = 1;

    /**
     * Request codes for the gallery pick and the camera capture; onActivityResult switches on
     * these and on 99, used for scan results.
     */
    private final static int TAKEPICTURERESULTCODE = 1;
    private final static int TAKEPHOTORESULTCODE = 2;

    private AndroidBridge bridge;

    private RelativeLayout title_layout;

    private boolean isShowTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail_tornevel);
        // The url extra is loaded here and is also the origin isTrustedUrl checks against;
        // isShowTitle defaults to true, so the bar shows when that extra is absent.
        currPage = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        initData();
    }

    protected void initData() {
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);
        if(!isShowTitle){
            title_layout.setVisibility(View.GONE);
        }

        add_or_edit = (ImageView)findViewById(R.id.add_or_edit);
        searchBtn = (ImageView)findViewById(R.id.searchBtn);
        myProgressBar = (ProgressBar)findViewById(R.id.myProgressBar);
        btn_back = (ImageView)findViewById(R.id.btn_back);
        title_name = (TextView)findViewById(R.id.title_name);
        webView = (WebView)findViewById(R.id.web_view);
        title_name.setText(title);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:openSearch()");
            }
        });

        // Any API level above Lollipop also passes the check further down, so there this allow-all
        // mode is replaced by never-allow, which is the mode that stays in effect.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        //设置此属性，可任意比例缩放。大视图模式
        webView.getSettings().setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        webView.getSettings().setLoadWithOverviewMode(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        user = TornevelContext.getInstance().getCurrentUser();
        bridge = new AndroidBridge(webView, user, this);
        String key = getIntent().getStringExtra("key");
        String value = getIntent().getStringExtra("value");

        // Only a key equal to WorkSceneId is acted on; a missing or different key leaves value
        // unused.
        if (key != null && key.equals("WorkSceneId")) {
            bridge.setWorkSceneId(value);
        }
        bridge.setmHandler(mHandler);
        bridge.setTitle_layout(title_layout);
        bridge.setTitleTV(title_name);
        bridge.setQrBtn(add_or_edit);
        bridge.setSearchBtn(searchBtn);

        // Registered before loadUrl, so the interface is already present for the first page that
        // loads.
        webView.addJavascriptInterface(bridge, "android");
        webView.loadUrl(currPage);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Returning true after starting the dial intent keeps the WebView from trying to
                // load the tel: URL itself.
                if (url.startsWith("tel:")) {//点击文中的电话号码时，直接跳转拨号界面
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // Links outside the trusted origin go to whatever app handles ACTION_VIEW. With no
                // such app the exception is only logged, and returning true keeps the WebView from
                // loading the link in either case.
                if (!isTrustedUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                //API 26 以下直接在当前 WebView 加载网页
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Below API 26 the URL is loaded explicitly and recorded in currPage. From 26
                    // on, returning false lets the WebView load it itself, and currPage keeps its
                    // earlier value.
                    view.loadUrl(url);
                    currPage = url;
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Recording the bundled error page in currPage means that, with no network, the
                // back key closes the screen instead of going back.
                currPage = "file:///android_asset/www/error/error.html";
                view.loadUrl(currPage);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the connection, so a page with a certificate error does not
                // load; handler is null-checked before use.
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse wr = null;
                // Matching is by substring anywhere in the URL, host and query included, and the
                // first matching branch wins. For example, any request containing area.js is
                // answered from assets/js/area.js. If the asset fails to open, wr stays null and
                // the request goes to the network as usual.
                if (url.contains("zepto.min.js")) {
                    try {
                        wr = new WebResourceResponse("application/x-javascript", "utf-8", TornevelWebDetailActivity.this.getAssets().open("js/zepto.min.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("angular.min.js")) {
                    try {
                        wr = new WebResourceResponse("application/x-javascript", "utf-8", TornevelWebDetailActivity.this.getAssets().open("js/angular.min.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("area.js")) {
                    try {
                        wr = new WebResourceResponse("application/x-javascript", "utf-8", TornevelWebDetailActivity.this.getAssets().open("js/area.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("framework7.min.js")) {
                    try {
                        wr = new WebResourceResponse("application/x-javascript", "utf-8", TornevelWebDetailActivity.this.getAssets().open("js/framework7.min.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("iscroll.js")) {
                    try {
                        wr = new WebResourceResponse("application/x-javascript", "utf-8", TornevelWebDetailActivity.this.getAssets().open("js/iscroll.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("sm.min.js")) {
                    try {
                        wr = new WebResourceResponse("application/x-javascript", "utf-8", TornevelWebDetailActivity.this.getAssets().open("js/sm.min.js"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("framework7.material.colors.css")) {
                    try {
                        wr = new WebResourceResponse("text/css", "utf-8", TornevelWebDetailActivity.this.getAssets().open("css/framework7.material.colors.css"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("framework7.material.css")) {
                    try {
                        wr = new WebResourceResponse("text/css", "utf-8", TornevelWebDetailActivity.this.getAssets().open("css/framework7.material.css"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("ionicons.min.css")) {
                    try {
                        wr = new WebResourceResponse("text/css", "utf-8", TornevelWebDetailActivity.this.getAssets().open("css/ionicons.min.css"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A null wr means no branch matched or the asset failed to open, so the default
                // handling loads the URL normally.
                return wr == null ? super.shouldInterceptRequest(view, url) : wr;
            }


        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) { // 载入进度改变而触发
                // Reaching 100 hides the bar, and any lower value shows it again if hidden, so the
                // next navigation brings the bar back.
                if (newProgress == 100) {
                    // 网页加载完成
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    // 加载中
                    if (View.GONE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These overloads carry no @Override and serve the single-file callback; each stores
            // it in upload and opens the same picker, and the three-argument form drops capture by
            // delegating.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                upload = valueCallback;
                ShowPickDialog();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                upload = valueCallback;
                ShowPickDialog();

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback, acceptType);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {

                // Returning true commits the app to calling valueCallback later, which
                // onActivityResult or the dialog's cancel listener does; fileChooserParams is not
                // consulted.
                uploads = valueCallback;
                ShowPickDialog();
                return true;
            }

        });
    }

    /**
     * Checks against the Intent's original url, not currPage. File URLs pass only under the
     * bundled asset path. Other URLs need the start URL's host and either its scheme or https.
     * With a start of https on host h: http on h fails, https on h passes, and https on another
     * host fails.
     */
    private boolean isTrustedUrl(String url) {
        Uri start = Uri.parse(getIntent().getStringExtra("url"));
        Uri target = Uri.parse(url);
        if ("file".equals(target.getScheme())) {
            return url.startsWith("file:///android_asset/");
        }
        return (TextUtils.equals(start.getScheme(), target.getScheme()) || "https".equals(target.getScheme()))
                && TextUtils.equals(start.getHost(), target.getHost());
    }

    /**
     * Pressing either button calls dismiss, not cancel, so the cancel listener runs only for the
     * back key or an outside touch; the button paths answer the callback in onActivityResult
     * instead.
     */
    private void ShowPickDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择").setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //用户点击了从相册选择
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, TAKEPICTURERESULTCODE);
            }
        }).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //用户点击了拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A random name on each capture keeps earlier photos from being overwritten; the
                // path stays in file for onActivityResult.
                file = new File(TornevelContext.getInstance().getFileSysDir("cache"), UUID.randomUUID().toString() + ".png");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, TAKEPHOTORESULTCODE);
            }
        });
        AlertDialog dialog = builder.create();

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A null value tells the page that no file was chosen; both fields are cleared so
                // the next chooser starts clean.
                if (upload != null) {
                    upload.onReceiveValue(null);
                } else if (uploads != null) {
                    uploads.onReceiveValue(null);
                }
                upload = null;
                uploads = null;


            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKEPICTURERESULTCODE:
                // A null Intent sends null to whichever callback is pending, checking upload
                // before uploads.
                if (data != null) {
                    //处理相册选择的图片
                    Uri result = data.getData();
                    if (result != null && upload != null) {
                        upload.onReceiveValue(result);
                    } else if (result != null && uploads != null) {
                        Uri[] val = new Uri[]{result};
                        uploads.onReceiveValue(val);
                    }
                } else {
                    if (upload != null) {
                        upload.onReceiveValue(null);
                    } else if (uploads != null) {
                        uploads.onReceiveValue(null);
                    }
                }
                // Cleared on every path, so a callback is never answered twice.
                uploads = null;
                upload = null;
                break;
            case TAKEPHOTORESULTCODE:
                // Success is judged by whether the capture file exists, not by resultCode. The
                // file's Uri is wrapped in a one-element array for the array callback.
                if (file != null && file.exists()) {
                    //处理拍照返回的图
                    Uri takePhotoUrl = Uri.fromFile(file);
                    if (takePhotoUrl != null && upload != null) {
                        upload.onReceiveValue(takePhotoUrl);
                    } else if (takePhotoUrl != null && uploads != null) {
                        Uri[] val = new Uri[]{takePhotoUrl};
                        uploads.onReceiveValue(val);
                    }
                } else {
                    if (upload != null) {
                        upload.onReceiveValue(null);
                    } else if (uploads != null) {
                        uploads.onReceiveValue(null);
                    }
                }
                uploads = null;
                upload = null;
                break;

            case 99:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(result)) {
                        // A pending bridge id is prepended and then cleared, so it applies to one
                        // scan only: an id of 7 and a scan of ABC become 7;ABC.
                        if (!TextUtils.isEmpty(bridge.getId())) {
                            result = bridge.getId() + ";" + result;
                            bridge.setId(null);
                        }
                        // 扫描结果作为 JS 字符串字面量传入，避免注入
                        webView.loadUrl("javascript:setTiaoma(" + JSONObject.quote(result) + ")");
                    } else {
                        // An OK result whose RESULT extra is empty counts as an unsupported code
                        // format.
                        WinToast.toast(this, "不支持当前一维码或二维码格式!");
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelled and any other result codes each get their own toast, and nothing
                    // is sent to the page.
                    WinToast.toast(this, "扫描取消");
                } else {
                    WinToast.toast(this, "扫描异常");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 设置屏幕回退健的动作
        // With history, back goes back when online. Offline, it goes back only while currPage
        // starts with http; otherwise the screen closes, as it also does with no history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                if (NetWorkUtils.isConnect(TornevelWebDetailActivity.this)) {
                    webView.goBack();
                    return true;
                } else {
                    if (currPage.startsWith("http")) {
                        webView.goBack();
                        return true;
                    } else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
        // Handled back presses return true above; the finish paths and all other keys reach the
        // default handling here.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handed to the bridge in initData. It is created with the default constructor during field
     * initialization, so it is bound to the Looper of the thread that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    break;
                }
                default:
                    break;
            }
        }
    };

}
