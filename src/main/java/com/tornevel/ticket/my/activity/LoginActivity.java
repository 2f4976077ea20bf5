/*
 * Signs a member in with name and password, sends the device location along, and acts on the
 * server's reply. On success it stores the user, broadcasts a login action and opens MainActivity.
 * On known failure codes it shows a web page, a tips popup or a toast. onCreate inflates the
 * layout and starts location only when both location permissions are granted. It then observes the
 * LoginViewModel LiveData, which carries either HTTP results for onHttpResult or loading states
 * that show or hide the progress dialog. initData moves the back icon below the translucent status
 * bar and registers the click handlers.
 */
package com.tornevel.ticket.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.bean.LoadingDataResult;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.StatusBarUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityLoginBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.main.activity.MainActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.LoginViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TipsPopupWindow tipsPopupWindow;
    private LoginViewModel loginViewModel;
    /**
     * Parses the server's "result" JSON text into a User on successful login.
     */
    Gson gson = new Gson();
    private ActivityLoginBinding binding;
    /**
     * Supplies location start-up and the last known longitude and latitude used in the login
     * request.
     */
    private TornevelApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        StatusBarUtil.setTranslucentStatus(this);
        application = (TornevelApplication)getApplication();
        // Both permissions must be granted. Otherwise location is not started, and login later
        // falls back to "0.0" coordinates.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            application.startLocation();
        }
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getLiveData().observe(LoginActivity.this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult result) {
                String msgFlag = result.getMsgFlag();
                Object object = result.getObj();
                if(object instanceof HttpDataResult){
                    onHttpResult(msgFlag,(HttpDataResult) object);
                }else if(object instanceof LoadingDataResult){
                    LoadingDataResult dataResult = (LoadingDataResult) object;
                    // Type 1 shows the progress dialog and type 2 dismisses it; other types are
                    // ignored.
                    if(dataResult.getType()== 1){
                        LoadingDialog.showProgressDialog(context,"加载中");
                    }else if(dataResult.getType()== 2){
                        LoadingDialog.dismissProgressDialog();
                    }
                }
            }
        });
        initData();

    }

    private void initData() {
        // 获取状态栏高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.leftIcon.getLayoutParams();
        // The status bar is translucent, so without this margin the back icon would be drawn under
        // it.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        binding.leftIcon.setLayoutParams(layoutParams);
        binding.leftIcon.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.register.setOnClickListener(this);
        binding.retrievePassword.setOnClickListener(this);
        binding.yonghuxieyi.setOnClickListener(this);
        binding.yinsizhengce.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login:
                String name = binding.loginNameInput.getEditableText().toString();
                String pass = binding.loginPassInput.getEditableText().toString();
                // Both fields must be non-empty. Otherwise a toast is shown and no request is
                // sent.
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)){
                    String lon = application.getLongitude();
                    String lat = application.getLatitude();
                    // Empty coordinates become "0.0", so the request always carries a numeric
                    // string.
                    lon=TextUtils.isEmpty(lon)?"0.0":lon;
                    lat=TextUtils.isEmpty(lat)?"0.0":lat;
                    loginViewModel.login(name,pass,String.valueOf(20039),lon,lat);
                }else{
                    WinToast.toast(this,R.string.login_erro_is_null);
                }
                break;
            case R.id.left_icon:
                finish();
                break;
            case R.id.register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            // The two agreement entries open WebDetailActivity with a title and a page url.
            case R.id.yonghuxieyi:
                Intent i1 = new Intent(this, WebDetailActivity.class);
                i1.putExtra("title","用户协议");
                i1.putExtra("url","https://www.ticketapp.example/agreement.html");
                startActivity(i1);
                break;
            case R.id.yinsizhengce:
                Intent i2 = new Intent(this, WebDetailActivity.class);
                i2.putExtra("title","隐私政策");
                i2.putExtra("url","https://www.ticketapp.example/privacy.html");
                startActivity(i2);
                break;
            case R.id.retrieve_password:
                startActivity(new Intent(this,RetrievePasswordActivity.class));
                break;
        }

    }

    /**
     * TAG 0 means success, TAG 2 means authorization failure, and any other value is an error.
     * Only the "login" flag gets its own handling; other error flags just toast the error message.
     */
    private void onHttpResult(String msgFlag, HttpDataResult result){
        if (result.getTAG() == 0) { //success
            JSONObject json = (JSONObject) result.getObj();
            if (msgFlag.equals("login")) {// 会员登录
                try {
                    // A malformed "result" string throws JsonSyntaxException or JSONException. The
                    // exception is printed and the user sees nothing.
                    User user = gson.fromJson(json.getString("result"), User.class);
                    if(user != null){
                        // Only user types "0" and "2" may sign in here. Any other type gets the
                        // username_not_exist toast, and nothing is stored.
                        if("0".equals(user.getUserType()) || "2".equals(user.getUserType())){
                            // The saved password is the text still in the input field. The current
                            // user is set before the broadcast, and the activity finishes after
                            // opening MainActivity so that back does not return here.
                            Preferences.setUserNameAndPwd(user.getUserName(),binding.loginPassInput.getEditableText().toString());
                            TornevelContext.getInstance().setCurrentUser(user,json.getString("result"));
                            Intent intent = new Intent();
                            intent.setAction("action_message_login");
                            sendBroadcast(intent);
                            Intent intent1 = new Intent(context, MainActivity.class);
                            startActivity(intent1);
                            finish();
                        }else{

                            WinToast.toast(context,R.string.username_not_exist);
                        }
                    }else{
                        WinToast.toast(context,R.string.system_reponse_data_error);
                    }
                } catch (JsonSyntaxException | JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if(result.getTAG()==2){//Authorization fail
            // An authorization failure opens a fresh LoginActivity.
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
        } else {
            if(msgFlag.equals("login")){
                if(null != result.getObj()) {
                    JSONObject json = (JSONObject) result.getObj();
                    try {
                        String status  = json.getString("status");
                        // Status "501" treats the result as a url and opens it without a title
                        // bar, with request code 111. Status "301" shows the error in the popup,
                        // and any other status toasts errorMsg.
                        if(status.equals("501")) {
                            Intent i = new Intent(context, WebDetailActivity.class);
                            i.putExtra("url",json.getString("result"));
                            i.putExtra("isShowTitle",false);
                            startActivityForResult(i,111);
                        }else if(status.equals("301")) {
                            // The popup is created once, with its button hidden, and reused for
                            // later 301 replies.
                            if(tipsPopupWindow==null){
                                tipsPopupWindow = new TipsPopupWindow(this);
                                tipsPopupWindow.setIsShowBtn(false);
                            }
                            String str = json.getString("errorMsg");
                            if (!TextUtils.isEmpty(str)) {
                                // "<br>" tags become line breaks, so "a<br>b" shows on two lines;
                                // an empty message shows no popup.
                                str = str.replaceAll("<br>", "\n");
                                tipsPopupWindow.showPopupWindow(this.findViewById(R.id.title_layout),str);
                            }
                        }else{
                            WinToast.toast(context, json.getString("errorMsg"));
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    //返回为null时
                    WinToast.toast(context,result.getErrorMsg());
                }
            }else{
                WinToast.toast(context,result.getErrorMsg());
            }
        }
    }
}
