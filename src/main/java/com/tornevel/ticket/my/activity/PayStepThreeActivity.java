/*
 * Shows the confirmation screen for a renewal chosen on the previous step and starts an Alipay
 * payment for it. onCreate reads the chosen PriceNew, the two PayItem choices and three
 * preformatted amount strings from the intent, and initData writes them to the layout. Tapping the
 * save button posts an order through HttpManager. A status "0" reply carries an order string that
 * PayTask.payV2 consumes on a worker thread, and the SDK result comes back through mHandler. A
 * server status "200" and an SDK status "9000" end the same way: saved credentials and the current
 * user are cleared, a login broadcast is sent and MainActivity is opened.
 */
package com.tornevel.ticket.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.AuthResult;
import com.tornevel.ticket.common.bean.PayResult;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityPayStepThreeBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.main.activity.MainActivity;
import com.tornevel.ticket.my.bean.PayItem;
import com.tornevel.ticket.my.bean.PriceNew;
import com.tornevel.ticket.my.bean.User;

import java.util.Map;

import org.json.JSONObject;

public class PayStepThreeActivity extends BaseActivity implements View.OnClickListener {

    private ActivityPayStepThreeBinding binding;

    /**
     * Filled from the "data1", "data2" and "data3" extras that PayStepTwoActivity puts as
     * Serializable objects. initData dereferences each one without a null check, so this screen
     * must be started with all three.
     */
    private PriceNew priceNew = null;
    private PayItem dateItem = null;
    private PayItem userItem = null;
    /**
     * These come already formatted from PayStepTwoActivity and are shown with a ¥ prefix. shifu is
     * also passed unchanged to the pay request.
     */
    private String heji;
    private String youhui;
    private String shifu;

    private String currentVersion = "";//当前版本

    /**
     * Read once in onCreate. Its token, contact fields and version feed both the display and the
     * pay request.
     */
    private User user;

    @Override
    public View getContentView(View contentView) {
        binding = ActivityPayStepThreeBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_step_three, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        currentVersion = user.getVersion();
        priceNew = (PriceNew) this.getIntent().getSerializableExtra("data1");
        dateItem = (PayItem) this.getIntent().getSerializableExtra("data2");
        userItem = (PayItem) this.getIntent().getSerializableExtra("data3");
        heji = this.getIntent().getStringExtra("heji");
        youhui = this.getIntent().getStringExtra("youhui");
        shifu = this.getIntent().getStringExtra("shifu");
        init();
        initData();
    }

    private void init() {
        binding.btnSave.setOnClickListener(this);
    }

    private void initData() {
        setTitle(this.getResources().getString(R.string.activity_pay_step_three_1));
        binding.btnSave.setOnClickListener(this);

        binding.version.setText(priceNew.getVersionName());
        binding.youxiaoqi.setText(dateItem.getVal());
        binding.yonghushu.setText(userItem.getVal());
        binding.heji.setText("¥" + heji);
        // The youhui figure is shown only when the chosen version equals the user's current
        // version. Any other version shows ¥0.00, while shifu is still shown as received.
        if(((PriceNew)priceNew).getVersion().equals(user.getVersion())){
            binding.youhui.setText("¥" + youhui);
        }else{
            binding.youhui.setText("¥0.00");
        }
        binding.shifu.setText("¥" + shifu);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_save){
            pay();
        }
    }

    /**
     * Tags for messages posted to mHandler. The pay thread sends SDK_PAY_FLAG with the result map
     * in msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private void pay(){
        // The progress dialog opened here is dismissed at the start of onSuccess, before the reply
        // is inspected.
        LoadingDialog.showProgressDialog(this);
        // The subject text ends with the chosen duration value. After the mobile number, entity
        // name and real name, the request sends the version, the shifu amount, then the user-count
        // cnt and the duration cnt.
        HttpManager.UserHttp().pay(user.getToken(), "ALI_APP", "票证通续费" + dateItem.getVal(),
                user.getUserMobile(), user.getEntityName(), user.getUserRealName(),
                priceNew.getVersion(), shifu, userItem.getCnt(), dateItem.getCnt(),
                "0", "0", "0", new ResultCallback(PayStepThreeActivity.this) {
                    @Override
                    public void onSuccess(JSONObject obj1) {
                        LoadingDialog.dismissProgressDialog();
                        if(obj1!=null){
                            try {
                                // getString throws on a missing key, which lands in the catch
                                // below and shows the generic error toast.
                                String status = obj1.getString("status");
                                if(status.equals("0")){
                                    // With status "0" the result field is the order string handed
                                    // to PayTask unchanged.
                                    String orderInfo = obj1.getString("result");
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // payV2 blocks until the user leaves the Alipay flow,
                                            // so the result map is returned in a Message instead
                                            // of touching views from this thread.
                                            PayTask alipay = new PayTask(PayStepThreeActivity.this.context);
                                            Map<String,String> result = alipay.payV2(orderInfo,true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    // 在子线程中发起支付
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }else if(status.equals("200")){
                                    WinToast.toast(context, "支付成功，请重新登录");
                                    // Clearing the saved name and password and the in-memory user
                                    // before opening MainActivity forces a fresh login. finish()
                                    // then closes this screen.
                                    Preferences.setUserNameAndPwd("", "");
                                    TornevelContext.getInstance().setCurrentUser(null, "");
                                    Intent intent = new Intent();
                                    intent.setAction("action_message_login");
                                    sendBroadcast(intent);
                                    Intent intent2 = new Intent(PayStepThreeActivity.this.context, MainActivity.class);
                                    startActivity(intent2);
                                    finish();
                                }else{
                                    WinToast.toast(context, R.string.refresh_loading_error);
                                }
                            }catch (Exception e){
                                WinToast.toast(context, R.string.refresh_loading_error);
                            }
                        }else{
                            WinToast.toast(context, R.string.refresh_loading_error);
                        }
                    }
                });
    }

    /**
     * The handler is created with the no-argument constructor while the activity is being
     * constructed, so it is bound to the main thread's Looper. That lets handleMessage show toasts
     * and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult unpacks the map returned by payV2, and only resultStatus decides
                    // the outcome here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        WinToast.toast(context, "支付成功，请重新登录");
                        Preferences.setUserNameAndPwd("", "");
                        TornevelContext.getInstance().setCurrentUser(null, "");
                        Intent intent = new Intent();
                        intent.setAction("action_message_login");
                        sendBroadcast(intent);
                        Intent intent2 = new Intent(context, MainActivity.class);
                        startActivity(intent2);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        WinToast.toast(context, "请安装支付宝后支付");
                    } else {
                        WinToast.toast(context, "支付失败");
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
                        WinToast.toast(context, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        WinToast.toast(context, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
}
