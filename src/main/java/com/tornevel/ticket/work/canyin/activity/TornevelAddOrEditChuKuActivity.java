/*
 * Screen for creating a new stock-out record, or for viewing or editing an existing one, chosen by
 * whether an "id" extra is present. onCreate wires the save action and then calls init, which
 * either fills in the current time (new record) or fetches the stored record through getDetail.
 * Products and the recipient come back from picker activities through onActivityResult, and the
 * time comes from a DateTimePopupWindow through refreshViewUI. Saving gathers every
 * ChuKuProdoctView row in prodoct_list and sends either an update or a batch insert, and
 * editDetail closes the screen once the server reports success.
 */
package com.tornevel.ticket.work.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.activity.TornevelPractitionersManagerActivity;
import com.tornevel.ticket.work.activity.TornevelProductManagerActivity;
import com.tornevel.ticket.canyin.bean.ChuKu;
import com.tornevel.ticket.work.canyin.view.ChuKuProdoctView;
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.bean.ProductList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelAddOrEditChuKuActivity extends TornevelBaseActivity implements OnClickListener, PopupWindowRefreshUI {
	private TextView ly_time, lingyongren;
	private LinearLayout prodoct_list;
	private ImageView add_product, search_btn;
	/**
	 * Request codes for the product and recipient pickers; onActivityResult uses them to tell the
	 * two results apart.
	 */
	private static final int CODE_ADD_PRODOCT = 111;
	private static final int CODE_ADD_PERSON = 112;

	private DateTimePopupWindow dtpw;
	/**
	 * Used both to show the pick-up time and, in getDetail, to parse the stored time, so the
	 * server's time string must follow this pattern or loading fails.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String id;
	private User user;
	private ChuKu chuKu;
	/**
	 * Defaults to true, so a caller that omits the extra gets an editable screen; it only matters
	 * when an id is also given.
	 */
	private boolean isEdit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_or_edit_chuku_tornevel, true);
		user = TornevelContext.getInstance().getCurrentUser();
		id = getIntent().getStringExtra("id");
		isEdit = getIntent().getBooleanExtra("isEdit", true);

		setRightText(getResources().getString(R.string.save));
		setRightTextClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both header fields must be filled before any row is read; focus moves to the
				// first empty one.
				if (TextUtils.isEmpty(ly_time.getText().toString())) {
					ly_time.requestFocus();
					WinToast.toast(TornevelAddOrEditChuKuActivity.this, "领用时间不能为空");
					return;
				}
				if (TextUtils.isEmpty(lingyongren.getText().toString())) {
					lingyongren.requestFocus();
					WinToast.toast(TornevelAddOrEditChuKuActivity.this, "领用人不能为空");
					return;
				}
				// Existing record: the update call takes a single product, so the loop keeps the
				// detail of the last ChuKuProdoctView row. A null detail from any row aborts the
				// save with no request sent.
				if (!TextUtils.isEmpty(id)) {
					ChuKu chuku = null;
					for (int i = 0; i < prodoct_list.getChildCount(); i++) {
						View oneItem = prodoct_list.getChildAt(i);
						if (oneItem instanceof ChuKuProdoctView) {
							chuku = ((ChuKuProdoctView) oneItem).getChuKuDetail();
							if (chuku == null) {
								return;
							}
						}
					}
					if (chuku != null) {
						LoadingDialog.showProgressDialog(TornevelAddOrEditChuKuActivity.this);
						// The recipient id is read from the view's tag, set by the picker or by
						// the loaded record; an empty string is sent when no tag is present.
						HttpManager.WorkHttp().updateChuku(user.getToken(), id, lingyongren.getText().toString(), lingyongren.getTag() == null ? "" : lingyongren.getTag().toString(), ly_time.getText().toString(), chuku.getUnit(), chuku.getNumber(), chuku.getProname(), chuku.getProcode(), editDetail);
					} else {
						WinToast.toast(TornevelAddOrEditChuKuActivity.this, "请选择商品!");
					}
				} else {
					// New record: each row's detail is stamped with the shared recipient,
					// recipient id, time and the user's entity name, then all rows go as one JSON
					// array. As in the edit branch, a null row detail aborts the whole save.
					List<ChuKu> arrayList = new ArrayList<ChuKu>();
					String ly_person = lingyongren.getText().toString(), ly_personId = lingyongren.getTag() == null ? "" : lingyongren.getTag().toString();
					for (int i = 0; i < prodoct_list.getChildCount(); i++) {
						View oneItem = prodoct_list.getChildAt(i);
						if (oneItem instanceof ChuKuProdoctView) {
							ChuKu chuku = ((ChuKuProdoctView) oneItem).getChuKuDetail();
							if (chuku == null) {
								return;
							}
							chuku.setLingyongren(ly_person);
							chuku.setLingyongrenid(ly_personId);
							chuku.setLyTime(ly_time.getText().toString());
							chuku.setCompName(user.getEntityName());
							arrayList.add(chuku);
						}
					}
					if (arrayList.size() > 0) {
						Gson gson = new Gson();
						String list = gson.toJson(arrayList);
						LoadingDialog.showProgressDialog(TornevelAddOrEditChuKuActivity.this);
						HttpManager.WorkHttp().insertProductChuku(user.getToken(), list, editDetail);
					} else {
						WinToast.toast(TornevelAddOrEditChuKuActivity.this, "请选择商品!");
					}
				}
			}
		});
		init();
	}

	private void init() {
		ly_time = (TextView) findView(R.id.ly_time);
		lingyongren = (TextView) findView(R.id.lingyongren);
		prodoct_list = (LinearLayout) findView(R.id.prodoct_list);
		add_product = (ImageView) findView(R.id.add_product);
		search_btn = (ImageView) findView(R.id.search_btn);

		ly_time.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		// A non-empty id means detail mode: the add-product button stays hidden and never gets a
		// listener. When isEdit is false, the recipient picker and time field are also disabled
		// and the save text is cleared.
		if (!TextUtils.isEmpty(id)) {
			setTitle(getResources().getString(R.string.chu_ku_detail));
			add_product.setVisibility(View.GONE);
			if (!isEdit) {
				search_btn.setVisibility(View.GONE);
				lingyongren.setEnabled(false);
				ly_time.setEnabled(false);
				setRightText("");
			}
			// No progress dialog is shown for this load, and getDetail does not dismiss one.
			HttpManager.WorkHttp().getChuku(TornevelContext.getInstance().getCurrentUser().getToken(), id, getDetail);
		} else {
			// A new record starts with the current time, which refreshViewUI also treats as the
			// upper limit.
			ly_time.setText(sdf.format(new Date()));
			setTitle(getResources().getString(R.string.add_chu_ku));
			add_product.setOnClickListener(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CODE_ADD_PRODOCT) {
			// 222 is the result code this code accepts from both pickers; any other code leaves
			// the screen unchanged.
			if (resultCode == 222) {
				ProductList product = (ProductList) data.getSerializableExtra("data");
				// Each picked product becomes a new row. The row's delete button keeps a reference
				// to the row in its tag, so the click handler knows which row to remove.
				ChuKuProdoctView chukuView = (ChuKuProdoctView) LayoutInflater.from(TornevelAddOrEditChuKuActivity.this).inflate(R.layout.item_chuku_products_tornevel, prodoct_list, false);
				ImageView delete = (ImageView) chukuView.findViewById(R.id.delete);
				delete.setTag(chukuView);
				delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						View product = (View) v.getTag();
						prodoct_list.removeView(product);
						// A row's own tag holds the separator line that was added before it, if
						// any, so deleting a row also removes that line.
						View line = (View) product.getTag();
						if (line != null) {
							prodoct_list.removeView(line);
						}
					}
				});
				// A 0.5dp separator is added only when the list already has children. For example,
				// the first product gets no line, and the second gets a line placed before it and
				// stored in its tag.
				if (prodoct_list.getChildCount() > 0) {
					View line = new View(TornevelAddOrEditChuKuActivity.this);
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(0.5f));
					line.setBackgroundResource(R.color.bg_line_color);
					prodoct_list.addView(line, params);
					chukuView.setTag(line);
				}
				prodoct_list.addView(chukuView);
				// setProduct is called after the row is attached to the list.
				chukuView.setProduct(product);
			}
		} else if (requestCode == CODE_ADD_PERSON) {
			if (resultCode == 222) {
				Practitioners p = (Practitioners) data.getSerializableExtra("data");
				lingyongren.setText(p.getName());
				lingyongren.setTag(p.getId());
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ly_time:
			// Created lazily with no initial date. In detail mode getDetail replaces it with one
			// that starts at the stored time.
			if (dtpw == null)
				dtpw = new DateTimePopupWindow(this, null, this);
			dtpw.showPopupWindow(getMenu());
			break;
		case R.id.add_product:
			intent = new Intent(TornevelAddOrEditChuKuActivity.this, TornevelProductManagerActivity.class);
			intent.putExtra("isEdit", false);
			intent.putExtra("from", "ChuKu");
			startActivityForResult(intent, CODE_ADD_PRODOCT);

			break;
		case R.id.search_btn:
			intent = new Intent(TornevelAddOrEditChuKuActivity.this, TornevelPractitionersManagerActivity.class);
			intent.putExtra("isEdit", false);
			startActivityForResult(intent, CODE_ADD_PERSON);
			break;
		default:
			break;
		}
	}

	// params: year, month (1-based), day, hour, minute, second
	@Override
	public void refreshViewUI(Object... params) {
		if (params != null && params.length > 0) {
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, so the picker's 1-based month has 1 subtracted. For
			// example, a month of 3 becomes index 2.
			calendar.set(((Integer) params[0]).intValue(), ((Integer) params[1]).intValue() - 1, ((Integer) params[2]).intValue(), ((Integer) params[3]).intValue(), ((Integer) params[4]).intValue(), ((Integer) params[5]).intValue());
			try {
				// A time later than now is rejected with a toast, and the field keeps its previous
				// value.
				if (calendar.getTime().getTime() > new Date().getTime()) {
					WinToast.toast(TornevelAddOrEditChuKuActivity.this, "领用时间不能大于当前时间");
				} else {
					ly_time.setText(sdf.format(calendar.getTime()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * onShowView and onDismissView are required by PopupWindowRefreshUI and do nothing here.
	 */
	@Override
	public void onShowView() {

	}

	@Override
	public void onDismissView() {

	}

	ResultCallback getDetail = new ResultCallback(TornevelAddOrEditChuKuActivity.this) {

		@Override
		public void onSuccess(JSONObject result) {
			if (result != null) {
				try {
					// A "status" of "0" means success. Any other value shows the server's
					// errorMsg.
					if (result.getString("status").equals("0")) {
						String chukustr = result.getString("result");
						Gson gson = new Gson();
						chuKu = gson.fromJson(chukustr, ChuKu.class);
						lingyongren.setText(chuKu.getLingyongren());
						lingyongren.setTag(chuKu.getLingyongrenid());
						ly_time.setText(chuKu.getLyTime());

						// Detail mode always shows exactly one product row, built from the loaded
						// record, and the save path later reads it back. isEdit is applied after
						// setChuKu so the row's editability follows the screen.
						ChuKuProdoctView chukuView = (ChuKuProdoctView) LayoutInflater.from(TornevelAddOrEditChuKuActivity.this).inflate(R.layout.item_chuku_products_tornevel, prodoct_list, false);
						prodoct_list.addView(chukuView);
						chukuView.setChuKu(chuKu);
						chukuView.isEdit(isEdit);
						// If the stored time does not parse with sdf, the exception falls to the
						// catch and a data-error toast is shown, after the fields above have
						// already been filled.
						dtpw = new DateTimePopupWindow(TornevelAddOrEditChuKuActivity.this, sdf.parse(chuKu.getLyTime()), TornevelAddOrEditChuKuActivity.this);
					} else {
						WinToast.toast(TornevelAddOrEditChuKuActivity.this, result.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditChuKuActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditChuKuActivity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	};
	/**
	 * Shared by the update and insert calls in the save action, both of which show a progress
	 * dialog first; the dialog is dismissed here before the result is checked.
	 */
	ResultCallback editDetail = new ResultCallback(TornevelAddOrEditChuKuActivity.this) {

		@Override
		public void onSuccess(JSONObject result) {
			LoadingDialog.dismissProgressDialog();
			if (result != null) {
				try {
					if (result.getString("status").equals("0")) {
						WinToast.toast(TornevelAddOrEditChuKuActivity.this, R.string.activity_add_or_edit_customer_7);
						// On success, returns result code 222 to the caller and closes the screen.
						// On failure the screen stays open so the user can retry.
						setResult(222);
						finish();
					} else {
						WinToast.toast(TornevelAddOrEditChuKuActivity.this, result.getString("errorMsg"));
					}
				} catch (Exception e) {
					WinToast.toast(TornevelAddOrEditChuKuActivity.this, R.string.system_reponse_data_error);
				}
			} else {
				WinToast.toast(TornevelAddOrEditChuKuActivity.this, R.string.system_reponse_null);
			}
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}
	};

}
