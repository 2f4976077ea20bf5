/*
 * Lets the user attach certificate images to a company's certificate slots and returns the filled
 * slots to the caller. Slot types come from a cached or fetched dictionary and are laid out as
 * cards, two per row, each pre-filled from the "data" list passed in. Tapping a card either opens
 * the image picker or goes straight to the code and expiry popup. A picked or captured image is
 * uploaded first, and the server path is then set on the card in `ccv` before the popup opens.
 * `ccv` and `path` are shared by the listeners and callbacks, so they always refer to the card
 * most recently tapped.
 */
package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.Cert;
import com.tornevel.ticket.work.model.CustomerCert;
import com.tornevel.ticket.work.view.CustomerCertView;
import com.tornevel.ticket.work.view.InputCustomerInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Title: TornevelCompanyCertActivity
 * 类描述:  编辑公司资格证照
 */
public class TornevelCompanyCertActivity extends TornevelBaseActivity {

	private String compNo;
	private String compName;
	private InputCustomerInfoView inputView;
	private String path;
	private CustomerCertView ccv;
	private ArrayList<CustomerCert> customerCerts;
	private String certTypeFieldStr;
	private User user;
	private LinearLayout layout;
	private PictureChoosePopupWindow chooseView;
	private String fileId;

	/**
	 * Runs when a card is tapped; the card is read from the view's tag. A card with an image but
	 * no code skips the upload and goes straight to the code and expiry popup. Any other card,
	 * whether empty or complete, opens the picker so a new image can replace the old one.
	 */
	private View.OnClickListener addCertListener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccv = (CustomerCertView) v.getTag();

            if(!TextUtils.isEmpty(ccv.getPath()) && TextUtils.isEmpty(ccv.getCode())){
                path = ccv.getPath();
                if (inputView == null) {
                    inputView = new InputCustomerInfoView(TornevelCompanyCertActivity.this);
                    inputView.setSaveOnClickListener(addCertListener2);
                } else {
                    inputView.init();
                }

                // Slots whose type key is "Y" get the company number as their default code.
                if("Y".equals(ccv.getCert().getSname())){
                    inputView.setCode(compNo);
                }

                inputView.showPopupWindow(findViewById(R.id.layout));

            }else{
                if (chooseView == null) {
                    chooseView = new PictureChoosePopupWindow(TornevelCompanyCertActivity.this);
                    chooseView.setTitle("选择图片");
                    chooseView.setPhotoAlbumOnClickListener(photo_album);
                    chooseView.setTakePictureOnClickListener(take_picture);
                }
                chooseView.showPopupWindow(findViewById(R.id.layout));
			}
		}
	};

	/**
	 * Save handler of the code and expiry popup. It keeps the popup open and shows a toast until
	 * both fields are filled.
	 */
	private View.OnClickListener addCertListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(TextUtils.isEmpty(inputView.getCode()) || TextUtils.isEmpty(inputView.getOutDate())){
				WinToast.toast(TornevelCompanyCertActivity.this,"有效期或编号不能为空!");
			}else{
				inputView.dismiss();
				if(ccv != null){
					// `path` holds the image of the card that opened this popup: the result of its
					// upload, or the image it already had. It is set first: setPath clears the code.
					ccv.setPath(path);
					ccv.setCode(inputView.getCode());
					ccv.setOutdate(inputView.getOutDate());
				}
			}

		}
	};

	/**
	 * Request codes for the camera and the album picker; onActivityResult uses them to tell the
	 * two results apart.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	/**
	 * Camera output row inserted before capture. It is saved in onSaveInstanceState and restored
	 * in onCreate, so a result that arrives after the activity is recreated can still find the
	 * image.
	 */
	private Uri uri = null;
	private String picPath = null;
	private View.OnClickListener photo_album = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//相册
			chooseView.dismiss();
			Intent intent = new Intent(TornevelCompanyCertActivity.this,ChoosePictureActivity.class);
			// Only one image is requested, because each slot holds one image.
			intent.putExtra("max",1);
			startActivityForResult(intent,REQUEST_CHOOSE_MORE_IMAGE);
		}
	};

	private View.OnClickListener take_picture = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			//照片
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
			startActivityForResult(intent,RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_customer_certs,true);

		this.compNo = getIntent().getStringExtra("compNo");
		this.compName = getIntent().getStringExtra("compName");
		// Certificates already on file. They are used to pre-fill each card and are rebuilt from
		// scratch in saveCert.
		this.customerCerts = (ArrayList<CustomerCert>) getIntent().getSerializableExtra("data");

		setTitle(getResources().getString(R.string.customer_cert_1));
		layout = (LinearLayout) findView(R.id.cert_layout);
		user = TornevelContext.getInstance().getCurrentUser();

		if(customerCerts == null){
			customerCerts = new ArrayList<>();
		}

		// The top-left menu button and the back key both save and close, so leaving the screen
		// always returns the current cards to the caller.
		getMenu().setLeftLinearLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCert();
			}
		});

		getCertTypeField();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}

	private void getCertTypeField() {
		// The certificate-type dictionary is requested from the server only once and then reused
		// from preferences. An empty cached value counts as missing.
		String cert_type = Preferences.getString("cert_type",null);
		if(!TextUtils.isEmpty(cert_type)){
			certTypeFieldStr = cert_type;
			parsingData();
		}else{
			HttpManager.WorkHttp().getDictionary(user.getToken(), "企业证件类型", new ResultCallback(this) {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					if (jsonObject != null) {
						try {
							// A status of "0" means success. The raw result string is cached
							// before it is parsed.
							if (jsonObject.getString("status").equals("0")) {
								String field = jsonObject.getString("result");
								Preferences.saveString("cert_type",field);
								certTypeFieldStr = field;
								parsingData();
							} else {
								WinToast.toast(TornevelCompanyCertActivity.this, jsonObject.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelCompanyCertActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelCompanyCertActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException e) {

				}

				@Override
				public void onFinished() {
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		saveCert();
	}

	/**
	 * 保存企业证书
	 */
	private void saveCert() {
		Intent intent = new Intent();
		// Clears the list and rebuilds it from the cards on screen. Each container child is a row
		// whose children are cards or the empty filler view.
		customerCerts.clear();

		int childCount = layout.getChildCount();
		for(int i = 0 ; i < childCount ; i++){
			ViewGroup customerCertLayout = (ViewGroup)layout.getChildAt(i);
			int count = customerCertLayout.getChildCount();
			for(int j = 0 ; j < count ; j++){
				View view = customerCertLayout.getChildAt(j);
				if(view instanceof CustomerCertView){
					CustomerCertView customerCertView = (CustomerCertView) view;
					// Cards with no image are left out, so the result only holds slots that have
					// an image.
					if(!TextUtils.isEmpty(customerCertView.getPath())){
						CustomerCert customerCert = new CustomerCert();
						customerCert.setCode(customerCertView.getCode());
						customerCert.setPath(customerCertView.getPath());
						customerCert.setOutdate(customerCertView.getOutdate());
						customerCert.setSname(customerCertView.getCert().getSname());
						customerCert.setScnname(customerCertView.getCert().getScnname());
						customerCerts.add(customerCert);
					}
				}
			}
		}
		intent.putExtra("data",customerCerts);
		// Result code 222 is how the caller receives the "data" extra; it is not RESULT_OK.
		setResult(222,intent);
		finish();
	}

	/**
	 * 解析数据
	 */
	private void parsingData() {
		if(!TextUtils.isEmpty(certTypeFieldStr)){
        	Gson gson = new Gson();
			JsonElement element = new JsonParser().parse(certTypeFieldStr);
			if(element.isJsonArray()){
				JsonArray array = element.getAsJsonArray();
				Iterator<JsonElement> it = array.iterator();
				ArrayList<Cert> list = new ArrayList<>();
				while (it.hasNext()){
					JsonElement json = it.next();
					JsonObject jsonObject = json.getAsJsonObject();
					// Each dictionary entry has a "key" in the form "<sname>-<scnname>", split on
					// "-". For example, "Y-..." gives sname "Y", which is the slot that is given
					// the company number by default.
					JsonElement key = jsonObject.get("key");
					String str = key.getAsString();
					String[] split = str.split("-");
					Cert cert = new Cert();
					cert.setSname(split[0]);
					cert.setScnname(split[1]);
					list.add(cert);
				}

				LinearLayout.LayoutParams params = null;
				int size = list.size();
				// Rows are built for i = 0..size/2, and a row is skipped when its first index is
				// past the end. With 5 types, i = 0, 1, 2 holds indices 0–1, 2–3 and 4 plus a
				// filler. With 4 types, i = 2 starts at index 4 and is skipped.
				int lineCount = size /2;
				// The card height is half of (screen width − 30dp), which makes each card roughly
				// square across two weighted columns.
				int height = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(30)) /2;

				for(int i = 0;i <= lineCount;i++){
					int index = i * 2;
					if(index < size){
						// This local row shadows the field of the same name; the row is added to
						// the container through `this.layout`.
						LinearLayout layout = new LinearLayout(this);
						layout.setOrientation(LinearLayout.HORIZONTAL);

						params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
						params.rightMargin = ScreenUtil.dip2px(5);
						params.weight=1;
						CustomerCertView customerCertView = (CustomerCertView) LayoutInflater.from(this).inflate(R.layout.view_customer_cert,null);
						layout.addView(customerCertView,params);
						customerCertView.setCert(list.get(index));
						// Fills the card from the certificates passed in, so existing images and
						// codes show up when the screen opens.
						customerCertView.refreshUI(customerCerts);
						customerCertView.setAddAndEditListener(addCertListener1);
						index++;

						if(index < size){
							params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
							params.leftMargin = ScreenUtil.dip2px(5);
							params.weight=1;
							CustomerCertView customerCertView2 = (CustomerCertView) LayoutInflater.from(this).inflate(R.layout.view_customer_cert,null);
							layout.addView(customerCertView2,params);
							customerCertView2.setCert(list.get(index));
							customerCertView2.refreshUI(customerCerts);
							customerCertView2.setAddAndEditListener(addCertListener1);
						}else{
							params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
							params.leftMargin = ScreenUtil.dip2px(5);
							params.weight=1;
							// A blank weighted view keeps the single card in an odd last row at
							// half width instead of stretching it.
							LinearLayout hide = new LinearLayout(this);
							layout.addView(hide,params);
						}

						params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
						// Only rows after the first get a top gap.
						if(i != 0){
							params.topMargin = ScreenUtil.dip2px(10);
						}
						this.layout.addView(layout,params);
					}
				}
			}
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case RESULT_CAPTURE_IMAGE:
				if (resultCode == Activity.RESULT_OK && uri != null) {
					LoadingDialog.showProgressDialog(this,"加载中");
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Compression runs off the UI thread. The cache file name is the MD5
							// of the capture URI path. If that file already exists, it is uploaded
							// without compressing again.
							picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
							File file = new File(picPath);
							if(file.exists()){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LoadingDialog.dismissProgressDialog();
										List<String> images = new ArrayList<String>();
										images.add(picPath);
										upload(images);
									}
								});
							}else{
								// Compresses the captured image into picPath. If that fails, a
								// toast is shown and nothing is uploaded.
								if(!ImageUtils.zipImage(getContentResolver(),uri,picPath)){
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											LoadingDialog.dismissProgressDialog();
											WinToast.toast(TornevelCompanyCertActivity.this,"图片压缩失败");
										}
									});
								}else{
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											LoadingDialog.dismissProgressDialog();
											List<String> images = new ArrayList<String>();
											images.add(picPath);
											upload(images);
										}
									});
								}
							}
						}
					}).start();
				} else if (uri != null) {
					// On cancel or failure, the empty MediaStore row inserted before capture is
					// deleted so no blank image entry is left behind.
					getContentResolver().delete(uri, null, null);
					uri = null;
				}
				break;
			case REQUEST_CHOOSE_MORE_IMAGE:
				if(data != null){
					ArrayList<String> imageUrls = data.getStringArrayListExtra("data");
					if(imageUrls != null && imageUrls.size() > 0){
						// Exactly one image is accepted. More than one shows a tip, and a path
						// whose file no longer exists shows another tip.
						if(imageUrls.size() == 1){
							File image = new File(imageUrls.get(0));
							if(image.exists()){
								upload(imageUrls);
							}else{
								WinToast.toast(TornevelCompanyCertActivity.this,R.string.choose_picture_tips_3);
							}
						}else{
							WinToast.toast(TornevelCompanyCertActivity.this,R.string.choose_picture_tips_2);
						}
					}
				}
				break;
		}
	}

	/**
	 * 上传图片
	 */
	private void upload(List<String> images) {
		LoadingDialog.showProgressDialog(this,"加载中");
		HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), images, new ResultCallback(TornevelCompanyCertActivity.this) {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				LoadingDialog.dismissProgressDialog();
				if (jsonObject != null) {
					try {
						if (jsonObject.getString("status").equals("0")) {
							JSONArray ja = jsonObject.getJSONArray("result");
							// Only the first uploaded file is used. Its server path is put into
							// `path` and onto the tapped card before the popup opens to ask for
							// the code and expiry.
							JSONObject obj = ja.getJSONObject(0);
							fileId = obj.getString("fileId");
							path = obj.getString("filePath");
							if(ccv != null) {
								ccv.setPath(path);
							}
							if (inputView == null) {
								inputView = new InputCustomerInfoView(TornevelCompanyCertActivity.this);
								inputView.setSaveOnClickListener(addCertListener2);
							} else {
								inputView.init();
							}
							if(ccv != null) {
								if ("Y".equals(ccv.getCert().getSname())) {
									inputView.setCode(compNo);
								}
							}
							inputView.showPopupWindow(findViewById(R.id.layout));
						} else {
							WinToast.toast(TornevelCompanyCertActivity.this, jsonObject.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelCompanyCertActivity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelCompanyCertActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {
			}
		});
	}
}
