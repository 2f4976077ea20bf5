/*
 * Shows the account page: either a logged-out placeholder or the current user's name, entity,
 * login count, membership term and portrait, and routes taps to settings, registration and account
 * activities. onCreateView inflates the binding, registers a receiver for the login and
 * payment-status broadcasts, wires click listeners in init and fills the views in initData. The
 * receiver reruns initData so the page follows login and payment changes. Apart from settings and
 * register, each tap is handled only after base.checkIsLogin() returns true. Scanning opens
 * CaptureActivity with request code 99; onActivityResult opens http/https results in a web page or
 * sends a 33-character code to the server for QR-code login.
 */
package com.tornevel.ticket.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.activity.MyPublishActivity;
import com.tornevel.ticket.common.activity.CaptureActivity;
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.FragmentMyBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.activity.AccountInfoActivity;
import com.tornevel.ticket.my.activity.FeedBackActivity;
import com.tornevel.ticket.my.activity.HardwareListActivity;
import com.tornevel.ticket.my.activity.MyOrderActivity;
import com.tornevel.ticket.my.activity.PayListActivity;
import com.tornevel.ticket.my.activity.PayStepOneActivity;
import com.tornevel.ticket.my.activity.RegisterActivity;
import com.tornevel.ticket.my.activity.SettingActivity;
import com.tornevel.ticket.my.bean.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我的
 */
public class MyFragment extends IFFragment implements View.OnClickListener {

    /**
     * IndexFragment also listens for this action and reselects its tab when it arrives.
     */
    public final static String ACTION_MESSAGE_LOGIN = "action_message_login";
    /**
     * Handled here the same way as the login action: initData runs again.
     */
    public final static String ACTION_MESSAGE_PAY_STATUS = "action_message_pay_status";
    private RefreshMessageBroadcastReciver receiver;

    private BaseActivity base;
    private FragmentMyBinding binding;
    /**
     * Snapshot taken by initData; onClick reads it for the outdate tap, so it is only as fresh as
     * the last initData call.
     */
    private User user;
    /**
     * Built once in init and reused by initData for every portrait bind, so init must run before
     * initData.
     */
    private ImageOptions.Builder builder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyBinding.inflate(LayoutInflater.from(getContext()));
        //广播过滤
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MESSAGE_LOGIN);
        filter.addAction(ACTION_MESSAGE_PAY_STATUS);
        receiver = new RefreshMessageBroadcastReciver();
        base = (BaseActivity) getActivity();
        // Registered on the activity for the view's lifetime; onDestroyView unregisters it.
        base.registerReceiver(receiver, filter);
        // init has to come first because initData uses builder.
        init();
        initData();
        return binding.getRoot();
    }

    void init() {
        builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        // 加载中和加载失败时显示默认头像
        builder.setLoadingDrawableId(R.mipmap.icon_fragment_my_13);
        builder.setFailureDrawableId(R.mipmap.icon_fragment_my_13);
        binding.userLayoutDefault.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.setting.setOnClickListener(this);
        binding.btnService.setOnClickListener(this);
        binding.myPublish.setOnClickListener(this);
        binding.myOrder.setOnClickListener(this);
        binding.myPayList.setOnClickListener(this);
        binding.helep.setOnClickListener(this);
        binding.userAccount.setOnClickListener(this);
        binding.hardwareList.setOnClickListener(this);
        binding.jianKong.setOnClickListener(this);
        binding.peiXun.setOnClickListener(this);
        binding.youPin.setOnClickListener(this);
        binding.outdate.setOnClickListener(this);
        binding.btnScan.setOnClickListener(this);
        binding.userPortrait.setOnClickListener(this);
    }

    private void initData() {
        // A non-null user selects the detail layout; null shows the placeholder and hides the pay
        // button.
        user = TornevelContext.getInstance().getCurrentUser();
        if (user != null) {
            binding.userLayoutDefault.setVisibility(View.GONE);
            binding.userLayout.setVisibility(View.VISIBLE);
            // Falls back to the login name when the real name is null or empty.
            if (!TextUtils.isEmpty(user.getUserRealName())) {
                binding.name.setText(user.getUserRealName());
            } else {
                binding.name.setText(user.getUserName());
            }
            binding.entityName.setText(user.getEntityName());
            binding.userLoginCount.setText(user.getUserLoginCount() + "次");
            // When getIscharge() is "0" the days read as unlimited, the term as permanent, and the
            // pay button is hidden but keeps its space; any other value, null included, takes the
            // paid branch.
            if ("0".equals(user.getIscharge())) {
                binding.usageDays.setText("无限制");
                binding.outdate.setText("会员有效期:永久");
                binding.btnPayVip.setVisibility(View.INVISIBLE);
            } else {
                binding.btnPayVip.setVisibility(View.VISIBLE);
                // The pay listener is attached only here, so the button responds only after this
                // branch has run.
                binding.btnPayVip.setOnClickListener(this);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Formatting and reparsing today drops the time of day, so both values are
                    // midnight timestamps in the default time zone and their difference counts
                    // whole days.
                    long currentDay = sdf.parse(sdf.format(new Date())).getTime();
                    long calendarDay = sdf.parse(user.getChargetodate()).getTime();
                    long time = 0;
                    if (currentDay < calendarDay) {
                        // Example: an expiry three days ahead gives 3 × 86,400,000 ms, divided by
                        // one day's milliseconds = 3; an expiry today or already past leaves 0.
                        time = (int) ((calendarDay - currentDay) / (1000 * 60 * 60 * 24));
                    }
                    binding.usageDays.setText(time + "天");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Reformats the expiry as yyyy-MM-dd; parse reads only the leading date, so
                    // trailing text such as a time is dropped, and on a parse failure or null the
                    // raw value is shown instead.
                    binding.outdate.setText(sdf.format(sdf.parse(user.getChargetodate())));
                } catch (ParseException | NullPointerException e) {
                    binding.outdate.setText(user.getChargetodate());
                }
            }
            // ImageUtils builds the portrait URL; the shared options show the default avatar while
            // loading and on failure.
            x.image().bind(binding.userPortrait, ImageUtils.getImageUrl(user.getUserPortrait()), builder.build());
        } else {
            binding.userLayoutDefault.setVisibility(View.VISIBLE);
            binding.userLayout.setVisibility(View.GONE);
            binding.btnPayVip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings and register are reachable without login; every other id needs
        // base.checkIsLogin() to return true first.
        if (id == R.id.setting) { // 设置
            startActivity(new Intent(getContext(), SettingActivity.class));
        } else if (id == R.id.btn_register) { // 注册
            startActivity(new Intent(getContext(), RegisterActivity.class));
        } else if (base.checkIsLogin()) {
            if (id == R.id.btn_service) {
                startActivity(new Intent(getContext(), FeedBackActivity.class));
            } else if (id == R.id.my_publish) {
                startActivity(new Intent(getContext(), MyPublishActivity.class));
            } else if (id == R.id.my_order) {
                startActivity(new Intent(getContext(), MyOrderActivity.class));
            } else if (id == R.id.my_pay_list) {
                startActivity(new Intent(getContext(), PayListActivity.class));
            } else if (id == R.id.helep) {
                // The helep, jian_kong, pei_xun and you_pin entries only show the
                // R.string.kai_fang toast.
                WinToast.toast(getActivity(), R.string.kai_fang);
            } else if (id == R.id.user_account) {
                startActivity(new Intent(getContext(), AccountInfoActivity.class));
            } else if (id == R.id.outdate) {
                //判断是否是vip
                if ("0".equals(user.getIscharge())) {
                    WinToast.toast(getActivity(), R.string.user_type_msg);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PayStepOneActivity.class);
                    getActivity().startActivity(intent);
                }
            } else if (id == R.id.hardware_list) {
                startActivity(new Intent(getContext(), HardwareListActivity.class));
            } else if (id == R.id.btn_scan) {
                // Request code 99 ties this launch to the case 99 in onActivityResult.
                startActivityForResult(new Intent(getContext(), CaptureActivity.class), 99);
            } else if (id == R.id.btn_pay_vip) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PayStepOneActivity.class);
                getActivity().startActivity(intent);
            } else if (id == R.id.userPortrait) {
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), AccountInfoActivity.class);
                getActivity().startActivity(intent1);
            } else if (id == R.id.jian_kong) {
                WinToast.toast(getActivity(), R.string.kai_fang);
            } else if (id == R.id.pei_xun) {
                WinToast.toast(getActivity(), R.string.kai_fang);
            } else if (id == R.id.you_pin) {
                WinToast.toast(getActivity(), R.string.kai_fang);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner returns its text in the "RESULT" extra; an empty or missing
                    // value gets the unsupported-format toast.
                    String result = data.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(result)) {
                        //判断url
                        if (result.indexOf("http:") == 0
                                || result.indexOf("https:") == 0) {
                            Intent intent = new Intent(getActivity(), WebDetailActivity.class);
                            intent.putExtra("url", result);
                            intent.putExtra("isShowTitle", false);
                            startActivity(intent);
                        } else {
                            // Any other result must be exactly 33 characters with a first
                            // character of 0, 1 or 2; such a string sends its remaining 32
                            // characters as the code, while a 32- or 34-character string is
                            // rejected.
                            if (result.length() != 33) {
                                WinToast.toast(getActivity(), "暂不支持该二维码");
                            } else {
                                String indextFlag = result.substring(0, 1);
                                if("0".equals(indextFlag) || "1".equals(indextFlag) || "2".equals(indextFlag)){
                                    //二维码第一位必须等于 0 或者 1 或者 2
                                    LoadingDialog.showProgressDialog(getContext(), "验证中");
                                    // The current user's token goes with the code so the server
                                    // can link the login to this account.
                                    String token = TornevelContext.getInstance().getCurrentUser().getToken();
                                    HttpManager.UserHttp().loginForQrcode(token,
                                            result.substring(1),
                                            new ResultCallback(getActivity()) {
                                                @Override
                                                public void onSuccess(JSONObject t) {
                                                    LoadingDialog.dismissProgressDialog();
                                                    if (t != null) {
                                                        try {
                                                            // A "status" of "0" means success, otherwise the
                                                            // server's errorMsg is shown; a missing key makes
                                                            // getString throw and shows the data-error toast.
                                                            if (t.getString("status")
                                                                    .equals("0")) {
                                                                WinToast.toast(MyFragment.this.getContext(), "登录成功!");
                                                            } else {
                                                                WinToast.toast(MyFragment.this.getContext(), t.getString("errorMsg"));
                                                            }
                                                        } catch (Exception e) {
                                                            WinToast.toast(MyFragment.this.getActivity(), R.string.system_reponse_data_error);
                                                        }
                                                    } else {
                                                        // A null response body gets its own message,
                                                        // separate from malformed data.
                                                        WinToast.toast(MyFragment.this.getActivity(), R.string.system_reponse_null);
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(Callback.CancelledException cex) {
                                                    // Cancellation also closes the dialog and reports a
                                                    // connection error.
                                                    LoadingDialog.dismissProgressDialog();
                                                    WinToast.toast(MyFragment.this.getActivity(), R.string.system_connect_error);
                                                }

                                                @Override
                                                public void onFinished() {
                                                }
                                            });
                                }else{
                                    WinToast.toast(getActivity(), "暂不支持该二维码");
                                }
                            }
                        }
                    } else {
                        WinToast.toast(getActivity(), "不支持当前一维码或二维码格式!");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // RESULT_CANCELED means the user backed out of the scanner; any other result
                    // code is reported as a scan error.
                    WinToast.toast(getContext(), "扫描取消");
                } else {
                    WinToast.toast(getContext(), "扫描异常");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            // Removes the receiver from the activity it was registered on in onCreateView.
            getActivity().unregisterReceiver(receiver);
        }
    }

    private class RefreshMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions reload the user snapshot and every bound view; any other action is
            // ignored.
            if (action.equals(ACTION_MESSAGE_LOGIN) || action.equals(ACTION_MESSAGE_PAY_STATUS)) {
                initData();
            }
        }
    }

}
