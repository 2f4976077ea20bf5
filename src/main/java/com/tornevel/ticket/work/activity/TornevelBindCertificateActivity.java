/*
 * Lets the user enter or scan a 13-character certificate number, preview that certificate in a web
 * page, and bind it to a hashcode. The hashcode comes from the current user unless the user's comp
 * mode is "4001". In that case the user must first pick a DangKou on
 * TornevelDangKouManagerActivity, and the returned hashcode starts the bind. Binding takes two
 * requests: checkProductExsit decides whether to call bindCertificate at once, after a
 * confirmation, or not at all. The bindCertificate result is handled by the shared editDetail
 * callback, which closes the screen on success.
 */
package com.tornevel.ticket.work.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.activity.TornevelCaptureActivity;
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.model.DangKou;

import org.json.JSONObject;

/**
 * Description: 证明，产品等绑定
 */

public class TornevelBindCertificateActivity extends TornevelBaseActivity implements View.OnClickListener {
    /**
     * Captured once in init; its token goes with every request, so a user change after creation is
     * not seen here.
     */
    User user;
    EditText no;
    TextView pic, scan, view, btn_save;
    /**
     * Target of the binding. It stays null until set in init or from a DangKou returned to
     * onActivityResult, and an empty value makes btn_save open the picker instead of binding.
     */
    private String hashcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_certificate, true);
        init();
    }

    private void init() {
        // The current user must be non-null here, because getCompMode is called on it
        // unconditionally below.
        user = TornevelContext.getInstance().getCurrentUser();

        setTitle(getResources().getString(R.string.activity_bind_certificate_1));
        no = (EditText) findView(R.id.no);
        pic = (TextView) findView(R.id.pic);
        scan = (TextView) findView(R.id.scan);
        view = (TextView) findView(R.id.view);
        btn_save = (TextView) findView(R.id.btn_save);
        pic.setOnClickListener(this);
        scan.setOnClickListener(this);
        view.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        //非4001模式，则默认绑定当前登录用户为合格证开具者
        if (!"4001".equals(user.getCompMode())) {
            // In "4001" mode nothing is assigned, so the first save always asks for a DangKou
            // before any request is sent.
            hashcode = user.getHashcode();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // A confirmation dialog comes first; only its confirm button opens the picker, and
                // cancel just dismisses it.
                if (TextUtils.isEmpty(hashcode)) {
                    ShowSystemDialog.ShowUpdateDialog(this, "市场开办者需要选择档口?", "确定", "取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ((Dialog) v.getTag()).dismiss();

                            // isChoose asks the manager screen for a selection; onActivityResult
                            // expects request 222 to come back with result code 222 and the
                            // DangKou in the "data" extra.
                            Intent start = new Intent(TornevelBindCertificateActivity.this, TornevelDangKouManagerActivity.class);
                            start.putExtra("isChoose", true);
                            startActivityForResult(start, 222);
                        }

                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ((Dialog) v.getTag()).dismiss();
                        }

                    });
                } else {
                    // The hashcode is already known, so validation and the server check run
                    // directly.
                    checkAndBindCertificate();
                }
                break;
            case R.id.pic:
                // Opens the big-image viewer at index 0 on a one-element array holding the sample
                // image URL.
                Intent start = new Intent(TornevelBindCertificateActivity.this, TornevelBigViewListActivity.class);
                start.putExtra("index", 0);
                start.putExtra("bigPics", new String[]{ImageUtils.getImageUrl("images/hegezheng.png")});
                startActivity(start);
                break;
            case R.id.scan:
                Intent intent = new Intent(TornevelBindCertificateActivity.this, TornevelCaptureActivity.class);
                // Request 99; the scanner's text comes back in the "RESULT" extra.
                startActivityForResult(intent, 99);
                break;
            case R.id.view:
                openCertificateView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Same DangKou hand-off as request 222, but the chosen hashcode leads to the
            // certificate preview rather than a bind.
            case 111:
                if (resultCode == 222) {//浏览
                    DangKou dangKou = (DangKou) data.getSerializableExtra("data");
                    this.hashcode = dangKou.getHashcode();
                    openCertificateView();
                }
                break;
            case 222://档口
                if (resultCode == 222) {//选择一个档口之后进行绑定动作
                    DangKou dangKou = (DangKou) data.getSerializableExtra("data");
                    this.hashcode = dangKou.getHashcode();
                    // Binding starts right after the choice, so the user does not press save a
                    // second time.
                    checkAndBindCertificate();
                }
                break;
            case 99://扫描返回
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("RESULT");

                    if (!TextUtils.isEmpty(result)) {
                        // Only text starting with "http:" or "https:" is accepted; the number is
                        // the "no" query parameter and must be exactly 13 characters, e.g.
                        // "...?no=1234567890123" fills the field while a 12-character value shows
                        // a toast.
                        if (result.indexOf("http:") == 0 || result.indexOf("https:") == 0) {
                            Uri uri = Uri.parse(result);
                            String number = uri.getQueryParameter("no");
                            if (!TextUtils.isEmpty(number) && number.length() == 13) {
                                no.setText(number);
                            } else {
                                WinToast.toast(TornevelBindCertificateActivity.this, "暂不支持该二维码");
                            }
                        } else {
                            WinToast.toast(TornevelBindCertificateActivity.this, "暂不支持该二维码");
                        }
                    } else {
                        WinToast.toast(TornevelBindCertificateActivity.this, "不支持当前一维码或二维码格式!");
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    WinToast.toast(this, "扫描取消");
                } else {
                    WinToast.toast(this, "扫描异常");
                }
                break;
        }
        // Called after the switch, so the base class still receives every result, including
        // unhandled request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 浏览合格证信息
     */
    private void openCertificateView() {

        // Without a number there is nothing to show, so the page is not opened.
        if (TextUtils.isEmpty(no.getText().toString())) {
            WinToast.toast(this, R.string.activity_bind_certificate_2_tips);
            return;
        }


        Intent start = new Intent(TornevelBindCertificateActivity.this, TornevelWebDetailActivity.class);
        start.putExtra("title", "合格证明");
        // The URL is the current user's webpath plus a fixed page path, with the field text
        // appended as the no parameter.
        start.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() +"/jsp/certificate/certificateView.html?no="+no.getText().toString());
        startActivity(start);
    }

    /**
     * 进行绑定之前的检测
     */
    private void checkAndBindCertificate() {
        if (TextUtils.isEmpty(no.getText().toString())) {
            WinToast.toast(this, R.string.activity_bind_certificate_2_tips);
            return;
        }

        // The dialog is dismissed in onSuccess here, and again in editDetail after bindCertificate
        // returns.
        LoadingDialog.showProgressDialog(this);
        HttpManager.WorkHttp().checkProductExsit(user.getToken(), no.getText().toString(), hashcode, new ResultCallback(this) {

            @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();

                if (result != null) {
                    try {

                        // Status "0" binds at once; "99" shows the server's errorMsg as a question
                        // and binds only on confirm; any other status just toasts errorMsg. A
                        // missing key throws and falls to the data-error toast.
                        String status = result.getString("status");

                        if (status.equals("0")) {
                            // The number is read from the field again at this point, so an edit
                            // made during the check changes what gets bound.
                            HttpManager.WorkHttp().bindCertificate(user.getToken(), no.getText().toString(), hashcode, editDetail);
                        } else if (status.equals("99")) {
                            ShowSystemDialog.ShowUpdateDialog(TornevelBindCertificateActivity.this, result.getString("errorMsg"), "确定", "取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ((Dialog) v.getTag()).dismiss();
                                    HttpManager.WorkHttp().bindCertificate(user.getToken(), no.getText().toString(), hashcode, editDetail);
                                }

                            }, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ((Dialog) v.getTag()).dismiss();
                                }

                            });
                        } else {
                            WinToast.toast(TornevelBindCertificateActivity.this, result.getString("errorMsg"));
                        }


                    } catch (Exception e) {
                        WinToast.toast(TornevelBindCertificateActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelBindCertificateActivity.this, R.string.system_reponse_null);
                }


            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }

        });
    }


    /**
     * Shared result handler for both bindCertificate calls; status "0" toasts success and finishes
     * the activity, anything else shows errorMsg.
     */
    ResultCallback editDetail = new ResultCallback(this) {

        @Override
        public void onSuccess(JSONObject result) {
            LoadingDialog.dismissProgressDialog();

            if (result != null) {
                try {

                    String status = result.getString("status");

                    if (status.equals("0")) {
                        WinToast.toast(TornevelBindCertificateActivity.this, "导入成功");
                        finish();
                    } else {
                        WinToast.toast(TornevelBindCertificateActivity.this, result.getString("errorMsg"));
                    }


                } catch (Exception e) {
                    WinToast.toast(TornevelBindCertificateActivity.this, R.string.system_reponse_data_error);
                }
            } else {
                WinToast.toast(TornevelBindCertificateActivity.this, R.string.system_reponse_null);
            }


        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException e) {
        }

        @Override
        public void onFinished() {
        }

    };


}
