/*
 * Lets the user write a notification with a title, text and attached images, and send it to the
 * server through RegulatoryApi. onCreate reads the target type and cId from the launching intent,
 * along with an optional prefilled title, content and HTML tips. Images come from ShowPickDialog,
 * which starts either a gallery picker or the camera. onActivityResult passes the result to
 * setImageView or setMoreImageView, which compress the images into the cache directory off the UI
 * thread and insert them into the adapter's list. Pressing send checks the fields and posts the
 * title, content and that list, with the loading dialog shown until a callback arrives.
 */
package com.tornevel.ticket.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.lidroid.xutils.cache.MD5FileNameGenerator;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 发送通知
public class TornevelSendNotificationActivity extends TornevelBaseActivity implements View.OnClickListener {
	private TextView tips;
	private ImageView btn_back;
	private TextView send;
	private EditText et_title;
	private EditText et_content;
	private GridView gridview;
	private TornevelImageAdapter adapter;
	/**
	 * These request codes are passed to startActivityForResult and matched in onActivityResult;
	 * RESULT_CAPTURE_IMAGE serves as the camera's request code, not as a result code.
	 */
	private static final int REQUEST_CHOOSE_IMAGE = 1001;
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

	/**
	 * Holds the target of the current camera capture or gallery pick; it is kept in the saved
	 * instance state so a camera result can still find it if the activity was recreated while the
	 * camera ran.
	 */
	private Uri uri = null;
	/**
	 * Holds the cache path of the most recently added image; a non-null value lets send go ahead
	 * with empty content.
	 */
	private String picPath = null;
	private User user;
	private String type;
	private String cId;
	private TornevelLoadingDialog mDialog;

	private RegulatoryApi api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_send_notification);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		cId = intent.getStringExtra("cId");

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		tips = (TextView) findViewById(R.id.tips);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		send = (TextView) findViewById(R.id.send);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		gridview = (GridView) findViewById(R.id.gridview);

		btn_back.setOnClickListener(this);
		send.setOnClickListener(this);
		et_content.setOnClickListener(this);

		user = RegulatoryContext.getInstance().getCurrentUser();
		mDialog = new TornevelLoadingDialog(this);
		api = new RegulatoryApi(this, 60000);

		adapter = new TornevelImageAdapter(this, 20, 5, 4);
		// Seeds the list with one entry that every later insert keeps at the end, since images go
		// in at size() - 1, so image counts must subtract one.
		adapter.getImageList().add("http://www.baidu.com");
		gridview.setAdapter(adapter);

		String msgTitle = intent.getStringExtra("msgTitle");
		String msgContent = intent.getStringExtra("msgContent");
		String tipsStr = intent.getStringExtra("tips");
		if (!TextUtils.isEmpty(msgTitle)) {
			et_title.setText(msgTitle);
		}
		if (!TextUtils.isEmpty(msgContent)) {
			et_content.setText(msgContent);
		}
		if (!TextUtils.isEmpty(tipsStr)) {
			tips.setVisibility(View.VISIBLE);
			// The tips extra is read as HTML, so markup in it is rendered rather than shown as
			// text.
			CharSequence charSequence = Html.fromHtml(tipsStr);
			tips.setText(charSequence);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.send:
			if (TextUtils.isEmpty(et_title.getText().toString())) {
				WinToast.toast(this, "标题不能为空");
				return;
			}
			// Content may be empty only once an image has been added, as recorded by picPath.
			if (TextUtils.isEmpty(et_content.getText().toString()) && picPath == null) {
				WinToast.toast(this, "内容不能为空");
				return;
			}
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (mDialog != null && !mDialog.isShowing()) {
				mDialog.show();
			}
			// The whole adapter list is sent as the images, and mDialog stays visible until
			// onSuccess or onFailure dismisses it.
			api.sendNotification(user.getToken(), type, cId, et_title.getText().toString(), et_content.getText().toString(), adapter.getImageList(), new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					String statusCode;
					try {
						// statusCode 0 closes the screen, 2, 4 and 500 each show their own
						// message, and any other code shows nothing and leaves the form open; a
						// body that is not JSON or lacks statusCode only logs the exception.
						statusCode = new JSONObject(responseInfo.result.toString()).getString("statusCode");
						if (statusCode.equals("0")) {
							WinToast.toast(TornevelSendNotificationActivity.this, "发送通知成功");
							finish();
						} else if (statusCode.equals("2")) {
							WinToast.toast(TornevelSendNotificationActivity.this, R.string.token_error);
						} else if (statusCode.equals("4")) {
							WinToast.toast(TornevelSendNotificationActivity.this, R.string.create_group_text9);
						} else if (statusCode.equals("500")) {
							WinToast.toast(TornevelSendNotificationActivity.this, R.string.system_error);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					// Every transport failure shows the same message, whatever error and msg
					// contain.
					WinToast.toast(TornevelSendNotificationActivity.this, R.string.create_group_text10);
				}
			});
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CHOOSE_IMAGE:
			if (resultCode == RESULT_OK) {
				// The picked image's content Uri replaces uri; if the picker returns no Uri,
				// nothing is added.
				uri = data.getData();
				if (uri != null) {
					setImageView();
				}
			}
			break;
		case RESULT_CAPTURE_IMAGE:
			// On a cancelled or failed capture, the empty MediaStore row that ShowPickDialog
			// inserted is deleted and uri is cleared.
			if (resultCode == RESULT_OK && uri != null) {
				setImageView();
			} else if (uri != null) {
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE:
			if (data != null) {
				final ArrayList<String> list = data.getStringArrayListExtra("data");
				if (list != null && list.size() > 0) {
					// Size minus the trailing entry gives the number of images already added: with
					// 5 added (size 6), picking 4 gives 6 + 4 - 1 = 9 and is accepted, while
					// picking 5 gives 10 and rejects the whole selection.
					if (adapter.getImageList().size() + list.size() - 1 <= 9) {
						setMoreImageView(list);
					} else {
						WinToast.toast(TornevelSendNotificationActivity.this, "最多发9张图片");
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void setImageView() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				MD5FileNameGenerator generator = new MD5FileNameGenerator();
				// The cache file is named by the MD5 of the Uri path, so the same source maps to
				// the same file, and an existing copy is reused instead of being compressed again.
				final String path = RegulatoryContext.getInstance().getFileSysDir("cache") + File.separator + generator.generate(uri.getPath()) + ".jpg";
				File saveFile = new File(path);
				final boolean saved = saveFile.exists() || ImageUtils.zipImage(getContentResolver(), uri, path);
				// The adapter may only be changed and notified and the dialog dismissed on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						if (saved) {
							// Inserting at size() - 1 keeps the seeded entry last; a failed
							// compression leaves the list unchanged but still refreshes the grid.
							adapter.getImageList().add(adapter.getImageList().size() - 1, path);
							picPath = path;
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
		thread.start();
	}

	private void setMoreImageView(final ArrayList<String> list) {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Paths that do not exist or fail to compress are skipped. picPath ends up holding
				// the last added image.
				final ArrayList<String> paths = new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					File file = new File(list.get(i));
					if (file.exists()) {
						MD5FileNameGenerator generator = new MD5FileNameGenerator();
						// Each cache name is keyed on the source file path, so re-picking the same
						// file reuses its earlier compressed copy.
						String path = RegulatoryContext.getInstance().getFileSysDir("cache") + File.separator + generator.generate(list.get(i)) + ".jpg";
						File saveFile = new File(path);
						if (saveFile.exists() || ImageUtils.zipImage(file, path)) {
							paths.add(path);
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						if (!paths.isEmpty()) {
							adapter.getImageList().addAll(adapter.getImageList().size() - 1, paths);
							picPath = paths.get(paths.size() - 1);
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
		thread.start();
	}

	public void ShowPickDialog() {
		// The negative button opens ChoosePictureActivity, whose result carries the chosen paths
		// in the data extra; the positive button starts the camera.
		new AlertDialog.Builder(this).setTitle("选择图片...").setNegativeButton("相册", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 获得图片
				Intent intent = new Intent(TornevelSendNotificationActivity.this, ChoosePictureActivity.class);
				startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
			}
		}).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// 拍照
				uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());

				// uri was just set to a new MediaStore row that the camera writes into through
				// EXTRA_OUTPUT; onActivityResult then either compresses it or deletes the row.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			}
		}).show();
	}
}
