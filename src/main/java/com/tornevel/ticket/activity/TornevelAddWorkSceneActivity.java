/*
 * Lets a user post a work-scene record with text, up to nine pictures, the visited unit and the
 * application's current location, then opens a scoring web page for the new record. onCreate reads
 * the logged-in user from shared preferences, starts the location client and seeds the image
 * adapter. ShowPickDialog starts either a camera capture or a gallery picker. onActivityResult
 * hands the results to setImageView or setMoreImageView, which compress pictures on a worker
 * thread and insert the cached copies into the adapter on the UI thread. onClick validates input
 * and calls addWorkScene, whose callback opens the scoring page when the status is "0".
 */
package com.tornevel.ticket.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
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

public class TornevelAddWorkSceneActivity extends TornevelBaseActivity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView send,location;
	private GridView gridview;
	private EditText et_content;
	private TornevelImageAdapter adapter;
	/**
	 * Request codes that ShowPickDialog starts with and onActivityResult switches on.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	private User user;
	/**
	 * Content URI of the MediaStore row the camera writes into; onSaveInstanceState keeps it so
	 * the capture result can still be found after the activity is recreated.
	 */
	private Uri uri = null;
	/**
	 * Path of the most recently added compressed picture; a non-null value lets a post go through
	 * with empty text.
	 */
	private String picPath = null;
	private RegulatoryApi api;
	private TornevelLoadingDialog mDialog;
	private TornevelApplication application;
	private EditText compNameET;
	/**
	 * When compNo arrives in the intent the unit field is locked to compName; otherwise both are
	 * taken from the field at send time.
	 */
	private String compNo,compName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the pending camera URI saved in onSaveInstanceState, so a capture started
			// before recreation is not lost.
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_work_scene);
		
		compNo = getIntent().getStringExtra("compNo");
		compName = getIntent().getStringExtra("compName");
		application = (TornevelApplication) getApplication();
		// The post later reads application.latitude, longitude and address, so location updates
		// are started as soon as the screen opens.
		if(application.mLocationClient!=null){
			application.mLocationClient.start();
		}
		btn_back = (ImageView) findViewById(R.id.btn_back);
		send = (TextView) findViewById(R.id.send);
		location = (TextView) findViewById(R.id.location);
		et_content = (EditText) findViewById(R.id.et_content);
		compNameET = (EditText) findViewById(R.id.compName);
		gridview = (GridView) findViewById(R.id.gridview);
		if(!TextUtils.isEmpty(compNo)){
			compNameET.setText(compName);
			compNameET.setEnabled(false);
		}
		btn_back.setOnClickListener(this);
		send.setOnClickListener(this);
		
		String userStr = RegulatoryContext.getInstance().getSharedPreferences().getString("LONGIN_USER", "");
		Gson gson = new Gson();
		user = gson.fromJson(userStr, User.class);
		mDialog = new TornevelLoadingDialog(this);
		
		api = new RegulatoryApi(this,60000);
		
		// Seeds the image list with one entry that stays last: every insert goes at size() - 1, in
		// front of it, and the nine-picture limit in onActivityResult subtracts it.
		adapter = new TornevelImageAdapter(this, 20, 5, 4);
		adapter.getImageList().add("http://www.baidu.com");
		gridview.setAdapter(adapter);
		
		
		location.setText(application.address);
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
			this.finish();
			break;
		case R.id.send:
			// The unit is checked only when no compNo came in the intent; setting compNo to ""
			// sends a typed unit name with an empty number.
			if(TextUtils.isEmpty(compNo)){
				if(TextUtils.isEmpty(compNameET.getText().toString())){
					WinToast.toast(this, "受访单位不能为空");
					return;
				}
				compNo = "";
				compName = compNameET.getText().toString();
			}
			// Text may be empty only if at least one picture was added, which picPath records.
			if(TextUtils.isEmpty(et_content.getText().toString())&&picPath==null){
				WinToast.toast(this, "内容不能为空");
				return;
			}
			//收起软键盘
			getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (mDialog != null && !mDialog.isShowing()) {
				mDialog.show();
			}
			// The dialog stays up until one of the callbacks dismisses it; the adapter's whole
			// image list is sent as the picture set.
			api.addWorkScene(user.getToken(), user.getUserRealName(), user.getPortrait(), et_content.getText().toString(), String.valueOf(application.latitude), String.valueOf(application.longitude), application.address,adapter.getImageList(),compNo,compName,new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> response) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					try {
						JSONObject obj = new JSONObject(response.result.toString());
						String statusCode = obj.getString("statusCode");
						// On "0" the result value is the new record's id; it goes to the web page
						// under key "WorkSceneId" and this screen finishes. Codes "3", "4" and
						// "500" only show a message, and any other code just closes the dialog.
						if (statusCode.equals("0")) {
							String value = obj.getString("result");
							Intent intent = new Intent(TornevelAddWorkSceneActivity.this,TornevelWebDetailActivity.class);
							intent.putExtra("url", "https://www.app-server.example/AppSystem/formsAction.do?action=addPingfen&token="+user.getToken());
							intent.putExtra("title", "现场评分");
							intent.putExtra("key", "WorkSceneId");
							intent.putExtra("value", value);
							startActivity(intent);
							finish();
						}else if (statusCode.equals("3")) {
							WinToast.toast(TornevelAddWorkSceneActivity.this, R.string.token_error);
						}else if (statusCode.equals("4")) {
							WinToast.toast(TornevelAddWorkSceneActivity.this, R.string.create_group_text9);
						}else if (statusCode.equals("500")) {
							WinToast.toast(TornevelAddWorkSceneActivity.this, R.string.system_error);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException exception, String message) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					WinToast.toast(TornevelAddWorkSceneActivity.this, R.string.create_group_text10);
				}
			});
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RESULT_CAPTURE_IMAGE:
			// A cancelled or failed capture deletes the empty MediaStore row that ShowPickDialog
			// inserted, so no blank image is left behind.
			if (resultCode == RESULT_OK) {
				if (uri != null) {
					setImageView();
				}
			} else if (uri != null) {
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE:
			if (data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("data");
				if (list != null && list.size() > 0) {
					// Example: the seed entry plus three pictures gives size 4; picking six more
					// gives 4 + 6 - 1 = 9 and is accepted, while picking seven gives 10 and is
					// refused with a toast.
					if (adapter.getImageList().size()+list.size()-1<=9) {
						setMoreImageView(list);
					}else{
						WinToast.toast(this, "最多发表9张图片");
					}
				}
			}
			break;
		}
	}
	
	private void setImageView() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
		// Compression runs off the UI thread; the adapter list is changed only inside
		// runOnUiThread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<String> paths = new ArrayList<String>();
				MD5FileNameGenerator md5File = new MD5FileNameGenerator();
				// The cache file is named by the MD5 of the URI path, so a URI already compressed
				// reuses the existing file; if zipImage fails, nothing is added.
				String path = RegulatoryContext.getInstance().getFileSysDir("cache") + File.separator + md5File.generate(uri.getPath()) + ".jpg";
					File sd = new File(path);
					if (sd.exists()) {
						paths.add(path);
					}  else {
						if (ImageUtils.zipImage(getContentResolver(), uri, path)) {
							paths.add(path);
						}
					}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						// Inserting at size() - 1 keeps the seeded entry last.
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, paths);
						if (!paths.isEmpty()) {
							picPath = paths.get(paths.size() - 1);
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
				final ArrayList<String> paths = new ArrayList<String>();
				// Paths whose file no longer exists are skipped and pictures that fail to compress
				// are dropped, so paths may be shorter than list.
				for (int i = 0; i < list.size(); i++) {
					File file = new File(list.get(i));
					if (file.exists()) {
						MD5FileNameGenerator md5File = new MD5FileNameGenerator();
						// Keyed by the MD5 of the source path, so picking the same file twice
						// reuses one cached copy.
						String path = RegulatoryContext.getInstance().getFileSysDir("cache") + File.separator + md5File.generate(list.get(i)) + ".jpg";
						File sd = new File(path);
						if (sd.exists()) {
							paths.add(path);
						} else {
							if (ImageUtils.zipImage(file, path)) {
								paths.add(path);
							}
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mDialog != null) {
							mDialog.dismiss();
						}
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, paths);
						if (!paths.isEmpty()) {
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
		// The gallery choice opens the multi-picture chooser. The camera choice first inserts an
		// empty row into the external MediaStore images to get a URI for the camera app to write
		// the full-size photo into.
		new AlertDialog.Builder(this).setTitle("选择图片...")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
		
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(TornevelAddWorkSceneActivity.this, ChoosePictureActivity.class);
						startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
					}
				}).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
		
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new ContentValues());
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
					}
				}).show();
	}
}
