/*
 * A form screen for publishing a new purchase request or, when an "id" extra is given, editing an
 * existing one. onCreate builds the views, and the photo grid starts with a single picker
 * placeholder (type -1) that stays last. In edit mode initData fills the fields from the server
 * and puts the saved photos (type 1) before the placeholder. Album or camera results come back
 * through onActivityResult, which compresses them into the cache on a worker thread and adds them
 * as type 0 entries. On submit, onClick validates the fields and collects the kept paths into
 * filePath; upload sends the new files first, and takeHttp then publishes or updates the record
 * with the combined paths.
 */
package com.tornevel.ticket.user.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.model.Caigou;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 采购功能发布、修改采购信息
 */
public class TornevelAddOrEditCaiGouActivity extends TornevelBaseActivity implements OnClickListener, PopupWindowRefreshUI {

	private EditText product_name, spec, count, note; //分别为 产品名称、规格、数量、备注文本框
	private TextView category, unit, btn; // 类别 、 单位、发布按钮
	private GridView gridview; // 照片列表
	private TornevelImageAdapter adapter; // adapter对象
	/**
	 * Content URI of the camera output or picked image. It is saved in onSaveInstanceState so it
	 * survives the activity being recreated while the camera app is in front.
	 */
	private Uri uri = null;
	private PictureChoosePopupWindow chooseView; // 照片来源选择
	/**
	 * Cache path of the most recently compressed image; assigned from the worker threads in
	 * setImageView and setMoreImageView.
	 */
	private String picPath = null; // 图片路径

	private static final int REQUEST_CHOOSE_IMAGE = 1001;
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

	/**
	 * Record id from the launching intent. When it is null or empty the screen publishes a new
	 * record; otherwise it loads and updates that record.
	 */
	private String id;

	/**
	 * Comma-separated server paths sent on submit. Each submit resets it, appends the kept type 1
	 * paths, then appends the paths returned by upload.
	 */
	StringBuilder filePath = new StringBuilder();

	// 产品类别PopupWindow
	private ProductTypePopupWindow ptpw;

	// 单位选择PopupWindow
	private ProductUnitPopupWindow pupw;

	private TornevelApplication application;
	/**
	 * Read from the application only when takeHttp runs, not when the screen opens.
	 */
	private String longitude;
	private String latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera URI so a capture result that arrives after recreation can
		// still be handled.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_or_edit_purchasing_information, true);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		id = getIntent().getStringExtra("id");
		application = (TornevelApplication) getApplication();
		// Starts the location client now so coordinates may be ready by submit time; takeHttp
		// falls back to "0.0" if they are not.
		application.mLocationClient.start();
		init();
		initData();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}

	private void init() {
		product_name = (EditText) findView(R.id.product_name);
		category = (TextView) findView(R.id.category);
		spec = (EditText) findView(R.id.spec);
		count = (EditText) findView(R.id.count);
		unit = (TextView) findView(R.id.unit);
		note = (EditText) findView(R.id.note);
		btn = (TextView) findView(R.id.btn);

		// 初始化GridView用于展示照片
		gridview = (GridView) findViewById(R.id.gridview);
		adapter = new TornevelImageAdapter(TornevelAddOrEditCaiGouActivity.this, 40, 5, 3);
		ImageInfo info = new ImageInfo();
		// Type -1 marks the picker placeholder. Other code inserts at size() - 1 to keep it last,
		// and submit treats a list of size 1 as "no photos".
		info.setType(-1);
		// 默认添加一个选择按钮，点击选择按钮开始拍照或选择图片上传
		adapter.getImageList().add(info);
		gridview.setAdapter(adapter);

		// 获取产品类别及数据适配器
		ptpw = new ProductTypePopupWindow(this, null);
		// 获取产品单位及数据适配器
		pupw = new ProductUnitPopupWindow(this, null);
	}

	private void initData() {
		category.setOnClickListener(this);
		btn.setOnClickListener(this);
		unit.setOnClickListener(this);
		if (!TextUtils.isEmpty(id)) {
			this.setTitle(getResources().getString(R.string.activity_add_or_edit_purchasing_information_22));
			HttpManager.BusyHttp().getCaiGouDetail(TornevelContext.getInstance().getCurrentUser().getToken(), id, new ResultCallback(this) {
				@Override
				public void onSuccess(JSONObject json) {
					if (json != null) {
						try {
							// Status "0" means success; any other status shows the server's
							// errorMsg.
							if (json.getString("status").equals("0")) {
								String caigou = json.getJSONObject("result").getString("caigou");
								Caigou c = new Gson().fromJson(caigou, Caigou.class);
								product_name.setText(c.getProname());
								category.setText(c.getPtypeName());
								// The tag carries the category id that takeHttp sends, while the
								// text is only displayed; the unit tag below holds the same string
								// as its text.
								category.setTag(c.getPtypeId());
								spec.setText(c.getGuige());
								count.setText(c.getShuliang());
								unit.setText(c.getDanwei());
								unit.setTag(c.getDanwei());
								note.setText(c.getDetail());
								// 照片
								if (!TextUtils.isEmpty(c.getImgfiles())) {
									// For example, "a.jpg,b.jpg" adds two type 1 entries, each
									// inserted before the placeholder, giving [a, b, placeholder].
									for (String img : c.getImgfiles().split(",")) {
										ImageInfo inf = new ImageInfo();
										inf.setType(1);
										inf.setPath(img);
										adapter.getImageList().add(adapter.getImageList().size() - 1, inf); // 插在选择按钮之前
									}
									adapter.notifyDataSetChanged();
								}
							} else {
								WinToast.toast(TornevelAddOrEditCaiGouActivity.this, json.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onCancelled(CancelledException e) {
				}

				@Override
				public void onFinished() {
				}
			});
		} else {
			this.setTitle(getResources().getString(R.string.activity_add_or_edit_purchasing_information_1));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category: // 选择类别
			ptpw.showPopupWindow(getMenu(), category);
			break;
		case R.id.unit: // 选择单位
			pupw.showPopupWindow(getMenu(), unit);
			break;
		case R.id.btn: // 发布按钮
			// Fields are checked in form order. The first empty one gets focus and a toast, and
			// submission stops there.
			if (TextUtils.isEmpty(product_name.getText().toString().trim())) {
				product_name.requestFocus();
				WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.activity_add_or_edit_purchasing_information_15);
				return;
			}
			if (TextUtils.isEmpty(category.getText().toString().trim())) {
				category.requestFocus();
				WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.activity_add_or_edit_purchasing_information_16);
				return;
			}
			if (TextUtils.isEmpty(spec.getText().toString().trim())) {
				spec.requestFocus();
				WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.activity_add_or_edit_purchasing_information_17);
				return;
			}
			if (TextUtils.isEmpty(count.getText().toString().trim())) {
				count.requestFocus();
				WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.activity_add_or_edit_purchasing_information_18);
				return;
			}
			if (TextUtils.isEmpty(unit.getText().toString().trim())) {
				unit.requestFocus();
				WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.activity_add_or_edit_purchasing_information_19);
				return;
			}
			if (TextUtils.isEmpty(note.getText().toString().trim())) {
				note.requestFocus();
				WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.activity_add_or_edit_purchasing_information_20);
				return;
			}
			// Only the placeholder is present, so at least one photo is required.
			if (adapter.getImageList().size() == 1) {
				WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.activity_add_or_edit_purchasing_information_21);
				return;
			}
			// Cleared so repeated taps, or a retry after a failed request, do not append paths
			// twice.
			filePath.setLength(0);
			List<String> upload = new ArrayList<String>();
			// Type 0 entries are local files still to be uploaded, type 1 entries are already on
			// the server, and the -1 placeholder is skipped. Example: [server x, local y,
			// placeholder] gives filePath "x" and upload [y].
			for (ImageInfo pic : adapter.getImageList()) {
				if (pic.getType() == 0) { // 该照片是新增加的，需要上传服务器
					upload.add(pic.getPath());
				} else if (pic.getType() == 1) { // 该照片不需要上传服务器，直接使用路径添加
					if (TextUtils.isEmpty(filePath.toString())) {
						filePath.append(pic.getPath());
					} else {
						filePath.append(",").append(pic.getPath());
					}
				}
			}
			// upload calls takeHttp from its success callback, so the request is sent only after
			// the new paths are appended.
			if (upload.size() > 0) {
				upload(upload);
			} else { // 无需上传文件，直接传给后台即可
				takeHttp();
			}
			break;
		}
	}

	@Override
	public void refreshViewUI(Object... params) {
		// The chooser popup is created on the first call and reused on later calls.
		if (chooseView == null) {
			chooseView = new PictureChoosePopupWindow(this);
			chooseView.setTitle("选择图片");
			chooseView.setPhotoAlbumOnClickListener(photo_album);
			chooseView.setTakePictureOnClickListener(take_picture);
		}
		chooseView.showPopupWindow(findViewById(R.id.layout));
	}

	@Override
	public void onShowView() {

	}

	@Override
	public void onDismissView() {

	}

	/**
	 * Opens the multi-picture picker, whose selected file paths come back in the "data" extra
	 * under REQUEST_CHOOSE_MORE_IMAGE.
	 */
	private OnClickListener photo_album = new OnClickListener() {
		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent intent = new Intent(TornevelAddOrEditCaiGouActivity.this, ChoosePictureActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};

	private OnClickListener take_picture = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Inserting empty ContentValues creates a MediaStore entry that the camera writes
			// into. If the capture is cancelled, onActivityResult deletes it.
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};

	private void takeHttp() {
		// The dialog is dismissed in onSuccess or onCancelled of whichever request runs below.
		LoadingDialog.showProgressDialog(this, "提交中");
		longitude = application.getLongitude();
		latitude = application.getLatitude();
		// If either coordinate is missing, both are sent as "0.0".
		if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
			longitude = "0.0";
			latitude = "0.0";
		}
		// Without an id a new record is published; with an id the same fields plus the id are sent
		// as an update.
		if (TextUtils.isEmpty(id)) {
			HttpManager.BusyHttp().publishQiuGou(TornevelContext.getInstance().getCurrentUser().getToken(), category.getTag().toString(), category.getText().toString(), "",
					product_name.getText().toString(), spec.getText().toString(), count.getText().toString(), unit.getTag().toString(), "", note.getText().toString(),
					filePath.toString(), longitude, latitude, new ResultCallback(TornevelAddOrEditCaiGouActivity.this) {

						@Override
						public void onSuccess(JSONObject json) {
							LoadingDialog.dismissProgressDialog();
							if (json != null) {
								try {
									if (json.getString("status").equals("0")) {
										WinToast.toast(TornevelAddOrEditCaiGouActivity.this, "发布成功!");
										// Closes the form only on success; on failure the user
										// stays on the form to retry.
										finish();
									} else {
										WinToast.toast(TornevelAddOrEditCaiGouActivity.this, json.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_reponse_data_error);
								}
							} else {
								WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_reponse_null);
							}
						}

						@Override
						public void onCancelled(CancelledException e) {
							LoadingDialog.dismissProgressDialog();
							WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_connect_error);
						}

						@Override
						public void onFinished() {
						}
					});
		} else {
			HttpManager.BusyHttp().updateQiuGou(TornevelContext.getInstance().getCurrentUser().getToken(), id, category.getTag().toString(), category.getText().toString(), "",
					product_name.getText().toString(), spec.getText().toString(), count.getText().toString(), unit.getTag().toString(), "", note.getText().toString(),
					filePath.toString(), longitude, latitude, new ResultCallback(TornevelAddOrEditCaiGouActivity.this) {

						@Override
						public void onSuccess(JSONObject json) {
							LoadingDialog.dismissProgressDialog();
							if (json != null) {
								try {
									if (json.getString("status").equals("0")) {
										WinToast.toast(TornevelAddOrEditCaiGouActivity.this, "修改成功!");
										finish();
									} else {
										WinToast.toast(TornevelAddOrEditCaiGouActivity.this, json.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_reponse_data_error);
								}
							} else {
								WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_reponse_null);
							}
						}

						@Override
						public void onCancelled(CancelledException e) {
							LoadingDialog.dismissProgressDialog();
							WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_connect_error);
						}

						@Override
						public void onFinished() {
						}
					});
		}
	}

	private void upload(List<String> fileList) {
		LoadingDialog.showProgressDialog(this, "加载中");
		// Uploads all new local files in one request.
		HttpManager.WorkHttp().uploadFile("", fileList, new ResultCallback(TornevelAddOrEditCaiGouActivity.this) {
			@Override
			public void onSuccess(JSONObject json) {
				LoadingDialog.dismissProgressDialog();
				if (json != null) {
					try {
						if (json.getString("status").equals("0")) {
							// Each result path is appended in array order after the kept paths.
							// Example: filePath "x" plus results p1 and p2 gives "x,p1,p2".
							JSONArray array = json.getJSONArray("result");
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								if (TextUtils.isEmpty(filePath.toString())) {
									filePath.append(obj.getString("filePath"));
								} else {
									filePath.append(",").append(obj.getString("filePath"));
								}
							}
							// Runs after this dialog is dismissed; takeHttp shows its own "提交中"
							// dialog.
							takeHttp();
						} else {
							WinToast.toast(TornevelAddOrEditCaiGouActivity.this, json.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onCancelled(CancelledException e) {
				LoadingDialog.dismissProgressDialog();
				WinToast.toast(TornevelAddOrEditCaiGouActivity.this, R.string.system_connect_error);
			}

			@Override
			public void onFinished() {
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CHOOSE_IMAGE: // 选择图片
			if (resultCode == RESULT_OK) {
				uri = data.getData();
				if (uri != null) {
					setImageView();
				}
			}
			break;
		case RESULT_CAPTURE_IMAGE: // 拍照
			if (resultCode == RESULT_OK) {
				if (uri != null) {
					setImageView();
				}
			} else if (uri != null) {
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE: // 从相册选择多张图片，超过张数限制时提示
			// data is null when the picker closes without returning a result.
			if (data != null) {
				ArrayList<String> list = data.getStringArrayListExtra("data");
				if (list != null && list.size() > 0) {
					// The list size includes the placeholder, hence the -1, and the limit is 9
					// photos in total. Example: 4 photos plus placeholder is 5; picking 6 gives 5
					// + 6 - 1 = 10 and the whole batch is refused, while picking 5 gives 9 and is
					// accepted.
					if ((adapter.getImageList().size() + list.size() - 1) <= 9) {
						setMoreImageView(list);
					} else {
						WinToast.toast(this, R.string.choose_picture_tips);
					}
				}
			}
			break;
		}
	}

	/**
	 * Compression runs on a worker thread with a loading dialog shown meanwhile.
	 */
	private void setImageView() {
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ImageInfo> added = new ArrayList<ImageInfo>();
				// The cache file is named by the MD5 of the URI path. If that file already exists
				// it is reused without compressing again, and if zipImage fails nothing is added.
				picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
				if (new File(picPath).exists()) {
					ImageInfo img = new ImageInfo();
					img.setType(0);
					img.setPath(picPath);
					added.add(img);
				} else {
					if (ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
						ImageInfo img = new ImageInfo();
						img.setType(0);
						img.setPath(picPath);
						added.add(img);
					}
				}
				// The list change, notifyDataSetChanged and the dialog must run on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						// Inserts the new entry before the placeholder; an empty list adds nothing
						// but still refreshes the grid.
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	/**
	 * Same cache scheme as setImageView, keyed by the MD5 of each source file path.
	 */
	private void setMoreImageView(ArrayList<String> list) {
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ImageInfo> added = new ArrayList<ImageInfo>();
				for (int j = 0; j < list.size(); j++) {
					File file = new File(list.get(j));
					// Source paths that no longer exist are skipped, so fewer photos than selected
					// may be added.
					if (file.exists()) {
						picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(list.get(j)) + ".jpg";
						if (new File(picPath).exists()) {
							ImageInfo img = new ImageInfo();
							img.setType(0);
							img.setPath(picPath);
							added.add(img);
						} else {
							if (ImageUtils.zipImage(file, picPath)) {
								ImageInfo img = new ImageInfo();
								img.setType(0);
								img.setPath(picPath);
								added.add(img);
							}
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						// The batch keeps the picker's order and goes in just before the
						// placeholder.
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

}
