/*
 * Splash screen that hides the navigation bar, asks for storage, camera, phone and location
 * permissions, and only after they are granted starts the app's location client and waits three
 * seconds before deciding where to go. If a user is cached, its token goes through CheckToken. A
 * "-1" result with a network connection triggers a fresh login with the stored username and
 * password, the app version and the current coordinates. Every other outcome clears the cached
 * credentials. Each path ends in goToActivity, which opens the guide on the very first launch and
 * the main screen otherwise, then finishes this screen.
 */
package com.tornevel.ticket.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.ShowSystemDialog2;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback2;
import com.tornevel.ticket.common.permission.MPermission;
import com.tornevel.ticket.common.permission.annotation.OnMPermissionDenied;
import com.tornevel.ticket.common.permission.annotation.OnMPermissionGranted;
import com.tornevel.ticket.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.tornevel.ticket.common.utils.CheckToken;
import com.tornevel.ticket.common.utils.NetWorkUtils;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.main.utils.TicketUIDBUtils;
import com.tornevel.ticket.my.bean.User;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelAppStartActivity extends Activity{
	/**
	 * The three annotated permission callbacks below are keyed to this value, so it must match
	 * what addRequestCode is given.
	 */
	private final int BASIC_PERMISSION_REQUEST_CODE = 100;
	/**
	 * Assigned only in onIntent, so it stays null when permissions were never granted; onDestroy
	 * checks for that before stopping the location client.
	 */
	private TornevelApplication application;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (application!=null){
			// Pairs with the start() call in onIntent.
			application.mLocationClient.stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏导航栏
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		setContentView(R.layout.activity_app_start);
		// Nothing else happens until the permission result arrives, because init is reached only
		// from onBasicPermissionSuccess.
		requestBasicPermission();
		// This activity is not an TornevelBaseActivity, so it sets the shared static context itself.
		// onLogin and the shared handler dereference it.
		TornevelBaseActivity.context = this;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Runs the whole delayed start again, so a new intent starts the location client and
		// schedules another checkLogin three seconds later.
		onIntent();
	}

	/**
	 * 判断是否第一次登陆
	 */
	private boolean checkIsFirstLogin() {
		// The default of true makes a fresh install count as first, and the flag is cleared at
		// once, so only the first call ever returns true.
		boolean isFirst = Preferences.getFirstEnter(true);
		if (isFirst) {
			Preferences.saveFirstEnter(false);
		}
		return isFirst;
	}

	private void init() {
		onIntent();
	}

	/**
	 * 处理Intent
	 */
	private void onIntent() {
		// The cast assumes the app's Application class is TornevelApplication.
		application = (TornevelApplication) getApplication();
		application.mLocationClient.start();
		// The sleep runs on a background thread so the splash stays up without blocking the UI
		// thread; the decision is posted back with runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// checkLogin is posted from finally, so the splash moves on even if the sleep
					// is interrupted, unless the screen was closed meanwhile.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					runOnUiThread(new Runnable() {
						public void run() {
							// Back (or any close) during the delay ends the start here.
							if (isFinishing() || isDestroyed()) {
								return;
							}
							checkLogin();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 检查登录相关信息
	 */
	public void checkLogin() {
		if (TornevelContext.getInstance().getCurrentUser() != null) {
			String strResult = CheckToken.checkToken(TornevelContext.getInstance().getCurrentUser().getToken());
			if ("-1".equals(strResult)) {// 校验失败,不能直接登录，联网登录
				if (NetWorkUtils.isConnect(this)) {
					// Logs in again with the saved username and password and the application's
					// current coordinates; for this branch navigation happens in onFinished, after
					// the success, error or cancel handler has run.
					HttpManager.UserHttp().login(Preferences.getUsername(),
							Preferences.getPassword(), UpdateApp.getVerName(this), application.getLongitude(), application.getLatitude(),
							new ResultCallback2(this) {

								@Override
								public void onSuccess(JSONObject result) {
									// A null result clears nothing, but onFinished still moves on.
									if (result != null) {
										try {
											String status = result.getString("status");
											// Only status "0" with a non-empty result that parses
											// to a user counts as success; any other status, an
											// empty result, a null user or a parse exception
											// clears the cache.
											if (status.equals("0")) {
												String resultData = result.getString("result");
												if(!TextUtils.isEmpty(resultData)) {
													User user = new Gson().fromJson(resultData, User.class);
													if (user != null) {
														// Privileges are saved separately under the user
														// name and removed from the object that becomes the
														// current user.
														if (user.getSysUserPrivs() != null && user.getSysUserPrivs().size() > 0) {
															TicketUIDBUtils.saveUserPrivs(user.getSysUserPrivs(), user.getUserName());
															user.setSysUserPrivs(null);
														}
														TornevelContext.getInstance().setCurrentUser(user, resultData);
														// onLogin reads the current user, so it has to run
														// after setCurrentUser.
														TornevelBaseActivity.onLogin();
													} else { // 清除缓存
														clearCache();
													}
												}else{
													clearCache();
												}
											} else{
												clearCache();
											}
										} catch (Exception e) {
											e.printStackTrace();
											clearCache();
										}
									}
								}

								@Override
								public void onError(Throwable ex, boolean isOnCallback) {
									clearCache();
								}

								@Override
								public void onCancelled(Callback.CancelledException cex) {
									clearCache();
								}

								@Override
								public void onFinished() {
									goToActivity();
								}
							});
				} else {
					// With no network the user is dropped and the app continues as logged out.
					clearCache();
					goToActivity();
				}
			} else {
				// Any CheckToken result other than "-1" also clears the stored credentials before
				// moving on.
				clearCache();
				goToActivity();
			}
		} else {
			goToActivity();
		}
	}

	/**
	 * 清除缓存的数据
	 */
	private void clearCache() {
		// Blank strings wipe the saved login; a null current user makes later getCurrentUser
		// checks treat the app as logged out.
		Preferences.setUserNameAndPwd("", "");
		TornevelContext.getInstance().setCurrentUser(null, "");
	}


	private void goToActivity() {
		if (checkIsFirstLogin()){
			startActivity(new Intent(this,TornevelGuideActivity.class));
			finish();
		}else{
			// Both branches finish this screen, so Back from the next screen does not return to
			// the splash.
			TornevelMainActivity.start(this, null);
			finish();
		}
	}

	/**
	 * 基本权限管理
	 */
	private void requestBasicPermission() {
		// All seven permissions are requested in one batch, and exactly one of the three annotated
		// methods below handles the outcome.
		MPermission
				.with(this)
				.addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
				.permissions(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA,
						Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION
				)
				.request();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Hands the system result to MPermission, which calls the method annotated for this
		// request code and outcome.
		MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
	public void onBasicPermissionSuccess(){
		init();
	}

	@OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
	public void onBasicPermissionFailed(){
		// Both buttons finish the screen, so a denial ends the start; Confirm first opens the
		// app's settings page.
		ShowSystemDialog2.ShowUpdateDialog(
				TornevelAppStartActivity.this, "请为票证通打开位置/存储/相机/电话权限", "确定", "取消",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getAppDetailSettingIntent(TornevelAppStartActivity.this);
						finish();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
	public void onMPermissionNeverAskAgain() {
		// Shows the same dialog as a plain denial, since the system will no longer show its own
		// prompt.
		ShowSystemDialog2.ShowUpdateDialog(
				TornevelAppStartActivity.this, "请为票证通打开位置/存储/相机/电话权限", "确定", "取消",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getAppDetailSettingIntent(TornevelAppStartActivity.this);
						finish();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * 跳转到权限设置界面
	 */
	private void getAppDetailSettingIntent(Context context){
		Intent intent = new Intent();
		// The settings page is started in a new task because the caller finishes right after.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package URI picks this app's detail page in the system settings.
		intent.setData(Uri.fromParts("package", getPackageName(), null));
		startActivity(intent);
	}
}
