/*
 * Prices an order, collects invoice choices and pays through the Alipay SDK. init reads the order
 * from the intent. With payType "0" it asks the view model for pay standards and prices the first
 * one through refreshViewUI; otherwise it prices straight from the intent values. Pressing pay
 * checks the amount and invoice fields, then calls viewModel.pay. The "pay" result carries an
 * order string that a background thread hands to PayTask, and mHandler receives the outcome back
 * on the main thread. On success, type "3" closes at once with result 444; other types first
 * refresh the user's paid-until date.
 */
package com.tornevel.ticket.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.AuthResult;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PayResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.bean.TicketPay;
import com.tornevel.ticket.common.bean.TicketPay2;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.TicketPayPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityPayBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.PayViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 支付中心
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ActivityPayBinding binding;
    private PayViewModel viewModel;
    private TicketPayPopupWindow tppw;
    private User user;

    String addressStr;
    /**
     * Type "3" hides the paid-option row and reads an address extra; any other value creates the
     * option popup.
     */
    private String type = "0";
    private String title;//产品
    /**
     * Holds the tag of the chosen yes/no invoice view. "0" sends an empty invoice title and code.
     */
    private String isticketValue = "0";
    private String ticket_title = "";
    private String ticket_code = "";
    /**
     * Price multiplier. Below 1.0 the amount is floored and the label shows zhekou times 10.
     */
    private float zhekou = 1.0f;
    private int paycount = 1;
    private String money;
    private String userMobile;//手机号
    private String entityname;//单位名称
    private String realname;//姓名
    private String payType = "0";
    private String payId;
    private String imgpath;
    /**
     * Holds the tag of the chosen header view. "0" sends 个人 with no code; any other value,
     * including the empty default, requires a company name and code.
     */
    private String faPiaoTaiTou = "";//发票抬头

    @Override
    public View getContentView(View contentView) {
        binding = ActivityPayBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        init();
        initData();
    }

    private void init() {
        // Missing extras come back as null; the "3".equals and "0".equals checks below tolerate
        // that.
        type = getIntent().getStringExtra("type");

        title = getIntent().getStringExtra("title");
        money = getIntent().getStringExtra("money");
        realname = getIntent().getStringExtra("realname");
        userMobile = getIntent().getStringExtra("userMobile");
        // The defaults of 1.0 and 1 mean no discount and a single unit.
        zhekou = getIntent().getFloatExtra("zhekou", 1.0f);
        paycount = getIntent().getIntExtra("paycount", 1);
        payType = getIntent().getStringExtra("payType");
        payId = getIntent().getStringExtra("payId");
        imgpath = getIntent().getStringExtra("imgpath");
        if(!TextUtils.isEmpty(title)) {
            binding.productName.setText(title);
        }
        // tppw stays null for type "3"; the row that opens it is hidden, so it cannot be clicked.
        if ("3".equals(type)) {
            binding.vipLayout.setVisibility(View.GONE);
            addressStr = getIntent().getStringExtra("address");
        } else {
            tppw = new TicketPayPopupWindow(this, this);
        }

        binding.payOrder.setOnClickListener(this);
        binding.ticketYes.setOnClickListener(this);
        binding.ticketNo.setOnClickListener(this);
        binding.ticketPeron.setOnClickListener(this);
        binding.ticketCompany.setOnClickListener(this);
        binding.vipLayout.setOnClickListener(this);


        viewModel = new ViewModelProvider(this).get(PayViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String tag, HttpDataResult obj) {
                // A cast failure or a missing "result" key ends in the catch block and shows the
                // loading-error toast.
                JSONObject object = (JSONObject) obj.getObj();
                try {
                    if ("pay".equals(tag)) {
                        final String orderInfo = object.getString("result");
                        // payV2 blocks until the Alipay flow ends, so it runs on its own thread.
                        // Its result map is posted to mHandler.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(context);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if ("getPayStandList".equals(tag)) {
                        String result = object.getString("result");
                        Gson gson = new Gson();
                        TypeToken<List<TicketPay2>> typeToken = new TypeToken<List<TicketPay2>>(){};
                        // Only the first standard is priced; an empty list leaves the price fields
                        // untouched.
                        ArrayList<TicketPay2> ticketPayList = gson.fromJson(result, typeToken.getType());
                        if(ticketPayList.size()>0) {
                            TicketPay2 ticketPay = ticketPayList.get(0);
                            refreshViewUI(ticketPay);
                        }
                    }

                } catch (Exception e) {
                    WinToast.toast(context, R.string.refresh_loading_error);
                }

            }
        });

        if("0".equals(payType)) {
            viewModel.getPayStandList(user.getToken());
        } else {
            // Example: money "99", paycount 1, zhekou 0.85 gives about 84.15, which is shown as 84
            // with a label of about 8.5. Undiscounted totals are not floored.
            if(zhekou<1.0f) {
                binding.price.setText("¥ " + (int)Math.floor(Double.valueOf(FormatUtils.multiply(zhekou, FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money))))) + " (" + FormatUtils.multiply(zhekou, 10f) + "折)");
                binding.totalPrice.setText("应付金额:¥" + (int)Math.floor(Double.valueOf(FormatUtils.multiply(zhekou, FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)))))+"");
            } else {
                binding.price.setText("¥ " + FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)));
                binding.totalPrice.setText("应付金额:¥" + FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)));
            }
        }
    }

    private void initData() {
        setTitle(getResources().getString(R.string.activity_pay_vip));
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Built with the no-argument constructor while the activity is created, so it handles messages
     * on the main thread. That is where the UI and finish calls below must run.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        WinToast.toast(context, "支付成功");

                        // Type "3" returns result 444 at once. Other types finish from
                        // refreshPayMessage after the user record is updated.
                        if("3".equals(type)) {
                            setResult(444);//返回首页
                            context.finish();
                        } else {
                            refreshPayMessage();
                        }
                    } else {
                        // Status "4000" gets its own install prompt; every other non-success
                        // status shows a generic failure.
                        if (TextUtils.equals(resultStatus, "4000")) {
                            WinToast.toast(context, "请安装支付宝后支付");
                        } else {
                            WinToast.toast(context, "支付失败");
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        WinToast.toast(context,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        WinToast.toast(context,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reached only when the row is visible, which means type is not "3" and tppw exists.
        if (id == R.id.vip_layout) {//付费选项
            tppw.showPopupWindow(getMenu());
        } else if (id == R.id.ticket_peron) {
            binding.more.setVisibility(View.GONE);
            // The two header icons act as a radio pair: selecting one swaps both images and stores
            // that view's tag.
            faPiaoTaiTou = binding.ticketPeron.getTag().toString();
            binding.ticketPeron.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.ticketCompany.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (id == R.id.ticket_company) {
            binding.more.setVisibility(View.VISIBLE);
            faPiaoTaiTou = binding.ticketCompany.getTag().toString();
            binding.ticketPeron.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.ticketCompany.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (id == R.id.ticket_no) {
            binding.ticketType.setVisibility(View.GONE);
            binding.more.setVisibility(View.GONE);
            isticketValue = binding.ticketNo.getTag().toString();
            binding.ticketNo.setImageResource(R.mipmap.icon_radio_checked_1);
            binding.ticketYes.setImageResource(R.mipmap.icon_radio_unchecked_1);
        } else if (id == R.id.ticket_yes) {
            binding.ticketType.setVisibility(View.VISIBLE);
            // The company details section reappears only if the company header was chosen before.
            if("1".equals(faPiaoTaiTou)) {
                binding.more.setVisibility(View.VISIBLE);
            }
            isticketValue = binding.ticketYes.getTag().toString();
            binding.ticketNo.setImageResource(R.mipmap.icon_radio_unchecked_1);
            binding.ticketYes.setImageResource(R.mipmap.icon_radio_checked_1);
        } else if (id == R.id.pay_order) {
            // money is empty when the intent lacked it and no pay standard has loaded yet.
            if(TextUtils.isEmpty(money)) {
                WinToast.toast(context, "获取金额信息失败,请重试!");
                return;
            }
            // Resolves the invoice title and code from the two choices. A company invoice with
            // either field blank stops here, before any request is made.
            if ("0".equals(isticketValue)) {
                ticket_title = "";
                ticket_code = "";
            } else {
                if ("0".equals(faPiaoTaiTou)) {
                    ticket_title = "个人";
                    ticket_code = "";
                } else {
                    ticket_title = binding.ticketTitle.getText().toString();
                    ticket_code = binding.ticketCode.getText().toString();
                    if (TextUtils.isEmpty(ticket_title) || TextUtils.isEmpty(ticket_code)) {
                        WinToast.toast(context, "公司名称或识别号不能为空");
                        return;
                    }
                }
            }
            // The dialog is shown before the request; this method does not dismiss it.
            LoadingDialog.showProgressDialog(this);
            // Blank contact fields fall back to the signed-in user's profile. entityname never
            // comes from the intent, so it is always filled this way.
            if(TextUtils.isEmpty(userMobile)) {
                userMobile = user.getUserMobile();
            }
            if(TextUtils.isEmpty(entityname)) {
                entityname = user.getEntityName();
            }
            if(TextUtils.isEmpty(realname)) {
                realname = user.getUserName();
            }

            // The channel is fixed to "ALI_APP". The reply arrives on the "pay" tag, which starts
            // the Alipay thread.
            viewModel.pay(user.getToken(),
                    "ALI_APP", binding.productName.getText().toString(),
                    userMobile, entityname,realname,
                    money, String.valueOf(zhekou), String.valueOf(paycount),
                    type, isticketValue, ticket_title, ticket_code,
                    addressStr, payType,payId, imgpath,
                    binding.bankName.getText().toString(),
                    binding.bankAccount.getText().toString(),
                    binding.compAddress.getText().toString(),
                    binding.compTel.getText().toString());
        }
    }

    /**
     * Reloads the pay standard after a successful payment and copies its paid-until date into the
     * stored user. onFinished closes the screen with result 444.
     */
    private void refreshPayMessage() {
        LoadingDialog.showProgressDialog(this);
        HttpManager.UserHttp().getPayStand(user.getToken(), new ResultCallback(this){

            @Override
            public void onFinished() {
                setResult(444);//返回首页
                context.finish();
            }

            @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result != null) {
                    try {
                        // Only status "0" updates the user; any other status, a parse error or a
                        // null result shows the loading-error toast.
                        if (result.getString("status").equals("0")) {
                            String obj = result.getString("result");
                            Gson gson = new Gson();
                            TicketPay ticketPay = gson.fromJson(obj, TicketPay.class);
                            user.setChargetodate(ticketPay.getChargetodate());
                            // The user is saved both as an object and as its JSON, so the stored
                            // copy carries the new date.
                            String userJson = gson.toJson(user);
                            TornevelContext.getInstance().setCurrentUser(user, userJson);

                            Intent intent = new Intent();
                            // Announces the payment status change to any receiver registered for
                            // this action.
                            intent.setAction("action_message_pay_status");
                            sendBroadcast(intent);
                        } else {
                            WinToast.toast(context, R.string.refresh_loading_error);
                        }
                    } catch (Exception e) {
                        WinToast.toast(context, R.string.refresh_loading_error);
                    }
                } else {
                    WinToast.toast(context, R.string.refresh_loading_error);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * Called by the option popup and with the first loaded pay standard. It overwrites paycount,
     * type, money and, when given, zhekou, so later pay requests and the success branch use the
     * chosen option. An empty discount keeps the previous zhekou.
     */
    @Override
    public void refreshViewUI(Object... data) {
        if(data != null && data.length > 0) {
            TicketPay2 o = (TicketPay2) data[0];
            paycount = o.getPaycount();
            type = String.valueOf(o.getType());
            if(!TextUtils.isEmpty(o.getZhekou())) {
                zhekou = Float.valueOf(o.getZhekou());
            }
            money = o.getMoney();
            binding.productTime.setText(o.getGzname());
            if(zhekou<1.0f) {
                binding.price.setText("¥ " + (int)Math.floor(Double.valueOf(FormatUtils.multiply(zhekou,FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)))))+" (" + FormatUtils.multiply(zhekou, 10f) + "折)");
                binding.totalPrice.setText("应付金额:¥" +(int)Math.floor(Double.valueOf(FormatUtils.multiply(zhekou,FormatUtils.multiply(paycount, FormatUtils.objectToDouble(money)))))+"");
            } else {
                binding.price.setText("¥ " + FormatUtils.multiply(paycount, FormatUtils.objectToDouble(o.getMoney())));
                binding.totalPrice.setText("应付金额:¥" + FormatUtils.multiply(paycount, FormatUtils.objectToDouble(o.getMoney())));
            }
        }
    }
}
