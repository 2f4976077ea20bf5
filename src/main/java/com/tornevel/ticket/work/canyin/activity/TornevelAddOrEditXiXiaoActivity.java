/*
 * A form screen that creates a new record of worker, checker, items, quantity, method, time and
 * photos, or shows an existing one for viewing or editing. With an id extra it fetches the record,
 * and getDetail fills the fields and image grid; without one the form starts empty with the
 * current time. Save checks the required fields and splits the grid's images into local files and
 * paths already on the server. It uploads the local files first, and the upload callback appends
 * the returned paths to the shared filePath builder before takeHttp sends an update or an add.
 * Camera and gallery images are compressed to cache files on a worker thread and inserted before
 * the grid's trailing placeholder entry.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.DictionaryPopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.canyin.bean.XiXiao;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 添加或编辑洗消
 */
public class TornevelAddOrEditXiXiaoActivity extends TornevelBaseActivity implements
		OnClickListener, PopupWindowRefreshUI {

	/**
	 * Id of the record being shown; when null or empty the screen is in create mode, and takeHttp
	 * uses the same test to choose between update and add.
	 */
	private String id;
	private User user;
	/**
	 * Defaults to true when the extra is absent, so a caller that passes only an id gets an
	 * editable form.
	 */
	private boolean isEdit;

	private EditText worker, checker, number;
	private TextView items, way, xdTime, xddanwei;
	private LinearLayout xddanwei_layout;

	private GridView gridview;
	private TornevelImageAdapter adapter;

	// 日期控件
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private DateTimePopupWindow dtpw;

	// 字典表的弹出菜单
	private DictionaryPopupWindow xdwp, xdfs;

	/**
	 * Request codes matched in onActivityResult to tell a camera result from a gallery result.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

	/**
	 * Output Uri handed to the camera; it is saved in onSaveInstanceState and restored in onCreate
	 * so the photo can still be read if the activity is recreated while the camera is in front.
	 */
	private Uri uri = null;
	/**
	 * Written by the image worker threads; each compressed image gets its own cache path here
	 * before being wrapped in an ImageInfo.
	 */
	private String picPath = null;

	private PictureChoosePopupWindow chooseView;// 选择图片的弹出框 对象

	/**
	 * Holds the fetched record in detail mode and is rebuilt from the form fields in create mode.
	 */
	private XiXiao xiXiao;
	ArrayList<XiXiao> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_or_edit_xixiao_tornevel, true);

		isEdit = getIntent().getBooleanExtra("isEdit", true);
		user = TornevelContext.getInstance().getCurrentUser();
		id = getIntent().getStringExtra("id");

		setRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are checked in this order and the first empty one gets focus and a toast;
				// checker and images are optional.
				if (TextUtils.isEmpty(worker.getText().toString())) {
					worker.requestFocus();
					WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
							"消毒人员不能为空");
					return;
				} else if (TextUtils.isEmpty(items.getText().toString())) {
					items.requestFocus();
					WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
							"消毒物品不能为空");
					return;
				} else if (TextUtils.isEmpty(number.getText().toString())) {
					number.requestFocus();
					WinToast.toast(TornevelAddOrEditXiXiaoActivity.this, "数量不能为空");
					return;
				} else if (TextUtils.isEmpty(way.getText().toString())) {
					way.requestFocus();
					WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
							"消毒方法不能为空");
					return;
				} else if (TextUtils.isEmpty(xdTime.getText().toString())) {
					xdTime.requestFocus();
					WinToast.toast(TornevelAddOrEditXiXiaoActivity.this, "日期不能为空");
					return;
				}
				// Cleared on every save press because a previous attempt may have failed after
				// filling it, and its paths would otherwise be sent twice.
				filePath.setLength(0);
				List<String> list = new ArrayList<String>();
				List<ImageInfo> lists = adapter.getImageList();
				for (ImageInfo imageInfo : lists) {
					// Type 0 is a local compressed file that still needs uploading, type 1 is a
					// path already on the server, and the -1 placeholder matches neither branch.
					// Example: a grid of [server a, server b, local c, placeholder] gives filePath
					// "a,b" and an upload list of [c].
					if (imageInfo.getType() == 0) {
						list.add(imageInfo.getPath());
					} else if (imageInfo.getType() == 1) {
						if (TextUtils.isEmpty(filePath.toString())) {
							filePath.append(imageInfo.getPath());
						} else {
							filePath.append(",").append(imageInfo.getPath());
						}
					}
				}
				// With local files, takeHttp runs only from the upload success callback, so
				// filePath already holds the new server paths when the form is submitted.
				if (list.size() > 0) {
					upload(list);// 先上传本地图片
				} else {
					takeHttp();// 直接提交
				}
			}
		});

		init();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}

	private void init() {

		worker = (EditText) findView(R.id.worker);
		checker = (EditText) findView(R.id.checker);
		items = (TextView) findView(R.id.items);
		number = (EditText) findView(R.id.number);
		way = (TextView) findView(R.id.way);
		xdTime = (TextView) findView(R.id.xdTime);

		xddanwei_layout = (LinearLayout) findView(R.id.xddanwei_layout);
		xddanwei = (TextView) findView(R.id.xddanwei);

		gridview = (GridView) findView(R.id.gridview); // 展示图片用的
		adapter = new TornevelImageAdapter(this, 40, 5, 3);
		// A type -1 entry is seeded as the last grid item; later inserts use size() - 1 so new
		// images stay in front of it, and the limit check in onActivityResult subtracts one for
		// it.
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.setType(-1);
		adapter.getImageList().add(imageInfo);
		gridview.setAdapter(adapter);

		xdTime.setOnClickListener(this);
		items.setOnClickListener(this);
		way.setOnClickListener(this);

		if (!TextUtils.isEmpty(id)) {
			setTitle(getResources().getString(R.string.xixiao_detail));
			// View-only mode disables every input and empties the image list, so the placeholder
			// is gone and fetched images are simply appended.
			if (!isEdit) {
				worker.setEnabled(false);
				checker.setEnabled(false);
				items.setEnabled(false);
				number.setEnabled(false);
				way.setEnabled(false);
				xdTime.setEnabled(false);
				adapter.getImageList().clear();
				adapter.setDelete(true);
				adapter.notifyDataSetChanged();
			} else {
				setRightText(getResources().getString(R.string.save));
			}
			// The record is fetched in both view and edit modes; getDetail fills the form when it
			// arrives.
			HttpManager.WorkHttp().getXixiao(
					TornevelContext.getInstance().getCurrentUser().getToken(),
					id, getDetail);
		} else {
			setRightText(getResources().getString(R.string.save));
			setTitle(getResources().getString(R.string.add_xixiao));
			// Create mode starts with the current time in the same yyyy-MM-dd HH:mm:ss format that
			// is submitted.
			xdTime.setText(sdf.format(new Date()));
		}
	}

	@Override
	public void refreshViewUI(Object... objects) {
		if (objects != null && objects.length > 0) {
			// The date popup passes year, 1-based month, day, hour, minute and second; the month
			// is reduced by one because Calendar months are 0-based, so 3 becomes index 2, which
			// is March.
			if (objects.length >= 6) {
				Calendar calendar = Calendar.getInstance();
				calendar.set((int) objects[0], (int) objects[1] - 1,
						(int) objects[2], (int) objects[3], (int) objects[4],
						(int) objects[5]);
				xdTime.setText(sdf.format(calendar.getTime()));
			}
		} else {
			// Called with no arguments, the method builds the picture chooser once, wires its two
			// buttons and shows it.
			if (chooseView == null) {
				chooseView = new PictureChoosePopupWindow(this);
				chooseView.setTitle("选择图片");
				chooseView.setPhotoAlbumOnClickListener(photo_album);
				chooseView.setTakePictureOnClickListener(take_picture);
			}
			chooseView.showPopupWindow(findViewById(R.id.layout));
		}
	}

	/**
	 * Handles the detail response: status "0" means success, and any JSON or parse error lands in
	 * the catch and shows a data-error toast.
	 */
	ResultCallback getDetail = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject jsonObject) {
			if (jsonObject != null) {
				try {
					if (jsonObject.getString("status").equals("0")) {
						String string = jsonObject.getString("result");
						Gson gson = new Gson();
						xiXiao = gson.fromJson(string, XiXiao.class);
						xddanwei_layout.setVisibility(View.VISIBLE);
						xddanwei.setText(user.getEntityName());
						worker.setText(xiXiao.getWorker());
						checker.setText(xiXiao.getChecker());
						// The server keeps images as one comma-separated string; each path becomes
						// a type 1 entry that save passes through without re-uploading.
						if (!TextUtils.isEmpty(xiXiao.getImgfiles())) {
							String[] imgfiles = xiXiao.getImgfiles().split(",");
							for (String path : imgfiles) {
								ImageInfo imageInfo = new ImageInfo();
								imageInfo.setType(1);
								imageInfo.setPath(path);
								// In view-only mode the list was cleared, so paths are appended;
								// in edit mode they go before the placeholder. Example: editing
								// with [placeholder] and imgfiles "a,b" gives [a, b, placeholder].
								if (adapter.getImageList().size() == 0 || !isEdit) {
									adapter.getImageList().add(imageInfo);
								} else {
									adapter.getImageList().add(
											adapter.getImageList().size() - 1,
											imageInfo);
								}
							}
							adapter.notifyDataSetChanged();
						}
						// The displayed text comes from the dictionary lookup, and the popup is
						// created with the stored value preset, so onClick reuses it instead of
						// building a blank one.
						TicketUtils.setDictionary(TornevelAddOrEditXiXiaoActivity.this, items, "消毒物品", xiXiao.getItems()); // 获取字典表的值
						Dictionary dictionary = new Dictionary();
						dictionary.setValue(xiXiao.getItems());
						xdwp = new DictionaryPopupWindow(TornevelAddOrEditXiXiaoActivity.this,
								dictionary, "消毒物品", "请选择消毒物品", TornevelAddOrEditXiXiaoActivity.this);
						number.setText(xiXiao.getNumber());
						TicketUtils.setDictionary(TornevelAddOrEditXiXiaoActivity.this, way, "消毒方式", xiXiao.getWay()); // 获取字典表的值
						Dictionary dictionary2 = new Dictionary();
						dictionary2.setValue(xiXiao.getWay());
						xdfs = new DictionaryPopupWindow(TornevelAddOrEditXiXiaoActivity.this, dictionary2,
								"消毒方式", "请选择消毒方式", TornevelAddOrEditXiXiaoActivity.this);
						xdTime.setText(xiXiao.getXdTime());
						
						// The date popup opens on the record's own time; if that string fails to
						// parse, the catch shows an error, but the fields set above stay filled.
						dtpw = new DateTimePopupWindow(TornevelAddOrEditXiXiaoActivity.this, sdf.parse(xiXiao.getXdTime()), TornevelAddOrEditXiXiaoActivity.this);
					} else {
						WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
								jsonObject.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
							R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
						R.string.system_reponse_null);
			}
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onCancelled(CancelledException arg0) {
		}
	};

	/**
	 * Shared by add and update: status "0" toasts, sets result code 222 for the caller and closes
	 * the screen, while any other status shows the server's errorMsg and keeps the form open.
	 */
	ResultCallback editDetail = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject jsonObject) {
			LoadingDialog.dismissProgressDialog();
			if (jsonObject != null) {
				try {
					if (jsonObject.getString("status").equals("0")) {
						WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
								R.string.activity_add_or_edit_customer_7);
						setResult(222);
						finish();
					} else {
						WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
								jsonObject.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
							R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
						R.string.system_reponse_null);
			}
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onCancelled(CancelledException arg0) {
		}
	};

	private void takeHttp() {
		if (!TextUtils.isEmpty(id)) {
			LoadingDialog.showProgressDialog(this);
			// Items and way are sent from the views' tags set by the dictionary selection, not
			// from their displayed text.
			HttpManager.WorkHttp().updateXixiao(user.getToken(), id,
					xdTime.getText().toString(),
					items.getTag().toString(),
					number.getText().toString(), way.getTag().toString(), 
					worker.getText().toString(), checker.getText().toString(),
					filePath.toString(),
					editDetail);
		} else {
			// Create mode builds a record that also carries the current user's entity name and
			// step code, and sends it as a JSON array.
			xiXiao = new XiXiao();
			xiXiao.setWorker(worker.getText().toString());
			xiXiao.setChecker(checker.getText().toString());
			xiXiao.setItems(items.getTag().toString());
			xiXiao.setNumber(number.getText().toString());
			xiXiao.setWay(way.getTag().toString());
			xiXiao.setXdTime(xdTime.getText().toString());
			xiXiao.setXddanwei(user.getEntityName());
			xiXiao.setImgfiles(filePath.toString());
			xiXiao.setStepcode(user.getStepCode());
			// The list is reused and cleared so the array holds exactly one record.
			if (lists == null) {
				lists = new ArrayList<XiXiao>();
			} else {
				lists.clear();
			}
			lists.add(xiXiao);
			String xixiao = new Gson().toJson(lists);
			LoadingDialog.showProgressDialog(this);
			HttpManager.WorkHttp().addXixao(user.getToken(), xixiao,
					editDetail);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xdTime:
			// Each popup is created lazily unless getDetail has already made one preset with the
			// record's value.
			if (dtpw == null)
				dtpw = new DateTimePopupWindow(this, null, this);
			dtpw.showPopupWindow(getMenu());
			break;
		case R.id.items:
			if (xdwp == null)
				xdwp = new DictionaryPopupWindow(this, null, "消毒物品", "请选择消毒物品",
						this);
			xdwp.showPopupWindow(getMenu(), items);
			break;
		case R.id.way:
			if (xdfs == null)
				xdfs = new DictionaryPopupWindow(this, null, "消毒方式", "请选择消毒方式",
						this);
			xdfs.showPopupWindow(getMenu(), way);
			break;
		}
	}

	@Override
	public void onShowView() {
	}

	@Override
	public void onDismissView() {
	}

	/**
	 * Comma-separated server image paths for the current save, filled first from existing type 1
	 * images and then by the upload callback, and read by takeHttp.
	 */
	StringBuilder filePath = new StringBuilder();

	/**
	 * Uploads the local files in one request; on success each returned filePath is appended in
	 * order and the form is submitted. On an error status or bad JSON only a toast is shown and
	 * nothing is submitted.
	 */
	private void upload(List<String> list) {
		LoadingDialog.showProgressDialog(this, "加载中");
		HttpManager.WorkHttp().uploadFile(
				TornevelContext.getInstance().getCurrentUser().getToken(), list,
				new ResultCallback(this) {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						LoadingDialog.dismissProgressDialog();
						if (jsonObject != null) {
							try {
								if (jsonObject.getString("status").equals("0")) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("result");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject object = jsonArray
												.getJSONObject(i);
										if (TextUtils.isEmpty(filePath
												.toString())) {
											filePath.append(object
													.getString("filePath"));
										} else {
											filePath.append(",").append(
													object.getString("filePath"));
										}
									}
									takeHttp();
								} else {
									WinToast.toast(
											TornevelAddOrEditXiXiaoActivity.this,
											jsonObject.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(
										TornevelAddOrEditXiXiaoActivity.this,
										R.string.system_reponse_data_error);
							}
						} else {
							WinToast.toast(TornevelAddOrEditXiXiaoActivity.this,
									R.string.system_reponse_null);
						}
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onCancelled(CancelledException arg0) {
					}
				});
	}

	private OnClickListener photo_album = new OnClickListener() {// 从相册选择的按钮
		@Override
		public void onClick(View v) {// 跳转到选择图片的页面
			chooseView.dismiss();
			Intent intent = new Intent(TornevelAddOrEditXiXiaoActivity.this,ChoosePictureActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};

	private OnClickListener take_picture = new OnClickListener() {// 拍照按钮
		@Override
		public void onClick(View v) {
			// An empty MediaStore image entry is inserted to obtain a Uri for the camera app to
			// write the full-size photo into.
			uri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new ContentValues()); // 将拍照获取的图片通过uri来存入指定的文件夹
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE"); // 启动系统的拍照action
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RESULT_CAPTURE_IMAGE: // 拍照按钮的请求码
			if (resultCode == RESULT_OK && uri != null) {
				setImageView(); // 对选择的图片进行设置
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE:
			if (data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("data");
				if (list != null && list.size() > 0) {
					// At most nine images; the list size includes the placeholder, hence the minus
					// one. Example: six images plus placeholder is seven, so picking three gives 7
					// + 3 - 1 = 9 and is allowed, while picking four gives 10 and is rejected.
					if (adapter.getImageList().size() + list.size() - 1 <= 9) {
						setMoreImageView(list);
					} else {
						WinToast.toast(this, R.string.choose_picture_tips);
					}
				}
			}
			break;
		}
	}

	private void setImageView() {
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
				// The cache name is the MD5 of the source path plus .jpg, so the same photo reuses
				// an existing compressed file instead of compressing again.
				picPath = TornevelContext.getInstance().getFileSysDir("cache")
						+ File.separator + MD5.getMD5String(uri.getPath())
						+ ".jpg";
				File file = new File(picPath);
				if (file.exists()) {
					ImageInfo imageInfo = new ImageInfo();
					imageInfo.setType(0);
					imageInfo.setPath(picPath);
					// Gathered on this worker thread; the adapter's list changes only on the UI
					// thread below, before the notify.
					added.add(imageInfo);
				} else {
					// If compression fails nothing is added, but the UI step below still runs and
					// dismisses the loading dialog.
					if (ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.setType(0);
						imageInfo.setPath(picPath);
						added.add(imageInfo);
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						// Runs on the UI thread so the adapter's list changes only there, with the
						// new images placed before the placeholder.
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	private void setMoreImageView(ArrayList<String> list) {
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
				for (int i = 0; i < list.size(); i++) {
					File file = new File(list.get(i));
					// Picked paths whose file no longer exists are skipped without any message.
					if (file.exists()) {
						picPath = TornevelContext.getInstance().getFileSysDir(
								"cache")
								+ File.separator
								+ MD5.getMD5String(list.get(i))
								+ ".jpg";
						File file1 = new File(picPath);
						if (file1.exists()) {
							ImageInfo imageInfo = new ImageInfo();
							imageInfo.setType(0);
							imageInfo.setPath(picPath);
							added.add(imageInfo);
						} else {
							// Gallery files are compressed from the File itself, while camera
							// shots are read through the content resolver from the Uri.
							if (ImageUtils.zipImage(file, picPath)) {
								ImageInfo imageInfo = new ImageInfo();
								imageInfo.setType(0);
								imageInfo.setPath(picPath);
								added.add(imageInfo);
							}
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}
}
