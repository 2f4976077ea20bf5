/*
 * Settings screen offering about, update log, version check, change password and logout. onCreate
 * wires an observer for the logout result, starts location updates only if both location
 * permissions are already granted, and registers the click listeners. In onClick, about, update
 * log and version check run for anyone, while change password and logout run only when
 * checkIsLogin passes. Logout asks for confirmation, sends the application's current coordinates
 * with the request, and on the result clears the saved user, broadcasts action_message_login,
 * opens MainActivity and finishes.
 */
package com.tornevel.ticket.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.tornevel.ticket.TornevelApplication;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.databinding.ActivitySettingBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.main.activity.MainActivity;
import com.tornevel.ticket.my.model.SettingViewModel;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private SettingViewModel viewModel;
    /**
     * Built on the first logout tap and reused afterwards.
     */
    private TipsPopupWindow ptpw;
    /**
     * Filled from the application only when logout is confirmed.
     */
    private String longitude, latitude;
    private TornevelApplication application;
    private ActivitySettingBinding binding;

    @Override
    public View getContentView(View contentView) {
        binding = ActivitySettingBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting, 1);
        setTitle("设置");
        viewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String method, HttpDataResult httpDataResult) {
                // 获取到数据  类型转换
                JSONObject object = (JSONObject) httpDataResult.getObj();
                // Only the logout result is handled; results for any other method are ignored.
                if ("logout".equals(method)) {
                    // Saved credentials are blanked and the current user is cleared before the
                    // broadcast and the switch to MainActivity.
                    Preferences.setUserNameAndPwd("", "");
                    TornevelContext.getInstance().setCurrentUser(null, "");
                    Intent intent = new Intent();
                    intent.setAction("action_message_login");
                    SettingActivity.this.sendBroadcast(intent);
                    Intent mainIntent = new Intent(SettingActivity.this.context, MainActivity.class);
                    SettingActivity.this.startActivity(mainIntent);
                    SettingActivity.this.finish();
                }
            }
        });
        //获取位置
        application = (TornevelApplication) getApplication();
        // No permission is requested here. If location never starts, the coordinates read at
        // logout may be empty, and the confirm handler then substitutes "0.0".
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            application.startLocation();
        }
        binding.aboutUs.setOnClickListener(this);
        binding.cancellation.setOnClickListener(this);
        binding.changePassword.setOnClickListener(this);
        binding.updateLog.setOnClickListener(this);
        binding.versionCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.about_us) {
            Intent intent = new Intent(SettingActivity.this, WebDetailActivity.class);
            intent.putExtra("title", "关于我们");
            intent.putExtra("url", "https://www.company.example/about.html");
            startActivity(intent);
        } else if (vid == R.id.update_log) {
            Intent intent = new Intent(SettingActivity.this, UpdateLogActivity.class);
            startActivity(intent);
        } else if (vid == R.id.version_check) {
            // Sends an empty token when nobody is logged in; the true flag is passed as it stands.
            UpdateApp.checkUpdate(this, TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "", true);
        } else if (checkIsLogin()) {
            if (vid == R.id.change_password) {
                Intent intent = new Intent(SettingActivity.this, ModifyPasswordActivity.class);
                startActivity(intent);
            } else if (vid == R.id.cancellation) {
                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(context);
                }
                ptpw.showPopupWindow(getMenu(), "是否退出登录？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the dialog first, then reads the coordinates as they are when the
                        // user confirms.
                        ptpw.dismiss();
                        longitude = application.getLongitude();
                        latitude = application.getLatitude();
                        // If either value is empty, both become "0.0", so a real coordinate is
                        // never sent paired with a placeholder.
                        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                            longitude = "0.0";
                            latitude = "0.0";
                        }
                        // The token is read when the confirm button is tapped, not when the dialog
                        // was opened.
                        viewModel.logout(TornevelContext.getInstance().getCurrentUser().getToken(), String.valueOf(20039), longitude, latitude);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the dialog; no request is sent.
                        ptpw.dismiss();
                    }
                });
            }
        }

    }
}
