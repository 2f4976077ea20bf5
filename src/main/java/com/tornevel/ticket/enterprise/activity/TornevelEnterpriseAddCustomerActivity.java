/*
 * Adds a customer record on the server from a five-field form. The launching intent's orderType
 * picks the screen title and the type code sent with the request. On save, every field is
 * validated, a flag blocks repeat taps, a loading dialog is shown and addCustomer is called. Both
 * callback paths end in refreshUI, which closes the dialog and clears the flag. Only on success
 * does it also return result code 222 and finish.
 */
package com.tornevel.ticket.enterprise.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.common.RegulatoryApi;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.ui.WinToast;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加客户
 *
 */
public class TornevelEnterpriseAddCustomerActivity extends TornevelBaseActivity implements OnClickListener {

    private ImageView back_bar, save;
    private TextView title;
    private RegulatoryApi api;
    private User userGlobal;
    private EditText customername, manager, tel, address, customerCode;
    /**
     * This defaults to 1 when the intent carries no orderType. Any other value is handled the same
     * way as 2 for both the title and the type.
     */
    private int orderType = 1;
    /**
     * This is true from the moment a request is sent until refreshUI runs. While it is set,
     * further save taps still pass validation but send nothing.
     */
    private boolean isRequesting = false;
    private TornevelLoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_add_customer);
        // This is read before initData, which uses it to choose the title.
        orderType = getIntent().getIntExtra("orderType", 1);
        initView();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        back_bar = (ImageView) findViewById(R.id.back_bar);
        save = (ImageView) findViewById(R.id.save);
        customername = (EditText) findViewById(R.id.customername);
        manager = (EditText) findViewById(R.id.manager);
        tel = (EditText) findViewById(R.id.tel);
        address = (EditText) findViewById(R.id.address);
        customerCode = (EditText) findViewById(R.id.customerCode);
    }

    private void initData() {
        if (orderType == 1) {
            title.setText(R.string.activity_enterprise_add_customer_1);
        } else {
            title.setText(R.string.activity_enterprise_add_customer_2);
        }
        back_bar.setOnClickListener(this);
        save.setOnClickListener(this);
        mDialog = new TornevelLoadingDialog(this);
        // The timeout is thirty seconds, given in milliseconds.
        api = new RegulatoryApi(this, 30 * 1000);
        userGlobal = RegulatoryContext.getInstance().getCurrentUser();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_bar:
                finish();
                break;
            case R.id.save://添加客户
                // The fields are checked in the order name, manager, phone, address, code. The
                // first empty one shows its message and stops the save.
                if (TextUtils.isEmpty(customername.getText().toString())) {
                    WinToast.toast(this, R.string.activity_enterprise_add_customer_8);
                    return;
                }
                if (TextUtils.isEmpty(manager.getText().toString())) {
                    WinToast.toast(this, R.string.activity_enterprise_add_customer_12);
                    return;
                }
                if (TextUtils.isEmpty(tel.getText().toString())) {
                    WinToast.toast(this, R.string.activity_enterprise_add_customer_9);
                    return;
                }
                if (TextUtils.isEmpty(address.getText().toString())) {
                    WinToast.toast(this, R.string.activity_enterprise_add_customer_10);
                    return;
                }
                if (TextUtils.isEmpty(customerCode.getText().toString())) {
                    WinToast.toast(this, R.string.activity_enterprise_add_customer_11);
                    return;
                }
                if (!isRequesting) {
                    isRequesting = true;
                    // The type sent is the reverse of orderType. An orderType of 1 sends type 2,
                    // and any other orderType, for example 2, sends type 1.
                    int type = 1;
                    if (orderType == 1) {
                        type = 2;
                    }
                    if (null != mDialog && !mDialog.isShowing()) {
                        mDialog.show();
                    }
                    api.addCustomer(userGlobal.getToken(), type, customerCode.getText().toString(), customername.getText().toString(), manager.getText().toString(), tel.getText().toString(),
                            address.getText().toString(), new RequestCallBack<Object>() {

                                @Override
                                public void onSuccess(ResponseInfo<Object> arg0) {
                                    boolean flag = false;
                                    try {
                                        JSONObject obj = new JSONObject(arg0.result.toString());
                                        // An empty Error value means success. A missing Error key
                                        // makes getString throw, and that is reported as a parse
                                        // failure.
                                        String error = obj.getString("Error");
                                        if (TextUtils.isEmpty(error)) {
                                            flag = true;
                                        } else {
                                            WinToast.toast(TornevelEnterpriseAddCustomerActivity.this, error);
                                        }
                                    } catch (JSONException e) {
                                        WinToast.toast(TornevelEnterpriseAddCustomerActivity.this, "服务器返回数据JSON解析异常");
                                        e.printStackTrace();
                                    } finally {
                                        refreshUI(flag);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    // This shows the exception's text and resets without closing
                                    // the screen, so the user can tap save again.
                                    WinToast.toast(TornevelEnterpriseAddCustomerActivity.this, arg0.toString());
                                    refreshUI(false);
                                }
                            });
                }

                break;

            default:
                break;
        }
    }

    /**
     * This is the shared end point for both callbacks. A flag value of true means the customer was
     * added.
     */
    private void refreshUI(boolean flag) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing the flag here is what lets a later save tap send a new request after a failure.
        isRequesting = false;
        if (flag) {
            // Result code 222 tells the launching screen that a customer was added.
            setResult(222);
            finish();
            WinToast.toast(TornevelEnterpriseAddCustomerActivity.this, "添加成功");
        }
    }
}
