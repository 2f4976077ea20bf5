/*
 * This Android screen creates a new practitioner record or edits an existing one, depending on
 * whether the launching intent carries an "id" extra. In edit mode, init requests the record, and
 * getDetail passes the parsed Practitioners to refreshUI, which fills the form. The save button
 * checks the required fields in a fixed order, joins the uploaded image paths of each grid into a
 * comma string, and sends them through updatePerson or addPerson with editDetail. Photos from the
 * camera or the album are compressed into a cache file on a worker thread and then uploaded. The
 * returned server paths go into the grid that the shared type field selects.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.TornevelImage2Adapter;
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
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.view.DeptPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 添加或修改从业人员
 */
public class TornevelAddOrEditPractitionersActivity extends TornevelBaseActivity
		implements OnClickListener, PopupWindowRefreshUI {
	private EditText name, duty, phone, idCard, jiguan;
	private RadioButton sex_man, sex_woman;
	private TextView jkzDate, deptid;
	private GridView idCardImg, jkzImg;
	/**
	 * Used only in refreshUI to parse and reformat the health-certificate date, so the field shows
	 * just the yyyy-MM-dd part of whatever the server sent.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private DateChoosePopupWindow dcpw;
	private DeptPopupWindow dpw;
	/**
	 * Content URI the camera app writes into; it is saved in onSaveInstanceState so that it
	 * survives if the activity is recreated while the camera is open.
	 */
	private Uri uri = null;
	private String picPath = null;
	/**
	 * Request codes that onActivityResult uses to tell a camera capture from an album pick.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	private TornevelImage2Adapter adapter1, adapter2;
	private User user;
	/**
	 * Record id from the intent; null or empty means add mode, anything else means edit mode.
	 */
	private String id;
	private Practitioners practitioners;
	/**
	 * A status of "0" means success: the "result" string is parsed with Gson and shown. Any other
	 * status shows the server's errorMsg. Any exception, such as a missing key, shows the generic
	 * data-error toast.
	 */
	ResultCallback getDetail = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject result) {
			if (result != null) {
				try {
					String status = result.getString("status");
					if (status.equals("0")) {
						String data = result.getString("result");
						Gson gson = new Gson();
						practitioners = gson.fromJson(data, Practitioners.class);
						refreshUI();
					} else {
						WinToast.toast(TornevelAddOrEditPractitionersActivity.this, result.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

	};
	/**
	 * Dismisses the loading dialog that the save button showed before it checks the reply. On
	 * success it returns result code 222 to the caller and closes. On failure the screen stays
	 * open so the user can save again.
	 */
	ResultCallback editDetail = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject result) {
			LoadingDialog.dismissProgressDialog();
			if (result != null) {
				try {
					String status = result.getString("status");
					if (status.equals("0")) {
						WinToast.toast(TornevelAddOrEditPractitionersActivity.this,
								R.string.activity_add_or_edit_customer_7);
						setResult(222);
						finish();
					} else {
						WinToast.toast(TornevelAddOrEditPractitionersActivity.this, result.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restore the pending camera URI before the layout is built, so a capture result that
			// arrives after recreation can still be found.
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_or_edit_practitioners, true);
		user = TornevelContext.getInstance().getCurrentUser();
		id = getIntent().getStringExtra("id");
		// Save handler: it checks the fields in this order and stops at the first empty one,
		// focusing it and showing a toast, so only one problem is reported per tap.
		setRightTextClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(name.getText().toString())){
					name.requestFocus();
					WinToast.toast(TornevelAddOrEditPractitionersActivity.this, "姓名不能为空");
				} else if (TextUtils.isEmpty(jiguan.getText().toString())){
					jiguan.requestFocus();
					WinToast.toast(TornevelAddOrEditPractitionersActivity.this, "籍贯不能为空");
				} else if (TextUtils.isEmpty(duty.getText().toString())){
					duty.requestFocus();
					WinToast.toast(TornevelAddOrEditPractitionersActivity.this, "岗位职务不能为空");
				} else if (TextUtils.isEmpty(phone.getText().toString())){
					phone.requestFocus();
					WinToast.toast(TornevelAddOrEditPractitionersActivity.this, "手机号码不能为空");
				} else if (TextUtils.isEmpty(idCard.getText().toString())) {
					idCard.requestFocus();
					WinToast.toast(TornevelAddOrEditPractitionersActivity.this, "身份证号不能为空");
				} else if (TextUtils.isEmpty(jkzDate.getText().toString())){
					jkzDate.requestFocus();
					WinToast.toast(TornevelAddOrEditPractitionersActivity.this, "请选择健康证有效期");
				} else {
					// filePath is shared and reused for both grids, so it is cleared before each
					// pass. Only type-1 items, which are uploaded images, are joined, so the type
					// -1 add placeholder is skipped. For example, uploaded paths a and b give
					// "a,b".
					filePath.setLength(0);
					for (ImageInfo item : adapter1.getImageList()) {
						if (item.getType() == 1) {
							if (TextUtils.isEmpty(filePath.toString())) {
								filePath.append(item.getPath());
							} else {
								filePath.append(",").append(item.getPath());
							}
						}
					}
					// ID-card images are optional; when none were uploaded, an empty string is
					// sent.
					String idCardImgPaths = "";
					if (!TextUtils.isEmpty(filePath)) {
						idCardImgPaths = filePath.toString();
					}
					
					String jkzImgPaths = "";
					filePath.setLength(0);
					for (ImageInfo item : adapter2.getImageList()) {
						if (item.getType() == 1) {
							if (TextUtils.isEmpty(filePath.toString())) {
								filePath.append(item.getPath());
							} else {
								filePath.append(",").append(item.getPath());
							}
						}
					}
					// Health-certificate images are required, so without at least one uploaded
					// image no request is sent.
					if (TextUtils.isEmpty(filePath)) {
						WinToast.toast(TornevelAddOrEditPractitionersActivity.this, "请上传健康证图片!");
					} else {
						jkzImgPaths = filePath.toString();
						LoadingDialog.showProgressDialog(TornevelAddOrEditPractitionersActivity.this);
						// With an id the record is updated, otherwise a new one is added. Sex is
						// sent as "1" when the male button is checked and "0" otherwise. The
						// department id is read from the tag of the deptid view, or "" if no tag
						// is set.
						if (!TextUtils.isEmpty(id)) {
							HttpManager.WorkHttp().updatePerson(user.getToken(), id, name.getText().toString(),
									idCard.getText().toString(), sex_man.isChecked()?"1":"0", duty.getText().toString(), phone.getText().toString(),
											jkzDate.getText().toString(), idCardImgPaths, jkzImgPaths,
											deptid.getTag()!=null?deptid.getTag().toString():"", jiguan.getText().toString(), editDetail);
						} else {
							HttpManager.WorkHttp().addPerson(user.getToken(), name.getText().toString(),
									idCard.getText().toString(), sex_man.isChecked()?"1":"0", duty.getText().toString(), phone.getText().toString(),
											jkzDate.getText().toString(), idCardImgPaths, jkzImgPaths, 
											deptid.getTag()!=null?deptid.getTag().toString():"", jiguan.getText().toString(), editDetail);
						}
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
		// The date popup gets this activity as its PopupWindowRefreshUI, so a chosen date comes
		// back through refreshViewUI as a String.
		dcpw = new DateChoosePopupWindow(this, this);
		dcpw.setType(2);
		
		name = (EditText) findView(R.id.name);
		sex_man = (RadioButton) findView(R.id.sex_man);
		sex_woman = (RadioButton) findView(R.id.sex_woman);
		duty = (EditText) findView(R.id.duty);
		phone = (EditText) findView(R.id.phone);
		idCard = (EditText) findView(R.id.idCard);
		idCardImg = (GridView) findView(R.id.idCardImg);
		jkzDate = (TextView) findView(R.id.jkzDate);
		jkzImg = (GridView) findView(R.id.jkzImg);
		deptid = (TextView) findView(R.id.deptid);
		jiguan = (EditText) findView(R.id.jiguan);
		jkzDate.setOnClickListener(this);
		deptid.setOnClickListener(this);
		
		// Both grids use the same layout settings. Their tags, 1 and 2, are the same values that
		// upload compares type against.
		adapter1 = new TornevelImage2Adapter(this, 145, 5, 2);
		adapter1.setSize(2);
		adapter1.setTag(1);
		idCardImg.setAdapter(adapter1);
		
		adapter2 = new TornevelImage2Adapter(this, 145, 5, 2);
		adapter2.setSize(2);
		adapter2.setTag(2);
		jkzImg.setAdapter(adapter2);
		
		// Each sex button unchecks the other when it becomes checked, so at most one stays
		// checked. The save handler reads only sex_man.
		sex_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
            @Override  
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
            	if (isChecked) {
            		sex_woman.setChecked(false);
            	}
            } 
        }); 
		sex_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
            		sex_man.setChecked(false);
            	}
			}
		});
		
		// Each grid starts with one type -1 item. Uploads insert before the last index, so this
		// placeholder always stays last, and the list is never empty when upload computes size() -
		// 1.
		ImageInfo image = new ImageInfo();
		image.setType(-1);
		adapter1.getImageList().add(image);
		adapter1.notifyDataSetChanged();
		
		ImageInfo image2 = new ImageInfo();
		image2.setType(-1);
		adapter2.getImageList().add(image2);
		adapter2.notifyDataSetChanged();
		
		setRightText(getResources().getString(R.string.save));
		// In add mode the department popup is created at once. In edit mode it is created only in
		// refreshUI after the detail loads, so until then onClick ignores taps on the department
		// field.
		if (!TextUtils.isEmpty(id)) {
			setTitle(getResources().getString(R.string.practitioners_detail));
			HttpManager.WorkHttp().getPersonDetail(TornevelContext.getInstance().getCurrentUser().getToken(), id, getDetail);
		} else {
			setTitle(getResources().getString(R.string.add_practitioners));
			dpw = new DeptPopupWindow(this, null, null);
		}
	}

	/**
	 * Called only from getDetail after a successful parse; it copies the record into the form and
	 * the two image grids.
	 */
	private void refreshUI() {
		name.setText(practitioners.getName());
		duty.setText(practitioners.getDuty());
		phone.setText(practitioners.getPhone());
		idCard.setText(practitioners.getIdCard());
		jiguan.setText(practitioners.getJiguan());
		dpw = new DeptPopupWindow(this, null, null);
		// The department name is looked up and shown only when the record has a department id.
		if (!TextUtils.isEmpty(practitioners.getDeptid())) {
			TicketUtils.setDeptName(this, deptid, practitioners.getDeptid());
		}
		if (!TextUtils.isEmpty(practitioners.getIdCardImg())) {
			// Only the first comma-separated path is shown. It is inserted before the placeholder;
			// the size-0 branch just appends it.
			String[] imgs = practitioners.getIdCardImg().split(",");
			if (imgs.length > 0) {
				ImageInfo image = new ImageInfo();
				image.setType(1);
				image.setPath(imgs[0]);
				if (adapter1.getImageList().size() == 0) {
					adapter1.getImageList().add(image);
				} else {
					adapter1.getImageList().add(adapter1.getImageList().size() - 1, image);
				}
			}
			adapter1.notifyDataSetChanged();
		}
		
		// "1" selects male; any other value, including null, selects female.
		if ("1".equals(practitioners.getSex())) {
			sex_man.setChecked(true);
			sex_woman.setChecked(false);
		} else {
			sex_man.setChecked(false);
			sex_woman.setChecked(true);
		}
        
        // If the date is null or does not parse, the field is left empty, and the save check then
        // asks the user to choose a date.
        try {
			jkzDate.setText(sdf.format(sdf.parse(practitioners.getJkzDate())));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        if (!TextUtils.isEmpty(practitioners.getJkzImg())) {
			String[] imgs = practitioners.getJkzImg().split(",");
			if (imgs.length > 0) {
				ImageInfo image = new ImageInfo();
				image.setType(1);
				image.setPath(imgs[0]);
				if (adapter2.getImageList().size() == 0) {
					adapter2.getImageList().add(image);
				} else {
					adapter2.getImageList().add(adapter2.getImageList().size() - 1, image);
				}
			}
			adapter2.notifyDataSetChanged();
		}
	}

	/**
	 * Chooses the grid that the next upload fills: 1 means the ID-card grid, any other value means
	 * the health-certificate grid. refreshViewUI updates it.
	 */
	private int type = 1;
	private PictureChoosePopupWindow chooseView;
	
	/**
	 * Popups call back here. An Integer parameter records the target grid in type and opens the
	 * picture chooser. A String parameter is taken as the chosen certificate date.
	 */
	@Override
	public void refreshViewUI(Object... params) {
		if (params != null && params.length > 0) {
			if (params[0] instanceof Integer) {
				type = (Integer) params[0];
				// The chooser is built once, on first use, and reused afterwards, so its listeners
				// are set only once.
				if (chooseView == null) {
					chooseView = new PictureChoosePopupWindow(this);
					chooseView.setTitle("选择图片");
					chooseView.setPhotoAlbumOnClickListener(photo_album);
					chooseView.setTakePictureOnClickListener(take_picture);
				}
				chooseView.showPopupWindow(findViewById(R.id.layout));
			} else if (params[0] instanceof String) {
				String date = (String) params[0];
				jkzDate.setText(date);
			}
		}
	}

	/**
	 * filePath is the scratch buffer for the save handler. cacheList holds the compressed files
	 * from one album pick; it is cleared at the start of each run.
	 */
	StringBuilder filePath = new StringBuilder();
	ArrayList<String> cacheList = new ArrayList<String>();
	
	/**
	 * Opens the album picker, limited to one image; the choice returns under
	 * REQUEST_CHOOSE_MORE_IMAGE.
	 */
	private OnClickListener photo_album = new OnClickListener() {
		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent intent = new Intent(TornevelAddOrEditPractitionersActivity.this, ChoosePictureActivity.class);
			intent.putExtra("max", 1);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};
	private OnClickListener take_picture = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// An empty MediaStore row is inserted first to get a URI for the camera to write into.
			// If the capture is not completed, onActivityResult deletes that row.
			ContentValues values = new ContentValues();
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};
	
	/**
	 * Each filePath returned by the server becomes a type-1 ImageInfo inserted just before the
	 * placeholder. type is read when the response arrives, not when the upload starts.
	 */
	private void upload(List<String> paths) {
		LoadingDialog.showProgressDialog(this, "加载中");
		HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(),
				paths, new ResultCallback(TornevelAddOrEditPractitionersActivity.this) {
					@Override
					public void onSuccess(JSONObject result) {
						LoadingDialog.dismissProgressDialog();
						if (result != null) {
							try {
								String status = result.getString("status");
								if (status.equals("0")) {
									JSONArray data = result.getJSONArray("result");
									for (int i = 0; i < data.length(); i++) {
										JSONObject json = data.getJSONObject(i);
										ImageInfo image = new ImageInfo();
										image.setType(1);
										image.setPath(json.getString("filePath"));
										if (type == 1) {
											adapter1.getImageList().add(adapter1.getImageList().size() - 1, image);
										} else {
											adapter2.getImageList().add(adapter2.getImageList().size() - 1, image);
										}
									}
									if (type == 1) {
										adapter1.notifyDataSetChanged();
									} else {
										adapter2.notifyDataSetChanged();
									}
								} else {
									WinToast.toast(TornevelAddOrEditPractitionersActivity.this, result.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.system_reponse_data_error);
							}
						} else {
							WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.system_reponse_null);
						}
					}

					@Override
					public void onCancelled(CancelledException cex) {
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
		case RESULT_CAPTURE_IMAGE:
			// On a completed capture the image is compressed and uploaded. Otherwise the row
			// created for the capture is deleted and the URI cleared.
			if (resultCode == RESULT_OK && uri != null) {
				setImageView();
			} else if (uri != null) {
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE:
			if (data != null) {
				ArrayList<String> imgList = data.getStringArrayListExtra("data");
				if (imgList != null && imgList.size() > 0) {
					// More than one returned image is rejected with a tip toast and nothing is
					// uploaded, which matches the max of 1 passed to the picker.
					if (imgList.size() <= 1) {
						setMoreImageView(imgList);
					} else {
						WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.choose_picture_tips_2);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The cache file name is the MD5 of the URI path, so an existing compressed file for the same
	 * capture is reused instead of being compressed again. The work runs on a new thread, and the
	 * dialog and upload are posted back to the UI thread.
	 */
	private void setImageView() {
		LoadingDialog.showProgressDialog(TornevelAddOrEditPractitionersActivity.this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator
						+ MD5.getMD5String(uri.getPath()) + ".jpg";
				File file = new File(picPath);
				if (file.exists() 
						|| ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LoadingDialog.dismissProgressDialog();
							ArrayList<String> list = new ArrayList<String>();
							list.add(picPath);
							upload(list);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LoadingDialog.dismissProgressDialog();
							WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.load_pic_fail);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Source paths that do not exist, and files that fail to compress, are skipped. The upload is
	 * sent only if at least one cached file remains; otherwise a failure toast is shown.
	 */
	private void setMoreImageView(ArrayList<String> list) {
		LoadingDialog.showProgressDialog(TornevelAddOrEditPractitionersActivity.this, "加载中");
		new Thread(new Runnable() {
			public void run() {
				cacheList.clear();
				for (int i = 0; i < list.size(); i++) {
					File src = new File(list.get(i));
					if (src.exists()) {
						picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator
								+ MD5.getMD5String(list.get(i)) + ".jpg";
						File file = new File(picPath);
						if (file.exists()) {
							cacheList.add(picPath);
						} else {
							if (ImageUtils.zipImage(src, picPath)) {
								cacheList.add(picPath);
							}
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						if (cacheList.size() == 0) {
							WinToast.toast(TornevelAddOrEditPractitionersActivity.this, R.string.load_pic_fail);
						} else {
							upload(cacheList);
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Tapping the department field opens its popup, once created. Tapping the date field opens the
	 * date chooser, whose result comes back through refreshViewUI.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deptid:
			if (dpw != null) {
				dpw.showPopupWindow(getMenu(), deptid);
			}
			break;
		case R.id.jkzDate:
			dcpw.showPopupWindow(getMenu(), jkzDate);
			break;
		default:
			break;
		}
	}

	/**
	 * The popup show and dismiss hooks require no action on this screen.
	 */
	@Override
	public void onShowView() {
	}

	@Override
	public void onDismissView() {
	}
}
