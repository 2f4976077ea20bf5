/*
 * Settings screen in which each clickable row opens another page, starts a flow or calls the
 * server, all through one click handler. init wires the rows to onClick and builds the share
 * action. initData keeps the application and starts its location client; the logout request later
 * reads the application's longitude and latitude. The bill-setting row first fetches the current
 * auto-print value, and showSettingView then shows a two-choice dialog and posts the chosen value
 * back. The share SDK gets activity results in onActivityResult, is released in onDestroy and has
 * its board closed on a configuration change.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog2;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.DBUtils;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.main.activity.TornevelMainActivity;
import com.tornevel.ticket.thirdparty.share.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * Acts as its own View.OnClickListener, so every view registered in init is handled by the single
 * switch in onClick, keyed by view id.
 */
public class TornevelSettingActivity extends TornevelBaseActivity implements View.OnClickListener {
	
	private RelativeLayout about_us; 
	private RelativeLayout join;
	private RelativeLayout help; 
	private RelativeLayout update_log; 
	private RelativeLayout change_password; 
	private RelativeLayout cancellation; 
	
	private ImageView print_log;
	private RelativeLayout bill_setting; 
	private EditText print_log_tv; 
	
	private RelativeLayout version_check;
	private TornevelApplication application;
	
	/**
	 * Opens this screen with a plain explicit intent and no extras, so the caller needs to supply
	 * nothing.
	 */
	public static void start(Activity act) {
		Intent intent = new Intent();
		intent.setClass(act, TornevelSettingActivity.class);
		act.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_tornevel, true);
		setTitle(getResources().getString(R.string.activity_setting_title));
		// init must run before any click, because onClick dereferences the view fields and sa that
		// it assigns.
		init();
		initData();
	}
	
	private void init() {
		
		// The share action is built once here; the join branch of onClick opens it and
		// onConfigurationChanged closes it.
		sa = ShareUtils.initShare(this);
		about_us = (RelativeLayout)findView(R.id.about_us);
		join = (RelativeLayout)findView(R.id.join);
		version_check = (RelativeLayout)findView(R.id.version_check);
		help = (RelativeLayout)findView(R.id.help);
		update_log = (RelativeLayout)findView(R.id.update_log);
		change_password = (RelativeLayout)findView(R.id.change_password);
		cancellation = (RelativeLayout)findView(R.id.cancellation);
		print_log = (ImageView)findView(R.id.print_log);
		print_log_tv = (EditText)findView(R.id.print_log_tv);
		bill_setting = (RelativeLayout)findView(R.id.bill_setting);
		
		about_us.setOnClickListener(this);
		join.setOnClickListener(this);
		version_check.setOnClickListener(this);
		help.setOnClickListener(this);
		update_log.setOnClickListener(this);
		change_password.setOnClickListener(this);
		cancellation.setOnClickListener(this);
		print_log.setOnClickListener(this);
		bill_setting.setOnClickListener(this);
	}
	
	private void initData() {
		// The application reference is also used later by the logout request for its longitude and
		// latitude. The location client is started only when the application holds one.
		application = (TornevelApplication) getApplication();
		if (application.mLocationClient != null)
			application.mLocationClient.start();
	}
	
    /**
     * Stays null until init runs, which is why onConfigurationChanged checks it before closing.
     */
    private ShareAction sa;
    
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share SDK as well, so it receives results for
        // activities started from the share board.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK instance obtained for this activity once the screen is destroyed.
        UMShareAPI.get(this).release();
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
			
		// 横竖屏切换时，关闭ShareBoard
	    if (null != sa) 
	    {
	    	sa.close();
	    }
    }
	
	/**
	 * Shows the auto-print choice for the value that the bill_setting branch fetched. A bill of
	 * "0" preselects check_yes, and any other value, including null, preselects check_no. Pressing
	 * the button closes the dialog and sends "0" or "1" back to the server.
	 */
	private void showSettingView(String bill)
	{
		final AlertDialog dailog = new AlertDialog.Builder(this).create();
		// An AlertDialog builds its own content when it is first shown, so the custom view is
		// installed after show, at the end of this method. The transparent decor background leaves
		// only the inflated layout visible.
		dailog.show();
		dailog.setCancelable(false);
		
		Window window = dailog.getWindow();
		View view = window.getDecorView();
		view.setBackgroundResource(R.color.transparent);
		
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_bill_setting, null);
		Button button = (Button) contentView.findViewById(R.id.positive_button);
		
		final RadioButton check_yes = (RadioButton) contentView.findViewById(R.id.check_yes);
		final RadioButton check_no = (RadioButton) contentView.findViewById(R.id.check_no);
		
		// Each listener unchecks the other button when its own button becomes checked, so
		// selecting one always clears the other.
		check_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked == true)
				{
					check_no.setChecked(false);
				}
			}
		});
		
		check_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				if(isChecked == true)
				{
					check_yes.setChecked(false);
				}
			}
		});
		
		// The listeners are attached before this preselection, so checking one button here also
		// clears the other through them.
		if("0".equals(bill))
		{
			check_yes.setChecked(true);
			check_no.setChecked(false);
		}else
		{
			check_yes.setChecked(false);
			check_no.setChecked(true);
		}
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dailog.dismiss();
				// The default "0" corresponds to check_yes, and "1" is sent only when check_no is
				// checked, which mirrors how bill was read above.
				String value = "0";
				if(check_no.isChecked())
				{
					value = "1";
				}
				
				LoadingDialog.showProgressDialog(TornevelSettingActivity.this, "加载中...");
				// The token is read without a null check; this code is reached only through the
				// bill_setting branch, which calls checkIsLogin first.
				HttpManager.UserHttp().updateCompanyAutoPrint(TornevelContext.getInstance().getCurrentUser().getToken(), value, new ResultCallback(TornevelSettingActivity.this)
				{

					@Override
					public void onCancelled(CancelledException cex) 
					{
					}

					@Override
					public void onFinished() 
					{
					}

					@Override
					public void onSuccess(JSONObject json) 
					{
						// The loading dialog is dismissed here in onSuccess, because onCancelled
						// and onFinished are left empty.
						LoadingDialog.dismissProgressDialog();
						try 
						{
							if(json != null)
							{
								// A status of "0" means the server accepted the change, and any
								// other status shows the server's errorMsg. A missing key throws
								// into the catch block, which shows the generic data-error toast.
								String status = json.getString("status");
								if(status.equals("0")) 
								{
									WinToast.toast(TornevelSettingActivity.this, "设置成功");
								}else
								{
									WinToast.toast(TornevelSettingActivity.this, json.getString("errorMsg"));
								}
							}else
							{
								WinToast.toast(TornevelSettingActivity.this, R.string.system_reponse_data_error);
							}
						} catch (Exception e) 
						{
							e.printStackTrace();
							WinToast.toast(TornevelSettingActivity.this, R.string.system_reponse_data_error);
						}
					}
				});
			}
		});
		dailog.setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		// The help, change_password, cancellation and bill_setting branches each call checkIsLogin
		// first and do nothing further when it returns false.
		switch (v.getId()) {
		case R.id.about_us:
		{
			Intent intent = new Intent(this, TornevelWebDetailActivity.class);
			intent.putExtra("title", "关于我们");
			intent.putExtra("url", "https://www.company.example/about.html"); // aboutUs
			startActivity(intent);
			break;
		}
		case R.id.join:
			sa.open();
			break;
			
		case R.id.version_check:
		{
			// The version check also works while logged out: with no current user it passes an
			// empty token. The other server calls in this class read the token directly.
			String token = TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "";
			UpdateApp.checkUpdate(this, token, true);
			break;
		}
			
		case R.id.help:
			if(checkIsLogin())
			{
				startActivity(new Intent(this, TornevelFeedBackActivity.class));
			}
			break;
		case R.id.update_log:
			startActivity(new Intent(this, TornevelUpdateLogActivity.class));
			break;
		case R.id.change_password:
			if(checkIsLogin()){
				startActivity(new Intent(this, TornevelModifyPasswordActivity.class));
			}
			break;
		case R.id.cancellation  : {
			if(checkIsLogin()){
				ShowSystemDialog2.ShowUpdateDialog(TornevelSettingActivity.this, "是否退出登录?", "确定", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener expects the dialog in the clicked view's tag and dismisses
						// it only when the tag is present, before the logout request starts.
						Dialog dialog = (Dialog) v.getTag();
						if(dialog != null){
							dialog.dismiss();
						}
							LoadingDialog.showProgressDialog(TornevelSettingActivity.this, "注销中");
							// Sends the token, the app version code as a string, and the
							// application's longitude and latitude.
							HttpManager.UserHttp().logout(TornevelContext.getInstance().getCurrentUser().getToken(), 
									String.valueOf(UpdateApp.getVerCode(TornevelSettingActivity.this)), application.getLongitude(), application.getLatitude(),
									new ResultCallback(TornevelSettingActivity.this) {
								@Override
								public void onCancelled(CancelledException cex) {}
								@Override
								public void onFinished() {}
								
								@Override
								public void onSuccess(JSONObject json) {
									LoadingDialog.dismissProgressDialog();
									try {
										if(json != null){
											String status = json.getString("status");
											if(status.equals("0")){
												// On status "0" the local session is cleared in this
												// order: the base-class logout hook runs, the stored
												// name and password are blanked, and the current
												// user is cleared. A login-state broadcast is then
												// sent, the main screen is started and this activity
												// finishes.
												TornevelBaseActivity.onLogout();
												Preferences.setUserNameAndPwd("", "");
												TornevelContext.getInstance().setCurrentUser(null, "");
												
												Intent intent1 = new Intent();
												intent1.setAction("action_message_login");
												sendBroadcast(intent1);
												
												Intent intent2 = new Intent(TornevelSettingActivity.this, TornevelMainActivity.class);
												startActivity(intent2);
												
												finish();
											}else{
												// A failed logout shows a plain Toast with the
												// server message, and none of the local session
												// state above is cleared.
												Toast.makeText(TornevelSettingActivity.this, json.getString("errorMsg"), Toast.LENGTH_SHORT).show();
											}
										}else{
											Toast.makeText(TornevelSettingActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(TornevelSettingActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
									}
								}
								
							});
						
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Dialog dialog = (Dialog) v.getTag();
						if(dialog != null){
							dialog.dismiss();
						}
					}
						
					});
			}
			break;
		}
		
		case R.id.print_log  : {
			// The text of print_log_tv is read inside the new thread and passed to
			// DBUtils.getDBLog, so the click returns at once.
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					DBUtils.getDBLog(TornevelSettingActivity.this.print_log_tv.getText().toString());
				}
			}).start();
			
			break;
		}
		case R.id.bill_setting  : {
			if(checkIsLogin())
			{
				LoadingDialog.showProgressDialog(this, "加载中...");
				// Fetches the current auto-print setting first. Only a response with status "0"
				// opens the dialog, with the result field as the preselected value.
				HttpManager.UserHttp().getCompanyAutoPrint(TornevelContext.getInstance().getCurrentUser().getToken(), new ResultCallback(this) {
					
					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}
					
					@Override
					public void onSuccess(JSONObject json) {
						LoadingDialog.dismissProgressDialog();
						try {
							if(json != null){
								String status = json.getString("status");
								if(status.equals("0")){
									showSettingView(json.getString("result"));
								}else{
									// error
									WinToast.toast(TornevelSettingActivity.this, json.getString("errorMsg"));
								}
							}else{
								// error
								WinToast.toast(TornevelSettingActivity.this, R.string.system_reponse_data_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// error
							WinToast.toast(TornevelSettingActivity.this, R.string.system_reponse_data_error);
						}
					}
				});
			}
			break;
		}
			
		default:
			break;
		}
	}	
}
