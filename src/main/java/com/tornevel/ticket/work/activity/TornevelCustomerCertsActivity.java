/*
 * Shows a grid of company certificate slots, one per certificate type, and lets the user attach a
 * picture and details to a slot. The type list comes from a dictionary cached in Preferences under
 * "cert_type", or fetched once and then cached. Existing certificates come from one of two
 * requests, and onFinished of either request builds the grid. Clicking a slot either picks or
 * takes a photo, which is uploaded and then followed by a popup for code and expiry date. If the
 * slot already has an upload but no code, the click reopens that popup directly. Saving sends
 * both, plus the slot's file id.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelCustomerCertsActivity extends TornevelBaseActivity {
	private LinearLayout layout;
	/**
	 * Raw JSON array text of certificate types. Each element has a "key" of the form
	 * "sname-scnname". It must be set before parsingData runs.
	 */
	private String certTypeFieldStr;
	/**
	 * Filled by whichever certificate request runs. It is only appended to, and it is handed whole
	 * to every slot's refreshUI.
	 */
	private ArrayList<CustomerCert> customerCerts = new ArrayList<CustomerCert>();
	private CustomerCertView ccv;
	private InputCustomerInfoView inputView;
	private PictureChoosePopupWindow chooseView;
	private User user;
	/**
	 * path holds the picture of the cell being edited (its upload, or the one it already has) and
	 * cellFileIds the id of each cell's upload; both are sent with the next save. ccv is
	 * the cell being edited and links the upload step to the save step.
	 */
	private String path;
	private String fileId;
	/**
	 * Keyed by the slot view object itself, so each slot keeps its own uploaded file id until it
	 * is saved.
	 */
	private Map<CustomerCertView, String> cellFileIds = new HashMap<CustomerCertView, String>();
	private String compNo,compName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output uri so a capture result that arrives after the activity was
		// recreated can still be read.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("uri");
		}
		setContentView(R.layout.activity_customer_certs,true);
		compNo=getIntent().getStringExtra("compNo");
		compName=getIntent().getStringExtra("compName");
		setTitle(getResources().getString(R.string.customer_cert_1));
		layout = findView(R.id.cert_layout);
		user = TornevelContext.getInstance().getCurrentUser();
		getCertTypeField();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the MediaStore uri made in take_picture alive across recreation while the camera
		// app is open.
		outState.putParcelable("uri", uri);
	}

	private void getCertTypeField() {
		// A cached dictionary skips the network call entirely. Once "cert_type" is saved, later
		// launches never refetch it.
		String key = Preferences.getString("cert_type", null);
		if (!TextUtils.isEmpty(key)) {
			certTypeFieldStr = key;
			getCert();
		} else {
			HttpManager.WorkHttp().getDictionary(user.getToken(), "企业证件类型", new ResultCallback(this) {

				@Override
				public void onSuccess(JSONObject jsonObject) {
					if (jsonObject != null) {
						try {
							if (jsonObject.getString("status").equals("0")) {
								String cert_type = jsonObject.getString("result");
								// Cached before use so the next visit takes the Preferences
								// branch. If this request fails, getCert is never called and no
								// slots are built.
								Preferences.saveString("cert_type", cert_type);
								certTypeFieldStr = cert_type;
								getCert();
							} else {
								WinToast.toast(TornevelCustomerCertsActivity.this, jsonObject.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onCancelled(CancelledException cex) {

				}
			});
		}

	}

	private void getCert() {
		// With an empty compNo no request is made, so the grid is never built.
		if (!TextUtils.isEmpty(compNo)) {
			// A user of type "0" viewing a company other than its own entity uses the per-company
			// request, which also sends the user's hashcode. Every other case uses getCers with a
			// null second argument.
			if ("0".equals(user.getUserType())&&!compNo.equals(user.getEntityCode())) {
				HttpManager.WorkHttp().getMoreCompanyCers(user.getToken(),compNo,user.getHashcode(), new ResultCallback(this) {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							if (jsonObject != null) {
								if (jsonObject.getString("status").equals("0")) {
									JSONArray jsonArray = jsonObject.getJSONArray("result");
									if (jsonArray.length()>0) {
										// The result here is an array whose first element is
										// itself a JSON array string of certificates. Only that
										// first element is read.
										String result = jsonArray.getString(0);
										Gson gson = new Gson();
										JsonParser parser = new JsonParser();
										JsonElement el = parser.parse(result);
										if (el.isJsonArray()) {
											JsonArray ja = el.getAsJsonArray();
											for (JsonElement con : ja) {
												CustomerCert customerCert = gson.fromJson(con, CustomerCert.class);
												customerCerts.add(customerCert);
											}
										}
									}
								} else {
									WinToast.toast(TornevelCustomerCertsActivity.this, jsonObject.getString("errorMsg"));
								}
							} else {
								WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_data_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_data_error);
						}
					}

					@Override
					public void onFinished() {
						// Runs after success or failure, so the grid is still built, with no
						// existing certificates, when the fetch fails. Exceptions thrown while
						// building are only printed.
						try {
							parsingData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}
				});
			}else {
				HttpManager.WorkHttp().getCers(user.getToken(), null, new ResultCallback(this) {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							if (jsonObject != null) {
								if (jsonObject.getString("status").equals("0")) {
									String result = jsonObject.getString("result");
									Gson gson = new Gson();
									JsonParser parser = new JsonParser();
									// Here "result" is the certificate array directly, not wrapped
									// in an outer array as in the other branch.
									JsonElement el = parser.parse(result);
									if (el.isJsonArray()) {
										JsonArray ja = el.getAsJsonArray();
										for (JsonElement con : ja) {
											CustomerCert customerCert = gson.fromJson(con, CustomerCert.class);
											customerCerts.add(customerCert);
										}
									}
								} else {
									WinToast.toast(TornevelCustomerCertsActivity.this, jsonObject.getString("errorMsg"));
								}
							} else {
								WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_data_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_data_error);
						}
					}

					@Override
					public void onFinished() {
						try {
							parsingData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}
				});
			}
		}
	}

	private void parsingData() {
		// A non-array or empty type string builds nothing.
		if (!TextUtils.isEmpty(certTypeFieldStr)) {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonElement el = parser.parse(certTypeFieldStr);
			if (el.isJsonArray()) {
				JsonArray ja = el.getAsJsonArray();
				Iterator<JsonElement> it = ja.iterator();
				List<Cert> certTypes = new ArrayList<Cert>();
				while (it.hasNext()) {
					JsonElement e = it.next();
					JsonObject jo = e.getAsJsonObject();
					JsonElement key = jo.get("key");
					// A key without "-" makes ck[1] throw; the exception reaches onFinished's
					// catch, and no rows are added to the layout.
					String[] ck = key.getAsString().split("-");
					Cert cert = new Cert();
					cert.setSname(ck[0]);
					cert.setScnname(ck[1]);
					certTypes.add(cert);
				}
				int size = certTypes.size();
				// Looping i from 0 to n inclusive covers odd counts. With 5 types n is 2, so rows
				// start at k = 0, 2 and 4, and the last row holds one slot. With 4 types the i = 2
				// pass has k = 4, which fails k < size, so no empty row is added.
				int n = size / 2;
				// Row height is half the screen width less the side margins. For example, if the
				// width is 1080 px and dip2px(30) gives 90, h is 495.
				int h = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(30)) / 2;
				// two certificate views per row
				for (int i = 0; i <= n; i++) {
					int k = i * 2;
					if (k < size) {
						LinearLayout l = new LinearLayout(this);
						l.setOrientation(LinearLayout.HORIZONTAL);
						// LinearLayout 1
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
						params.rightMargin = ScreenUtil.dip2px(5);
						params.weight = 1;
						CustomerCertView certView = (CustomerCertView) LayoutInflater.from(TornevelCustomerCertsActivity.this).inflate(R.layout.view_customer_cert, null);
						l.addView(certView, params);
						certView.setCert(certTypes.get(k));
						certView.refreshUI(customerCerts);
						certView.setAddAndEditListener(addCertListener1);
						// Moves to the second slot of the same row. Both slots share
						// addCertListener1 and tell themselves apart by the view tag.
						k += 1;
						if (k < size) {
							// LinearLayout 2
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
							params1.leftMargin = ScreenUtil.dip2px(5);
							params1.weight = 1;
							CustomerCertView certView1 = (CustomerCertView) LayoutInflater.from(TornevelCustomerCertsActivity.this).inflate(R.layout.view_customer_cert, null);
							l.addView(certView1, params1);
							certView1.setCert(certTypes.get(k));
							certView1.refreshUI(customerCerts);
							certView1.setAddAndEditListener(addCertListener1);
						} else {
							// An empty filler with the same weight keeps a lone last slot at half
							// width instead of stretching across the row.
							LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
							params2.leftMargin = ScreenUtil.dip2px(5);
							params2.weight = 1;
							LinearLayout l1 = new LinearLayout(this);
							l.addView(l1, params2);
						}
						// final
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Only rows after the first get a top gap.
						if (i != 0)
							lp.topMargin = ScreenUtil.dip2px(10);
						layout.addView(l, lp);
					}
				}
			}
		}
	}

	private View.OnClickListener addCertListener1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The clicked view's tag must be the CustomerCertView. This shared field then ties the
			// later upload and save callbacks to that slot.
			ccv = (CustomerCertView) v.getTag();
			// A path with no code means a picture was uploaded but never saved, so the details
			// popup is reopened with that path. Any other state, including an already saved slot,
			// goes to the picture chooser.
			if (!TextUtils.isEmpty(ccv.getPath())&&TextUtils.isEmpty(ccv.getCode())) {
				path = ccv.getPath();
				if (inputView==null) {
					inputView = new InputCustomerInfoView(TornevelCustomerCertsActivity.this);
					inputView.setSaveOnClickListener(addCertListener2);
				}else {
					// The popup is built once and reused; init is called before reuse.
					inputView.init();
				}
				// For the type whose sname is "Y", the code field is prefilled with the company
				// number.
				if ("Y".equals(ccv.getCert().getSname())) {
					inputView.setCode(compNo);
				}
				inputView.showPopupWindow(findViewById(R.id.layout));
			}else {
				if (chooseView == null) {
					chooseView = new PictureChoosePopupWindow(TornevelCustomerCertsActivity.this);
					chooseView.setTitle("选择图片");
					chooseView.setPhotoAlbumOnClickListener(photo_album);
					chooseView.setTakePictureOnClickListener(take_picture);
				}
				chooseView.showPopupWindow(findViewById(R.id.layout));
			}
		}
	};
	private View.OnClickListener addCertListener2 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both code and expiry date must be non-empty; otherwise the popup stays open and a
			// toast is shown.
			if (!TextUtils.isEmpty(inputView.getCode())&&!TextUtils.isEmpty(inputView.getOutDate())) {
				inputView.dismiss();
				LoadingDialog.showProgressDialog(TornevelCustomerCertsActivity.this, "加载中");
				// Sends the slot's type parts, the entered details, the current path and the file
				// id stored for ccv. The id is null if no upload was made for this slot in this
				// session.
				HttpManager.WorkHttp().addCersPrivate(TornevelContext.getInstance().getCurrentUser().getToken(), compNo,compName,
						ccv.getCert().getSname(), ccv.getCert().getScnname(),inputView.getOutDate(),inputView.getCode(), path,cellFileIds.get(ccv),
						new ResultCallback(TornevelCustomerCertsActivity.this) {

							@Override
							public void onSuccess(JSONObject jsonObject) {
								LoadingDialog.dismissProgressDialog();
								if (jsonObject != null) {
									try {
										if (jsonObject.getString("status").equals("0")) {
											WinToast.toast(TornevelCustomerCertsActivity.this, "证件添加成功!");
											if (ccv!=null) {
												// Setting the code makes the next click on this slot
												// take the picture-chooser branch of
												// addCertListener1.
												ccv.setCode(inputView.getCode());
											}
										} else {
											WinToast.toast(TornevelCustomerCertsActivity.this, jsonObject.getString("errorMsg"));
										}
									} catch (Exception e) {
										WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_data_error);
									}
								} else {
									WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_null);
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
				WinToast.toast(TornevelCustomerCertsActivity.this, "有效期或编号不能为空!");
			}
		}
	};

	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	private Uri uri = null;
	private String picPath = null;

	private View.OnClickListener photo_album = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			chooseView.dismiss();
			Intent intent = new Intent(TornevelCustomerCertsActivity.this, ChoosePictureActivity.class);
			intent.putExtra("max", 1);
			startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};

	private View.OnClickListener take_picture = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ContentValues values = new ContentValues();
			// Inserts an empty MediaStore image row to get a content uri that the camera app
			// writes into. The row is removed again if the capture is cancelled.
			uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RESULT_CAPTURE_IMAGE:
			if (resultCode == RESULT_OK) {
				// Compression runs on a worker thread. Both the failure toast and the upload are
				// posted back to the UI thread, because they touch views.
				if (uri != null) {
					LoadingDialog.showProgressDialog(this, "加载中");
					new Thread(new Runnable() {

						@Override
						public void run() {
							// The cache file name is the MD5 of the uri path, so the same uri maps
							// to the same file. An existing file is reused without compressing
							// again.
							picPath = TornevelContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
							File file = new File(picPath);
							if (!file.exists()) {
								if (!ImageUtils.zipImage(getContentResolver(), uri, picPath)) {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											LoadingDialog.dismissProgressDialog();
											WinToast.toast(TornevelCustomerCertsActivity.this, "图片压缩失败");
										}
									});
									// Stops here after a failed compression, so no upload is
									// attempted.
									return;
								}
							}
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									LoadingDialog.dismissProgressDialog();
									List<String> list = new ArrayList<String>();
									list.add(picPath);
									upload(list);
								}
							});
						}
					}).start();
				}
			} else if (uri != null) {
				// A cancelled or failed capture deletes the placeholder MediaStore row and clears
				// uri.
				getContentResolver().delete(uri, null, null);
				uri = null;
			}
			break;
		case REQUEST_CHOOSE_MORE_IMAGE:
			if (data != null) {
				List<String> list = data.getStringArrayListExtra("data");
				// The chooser is opened with max 1, and only a single existing file is uploaded;
				// more than one path or a missing file only shows a tip.
				if (list != null && list.size() > 0) {
					if (list.size() == 1) {
						File file = new File(list.get(0));
						if (file.exists()) {
							upload(list);
						} else {
							WinToast.toast(this, R.string.choose_picture_tips_3);
						}
					} else {
						WinToast.toast(this, R.string.choose_picture_tips_2);
					}
				}
			}
			break;
		}
	}

	private void upload(List<String> list) {
		LoadingDialog.showProgressDialog(this, "加载中");
		HttpManager.WorkHttp().uploadFile(TornevelContext.getInstance().getCurrentUser().getToken(), list, new ResultCallback(this) {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				LoadingDialog.dismissProgressDialog();
				if (jsonObject != null) {
					try {
						if (jsonObject.getString("status").equals("0")) {
							JSONArray jsonArray = jsonObject.getJSONArray("result");
							// Only the first uploaded file is read. Its id and server path become
							// this slot's pending values for the next save.
							JSONObject json = jsonArray.getJSONObject(0);
							fileId = json.getString("fileId");
							path = json.getString("filePath");
							if (ccv!=null) {
								ccv.setPath(path);
								// Stored per slot, so a later save of this slot sends the id of
								// its own upload.
								cellFileIds.put(ccv, fileId);
							}
							if (inputView == null) {
								inputView = new InputCustomerInfoView(TornevelCustomerCertsActivity.this);
								inputView.setSaveOnClickListener(addCertListener2);
							} else {
								inputView.init();
							}
							// The details popup opens right after a successful upload, with the
							// same "Y" prefill rule as addCertListener1.
							if (ccv!=null&&("Y".equals(ccv.getCert().getSname()))) {
								inputView.setCode(compNo);
							}
							inputView.showPopupWindow(findViewById(R.id.layout));
						} else {
							WinToast.toast(TornevelCustomerCertsActivity.this, jsonObject.getString("errorMsg"));
						}
					} catch (Exception e) {
						WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_data_error);
					}
				} else {
					WinToast.toast(TornevelCustomerCertsActivity.this, R.string.system_reponse_null);
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}
		});
	}

}
