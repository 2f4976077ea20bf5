/*
 * Edits one product line of a purchase order, which arrives as a JSON string in the "data" extra.
 * init fills the code, name, unit and count views from that JSON, and tapping the unit view opens
 * a ProductUnitPopupWindow. The save action writes the four view texts back into the same
 * JSONObject. It then starts the class given in the "target_class" extra, passing the updated JSON
 * and the original "index", and finishes. Any other keys in the incoming JSON pass through
 * untouched.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ProductUnitPopupWindow;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelAddOrEditCaiGouOrderProductActivity extends TornevelBaseActivity {

    private JSONObject proObj;
    private TextView procode, proname, proUnit;
    private EditText proCount;

    private ProductUnitPopupWindow pupw;

    private int index = -1;
    private String customer_price;
    private Class targetClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_caigou_order_product, true);

        // target_class decides which screen receives the edited line. index defaults to -1 when
        // the caller supplies none and is passed back unchanged.
        targetClass = (Class) getIntent().getSerializableExtra("target_class");
        customer_price = getIntent().getStringExtra("customer_price");
        index = getIntent().getIntExtra("index", -1);

        setRightTextClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // proObj is only ever created from the "data" extra. Without that extra, or if
                    // its JSON failed to parse, saving stops here with a toast.
                    if (proObj == null) {
                        WinToast.toast(TornevelAddOrEditCaiGouOrderProductActivity.this, "商品信息初始化失败");
                        return;
                    }

                    // A count that is empty or only whitespace is rejected, and focus moves to the
                    // count field.
                    if (TextUtils.isEmpty(proCount.getText().toString().trim())) {
                        proCount.requestFocus();
                        WinToast.toast(TornevelAddOrEditCaiGouOrderProductActivity.this, "数量不能为空");
                        return;
                    }

                    // The values come from the views, not from the JSON, so whatever the views
                    // show at save time replaces the original values.
                    proObj.put("procode", procode.getText().toString());
                    proObj.put("proname", proname.getText().toString());
                    proObj.put("proUnit", proUnit.getText().toString());
                    proObj.put("proCount", proCount.getText().toString());

                    // The result is delivered by starting target_class with the extras rather than
                    // through setResult. This screen then finishes so it is not left on the back
                    // stack.
                    Intent intent = new Intent(TornevelAddOrEditCaiGouOrderProductActivity.this, targetClass);
                    intent.putExtra("data", proObj.toString());
                    intent.putExtra("index", index);
                    startActivity(intent);

                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        init();
    }

    private void init() {
        // The unit popup is created once here and reused on every tap of the unit view.
        pupw = new ProductUnitPopupWindow(TornevelAddOrEditCaiGouOrderProductActivity.this, null);

        procode = (TextView) findView(R.id.procode);
        proname = (TextView) findView(R.id.proname);
        proUnit = (TextView) findView(R.id.proUnit);
        proCount = (EditText) findView(R.id.proCount);

        setRightText(getResources().getString(R.string.save));
        setTitle(getResources().getString(R.string.activity_add_or_edit_product_2));

        proUnit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tapped unit TextView is handed to the popup together with getMenu().
                pupw.showPopupWindow(getMenu(), (TextView) v);
            }
        });

        String jsonStr = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                proObj = new JSONObject(jsonStr);

                // isNull is true for both missing keys and JSON nulls, so those fields keep the
                // layout's default text.
                if (!proObj.isNull("procode"))
                    procode.setText(proObj.getString("procode"));
                if (!proObj.isNull("proname"))
                    proname.setText(proObj.getString("proname"));
                if (!proObj.isNull("proUnit"))
                    proUnit.setText(proObj.getString("proUnit"));
                if (!proObj.isNull("proCount"))
                    proCount.setText(proObj.getString("proCount"));
            } catch (JSONException e) {
                e.printStackTrace();
                WinToast.toast(this, "数据异常,解析失败!");
            }
        }
    }

    ResultCallback editDetail = new ResultCallback(this) {

        @Override
        public void onSuccess(JSONObject result) {
            LoadingDialog.dismissProgressDialog();
            if (result != null) {
                try {
                    if (result.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditCaiGouOrderProductActivity.this, R.string.activity_add_or_edit_customer_7);
                        finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditCaiGouOrderProductActivity.this, result.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditCaiGouOrderProductActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditCaiGouOrderProductActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

    };
}
