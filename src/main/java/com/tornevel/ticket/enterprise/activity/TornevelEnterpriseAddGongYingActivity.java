/*
 * Collects a product supply listing (name, category, spec, quantity, unit, address, remarks and
 * photos) and publishes it through RegulatoryApi. Category and unit come back from the two popup
 * windows through the getSortInfo and getUnitTypeInfo callbacks. Photos arrive from the camera or
 * the gallery picker in onActivityResult and are compressed into the cache directory on a worker
 * thread before they join the adapter's image list. That list starts with one trailing entry added
 * in initData, and in this class every new image is inserted before it and every count subtracts
 * it. A successful publish sets result 222 and closes the screen.
 */
package com.tornevel.ticket.enterprise.activity;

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

import com.tornevel.ticket.R;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.adapter.TornevelImageAdapter;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.TornevelSortInfo;
import com.tornevel.ticket.model.TornevelUnitTypeInfo;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.photo.ChoosePictureActivity;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.ui.SortPopupWindow;
import com.tornevel.ticket.ui.UnitPopupWindow;
import com.tornevel.ticket.ui.WinToast;
import com.tornevel.ticket.utils.ImageUtils;
import com.lidroid.xutils.cache.MD5FileNameGenerator;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加供应界面
 */
public class TornevelEnterpriseAddGongYingActivity extends TornevelBaseActivity implements View.OnClickListener,TornevelSortInfo,TornevelUnitTypeInfo{
	private ImageView back_bar;//返回
	private ImageView save;//保存
	private EditText proname;//产品名称
	private TextView  proType;//产品类别
    private EditText guige;//产品规格
    private EditText shuliang;//数量
    private TextView danwei;//计量单位
    private EditText address;//地址
    private EditText detail;//备注信息
    private GridView gridview;//图片容器
    private TornevelApplication application;//上下文
    private TornevelLoadingDialog mDialog ;//加载
    private RegulatoryApi api;//api接口
    private TornevelImageAdapter adapter;//图片适配器
    private User user;//用户信息
    /**
     * Set only by getSortInfo; if no category is picked it stays empty and the empty string goes
     * into the publish request as is.
     */
    private String ptypeId = "";//产品分类ID
    private String ptypeName = "";//产品分类名称
    private SortPopupWindow sortPop;//分类选择弹框
    private UnitPopupWindow unitPop;//计量单位选择弹框
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output uri, because the activity can be recreated while the camera
		// app is in front and onActivityResult still needs the uri to find the photo.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_enterprise_add_gong_ying);
		initView();
		initData();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}
	private void initView(){
		back_bar = (ImageView) this.findViewById(R.id.back_bar);
		save = (ImageView) this.findViewById(R.id.save);
		proname = (EditText) this.findViewById(R.id.proname);
		proType = (TextView) this.findViewById(R.id.proType);
		guige = (EditText) this.findViewById(R.id.guige);
		shuliang = (EditText) this.findViewById(R.id.shuliang);
		danwei = (TextView) this.findViewById(R.id.danwei);
		address = (EditText) this.findViewById(R.id.address);
		detail = (EditText) this.findViewById(R.id.detail);
		gridview = (GridView) this.findViewById(R.id.gridview);
	
	} 
	
	private void initData(){
		
		sortPop = new SortPopupWindow(this, this);
		unitPop = new UnitPopupWindow(this, this);

		adapter = new TornevelImageAdapter(this, 20, 5, 4);
		// 末尾占位项,新增图片都插在它之前
		adapter.getImageList().add("http://www.baidu.com");
		application = RegulatoryContext.getInstance().getApplication();
		mDialog = new TornevelLoadingDialog(this);
		api = new RegulatoryApi(this, 60*1000);
		user = RegulatoryContext.getInstance().getCurrentUser();
		back_bar.setOnClickListener(this);
		save.setOnClickListener(this);
		proType.setOnClickListener(this);
		danwei.setOnClickListener(this);
		
		// The publish request later reads application.longitude and latitude as they stand at the
		// moment the user saves.
		application.startLocationMethod();
		gridview.setAdapter(adapter);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bar://返回
			finish();
			break;
		case R.id.save://保存
			// Checks run in this order and stop at the first empty field, each with its own toast;
			// category and remarks are not checked here.
			if(TextUtils.isEmpty(proname.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, R.string.activity_enterprise_add_cai_gou_3);
			}
			else if(TextUtils.isEmpty(guige.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, R.string.activity_enterprise_add_cai_gou_4);
			}
			else if(TextUtils.isEmpty(shuliang.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, R.string.activity_enterprise_add_cai_gou_5);
			}
			else if(TextUtils.isEmpty(danwei.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, R.string.activity_enterprise_add_cai_gou_6);
			}
			else if(TextUtils.isEmpty(address.getText().toString())){
				WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, R.string.activity_enterprise_add_gong_ying_2);
			}
			else if(adapter.getImageList().size() <=1){
				WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, R.string.activity_enterprise_add_gong_ying_3);
			}
			else{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				if (mDialog != null && !mDialog.isShowing()) {
					mDialog.show();
				}
				//发布供应信息
				api.publishProductSupply(user.getToken(), ptypeId, ptypeName, "", proname.getText().toString(), guige.getText().toString(), shuliang.getText().toString(), 
						           danwei.getText().toString(), "", "", "", detail.getText().toString(), "1", "", address.getText().toString(), String.valueOf(application.longitude), String.valueOf(application.latitude),
						           user.getUserRealName(), user.getEntityName(),adapter.getImageList(),new RequestCallBack<Object>() {
					 @Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						if(mDialog != null){
							mDialog.dismiss();
						}
						try {
							JSONObject obj = new JSONObject(responseInfo.result.toString());
							// statusCode "0" counts as success; any other value shows the server's
							// errorMsg, and a missing key or unparsable body lands in the
							// JSONException branch with a generic toast.
							if(obj.getString("statusCode").equals("0")){
								// setResult has to come before finish, otherwise the caller would
								// not receive 222.
								TornevelEnterpriseAddGongYingActivity.this.setResult(222);
								TornevelEnterpriseAddGongYingActivity.this.finish();	
								WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, R.string.activity_enterprise_add_cai_gou_2);
							}else{
								WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, obj.getString("errorMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							WinToast.toast(TornevelEnterpriseAddGongYingActivity.this,R.string.system_reponse_error);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if(mDialog != null){
							mDialog.dismiss();
						}
						WinToast.toast(TornevelEnterpriseAddGongYingActivity.this, R.string.create_group_text10);	
					}
				});
			}
			break;
		case R.id.proType://产品类别
			sortPop.showPopupWindow(back_bar);
			break;
		case R.id.danwei://计量单位
			unitPop.showPopupWindow(back_bar);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// On RESULT_OK the photo at uri is compressed; on any other result the empty MediaStore
		// row inserted in ShowPickDialog is deleted and uri cleared, so no blank entry is left
		// behind.
		case RESULT_CAPTURE_IMAGE:
			if(resultCode == RESULT_OK){
				if(uri != null){
					setImageView();
				}
			} else if (uri != null) {
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE:
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<String> list = data.getStringArrayListExtra("data");
				if (list != null && list.size() > 0) {
					// 减去末尾占位项
					if ((adapter.getImageList().size() + list.size() - 1) <= 9) {
						setMoreImageView(list);
					} else {
						WinToast.toast(this, "最多发表9张图片");
					}
				}
			}
			break;
		default:
			break;
		}
	}
	 private static final int RESULT_CAPTURE_IMAGE = 1002;
	 private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;	
	 private Uri uri = null;
	 private String picPath = null;		
	 /**
	  * Shows the loading dialog, compresses the captured photo off the UI thread, then adds the
	  * cached path to the grid and dismisses the dialog on the UI thread.
	  */
	 private void setImageView(){
		 if (mDialog != null && !mDialog.isShowing()) {
				mDialog.show();
			}
		 Thread thread = new Thread(new Runnable() {
			 
			@Override
			public void run() {
				MD5FileNameGenerator md5file = new MD5FileNameGenerator();
				final ArrayList<String> added = new ArrayList<String>();
				// The cache name is generated from the uri path, so the same uri maps to the same
				// file and an existing file is reused instead of being compressed again.
				String picPath = RegulatoryContext.getInstance().getFileSysDir("cache")
						+ File.separator
						+ md5file.generate(uri.getPath())
						+ ".jpg";
				File saveFile = new File(picPath);
				if(saveFile.exists()){
					added.add(picPath);
				}else{
					// If compression fails nothing is added, so the grid gains the photo only on
					// success while the dialog is still dismissed.
					boolean result = ImageUtils.zipImage(getContentResolver(),uri, picPath);
					if(result){
						added.add(picPath);
					}
				}
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(mDialog != null){
							mDialog.dismiss();
						}
						// Inserting at size - 1 keeps the trailing entry last; this runs on the UI
						// thread because the list backs the GridView.
						adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
						adapter.notifyDataSetChanged();
					}
				});
				
			}
		});
	 thread.start();
	 }
	 
	 /**
		 * 设置多张图片的显示
		 * 
		 * @param list 图片路径列表
		 */
		private void setMoreImageView(final ArrayList<String> list) {
			if (mDialog != null && !mDialog.isShowing()) {
				mDialog.show();
			}
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					final ArrayList<String> added = new ArrayList<String>();
					// Paths whose file does not exist are skipped without a message, so fewer
					// images than were picked may be added.
					for (int i = 0; i < list.size(); i++) {
						File file = new File(list.get(i));
						if (file.exists()) {
							MD5FileNameGenerator md5file = new MD5FileNameGenerator();
							// Like setImageView, the cache name comes from the source path, so a
							// file already in the cache is reused rather than compressed again.
							String picPath = RegulatoryContext.getInstance()
							.getFileSysDir("cache")
							+ File.separator
							+ md5file.generate(list.get(i)) + ".jpg";
					        File saveFile = new File(picPath);
					        if(saveFile.exists()){
					        	added.add(picPath);
					        }else{
					        	 boolean result = ImageUtils.zipImage(file, picPath);
								if (result) {
									added.add(picPath);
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
							// Same insertion as in setImageView: all new paths go in one block
							// just before the trailing entry.
							adapter.getImageList().addAll(adapter.getImageList().size() - 1, added);
							adapter.notifyDataSetChanged();
						}
					});

				}
			});
			thread.start();
		} 
		/**
		 * 弹出选择图片对话框
		 */
		public void ShowPickDialog() {
			// The gallery button opens ChoosePictureActivity for a list of paths; the camera
			// button first inserts an empty MediaStore row and passes its uri as EXTRA_OUTPUT so
			// the camera writes the photo there.
			new AlertDialog.Builder(this)
			.setTitle("选择图片...")
			.setNegativeButton("相册",new DialogInterface.OnClickListener() {
										 
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(TornevelEnterpriseAddGongYingActivity.this,ChoosePictureActivity.class);
							startActivityForResult(intent,REQUEST_CHOOSE_MORE_IMAGE);
						}
					})
			.setPositiveButton("拍照",new DialogInterface.OnClickListener() {

									  @Override
									  public void onClick(DialogInterface dialog,int whichButton) {
										  dialog.dismiss();
										  uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new ContentValues());
										  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										  intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
										  startActivityForResult(intent,RESULT_CAPTURE_IMAGE);
									    }
				     }).show();
	 }
		
	@Override
	public void getSortInfo(String ptypeName, String ptypeId) {
		// The popup passes the name first and the id second; both are stored for the publish
		// request and the name is shown.
		this.ptypeId = ptypeId;
		this.ptypeName = ptypeName;
		proType.setText(ptypeName);
	}
	@Override
	public void getUnitTypeInfo(String measureunitid, String measureunitname) {
		// Only the unit name is kept; measureunitid is dropped, so the request sends the text
		// shown in danwei.
		danwei.setText(measureunitname);
	}
	
}
