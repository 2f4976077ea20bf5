/*
 * Runs the startup sequence. It first requests seven runtime permissions. Once they are granted,
 * it starts location if allowed, waits two seconds, and then either shows XieYiPopupWindow on
 * first entry or checks the saved login. A background login result comes back through liveData:
 * the observer keeps or clears the user and then opens the main screen. A denied request shows a
 * tips popup whose two buttons both close this screen.
 */
package com.tornevel.ticket.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.permission.MPermission;
import com.tornevel.ticket.common.permission.annotation.OnMPermissionDenied;
import com.tornevel.ticket.common.permission.annotation.OnMPermissionGranted;
import com.tornevel.ticket.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.tornevel.ticket.common.utils.NetWorkUtils;
import com.tornevel.ticket.common.utils.StatusBarUtil;
import com.tornevel.ticket.main.dialog.XieYiPopupWindow;
import com.tornevel.ticket.my.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面
 */
public class AppStartActivity extends AppCompatActivity {

	/**
	 * Created on first denial and then reused by both denial handlers.
	 */
	private TipsPopupWindow ptpw;
	/**
	 * The null check in onIntent relies on this field, so a repeated onIntent (for example, from
	 * onNewIntent) never shows a second popup.
	 */
	private XieYiPopupWindow xypw;

	/**
	 * Set in onIntent before the delayed step is scheduled. checkLogin reads it, so checkLogin
	 * depends on onIntent having run first.
	 */
	private TornevelApplication application;
    
    /**
     * Links request() to the three handlers annotated with this code.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_app_start);
		StatusBarUtil.setTranslucentStatus(this);

		// Only the "login" call in checkLogin posts here. Every update ends in goToActivity,
		// whatever its type or TAG. Users of type "0" or "2" are kept. Any other type, a null user
		// or a parse error clears the stored credentials; for example, userType "1" leads to
		// clearCache and then the main screen with no user.
		liveData.observe(this, new Observer<LiveDataResult>() {
			@Override
			public void onChanged(LiveDataResult dataResult) {
				String msgFlag = dataResult.getMsgFlag();
				Object obj = dataResult.getObj();
				if(obj instanceof HttpDataResult){
					HttpDataResult result = (HttpDataResult)obj;
					// A TAG other than 0 skips parsing and leaves the saved user as it was before
					// goToActivity runs.
					if(result.getTAG() == 0){
						JSONObject response = (JSONObject) result.getObj();
						if(msgFlag.equals("login")){
							try {
								Gson gson = new Gson();
								User user = gson.fromJson(response.getString("result"), User.class);
								if(user != null){
									if("0".equals(user.getUserType()) || "2".equals(user.getUserType())){
										TornevelContext.getInstance().setCurrentUser(user, response.getString("result"));
									}else{
										clearCache();
									}
								}else{
									clearCache();
								}
							} catch (JsonSyntaxException | JSONException e) {
								e.printStackTrace();
								clearCache();
							}
						}
					}
				}
				goToActivity();
			}
		});

        // onIntent is not called here. It runs only when MPermission reports a grant.
        requestBasicPermission();
	}
	
	/**
	 * A new intent restarts the whole delayed start, including a new two-second thread.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		onIntent();
	}

	/**
	 * 处理跳转逻辑
	 */
	private void onIntent(){
		application = (TornevelApplication)getApplication();
		//定位功能
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// Location starts only when both location permissions are granted. Otherwise the
			// coordinates can be empty, and checkLogin falls back to "0.0".
			application.startLocation();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Two-second start delay. An interrupt still reaches finally, so the next step
					// runs unless the screen was closed meanwhile.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Back (or any close) during the delay ends the start here: no popup on
							// a closed screen and no main screen opened.
							if (isFinishing() || isDestroyed()) {
								return;
							}
							// On first entry, only the popup is shown. This class does not go on
							// to checkLogin or goToActivity from that branch.
							if (checkIsFirstLogin()) {
								if(xypw == null){
									xypw = new XieYiPopupWindow(AppStartActivity.this);
									xypw.showPopupWindow(findViewById(R.id.layout));
								}
							}else{
								checkLogin();
							}
						}
					});
				}
			}
		}).start();

	}
	
	/**
	 * 判断登陆是否过期
	 */
	public void checkLogin(){
		// With no saved user, the main screen opens straight away without a network call.
		if(TornevelContext.getInstance().getCurrentUser() != null){
			// 判断是否连网
			if (NetWorkUtils.isConnect(AppStartActivity.this)) {
				//后台登录
				String longitude = application.getLongitude();
				String latitude = application.getLatitude();
				// An empty value such as "" becomes "0.0" before it is sent; a value like "120.1"
				// is sent unchanged.
				longitude = TextUtils.isEmpty(longitude) ? "0.0" : longitude;
				latitude = TextUtils.isEmpty(latitude) ? "0.0" : latitude;

				// The reply comes back through liveData under the "login" tag. The return keeps
				// this screen open until the observer calls goToActivity.
				HttpManager.UserHttp().login(Preferences.getUsername(),
						Preferences.getPassword(), String.valueOf(20039), longitude, latitude, new HttpResultCallback(liveData,"login"));
				
				return;
			}else{
				// When offline, the saved credentials are cleared, so the main screen opens
				// without a user.
				clearCache();
				goToActivity();
			}
		}else{
			goToActivity();
		}
	}

	/**
	 * Instance field initializers run before onCreate, so this is already non-null when onCreate
	 * observes it.
	 */
	private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();
	
	/****************************** 动态权限 *****************************/
	/**
	 * 先检查是否有基本权限
	 */
	private void requestBasicPermission() {
        // The grant result comes back through onRequestPermissionsResult, and MPermission then
        // calls the matching annotated handler.
        MPermission.with(AppStartActivity.this)
                .addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                		Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
						Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION
						).
                request();
    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Without this forwarding, none of the annotated handlers would run, and startup would
		// stall on this screen.
		MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess(){
    	onIntent();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed(){
		// Both buttons finish this screen. The first one also opens the system details page for
		// this app.
		if(ptpw == null){
			ptpw = new TipsPopupWindow(this);
		}
		ptpw.showPopupWindow(findViewById(R.id.layout), "请为票证通打开位置/存储/相机/电话权限",
				new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						// 跳转到权限设置界面
						getAppDetailSettingIntent(AppStartActivity.this);
						finish();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						finish();
					}
				});
    }

    /**
     * Shows the same popup and choices as a plain denial.
     */
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onMPermissionNeverAskAgain(){
		if(ptpw == null){
			ptpw = new TipsPopupWindow(this);
		}
		ptpw.showPopupWindow(findViewById(R.id.layout), "请为票证通打开位置/存储/相机/电话权限",
				new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						// 跳转到权限设置界面
						getAppDetailSettingIntent(AppStartActivity.this);
						finish();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						finish();
					}
				});
    }

    /**
     * 跳转到权限设置界面
     *
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is added before the settings screen opens, and this activity finishes right
        // after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(intent);
    }

    /**
     * 清除缓存
     */
    private void clearCache(){
    	// Both the stored username and password are replaced with empty strings, and the current
    	// user is cleared.
    	Preferences.setUserNameAndPwd("","");
		TornevelContext.getInstance().setCurrentUser(null, "");
    }
    
    /**
     * 
     * @return true 首次进入
     */
    private boolean checkIsFirstLogin(){
    	// Nothing in this class changes the first-entry flag.
    	return Preferences.getFirstEnter(true);
    }

	/**
	 * 跳转主页面
	 */
	public void goToActivity() {
		// finish removes the start screen, so Back from the main screen does not return here.
		MainActivity.start(this, null);
		finish();
	}
}
