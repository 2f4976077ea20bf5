/*
 * Exposes native actions to JavaScript running in a WebView. Page scripts call the
 * @JavascriptInterface methods, and the bridge answers by evaluating global JavaScript callbacks
 * such as setUser or setCoordinates in the same WebView. These methods are invoked off the main
 * thread, so most of them post their work through runOnUiThread before touching views, dialogs or
 * the WebView. The title, scan and search views are injected through setters after construction,
 * so their show and hide calls do nothing until then. Base64 images are decoded to a cached PNG on
 * a worker thread before the full-screen viewer opens.
 */
package com.tornevel.ticket.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.activity.CaptureActivity;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.my.activity.LoginActivity;
import com.tornevel.ticket.my.bean.User;

import java.io.File;

public class AndroidBridge {

    /**
     * Filled in by setWorkSceneId and read by getWorkSceneId. The page receives it only when it is
     * non-empty.
     */
    private String WorkSceneId;
    /**
     * WebView
     */
    private WebView web_view;

    /**
     * 当前用户信息
     */
    private User user;

    /**
     * 扫码时由页面传入的id
     */
    private String id;
    /**
     * 标题文本
     */
    private TextView titleTV;

    /**
     * 二维码扫描按钮
     */
    private ImageView qrBtn;

    /**
     * Target of showTitleLayout and hideTitleLayout. It stays null until setTitle_layout is
     * called, and while it is null those calls are no-ops.
     */
    private RelativeLayout title_layout;

    private Activity activity;


    /**
     * 全局加载框
     */
    private LoadingDialog mDialog;

    /**
     * 搜索按钮
     */
    private ImageView searchBtn;

    private Handler mHandler;

    /**
     * The loading dialog is created here, so startOn can show it without a null check.
     */
    public AndroidBridge(WebView web_view, User user, Activity activity) {
        super();
        this.web_view = web_view;
        this.user = user;
        this.activity = activity;
        this.mDialog = new LoadingDialog(activity);
    }

    /**
     * 致电用户的方法
     * @param phone 电话号码
     */
    @JavascriptInterface
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. A null
        // or empty number shows a toast instead.
        if (phone != null && !phone.equals("")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        } else {
            WinToast.toast(activity, "电话号码为空!");
        }
    }

    /**
     * Hands the page's result string back to whichever activity started this one, as extra "data"
     * with result code 222, and then finishes. This happens on the UI thread.
     */
    @JavascriptInterface
    public void goToLogin(final String result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("data", result);
                activity.setResult(222, intent);
                activity.finish();
            }
        });
    }

    /**
     * Not reachable from script. getUserinfo and getUser fall back to it when no user is present;
     * it opens LoginActivity and closes the current screen.
     */
    public void goToLogin2() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 调用js方法并打印返回结果
     *
     * @param js 调用js方法
     */
    private void loadJs(String js) {
        // evaluateJavascript must be called on the UI thread, which is why every caller wraps
        // loadJs in runOnUiThread. The script's return value is only logged.
        web_view.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //此处为 js 返回的结果
                LogUtils.e("android_bridge", value);
            }
        });
    }

    /**
     * 将值转义为js单引号字符串字面量的内容
     */
    private static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取当前经纬度
     */
    @JavascriptInterface
    public void getCoordinates() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The coordinates are whatever the application object currently holds. They are
                // sent as two quoted strings, longitude first.
                TornevelApplication application = (TornevelApplication) activity.getApplication();
                loadJs("setCoordinates('" + escapeJs(application.getLongitude()) + "','" + escapeJs(application.getLatitude()) + "')");
            }
        });
    }

    @JavascriptInterface
    public void getUserinfo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    // The portrait URL is the user's base path joined directly with the portrait
                    // path, with no separator added.
                    String portraitPath = user.getHttppath() + user.getUserPortrait();
                    loadJs("setUserinfo('" + escapeJs(user.getUserId()) + "','" + escapeJs(user.getUserRealName()) + "','" + escapeJs(portraitPath) + "')");


                } else {

                    goToLogin2();

                }

            }
        });
    }


    @JavascriptInterface
    public void getWorkSceneId() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no id has been set, the page gets no callback at all.
                if (!TextUtils.isEmpty(WorkSceneId)) {
                    loadJs("setWorkSceneId('" + escapeJs(WorkSceneId) + "')");
                }

            }
        });
    }

    @JavascriptInterface
    public void getUser() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    // Sends ten user fields, including the token, as positional string arguments.
                    // The page's setUser must accept them in exactly this order.
                    loadJs("setUser('" + escapeJs(user.getUserName()) + "','" + escapeJs(user.getUserRealName()) + "',"
                            + "'" + escapeJs(user.getUserMobile()) + "'," + "'" + escapeJs(user.getUserPortrait()) + "'," +
                            "'" + escapeJs(user.getToken()) + "','" + escapeJs(user.getHttppath()) + "'," +
                            "'" + escapeJs(user.getStepCode()) + "','" + escapeJs(user.getCompId()) +
                            "','" + escapeJs(user.getUserType()) + "','" + escapeJs(user.getEntityCode()) + "')");
                } else {
                    goToLogin2();
                }

            }
        });
    }

    /**
     * web开始加载
     */
    @JavascriptInterface
    public void startOn() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog.show();
            }
        });
    }

    /**
     * web停止加载
     */
    @JavascriptInterface
    public void startOff() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses the dialog only if it is showing, so calling startOff repeatedly or
                // without startOn does nothing.
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                }
            }
        });
    }

    @JavascriptInterface
    public void turnOnScan(String id) {
        // The id is stored on the calling thread before the scanner starts, so getId returns it
        // once the scan result comes back under request code 99.
        this.id = id;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, CaptureActivity.class);
                activity.startActivityForResult(intent, 99);
            }
        });
    }

    /**
     * 显示扫码按钮
     */
    @JavascriptInterface
    public void showScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without the null check, a page calling this before setQrBtn would crash on the
                // UI thread.
                if (qrBtn != null)
                    qrBtn.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 隐藏扫码按钮
     */
    @JavascriptInterface
    public void hideScan() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (qrBtn != null)
                    qrBtn.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void showSearchBtn() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (searchBtn != null)
                    searchBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void hideSearchBtn() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (searchBtn != null)
                    searchBtn.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void showTitleLayout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (title_layout != null)
                    title_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void hideTitleLayout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (title_layout != null)
                    title_layout.setVisibility(View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void closeActivity() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });

    }

    /**
     * 展示大图
     *
     * @param bigImgPath // 大图地址，以";"分隔
     * @param samImgPath // 小图地址
     * @param clickIndex // 点击展示的位置（从1开始）
     */
    @JavascriptInterface
    public void showImages(final String bigImgPath, final String samImgPath, final int clickIndex) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Paths are separated by ";" and the index changes from the page's 1-based value
                // to 0-based: clickIndex 2 selects bigs[1].
                String[] bigs = bigImgPath.split(";");
                Intent intent = new Intent(activity, BigViewListActivity.class);
                intent.putExtra("index", clickIndex - 1);
                intent.putExtra("bigPics", bigs);
                intent.putExtra("source", "web");
                activity.startActivity(intent);

            }
        });
    }

    /**
     * 将传过来的base64数据保存为图片并展示
     *
     * @param bigImgPath base64图片数据
     * @param samImgPath 未使用
     * @param clickIndex 点击的位置（从1开始）
     */
    @JavascriptInterface
    public void showBase64Images(final String bigImgPath, final String samImgPath, final int clickIndex) {


        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // An empty payload only shows a toast; no thread is started.
                if (TextUtils.isEmpty(bigImgPath)) {
                    WinToast.toast(activity, "图片数据为空");
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The file is named after the MD5 of the whole base64 string, so the
                            // same image data maps to the same cached file.
                            String fileName = MD5.getMD5String(bigImgPath) + ".png";

                            //缓存的
                            final String filePath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + fileName;
                            File file = new File(filePath);

                            boolean success = true;
                            // When the cached file already exists it is reused without decoding.
                            // When decoding fails, success is false and no viewer is started.
                            if (!file.exists()) {
                                //文件不存在,create
                                success = stringtoPicFile(bigImgPath, file);
                            }
                            if (success) {
                                // Dialog and activity work has to return to the UI thread from the
                                // worker thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mDialog != null)
                                            if (mDialog.isShowing()) {
                                                mDialog.dismiss();
                                            }

                                        // The single cached path becomes a one-element array, and
                                        // source "local" tells the viewer that the paths are files
                                        // rather than URLs.
                                        String[] bigs = filePath.split(";");
                                        Intent intent = new Intent(activity, BigViewListActivity.class);
                                        intent.putExtra("index", clickIndex - 1);
                                        intent.putExtra("bigPics", bigs);
                                        intent.putExtra("source", "local");
                                        activity.startActivity(intent);

                                    }
                                });


                            }

                        }
                    }).start();
                }


            }
        });


    }

    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {

            byte[] bitmapArray;
            // A malformed base64 string makes decode throw, and undecodable image bytes make
            // decodeByteArray return null. Either way the result is null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public boolean stringtoPicFile(String string, File file) {
        // 将base64字符串转换成图片并保存到文件

        boolean isSuccess = false;
        Bitmap bitmap = null;
        try {

            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

            // If the bytes are not an image, bitmap is null here; the exception is caught and the
            // method returns false.
            int srcWidth = bitmap.getWidth();//获取当前图片的宽
            int srcHeight = bitmap.getHeight();//获取当前图片的高
            float scaleWidth = 1;
            float scaleHeight = 1;
            // Only the longer side is limited to 2048, and both axes use the same factor, so the
            // aspect ratio is kept. For example, 4096x1024 gives 0.5 and becomes 2048x512, while
            // 1000x800 keeps a factor of 1.
            if (srcWidth > srcHeight) {
                if (srcWidth > 2048) {
                    scaleWidth = (float) 2048 / srcWidth;
                    scaleHeight = (float) 2048 / srcWidth;
                }
            } else {
                if (srcHeight > 2048) {
                    scaleWidth = (float) 2048 / srcHeight;
                    scaleHeight = (float) 2048 / srcHeight;
                }
            }
            if (scaleHeight <= 0) {
                //长宽都不需要缩放的时候
                scaleHeight = 1;
            }

            if (scaleWidth <= 0) {
                //长宽都不需要缩放的时候
                scaleWidth = 1;
            }
            // 缩放大小,倍数之
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, (int) (srcWidth * scaleWidth),
                    (int) (srcHeight * scaleHeight), true);
            // The method's result is whatever compressImage reports. The earlier false value
            // remains only when an exception occurs.
            isSuccess = ImageUtils.compressImage(bitmap1, file, 400);//压缩并保存到文件
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * 改变标题文字
     *
     * @param titleStr
     */
    @JavascriptInterface
    public void setTitle(final String titleStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A title set before setTitleTV is called is dropped.
                if (titleTV != null) {
                    titleTV.setText(titleStr);
                }

            }
        });
    }

    /**
     * wap页面中检测是否有网络
     */

    @JavascriptInterface
    public void checkNet() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a connection, the WebView steps back one history entry; without one, a
                // toast is shown and the page stays.
                if (!NetWorkUtils.isConnect(activity)) {
                    WinToast.toast(activity, "网络连接失败，请检测网络");
                } else {
                    web_view.goBack();
                }
            }
        });

    }

    public ImageView getQrBtn() {
        return qrBtn;
    }

    /**
     * Views are injected by the host after construction. Until each setter runs, the matching
     * show, hide and title calls leave the UI unchanged.
     */
    public void setQrBtn(ImageView qrBtn) {
        this.qrBtn = qrBtn;
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public void setTitleTV(TextView titleTV) {
        this.titleTV = titleTV;
    }

    public void setTitle_layout(RelativeLayout title_layout) {
        this.title_layout = title_layout;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWorkSceneId(String workSceneId) {
        WorkSceneId = workSceneId;
    }

    public ImageView getSearchBtn() {
        return searchBtn;
    }

    public void setSearchBtn(ImageView searchBtn) {
        this.searchBtn = searchBtn;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
}
