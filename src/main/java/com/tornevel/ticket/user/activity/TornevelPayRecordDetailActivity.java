/*
 * Shows the details of one payment record and lets the user request or download its invoice.
 * onCreate takes the bill number and display time from the launching intent and asks the server
 * for the order detail using the current user's token. When the reply arrives it fills the text
 * views from the parsed PayOrderDetail and keeps that object in a field. The activity is its own
 * click listener, but it is registered on the invoice views only inside that reply, and which
 * views get it depends on the invoice state. So onClick runs only after detail has been set.
 * Requesting an invoice updates the state label in place, and downloading saves the file under the
 * app's cache directory.
 */
package com.tornevel.ticket.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.my.bean.PayOrderDetail;
import com.tornevel.ticket.my.bean.User;

import java.io.File;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 缴费记录详情
 */
public class TornevelPayRecordDetailActivity extends TornevelBaseActivity implements View.OnClickListener{

    /**
     * Views of the detail layout; id displays the bill number passed in by the caller, not a value
     * from the server response.
     */
    private TextView id, entityname, entitycode, user_name, totalFee, timeTv, askTicket, ticketDown;

    private TextView status, outDay, ticketStatus;

    /**
     * Both come from intent extras ("id" and "time"); billNumber keys the detail and invoice
     * requests, while time is only displayed.
     */
    private String billNumber, time;

    /**
     * Current user, read once in onCreate; its token authenticates both server requests and its
     * user name fills the user_name view.
     */
    private User user;

    /**
     * Assigned only when the detail request succeeds; onClick reads its ticket link.
     */
    private PayOrderDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record_detail, true);
        setTitle(getResources().getString(R.string.activity_pay_record_detail));

        billNumber = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");

        id = (TextView)findView(R.id.id);
        entityname = (TextView)findView(R.id.entityname);
        entitycode = (TextView)findView(R.id.entitycode);
        user_name = (TextView)findView(R.id.user_name);
        timeTv = (TextView)findView(R.id.time);
        totalFee = (TextView)findView(R.id.totalFee);
        status = (TextView)findView(R.id.status);
        outDay = (TextView)findView(R.id.outDay);
        ticketStatus = (TextView)findView(R.id.ticketStatus);
        askTicket = (TextView)findView(R.id.askTicket);
        ticketDown = (TextView)findView(R.id.ticketDown);

        user = TornevelContext.getInstance().getCurrentUser();
        // The request is asynchronous, so the views keep their layout defaults until onSuccess
        // fills them.
        HttpManager.UserHttp().getOrderDetail(user.getToken(), billNumber, new ResultCallback(TornevelPayRecordDetailActivity.this) {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    try {
                        // A "status" of "0" means success; any other value shows the server's
                        // "errorMsg". A missing key or malformed body throws and falls to the
                        // catch, which shows the generic data-error toast.
                        if (result.getString("status").equals("0")) {
                            String model = result.getString("result");
                            Gson gson = new Gson();
                            detail = gson.fromJson(model, PayOrderDetail.class);
                            id.setText(billNumber);
                            entityname.setText(detail.getEntityname());
                            entitycode.setText(detail.getEntitycode());
                            user_name.setText(user.getUserName());
                            // amount is delivered in cents
                            totalFee.setText(FormatUtils.sicenToComm(FormatUtils.objectToDouble(detail.getTotalFee()).doubleValue() / 100.0) + "元");
                            timeTv.setText(time);
                            // Status "0" is shown as unpaid; any other value, including null, is
                            // shown as paid.
                            if ("0".equals(detail.getStatus())) {
                                status.setText("未支付");
                            } else {
                                status.setText("已支付");
                            }
                            // Isticket "0" means no invoice has been requested, so only the
                            // request button is shown and made clickable. Otherwise a ticketStatus
                            // of "0" means the invoice is in progress and nothing is clickable.
                            // Any other value means it is issued, so the label and the download
                            // view both trigger the download and the label is restyled.
                            if ("0".equals(detail.getIsticket())) {
                                ticketStatus.setText("未开票");
                                askTicket.setVisibility(View.VISIBLE);
                                askTicket.setOnClickListener(TornevelPayRecordDetailActivity.this);
                            } else {
                                if ("0".equals(detail.getTicketStatus())) {
                                    ticketStatus.setText("开票中");
                                } else {
                                    ticketStatus.setText("已开票");
                                    ticketStatus.setOnClickListener(TornevelPayRecordDetailActivity.this);
                                    ticketDown.setOnClickListener(TornevelPayRecordDetailActivity.this);
                                    ticketStatus.setBackgroundResource(R.drawable.bg_pay_record_detail_2);
                                }
                            }


                        } else {
                            WinToast.toast(TornevelPayRecordDetailActivity.this, result.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelPayRecordDetailActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelPayRecordDetailActivity.this, R.string.system_reponse_null);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.askTicket:
                // The progress dialog is closed at the start of onSuccess.
                LoadingDialog.showProgressDialog(TornevelPayRecordDetailActivity.this);
                HttpManager.UserHttp().askTicket(user.getToken(), billNumber, new ResultCallback(TornevelPayRecordDetailActivity.this) {

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        LoadingDialog.dismissProgressDialog();
                        if (result != null) {
                            try {
                                // On success the label is switched to in-progress and the button
                                // hidden locally, without reloading the detail, so the request is
                                // no longer offered on this screen.
                                if (result.getString("status").equals("0")) {
                                    ticketStatus.setText("开票中");
                                    askTicket.setVisibility(View.GONE);
                                    WinToast.toast(TornevelPayRecordDetailActivity.this, "申请成功");
                                } else {
                                    WinToast.toast(TornevelPayRecordDetailActivity.this, result.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                                WinToast.toast(TornevelPayRecordDetailActivity.this, R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(TornevelPayRecordDetailActivity.this, R.string.system_reponse_null);
                        }
                    }
                });
                break;
            // The status label and the download view share one handler.
            case R.id.ticketStatus:
            case R.id.ticketDown:
                // The local name is a slash, a hash of the whole link, "_" and the link's last
                // segment, appended to the cache directory. For example, ".../inv/a.pdf" is saved
                // as cacheDir + "/<hash>_a.pdf", so links with the same last segment get separate
                // files.
                if (!TextUtils.isEmpty(detail.getTicketLink())) {
                    final String path = TornevelContext.getInstance().getFileSysDir("cache") + "/" + Integer.toHexString(detail.getTicketLink().hashCode()) + "_" + detail.getTicketLink().substring(detail.getTicketLink().lastIndexOf("/") + 1);
                    File f = new File(path);
                    // An existing file with that name is reused without downloading.
                    if (f.exists()) {
                        WinToast.toast(TornevelPayRecordDetailActivity.this, "保存位置:" + path);
                    } else {
                        // The download URL is built by ImageUtils.getImageUrl from the link, while
                        // the local name above uses the raw link; xUtils writes the response
                        // directly to path.
                        RequestParams params = new RequestParams(ImageUtils.getImageUrl(detail.getTicketLink()));
                        params.setSaveFilePath(path);
                        x.http().get(params, new Callback.CommonCallback<File>() {
                            @Override
                            public void onSuccess(File result) {
                                // Reports the same location as the cached case, so the user sees
                                // one path whether or not a download happened.
                                WinToast.toast(TornevelPayRecordDetailActivity.this, "保存位置:" + path);
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                WinToast.toast(TornevelPayRecordDetailActivity.this, "下载失败!");
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                } else {
                    // A null or empty link skips both the file check and the download.
                    WinToast.toast(TornevelPayRecordDetailActivity.this, "无效地址!");
                }
                break;
            default:
                break;
        }
    }
}
