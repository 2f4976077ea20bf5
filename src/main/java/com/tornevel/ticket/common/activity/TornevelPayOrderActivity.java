/*
 * Shows an order's payable amount, lists the payment methods fetched from the server, and runs an
 * Alipay payment for the order. The Order arrives as an intent extra and supplies the order number
 * and fee for every request. A coupon result delivered to onActivityResult asks the server for the
 * discounted fee and stores couponId, which is later sent with the pay request. The pay request
 * returns an order-info string that PayTask.payV2 consumes on a worker thread. The SDK result is
 * then posted to mHandler, which updates the UI on the main thread and may finish with result code
 * 444.
 */
package com.tornevel.ticket.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.model.Coupons;
import com.tornevel.ticket.service.course.model.Order;
import com.tornevel.ticket.common.bean.AuthResult;
import com.tornevel.ticket.common.bean.PayResult;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class TornevelPayOrderActivity extends TornevelBaseActivity implements View.OnClickListener{

    /**
     * Read once in onCreate; its order number and fee feed the fee display, the pay request and
     * the coupon fee request.
     */
    private Order order;
    private TextView pay_order,youhui_quan,total_price,priceTV;
    private ImageView back;
    private RadioGroup pay_list;

    /**
     * Message.what values that tell mHandler whether msg.obj holds a payment result map or an
     * authorization result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Plain launch for callers that do not need to learn whether payment succeeded.
     */
    public static void start(Context context,Order order){
        Intent intent = new Intent();
        intent.setClass(context,TornevelPayOrderActivity.class);
        intent.putExtra("order",order);
        context.startActivity(intent);
    }

    /**
     * Launches with request code 333; after a "9000" payment status this activity calls
     * setResult(444) before finishing, so the caller can check that pair.
     */
    public static void startForResult(Activity activity, Order order){
        Intent intent = new Intent();
        intent.setClass(activity,TornevelPayOrderActivity.class);
        intent.putExtra("order",order);
        activity.startActivityForResult(intent,333);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);

        // The caller must put a Serializable Order under "order"; if it is absent, order is null
        // and the getOrderFee call just below throws.
        order = (Order) getIntent().getSerializableExtra("order");

        back = (ImageView)findViewById(R.id.back);
        youhui_quan = (TextView)findViewById(R.id.youhui_quan);
        pay_list = (RadioGroup) findViewById(R.id.pay_list);
        priceTV = (TextView)findViewById(R.id.price);
        total_price = (TextView)findViewById(R.id.total_price);
        pay_order = (TextView)findViewById(R.id.pay_order);

        // The fee is treated as cents and divided by 100 before formatting, e.g. an order fee of
        // 1250 becomes 12.5 for both labels.
        priceTV.setText("¥ "+ FormatUtils.sicenToComm(FormatUtils.objectToDouble(order.getOrderFee())/100d));
        total_price.setText("应付金额:¥"+FormatUtils.sicenToComm(FormatUtils.objectToDouble(order.getOrderFee())/100d));

        pay_order.setOnClickListener(this);
        youhui_quan.setOnClickListener(this);
        back.setOnClickListener(this);

        // Fills pay_list asynchronously from the server's "result" array; a non-"0" status shows
        // the server's errorMsg instead.
        HttpManager.ServiceHttp().getPaytype(TornevelContext.getInstance().getCurrentUser().getToken(),
                new ResultCallback(this) {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject!=null){
                            try {
                                if (jsonObject.getString("status").equals("0")){
                                    JSONArray array = jsonObject.getJSONArray("result");
                                    if (array!=null&&array.length()>0){
                                        // One inflated row per entry, each with its own radio
                                        // button, optional icon and name, appended to pay_list in
                                        // server order.
                                        for (int i=0;i<array.length();i++){
                                            JSONObject object = array.getJSONObject(i);
                                            View view = LayoutInflater.from(TornevelPayOrderActivity.this).inflate(R.layout.item_pay_order,null);
                                            RadioButton pay_check = view.findViewById(R.id.pay_check);
                                            // Every row's radio button is set checked as it is
                                            // built.
                                            pay_check.setChecked(true);
                                            ImageView pay_icon = view.findViewById(R.id.pay_icon);
                                            String icon = object.getString("icon");
                                            // The icon is only loaded when the entry has a
                                            // non-empty "icon" value, so entries without one keep
                                            // the layout's default image.
                                            if (!TextUtils.isEmpty(icon)){
                                                x.image().bind(pay_icon, ImageUtils.getImageUrl(icon));
                                            }
                                            TextView pay_name = view.findViewById(R.id.pay_name);
                                            pay_name.setText(object.getString("name"));
                                            pay_list.addView(view);
                                        }
                                    }
                                }else {
                                    WinToast.toast(TornevelPayOrderActivity.this,jsonObject.getString("errorMsg"));
                                }
                            }catch (Exception e){
                                WinToast.toast(TornevelPayOrderActivity.this,R.string.system_reponse_data_error);
                            }
                        }else{
                            WinToast.toast(TornevelPayOrderActivity.this,R.string.system_reponse_null);
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.pay_order:
                // Shown before the request; the onSuccess callback below dismisses it first thing.
                LoadingDialog.showProgressDialog(TornevelPayOrderActivity.this,"支付中");
                // couponId is the empty string until the server has accepted a coupon in
                // onActivityResult.
                HttpManager.ServiceHttp().pay(TornevelContext.getInstance().getCurrentUser().getToken(),order.getOrderNo(),couponId,
                        new ResultCallback(this) {
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                LoadingDialog.dismissProgressDialog();
                                if (jsonObject!=null){
                                    try {
                                        if (jsonObject.getString("status").equals("0")){
                                            // The "result" field is the signed order-info string
                                            // passed unchanged to payV2.
                                            final  String orderInfo = jsonObject.getString("result");   // 订单信息
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    // payV2 blocks until the payment flow ends, which is
                                                    // why this runs in payRunnable on a new thread;
                                                    // passing true lets the SDK show its own loading UI.
                                                    PayTask alipay = new PayTask(TornevelPayOrderActivity.this);
                                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    // The worker thread cannot touch views, so the SDK's
                                                    // result map is handed to mHandler for processing on
                                                    // the main thread.
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            // 必须异步调用
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        }else {
                                            WinToast.toast(TornevelPayOrderActivity.this,jsonObject.getString("errorMsg"));
                                        }
                                    }catch (Exception e){
                                        WinToast.toast(TornevelPayOrderActivity.this,R.string.system_reponse_data_error);
                                    }
                                }else {
                                    WinToast.toast(TornevelPayOrderActivity.this,R.string.system_reponse_null);
                                }
                            }
                        });
                break;
        }
    }


    /**
     * Created during field initialization, which runs on the main thread, so handleMessage runs
     * there too and can show toasts and finish the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        WinToast.toast(TornevelPayOrderActivity.this,"支付成功");
                        setResult(444);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "4000")) {// 没有安装alipay
                            WinToast.toast(TornevelPayOrderActivity.this,"请安装支付宝后支付");
                        } else {
                            WinToast.toast(TornevelPayOrderActivity.this,"支付失败");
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
                        WinToast.toast(TornevelPayOrderActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        WinToast.toast(TornevelPayOrderActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };


    /**
     * Sent with every pay request; the empty default means no coupon is applied.
     */
    private String couponId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying request code 333 and result code 444 are handled, and data is
        // expected to hold a Coupons object under "data".
        if (requestCode==333&&resultCode==444){
            final Coupons coupons = (Coupons) data.getSerializableExtra("data");
            if (coupons!=null){
                // The server recomputes the payable fee for this order number and coupon id; the
                // local labels change only after it answers with status "0".
                HttpManager.ServiceHttp().getPayfee(TornevelContext.getInstance().getCurrentUser().getToken(),order.getOrderNo(),coupons.getId(),
                        new ResultCallback(this) {
                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                if (jsonObject!=null){
                                    try {
                                        if (jsonObject.getString("status").equals("0")){
                                            // couponId is stored only after the server accepts the
                                            // coupon, so a rejected coupon leaves the previous id
                                            // and amounts in place.
                                            couponId = coupons.getId();
                                            // The coupon price is formatted as returned, without
                                            // the division by 100 that is applied to the fee just
                                            // below.
                                            youhui_quan.setText("¥"+FormatUtils.sicenToComm(FormatUtils.objectToDouble(coupons.getCouponPrice())));
                                            String fee = jsonObject.getString("result");
                                            // The returned fee is in cents like the order fee,
                                            // e.g. "980" becomes 9.8 for both price labels.
                                            double d = FormatUtils.objectToDouble(fee)/100d;
                                            String price = FormatUtils.sicenToComm(d);
                                            priceTV.setText("¥ "+ price);
                                            total_price.setText("应付金额:¥"+price);
                                        }else {
                                            WinToast.toast(TornevelPayOrderActivity.this,jsonObject.getString("errorMsg"));
                                        }
                                    }catch (Exception e){
                                        WinToast.toast(TornevelPayOrderActivity.this,R.string.system_reponse_data_error);
                                    }
                                }else {
                                    WinToast.toast(TornevelPayOrderActivity.this,R.string.system_reponse_null);
                                }
                            }
                        });
            }
        }
    }
}
