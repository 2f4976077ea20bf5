/*
 * Base for the app's screens: it hides the support action bar, initializes TornevelContext and
 * keeps the static context pointing at the most recently created or resumed screen. It offers an
 * optional title bar from the ui_menu layout stacked above the content, setters that forward to
 * that bar, and an empty-state view with a refresh button. A shared static handler dispatches on
 * arg1 to the update dialog, a toast, a token fetch loop, or the sending activity's
 * processMessage. Static onLogin and onLogout bind and unbind the current user's JPush alias and
 * step-code prefix tags. The static members read context, so a screen must have set it first.
 */
package com.tornevel.ticket.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.NetWorkUtils;
import com.tornevel.ticket.common.utils.StatusBarUtil;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.main.view.MenuView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.user.activity.TornevelLoginActivity;
import com.tornevel.ticket.my.bean.User;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class TornevelBaseActivity extends TornevelSystemBaseActivity {

	/**
	 * This arg1 code sends the handler to RongIMConnect; the same code reschedules that method
	 * after a failed fetch.
	 */
	private static final int MESSAGE_RECONNECT_IM = 2344;
	public static final String TARGET_CLASS = "target_class";

	/**
	 * Stays null unless setContentView(id, true) built the title bar; most setters then do
	 * nothing.
	 */
	private MenuView menu;
	/**
	 * Looked up lazily by the show and hide methods, so the first rootView passed decides which
	 * default_layout is used from then on.
	 */
	private View defaultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		TornevelContext.init(this.getApplicationContext());
		// The static context is also updated in onResume, so it follows the screen the user
		// currently sees.
		context = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setStatusBar();
	}

	//设置状态栏
	private void setStatusBar()
	{
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarColor(this, R.color.system_text_color);
	}

	/**
	 * With a title, the menu and the content are stacked in a full-size vertical LinearLayout. The
	 * content is inflated against ll without being attached, which keeps its XML layout params,
	 * and its root must be a ViewGroup for the cast.
	 */
	public void setContentView(int layoutResID, boolean isTitleNeeded) {
		if (isTitleNeeded) {
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			menu = (MenuView) LayoutInflater.from(this).inflate(R.layout.ui_menu, ll, false);
			ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, ll, false);
			ll.addView(menu);
			ll.addView(contentView);
			super.setContentView(ll);
		} else {
			super.setContentView(layoutResID);
		}
		setStatusBar();
		// Keeps the soft keyboard closed when the screen opens, whichever layout variant is used.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void setLeftLinearLayoutVisibility(int visibility) {
		if (menu != null) {
			menu.setLeftLinearLayoutVisibility(visibility);
		}
	}

	public void setTitle(String title) {
		if (menu != null) {
			// Setting a title also makes a hidden bar visible again.
			menu.setVisibility(View.VISIBLE);
			menu.setTitle(title);
		}
	}

	public void setTitleVisibility(int visibility){
		if (menu!=null){
			menu.setVisibility(visibility);
		}
	}

	public void setRightText(String text){
		if (menu!=null){
			menu.setRightText(text);
		}
	}

	public void setRightIcon(int id){
		if (menu!=null){
			menu.setRightIcon(id);
		}
	}

	/**
	 * These two listener setters require the title bar to have been built by setContentView(id,
	 * true).
	 */
	public void setRightTextClickListener(View.OnClickListener listener){
		menu.setRightTextClickListener(listener);
	}

	public void setRightIconClickListener(View.OnClickListener listener){
		menu.setRightIconClickListener(listener);
	}

	public MenuView getMenu(){
		return this.menu;
	}

	public boolean isConnect() {
		return NetWorkUtils.isConnect(this);
	}

	public <T extends View> T findView(int id) {
		// The unchecked cast takes T from the assignment target, so a wrong type throws
		// ClassCastException at the caller.
		return (T) findViewById(id);
	}

	@Override
	protected void onDestroy() {
		// The update dialog is dismissed only when the screen being destroyed is the one the
		// static context points at.
		if (context == this) {
			if (UpdateApp.dialog != null && UpdateApp.dialog.isShowing()) {
				UpdateApp.dialog.dismiss();
			}
		}
		super.onDestroy();
	}

	public void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	public void sendEmputyMessage(int what) {
		// The code goes into both what and arg1 and obj stays null, so a code that is not handled
		// by name reaches the default branch and does nothing.
		handler.sendMessage(handler.obtainMessage(what, what, 0));
	}

	public void onRefresh(){

	}

	/**
	 * 消息处理
	 */
	public void processMessage(Message msg) {

	}

	protected void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		context = this;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public static Activity context;

	/**
	 * The handler dispatches on arg1, not what. sendEmputyMessage puts its code in arg1 too, with
	 * obj null.
	 */
	public static final Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
				// Case 32 shows the update dialog and case 33 toasts the bundle's "data" string,
				// both on the static context.
				case 32:
					UpdateApp.ShowUpdateDialog(context);
					break;
				case 33:
					WinToast.toast(context, msg.getData().getString("data"));
					break;
				case MESSAGE_RECONNECT_IM:
					RongIMConnect();
					break;
				default:
					// msg.obj must be an TornevelBaseActivity or null, otherwise the cast throws.
					TornevelBaseActivity activity = (TornevelBaseActivity) msg.obj;
					if (activity != null) {
						activity.processMessage(msg);
					}
					break;
			}
		}
	};

	/**
	 * 登录成功之后的操作：绑定alias，tag等
	 */
	public static void onLogin() {
		User user = TornevelContext.getInstance().getCurrentUser();
		TornevelContext.getInstance().getApplication();
		// Push alias and tags are rebound only when a user is logged in.
		if (user != null) {
			reconnect();
		}
	}

	/**
	 * 退出登录之后的操作：解绑alias，tag等
	 */
	public static void onLogout() {
		User user = TornevelContext.getInstance().getCurrentUser();
		// With no current user there is nothing to unbind.
		if (user != null) {
			// 解绑alias
			JPushInterface.deleteAlias(context.getApplicationContext(), 11001);
			// 解绑tag标签
			if (!TextUtils.isEmpty(user.getStepCode())) {
				Set<String> tagSets = new TreeSet<>();
				// Tags are the step code's prefixes of length 4, 6, 8 and 10, as far as its length
				// allows. For example, "1234567" gives "1234" and "123456", and a code shorter
				// than four characters sends no call.
				if (user.getStepCode().length() >= 4) {
					tagSets.add(user.getStepCode().substring(0, 4));
					if (user.getStepCode().length() >= 6) {
						tagSets.add(user.getStepCode().substring(0, 6));
						if (user.getStepCode().length() >= 8) {
							tagSets.add(user.getStepCode().substring(0, 8));
							if (user.getStepCode().length() >= 10) {
								tagSets.add(user.getStepCode().substring(0, 10));
							}
						}
					}
					JPushInterface.deleteTags(context.getApplicationContext(), 11005, tagSets);
				}
			}
		}
	}

	/**
	 * 检查用户登录相关信息
	 */
	public boolean checkIsLogin() {
		boolean flag = false;
		// Without a user the login screen is opened and false is returned, so the caller can stop
		// its action.
		if (TornevelContext.getInstance().getCurrentUser() == null) {
			startActivity(new Intent(context, TornevelLoginActivity.class));
		} else {
			flag = true;
		}
		return flag;
	}

	public void showNoDataDefaultView(View rootView) {
		if (defaultView == null) {
			defaultView = rootView.findViewById(R.id.default_layout);
			rootView.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onRefresh();
				}
			});
			// the empty note of a layout shared with the own version starts without its 重新加载
			rootView.findViewById(R.id.refresh_btn).setVisibility(View.VISIBLE);
		}
		// Later calls only toggle visibility, because the lookup and listener run once.
		defaultView.setVisibility(View.VISIBLE);
	}

	public void hideNoDataDefaultView(View rootView) {
		if (defaultView == null) {
			defaultView = rootView.findViewById(R.id.default_layout);
			rootView.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onRefresh();
				}
			});
			// the empty note of a layout shared with the own version starts without its 重新加载
			rootView.findViewById(R.id.refresh_btn).setVisibility(View.VISIBLE);
		}
		defaultView.setVisibility(View.GONE);
	}

	/**
	 * 重新绑定alias，tag
	 */
	private static void reconnect() {
		User user = TornevelContext.getInstance().getCurrentUser();
		// 绑定alias
		JPushInterface.setAlias(context.getApplicationContext(), 11001, user.getUserName());
		// 绑定tag标签
		JPushInterface.cleanTags(context.getApplicationContext(), 11005);
		if (user != null && !TextUtils.isEmpty(user.getStepCode())) {
			Set<String> tagSets = new TreeSet<>();
			// For example, the step code "0102030405" yields "0102", "010203", "01020304" and
			// "0102030405".
			if (user.getStepCode().length() >= 4) {
				tagSets.add(user.getStepCode().substring(0, 4));
				if (user.getStepCode().length() >= 6) {
					tagSets.add(user.getStepCode().substring(0, 6));
					if (user.getStepCode().length() >= 8) {
						tagSets.add(user.getStepCode().substring(0, 8));
						if (user.getStepCode().length() >= 10) {
							tagSets.add(user.getStepCode().substring(0, 10));
						}
					}
				}
				JPushInterface.addTags(context.getApplicationContext(), 11005, tagSets);
			}
		}
	}

	// Token为空时重新获取,失败则30秒后重试
	private static void RongIMConnect() {
		// A logged-out state stops the retry loop.
		if(TornevelContext.getInstance().getCurrentUser()==null){
			return;
		}
		String token = Preferences.getRyToken();
		// A saved non-empty token means nothing is fetched.
		if (token != null && !token.equals("")) {
			return;
		} else {
			// getRyToken returns its response string directly, so the request runs on a new
			// thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = HttpManager.UserHttp().getRyToken(TornevelContext.getInstance().getCurrentUser().getToken(),
							TornevelContext.getInstance().getCurrentUser().getUserRealName(), "");
					if (result != null && !result.equals("")) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(result);
							String status = jsonObject.getString("status");
							if (status.equals("0")) {
								String ryToken = jsonObject.getString("result");
								Preferences.setRyToken(ryToken);
								// The recursive call now finds the saved token and returns, which
								// ends the loop.
								RongIMConnect();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Any failure, such as an empty response, a non-zero status or bad JSON, posts
					// MESSAGE_RECONNECT_IM after 30,000 ms, and the handler then calls
					// RongIMConnect again.
					Message msg = handler.obtainMessage();
					msg.arg1 = MESSAGE_RECONNECT_IM;
					handler.sendMessageDelayed(msg, 1000 * 30);
				}
			}).start();
		}
	}
}
