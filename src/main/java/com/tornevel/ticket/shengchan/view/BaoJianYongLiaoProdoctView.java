/*
 * Shows one editable product row. onFinishInflate looks up the child views and wires clicks on
 * unit, pici and icon_report. Data arrives through setProduct, setYongLiaoProduct or setPdk.
 * setPdk also fetches a certificate or report reference in the background and stores it as the tag
 * of report. pici holds a candidate Pdk list as its tag, and picking one in the popup calls
 * setPdk. getYongLiaoProductDetail validates the fields and writes them back into a
 * YongLiaoProduct.
 */
package com.tornevel.ticket.shengchan.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.shengchan.bean.YongLiaoProduct;
import com.tornevel.ticket.shengchan.dialog.YongLiaoTaiZhangPopupWindow;
import com.tornevel.ticket.work.bean.Pdk;
import com.tornevel.ticket.work.bean.ProductList;

import java.util.ArrayList;

import org.json.JSONObject;

public class BaoJianYongLiaoProdoctView extends LinearLayout implements PopupWindowRefreshUI {

	private ProductUnitPopupWindow pupw;
	private YongLiaoProduct yongLiaoProduct;
	/**
	 * Cast from the constructor's Context, so the view must be inflated inside a BaseActivity or
	 * construction throws ClassCastException. It also supplies getMenu() as the popup anchor.
	 */
	private BaseActivity context;
	private YongLiaoTaiZhangPopupWindow yltzpw;
	private TextView index;
	private EditText product_code;
	private EditText product_name;
	private TextView pici;
	private EditText gysname;
	private EditText number;
	private TextView unit;
	private TextView report;
	private TextView icon_report;
	private ImageView delete;
	private Pdk pdk;
	/**
	 * Holds the text and colors of report as inflated, so setPdk can restore that initial look
	 * before each lookup.
	 */
	private CharSequence reportText;
	private android.content.res.ColorStateList reportColors;

	public BaoJianYongLiaoProdoctView(Context context) {
		super(context);
		this.context = (BaseActivity) context;
	}

	public BaoJianYongLiaoProdoctView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = (BaseActivity) context;
	}

	public BaoJianYongLiaoProdoctView(Context context, AttributeSet attrs,
									  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = (BaseActivity) context;
	}

	/**
	 * Fills only index, code, name and unit; pici, gysname and number keep their old contents. The
	 * views are null until onFinishInflate, so call this only after inflation.
	 */
	public void setProduct(ProductList productList, int idx) {
		if (productList == null) {
			return;
		}
		index.setText(String.valueOf(idx));
		product_code.setText(productList.getProcode());
		product_name.setText(productList.getProname());
		unit.setText(productList.getProUnit());
	}

	public void setPdk(final Pdk pdk) {
		this.pdk = pdk;
		pici.setText(pdk.getProipc());
		gysname.setText(pdk.getSentityname());
		// Resets the label and clears the tag first. A lookup that fails or never answers then
		// leaves the layout's initial state instead of the previous Pdk's reference.
		report.setText(reportText);
		report.setTextColor(reportColors);
		report.setTag("");
		String procode = pdk.getProcode();
		String proipc = pdk.getProipc();
		final String protype = pdk.getProtype();
		// Without both a code and a batch no request is sent, and the reset state stays.
		if (TextUtils.isEmpty(procode) || TextUtils.isEmpty(proipc)) {
			return;
		}
		// Types starting with "5." use the certificate endpoint. Other types use the
		// certificate-details endpoint, whose result string is stored as the tag directly.
		if (protype.startsWith("5.")) {
			HttpManager.WorkHttp().getProductCertificate(TornevelContext.getInstance().getCurrentUser().getToken(), procode, proipc, new ResultCallback(context) {

				@Override
				public void onSuccess(JSONObject json) {
					try {
						// Drops stale replies: if another Pdk was chosen before this answer
						// arrived, this.pdk no longer matches the captured pdk.
						if (json != null && BaoJianYongLiaoProdoctView.this.pdk == pdk) {
							String status = json.getString("status");
							if (status.equals("0")) {
								JSONObject result = json.getJSONObject("result");
								// For no "A1" and type "2" the tag becomes "hgz:A1:2". The
								// icon_report handler splits it on ':' and uses the second piece,
								// "A1".
								String imgs = "hgz:" + result.getString("no") + ":" + result.getString("type");
								report.setText("已上传");
								report.setTag(imgs);
								report.setTextColor(context.getResources().getColor(R.color.system_text_color));
							}
						}
					} catch (Exception e) {
					}
				}
			});
		} else {
			HttpManager.WorkHttp().getProcodeCersDetails(TornevelContext.getInstance().getCurrentUser().getToken(), procode, proipc, new ResultCallback(context) {

				@Override
				public void onSuccess(JSONObject json) {
					try {
						if (json != null && BaoJianYongLiaoProdoctView.this.pdk == pdk) {
							String status = json.getString("status");
							if (status.equals("0")) {
								// The icon_report handler treats a tag without "hgz:" as
								// comma-separated image paths.
								String imgs = json.getString("result");
								report.setText("已上传");
								report.setTag(imgs);
								report.setTextColor(context.getResources().getColor(R.color.system_text_color));
							}
						}
					} catch (Exception e) {

					}
				}
			});
		}
	}

	/**
	 * Stores the candidate list that the pici click handler reads back; a null or empty list makes
	 * that click do nothing.
	 */
	public void setPdkTag(ArrayList<Pdk> pdkList) {
		pici.setTag(pdkList);
	}

	public void setYongLiaoProduct(YongLiaoProduct yongLiaoProduct, int idx) {
		if (yongLiaoProduct != null) {
			index.setText(String.valueOf(idx));
			// Kept so that getYongLiaoProductDetail writes edits back into this same object.
			this.yongLiaoProduct = yongLiaoProduct;
			product_code.setText(yongLiaoProduct.getProcode());
			product_name.setText(yongLiaoProduct.getProname());
			pici.setText(yongLiaoProduct.getPici());
			gysname.setText(yongLiaoProduct.getGysname());
			unit.setText(yongLiaoProduct.getUnit());
			number.setText(yongLiaoProduct.getNumber());
			// Only a non-empty img marks the row as uploaded; otherwise report keeps its current
			// text and tag.
			if (!TextUtils.isEmpty(yongLiaoProduct.getImg())) {
				report.setText("已上传");
				report.setTag(yongLiaoProduct.getImg());
				report.setTextColor(context.getResources().getColor(R.color.system_text_color));
			}
		}
	}


	@Override
	public void refreshViewUI(Object... objects) {

	}

	/**
	 * false disables the inputs and hides icon_report and delete. true only shows delete and
	 * re-enables nothing.
	 */
	public void isEdit(boolean isEdit) {
		if (!isEdit) {
			product_code.setEnabled(false);
			product_name.setEnabled(false);
			pici.setEnabled(false);
			gysname.setEnabled(false);
			unit.setEnabled(false);
			number.setEnabled(false);
			icon_report.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
		} else {
			delete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Guards the lookups and listener setup so they run once, even if onFinishInflate is
		// called again.
		if (product_code == null) {
			index = (TextView) findViewById(R.id.index);
			product_code = (EditText) findViewById(R.id.product_code);
			product_name = (EditText) findViewById(R.id.product_name);
			//生产日期和初始的生产批次值
			pici = (TextView) findViewById(R.id.pici);
			gysname = (EditText) findViewById(R.id.gysname);
			number = (EditText) findViewById(R.id.number);
			unit = (TextView) findViewById(R.id.unit);
			report = (TextView) findViewById(R.id.report);
			reportText = report.getText();
			reportColors = report.getTextColors();
			icon_report = (TextView) findViewById(R.id.icon_report);
			delete = (ImageView) findViewById(R.id.delete);
			unit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Created on the first tap and reused afterwards; it is anchored at unit.
					if (pupw == null) {
						pupw = new ProductUnitPopupWindow(context, null, null);
					}
					pupw.showPopupWindow(context.getMenu(), unit);
				}
			});

			pici.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Pdk> pdkList = (ArrayList<Pdk>) v.getTag();
					if (pdkList != null && pdkList.size() > 0) {
						// The popup is built once; later taps only pass in the current list
						// through setDatas. The chosen item arrives as objects[0] and goes to
						// setPdk, which starts a new lookup.
						if (yltzpw == null) {
							yltzpw = new YongLiaoTaiZhangPopupWindow(context, new PopupWindowRefreshUI() {

								@Override
								public void refreshViewUI(Object... objects) {
									Pdk pdk = (Pdk) objects[0];
									setPdk(pdk);
								}
							});
						}
						yltzpw.setDatas(pdkList);
						yltzpw.showPopupWindow(context.getMenu());
					}
				}
			});
			icon_report.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Acts only when report shows the 已上传 text, which a lookup or
					// setYongLiaoProduct sets.
					if (report.getText().toString().equals("已上传")) {
						String report = BaoJianYongLiaoProdoctView.this.report.getTag().toString();
						if (!TextUtils.isEmpty(report)) {
							// A certificate tag opens a web page built from the user's webpath and
							// the certificate number.
							if (report.contains("hgz:")) {
								Intent intent = new Intent(context, WebDetailActivity.class);
								intent.putExtra("title", "合格证明");
								String[] reports = report.split(":");
								intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + reports[1]);
								context.startActivity(intent);
							} else {
								ArrayList<String> reportUrls = new ArrayList<>();
								// Any other tag is a list of comma-separated paths. For example,
								// "a.jpg,b.jpg" gives two URLs through ImageUtils.getImageUrl,
								// shown in BigViewListActivity starting at the first.
								String[] reports = report.split(",");
								for (String path : reports) {
									reportUrls.add(ImageUtils.getImageUrl(path));

								}
								Intent intent = new Intent(context, BigViewListActivity.class);
								intent.putExtra("index", 0);
								intent.putExtra("bigPics", reportUrls.toArray(new String[reportUrls.size()]));
								context.startActivity(intent);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Checks name, code, pici, gysname, number and unit in that order. It toasts only the first
	 * empty one and returns null, so callers must handle null. Otherwise it copies the fields into
	 * the held YongLiaoProduct, or into a new one.
	 */
	public YongLiaoProduct getYongLiaoProductDetail() {
		if (TextUtils.isEmpty(product_name.getText().toString())) {
			WinToast.toast(context, "商品名称不能为空");
			return null;
		}
		if (TextUtils.isEmpty(product_code.getText().toString())) {
			WinToast.toast(context, "商品条码不能为空");
			return null;
		}
		if (TextUtils.isEmpty(pici.getText().toString())) {
			WinToast.toast(context, "生产日期不能为空");
			return null;
		}
		if (TextUtils.isEmpty(gysname.getText().toString())) {
			WinToast.toast(context, "供应商不能为空");
			return null;
		}
		if (TextUtils.isEmpty(number.getText().toString())) {
			WinToast.toast(context, "商品数量不能为空");
			return null;
		}
		if (TextUtils.isEmpty(unit.getText().toString())) {
			WinToast.toast(context, "商品单位不能为空");
			return null;
		}
		if (yongLiaoProduct == null) {
			yongLiaoProduct = new YongLiaoProduct();
		}
		yongLiaoProduct.setProcode(product_code.getText().toString());
		yongLiaoProduct.setProname(product_name.getText().toString());
		yongLiaoProduct.setPici(pici.getText().toString());
		yongLiaoProduct.setGysname(gysname.getText().toString());
		yongLiaoProduct.setNumber(number.getText().toString());
		yongLiaoProduct.setUnit(unit.getText().toString());
		// The tag is "" after setPdk resets it, and in that case img becomes empty rather than
		// keeping its previous value.
		if (this.report.getTag() != null) {
			yongLiaoProduct.setImg(this.report.getTag().toString());
		}
		// protype is copied only after a Pdk has been picked through setPdk; rows filled only by
		// setYongLiaoProduct keep their existing value.
		if (pdk != null) {
			yongLiaoProduct.setProtype(pdk.getProtype());
		}
		return yongLiaoProduct;
	}

}
