/*
 * Runs a form for creating a certificate for one product and submitting it to the server. onCreate
 * installs the save handler, and init binds the views, prefills company and date fields, loads the
 * stored signature, and requests the list of required material items; refreshCertUI then builds
 * one image grid for each item. Popups and image adapters call back through refreshViewUI, which
 * dispatches on the type of the first argument: a signature screen, a region choice, a picture
 * chooser, or switching the certificate-type sections. Camera and album results are compressed on
 * a worker thread, uploaded, and added to the grid whose tag equals the field `type`. The save
 * handler validates the fields in a fixed order, assembles either a joined method string or a
 * material JSON list, and sends everything with insertCertificate; editDetail returns the result
 * to the caller.
 */
package com.tornevel.ticket.work.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.activity.TornevelSignatureActivity;
import com.tornevel.ticket.common.adapter.TornevelImage2Adapter;
import com.tornevel.ticket.common.dialog.AddressChoosePopupWindow2;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.PictureChoosePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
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
import com.tornevel.ticket.work.dialog.CertificateTypePopupWindow;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.bean.ZhunRuCert;
import com.tornevel.ticket.work.bean.ZhunRuCertExt;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Implements OnClickListener for the tappable picker fields and PopupWindowRefreshUI so that
 * popups and image adapters can report selections back through refreshViewUI.
 */
public class TornevelAddCertificateActivity extends TornevelBaseActivity implements View.OnClickListener,PopupWindowRefreshUI{
	private TextView proname;
	private TextView proamount;
	private TextView prounit;
	private TextView area;
	private CheckBox chengnuo_one;
	private CheckBox chengnuo_two;
	private CheckBox chengnuo_three;
	private CheckBox hegefangshi_one;
	private CheckBox hegefangshi_two;
	private CheckBox hegefangshi_three;
	private CheckBox hegefangshi_four;
	private TextView compName;
	private GridView signImg;
	private EditText compMobile;
	private TextView createtime;
	/**
	 * Its tag is read as the certificate type on save: "2" takes the checkbox branch, and any
	 * other value takes the uploaded-materials branch. The same tag is also sent to the server.
	 */
	private TextView certificate_type;
	/**
	 * type_1 and type_2 are shown or hidden by refreshViewUI when a Dictionary selection arrives,
	 * so only one section of inputs is visible at a time.
	 */
	private LinearLayout type_1;
	private LinearLayout type_2;

	/**
	 * Holds one inflated row per ZhunRuCert. The GridView in each row is tagged with the item id,
	 * so the save handler and upload can find it with findViewWithTag.
	 */
	private LinearLayout cert_layout;

	private String userMobile;
	private String userRealName;

	private DateChoosePopupWindow dcpw;
	private AddressChoosePopupWindow2 acpw;
	private ProductUnitPopupWindow pupw;
	private CertificateTypePopupWindow ctpw;
	/**
	 * Year-month-day format, used to prefill createtime with today's date.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	private Gson gson = new Gson();
	/**
	 * One builder shared by the save handler and refreshViewUI. Every user calls setLength(0)
	 * before appending, and all of these calls run on the UI thread.
	 */
	StringBuilder sb = new StringBuilder();
	/**
	 * Rebuilt on each save in the non-"2" branch and serialized to certListJson. It holds only the
	 * items that have at least one image.
	 */
	ArrayList<ZhunRuCertExt> filePath = new ArrayList<ZhunRuCertExt>();

	/**
	 * Adapter for the signature grid. Its list ends with a type -1 placeholder entry, and real
	 * images are always inserted just before that entry.
	 */
	private TornevelImage2Adapter adapter1;
	//批次证明材料集合
	private ArrayList<ZhunRuCert> piCiCerts;
	private User user;
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	/**
	 * Camera output location. It is saved in onSaveInstanceState and restored in onCreate, so a
	 * recreated activity can still find the captured image when the RESULT_CAPTURE_IMAGE result
	 * arrives.
	 */
	private Uri uri = null;
	private PictureChoosePopupWindow chooseView;

	/**
	 * Written on worker threads by setImageView and setMoreImageView. setImageView reads it back
	 * inside its UI-thread runnable.
	 */
	private String picPath = null;
	/**
	 * Set from the String that refreshViewUI receives. upload uses it as the tag to find the
	 * GridView that receives the uploaded images.
	 */
	private String type;
	/**
	 * Filled on the worker thread in setMoreImageView, then handed to upload on the UI thread.
	 */
	ArrayList<String> cacheList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restore the pending camera Uri before anything else, so a capture result that arrives
		// after recreation is not lost.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_add_certificate,true);
		user = TornevelContext.getInstance().getCurrentUser();
		// Save handler. Each failed check focuses the field where possible, shows a toast and
		// returns before any request is made, so the checks run in on-screen order and only the
		// first problem is reported.
		setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(TextUtils.isEmpty(proname.getText().toString())){
					proname.requestFocus();
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_certificate_1_tips);
					return;
				}
				if(TextUtils.isEmpty(proamount.getText().toString())){
					proamount.requestFocus();
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_certificate_3_tips);
					return;
				}
				if(TextUtils.isEmpty(prounit.getText().toString())){
					prounit.requestFocus();
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_certificate_4_tips);
					return;
				}
				if(TextUtils.isEmpty(area.getText().toString())){
					area.requestFocus();
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_certificate_2_tips);
					return;
				}
				String inspectMethod = "";
				String certListJson = "";
				// Type "2" needs the three chengnuo boxes plus at least one inspection method. Any
				// other type needs at least one uploaded material image instead.
				if(certificate_type.getTag().toString().equals("2")){
					// All three chengnuo boxes must be checked. Leaving out any one of them blocks
					// the save.
					if(!(chengnuo_one.isChecked() && chengnuo_two.isChecked() && chengnuo_three.isChecked())){
						WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_certificate_13);
						return;
					}
					sb.setLength(0);
					// The labels of the checked method boxes are joined with commas in a fixed
					// order. For example, checking one and three gives "label1,label3". The
					// emptiness test decides whether a separator is needed.
					if(hegefangshi_one.isChecked()){
						sb.append("委托检测");
					}
					if(hegefangshi_two.isChecked()){
						if(!TextUtils.isEmpty(sb.toString())){
							sb.append(",");
						}
						sb.append("自我检测");
					}
					if(hegefangshi_three.isChecked()){
						if(!TextUtils.isEmpty(sb.toString())){
							sb.append(",");
						}
						sb.append("内部质量控制");
					}
					if(hegefangshi_four.isChecked()){
						if(!TextUtils.isEmpty(sb.toString())){
							sb.append(",");
						}
						sb.append("自我承诺");
					}
					inspectMethod = sb.toString();
					if(TextUtils.isEmpty(inspectMethod)){
						WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_certificate_14);
						return;
					}
				}else{
					// Clear the list first so that pressing save again does not duplicate entries
					// from an earlier attempt.
					filePath.clear();
					// The null guard covers the case where the item list has not arrived yet;
					// filePath then stays empty and the size check below blocks the save.
					for(int i = 0 ; piCiCerts != null && i < piCiCerts.size() ; i++){
						ZhunRuCert bean = piCiCerts.get(i);
						sb.setLength(0);
						ZhunRuCertExt ext = new ZhunRuCertExt();
						ext.setName(bean.getName());
						ext.setId(bean.getId());
						// Relies on refreshCertUI having tagged each grid with the same id it is
						// looked up by here.
						GridView item = (GridView)cert_layout.findViewWithTag(bean.getId());
						TornevelImage2Adapter adapter = (TornevelImage2Adapter)item.getAdapter();
						// Only type 1 entries are real images; the type -1 "+" placeholder is
						// skipped. For example, images a and b give "a,b".
						for(ImageInfo info : adapter.getImageList()){
							if(info.getType() == 1){//图片类型
								if(TextUtils.isEmpty(sb.toString())){
									sb.append(info.getPath());
								}else{
									sb.append(",").append(info.getPath());
								}
							}
						}
						ext.setImg(sb.toString());
						// Items with no image are left out of the JSON, so the request lists only
						// the items that were actually filled in.
						if(!TextUtils.isEmpty(ext.getImg()))filePath.add(ext);
					}
					//判断filepath有没有内容
					if(filePath.size() > 0){
						certListJson = gson.toJson(filePath);
					}else{
						WinToast.toast(TornevelAddCertificateActivity.this, "请至少上传1项图片");
						return;
					}
				}

				// Collect the signature paths from adapter1 the same way. The stored signature
				// from getDetail and any newly drawn one are both type 1.
				sb.setLength(0);
				for(ImageInfo info : adapter1.getImageList()){
					if(info.getType() == 1){//图片类型
						if(TextUtils.isEmpty(sb.toString())){
							sb.append(info.getPath());
						}else{
							sb.append(",").append(info.getPath());
						}
					}
				}
				if (TextUtils.isEmpty(sb)) {
					WinToast.toast(TornevelAddCertificateActivity.this, "请上传法人或经营者签名!");
					return;
				}
				String signPath = sb.toString();
				if(TextUtils.isEmpty(compMobile.getText().toString())){
					compMobile.requestFocus();
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_certificate_10_tips);
					return;
				}
				if(TextUtils.isEmpty(createtime.getText().toString())){
					createtime.requestFocus();
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_certificate_11_tips);
					return;
				}
				// The progress dialog shown here is dismissed in editDetail.onSuccess once the
				// server replies.
				LoadingDialog.showProgressDialog(TornevelAddCertificateActivity.this);

				// Arguments are positional; proname and area each supply both text and tag (code).
				// certListJson stays empty for type "2", and inspectMethod stays empty otherwise.
				HttpManager.WorkHttp().insertCertificate(
						user.getToken(),
						proname.getTag().toString(),
						proname.getText().toString(),
						proamount.getText().toString(),
						prounit.getText().toString(),signPath,
						area.getText().toString(),
						area.getTag().toString(),
						"",
						userRealName,
						userMobile,
						compMobile.getText().toString(),getResources().getString(R.string.activity_add_certificate_15),
						inspectMethod,createtime.getText().toString(),
						certListJson,
						certificate_type.getTag().toString(),
						editDetail);
			}
		});
		// init runs after the listener is set, but the listener only reads the views when it is
		// clicked, and by then init has assigned them.
		init();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uri", uri);
	}

	private void init() {
		// Date picker created eagerly because createtime is prefilled and tappable at once. The
		// other popups are created lazily in onClick.
		dcpw = new DateChoosePopupWindow(this, null);
		dcpw.setType(2);

		proname = (TextView) findView(R.id.proname);
		proamount = (TextView) findView(R.id.proamount);
		prounit = (TextView) findView(R.id.prounit);
		area = (TextView) findView(R.id.area);
		chengnuo_one = (CheckBox) findView(R.id.chengnuo_one);
		chengnuo_two = (CheckBox) findView(R.id.chengnuo_two);
		chengnuo_three = (CheckBox) findView(R.id.chengnuo_three);
		hegefangshi_one = (CheckBox) findView(R.id.hegefangshi_one);
		hegefangshi_two = (CheckBox) findView(R.id.hegefangshi_two);
		hegefangshi_three = (CheckBox) findView(R.id.hegefangshi_three);
		hegefangshi_four = (CheckBox) findView(R.id.hegefangshi_four);
		compName = (TextView) findView(R.id.compName);
		signImg = (GridView) findView(R.id.signImg);
		compMobile = (EditText) findView(R.id.compMobile);
		createtime = (TextView) findView(R.id.createtime);
		certificate_type = (TextView) findView(R.id.certificate_type);
		type_1 = (LinearLayout) findView(R.id.type_1);
		type_2 = (LinearLayout) findView(R.id.type_2);
		cert_layout = (LinearLayout)findView(R.id.cert_layout);

		proname.setOnClickListener(this);
		prounit.setOnClickListener(this);
		area.setOnClickListener(this);
		createtime.setOnClickListener(this);
		certificate_type.setOnClickListener(this);

		adapter1 = new TornevelImage2Adapter(this, 125, 5, 2);
		adapter1.setSize(2);
		//设置标志
		adapter1.setTag(1);
		//设置背景色
		adapter1.setBgColor(R.color.white);
		//设置样式
		adapter1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		signImg.setAdapter(adapter1);
		// Type -1 marks the trailing "+" entry of the grid. Every later insert goes at size() - 1
		// so that this entry stays last.
		ImageInfo info1 = new ImageInfo();
		info1.setType(-1);
		adapter1.getImageList().add(info1);
		adapter1.notifyDataSetChanged();

		setRightText(getResources().getString(R.string.save));
		setTitle(getResources().getString(R.string.activity_add_certificate_12));
		compName.setText(user.getEntityName());
		compMobile.setText(user.getCompContactPhone());
		createtime.setText(sdf.format(new Date()));

		// When both extras are present, the product is fixed: the text and code are filled in and
		// the click listener is removed, so the product picker cannot be opened.
		String procode = getIntent().getStringExtra("procode");//进入添加产品证书流程的产品
		String proname = getIntent().getStringExtra("proname");
		if(!TextUtils.isEmpty(procode) && !TextUtils.isEmpty(proname)){
			this.proname.setText(proname);
			this.proname.setTag(procode);
			this.proname.setOnClickListener(null);
		}

		// Fetch the company's stored signature. getDetail inserts it into the signature grid
		// before the placeholder.
		HttpManager.WorkHttp().getCompSign(TornevelContext.getInstance().getCurrentUser().getToken(), getDetail);
		getZhunRuCert();
	}

	/**
	 * Requests the material items to upload. On status "0", it parses "result" into piCiCerts and
	 * builds the rows; otherwise it shows errorMsg. Any parse exception becomes a generic
	 * data-error toast.
	 */
	private void getZhunRuCert() {
		ResultCallback resultCallback = new ResultCallback(TornevelAddCertificateActivity.this) {
			@Override
			public void onSuccess(JSONObject response) {
				if(response != null){
					try {
						if("0".equals(response.getString("status"))){
							// A TypeToken is needed because Gson cannot recover the element type
							// of a generic List at runtime.
							Type type = new TypeToken<List<ZhunRuCert>>(){}.getType();
							piCiCerts = gson.fromJson(response.getString("result"), type);
							refreshCertUI();
						}else{
							WinToast.toast(TornevelAddCertificateActivity.this, response.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_data_error);
					}
				}else{
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

		};

		HttpManager.WorkHttp().getNeedUploadCerts(TornevelContext.getInstance().getCurrentUser().getToken(), resultCallback);
	}

	/**
	 * Inflates one row per item and appends it to cert_layout. Both the row (bean) and its grid
	 * (id) are tagged, and each grid adapter starts with only the "+" placeholder.
	 */
	private void refreshCertUI() {
		for(int i = 0 ; i < piCiCerts.size() ; i++){
			ZhunRuCert zhunRuCert = piCiCerts.get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.item_zhunru_cert_layout, null);
			view.setTag(zhunRuCert);
			TextView pic_key = (TextView)view.findViewById(R.id.pic_key);
			GridView pic_value = (GridView)view.findViewById(R.id.pic_value);
			pic_key.setText(zhunRuCert.getName());

			TornevelImage2Adapter adapter = new TornevelImage2Adapter(this, 135, 5, 2);
			adapter.setSize(2);
			//设置标志
			adapter.setTag(zhunRuCert.getId());
			ImageInfo info2 = new ImageInfo();
			info2.setType(-1);
			adapter.getImageList().add(info2);
			pic_value.setAdapter(adapter);
			// This tag is the key the save handler and upload use to find the grid again.
			pic_value.setTag(zhunRuCert.getId());
			cert_layout.addView(view);
		}
	}

	@Override
	public void onClick(View view) {
		// Each tappable field opens its own picker. Results come back through onActivityResult
		// (product) or refreshViewUI (region, certificate type).
		switch (view.getId()) {
			case R.id.proname:
				Intent intent = new Intent(this, TornevelProductManagerActivity.class);
				intent.putExtra("from", "AddCertificate");
				// For company mode "1001" or "1002", isSc is passed as "1" to the product manager.
				if("1001".equals(user.getCompMode())||"1002".equals(user.getCompMode())){
					intent.putExtra("isSc", "1");
				}
				intent.putExtra("isEdit", false);
				intent.putExtra("protype", "5.");
				// Request code 222 is matched in onActivityResult, which also expects result code
				// 222.
				startActivityForResult(intent, 222);
				break;
			case R.id.prounit:
				// Popups are created on first use and reused on later taps.
				if (pupw == null) {
					pupw = new ProductUnitPopupWindow(this, null);
				}
				pupw.showPopupWindow(getMenu(), prounit);
				break;
			case R.id.area:
				if (acpw == null) {
					acpw = new AddressChoosePopupWindow2(this, null, this);
				}
				if (acpw != null)
					acpw.showPopupWindow(getMenu());
				break;
			case R.id.createtime:
				dcpw.showPopupWindow(getMenu(),createtime);
			break;
			case R.id.certificate_type:
				if(ctpw == null){
					ctpw = new CertificateTypePopupWindow(this,this);
					ctpw.setCallBack(true);
				}
				ctpw.showPopupWindow(getMenu(),certificate_type);
				break;
			default:
				break;
		}
	}

	/**
	 * Dispatches on the runtime type of objects[0]: Integer opens the signature screen, Region
	 * sets the area, String opens the picture chooser for the grid with that tag, and Dictionary
	 * switches the type sections.
	 */
	@Override
	public void refreshViewUI(Object... objects) {
		if(objects != null && objects.length > 0) {
			if (objects[0] instanceof Integer) {
				startActivityForResult(new Intent(this, TornevelSignatureActivity.class), 111);
			}

			if (objects[0] instanceof Region) {
				if (objects.length > 0) {
					sb.setLength(0);
					String code = null;
					// Names are joined with "-", and the code of the last non-null region is kept.
					// For example, regions A, B and C give "A-B-C", with C's stepcode as the tag.
					for (int i = 0; i < objects.length; i++) {
						Region re = (Region) objects[i];
						if (re != null) {
							code = re.getStepcode();
							if (i == 0) {
								sb.append(re.getStepname());
							} else {
								sb.append("-").append(re.getStepname());
							}
						}
					}
					// If every region is null, the area field keeps its previous value.
					if (code != null) {
						area.setText(sb.toString());
						area.setTag(code);
					}
				}
			} else if (objects[0] instanceof String) {
				// Remember which grid requested the picture; upload reads this later to place the
				// results.
				type = (String)objects[0];
				//打开选择图片对话框
				if( chooseView == null ){
					chooseView = new PictureChoosePopupWindow( this );
					//设置标题
					chooseView.setTitle( "选择图片" );
					//选择照片回调
					chooseView.setPhotoAlbumOnClickListener( photo_album );

					//拍照回调
					chooseView.setTakePictureOnClickListener( take_picture );
				}

				//显示
				chooseView.showPopupWindow( findViewById( R.id.layout ) );
			} else if (objects[0] instanceof Dictionary) {
				// Value "2" shows type_2 and hides type_1; any other value does the reverse,
				// matching the branch choice in the save handler.
				if(((Dictionary) objects[0]).getValue().equals("2")){
					type_2.setVisibility(View.VISIBLE);
					type_1.setVisibility(View.GONE);
				}else{
					type_2.setVisibility(View.GONE);
					type_1.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onShowView() {

	}

	@Override
	public void onDismissView() {

	}
	/**
	 * Receives the stored signature. On status "0", "result" is added as a type 1 image before the
	 * placeholder.
	 */
	ResultCallback getDetail = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject response) {
			if (response != null) {
				try {
					if (response.getString("status").equals("0")) {
						String signId = response.getString("result");
						ImageInfo info = new ImageInfo();
						info.setType(1);
						info.setPath(signId);
						// An empty list has no placeholder, so the image is appended. Otherwise it
						// is inserted before the last entry: [placeholder] becomes [signature,
						// placeholder].
						if(adapter1.getImageList().size() == 0){
							adapter1.getImageList().add(info);
						}else{
							adapter1.getImageList().add(adapter1.getImageList().size() - 1, info);
						}
						adapter1.notifyDataSetChanged();
					} else {
						WinToast.toast(TornevelAddCertificateActivity.this, response.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

		}

		@Override
		public void onFinished() {

		}

	};
	/**
	 * Reply to the save request. It always dismisses the progress dialog first. On success, it
	 * returns result code 222 with a "report" extra and closes the screen.
	 */
	ResultCallback editDetail = new ResultCallback(this) {

		@Override
		public void onSuccess(JSONObject response) {
			LoadingDialog.dismissProgressDialog();
			if (response != null) {
				try {
					if (response.getString("status").equals("0")) {
						WinToast.toast(TornevelAddCertificateActivity.this, R.string.activity_add_or_edit_customer_7);
						Intent intent = new Intent();
						JSONObject object = response.getJSONObject("result");
						// Built from the response. For example, no "A1" and type "1" give
						// "hgz:A1:1".
						intent.putExtra("report","hgz:"+object.getString("no")+":"+object.getString("type"));
						setResult(222,intent);
						finish();
					} else {
						WinToast.toast(TornevelAddCertificateActivity.this, response.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

		}

		@Override
		public void onFinished() {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests 222, 111, RESULT_CAPTURE_IMAGE and REQUEST_CHOOSE_MORE_IMAGE are started from
		// this activity; any other code falls through unhandled.
		switch(requestCode){
			case 222:
				if (222 == resultCode) {
					// Only result code 222 carries a product; any other result leaves the current
					// product unchanged.
					ProductList proList = (ProductList) data.getSerializableExtra("data");
					proname.setText(proList.getProname());
					proname.setTag(proList.getProcode());
				}
				break;
			case 111:
				if (RESULT_OK == resultCode) {
					// The newly drawn signature is shown at once, then stored on the server with
					// saveSign. The response only triggers a toast on failure.
					String signPath = data.getStringExtra("path");
					ImageInfo info = new ImageInfo();
					info.setType(1);
					info.setPath(signPath);
					if(adapter1.getImageList().size() == 0){
						adapter1.getImageList().add(info);
					}else{
						//调到+号的上面
						adapter1.getImageList().add(adapter1.getImageList().size() - 1,info);
					}

					adapter1.notifyDataSetChanged();
					ResultCallback holdOnCall = new ResultCallback(this) {
						@Override
						public void onSuccess(JSONObject response) {
							LoadingDialog.dismissProgressDialog();
							if (response != null) {
								try {
									if (response.getString("status").equals("0")) {
									} else {
										WinToast.toast(TornevelAddCertificateActivity.this, response.getString("errorMsg"));
									}
								} catch (Exception e) {
									WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_data_error);
								}
							} else {
								WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_null);
							}
						}
					};
					HttpManager.WorkHttp().saveSign(TornevelContext.getInstance().getCurrentUser().getToken(),signPath, holdOnCall);
				}
				break;
			case RESULT_CAPTURE_IMAGE://拍照
				// On success, the image is compressed and uploaded. On cancel or failure, the
				// empty MediaStore entry created by take_picture is deleted and the Uri is
				// cleared.
				if( RESULT_OK == resultCode && uri != null ){
					setImageView();
				}else if( uri != null ){
					getContentResolver().delete(uri, null, null);
					uri = null;
				}
				break;
			case REQUEST_CHOOSE_MORE_IMAGE://选择照片
				// Returning from the album with no data changes nothing.
				if( data == null ){
					return;
				}

				ArrayList<String> imagePaths = data.getStringArrayListExtra( "data" );
				if( imagePaths != null && imagePaths.size() > 0 ){
					// The album is opened with a maximum of 1. A larger selection is rejected with
					// a toast instead of being uploaded.
					if( imagePaths.size() <= 1 ){
						setMoreImageView(imagePaths);
					}else{
						WinToast.toast( this, R.string.choose_picture_tips_2 );
					}
				}
				break;
		}
	}

	/**
	 * 上传
	 * @param path
	 */
	private void upload(List<String> path) {
		// Uploads the cached files. Each returned filePath becomes a type 1 image inserted before
		// the placeholder of the grid whose tag equals `type`.
		LoadingDialog.showProgressDialog(this,"加载中");
		ResultCallback resultCallback = new ResultCallback(this) {
			@Override
			public void onSuccess(JSONObject response) {
				LoadingDialog.dismissProgressDialog();
				if (response != null) {
					try {
						if (response.getString("status").equals("0")) {
							JSONArray array = response.getJSONArray("result");
							for(int i = 0 ; i < array.length() ; i++){
								JSONObject jsonObject = array.getJSONObject(i);
								ImageInfo info = new ImageInfo();
								info.setType(1);
								info.setPath(jsonObject.getString("filePath"));
								GridView item = (GridView)cert_layout.findViewWithTag(type);
								TornevelImage2Adapter adapter = (TornevelImage2Adapter)item.getAdapter();
								adapter.getImageList().add(adapter.getImageList().size() -1,info);
								adapter.notifyDataSetChanged();
							}
						}else{
							WinToast.toast(TornevelAddCertificateActivity.this, response.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_data_error);
					}
				}else{
					WinToast.toast(TornevelAddCertificateActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		};
		HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(),path,resultCallback);
	}

	/**
	 * 加载图片
	 */
	private void setImageView(){
		LoadingDialog.showProgressDialog( this,"加载中" );
		new Thread( new Runnable() {
			@Override
			public void run() {
				// The cache name is the MD5 of the source Uri path, so capturing the same Uri
				// twice reuses the compressed file instead of compressing it again.
				picPath = TornevelContext.getInstance().getFileSysDir( "cache" )+ File.separator + MD5.getMD5String( uri.getPath() ) + ".jpg";
				File file = new File( picPath );
				if( file.exists() ){
				}else{
					// A failed compression dismisses the dialog and shows a toast on the UI
					// thread, then stops without uploading.
					boolean b = ImageUtils.zipImage( TornevelAddCertificateActivity.this.getContentResolver(), uri, picPath );
					if( b == false ){
						TornevelAddCertificateActivity.this.runOnUiThread( new Runnable() {
							@Override
							public void run() {
								LoadingDialog.dismissProgressDialog();
								WinToast.toast( TornevelAddCertificateActivity.this, R.string.load_pic_fail );
							}
						} );
						return;
					}
				}

				// Adapter and view changes must happen on the UI thread, so the upload is started
				// from there.
				TornevelAddCertificateActivity.this.runOnUiThread( new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						ArrayList<String> list = new ArrayList<String>();
						list.add(picPath);
						upload(list);
					}
				} );
			}
		} ).start();
	}

	/**
	 * 加载多张图片
	 */
	private void setMoreImageView(final ArrayList<String> list){
		LoadingDialog.showProgressDialog(this,"加载中");
		new Thread( new Runnable() {
			@Override
			public void run() {
				// Clearing first makes the list reflect only this selection.
				cacheList.clear();
				for(int i = 0 ; i < list.size() ; i++){
					File file = new File(list.get(i));
					// Missing source files are skipped, and so are files that fail to compress.
					// Only successfully cached paths reach upload.
					if(file.exists()){
						picPath = TornevelContext.getInstance().getFileSysDir("cache")+ File.separator + MD5.getMD5String(list.get(i)) +".jpg";
						File file2 = new File( picPath );
						if( file2.exists() ){
							cacheList.add(picPath);
						}else{
							boolean b = ImageUtils.zipImage( file, picPath );
							if( b ){
								cacheList.add(picPath);
							}
						}
					}
				}

				TornevelAddCertificateActivity.this.runOnUiThread( new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismissProgressDialog();
						// If no file survived, nothing is uploaded and a load-failure toast is
						// shown.
						if(cacheList.size() == 0){
							WinToast.toast( TornevelAddCertificateActivity.this, R.string.load_pic_fail );
						}else{
							upload(cacheList);
						}
					}
				} );
			}
		} ).start();
	}
	/**
	 * Opens the album picker limited to one image. The result returns as
	 * REQUEST_CHOOSE_MORE_IMAGE.
	 */
	private View.OnClickListener photo_album = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent i = new Intent( TornevelAddCertificateActivity.this, ChoosePictureActivity.class );
			i.putExtra( "max", 1 );
			startActivityForResult( i, REQUEST_CHOOSE_MORE_IMAGE );
		}
	};

	//拍照
	private View.OnClickListener take_picture = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty MediaStore image entry is created first and passed as EXTRA_OUTPUT, so the
			// camera writes the full image to that Uri. onActivityResult deletes the entry if the
			// capture is abandoned.
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};
}
