/*
 * Exposes native Android actions to pages in a WebView: page script calls the @JavascriptInterface
 * methods, and most of them hop onto the UI thread with runOnUiThread. From there they start
 * another activity, toggle a toolbar view, or answer the page by loading a javascript: URL that
 * calls a named page function with single-quoted arguments. The hosting activity injects the
 * toolbar views and the work-scene id through setters after construction. Until those are set, the
 * show, hide and title calls do nothing. Base64 images are decoded on a worker thread, cached
 * under an MD5-named file in the cache directory, and then opened in the large-image viewer.
 */
package com.tornevel.ticket.model;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.common.activity.CaptureActivity;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.activity.TornevelSendNotificationActivity;
import com.tornevel.ticket.activity.TornevelWorkSceneListActivity;
import com.tornevel.ticket.enterprise.activity.TornevelEnterpriseMainActivity;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.utils.NetWorkUtils;

import io.rong.imkit.RongIM;

import java.io.File;

public class AndroidBridge{

	private Activity activity;
	private WebView web_view;
	private User user;
	/**
	 * Built in the constructor from the activity; startOn shows it, and startOff or a successful
	 * Base64 save dismisses it.
	 */
	private TornevelLoadingDialog mDialog;
	/**
	 * The three toolbar views below are injected through setters and may stay null; every method
	 * that touches one checks for null first, so calls made before injection do nothing.
	 */
	private ImageView qrBtn;
	private ImageView searchBtn;
	private TextView titleTV;
	private RelativeLayout title_layout;	//标题布局
	/**
	 * Set only through setWorkSceneId; getWorkSceneId sends nothing to the page while it is null
	 * or empty.
	 */
	private String WorkSceneId;				//传给网页的工作量Id
	/**
	 * Kept so it can be read later through getId; each turnOnScan call overwrites it.
	 */
	private String id;
	
	
	/**
	 * The user passed here is the one read by getUserinfo and getUser, while refreshOverdueInfo
	 * works on the context's current user instead.
	 */
	public AndroidBridge(WebView web_view, User user, Activity activity) {
		this.web_view = web_view;
		this.user = user;
		this.activity = activity;
		mDialog = new TornevelLoadingDialog(activity);
	}
	
	
	
	
	
	/**
	 * 拨打电话
	 * 
	 * @param telNo
	 */
	@JavascriptInterface
	public void callPhone(String telNo) {
		// Null and empty numbers only show a short toast; ACTION_DIAL opens the dialer with the
		// number filled in and does not place the call itself.
		if (telNo == null || telNo.equals("")) {
			Toast.makeText(activity, "\u7535\u8bdd\u53f7\u7801\u4e3a\u7a7a!", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNo));
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 发起会话
	 * 
	 * @param userid
	 */
	@JavascriptInterface
	public void startPrivateChat(String userid, String userRealName, String path) {
		//检查用户和好友数据
		RegulatoryContext.getInstance().checkUserInSys(userid, userRealName, path);
		// checkUserInSys has already run by this point even if the chat cannot start; the chat
		// opens only when RongIM has an instance, the base activity's RongIMState flag is true and
		// both id and name are non-empty, otherwise a toast reports the failure.
		if (RongIM.getInstance() != null&&TornevelBaseActivity.RongIMState
				&&!TextUtils.isEmpty(userid)&&!TextUtils.isEmpty(userRealName)) {
			RongIM.getInstance().startPrivateChat(activity, userid, userRealName);
		}else{
			WinToast.toast(activity, "会话数据获取失败");
		}
	}
	
	
	/**
	 * 更新本地缓存中的用户到期情况
	 * 
	 * @param time
	 */
	@JavascriptInterface
	public void refreshOverdueInfo(final String time) {
		//关闭用户到期dialog
		if(TornevelEnterpriseMainActivity.dialog!=null){
			TornevelEnterpriseMainActivity.dialog.dismiss();
		}
		// Changes the context's current user rather than the user field, serialises it with Gson
		// and stores the JSON under the LONGIN_USER key, so the new expiry date persists in
		// SharedPreferences.
		User user = RegulatoryContext.getInstance().getCurrentUser();
		user.setChargetodate(time);
		Gson gson = new Gson();
		final String json = gson.toJson(user);
		SharedPreferences sharef = RegulatoryContext.getInstance().getSharedPreferences();
		SharedPreferences.Editor edit = sharef.edit();
		edit.putString("LONGIN_USER", json).commit();
		edit.commit();
		
		// The broadcast carries the new value as the time extra with action refresh_overdue_info,
		// for any receiver registered for that action.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent=new Intent();
		        intent.setAction("refresh_overdue_info");
				intent.putExtra("time", time);
		        activity.sendBroadcast(intent);
			}
		});
	}
	
	
	/**
	 * 个人首页跳转到工作量统计列表页面
	 * 
	 * @param compNo
	 * @param compName
	 */
	@JavascriptInterface
	public void goToWorkScene(final String compNo, final String compName) {
		// JavascriptInterface methods are invoked on a WebView background thread, so starting
		// activities and touching views is posted to the UI thread here and in the methods below.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, TornevelWorkSceneListActivity.class);
				intent.putExtra("compNo", compNo);
				intent.putExtra("compName", compName);
				activity.startActivity(intent);
			}
		});
	}
	
	
	/**
	 * 跳转到登陆页面
	 * 
	 * @param result 作为结果数据返回
	 */
	@JavascriptInterface
	public void goToLogin(final String result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The page's string goes back under the data extra with result code 222, and
				// finishing right after setResult delivers it to the caller's onActivityResult.
				Intent intent = new Intent();
				intent.putExtra("data", result);
				activity.setResult(222,intent);
				activity.finish();
			}
		});
	}
	
	
	
	/**
	 * 跳转到发送消息的界面
	 * @param type 通知的类型
	 * @param msgTitle 标题
	 * @param msgContent 通知内容
	 */
	@JavascriptInterface
	public void sendMsg(final String type,final String cId,final String msgTitle,final String msgContent,final String tips) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// All five strings pass through unchanged as extras with the same names; null
				// values simply arrive as null.
				Intent intent = new Intent(activity, TornevelSendNotificationActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("cId", cId);
				intent.putExtra("msgTitle", msgTitle);
				intent.putExtra("msgContent", msgContent);
				intent.putExtra("tips", tips);
				activity.startActivity(intent);
			}
		});
	}
	
	
	@JavascriptInterface
	public void getCoordinates() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TornevelApplication application = (TornevelApplication) activity.getApplication();
				// Longitude and latitude are read from public fields on the application object and
				// concatenated in their string form between single quotes as the two arguments of
				// setCoordinates.
				web_view.loadUrl("javascript:setCoordinates('" + application.longitude + "','" + application.latitude + "')");
			}
		});
	}
	
	
	@JavascriptInterface
	public void getUserinfo() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The portrait address is getHttppath and getPortrait concatenated with no
				// separator added between them.
				String pos = user.getHttppath()+user.getPortrait();
				web_view.loadUrl("javascript:setUserinfo('" + jsEscape(user.getId()) + "','"+jsEscape(user.getUserRealName())+"','" + jsEscape(pos) + "')");
			}
		});
	}
	
	/**
	 * Rewrites any value so it stays inside a quoted JavaScript literal: backslash is doubled
	 * first so later escapes are not doubled again, quotes get a backslash, CR, LF, U+2028 and
	 * U+2029 (all line terminators in JavaScript) become escapes, and % becomes \x25 so no percent
	 * sequence remains in the URL. String.valueOf turns null into the text null. Example: O'Neil\
	 * becomes O\'Neil\\.
	 */
	private static String jsEscape(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\"", "\\\"").replace("%", "\\x25").replace("\n", "\\n").replace("\r", "\\r")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}
	
	/**
	 * 获取工作量ID
	 */
	@JavascriptInterface
	public void getWorkSceneId() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!TextUtils.isEmpty(WorkSceneId)){
					web_view.loadUrl("javascript:setWorkSceneId('" + WorkSceneId + "')");
				}
			}
		});
	}
	
	@JavascriptInterface
	public void getUser() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ten escaped values are sent in this fixed order, so the page's setUser must take
				// its parameters in the same order.
				web_view.loadUrl("javascript:setUser('"
						+jsEscape(user.getUserName())+"','"
						+jsEscape(user.getUserRealName())+"','"
						+jsEscape(user.getPhoneNumber())+"','"
						+jsEscape(user.getPortrait())+"','"
						+jsEscape(user.getToken())+"','"
						+jsEscape(user.getHttppath())+"','"
						+jsEscape(user.getStepCode())+"','"
						+jsEscape(user.getCompId())+"','"
						+jsEscape(user.getUserType())+"','"
						+jsEscape(user.getEntityCode())+"')");
			}
		});
	}
	
	
	@JavascriptInterface
	public void startOn() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows the dialog without checking whether it is already showing; startOff
				// dismisses it only if it is showing.
				mDialog.show();
			}
		});
	}

	
	@JavascriptInterface
	public void startOff() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
			}
		});
	}
	
	@JavascriptInterface
	public void turnOnScan(String id) {
		// The id is stored before posting, so it is already set when CaptureActivity starts;
		// request code 99 identifies this result in the activity's onActivityResult.
		this.id=id;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, CaptureActivity.class);
				activity.startActivityForResult(intent,99);
			}
		});
	}
	
	@JavascriptInterface
	public void showScan() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(qrBtn!=null){
					qrBtn.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@JavascriptInterface
	public void hideScan() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(qrBtn!=null){
					qrBtn.setVisibility(View.GONE);
				}
			}
		});
	}
	
	
	@JavascriptInterface
	public void showSearchBtn() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(searchBtn!=null){
					searchBtn.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@JavascriptInterface
	public void hideSearchBtn() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(searchBtn!=null){
					searchBtn.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@JavascriptInterface
	public void showTitleLayout() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(title_layout!=null){
					title_layout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@JavascriptInterface
	public void hideTitleLayout() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(title_layout!=null){
					title_layout.setVisibility(View.GONE);
				}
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
	 * 跳转查看大图界面
	 */
	@JavascriptInterface
	public void showImages(final String bigImgPath,String text,final int clickIndex) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//图片地址以分号隔开
				String[] pics = bigImgPath.split(";");
				
				Intent intent=new Intent(activity, TornevelBigViewListActivity.class);
				// The page sends a 1-based position and the viewer gets it 0-based: clicking the
				// first image sends 1 and gives index 0.
				intent.putExtra("index", clickIndex-1);
				intent.putExtra("bigPics", pics);
				intent.putExtra("source", "web");//说明来自于web
				activity.startActivity(intent);
			}
		});
	}
	
	/**
	 * 将Base64图片保存到缓存目录后，跳转到查看大图的界面
	 * @param bigImgPath
	 */
	@JavascriptInterface
	public void showBase64Images(final String bigImgPath,String text,final int clickIndex) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Empty data only shows a toast and starts no thread.
				if(TextUtils.isEmpty(bigImgPath)){
					WinToast.toast(activity,"图片数据为空");
				}else{
				// Decoding and writing the file run on a new thread so the UI thread is not
				// blocked, and the result is posted back with runOnUiThread.
				Thread thread = new Thread(new  Runnable(){
					public void run() {
							// The file name is the MD5 of the whole Base64 string plus .png, so
							// identical image data maps to the same file and is decoded only once;
							// an existing file is reused as it is.
							final String path=RegulatoryContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(bigImgPath)+".png";
							File file=new File(path);
							boolean flag=true;
							if(!file.exists()){
								flag=stringtoPicFile(bigImgPath,file);
							}
							// When decoding or saving fails, flag is false and nothing further
							// happens, not even a toast.
							if(flag){
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(mDialog!=null&&mDialog.isShowing()){
											mDialog.dismiss();
										}
										// Splitting the single cache path yields a one-element
										// array unless the path itself contains a semicolon.
										String[] pics = path.split(";");
										
										Intent intent=new Intent(activity, TornevelBigViewListActivity.class);
										intent.putExtra("index", clickIndex-1);
										intent.putExtra("bigPics", pics);
										intent.putExtra("source", "local");//说明来自于本地文件
										activity.startActivity(intent);
									}
								});
							}
					}
				}); thread.start();
				}
			}
		});
	}
	
	
	  /**  
     * 将Base64位编码的图片解码为Bitmap
     * @param string 
     */  
    public Bitmap stringtoBitmap(String string) {  
        //将字符串转换成Bitmap类型  
        Bitmap bitmap = null;  
        try {  
            // Returns null when Base64 decoding throws, and also when BitmapFactory cannot read
            // the bytes, since decodeByteArray returns null for data it cannot decode.
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);  
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return bitmap;  
    }  
    
    
    /**  
     * 将Base64位编码的图片进行解码，并保存到指定文件
     * @param string 
     * @param file 
     */  
    public boolean stringtoPicFile(String string,File file) {  
    	// Returns true only when ImageUtils.compressImage reports success; any exception is caught
    	// and leaves false, including the one from a null bitmap on undecodable data.
    	boolean b=false;
        //将字符串转换成Bitmap类型  
        Bitmap bitmap = null;  
        try {  
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);  
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);  
            
            int ww=2048;
        	int hh=2048;
    		// Shrinks the longer side to at most 2048 and keeps the aspect ratio; 4096x3000 gives
    		// be 0.5 and 2048x1500, 1000x1500 keeps be 1, and a square image takes the width
    		// branch.
    		float be;//缩放比例，较长边超过2048时缩小到2048
    		int w = bitmap.getWidth();
    		int h = bitmap.getHeight();
    		if (w >= h && w > ww) {
    			be = (float)ww/w;
    		} else if (w < h && h > hh) {
    			be = (float)hh/h;
    		}else{
    			be = 1.0f;   //保持原比例
			}
    		if(be<=0)be = 1.0f;
            // The int casts truncate, so 3001 times 0.5 is 1500.5 and becomes 1500.
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int) (w*be), (int) (h*be), true);
            b=ImageUtils.compressImage(scaleBitmap, file, 400);  
            
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return b;  
    }  
    
	//-------------------------------GET or SET --------------------------------------------------
	public ImageView getQrBtn() {
		return qrBtn;
	}
	public void setQrBtn(ImageView qrBtn) {
		this.qrBtn = qrBtn;
	}
	public TextView getTitleTV() {
		return titleTV;
	}
	public void setTitleTV(TextView titleTV) {
		this.titleTV = titleTV;
	}
	
	
	/**
	 * 动态修改标题
	 * @param titleStr
	 */
	@JavascriptInterface
	public void setTitle(final String titleStr){
		// The text is set only once a title TextView has been injected through setTitleTV.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(titleTV!=null){
					titleTV.setText(titleStr);
				}
			}
		});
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
	
	
	
	
	/**
	 * 检测网络状态
	 */
	@JavascriptInterface
	public void checkNet(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When connected the WebView goes back one page in its history; otherwise only a
				// toast is shown and the page stays.
				boolean connect=NetWorkUtils.isConnect(activity);
				if(!connect){
					WinToast.toast(activity, "网络连接失败，请检测网络");
				}else{
					web_view.goBack();
				}
			}
		});	
	}
}
