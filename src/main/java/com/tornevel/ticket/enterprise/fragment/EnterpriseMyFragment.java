/*
 * Builds the enterprise user's profile screen. init parses the logged-in User from the JSON stored
 * under LONGIN_USER into userGlobal, fills the name, unit, avatar and expiry views, and wires
 * every row to onClick. onClick routes each tapped view to an action: logout, update check,
 * sharing, a scan to add a friend, or an avatar change. An avatar change runs as a chain of
 * activity results: camera or gallery, then crop, then setPicToView, which writes usericon.png in
 * the cache dir and uploads it. A broadcast receiver, registered per view, keeps the expiry text
 * current.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.CaptureActivity;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.activity.TornevelFeedBackActivity;
import com.tornevel.ticket.activity.TornevelLoginActivity;
import com.tornevel.ticket.activity.TornevelResetPasswordActivity;
import com.tornevel.ticket.activity.TornevelUserInfoActivity;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.ui.TornevelPopWindow;
import com.tornevel.ticket.ui.WinToast;
import com.tornevel.ticket.utils.DBUtils;
import com.tornevel.ticket.utils.ShareUtils;
import com.tornevel.ticket.utils.UpdateApp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for all of its own rows. init dereferences userGlobal without a check, so a saved
 * LONGIN_USER entry is a precondition for showing this screen.
 */
public class EnterpriseMyFragment extends Fragment implements View.OnClickListener {
	private View mainView;
	private LinearLayout about_us;
	private LinearLayout help;
	private LinearLayout version_check;
	private LinearLayout join;
	private LinearLayout cancellation;
	private LinearLayout reset_pwd;
	private ImageView qr_code_info;
	private BitmapUtils bu;
	private ImageView user_icon;
	private TextView name;
	private TextView unit;
	/**
	 * Logged-in user parsed from stored JSON; after a successful avatar upload setPicToView
	 * changes it and writes it back under the same key.
	 */
	private User userGlobal;
	private TornevelLoadingDialog mDialog;
	private RelativeLayout user_layout;
	/**
	 * Own RegulatoryApi built in init with a 60 * 1000 constructor argument; it is used only for
	 * the avatar upload, while friend requests go through the shared instance from
	 * RegulatoryContext.
	 */
	private RegulatoryApi api;
	/**
	 * Fixed cache file name shared by the camera output and the cropped bitmap; a successful
	 * upload renames the file to the server's name.
	 */
	public static final String userIcon = "usericon.png";

	// 从相册选取
	private static final int TAKEPICTURERESULTCODE = 1;
	// 拍照
	private static final int TAKEPHOTORESULTCODE = 2;
	// 剪切图片
	private static final int TAKEZOOMRESULTCODE = 3;
	private ImageView btn_add;

	private RefreshMessageBroadcastReciver receiver;
	/**
	 * Action the receiver filters on; senders put the new expiry text in the "time" extra.
	 */
	public static final String ACTION_REFRESH_OVERDUE_INFO = "refresh_overdue_info";
	private TextView date_time;
	private TextView want_overdue;

	/**
	 * Share service created in init; the default branch of onActivityResult also uses it to find
	 * SSO handlers by request code.
	 */
	UMSocialService mController;

	/**
	 * Undoes the registration made in onCreateView, so each created view holds one receiver and
	 * rebuilt views don't stack them.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}

	}

	/**
	 * 初始化组件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_enterprise_my, container,
				false);
		// Runs before the receiver is registered so that date_time already exists when a broadcast
		// arrives.
		init(mainView);
		// 注册过期时间广播接受者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_REFRESH_OVERDUE_INFO);
		receiver = new RefreshMessageBroadcastReciver();
		getActivity().registerReceiver(receiver, intentFilter);
		return mainView;
	}

	private void init(View mainView) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		ShareUtils.initShare(mController, getActivity());
		api = new RegulatoryApi(getActivity(), 60 * 1000);
		user_icon = (ImageView) mainView.findViewById(R.id.user_icon);
		name = (TextView) mainView.findViewById(R.id.name);
		unit = (TextView) mainView.findViewById(R.id.unit);

		about_us = (LinearLayout) mainView.findViewById(R.id.about_us);
		help = (LinearLayout) mainView.findViewById(R.id.help);
		version_check = (LinearLayout) mainView
				.findViewById(R.id.version_check);
		join = (LinearLayout) mainView.findViewById(R.id.join);
		cancellation = (LinearLayout) mainView.findViewById(R.id.cancellation);
		reset_pwd = (LinearLayout) mainView.findViewById(R.id.reset_pwd);

		qr_code_info = (ImageView) mainView.findViewById(R.id.qr_code_info);
		user_layout = (RelativeLayout) mainView.findViewById(R.id.user_layout);

		btn_add = (ImageView) mainView.findViewById(R.id.btn_add);
		date_time = (TextView) mainView.findViewById(R.id.date_time);

		want_overdue = (TextView) mainView.findViewById(R.id.want_overdue);

		btn_add.setOnClickListener(this);
		user_layout.setOnClickListener(this);
		qr_code_info.setOnClickListener(this);
		user_icon.setOnClickListener(this);
		help.setOnClickListener(this);
		version_check.setOnClickListener(this);
		join.setOnClickListener(this);
		cancellation.setOnClickListener(this);
		about_us.setOnClickListener(this);
		reset_pwd.setOnClickListener(this);
		want_overdue.setOnClickListener(this);

		// A missing key leaves userGlobal null.
		String userJson = RegulatoryContext.getInstance()
				.getSharedPreferences().getString("LONGIN_USER", null);
		if (userJson != null) {
			Gson gson = new Gson();
			userGlobal = gson.fromJson(userJson, User.class);
		}

		bu = new BitmapUtils(getActivity(), RegulatoryContext.getInstance()
				.getFileSysDir("cache"));
		bu.configDefaultLoadingImage(R.drawable.default_face);
		bu.configDefaultLoadFailedImage(R.drawable.default_face);
		mDialog = new TornevelLoadingDialog(getActivity());

		name.setText(userGlobal.getUserRealName());
		unit.setText(userGlobal.getEntityName());

		// The portrait value is a server path whose last segment names a local cache file; for
		// example "/upload/x/b.png" gives "b.png". The cached file is shown when present,
		// otherwise the image is loaded from httppath + portrait.
		if (!TextUtils.isEmpty(userGlobal.getPortrait())) {
			String newFileName = userGlobal.getPortrait().substring(
					userGlobal.getPortrait().lastIndexOf(File.separator) + 1);
			File newFile = new File(RegulatoryContext.getInstance()
					.getFileSysDir("cache"), newFileName);
			if (newFile.exists()) {
				// 以本地缓存出显示
				bu.display(user_icon, newFile.getAbsolutePath());
			} else {
				bu.display(user_icon,
						new StringBuilder().append(userGlobal.getHttppath())
								.append(userGlobal.getPortrait()).toString());
			}
		}
		// Only ischarge "1" shows the charge-to date; any other value, including empty or null,
		// shows forever_tips and hides the renewal row.
		if (!TextUtils.isEmpty(userGlobal.getIscharge())
				&& userGlobal.getIscharge().equals("1")) {
			date_time.setText(userGlobal.getChargetodate());
		} else {
			date_time.setText(getString(R.string.forever_tips));
			want_overdue.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * Gallery uses request 1 and camera request 2. The camera writes its full image to
	 * cache/usericon.png through EXTRA_OUTPUT, so onActivityResult reads the image back from that
	 * path, not from the result intent.
	 */
	private void ShowPickDialog() {
		new AlertDialog.Builder(getActivity()).setTitle("设置头像...")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, TAKEPICTURERESULTCODE);
					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(
								MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(RegulatoryContext
										.getInstance().getFileSysDir("cache"),
										userIcon)));
						startActivityForResult(intent, TAKEPHOTORESULTCODE);
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.version_check:
			// Requires the host activity to be a TornevelBaseActivity.
			TornevelBaseActivity activity = (TornevelBaseActivity) getActivity();
			UpdateApp.checkUpdate(
					activity,
					RegulatoryContext.getInstance().getCurrentUser().getToken());
			break;
		case R.id.cancellation:
			// Clears the saved credentials with commit, which writes them before the activity is
			// finished below.
			final SharedPreferences.Editor editor = RegulatoryContext
					.getInstance().getSharedPreferences().edit();
			// 清空保存的用户名和密码
			editor.putString("USERNAME", "");
			editor.putString("PASSWORD", "");
			// 提交保存密码操作
			editor.commit();

			// Removes push tags made from the first 4 and the first 6 characters of stepCode. For
			// example "123456789" removes "1234" and "123456"; a 5-character code removes only the
			// 4-character tag, and a shorter code removes none.
			if (!TextUtils.isEmpty(userGlobal.getStepCode())
					&& userGlobal.getStepCode().length() >= 4) {
				XGPushManager.deleteTag(getActivity().getApplication(),
						userGlobal.getStepCode().substring(0, 4));

				if (userGlobal.getStepCode().length() >= 6) {
					XGPushManager.deleteTag(getActivity().getApplication(),
							userGlobal.getStepCode().substring(0, 6));
				}
			}
			// Push and IM sessions end before the login screen opens and this activity finishes.
			XGPushManager.unregisterPush(getActivity().getApplication());
			RongIM.getInstance().disconnect();

			intent = new Intent(getActivity(), TornevelLoginActivity.class);
			getActivity().startActivity(intent);
			getActivity().finish();
			break;
		case R.id.user_icon:
			ShowPickDialog();
			break;
		case R.id.qr_code_info:
			// 个人二维码
			TornevelPopWindow.showQrCodeInfoPopwindow(
					getActivity(), mainView, bu, userGlobal);
			break;
		case R.id.btn_add:
			intent = new Intent(getActivity(), CaptureActivity.class);
			// 99 is the request code handled by the scan branch of onActivityResult.
			startActivityForResult(intent, 99);
			break;
		case R.id.user_layout:
			intent = new Intent(getActivity(), TornevelUserInfoActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.want_overdue:
			// The saved password defaults to "" when missing. The whole "?token=...&psw=..." query
			// is URL-encoded and appended as the value of the page's url parameter.
			String psw = RegulatoryContext.getInstance()
					.getSharedPreferences()
					.getString("PASSWORD", "");
			String url = "http://www.portal.example/PortalSystem/PortalMapWap/index.jsp?url=PayReNew.html"
					+ URLEncoder
							.encode("?token="
									+ RegulatoryContext.getInstance()
											.getCurrentUser().getToken()
									+ "&psw=" + psw);
			intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("isShowTitle", false);
			startActivity(intent);
			break;
		case R.id.about_us:
			intent = new Intent(getActivity(), TornevelWebDetailActivity.class);
			intent.putExtra("title", "关于我们");
			intent.putExtra("url", "http://www.portal.example/qyx.html");
			getActivity().startActivity(intent);
			break;
		case R.id.join:
			mController.registerListener(new SocializeListeners.SnsPostListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
				}
			});
			// Limits the share panel to these four platforms before it opens; the registered
			// listener does nothing with the results.
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
					SHARE_MEDIA.QZONE);
			mController.openShare(getActivity(), false);
			break;
		case R.id.help:
			intent = new Intent(getActivity(), TornevelFeedBackActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.reset_pwd:
			intent = new Intent(getActivity(),
					TornevelResetPasswordActivity.class);
			getActivity().startActivity(intent);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Drives the avatar chain: camera (2) or gallery (1) results go to startPhotoZoom, whose
		// crop result (3) goes to setPicToView. 99 is the scan, and any other code is passed to
		// the SSO handler.
		switch (requestCode) {
		case TAKEPHOTORESULTCODE:
			// 拍照
			File temp = new File(RegulatoryContext.getInstance()
					.getFileSysDir("cache"), userIcon);
			// The camera returns no bitmap here; the photo is the EXTRA_OUTPUT file, used only on
			// RESULT_OK.
			if (resultCode == Activity.RESULT_OK) {
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case TAKEPICTURERESULTCODE:
			// 读取相册图片
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case TAKEZOOMRESULTCODE:
			if (data != null) {
				setPicToView(data);
			}
			break;
		// 扫码添加好友
		case 99:
			if (resultCode == Activity.RESULT_OK) {
				String scanStr = data.getStringExtra("RESULT");
				if (!TextUtils.isEmpty(scanStr)) {
					// Keeps the text after the first "?". For example "x?alice" becomes "alice",
					// and "a?" becomes an empty string. A string with no "?" or with "?" at index
					// 0 is kept whole.
					int index = scanStr.indexOf("?");
					if (index > 0 && scanStr.length() > index) {
						scanStr = scanStr.substring(index + 1);
					}
					// Already a friend per the local DB: shows a toast and sends nothing. The
					// early return also skips super.onActivityResult.
					if (DBUtils.checkIsMyFriend(userGlobal.getUserName(),
							scanStr)) {
						WinToast.toast(getActivity(), R.string.add_friend_text7);
						return;
					}
					// The extra JSON describes the requester with state "Request"; the message
					// text is the real name plus a localized suffix.
					JSONObject json = null;
					try {
						json = new JSONObject();
						json.put("userName", userGlobal.getUserName());
						json.put("userRealName", userGlobal.getUserRealName());
						json.put("portrait", userGlobal.getPortrait());
						json.put("state", "Request");

					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (json != null) {
						if (mDialog != null && !mDialog.isShowing()) {
							mDialog.show();
						}
						String extra = json.toString();
						String content = userGlobal.getUserRealName()
								+ getResources().getString(
										R.string.activity_add_friend_and_group_4);
						// Sends to scanStr as the target user; the dialog shown above is closed in
						// both callbacks.
						RegulatoryContext
								.getInstance()
								.getRegulatoryApi()
								.publishMsg(userGlobal.getToken(),
										"yanzhengxiaoxi", scanStr, extra,
										content, new RequestCallBack<Object>() {

											@Override
											public void onSuccess(
													ResponseInfo<Object> responseInfo) {
												if (mDialog != null) {
													mDialog.dismiss();
												}
												try {
													JSONObject jo = new JSONObject(
															responseInfo.result
																	.toString());
													// statusCode picks the toast: 200, 1, 2, 3, 4 and
													// 500 each map to their own string resource, and any
													// other value maps to a generic one. 3 shows the
													// same message as the local already-friend check. A
													// body without statusCode throws JSONException, so
													// no toast is shown.
													String statusCode = jo
															.getString("statusCode");
													if (statusCode
															.equals("200")) {
														WinToast.toast(
																getActivity(),
																R.string.activity_add_friend_and_group_1);
													} else if (statusCode
															.equals("1")) {
														WinToast.toast(
																getActivity(),
																R.string.token_error);
													} else if (statusCode
															.equals("2")) {
														WinToast.toast(
																getActivity(),
																R.string.add_friend_text6);
													} else if (statusCode
															.equals("3")) {
														WinToast.toast(
																getActivity(),
																R.string.add_friend_text7);
													} else if (statusCode
															.equals("4")) {
														WinToast.toast(
																getActivity(),
																R.string.add_friend_text8);
													} else if (statusCode
															.equals("500")) {
														WinToast.toast(
																getActivity(),
																R.string.system_error);
													} else {
														WinToast.toast(
																getActivity(),
																R.string.activity_add_friend_and_group_2);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

											@Override
											public void onFailure(
													HttpException error,
													String msg) {
												if (mDialog != null) {
													mDialog.dismiss();
												}
												WinToast.toast(
														getActivity(),
														R.string.create_group_text10);
											}
										});
					}

				} else {
					Toast.makeText(getActivity(),
							"不支持当前一维码或二维码格式!", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getActivity(), "扫描取消", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getActivity(), "扫描异常", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// Request codes not matched above may belong to share SSO logins; a null handler means the
		// result is ignored.
		default:
			/**使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片大小
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 1:1, 150x150 image with return-data true, so the bitmap comes
		// back in the result's "data" extra, which setPicToView reads, instead of as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, TAKEZOOMRESULTCODE);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		// Missing extras or a null bitmap end the method before the dialog is shown.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// 取得裁剪后的图片
			Bitmap photo = extras.getParcelable("data");

			if (photo != null) {
				// The dialog shown here is closed by the upload callbacks, or by the else branch
				// when there is no user.
				if (mDialog != null && !mDialog.isShowing()) {
					mDialog.show();
				}
				FileOutputStream stream = null;
				try {
					// 新建文件
					File newFile = new File(RegulatoryContext.getInstance()
							.getFileSysDir("cache"), userIcon);
					if (!newFile.exists()) {
						newFile.createNewFile();
					}
					// FileOutputStream truncates an existing usericon.png, so a new crop replaces
					// an earlier one.
					stream = new FileOutputStream(newFile);
					photo.compress(Bitmap.CompressFormat.PNG, 100, stream);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// Shows the cropped bitmap at once, before the server answers.
				user_icon.setImageBitmap(photo);
				// xUtil上传图片

				if (userGlobal != null) {
					api.picUpload(
							userGlobal.getToken(),
							new File(RegulatoryContext.getInstance()
									.getFileSysDir("cache"), userIcon),
							new RequestCallBack<Object>() {

								@Override
								public void onSuccess(
										ResponseInfo<Object> responseInfo) {
									if (mDialog != null) {
										mDialog.dismiss();
									}
									JSONObject jo;
									try {
										jo = new JSONObject(
												responseInfo.result.toString());
										String statusCode = jo
												.getString("statusCode");
										// On "0", result holds the new server portrait path. It
										// updates both userGlobal and the context's current user,
										// refreshes the IM user cache with httppath + portrait,
										// and saves userGlobal under LONGIN_USER. Any other code
										// only closes the dialog.
										if (statusCode.equals("0")) {
											// 成功
											userGlobal.setPortrait(jo
													.getString("result"));
											RegulatoryContext.getInstance()
													.getCurrentUser()
													.setPortrait(
															jo.getString("result"));
											UserInfo userInfo = new UserInfo(
													userGlobal.getUserName(),
													userGlobal.getUserRealName(),
													Uri.parse(new StringBuilder()
															.append(userGlobal
																	.getHttppath())
															.append(userGlobal
																	.getPortrait())
															.toString()));

											// 强制刷新RongIM缓存
											if (RongIM.getInstance() != null) {
												RongIM.getInstance()
														.refreshUserInfoCache(
																userInfo);
											}

											// 更新本地数据
											Gson gson = new Gson();
											String result = gson.toJson(userGlobal);
											RegulatoryContext
													.getInstance()
													.getSharedPreferences()
													.edit()
													.putString(
															"LONGIN_USER",
															result).commit();
											// Renames usericon.png to the last segment of the new
											// path, matching the file name init looks for. If the
											// rename doesn't happen, init loads the image from the
											// server instead.
											String newFileName = jo.getString("result").substring(
													jo.getString("result")
															.lastIndexOf(
																	File.separator) + 1);
											File newFile = new File(RegulatoryContext
													.getInstance()
													.getFileSysDir("cache"),
													newFileName);
											File oldFile = new File(RegulatoryContext
													.getInstance()
													.getFileSysDir("cache"),
													userIcon);
											oldFile.renameTo(newFile);
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// The cropped bitmap stays on screen and the file keeps its
									// fixed name, so a later crop overwrites it.
									WinToast.toast(getActivity(),
											R.string.upload_usericon_error);

									if (mDialog != null) {
										mDialog.dismiss();
									}
								}
							});
				} else {
					// Without a user nothing is uploaded; only the dialog is closed.
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}

			}
		}

	}

	// 接受过期时间的广播
	private class RefreshMessageBroadcastReciver extends BroadcastReceiver {

		/**
		 * Writes the broadcast's time into date_time, the same view init filled from the stored
		 * user; an empty or missing extra keeps the current text.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_REFRESH_OVERDUE_INFO)) {
				String time = intent.getStringExtra("time");
				if (!TextUtils.isEmpty(time)) {
					date_time.setText(time);
				}
			}
		}
	}
}
