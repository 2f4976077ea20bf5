/*
 * Shows a form for adding a supplier: a real name, a mobile number, an address and an ID card
 * number. When saved, it sends these fields to the server with the current user's token. The save
 * button checks the required fields in order and calls the add request. The shared editDetail
 * callback then either returns result code 222 and closes the screen, or shows the server's error.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * @category 添加或编辑供应商
 */
public class TornevelAddOrEditPersonSupplierActivity extends TornevelBaseActivity {

    /**
     * The current user is read once in onCreate, and only its token is used, when saving.
     */
    private User user;
    TextView userRealName;
    TextView userMobile;
    TextView address;
    TextView idCard;

    /**
     * On status "0" it shows a success toast, sets result 222 with an empty intent so the caller
     * can reload, and finishes. Any other status shows errorMsg, and bad JSON or a null response
     * shows a generic error.
     */
    ResultCallback editDetail = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject httpResult) {
            LoadingDialog.dismissProgressDialog();
            if (httpResult != null) {
                try {
                    if (httpResult.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditPersonSupplierActivity.this, R.string.activity_add_or_edit_customer_7);
                        Intent intent = new Intent();
                        TornevelAddOrEditPersonSupplierActivity.this.setResult(222, intent);
                        TornevelAddOrEditPersonSupplierActivity.this.finish();
                    } else {
                        WinToast.toast(TornevelAddOrEditPersonSupplierActivity.this, httpResult.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    WinToast.toast(TornevelAddOrEditPersonSupplierActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditPersonSupplierActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException ex) {

        }

        @Override
        public void onFinished() {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_person_supplier, true);
        setTitle("添加供应商");
        setRightText(getResources().getString(R.string.save));
        user = TornevelContext.getInstance().getCurrentUser();

        userRealName = ((TextView) findViewById(R.id.userRealName));
        userMobile = ((TextView) findViewById(R.id.userMobile));
        address = ((TextView) findViewById(R.id.address));
        idCard = ((TextView) findViewById(R.id.idCard));

        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks name, mobile and address in that order and stops at the first empty one,
                // showing only that field's message. The ID card field is optional and is sent
                // even when empty.
                if (TextUtils.isEmpty(userRealName.getText().toString())) {
                    WinToast.toast(TornevelAddOrEditPersonSupplierActivity.this, "请选择或输入供应商姓名");
                } else if (TextUtils.isEmpty(userMobile.getText().toString())) {
                    WinToast.toast(TornevelAddOrEditPersonSupplierActivity.this, "请输入供应商手机号");
                } else if (TextUtils.isEmpty(address.getText().toString())) {
                    WinToast.toast(TornevelAddOrEditPersonSupplierActivity.this, "请输入供应商地址");
                } else {
                    // The progress dialog opened here is closed only in editDetail.onSuccess,
                    // because onCancelled and onFinished are empty.
                    LoadingDialog.showProgressDialog(TornevelAddOrEditPersonSupplierActivity.this);
                    HttpManager.WorkHttp().addPersonSupplier(user.getToken()
                            , userRealName.getText().toString()
                            , userMobile.getText().toString()
                            , address.getText().toString()
                            , idCard.getText().toString()
                            , editDetail);
                }

            }
        });
    }

}
