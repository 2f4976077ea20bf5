/*
 * One editable material row. Its child views are bound in onFinishInflate, so the row must be
 * inflated from a layout that has those ids before any setter runs. setProduct or
 * setYongLiaoProduct fills the fields, and setPdkTag stores the ledger list on the pici view.
 * Tapping pici opens a popup, and choosing an entry calls setPdk, which fills pici and gysname and
 * remembers the entry. getYongLiaoProductDetail then validates the fields and returns the row's
 * product.
 */
package com.tornevel.ticket.shengchan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.shengchan.bean.YongLiaoProduct;
import com.tornevel.ticket.shengchan.dialog.YongLiaoTaiZhangPopupWindow;
import com.tornevel.ticket.work.bean.Pdk;
import com.tornevel.ticket.work.bean.ProductList;

import java.util.ArrayList;

/**
 * One material row of the normal material-usage form: product, batch (from the purchase ledger),
 * supplier, quantity and unit.
 */
public class NormalYongLiaoProdoctView extends LinearLayout implements PopupWindowRefreshUI {

	private ProductUnitPopupWindow pupw;
	/**
	 * Set when an existing line is shown, so getYongLiaoProductDetail updates that same object in
	 * place; otherwise it is created on the first successful read.
	 */
	private YongLiaoProduct yongLiaoProduct;
	/**
	 * Cast from the constructor's Context; its getMenu() is used as the anchor for both popups.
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
	private ImageView delete;
	/**
	 * The last ledger entry chosen; only its protype is carried into the product.
	 */
	private Pdk pdk;

	public NormalYongLiaoProdoctView(Context context) {
		super(context);
		// Throws ClassCastException unless the row is created inside a BaseActivity.
		this.context = (BaseActivity) context;
	}

	public NormalYongLiaoProdoctView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = (BaseActivity) context;
	}

	public NormalYongLiaoProdoctView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = (BaseActivity) context;
	}

	/**
	 * Fills only index, code, name and unit; pici, gysname, number and any held product are left
	 * as they were.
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

	/**
	 * pdk must not be null, because both of its getters are called without a check.
	 */
	public void setPdk(Pdk pdk) {
		this.pdk = pdk;
		pici.setText(pdk.getProipc());
		gysname.setText(pdk.getSentityname());
	}

	/**
	 * The list rides on the pici view's tag, where the pici click listener reads it back.
	 */
	public void setPdkTag(ArrayList<Pdk> pdkList) {
		pici.setTag(pdkList);
	}

	public void setYongLiaoProduct(YongLiaoProduct yongLiaoProduct, int idx) {
		if (yongLiaoProduct != null) {
			index.setText(String.valueOf(idx));
			this.yongLiaoProduct = yongLiaoProduct;
			product_code.setText(yongLiaoProduct.getProcode());
			product_name.setText(yongLiaoProduct.getProname());
			pici.setText(yongLiaoProduct.getPici());
			gysname.setText(yongLiaoProduct.getGysname());
			unit.setText(yongLiaoProduct.getUnit());
			number.setText(yongLiaoProduct.getNumber());
		}
	}

	@Override
	public void refreshViewUI(Object... objects) {

	}

	/**
	 * false disables all six fields and hides delete; true only shows delete and does not
	 * re-enable any field.
	 */
	public void isEdit(boolean isEdit) {
		if (!isEdit) {
			product_code.setEnabled(false);
			product_name.setEnabled(false);
			pici.setEnabled(false);
			gysname.setEnabled(false);
			unit.setEnabled(false);
			number.setEnabled(false);
			delete.setVisibility(View.GONE);
		} else {
			delete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binding happens only once, even if onFinishInflate runs again.
		if (product_code == null) {
			index = (TextView) findViewById(R.id.index);
			product_code = (EditText) findViewById(R.id.product_code);
			product_name = (EditText) findViewById(R.id.product_name);
			pici = (TextView) findViewById(R.id.pici);
			gysname = (EditText) findViewById(R.id.gysname);
			number = (EditText) findViewById(R.id.number);
			unit = (TextView) findViewById(R.id.unit);
			delete = (ImageView) findViewById(R.id.delete);
			unit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The unit popup is created on first tap and reused afterwards.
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
					// With no list set, or an empty one, a tap does nothing.
					if (pdkList != null && pdkList.size() > 0) {
						// The popup is built once, and its callback always writes into this same
						// row.
						if (yltzpw == null) {
							yltzpw = new YongLiaoTaiZhangPopupWindow(context, new PopupWindowRefreshUI() {

								@Override
								public void refreshViewUI(Object... objects) {
									setPdk((Pdk) objects[0]);
								}
							});
						}
						// Data is refreshed on every tap, so a list replaced through setPdkTag is
						// the one shown.
						yltzpw.setDatas(pdkList);
						yltzpw.showPopupWindow(context.getMenu());
					}
				}
			});
		}
	}

	/**
	 * Toasts the first empty field and returns null; otherwise fills and returns the row's product.
	 */
	public YongLiaoProduct getYongLiaoProductDetail() {
		// Fields are checked in the order name, code, pici, gysname, number, unit, and only the
		// first empty one is reported.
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
		// Without a new ledger choice, protype keeps any value the held product already had.
		if (pdk != null) {
			yongLiaoProduct.setProtype(pdk.getProtype());
		}
		return yongLiaoProduct;
	}

}
