/*
 * Screen for creating or editing a supply listing. When started with an "id" extra, it loads that
 * listing from the server and fills the form, including its already-uploaded image paths;
 * otherwise the form starts blank. Images picked from the album or taken with the camera are
 * compressed into a cache file on a worker thread. They are then inserted into the grid adapter
 * ahead of a trailing placeholder item. On submit, the form is validated, local images are
 * uploaded first, and their returned paths are joined with the existing ones in filePath before
 * takeHttp publishes or updates the listing.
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
import com.tornevel.ticket.busy.model.Gongying;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.bean.ImageInfo;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.work.utils.TicketUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 描述：发布或修改供应商品
 */
@SuppressWarnings("deprecation")
public class TornevelAddOrEditGongYingActivity extends TornevelBaseActivity implements OnClickListener,PopupWindowRefreshUI {

	
	private static final int REQUEST_CHOOSE_IMAGE = 1001;			//请求选择图片
	/**
	 * Request code for the multi-select album picker; its result arrives as a list of file paths
	 * in the "data" extra.
	 */
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;		// 请求选择多张图片
	/**
	 * Request code for the camera; the photo is written to uri rather than returned in the result
	 * intent.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;			//返回拍照图片
	
	private EditText product_name;
	private TextView category;
	private EditText spec;
	private EditText count;
	private EditText danjia;
	private TextView area;
	private EditText address;
	private EditText note;
	private TextView btn;

	private AddressChoosePopupWindow acpw;
	private PictureChoosePopupWindow chooseView;
	
	private TornevelApplication application;
	
	private String id;
	private String latitude;	//纬度
	private String longitude;	//经度
	
	private GridView gridview;		//显示图片
	private TornevelImageAdapter adapter;
	private ProductTypePopupWindow ptpw;
	
    /**
     * MediaStore location the camera writes into, kept across the camera round trip and saved in
     * onSaveInstanceState so it survives recreation of the activity.
     */
    private Uri uri = null;
    /**
     * Cache path of the most recently compressed image, written by the worker threads in
     * setImageView and setMoreImageView.
     */
    private String picPath = null;	
    
    /**
     * Comma-joined server image paths sent with the listing: cleared on each submit, filled from
     * type 1 items, then extended with upload results.
     */
    StringBuilder filePath = new StringBuilder(); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target so a result delivered after recreation can still be read
		// through uri.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_or_edit_supply_goods, true);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);			//输入框不弹出输入法
		this.id = getIntent().getStringExtra("id");
		application = (TornevelApplication) getApplication();
		// Starts location updates early so takeHttp can read coordinates from the application at
		// submit time.
		application.mLocationClient.start();
		init();
		initData();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}
	
	/**
	 * 描述:控件初始化
	 */
	private void init(){
		product_name = (EditText) findView(R.id.product_name);
		category = (TextView) findView(R.id.category);
		spec = (EditText) findView(R.id.spec);
		count = (EditText) findView(R.id.count);
		danjia = (EditText) findView(R.id.danjia);
		area = (TextView) findView(R.id.area);
		address = (EditText) findView(R.id.address);
		note = (EditText) findView(R.id.note);
		btn = (TextView) findView(R.id.btn);
		
		gridview = (GridView) findViewById(R.id.gridview);
		adapter = new TornevelImageAdapter(TornevelAddOrEditGongYingActivity.this,40,5,3);	
		// Placeholder item of type -1 that stays last, because every later insert goes at
		// size()-1. A list of size 1 therefore holds no real image.
		ImageInfo item = new ImageInfo();
		item.setType(-1);
		adapter.getImageList().add(item);
		gridview.setAdapter(adapter);
		
		ptpw = new ProductTypePopupWindow(this, null);

		acpw = new AddressChoosePopupWindow(this, null, this);
	}
	
	/**
	 * 描述:数据初始化
	 */
	private void initData(){
		category.setOnClickListener(this);
		btn.setOnClickListener(this);
		area.setOnClickListener(this);
		if (!TextUtils.isEmpty(id)) {
			setTitle(getResources().getString(R.string.activity_add_or_edit_supply_goods_23));
			// Edit mode: fetches the existing listing with the current user's token and fills
			// every field from the "gongying" JSON in the result.
			HttpManager.BusyHttp().getGongYingDetail(TornevelContext.getInstance().getCurrentUser().getToken(), id, new ResultCallback(this) {
				@Override
				public void onSuccess(JSONObject result) {
					if (result != null) {
						try {
							if (result.getString("status").equals("0")) {
								String gongying = result.getJSONObject("result").getString("gongying");
								Gongying g = new Gson().fromJson(gongying, Gongying.class);
								product_name.setText(g.getProname());
								category.setText(g.getPtypeName());
								// The tag holds the product type id, which takeHttp sends
								// alongside the displayed name.
								category.setTag(g.getPtypeId());
								spec.setText(g.getGuige());
								count.setText(g.getShuliang());
								danjia.setText(g.getDanjia());
								if (!TextUtils.isEmpty(g.getAddressCode())) {
									// Region text is rebuilt from the stored address code, and the
									// code is kept as the tag for submission.
									area.setText(TicketUtils.getRegionsFromArea2(TornevelAddOrEditGongYingActivity.this, g.getAddressCode()));
									area.setTag(g.getAddressCode());
								}
								address.setText(g.getAddress());
								note.setText(g.getDetail());
								if (!TextUtils.isEmpty(g.getImgfiles())) {
									// Existing images arrive as one comma-separated string.
									// "a.jpg,b.jpg" becomes [a.jpg, b.jpg, placeholder], with each
									// entry typed 1 (already on the server).
									String[] urls = g.getImgfiles().split(",");
									for (String url : urls) {
										ImageInfo item = new ImageInfo();
										item.setType(1);
										item.setPath(url);
										adapter.getImageList().add(adapter.getImageList().size()-1, item);
									}
									adapter.notifyDataSetChanged();
								}
							}else{
								WinToast.toast(TornevelAddOrEditGongYingActivity.this, result.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_reponse_data_error);
						}
					}else{
						WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onCancelled(CancelledException cex) {
					
				}
			});
		}else {
			setTitle(getResources().getString(R.string.activity_add_or_edit_busy_cooperation_2));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category:
			ptpw.showPopupWindow(getMenu(),category);
			break;
		case R.id.area:
			acpw.showPopupWindow(getMenu());
			break;
		case R.id.btn:
			// Checks run in order and stop at the first empty field, focusing it and showing a
			// toast. Spec, count and address are optional.
			if (TextUtils.isEmpty(product_name.getText().toString().trim())) {
				product_name.requestFocus();
				WinToast.toast(this, R.string.activity_add_or_edit_supply_goods_20);
			}else if(TextUtils.isEmpty(category.getText().toString().trim())){
				category.requestFocus();
				WinToast.toast(this, R.string.activity_add_or_edit_supply_goods_21);
			}else if(TextUtils.isEmpty(danjia.getText().toString().trim())){
				danjia.requestFocus();
				WinToast.toast(this, R.string.activity_add_or_edit_supply_goods_22);
			}else if(TextUtils.isEmpty(note.getText().toString().trim())){
				note.requestFocus();
				WinToast.toast(this, R.string.activity_add_or_edit_purchasing_information_20);
			}else if(adapter.getImageList().size()==1){
				WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.activity_add_or_edit_purchasing_information_21);
			}else {
				// Reset so a repeated submit, for example after a failed request, does not
				// duplicate paths.
				filePath.setLength(0);
				ArrayList<String> picList = new ArrayList<String>();
				// Type 0 items are local files still to upload, type 1 items are server paths, and
				// the type -1 placeholder is skipped.
				for (ImageInfo item:adapter.getImageList()) {
					if(item.getType() == 0){
						picList.add(item.getPath());
					}else if(item.getType() == 1){
						if(TextUtils.isEmpty(filePath.toString()))
							filePath.append(item.getPath());	
						else {
							filePath.append(",").append(item.getPath());
						}
					}
				}
				
				// With local images, submission is deferred until the upload callback has appended
				// their server paths; otherwise it goes out directly.
				if (picList.size() > 0) {
					upload(picList);
				}else{
					takeHttp();
				}
			}
			break;
		}
	}
	
	@Override
	public void refreshViewUI(Object... objs) {
		// Two roles: three Region arguments from the area popup set the area, and a call with no
		// arguments opens the picture chooser, built once and reused.
		if (objs != null && objs.length>0) {
			// 地区选择
			if (objs[0] instanceof Region && objs.length == 3) {
				Region[] object = new Region[objs.length];
				object[0] = (Region)objs[0];
				object[1] = (Region)objs[1];
				object[2] = (Region)objs[2];
				// Shown as province-city-district text, for example "A-B-C". The tag keeps only
				// the third region's code, which is what gets submitted.
				area.setText(object[0].getStepname()+"-"+object[1].getStepname()+"-"+object[2].getStepname());
				area.setTag(object[2].getStepcode());
			}
		}else {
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
	 * 执行发布或者修改供应商品
	 */
	private void takeHttp(){
		LoadingDialog.showProgressDialog(this, "提交中");
		// Reads the latest coordinates from the application. If either is missing, both are sent
		// as "0.0".
		longitude = application.getLongitude();
		latitude = application.getLatitude();
		if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
			longitude = "0.0";
			latitude = "0.0";
		}
		// An empty id means a new listing is published; otherwise the existing listing is updated
		// under that id.
		if (TextUtils.isEmpty(id)) {
			HttpManager.BusyHttp().publishProductSupply(TornevelContext.getInstance().getCurrentUser().getToken(),
					category.getTag().toString(), category.getText().toString(), "",
					product_name.getText().toString(), spec.getText().toString(), count.getText().toString(),
					danjia.getText().toString(), area.getTag()!=null?area.getTag().toString():"", address.getText().toString(),
					note.getText().toString(), filePath.toString(), longitude, latitude, new ResultCallback(this) {
						
						@Override
						public void onSuccess(JSONObject result) {
							// The progress dialog is closed here and in onCancelled. onFinished
							// does nothing.
							LoadingDialog.dismissProgressDialog();
							if (result != null) {
								try {
									if (result.getString("status").equals("0")) {
										WinToast.toast(TornevelAddOrEditGongYingActivity.this, "发布成功!");
										// Closing the screen after a successful publish returns
										// the user to the previous screen.
										finish();
									}else{
										WinToast.toast(TornevelAddOrEditGongYingActivity.this, result.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_reponse_data_error);
								}
							}else{
								WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_reponse_null);
							}
						}
						
						@Override
						public void onFinished() {
							
						}
						
						@Override
						public void onCancelled(CancelledException cex) {
							LoadingDialog.dismissProgressDialog();
							WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_connect_error);
						}
					});
		}else{
			HttpManager.BusyHttp().updateProductSupply(TornevelContext.getInstance().getCurrentUser().getToken(), id, category.getTag().toString(), category.getText().toString(),
					"", product_name.getText().toString(), spec.getText().toString(), count.getText().toString(),
					danjia.getText().toString(), area.getTag()!=null?area.getTag().toString():"", address.getText().toString(),
					note.getText().toString(), filePath.toString(), longitude, latitude, new ResultCallback(this) {
						
						@Override
						public void onSuccess(JSONObject result) {
							// Same result handling as publish, with a different success message.
							LoadingDialog.dismissProgressDialog();
							if (result != null) {
								try {
									if (result.getString("status").equals("0")) {
										WinToast.toast(TornevelAddOrEditGongYingActivity.this, "修改成功!");
										finish();
									}else{
										WinToast.toast(TornevelAddOrEditGongYingActivity.this, result.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_reponse_data_error);
								}
							}else{
								WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_reponse_null);
							}
						}
						
						@Override
						public void onFinished() {
							
						}
						
						@Override
						public void onCancelled(CancelledException cex) {
							LoadingDialog.dismissProgressDialog();
							WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_connect_error);
						}
					});
		}
	}
	
	
	/**
	 * 执行图片上传操作
	 */
	private void upload(List<String> picList){
		LoadingDialog.showProgressDialog(this, "加载中");
		// Each element of the "result" array carries a filePath, appended after the type 1 paths
		// collected in onClick. If filePath was "x" and the upload returns y and z, the listing is
		// sent with "x,y,z".
		HttpManager.WorkHttp().uploadFile("", picList, new ResultCallback(this) {
			
			@Override
			public void onSuccess(JSONObject result) {
				LoadingDialog.dismissProgressDialog();
				if (result != null) {
					try {
						if (result.getString("status").equals("0")) {
							JSONArray jsonArr = result.getJSONArray("result");
							for(int i=0;i<jsonArr.length();i++){
								JSONObject o = jsonArr.getJSONObject(i);
								if(TextUtils.isEmpty(filePath.toString()))
									filePath.append(o.getString("filePath"));
								else {
									filePath.append(",").append(o.getString("filePath"));
								}
							}
							// Only a successful upload continues to submission. On error the
							// dialog is already dismissed and the form stays as it is.
							takeHttp();
						}else {
							WinToast.toast(TornevelAddOrEditGongYingActivity.this, result.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_reponse_data_error);
					}
				}else{
					WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_reponse_null);
				}
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onCancelled(CancelledException cex) {
				LoadingDialog.dismissProgressDialog();
				WinToast.toast(TornevelAddOrEditGongYingActivity.this, R.string.system_connect_error);
			}
		});
	}
	
	
	
	/**
	 * Album button: closes the chooser and opens the multi-select picker.
	 */
	private OnClickListener  photo_album = new OnClickListener() {
		 
		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent intent = new Intent(TornevelAddOrEditGongYingActivity.this,ChoosePictureActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};
	
	private OnClickListener take_picture = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			/**获取到用户拍完照的了的URI**/
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			in.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(in, RESULT_CAPTURE_IMAGE);		//返回传过来的实体图片
			chooseView.dismiss();			
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CHOOSE_IMAGE:
			if (resultCode == RESULT_OK) {
				uri = data.getData();
				if (uri != null) {
					setImageView();
				}
			}
			break;
		case RESULT_CAPTURE_IMAGE:
			// On cancel or failure, the empty MediaStore entry created before launching the camera
			// is deleted and uri cleared, so no blank image is left behind.
			if (resultCode == RESULT_OK && uri!=null) {
				setImageView();
			} else if (uri != null) {
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE:
			if (data != null) {
				ArrayList<String> picList = data.getStringArrayListExtra("data");
				if (picList != null && picList.size() > 0) {
					// The limit is 9 images, and the list size includes the placeholder. With 3
					// images (size 4), picking 6 gives 4+6-1=9 and is accepted, while picking 7
					// gives 10 and is rejected as a whole.
					if ((adapter.getImageList().size() + picList.size() - 1) <= 9) {
						setMoreImageView(picList);
					}else{
						WinToast.toast(this, R.string.choose_picture_tips);
					}
				}
			}
			break;
		}
	}
	
	private void setImageView(){
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Cache name is the MD5 of the source path, so picking the same image again reuses
				// the compressed file instead of compressing it again.
				picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
            	if(new File(picPath).exists()){
            		ImageInfo item = new ImageInfo();
					item.setType(0);
					item.setPath(picPath);
					addImageItem(item);
            	}else{
	                // If compression fails, nothing is added and the dialog is still dismissed
	                // below.
	                if(ImageUtils.zipImage(getContentResolver(),uri, picPath)){
	                	ImageInfo item = new ImageInfo();
						item.setType(0);
						item.setPath(picPath);
						addImageItem(item);
	                }
            	}
            	// Items were posted to the UI thread before this runnable, so they are in the list
            	// before the dialog closes.
            	runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}
	
	private void setMoreImageView(final ArrayList<String> picList){
		LoadingDialog.showProgressDialog(this, "加载中");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				for (int i = 0; i < picList.size(); i++) {
					File file = new File(picList.get(i));
					// Paths that no longer exist on disk are skipped without any message.
					if(file.exists()){
						// Same cache naming as setImageView, keyed on the file path here instead
						// of the uri path.
						picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(picList.get(i)) + ".jpg";
						if(new File(picPath).exists()){
			        		ImageInfo item = new ImageInfo();
							item.setType(0);
							item.setPath(picPath);
							addImageItem(item);
		            	}else{
			                if(ImageUtils.zipImage(file, picPath)){
			                	ImageInfo item = new ImageInfo();
								item.setType(0);
								item.setPath(picPath);
								addImageItem(item);
			                }
		            	}
					}
				}
            	runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	/**
	 * Marshals each insert onto the UI thread, because the worker threads must not touch the
	 * adapter's list. Inserting at size()-1 keeps the placeholder last.
	 */
	private void addImageItem(final ImageInfo item){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				adapter.getImageList().add(adapter.getImageList().size()-1, item);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Overridden with no action, so these show and dismiss notifications have no effect on this
	 * screen.
	 */
	@Override
	public void onShowView() {
		
	}

	@Override
	public void onDismissView() {
		
	}
	
}
