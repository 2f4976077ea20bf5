/*
 * Provides one editable product row with a product's code, name, quantity and unit, plus a unit
 * picker popup. Child views are bound in onFinishInflate, so the fill and read methods need the
 * layout inflated first. Rows are filled from a ProductList or an existing ChuKu and can be locked
 * through isEdit. getChuKuDetail reads the row back, checking every field before it builds a new
 * ChuKu.
 */
package com.tornevel.ticket.canyin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.bean.ChuKu;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.bean.ProductList;

public class ChuKuProdoctView extends LinearLayout implements PopupWindowRefreshUI {

    /**
     * Must be a BaseActivity: each constructor casts the given context, so any other context type
     * throws ClassCastException at construction.
     */
    private BaseActivity context;
    private TextView index;
    private EditText product_code;
    private EditText product_name;
    private EditText number;
    private TextView unit;
    private ImageView delete;
    private ProductUnitPopupWindow pupw;

    public ChuKuProdoctView(Context context) {
        super(context);
        this.context = (BaseActivity) context;
    }

    public ChuKuProdoctView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (BaseActivity) context;
    }

    public ChuKuProdoctView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (BaseActivity) context;
    }

    /**
     * The flag is shown as the row's index number, e.g. flag 3 displays "3"; the quantity field is
     * not touched.
     */
    public void setProduct(ProductList product, int flag) {
        if (product != null) {
            index.setText(String.valueOf(flag));
            product_code.setText(product.getProcode());
            product_name.setText(product.getProname());
            unit.setText(product.getProUnit());
        }
    }

    public void setChuKu(ChuKu chuKu) {
        if(chuKu != null) {
            ((View) index.getParent()).setVisibility(GONE);
            product_code.setText(chuKu.getProcode());
            product_name.setText(chuKu.getProname());
            unit.setText(chuKu.getUnit());
            number.setText(chuKu.getNumber());
            delete.setVisibility(GONE);
        }
    }

    public void isEdit(boolean isEdit) {
        // Only ever disables the fields; passing true leaves fields that were disabled earlier
        // still disabled, and the delete icon is not touched here.
        if(!isEdit) {
            product_code.setEnabled(false);
            product_name.setEnabled(false);
            unit.setEnabled(false);
            number.setEnabled(false);
        }
    }

    @Override
    public void refreshViewUI(Object... objects) { }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Guards against binding twice if onFinishInflate runs again; product_code stays null
        // until the first bind.
        if(product_code == null) {
            index = findViewById(R.id.index);
            product_code = findViewById(R.id.product_code);
            product_name = findViewById(R.id.product_name);
            number = findViewById(R.id.number);
            unit = findViewById(R.id.unit);
            delete = findViewById(R.id.delete);
            unit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is built lazily on the first tap and reused afterwards, anchored
                    // to the unit label.
                    if(pupw == null) {
                        pupw = new ProductUnitPopupWindow(context, null, null);
                    }
                    pupw.showPopupWindow(context.getMenu(), unit);
                }
            });
        }
    }

    public ChuKu getChuKuDetail() {
        // Fields are checked in the order code, name, quantity, unit; the first empty one shows
        // its toast and null is returned, so callers must treat null as failed validation.
        // Whitespace-only text passes, since TextUtils.isEmpty checks only for null or zero
        // length.
        if(TextUtils.isEmpty(product_code.getText().toString())) {
            WinToast.toast(context, "\u5546\u54c1\u6761\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        if(TextUtils.isEmpty(product_name.getText().toString())) {
            WinToast.toast(context, "\u5546\u54c1\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        if(TextUtils.isEmpty(number.getText().toString())) {
            WinToast.toast(context, "\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        if(TextUtils.isEmpty(unit.getText().toString())) {
            WinToast.toast(context, "\u5546\u54c1\u5355\u4f4d\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        // A new ChuKu is built on every successful call; the object passed to setChuKu is not
        // kept.
        ChuKu chuku = new ChuKu();
        chuku.setProcode(product_code.getText().toString());
        chuku.setProname(product_name.getText().toString());

        chuku.setNumber(number.getText().toString());
        chuku.setUnit(unit.getText().toString());
        return chuku;
    }

}
