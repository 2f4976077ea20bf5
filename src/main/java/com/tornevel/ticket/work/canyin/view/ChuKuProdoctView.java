/*
 * Form row, inflated from XML, for one ChuKu line with text fields for code, name and number, a
 * tappable unit label and a delete icon. onFinishInflate binds the child views, and every other
 * method relies on that, so a view built in code without the layout leaves the fields null and
 * those calls throw NullPointerException. setProduct or setChuKu fill the fields, isEdit can lock
 * them, and getChuKuDetail checks the current text and builds a ChuKu. Tapping the unit opens a
 * ProductUnitPopupWindow with this view as its callback.
 */
package com.tornevel.ticket.work.canyin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.canyin.bean.ChuKu;
import com.tornevel.ticket.work.bean.ProductList;

public  class ChuKuProdoctView extends RelativeLayout implements PopupWindowRefreshUI {
            private EditText product_code;
            private EditText product_name;
            private EditText number;
            private TextView unit;
            private ImageView delete;
            private ProductUnitPopupWindow pupw;
            /**
             * Kept as the base activity because the unit popup needs its getMenu() and the toasts
             * show against it.
             */
            private TornevelBaseActivity context;
            public ChuKuProdoctView(Context context) {
                super(context);
                // Every constructor casts the context to TornevelBaseActivity; any other context
                // throws ClassCastException.
                this.context = (TornevelBaseActivity)context;
            }

        public ChuKuProdoctView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = (TornevelBaseActivity)context;
        }

        public ChuKuProdoctView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.context = (TornevelBaseActivity)context;
        }

        /**
         * Fills code, name and unit from a product list entry; a null argument leaves the fields
         * as they are, and the number field and delete icon are not touched.
         */
        public void setProduct(ProductList prolList){
                if(prolList != null){
                    product_code.setText(prolList.getProcode());
                    product_name.setText(prolList.getProname());
                    unit.setText(prolList.getProUnit());
                }
            }

        /**
         * Unlike setProduct, this also sets the number and hides the delete icon for a row loaded
         * this way; a null argument changes nothing.
         */
        public void setChuKu(ChuKu chuKu){
            if(chuKu != null){
                product_code.setText(chuKu.getProcode());
                product_name.setText(chuKu.getProname());
                unit.setText(chuKu.getUnit());
                number.setText(chuKu.getNumber());
                delete.setVisibility(GONE);
            }
        }

        /**
         * Only ever disables: passing true does nothing, so a row locked with false stays locked,
         * and the delete icon keeps its state.
         */
        public void isEdit(boolean edit){
            if(!edit){
                product_code.setEnabled(false);
                product_name.setEnabled(false);
                unit.setEnabled(false);
                number.setEnabled(false);
            }
        }

            @Override
            protected void onFinishInflate() {
                super.onFinishInflate();
                // The null check binds the views and the unit listener only on the first call, so
                // a repeated onFinishInflate adds no second listener.
                if(product_code == null){
                    product_code = this.findViewById(R.id.product_code);
                    product_name = this.findViewById(R.id.product_name);
                    number = this.findViewById(R.id.number);
                    unit = this.findViewById(R.id.unit);
                    delete = this.findViewById(R.id.delete);
                    unit.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is built on the first tap and reused afterwards.
                            if(pupw == null){
                                pupw = new ProductUnitPopupWindow(context,ChuKuProdoctView.this);
                            }
                            pupw.showPopupWindow(context.getMenu(),unit);
                        }
                    });
                }
            }

            /**
             * Checks code, name, number and unit in that order and stops at the first empty one,
             * showing its message and returning null, so callers must treat null as a failed
             * check; an empty name with a filled code gives only the name message.
             * TextUtils.isEmpty tests length only, so a single space passes, and the number is not
             * checked to be numeric.
             */
            public ChuKu getChuKuDetail(){
                if(TextUtils.isEmpty(product_code.getText().toString())){
                    WinToast.toast(context,"商品条码不能为空");
                    return null;
                }else if(TextUtils.isEmpty(product_name.getText().toString())){
                    WinToast.toast(context,"商品名称不能为空");
                    return null;
                }else if(TextUtils.isEmpty(number.getText().toString())){
                    WinToast.toast(context,"商品数量不能为空");
                    return null;
                }else if(TextUtils.isEmpty(unit.getText().toString())){
                    WinToast.toast(context,"商品单位不能为空");
                    return null;
                }else{
                    ChuKu chuKu = new ChuKu();
                    chuKu.setProcode(product_code.getText().toString());
                    chuKu.setProname(product_name.getText().toString());
                    chuKu.setNumber(number.getText().toString());
                    chuKu.setUnit(unit.getText().toString());
                    return chuKu;
                }
            }
            @Override
            public void onDismissView() {

            }

            @Override
            public void onShowView() {

            }
            @Override
            public void refreshViewUI(Object... objects) {

            }
        }
