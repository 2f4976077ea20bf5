/*
 * Shows and edits five certificate slots for one product, each made of a picture, a certificate
 * text field and a date field. On create it reads the product code, type and edit flag from the
 * intent, binds the views and loads the saved slots from the server, keeping each picture's server
 * path in its ImageView tag. In edit mode, tapping a picture offers camera or album. A captured
 * image is compressed first, then the image is uploaded and the returned path goes into the slot
 * held in current. The save button packs all five slots into one JSON string and posts it. In view
 * mode, tapping a picture opens it full screen instead.
 */
package com.tornevel.ticket.work.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.MD5;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.thirdparty.lib.chooseview.ChoosePictureActivity;
import com.tornevel.ticket.my.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class TornevelSpecialProductCertsActivity extends
		TornevelBaseActivity implements View.OnClickListener{

	/**
	 * Defaults to true when the intent lacks the extra; it gates the save button, the picture
	 * chooser and the date popup.
	 */
	private boolean isEdit ;
	private ImageView cert_one,cert_two,cert_three,cert_four,cert_five ;
	private EditText spe1_cer,spe2_cer,spe3_cer,spe4_cer,spe5_cer ;
	private TextView spe1_cerdate,spe2_cerdate,spe3_cerdate,spe4_cerdate,spe5_cerdate ;
	private String procode,protype ;
	private PictureChoosePopupWindow chooseView ;
	/**
	 * Content URI created just before the camera is launched; it is kept in the saved state so the
	 * capture result can still be found if the activity is recreated while the camera runs.
	 */
	private Uri uri = null;
	/**
	 * Cache path of the compressed capture, written on the worker thread and read back in the
	 * UI-thread runnable that uploads it.
	 */
	private String picPath = null;
	/**
	 * Slot ImageView that the next uploaded picture is written into; set on each picture tap and
	 * restored by view id after recreation.
	 */
	private ImageView current ;
	private User user ;
	private DateChoosePopupWindow dcpw ;
	
	/**
	 * Request codes that onActivityResult uses to tell a camera result from an album result.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_product_certs, true);
		procode=getIntent().getStringExtra("procode");
		protype=getIntent().getStringExtra("protype");
		// The popup title, chooser and save logic below all read isEdit, so it must be set before
		// the listeners run.
		isEdit=getIntent().getBooleanExtra("isEdit", true) ;
		setTitle(getResources().getString(R.string.activity_special_product_cert));
		
		cert_one=(ImageView)findView(R.id.cert_one) ;
		spe1_cer=(EditText)findView(R.id.spe1_cer) ;
		spe1_cerdate=(TextView)findView(R.id.spe1_cerdate) ;
		
		cert_two=(ImageView)findView(R.id.cert_two) ;
		spe2_cer=(EditText)findView(R.id.spe2_cer) ;
		spe2_cerdate=(TextView)findView(R.id.spe2_cerdate) ;
		
		cert_three=(ImageView)findView(R.id.cert_three) ;
		spe3_cer=(EditText)findView(R.id.spe3_cer) ;
		spe3_cerdate=(TextView)findView(R.id.spe3_cerdate) ;
		
		cert_four=(ImageView)findView(R.id.cert_four) ;
		spe4_cer=(EditText)findView(R.id.spe4_cer) ;
		spe4_cerdate=(TextView)findView(R.id.spe4_cerdate) ;
		
		cert_five=(ImageView)findView(R.id.cert_five) ;
		spe5_cer=(EditText)findView(R.id.spe5_cer) ;
		spe5_cerdate=(TextView)findView(R.id.spe5_cerdate) ;
		
		user = TornevelContext.getInstance().getCurrentUser() ;
		if(savedInstanceState!=null){
			uri = savedInstanceState.getParcelable("uri") ;
			// getInt falls back to 0 when no id was saved, because onSaveInstanceState writes
			// "current" only when a slot was selected.
			int currentId = savedInstanceState.getInt("current", 0) ;
			if(currentId!=0){
				current = (ImageView) findViewById(currentId) ;
			}
		}
		
		cert_one.setOnClickListener(this);
		cert_two.setOnClickListener(this);
		cert_three.setOnClickListener(this);
		cert_four.setOnClickListener(this);
		cert_five.setOnClickListener(this);
		spe1_cerdate.setOnClickListener(this);
		spe2_cerdate.setOnClickListener(this);
		spe3_cerdate.setOnClickListener(this);
		spe4_cerdate.setOnClickListener(this);
		spe5_cerdate.setOnClickListener(this);
		// The save action is added only in edit mode, so a view-only screen can never post
		// changes.
		if(isEdit){
			setRightText(getResources().getString(R.string.save));
			setRightTextClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// If building the JSON throws, jsonStr stays empty and the request is still
					// sent with that empty string.
					String jsonStr = "" ;
					try {
						JSONObject spe1=new JSONObject() ;
						// A slot with no loaded or uploaded picture has a null tag and is sent
						// with an empty "pic"; otherwise the tag holds the server path.
						spe1.put("pic", cert_one.getTag()==null?"":cert_one.getTag().toString()) ;
						spe1.put("cer", spe1_cer.getText().toString()) ;
						spe1.put("cerdate", spe1_cerdate.getText().toString()) ;
						JSONObject spe2=new JSONObject() ;
						spe2.put("pic", cert_two.getTag()==null?"":cert_two.getTag().toString()) ;
						spe2.put("cer", spe2_cer.getText().toString()) ;
						spe2.put("cerdate", spe2_cerdate.getText().toString()) ;
						JSONObject spe3=new JSONObject() ;
						spe3.put("pic", cert_three.getTag()==null?"":cert_three.getTag().toString()) ;
						spe3.put("cer", spe3_cer.getText().toString()) ;
						spe3.put("cerdate", spe3_cerdate.getText().toString()) ;
						JSONObject spe4=new JSONObject() ;
						spe4.put("pic", cert_four.getTag()==null?"":cert_four.getTag().toString()) ;
						spe4.put("cer", spe4_cer.getText().toString()) ;
						spe4.put("cerdate", spe4_cerdate.getText().toString()) ;
						JSONObject spe5=new JSONObject() ;
						spe5.put("pic", cert_five.getTag()==null?"":cert_five.getTag().toString()) ;
						spe5.put("cer", spe5_cer.getText().toString()) ;
						spe5.put("cerdate", spe5_cerdate.getText().toString()) ;
						
						// Resulting shape, for example
						// {"spe1":{"pic":"...","cer":"...","cerdate":"..."}, ... ,"spe5":{...}},
						// with the same three keys in each slot.
						JSONObject result=new JSONObject() ;
						result.put("spe1", spe1) ;
						result.put("spe2", spe2) ;
						result.put("spe3", spe3) ;
						result.put("spe4", spe4) ;
						result.put("spe5", spe5) ;
						jsonStr=result.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The progress dialog is dismissed only in onSuccess, since the onCancelled
					// and onFinished overrides below are empty.
					LoadingDialog.showProgressDialog(TornevelSpecialProductCertsActivity.this);
					HttpManager.WorkHttp().addSpecialCer(user.getToken(), user.getHashcode(), procode, jsonStr, protype, 
							new ResultCallback(TornevelSpecialProductCertsActivity.this) {

								@Override
								public void onSuccess(JSONObject json) {
									LoadingDialog.dismissProgressDialog();
									if(json!=null){
										try{
											// Status "0" means success: a toast is shown and
											// finish closes the screen. Any other status shows the
											// server's errorMsg, and a missing key throws into the
											// catch, which shows the data-error toast.
											if(json.getString("status").equals("0")){
												WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.activity_special_product_cert_1) ;
												finish();
											}else{
												WinToast.toast(TornevelSpecialProductCertsActivity.this, json.getString("errorMsg")) ;
											}
										}catch(Exception ex){
											WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.system_reponse_data_error) ;
										}
									}else{
										WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.system_reponse_null) ;
									}
								}

								@Override
								public void onCancelled(org.xutils.common.Callback.CancelledException e) {
								}

								@Override
								public void onFinished() {
								}
							});
				}
			});
		}
		// Runs in both modes, so a view-only screen still shows the stored certificates.
		getCert() ;
	}
	
	/**
	 * Requests the stored slots for procode and fills each slot whose key is present. The raw path
	 * goes into the ImageView tag, which save and preview read back, and the image itself loads
	 * from the URL built by ImageUtils.getImageUrl.
	 */
	private void getCert(){
		HttpManager.WorkHttp().getSpecialCerList(user.getToken(), user.getHashcode(), procode, new ResultCallback(TornevelSpecialProductCertsActivity.this) {

					@Override
					public void onSuccess(JSONObject json) {
						if(json!=null){
							try{
								if(json.getString("status").equals("0")){
									JSONObject result=json.getJSONObject("result") ;
									// isNull is true for both an absent key and a JSON null, so
									// such slots are skipped. A present slot missing pic, cer or
									// cerdate throws, stops filling the remaining slots and shows
									// the data-error toast.
									if(!result.isNull("spe1")){
										JSONObject spe1=result.getJSONObject("spe1") ;
										cert_one.setTag(spe1.getString("pic")) ;
										x.image().bind(cert_one, ImageUtils.getImageUrl(spe1.getString("pic")));
										spe1_cer.setText(spe1.getString("cer"));
										spe1_cerdate.setText(spe1.getString("cerdate"));
									}
									if(!result.isNull("spe2")){
										JSONObject spe2=result.getJSONObject("spe2") ;
										cert_two.setTag(spe2.getString("pic")) ;
										x.image().bind(cert_two, ImageUtils.getImageUrl(spe2.getString("pic")));
										spe2_cer.setText(spe2.getString("cer"));
										spe2_cerdate.setText(spe2.getString("cerdate"));
									}
									if(!result.isNull("spe3")){
										JSONObject spe3=result.getJSONObject("spe3") ;
										cert_three.setTag(spe3.getString("pic")) ;
										x.image().bind(cert_three, ImageUtils.getImageUrl(spe3.getString("pic")));
										spe3_cer.setText(spe3.getString("cer"));
										spe3_cerdate.setText(spe3.getString("cerdate"));
									}
									if(!result.isNull("spe4")){
										JSONObject spe4=result.getJSONObject("spe4") ;
										cert_four.setTag(spe4.getString("pic")) ;
										x.image().bind(cert_four, ImageUtils.getImageUrl(spe4.getString("pic")));
										spe4_cer.setText(spe4.getString("cer"));
										spe4_cerdate.setText(spe4.getString("cerdate"));
									}
									if(!result.isNull("spe5")){
										JSONObject spe5=result.getJSONObject("spe5") ;
										cert_five.setTag(spe5.getString("pic")) ;
										x.image().bind(cert_five, ImageUtils.getImageUrl(spe5.getString("pic")));
										spe5_cer.setText(spe5.getString("cer"));
										spe5_cerdate.setText(spe5.getString("cerdate"));
									}
								}else{
									WinToast.toast(TornevelSpecialProductCertsActivity.this, json.getString("errorMsg")) ;
								}
							}catch(Exception ex){
								WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.system_reponse_data_error) ;
							}
						}else{
							WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.system_reponse_null) ;
						}
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException e) {
					}

					@Override
					public void onFinished() {
					}
		}) ;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cert_one:
		case R.id.cert_two:
		case R.id.cert_three:
		case R.id.cert_four:
		case R.id.cert_five:
			// current is set before the mode check, so both the upload result and the full-screen
			// preview know which slot was tapped.
			current = (ImageView) v ;
			if(isEdit){
				 // The chooser popup is built once on first use and then reused for every slot.
				 if(chooseView==null){
					 	 chooseView=new PictureChoosePopupWindow(this) ;
						 chooseView.setTitle("选择图片") ;
						 chooseView.setPhotoAlbumOnClickListener(photo_album);
						 chooseView.setTakePictureOnClickListener(take_picture);
				 }
				 chooseView.showPopupWindow(findViewById(R.id.layout));
			}else{
				// In view mode the tag holds the server path; a null or empty tag means the slot
				// has no picture and the tap does nothing.
				String url = (String) current.getTag() ;
				if(!TextUtils.isEmpty(url)){
				    // A one-element array opened at index 0, so the viewer shows just this
				    // picture.
				    String[] bigPics = new String[]{ImageUtils.getImageUrl(url)};
			        Intent intent = new Intent(this,TornevelBigViewListActivity.class) ;
			        intent.putExtra("index", 0) ;
			        intent.putExtra("bigPics", bigPics) ;
			        startActivity(intent);
				}
			}
			break ;
		case R.id.spe1_cerdate:
		case R.id.spe2_cerdate:
		case R.id.spe3_cerdate:
		case R.id.spe4_cerdate:
		case R.id.spe5_cerdate:
			if(isEdit){
				if(dcpw==null){
					// Like the chooser, the date popup is created once and reused; each show call
					// passes the tapped date TextView as its target.
					dcpw=new DateChoosePopupWindow(TornevelSpecialProductCertsActivity.this,null) ;
					dcpw.setType(2) ;
				};
				dcpw.showPopupWindow(getMenu(), (TextView)v) ;
			}
			break ;

		}
	}
	
	/**
	 * 拍照
	 */
	private View.OnClickListener take_picture = new View.OnClickListener() {
		public void onClick(View v) {
			// Inserting an empty MediaStore row yields a URI; EXTRA_OUTPUT asks the camera to
			// write the full image there instead of returning a thumbnail.
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent it_capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			it_capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(it_capture, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};
	/**
	 * 从相册选择
	 */
	private View.OnClickListener photo_album = new View.OnClickListener() {
		public void onClick(View v) {

			chooseView.dismiss();
			Intent it_choose = new Intent(TornevelSpecialProductCertsActivity.this, ChoosePictureActivity.class);
			// Limits the album chooser to one picture; its result arrives under
			// REQUEST_CHOOSE_MORE_IMAGE.
			it_choose.putExtra("max", 1);
			startActivityForResult(it_choose, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved even when null, together with the selected slot's id, so onCreate can restore both
		// after recreation.
		outState.putParcelable("uri", uri);
		if(current!=null){
			outState.putInt("current", current.getId());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case RESULT_CAPTURE_IMAGE:
				// 捕获图片
				if(resultCode==RESULT_OK && uri!=null){
					LoadingDialog.showProgressDialog(this, "加载中");
					// Compression runs on a worker thread to keep file work off the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The cache file name is the MD5 of the URI path, so the same capture
							// URI always maps to the same file.
							picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
							
							boolean compress = false;
							File file = new File(picPath);
							// An existing file from an earlier compression of the same URI is
							// reused and counted as success without compressing again.
							if (file.exists()) {
								compress = true;
							} else {
								compress = ImageUtils.zipImage(getContentResolver(), uri, picPath);
							}
		
							if (!compress) {
			
								// The dialog, the toast and upload all touch UI, so both outcomes
								// are posted back with runOnUiThread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LoadingDialog.dismissProgressDialog();
										WinToast.toast(TornevelSpecialProductCertsActivity.this, "图片压缩失败");
									}
								});
			
							}else{
								runOnUiThread(new Runnable() {
			
									@Override
									public void run() {
										LoadingDialog.dismissProgressDialog();
										List<String> files = new ArrayList<String>();
										files.add(picPath);
										upload(files) ;
									}
								});
							}
						}
					}).start();
						
				}else if(uri!=null){
					// A cancelled or failed capture removes the empty MediaStore row inserted
					// before the camera was launched.
					getContentResolver().delete(uri, null, null);
				}
				break;
			case REQUEST_CHOOSE_MORE_IMAGE:
				// 从相册选择图片
				if (data != null) {
					// The chooser returns selected file paths under "data". An empty or null list
					// is silently ignored, and more than one path shows a tip instead of
					// uploading.
					ArrayList<String> selectPicPaths = data.getStringArrayListExtra("data");
					if (selectPicPaths != null && selectPicPaths.size() > 0) {
						if (selectPicPaths.size() == 1) {
							// The single path is checked on disk first, so a missing file shows a
							// tip rather than a failed upload.
							if(new File(selectPicPaths.get(0)).exists()){
								upload(selectPicPaths);
							}else{
								WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.choose_picture_tips_3);
							}
						}else{
							WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.choose_picture_tips_2);
						}
					}
				}
		}
	}
	
	/**
	 * Uploads the given files with the current user's token. On status "0" it takes the first
	 * element of the result array, shows that image in current and stores its filePath as the tag
	 * that save sends. Other outcomes only show a toast.
	 */
	private void upload(List<String> files){
		// On the camera path the compression dialog was just dismissed, so a new dialog is shown
		// here for the upload itself.
		LoadingDialog.showProgressDialog(this, "加载中") ;
		HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), files, 
						new ResultCallback(TornevelSpecialProductCertsActivity.this) {
			@Override
			public void onSuccess(JSONObject json) {
				LoadingDialog.dismissProgressDialog() ;
				if(json!=null){
					try{
						 if(json.getString("status").equals("0")){
							//上传成功
							JSONArray result=json.getJSONArray("result") ;
							JSONObject picObj=result.getJSONObject(0);
							picObj.getString("fileId");
							String filePath=picObj.getString("filePath") ;
							// The slot written is whichever view current holds when the response
							// arrives, not necessarily the one tapped before a later tap.
							x.image().bind(current, ImageUtils.getImageUrl(filePath));
							current.setTag(filePath) ;
						}else{
							WinToast.toast(TornevelSpecialProductCertsActivity.this, json.getString("errorMsg")) ;
						}
					}catch(Exception ex){
						WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.system_reponse_data_error) ;
					}
				}else{
					WinToast.toast(TornevelSpecialProductCertsActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {
			}
		}) ;
	}
}
