/*
 * Screen for adding a new product certificate or viewing or editing an existing one, with a
 * barcode, name, production date, batch and a grid of pictures. The title-bar save button checks
 * the four text fields, then splits the grid's pictures into local compressed files (type 0) and
 * already-stored server paths (type 1). If any local files exist, they are uploaded first and the
 * returned paths are added before submitting; otherwise it submits at once. The shared `filePath`
 * builder carries the comma-joined server paths from the save click, through the upload callback,
 * into `takeHttp`. Pictures come from the album or the camera, are compressed into the cache dir
 * on a worker thread, and are inserted before the grid's trailing add placeholder on the UI
 * thread.
 */
package com.tornevel.ticket.work.activity;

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
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.ProductCert;
import com.tornevel.ticket.work.bean.ProductList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelAddOrEditProductCertActivity extends TornevelBaseActivity implements
		OnClickListener, PopupWindowRefreshUI {

	private PictureChoosePopupWindow chooseView;
	private DateChoosePopupWindow dcpw;
	private TextView pd;
	private TextView procode;
	private EditText proname;
	private EditText pici;
	private boolean isEdit;
	private GridView gridview;
	private TornevelImageAdapter adapter;
	private User user;
	/**
	 * Null means add mode; otherwise it supplies the id and initial values for edit or read-only
	 * display.
	 */
	private ProductCert productCert;
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	/**
	 * Camera output location, inserted into MediaStore before capture and kept in the saved state
	 * so it survives recreation while the camera app is in front.
	 */
	private Uri uri = null;
	/**
	 * Written from the worker threads in setImageView and setMoreImageView; it only holds the most
	 * recent cache path.
	 */
	private String picPath = null;

	/**
	 * Shared by both add and edit requests. Status "0" sets result 222 and finishes. Any other
	 * status shows the server's errorMsg. A missing key throws and is reported as a data error.
	 */
	ResultCallback editDetail = new ResultCallback(this) {

		@Override
		public void onFinished() {
		}

		@Override
		public void onSuccess(JSONObject response) {
			LoadingDialog.dismissProgressDialog();
			if (response != null) {
				try {
					if (response.getString("status").equals("0")) {
						WinToast.toast(TornevelAddOrEditProductCertActivity.this,
								R.string.activity_add_or_edit_customer_7);
						TornevelAddOrEditProductCertActivity.this.setResult(222);
						TornevelAddOrEditProductCertActivity.this.finish();

					} else {
						WinToast.toast(TornevelAddOrEditProductCertActivity.this,
								response.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditProductCertActivity.this,
							R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditProductCertActivity.this,
						R.string.system_reponse_null);
			}
		}

		@Override
		public void onCancelled(CancelledException cex) {

		}
	};

	/**
	 * Comma-joined server paths sent with the form. Example: existing remote pictures "a" and "b"
	 * plus one upload returning "c" give "a,b,c".
	 */
	StringBuilder filePath = new StringBuilder();
	private View.OnClickListener photo_album = new OnClickListener() {

		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent intent = new Intent(TornevelAddOrEditProductCertActivity.this,
					ChoosePictureActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_or_edit_product_cert, true);
		// this screen saves from the title bar, not with the shared layout's own button
		findViewById(R.id.btn_save).setVisibility(View.GONE);
		// Defaults to true when the extra is absent, so a caller must pass false explicitly to get
		// read-only mode.
		isEdit = this.getIntent().getBooleanExtra("isEdit", true);
		user = TornevelContext.getInstance().getCurrentUser();
		productCert = (ProductCert) getIntent().getSerializableExtra("data");
		setRightText(getResources().getString(R.string.save));
		setRightTextClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(procode.getText().toString())) {
					procode.requestFocus();
					WinToast.toast(TornevelAddOrEditProductCertActivity.this,
							"商品条码不能为空");
				} else if (TextUtils.isEmpty(proname.getText().toString())) {
					proname.requestFocus();
					WinToast.toast(TornevelAddOrEditProductCertActivity.this,
							"商品名不能为空");
				} else if (TextUtils.isEmpty(pd.getText().toString())) {
					pd.requestFocus();
					WinToast.toast(TornevelAddOrEditProductCertActivity.this,
							"生产日期不能为空");
				} else if (TextUtils.isEmpty(pici.getText().toString())) {
					pici.requestFocus();
					WinToast.toast(TornevelAddOrEditProductCertActivity.this,
							"商品批次不能为空");
				} else {
					// Cleared on every save so that a retry after a failed request does not append
					// the same paths twice.
					filePath.setLength(0);
					List<String> uploadFilePaths = new ArrayList<String>();
					for (ImageInfo info : adapter.getImageList()) {
						// Only types 0 and 1 are collected; the type -1 add placeholder matches
						// neither branch and is skipped.
						if (info.getType() == 0) {
							uploadFilePaths.add(info.getPath());
						} else if (info.getType() == 1) {
							if (TextUtils.isEmpty(filePath.toString())) {
								filePath.append(info.getPath());
							} else {
								filePath.append(",").append(info.getPath());
							}
						}
					}

					// Upload must finish first because its success callback appends the new server
					// paths to filePath and only then calls takeHttp.
					if (uploadFilePaths.size() > 0) {
						upload(uploadFilePaths);
					} else {
						takeHttp();
					}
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
		dcpw = new DateChoosePopupWindow(this, null);
		pd = (TextView) findView(R.id.pd);
		procode = (TextView) findView(R.id.procode);
		proname = (EditText) findView(R.id.proname);
		pici = (EditText) findView(R.id.pici);
		gridview = (GridView) findView(R.id.gridview);
		procode.setOnClickListener(this);
		pd.setOnClickListener(this);

		// A type -1 entry is appended last as the add placeholder; later inserts at size() - 1
		// keep it at the end.
		adapter = new TornevelImageAdapter(this, 40, 5, 3);
		ImageInfo advAddInfo = new ImageInfo();
		advAddInfo.setType(-1);
		adapter.getImageList().add(advAddInfo);
		gridview.setAdapter(adapter);

		if (productCert != null) {
			setTitle(getResources().getString(R.string.product_cert_detail));
			// 不可编辑
			if (!isEdit) {
				setRightText("");
				procode.setEnabled(false);
				proname.setEnabled(false);
				pd.setEnabled(false);
				pici.setEnabled(false);
				adapter.getImageList().clear();
				adapter.setDelete(true);
				adapter.notifyDataSetChanged();
			}
			proname.setText(productCert.getProname());
			procode.setText(productCert.getProcode());
			pici.setText(productCert.getPici());
			pd.setText(productCert.getPd());
			if (!TextUtils.isEmpty(productCert.getPath())) {
				for (String string : productCert.getPath().split(",")) {
					ImageInfo image = new ImageInfo();
					image.setType(1);
					image.setPath(string);
					// In edit mode, pictures go before the placeholder. Example: [placeholder]
					// with path "a,b" becomes [a, placeholder], then [a, b, placeholder].
					if (adapter.getImageList().size() == 0 || !isEdit) {
						adapter.getImageList().add(image);
					} else {
						adapter.getImageList().add(
								adapter.getImageList().size() - 1, image);
					}
				}
				adapter.notifyDataSetChanged();
			}

		} else {
			setTitle(getResources().getString(R.string.add_product_cert));
		}

	}

	@Override
	public void refreshViewUI(Object... params) {
		// Only a call with no arguments opens the picker. The popup is built once on first use and
		// reused afterwards.
		if (null == params || params.length <= 0) {
			if (null == chooseView) {
				chooseView = new PictureChoosePopupWindow(this);
				chooseView.setTitle("选择图片");
				chooseView.setPhotoAlbumOnClickListener(photo_album);
				chooseView.setTakePictureOnClickListener(take_picture);
			}
			chooseView.showPopupWindow(findViewById(R.id.layout));
		}
	}

	private void takeHttp() {
		// Both branches send the same form fields and filePath to the same callback; the edit
		// branch also sends the certificate id and "0".
		if (productCert != null) {
			LoadingDialog.showProgressDialog(this);
			HttpManager
					.WorkHttp()
					.editProductCers(user.getToken(), productCert.getId(), "0",
							procode.getText().toString(),
							proname.getText().toString(),
							pici.getText().toString(), pd.getText().toString(),
							filePath.toString(), editDetail);
		} else {
			LoadingDialog.showProgressDialog(this);
			HttpManager
					.WorkHttp()
					.addProductCers(user.getToken(),
							procode.getText().toString(),
							proname.getText().toString(),
							pici.getText().toString(), pd.getText().toString(),
							filePath.toString(), editDetail);
		}
	}

	/**
	 * Shows its own progress dialog, dismisses it on response, and on status "0" appends each
	 * result's filePath in array order before submitting. Any other outcome shows a toast and
	 * stops without submitting.
	 */
	private void upload(List<String> uploadFilePaths) {
		LoadingDialog.showProgressDialog(this, "加载中");
		HttpManager.WorkHttp().uploadFile(
				TornevelContext.getInstance().getCurrentUser().getToken(),
				uploadFilePaths, new ResultCallback(
						TornevelAddOrEditProductCertActivity.this) {

					@Override
					public void onSuccess(JSONObject response) {
						LoadingDialog.dismissProgressDialog();
						if (response != null) {
							try {
								if (response.getString("status").equals("0")) {

									JSONArray array = response
											.getJSONArray("result");
									for (int i = 0; i < array.length(); i++) {
										JSONObject obj = array
												.getJSONObject(i);
										if (TextUtils.isEmpty(filePath
												.toString())) {
											filePath.append(obj
													.getString("filePath"));
										} else {
											filePath.append(",").append(
													obj.getString("filePath"));
										}
									}
									// takeHttp shows a new progress dialog, which editDetail
									// dismisses.
									takeHttp();
								} else {
									WinToast.toast(
											TornevelAddOrEditProductCertActivity.this,
											response.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(
										TornevelAddOrEditProductCertActivity.this,
										R.string.system_reponse_data_error);
							}
						} else {
							WinToast.toast(
									TornevelAddOrEditProductCertActivity.this,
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

	private StringBuffer time = new StringBuffer();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pd:
			// Hands the date TextView to the popup, which anchors to the root layout.
			dcpw.showPopupWindow(findView(R.id.layout), pd);
			break;
		case R.id.procode:
			// Opens the product list for picking. The chosen product comes back through
			// onActivityResult under request code 111.
			Intent intent = new Intent(this,
					TornevelProductManagerActivity.class);
			intent.putExtra("from", "ChuKu");
			intent.putExtra("isEdit", false);
			startActivityForResult(intent, 111);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111:
			// The picker signals a choice with result code 222 and a ProductList in "data"; name
			// and barcode are copied from it.
			if (222 == resultCode) {
				ProductList product = (ProductList) data
						.getSerializableExtra("data");
				proname.setText(product.getProname());
				procode.setText(product.getProcode());
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE:// 选择相片
			if (null != data) {
				ArrayList<String> pics = data.getStringArrayListExtra("data");
				if (null != pics && pics.size() > 0) {
					// The list size includes the placeholder, hence the -1. Example: 3 pictures
					// plus the placeholder give size 4; picking 6 gives 4 + 6 - 1 = 9 and is
					// accepted, while picking 7 gives 10 and is refused.
					if ((adapter.getImageList().size() + pics.size() - 1) <= 9) {
						setMoreImageView(pics);
					} else {
						WinToast.toast(this, R.string.choose_picture_tips);
					}
				}
			}
			break;
		case RESULT_CAPTURE_IMAGE:// 拍照相片
			// On success the captured image is compressed. On cancel or failure the empty
			// MediaStore row inserted before capture is deleted and uri cleared.
			if (resultCode == RESULT_OK) {
				if (uri != null) {
					setImageView();
				}

			} else if (uri != null) {
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;

		default:
			break;
		}

	}

	private View.OnClickListener take_picture = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// An empty MediaStore row is created up front so the camera app has a content Uri to
			// write the full image into.
			uri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定图片输出地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};

	/**
	 * 设置上传的拍照图片
	 */
	private void setImageView() {
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
				// The cache name is the MD5 of the Uri path, so the same Uri maps to the same file
				// and a file already there is reused without compressing again.
				picPath = TornevelContext.getInstance().getFileSysDir("cache")
						+ File.separator + MD5.getMD5String(uri.getPath())
						+ ".jpg";
				// 已经存在该图片，就不压缩了
				if (new File(picPath).exists()) {
					ImageInfo info = new ImageInfo();
					info.setType(0);
					info.setPath(picPath);
					added.add(info);
				} else {
					// If compression fails, nothing is added, but the dialog is still dismissed on
					// the UI thread.
					if (ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
						ImageInfo info = new ImageInfo();
						info.setType(0);
						info.setPath(picPath);
						added.add(info);
					}
				}
				// The pictures are gathered on the worker thread. The grid's list is changed, the
				// grid refreshed and the dialog closed only back on the UI thread.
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

	/**
	 * 设置上传的相册图片
	 */
	private void setMoreImageView(final ArrayList<String> pics) {
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<ImageInfo> added = new ArrayList<ImageInfo>();
				// Source paths that no longer exist are skipped silently. Each survivor is cached
				// under the MD5 of its source path, so reselecting a picture reuses the compressed
				// file.
				for (int i = 0; i < pics.size(); i++) {
					File file = new File(pics.get(i));
					if (file.exists()) {
						picPath = TornevelContext.getInstance().getFileSysDir(
								"cache")
								+ File.separator
								+ MD5.getMD5String(pics.get(i)) + ".jpg";
						// 已经存在该图片，就不压缩了
						if (new File(picPath).exists()) {
							ImageInfo info = new ImageInfo();
							info.setType(0);
							info.setPath(picPath);
							added.add(info);
						} else {
							if (ImageUtils.zipImage(file, picPath)) {
								ImageInfo info = new ImageInfo();
								info.setType(0);
								info.setPath(picPath);
								added.add(info);
							}
						}
					}
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						// Inserting at size() - 1 places the new pictures before the add
						// placeholder, keeping it last.
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	@Override
	public void onShowView() {

	}

	@Override
	public void onDismissView() {

	}
}
