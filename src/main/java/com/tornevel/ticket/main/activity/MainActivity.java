/*
 * Main tabbed screen. It loads activity_main without the custom title bar and finds the footer
 * TabsFragment. Two seconds after creation, it either shows a payment-due tip or runs the app
 * update check. Leaving the screen with back takes two presses within two seconds.
 */
package com.tornevel.ticket.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.fragment.TabsFragment;
import com.tornevel.ticket.my.activity.PayStepOneActivity;
import com.tornevel.ticket.my.bean.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
	private TabsFragment tabs;
	/**
	 * volatile because the Timer thread resets it while back presses read it on the UI thread.
	 */
	private volatile Boolean isExit=false;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	public static void start(Context context, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes any
		// activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	private TipsPopupWindow ptpw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the plain single-argument setContentView, so menu stays null and the inherited
		// title setters do nothing here.
		setContentView(R.layout.activity_main);
		tabs = (TabsFragment) getSupportFragmentManager().findFragmentById(
				R.id.footer_tab);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				checkShowPayTips();
			}
		},2000);
	}

	private void checkShowPayTips() {
		User user = TornevelContext.getInstance().getCurrentUser();
		String token="";
		if (user != null)
			token = user.getToken();
		// Only a user with userType "0", ischarge "1" and both dates present reaches the tip
		// logic; everyone else goes straight to the update check, with an empty token when no user
		// exists.
		if (user == null || !"0".equals(user.getUserType())
				|| !"1".equals(user.getIscharge()) || TextUtils.isEmpty(user.getChargetodate())
				|| TextUtils.isEmpty(user.getNowdate())) {
			UpdateApp.checkUpdate(this, token, false);
			return;
		}
		Date startDate = null, endDate = null;
		try {
			startDate = sdf.parse(user.getChargetodate());
			endDate = sdf.parse(user.getNowdate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If either date fails to parse, neither the tip nor the update check runs.
		if (startDate != null && endDate != null) {
			// Whole days from the current date to the charge-to date, truncated; a charge-to date
			// ten days later gives 10.
			long cha = (startDate.getTime() - endDate.getTime())
					/ (1000 * 60 * 60 * 24);
			// Shows the tip only for 1 to 29 days remaining; 0, negative values or 30 and more run
			// the update check instead.
			if (cha > 0 && cha < 30) {
				if (ptpw == null) {
					ptpw = new TipsPopupWindow(context);
				}
				ptpw.showPopupWindow(findViewById(R.id.fragment_enterprise_container),
						String.format(
								context.getResources().getString(
										R.string.show_pay_tips),
								user.getChargetodate()),
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ptpw.dismiss();
								Intent intent = new Intent();
								intent.setClass(context,
										PayStepOneActivity.class);
								startActivity(intent);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ptpw.dismiss();
							}
						});
			} else {
				UpdateApp.checkUpdate(this, token, false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	private void exitBy2Click() {
		// The first press arms the flag and shows a toast, and the timer clears it after 2000 ms;
		// a second press inside that window finishes the activity.
		if(!isExit){
			isExit=true;
			WinToast.toast(MainActivity.this, "再按一次退出程序");
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					tExit.cancel();
				}
			}, 2000);
		}
		else{
			finish();
		}
	}

}
