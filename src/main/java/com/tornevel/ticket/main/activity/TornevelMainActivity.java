/*
 * Main screen that hosts the footer tab fragment. On creation it checks for an app update with the
 * current user's token, routes a push-notification intent to the matching screen, and three
 * seconds later may show a renewal reminder. Push intents arrive through onCreate on a fresh
 * launch or through onNewIntent when start reuses the running instance, and both paths go through
 * onParseIntent. Back presses use a two-press exit that clears the web cache.
 */
package com.tornevel.ticket.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.common.utils.WebViewUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.fragment.TabsFragment;
import com.tornevel.ticket.user.model.NoticeNew;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.user.utils.NoticeDBUtils;
import com.tornevel.ticket.user.view.PayTipsPopupWindow;
import com.tornevel.ticket.work.activity.TornevelAddOrEditCaiGouOrderActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TornevelMainActivity extends TornevelBaseActivity{

	/**
	 * Set by the first back press and reset by a timer two seconds later; volatile because the
	 * timer's own thread writes it while the UI thread reads it.
	 */
	private volatile Boolean isExit = false;
	private TabsFragment tabs;
	private PayTipsPopupWindow ptpw;
	/**
	 * Shared by both date parses in checkShowPayTips; dates without a time part parse to local
	 * midnight.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public static void start(Context from, Intent intent) {
		Intent to = new Intent();
		to.setClass(from, TornevelMainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing instance to the front and delivers the
		// intent to onNewIntent instead of creating a new instance.
		to.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (intent != null) {
			// Copies the caller's extras, such as the push bundle, so onParseIntent can read them.
			to.putExtras(intent);
		}
		from.startActivity(to);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main, true);
		setLeftLinearLayoutVisibility(View.GONE);
		tabs = (TabsFragment) getSupportFragmentManager().findFragmentById(
				R.id.footer_tab);
		// An empty token is passed when no user is logged in.
		UpdateApp.checkUpdate(
				this,
				TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext
						.getInstance().getCurrentUser().getToken() : "", false);
		// Skipped on recreation so a restored activity does not open the notification target a
		// second time.
		if (savedInstanceState == null) {
			onParseIntent();
		}

		// The reminder is posted three seconds after creation rather than shown at once.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				checkShowPayTips();
			}
		}, 3000L);
		
	}

	/**
	 * Shows the renewal popup only for user type "0" with charge flag "1" when the paid-until date
	 * is 1 to 29 whole days after the server's current date.
	 */
	private void checkShowPayTips(){
		User user = TornevelContext.getInstance().getCurrentUser();
		if(user!= null && "0".equals(user.getUserType())){
			if("1".equals(user.getIscharge()) && !TextUtils.isEmpty(user.getChargetodate()) && !TextUtils.isEmpty(user.getNowdate())){
				Date chargetodate = null;
				Date nowdate = null;
				try {
					chargetodate = sdf.parse(user.getChargetodate());
					nowdate = sdf.parse(user.getNowdate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				if(chargetodate != null && nowdate != null){
					// Integer division truncates to whole days: dates 10 days apart give
					// 864,000,000 ms / 86,400,000 = 10, inside the window; equal dates give 0 and
					// show nothing.
					long value = (chargetodate.getTime() - nowdate.getTime()) / (24 * 60 * 60 * 1000);
					if(value > 0 && value < 30){
						// The popup is created once and reused on later checks.
						if(ptpw == null){
							ptpw = new PayTipsPopupWindow(this);
						}
						ptpw.showPopupWindow(findViewById(R.id.title_layout),
								user.getChargetodate());
					}
				}
			}
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so onParseIntent, which reads getIntent(), sees the new
		// extras.
		this.setIntent(intent);
		onParseIntent();
	}

	/**
	 * Handles an intent only when it carries the JPUSH bundle and not both PUSH_TOKEN and
	 * PUSH_INTENT. The bundle's message id looks up the stored notice, and its type picks the
	 * target: the two news types open a web page, and the order type opens an order screen chosen
	 * by the bill number's first digit.
	 */
	private void onParseIntent() {
		if (getIntent() != null) {
			if (!(getIntent().hasExtra("PUSH_TOKEN")
					&& getIntent().hasExtra("PUSH_INTENT"))
					&& getIntent().hasExtra("JPUSH")) {
				Bundle bundle = getIntent().getBundleExtra("JPUSH");
				String notificationId = bundle
						.getString("cn.jpush.android.MSG_ID");
				// 修改消息为已阅读
				NoticeNew noticeNew = com.tornevel.ticket.user.utils.NoticeDBUtils
						.getNoticeNewFromNotificationId(notificationId, true);
				if (noticeNew != null
						&& !TextUtils.isEmpty(noticeNew.getUrl())) {
					if ("tongzhigonggao".equals(noticeNew.getType())) {
						Intent i = new Intent(this,
								TornevelWebDetailActivity.class);
						i.putExtra("title", "系统通知");
						String url = ImageUtils.getImageUrl(noticeNew.getUrl());
						if (TornevelContext.getInstance().getCurrentUser() != null) {
							// Appends the logged-in user's token as a query parameter; without a
							// user the URL is opened as is.
							url += "&token="
									+ TornevelContext.getInstance()
											.getCurrentUser().getToken();
						}
						i.putExtra("url", url);
						this.startActivity(i);
					} else if ("shiyaoxinwen".equals(noticeNew.getType())) {
						Intent i = new Intent(this,
								TornevelWebDetailActivity.class);
						i.putExtra("title", "食药新闻");
						String url = ImageUtils.getImageUrl(noticeNew.getUrl());
						if (TornevelContext.getInstance().getCurrentUser() != null) {
							url += "&token="
									+ TornevelContext.getInstance()
											.getCurrentUser().getToken();
						}
						i.putExtra("url", url);
						this.startActivity(i);
					} else if ("dingdantuiguangxiaoxi".equals(noticeNew
							.getType())) {
						// For this type the notice's URL field holds the bill number; a number
						// starting with neither 2 nor 3 opens nothing.
						String billNumber = noticeNew.getUrl();
						if (billNumber.startsWith("2")) {// 销售
							Intent i = new Intent(this,
									TornevelAddOrEditOrderActivity.class);
							i.putExtra("type", 2);
							i.putExtra("isEdit", false);
							i.putExtra("billNumber", noticeNew.getUrl());
							this.startActivity(i);
						} else if (billNumber.startsWith("3")) {// 采购订单
							Intent i = new Intent(this,
									TornevelAddOrEditCaiGouOrderActivity.class);
							i.putExtra("type", 2);
							i.putExtra("isEdit", true);
							i.putExtra("billNumber", noticeNew.getUrl());
							this.startActivity(i);
						}
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	/**
	 * The first press only arms the exit and shows a toast; a second press within 2000 ms deletes
	 * the webcache directory and sends the task to the background without finishing the activity.
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			WinToast.toast(this, "再按一次退出程序");

			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					// Cancelling ends the timer's thread once the flag is reset.
					tExit.cancel();
				}
			}, 2000);
		} else {
			String cachePath = TornevelContext.getInstance().getFileSysDir(
					"webcache");
			WebViewUtils.deleteFile(new File(cachePath));
			moveTaskToBack(true);
		}
	}

}
