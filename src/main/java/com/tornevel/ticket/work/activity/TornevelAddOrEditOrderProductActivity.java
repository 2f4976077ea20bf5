/*
 * Edits one product line of an order and hands the result to another screen. The intent supplies
 * the screen to return to, an optional product code, an optional price key, the product JSON and
 * the line's index. The input rows are built from the field definitions for the product's type.
 * Those definitions come from Preferences when cached, otherwise from the server, and are then
 * filled from proObj. Price and count keep the total up to date, and report, certificate, batch
 * and stock lookups update shared state. proObj is shared by the save handler, the network
 * callbacks and onActivityResult. Saving validates the rows, writes them into proObj and starts
 * the target screen with the JSON and index.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.work.bean.ValiddateUnit;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.DateChoosePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ProductTypePopupWindow;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.dialog.ValiddateUnitPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.bean.OrderProType;
import com.tornevel.ticket.work.model.ProductPici;
import com.tornevel.ticket.work.utils.TicketUtils;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

/**
 * 订单添加产品的界面
 */
public class TornevelAddOrEditOrderProductActivity extends TornevelBaseActivity implements OnClickListener,
		PopupWindowRefreshUI  {

	/**
	 * Request code for the report and certificate screens; onActivityResult uses it to store the
	 * returned "report" string as jcbgUrl.
	 */
	private static final int CODE_ADD_PRODUCT_REPORT = 222;
	/**
	 * Request code for TornevelProductPiciActivity; its result carries a ProductPici under "data".
	 */
	private static final int CODE_ADD_PRODUCT_PICI = 333;

	/**
	 * Screen started on save with "data" and "index"; it must be an Activity class for the Intent
	 * built in the save handler.
	 */
	private Class targetClass;

	/**
	 * When non-null at init, the product detail is fetched by this code and replaces any intent
	 * JSON. The batch picker may also fill it later from proObj.
	 */
	private String procode;
	/**
	 * Name of a key in proObj whose value, when numeric, is shown as the price instead of the
	 * "price" key.
	 */
	private String customer_price;

	/**
	 * Holds the dynamic rows. In each row, the R.id.key view is tagged with its OrderProType and
	 * R.id.value holds the entered or chosen value.
	 */
	private LinearLayout product_fields;
	private TextView report;
	private EditText price;
	private EditText proCount;
	private TextView total;

	private DateChoosePopupWindow dcpw;
	private ValiddateUnitPopupWindow vpw;
	private ProductTypePopupWindow ptpw;
	private ProductUnitPopupWindow pupw;

	/**
	 * Product JSON being edited. Saving, certificate lookups and activity results all write into
	 * it, and saving does nothing while it is null.
	 */
	private JSONObject proObj;
	/**
	 * Either a comma-separated list of image paths or a string starting with "hgz:"; onClick
	 * chooses the viewer from this shape.
	 */
	private String reportStr;
	private ImageView add_report;
	private User user;
	private LinearLayout kucun_layout;
	private TextView kucun;

	/**
	 * Position of this line in the caller's list, -1 when the extra is absent; it is passed back
	 * unchanged on save.
	 */
	private int index = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_or_edit_order_product, true);
		this.targetClass = (Class) getIntent().getSerializableExtra("target_class");
		this.procode = getIntent().getStringExtra("procode");
		this.customer_price = getIntent().getStringExtra("customer_price");
		String data = getIntent().getStringExtra("data");
		index = getIntent().getIntExtra("index", -1);
		// A parse failure leaves proObj null, so no rows are built from intent data and the save
		// action does nothing.
		if(!TextUtils.isEmpty(data)){
			try {
				proObj = new JSONObject(data);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		this.user = TornevelContext.getInstance().getCurrentUser();
		// The save action reads every row in order and stops at the first required field that is
		// empty, before anything else is written.
		setRightTextClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (proObj != null) {
					try {
						int childCount = product_fields.getChildCount();
						for (int i = 0; i < childCount; i++) {
							View childAt = product_fields.getChildAt(i);
							OrderProType orderProType = (OrderProType) childAt.findViewById(R.id.key).getTag();
							TextView textViewValue = (TextView) childAt.findViewById(R.id.value);
							// A field counts as required only when getRequireField returns the
							// string "1"; only the visible text is checked, not the tag.
							if ("1".equals(orderProType.getRequireField()) && TextUtils.isEmpty(textViewValue.getText().toString())) {
								textViewValue.requestFocus();
								WinToast.toast(TornevelAddOrEditOrderProductActivity.this, orderProType.getFieldNameZh() + "不能为空");
								return;
							}
							// A string tag on the value view wins over the displayed text; an
							// empty or missing tag falls back to the text.
							String string = (String) textViewValue.getTag();
							if (TextUtils.isEmpty(string)) {
								string = textViewValue.getText().toString();
							}
							// The validity unit is stored separately from the validity value,
							// taken from the unit view's tag, and written only when that tag was
							// set.
							if ("validdate".equals(orderProType.getFieldNameEn())) {
								TextView textViewValue2 = (TextView) childAt.findViewById(R.id.validdateUnit);
								if (textViewValue2.getTag() != null) {
									proObj.put("validdateUnit", textViewValue2.getTag().toString());
								}
							}
							proObj.put(orderProType.getFieldNameEn(), string);
						}
						// Empty price and total are saved as "0", but an empty count blocks the
						// save. Values written into proObj before this point stay written.
						if (TextUtils.isEmpty(price.getText().toString())) {
							proObj.put("price", "0");
						} else {
							proObj.put("price", price.getText().toString());
						}
						if (TextUtils.isEmpty(proCount.getText().toString().trim())) {
							proCount.requestFocus();
							WinToast.toast(TornevelAddOrEditOrderProductActivity.this, "数量不能为空");
							return;
						}
						proObj.put("proCount", proCount.getText().toString());
						if (TextUtils.isEmpty(total.getText().toString())) {
							proObj.put("total", "0");
						} else {
							proObj.put("total", total.getText().toString());
						}
						// The edited line is delivered by starting the target screen rather than
						// by setResult. finish() removes this screen from the back stack.
						Intent intent = new Intent(TornevelAddOrEditOrderProductActivity.this, targetClass);
						intent.putExtra("data", proObj.toString());
						intent.putExtra("index", index);
						startActivity(intent);
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		init();
	}

	private void init() {
		// The date and unit popups report choices back through this activity's refreshViewUI; the
		// type popup gets no listener.
		ptpw = new ProductTypePopupWindow(this, null);
		dcpw = new DateChoosePopupWindow(this, this);
		pupw = new ProductUnitPopupWindow(this, this);
		product_fields = (LinearLayout) findView(R.id.product_fields);
		report = (TextView) findView(R.id.report);
		price = (EditText) findView(R.id.price);
		proCount = (EditText) findView(R.id.proCount);
		total = (TextView) findView(R.id.total);
		add_report = (ImageView) findView(R.id.add_report);
		kucun_layout = (LinearLayout) findView(R.id.kucun_layout);
		kucun = (TextView) findView(R.id.kucun);

		report.setOnClickListener(this);
		add_report.setOnClickListener(this);
		// Price can be edited only when getEditJiage returns -1; any other value locks the field.
		if(user.getEditJiage()!=-1){
			price.setEnabled(false);
		}
		setRightText(getResources().getString(R.string.save));
		setTitle(getResources().getString(R.string.activity_add_or_edit_product_2));
		// With a product code, the row data comes from the server; without one, it comes from the
		// intent JSON. Both paths need a "protype" value to build rows.
		if (procode != null) {
			LoadingDialog.showProgressDialog(this);
			HttpManager.WorkHttp().getProductDetail(TornevelContext.getInstance().getCurrentUser().getToken(), procode, new ResultCallback(this) {
				@Override
				public void onSuccess(JSONObject response) {
					LoadingDialog.dismissProgressDialog();
					if (response != null) {
						try {
							if (response.getString("status").equals("0")) {
								// The server result replaces whatever JSON came with the intent,
								// so intent values are lost on this path.
								proObj = response.getJSONObject("result");
								if (!proObj.isNull("protype")) {
									ptypeId = proObj.getString("protype");
									refreshProductUI();
								}
							} else {
								WinToast.toast(TornevelAddOrEditOrderProductActivity.this, response.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelAddOrEditOrderProductActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelAddOrEditOrderProductActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onCancelled(CancelledException cex) {}

				@Override
				public void onFinished() {}
			});
		} else {
			if (proObj != null) {
				try {
					if (!proObj.isNull("protype")) {
						ptypeId = proObj.getString("protype");
						refreshProductUI();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					WinToast.toast(this, "数据异常,解析失败!");
				}
			}
		}
	}

	/**
	 * Product type id, used as the cache key for field definitions. Its "5." prefix switches
	 * between the certificate branch and the report branch.
	 */
	String ptypeId = null;

	/**
	 * Loads the field definitions for ptypeId and builds the rows. An empty id does nothing, a
	 * cached definition string builds at once, otherwise a fetch builds them when it succeeds.
	 */
	private void refreshProductUI() {
		if (TextUtils.isEmpty(ptypeId)) {
			return;
		}
		// The cache key is the type id appended to a fixed prefix, for example id "3" gives
		// "order_ptypeId_3". Once saved, later opens skip the network.
		String ordertypesString = Preferences.getString("order_ptypeId_" + ptypeId,null);
		if(!TextUtils.isEmpty(ordertypesString)){
			parsingFieldString(ordertypesString,ptypeId);
		}else{
			LoadingDialog.showProgressDialog(TornevelAddOrEditOrderProductActivity.this);
			HttpManager.WorkHttp().getOrderFields(TornevelContext.getInstance().getCurrentUser().getToken(), ptypeId, new ResultCallback(this) {

				@Override
				public void onSuccess(JSONObject response) {
					LoadingDialog.dismissProgressDialog();
					if (response != null) {
						try {
							if (response.getString("status").equals("0")) {
								String ordertypes = response.getString("result");
								// The definitions are cached before parsing, so the next open of
								// this type reads Preferences even if building the rows fails.
								Preferences.saveString("order_ptypeId_" + ptypeId, ordertypes);
								parsingFieldString(ordertypes,ptypeId);
							} else {
								WinToast.toast(TornevelAddOrEditOrderProductActivity.this, response.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelAddOrEditOrderProductActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelAddOrEditOrderProductActivity.this, R.string.system_reponse_null);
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
	}
	
	/**
	 * Rebuilds every row from a JSON array of OrderProType, fills them from proObj, then sets up
	 * the price, count and total fields and the stock and certificate hooks. Input that is not an
	 * array leaves the screen unchanged.
	 */
	private void parsingFieldString(String ordertypesJson,String ptypeId){

		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
        JsonElement el = parser.parse(ordertypesJson);  
        if (el.isJsonArray()) {  
        	Iterator<JsonElement> it = el.getAsJsonArray().iterator();
        	View itemView = null;
        	// Clearing first means a second call replaces the rows instead of appending
        	// duplicates.
        	product_fields.removeAllViews();
            while (it.hasNext()) {  
                JsonElement e = it.next();
                OrderProType orderProType = gson.fromJson(e, OrderProType.class);
                // Price, count and total have fixed views in the layout, so their definitions
                // produce no row.
                if("price".equals(orderProType.getFieldNameEn()) || "proCount".equals(orderProType.getFieldNameEn())
                		||"total".equals(orderProType.getFieldNameEn())){
                	continue;
                }
                TextView keyView = null;
                TextView valueView = null;
                // The type row only displays the type's name from ptypeId and opens the type
                // popup; its text is not prefilled from proObj.
                if("protype".equals(orderProType.getFieldNameEn())){
                	itemView = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product2, product_fields, false);
        			keyView = (TextView) itemView.findViewById(R.id.key);
        			valueView = (TextView) itemView.findViewById(R.id.value);
        			valueView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ptpw.showPopupWindow(getMenu());
						}
					});
        			TicketUtils.setProTypeName(this, valueView, ptypeId);
        		} else if ("validdate".equals(orderProType.getFieldNameEn())) {
        			itemView = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product4, product_fields, false);
        			keyView = (TextView) itemView.findViewById(R.id.key);
        			valueView = (TextView) itemView.findViewById(R.id.value);
        			// The validity value accepts decimal numbers. The unit is chosen separately,
        			// shown as a display key and stored as a value in the tag.
        			valueView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        			valueView.setHint("请输入" + orderProType.getFieldNameZh());
        			final TextView unitView = (TextView) itemView.findViewById(R.id.validdateUnit);
        			unitView.setOnClickListener(new OnClickListener() {

        				@Override
        				public void onClick(View v) {
        					// The popup is created lazily with no preselected unit, unless it was
        					// already created below from a saved unit.
        					if (vpw == null) {
        						vpw = new ValiddateUnitPopupWindow(TornevelAddOrEditOrderProductActivity.this, null,
        								TornevelAddOrEditOrderProductActivity.this);
        					}
        					vpw.showPopupWindow(getMenu(), (TextView) v);
        				}
        			});
        			if (proObj != null) {
        				try {
        					if (!proObj.isNull("validdate")) {
        						valueView.setText(proObj.getString("validdate"));
        					}
        					// A saved unit recreates the popup with that unit preselected and
        					// bound to this view. The tag keeps the raw value and the text shows
        					// its key via ValiddateUnitUtils.
        					if (!proObj.isNull("validdateUnit")) {
        						String m = proObj.getString("validdateUnit");
        						ValiddateUnit unit = new ValiddateUnit();
        						unit.setValue(m);
        						vpw = new ValiddateUnitPopupWindow(this, unit, this);
        						vpw.setShowView(unitView);
        						unitView.setTag(m);
        						unitView.setText(ValiddateUnitUtils.getKeyFromValue(m));
        					}
        				} catch (JSONException e2) {
        					e2.printStackTrace();
        				}
        			} else {
        				// Without product JSON, the unit defaults to whatever ValiddateUnitUtils
        				// maps the empty key to.
        				unitView.setTag(ValiddateUnitUtils.getValueFromKey(""));
        				unitView.setText(ValiddateUnitUtils.getKeyFromValue(""));
        			}
        		} else {
        			// One DateChoosePopupWindow serves every date row. The clicked view is stored
        			// as its tag so refreshViewUI knows where to put the chosen date.
        			if("date".equals(orderProType.getFieldType())){
        				itemView = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product2, product_fields, false);
        				keyView = (TextView) itemView.findViewById(R.id.key);
        				valueView = (TextView) itemView.findViewById(R.id.value);
        				valueView.setHint("请选择" + orderProType.getFieldNameZh());
        				valueView.setOnClickListener(new OnClickListener() {
        					@Override
        					public void onClick(View v) {
        						dcpw.setTag(v);
        						dcpw.showPopupWindow(getMenu());
        					}
        				});
        			}else if ("proUnit".equals(orderProType.getFieldNameEn())) {
        				itemView = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product2, product_fields, false);
        				keyView = (TextView) itemView.findViewById(R.id.key);
        				valueView = (TextView) itemView.findViewById(R.id.value);
        				valueView.setHint("请选择" + orderProType.getFieldNameZh());
        				valueView.setOnClickListener(new OnClickListener() {
        					@Override
        					public void onClick(View v) {
        						pupw.showPopupWindow(getMenu(), (TextView) v);
        					}
        				});
        			} else {
        				itemView = LayoutInflater.from(this).inflate(R.layout.item_add_or_edit_product, product_fields, false);
        				keyView = (TextView) itemView.findViewById(R.id.key);
        				valueView = (TextView) itemView.findViewById(R.id.value);
        				valueView.setHint("请输入" + orderProType.getFieldNameZh());
        			}

        			// 设置数据
        			try {
        				if (proObj != null ) {
        					if(!proObj.isNull(orderProType.getFieldNameEn())){
            					valueView.setText(proObj.getString(orderProType.getFieldNameEn()));
            				}
        				}
        			} catch (JSONException e2) {
        				e2.printStackTrace();
        			}
        		}

                // The save handler reads this tag, so every added row needs its key view tagged.
                keyView.setTag(orderProType);
                keyView.setText(StringUtils.get4UnitStr(TornevelAddOrEditOrderProductActivity.this, orderProType.getFieldNameZh()));
                // These three views feed the certificate lookup and the add-report checks; they
                // stay null when the definitions lack those fields.
                if("procode".equals(orderProType.getFieldNameEn())){
            		procodeET = valueView;
                }else if("proname".equals(orderProType.getFieldNameEn())){
                	pronameET = valueView;
                }else if("proIpc".equals(orderProType.getFieldNameEn())){
                	proIpcTV = valueView;
                }

				//compMode 为 1002 时改名为 生产批次 并设置批次选择器
				if("proIpc".equals(orderProType.getFieldNameEn())&&"1002".equals(TornevelContext.getInstance().getCurrentUser().getCompMode())){
					keyView.setText("生产批次");
					valueView.setHint("请选择批次");
					// In this mode the batch field is filled only by the picker. An empty product
					// code is taken from proObj before the picker starts.
					valueView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(TornevelAddOrEditOrderProductActivity.this,TornevelProductPiciActivity.class);
							if(TextUtils.isEmpty(procode)){
								try {
									procode = proObj.getString("procode");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							intent.putExtra("procode",procode);
							startActivityForResult(intent,CODE_ADD_PRODUCT_PICI);
						}
					});
				}

				product_fields.addView(itemView);
            }
			// Price prefill: a numeric value under the customer_price key wins. For example, with
			// key "vipPrice" and {"vipPrice":"12.5","price":"15"} the field shows 12.5. A
			// non-numeric value leaves the field blank without falling back to "price".
			try {
				if (proObj != null) {
					if(!TextUtils.isEmpty(customer_price) && !proObj.isNull(customer_price)){
						String string = proObj.getString(customer_price);
						//验证是否是数字
						try {
							Double.valueOf(string);
							price.setText(string);
						} catch (Exception e) {}
					}else if (!proObj.isNull("price")) {
						price.setText(proObj.getString("price"));
					}
					if (!proObj.isNull("proCount")) {
						proCount.setText(proObj.getString("proCount"));
					}
					if (!proObj.isNull("total")) {
						total.setText(proObj.getString("total"));
					}
					// A present jcbgUrl marks the report as uploaded and keeps its string for
					// viewing.
					if (!proObj.isNull("jcbgUrl")) {
						report.setText("已上传");
						reportStr = proObj.getString("jcbgUrl");
					} else {
						report.setText("未上传");
					}
				} else {
					report.setText("未上传");
				}

				// 初始化库存数据
				String procode = null;
				String proIpc = null;
				if(!proObj.isNull("procode")) {
					procode = proObj.getString("procode");
				}
				if(!proObj.isNull("proIpc")) {
					proIpc = proObj.getString("proIpc");
				}
				initKuCunData(procode, proIpc);

			} catch (JSONException e2) {
				e2.printStackTrace();
			}

			// The watchers are added after prefilling, so the saved total shows until price or
			// count changes. Each change then recomputes the total with FormatUtils.multiply, for
			// example price 2.5 and count 4 give their product, and an empty operand clears the
			// total.
			price.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if(!TextUtils.isEmpty(price.getText().toString())&&!TextUtils.isEmpty(proCount.getText().toString())){
							total.setText(FormatUtils.multiply(price.getText().toString(),
									proCount.getText().toString()));
					}else{
						total.setText("");
					}
				}
			});
			proCount.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if(!TextUtils.isEmpty(price.getText().toString())&&!TextUtils.isEmpty(proCount.getText().toString())){
						total.setText(FormatUtils.multiply(price.getText().toString(),
								proCount.getText().toString()));
					}else{
						total.setText("");
					}
				}
			});
        }
		// The certificate lookup runs on edits only when a product code came with the intent and
		// all three code, name and batch rows exist.
		if(!TextUtils.isEmpty(procode) && procodeET!=null && pronameET!=null&&proIpcTV!=null){
			procodeET.addTextChangedListener(tw);
			pronameET.addTextChangedListener(tw);
			proIpcTV.addTextChangedListener(tw);
		}

	}

	/**
	 * Queries stock for a code and batch. needKucun "1" always queries, "0" queries only when a
	 * batch is given, and any other value queries nothing. A success makes the stock row visible
	 * with the result text.
	 */
	private void initKuCunData(String procode,String proIpc) {
		// 库存数据
		if ("1".equals(user.getNeedKucun())) {
			// 库存数据
			HttpManager.WorkHttp().getProductStock(user.getToken(), procode, proIpc, new ResultCallback(this) {

				@Override
				public void onSuccess(JSONObject response) {
					LoadingDialog.dismissProgressDialog();
					if (response != null) {
						try {
							if (response.getString("status").equals("0")) {
								kucun_layout.setVisibility(View.VISIBLE);
								kucun.setText(response.getString("result"));
							} else {
								WinToast.toast(TornevelAddOrEditOrderProductActivity.this, response.getString("errorMsg"));
							}
						} catch (Exception e) {
							WinToast.toast(TornevelAddOrEditOrderProductActivity.this,
									R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(TornevelAddOrEditOrderProductActivity.this, R.string.system_reponse_null);
					}
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
		}else if("0".equals(user.getNeedKucun())){
			if(!TextUtils.isEmpty(proIpc)) {
				// 库存数据有批次判断
				// 库存数据
				HttpManager.WorkHttp().getProductStock(user.getToken(), procode, proIpc, new ResultCallback(this) {

					@Override
					public void onSuccess(JSONObject response) {
						LoadingDialog.dismissProgressDialog();
						if (response != null) {
							try {
								if (response.getString("status").equals("0")) {
									kucun_layout.setVisibility(View.VISIBLE);
									kucun.setText(response.getString("result"));
								} else {
									WinToast.toast(TornevelAddOrEditOrderProductActivity.this, response.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(TornevelAddOrEditOrderProductActivity.this,
										R.string.system_reponse_data_error);
							}
						} else {
							WinToast.toast(TornevelAddOrEditOrderProductActivity.this, R.string.system_reponse_null);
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
		}
	}

	/**
	 * Each change to the code, name or batch text starts a fresh certificate or report lookup.
	 */
	private TextWatcher tw = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			getProCertList();
		}
	};
	
	private TextView procodeET;
	private TextView pronameET;
	private TextView proIpcTV;
	/**
	 * Looks up the report for the current code and batch and stops if either text is empty. Types
	 * starting with "5." store the result as "hgz:" followed by "no" and "type", joined by colons;
	 * for example no A12 and type 2 give "hgz:A12:2". Other types store the result string as is.
	 * Failures leave the previous report state untouched.
	 */
	private synchronized void getProCertList(){
		String procode = procodeET.getText().toString();
		String proIpc = proIpcTV.getText().toString();
		if(TextUtils.isEmpty(procode) || TextUtils.isEmpty(proIpc)){
			return;
		}
		if(ptypeId.startsWith("5.")){
			//产品类型以 5. 开头时获取合格证
			HttpManager.WorkHttp().getProductCertificate(TornevelContext.getInstance().getCurrentUser().getToken(), procode, proIpc, new ResultCallback(this) {

				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (response != null) {
							if(response.getString("status").equals("0")){
								report.setText("已上传");
								JSONObject jsonObject = response.getJSONObject("result");
								reportStr = "hgz:"+jsonObject.getString("no")+":"+jsonObject.getString("type");
								proObj.put("jcbgUrl", reportStr);
							}
						}
					} catch (Exception e) {}
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}

				@Override
				public void onFinished() {
				}
			});
		}else{
			HttpManager.WorkHttp().getProcodeCersDetails(TornevelContext.getInstance().getCurrentUser().getToken(), procode, proIpc, new ResultCallback(this) {
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						if (response != null) {
							if(response.getString("status").equals("0")){
								report.setText("已上传");
								reportStr = response.getString("result");
								proObj.put("jcbgUrl", reportStr);
							}
						}
					} catch (Exception e) {}
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}
				
				@Override
				public void onFinished() {
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never checked; only the presence of a returned Intent decides whether a
		// result is used.
		super.onActivityResult(requestCode, resultCode, data);
		// A non-empty report is kept only when proObj exists; without proObj the label is set to
		// "未上传" and the string is dropped.
		if (requestCode == CODE_ADD_PRODUCT_REPORT) {
			if (data != null) {
				String stringExtra = data.getStringExtra("report");
				if (!TextUtils.isEmpty(stringExtra)) {
					if (proObj != null) {
						report.setText("已上传");
						reportStr = stringExtra;
						try {
							proObj.put("jcbgUrl", stringExtra);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						report.setText("未上传");
					}
				}
			}
		}else if(requestCode == CODE_ADD_PRODUCT_PICI){
			// The picked batch's ipc goes into the batch row, which also fires the certificate
			// watcher when it is attached. Its id and batch number go into proObj as "piciId" and
			// "pici", and its reports are then fetched by id into jcbgUrl.
			if(proIpcTV !=null && data!=null){
				ProductPici pici = (ProductPici) data.getSerializableExtra("data");
				proIpcTV.setText(pici.getIpc());
				if(proObj!=null){
					try {
						proObj.put("piciId",pici.getId());
						proObj.put("pici",pici.getBatchNo());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				HttpManager.WorkHttp().getPiciCersDetails(user.getToken(), pici.getId(), new ResultCallback(this) {

					@Override
					public void onSuccess(JSONObject response) {
						LoadingDialog.dismissProgressDialog();
						if (response != null) {
							try {
								if (response.getString("status").equals("0")) {
									report.setText("已上传");
									reportStr = response.getString("result");
									proObj.put("jcbgUrl", reportStr);
								} else {
									WinToast.toast(TornevelAddOrEditOrderProductActivity.this, response.getString("errorMsg"));
								}
							} catch (Exception e) {
								WinToast.toast(TornevelAddOrEditOrderProductActivity.this, R.string.system_reponse_data_error);
							}
						} else {
							WinToast.toast(TornevelAddOrEditOrderProductActivity.this, R.string.system_reponse_null);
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
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the report opens a viewer chosen by reportStr's shape. Tapping add-report opens
		// the certificate or report editor, whose result returns under CODE_ADD_PRODUCT_REPORT.
		switch (v.getId()) {
		case R.id.report:
			if (!TextUtils.isEmpty(reportStr)) {
				// For "hgz:<no>:<type>" the split gives the number at index 1 and the type at
				// index 2. Type "2" picks certificateView.html and any other type picks
				// certificateView2.html, both under the user's web path.
				if(reportStr.contains("hgz:")){
					Intent intent = new Intent(this, TornevelWebDetailActivity.class);
					intent.putExtra("title", "合格证明");
					String[] arr = reportStr.split(":");
					if("2".equals(arr[2])){
						intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + arr[1]);
					}else{
						intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView2.html?no=" + arr[1]);
					}
					startActivity(intent);
				}else{
					// Any other reportStr is treated as comma-separated image paths, for example
					// "a.jpg,b.jpg" gives two URLs via ImageUtils.getImageUrl. The viewer opens at
					// the first image.
					ArrayList<String> filePathLists = new ArrayList<String>();
					String[] split = reportStr.split(",");
					for (String string : split) {
						filePathLists.add(ImageUtils.getImageUrl(string));
					}
					Intent bigViewIntent = new Intent(this, TornevelBigViewListActivity.class);
					bigViewIntent.putExtra("index", 0);
					bigViewIntent.putExtra("bigPics", filePathLists.toArray(new String[filePathLists.size()]));
					startActivity(bigViewIntent);
				}
			}
			break;
		case R.id.add_report:
			// Both code and name must have text. Non-"5." types also need a batch, and they pass
			// the existing report so it can be edited.
			if(procodeET==null || pronameET == null || TextUtils.isEmpty(procodeET.getText().toString()) || TextUtils.isEmpty(pronameET.getText().toString())){
				WinToast.toast(this, "没有条码或名称无法更新检测报告");
				return;
			}
			if(ptypeId.startsWith("5.")){
				//产品类型以 5. 开头时添加合格证
				Intent intent = new Intent(this, TornevelAddCertificateActivity.class);
				intent.putExtra("procode", procodeET.getText().toString());
				intent.putExtra("proname", pronameET.getText().toString());
				startActivityForResult(intent, CODE_ADD_PRODUCT_REPORT);
			}else{
				if(proIpcTV==null || TextUtils.isEmpty(proIpcTV.getText().toString())){
					WinToast.toast(this, "没有生产日期或批次无法更新检测报告");
					return;
				}
				Intent intent = new Intent(this, TornevelAddOrEditOrderProductReportActivity.class);
				intent.putExtra("procode", procodeET.getText().toString());
				intent.putExtra("proname", pronameET.getText().toString());
				intent.putExtra("proIpc", proIpcTV.getText().toString());
				if(!TextUtils.isEmpty(reportStr)){
					intent.putExtra("report", reportStr);
				}
				startActivityForResult(intent, CODE_ADD_PRODUCT_REPORT);
			}
			break;
		}
	}

	@Override
	public void onShowView() {
	}

	/**
	 * Any call with exactly one String argument is taken as a date choice. The date is written
	 * into the view stored on dcpw. When needKucun is "0", stock is queried again with that date
	 * as the batch and the current code text.
	 */
	@Override
	public void refreshViewUI(Object... obj) {
		if (obj != null && obj.length == 1) {
			if (obj[0] instanceof String) {
				String data = (String) obj[0];
				final TextView tag = (TextView) dcpw.getTag();
				tag.setText(data);
				String procode = procodeET != null ? procodeET.getText().toString() : null;
				String proIpc = data;
				if("0".equals(user.getNeedKucun())) {
					initKuCunData(procode, proIpc);
				}
			}
		}
	}

	@Override
	public void onDismissView() {
	}
}
