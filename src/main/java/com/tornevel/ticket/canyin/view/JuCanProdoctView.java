/*
 * Provides one editable product row for a JuCan detail list: code, name, quantity and unit, with a
 * reusable unit picker. Views are bound once in onFinishInflate, so the setters need an inflated
 * layout. setJuCanDetail keeps the object it is given. getJuCanDetail validates the fields and
 * writes them back into that same object, or into a new one when none was set.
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
import com.tornevel.ticket.canyin.bean.JuCanDetail;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.bean.ProductList;

public class JuCanProdoctView extends LinearLayout implements PopupWindowRefreshUI {

    /**
     * Cast from the constructor's context; a context that is not a BaseActivity fails with
     * ClassCastException.
     */
    private BaseActivity context;
    private TextView index;
    private EditText product_code;
    private EditText product_name;
    private EditText number;
    private TextView unit;
    /**
     * Holds the detail passed to setJuCanDetail; getJuCanDetail mutates and returns this instance,
     * so the caller's object is updated in place.
     */
    private JuCanDetail juCanDetail;
    private ImageView delete;
    private ProductUnitPopupWindow pupw;

    public JuCanProdoctView(Context context) {
        super(context);
        this.context = (BaseActivity) context;
    }

    public JuCanProdoctView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (BaseActivity) context;
    }

    public JuCanProdoctView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (BaseActivity) context;
    }

    public void setProduct(ProductList product, int flag) {
        if (product != null) {
            index.setText(String.valueOf(flag));
            product_code.setText(product.getProcode());
            product_name.setText(product.getProname());
            unit.setText(product.getProUnit());
        }
    }

    /**
     * Unlike setProduct, this also fills the quantity and remembers the detail; e.g. flag 2 shows
     * "2" as the index.
     */
    public void setJuCanDetail(JuCanDetail juCanDetail, int flag) {
        if(juCanDetail != null) {
            index.setText(String.valueOf(flag));
            this.juCanDetail = juCanDetail;
            product_code.setText(juCanDetail.getProcode());
            product_name.setText(juCanDetail.getProname());
            unit.setText(juCanDetail.getUnit());
            number.setText(juCanDetail.getNumber());
        }
    }

    /**
     * Disabling is one-way, since true never re-enables the fields, but the delete icon follows
     * the flag both ways.
     */
    public void isEdit(boolean isEdit) {
        if(!isEdit) {
            product_code.setEnabled(false);
            product_name.setEnabled(false);
            unit.setEnabled(false);
            number.setEnabled(false);
            delete.setVisibility(GONE);
        } else {
            delete.setVisibility(VISIBLE);
        }
    }

    @Override
    public void refreshViewUI(Object... objects) { }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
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
                    // Created on the first tap and reused; it is anchored to the unit label,
                    // passing the activity's getMenu() result.
                    if(pupw == null) {
                        pupw = new ProductUnitPopupWindow(context, null, null);
                    }
                    pupw.showPopupWindow(context.getMenu(), unit);
                }
            });
        }
    }

    public JuCanDetail getJuCanDetail() {
        // Validation runs name, code, quantity, unit; the first empty field shows a toast and null
        // is returned, leaving any held detail unchanged.
        if(TextUtils.isEmpty(product_name.getText().toString())) {
            WinToast.toast(context, "\u5546\u54c1\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        if(TextUtils.isEmpty(product_code.getText().toString())) {
            WinToast.toast(context, "\u5546\u54c1\u6761\u7801\u4e0d\u80fd\u4e3a\u7a7a");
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
        // A row filled only through setProduct has no held detail yet, so a new one is created and
        // kept, and later calls return that same instance.
        if(juCanDetail == null) {
            juCanDetail = new JuCanDetail();
        }
        juCanDetail.setProcode(product_code.getText().toString());
        juCanDetail.setProname(product_name.getText().toString());
        juCanDetail.setNumber(number.getText().toString());
        juCanDetail.setUnit(unit.getText().toString());
        return juCanDetail;
    }

}
