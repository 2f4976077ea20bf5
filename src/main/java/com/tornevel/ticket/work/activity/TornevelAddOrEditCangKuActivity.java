/*
 * Creates a new warehouse or edits an existing one, depending on whether a CangKu object arrives
 * in the "data" extra. In edit mode, init fills the form through refreshUI, and saving calls
 * updateCangku with the warehouse's id. Otherwise saving calls addCangku with the current user's
 * step code. Both requests share the editDetail callback, which closes the screen with result code
 * 222 on success. The warehouse type is picked from a CangKuTypePopupWindow, and the ownership
 * kind from two radio buttons that the code keeps from both being checked.
 */
package com.tornevel.ticket.work.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.dialog.CangKuTypePopupWindow;
import com.tornevel.ticket.work.model.CangKu;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;

public class TornevelAddOrEditCangKuActivity extends TornevelBaseActivity implements OnClickListener {

    private User user;
    private CangKu cangKu;
    private EditText name, tiaojian, area, yongtu, ckaddress, ckno;
    private TextView type;
    private RadioButton cktype_1, cktype_2;

    private CangKuTypePopupWindow cktpw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_cang_ku, true);

        // The user is read once, at creation. Its token goes with both requests, and its step code
        // is sent only when adding.
        user = TornevelContext.getInstance().getCurrentUser();
        cangKu = (CangKu) getIntent().getSerializableExtra("data");

        setRightTextClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Required fields are checked in the order name, type, area, tiaojian. The first
                // empty one takes focus and stops the save. yongtu, ckaddress and ckno may be left
                // empty.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    name.requestFocus();
                    WinToast.toast(TornevelAddOrEditCangKuActivity.this, "仓库名称不能为空");
                } else if (TextUtils.isEmpty(type.getText().toString())) {
                    type.requestFocus();
                    WinToast.toast(TornevelAddOrEditCangKuActivity.this, "仓库类型不能为空");
                } else if (TextUtils.isEmpty(area.getText().toString())) {
                    area.requestFocus();
                    WinToast.toast(TornevelAddOrEditCangKuActivity.this, "仓库面积不能为空");
                } else if (TextUtils.isEmpty(tiaojian.getText().toString())) {
                    tiaojian.requestFocus();
                    WinToast.toast(TornevelAddOrEditCangKuActivity.this, "贮存条件不能为空");
                } else {
                    // The progress dialog opened here is closed by editDetail.onSuccess.
                    LoadingDialog.showProgressDialog(TornevelAddOrEditCangKuActivity.this);
                    if (cangKu != null) {
                        // The ownership kind is sent as "自建" when cktype_1 is checked and as "租聘"
                        // otherwise, including when neither button is checked.
                        HttpManager.WorkHttp().updateCangku(user.getToken(),
                                cangKu.getId(),
                                name.getText().toString(),
                                area.getText().toString(),
                                tiaojian.getText().toString(),
                                yongtu.getText().toString(),
                                type.getText().toString(), cktype_1.isChecked() ? "自建" : "租聘", ckaddress.getText().toString(),
                                ckno.getText().toString(),
                                editDetail);
                    } else {
                        HttpManager.WorkHttp().addCangku(user.getToken(),
                                user.getStepCode(),
                                name.getText().toString(),
                                area.getText().toString(),
                                tiaojian.getText().toString(),
                                yongtu.getText().toString(),
                                type.getText().toString(), cktype_1.isChecked() ? "自建" : "租聘", ckaddress.getText().toString(),
                                ckno.getText().toString(),
                                editDetail);
                    }
                }
            }
        });
        init();
    }

    private void init() {
        name = (EditText) findView(R.id.name);
        cktype_1 = (RadioButton) findView(R.id.cktype_1);
        cktype_2 = (RadioButton) findView(R.id.cktype_2);
        ckno = (EditText) findView(R.id.ckno);
        type = (TextView) findView(R.id.type);
        area = (EditText) findView(R.id.area);
        tiaojian = (EditText) findView(R.id.tiaojian);
        yongtu = (EditText) findView(R.id.yongtu);
        ckaddress = (EditText) findView(R.id.ckaddress);

        type.setOnClickListener(this);

        // Each listener unchecks the other button when its own button becomes checked, so at most
        // one stays checked.
        cktype_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                if (ischecked) {
                    cktype_2.setChecked(false);
                }
            }
        });

        cktype_2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                if (ischecked) {
                    cktype_1.setChecked(false);
                }
            }
        });

        setRightText(getResources().getString(R.string.save));
        // A non-null cangKu switches the title to the detail string and pre-fills the form.
        // Otherwise the form starts empty for a new warehouse.
        if (cangKu != null) {
            setTitle(getResources().getString(R.string.cang_ku_detail));
            refreshUI();
        } else {
            setTitle(getResources().getString(R.string.add_cang_ku));
        }
    }

    ResultCallback editDetail = new ResultCallback(this) {

        @Override
        public void onSuccess(JSONObject result) {
            LoadingDialog.dismissProgressDialog();
            if (result != null) {
                try {
                    if (result.getString("status").equals("0")) {
                        WinToast.toast(TornevelAddOrEditCangKuActivity.this, R.string.activity_add_or_edit_customer_7);
                        // Result code 222 marks a successful save for the activity that launched
                        // this one.
                        setResult(222);
                        finish();
                    } else {
                        // A status other than "0" keeps the screen open with the server's message,
                        // so the form can be corrected and saved again.
                        WinToast.toast(TornevelAddOrEditCangKuActivity.this, result.getString("errorMsg"));
                    }
                } catch (Exception e) {
                    // A missing status or errorMsg key ends up here and is reported as a data
                    // error.
                    WinToast.toast(TornevelAddOrEditCangKuActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelAddOrEditCangKuActivity.this, R.string.system_reponse_null);
            }
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

    };

    private void refreshUI() {
        name.setText(cangKu.getName());
        ckno.setText(cangKu.getCkno());
        type.setText(cangKu.getType());
        area.setText(cangKu.getArea());
        tiaojian.setText(cangKu.getTiaojian());
        yongtu.setText(cangKu.getYongtu());
        ckaddress.setText(cangKu.getCkaddress());
        // Only the exact string "自建" selects cktype_1. Any other value, null included, selects
        // cktype_2.
        if ("自建".equals(cangKu.getCktype())) {
            cktype_1.setChecked(true);
            cktype_2.setChecked(false);
        } else {
            cktype_1.setChecked(false);
            cktype_2.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.type) {
            // The type popup is created on the first tap and reused afterwards. It is given the
            // type TextView.
            if (cktpw == null)
                cktpw = new CangKuTypePopupWindow(this, null);
            cktpw.showPopupWindow(getMenu(), type);
        }
    }
}
