/*
 * Hosts a WebView that loads the page URL given in the launching intent, optionally hides the
 * title bar, and exposes an AndroidBridge to page scripts under the name "android". Link clicks
 * are filtered: tel: links and links that fail isTrustedUrl go to outside apps, trusted links stay
 * in the WebView, load errors swap in a bundled error page, and requests for certain script and
 * style libraries are served from app assets. A page file input opens a gallery-or-camera dialog
 * and keeps the page's callback in upload until onActivityResult or the dialog's cancel answers it
 * with a Uri or null. Results for request code 99 are passed to the page's setTiaoma function, and
 * the back key walks WebView history or closes the screen.
 */
package com.tornevel.ticket.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.model.AndroidBridge;
import com.tornevel.ticket.common.utils.NetWorkUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class TornevelWebDetailActivity extends TornevelBaseActivity {
    
    /**
     * Views looked up in initData; title_layout, title_name, add_or_edit and searchBtn are also
     * handed to the bridge.
     */
    private RelativeLayout title_layout;
    private ImageView add_or_edit;
    private ImageView searchBtn;
    private WebView webView;
    private ImageView btn_back;
    private ProgressBar myProgressBar;
    private TextView title_name;
    
    private String title;
    private boolean isShowTitle;
    /**
     * URL this class last sent to the WebView: the intent's url extra at first, then each followed
     * trusted link and the error page; onKeyDown checks its prefix when offline.
     */
    private String currPage;
    
    /**
     * 向网页返回所选图片的回调
     */
    private ValueCallback<Uri> upload = null;
    /**
     * Photo target chosen when the camera option is picked, checked again in onActivityResult for
     * TAKEPHOTORESULTCODE.
     */
    private File file;
    private static final int TAKEPICTURERESULTCODE = 1;//从相册
    private static final int TAKEPHOTORESULTCODE = 2;//从照相机
    
    /**
     * Object exposed to page scripts; it also holds an id that onActivityResult puts in front of
     * scan results.
     */
    private AndroidBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The url, title and isShowTitle extras must be read before initData, which uses all
        // three; isShowTitle defaults to true, so the title bar shows unless the caller turns it
        // off.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail_tornevel);
        TornevelApplication app = (TornevelApplication) getApplication();
        // The location client is only started when the application has one.
        if (app.mLocationClient != null) {
        	app.mLocationClient.start();
	    }
        currPage = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
        initData();
    }
    
    
    /**
     * Binds the views, configures the WebView and bridge, starts loading currPage, then installs
     * the navigation and progress clients.
     */
    protected void initData() {
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        if (!isShowTitle) {
            title_layout.setVisibility(View.GONE);
        }
        add_or_edit = (ImageView) findViewById(R.id.add_or_edit);
        searchBtn = (ImageView) findViewById(R.id.searchBtn);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        webView = (WebView) findViewById(R.id.web_view);
        
        title_name.setText(title);
        
	    btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TornevelWebDetailActivity.this.finish();
			}
		});
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is left to the page by calling its global openSearch function.
                webView.loadUrl("javascript:openSearch()");
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);// 支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The bridge is tied to whoever is the current user at the moment this screen is set up.
        bridge = new AndroidBridge(webView, RegulatoryContext.getInstance().getCurrentUser(), this);
        String key = getIntent().getStringExtra("key");
        String value = getIntent().getStringExtra("value");
        // Only the key WorkSceneId is recognised; any other key/value pair is ignored.
        if (key != null && key.equals("WorkSceneId")) {
            bridge.setWorkSceneId(value);
        }
        bridge.setTitle_layout(title_layout);
        bridge.setTitleTV(title_name);
        bridge.setQrBtn(add_or_edit);
        bridge.setSearchBtn(searchBtn);
        
        // Registered before loadUrl, so the first page loaded already has the object.
        webView.addJavascriptInterface(bridge,
                "android");// 添加js交互接口类，并起别名 android
        webView.loadUrl(currPage);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true every time stops the WebView from navigating by itself; trusted
                // links are loaded explicitly and recorded in currPage.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                } else if (isTrustedUrl(url)) {
                    currPage = url;
                    view.loadUrl(url);
                } else {
                    try {
                        // Untrusted links are handed to whatever app handles them; if none exists
                        // the exception is logged and the current page stays.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            
            @Override
            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
                // Records the error page in currPage as well, so onKeyDown sees a file: URL and,
                // when offline, closes the screen instead of going back.
                currPage = "file:///android_asset/www/error/error.html";
                view.loadUrl(currPage);
            }
            
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                    String url) {
            	WebResourceResponse response = null;
                if (url.contains("zepto.js")) {
					try {
						response = new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("js/zepto.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (url.contains("angular.min.js")) {
					try {
						response = new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("js/angular.min.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (url.contains("area.js")) {
					try {
						response = new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("js/area.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (url.contains("framework7.min.js")) {
					try {
						response = new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("js/framework7.min.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (url.contains("iscroll.js")) {
					try {
						response = new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("js/iscroll.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (url.contains("sm.min.js")) {
					try {
						response = new WebResourceResponse("application/x-javascript", "utf-8", getAssets().open("js/sm.min.js"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (url.contains("framework7.material.colors.css")) {
					try {
						response = new WebResourceResponse("text/css", "utf-8", getAssets().open("css/framework7.material.colors.css"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (url.contains("framework7.material.css")) {
					try {
						response = new WebResourceResponse("text/css", "utf-8", getAssets().open("css/framework7.material.css"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (url.contains("ionicons.min.css")) {
					try {
						response = new WebResourceResponse("text/css", "utf-8", getAssets().open("css/ionicons.min.css"));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
                // URLs not matched above are handled by WebViewClient's default behaviour.
                if (response == null) {
                	response = super.shouldInterceptRequest(view, url);
                }
                return response;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again the next time a load reports less.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These overloads override nothing in the superclass and nothing here calls them,
            // hence the warning suppression; all three lead to the two-argument form, which
            // ignores acceptType and capture.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                    String acceptType) {
                // Only one pending callback is kept; it is cleared to null once answered, in
                // onActivityResult or on cancel.
                upload = uploadMsg;
                ShowPickDialog();
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                    String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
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

    /**
     * The negative button opens the gallery and the positive button opens the camera; both send
     * the answer on through onActivityResult.
     */
    private void ShowPickDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("选择").setNegativeButton(
                "相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_PICK, null);
                        i.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(i, TAKEPICTURERESULTCODE);
                    }
                }).setPositiveButton("拍照",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int whichButton) {
                        dialog.dismiss();
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A random UUID name keeps each photo from overwriting the one before it
                        // in the cache directory.
                        file = new File(RegulatoryContext.getInstance().getFileSysDir("cache"), UUID.randomUUID().toString()+".png");
                        i.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(file));
                        startActivityForResult(i, TAKEPHOTORESULTCODE);
                    }
                });
        AlertDialog dialog1 = dialog.create();
        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog gives the page null, so its file input is not left
                // waiting.
                if (upload != null)
                    upload.onReceiveValue(null);
                upload = null;
            }
        });
        dialog1.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        switch (requestCode) {
        case TAKEPICTURERESULTCODE:
            if (data != null) {
                uri = data.getData();
                if (uri != null && upload != null) {
                    upload.onReceiveValue(uri);
                }
            } else {
                if (upload != null)
                    upload.onReceiveValue(null);
            }
            upload = null;
            break;
        case TAKEPHOTORESULTCODE:
            // The file is newly named for each capture, so it exists only if the camera wrote to
            // it; otherwise the page receives null.
            if (file != null && file.exists()) {
            	uri =  Uri.fromFile(file);
                if (uri != null && upload != null) {
                    upload.onReceiveValue(uri);
                }
            } else {
                if (upload != null)
                    upload.onReceiveValue(null);
            }

            upload = null;
            break;
        case 99://二维码
			if (resultCode == Activity.RESULT_OK) {
				String resStr = data.getStringExtra("RESULT");
				if (!TextUtils.isEmpty(resStr)) {
					// A pending bridge id goes in front of the scan and is then cleared. Example:
					// id "A12" and scan "XYZ" send "A12;XYZ", and the next scan goes without a
					// prefix.
					if (!TextUtils.isEmpty(bridge.getId())) {
						resStr = bridge.getId() + ";" + resStr;
						bridge.setId(null);
					}
					// 转义为 JS 字符串字面量，避免扫描内容被当作脚本执行
					String quoted = JSONObject.quote(resStr).replace("%", "\\u0025");
					webView.loadUrl("javascript:setTiaoma(" + quoted + ")");
				} else {
					Toast.makeText(this, "不支持当前一维码或二维码格式!", Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(this, "扫描取消", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "扫描异常", Toast.LENGTH_SHORT).show();
			}
			break;
        default:
            break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
            	if (NetWorkUtils.isConnect(this)) {
            		webView.goBack();
            		return result;
				} else {
					if (currPage.startsWith("http")) {
						webView.goBack();
						return result;
					} else {
						finish();
					}
				}
            }else{
            	finish();
            }
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }


}
