/*
 * Base activity for the app's screens. It hides the action bar, records itself in a static field
 * used by a shared main-thread handler, and can build a title-bar layout around a MenuView. When
 * the title argument is TITLE_WHITE, either setContentView overload stacks three views in a
 * ConstraintLayout: a background image, the inflated ui_menu_1 bar placed below the status bar,
 * and the caller's layout filling the remaining height. The title and right-button setters then
 * forward to the MenuView found in that bar. checkSelfPermission stores a callback, which runs
 * either at once or later from onRequestPermissionsResult.
 */
package com.tornevel.ticket.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.permission.PermissionCallBack;
import com.tornevel.ticket.common.utils.StatusBarUtil;
import com.tornevel.ticket.common.utils.UpdateApp;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.view.MenuView;
import com.tornevel.ticket.my.activity.LoginActivity;

import java.util.regex.Pattern;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in every onCreate, so it holds the most recently created BaseActivity; the static
     * handler shows the update dialog on it.
     */
    public static Activity cacheContext;
    /**
     * Assigned to this in onCreate, and null before onCreate runs.
     */
    public AppCompatActivity context = null;
    public static final int TITLE_WHITE = 1;
    /**
     * Assigned only on the TITLE_WHITE path of the setContentView overloads and null otherwise,
     * which is why most menu setters check it first.
     */
    private MenuView menu;

    /**
     * Holds the callback from the latest checkSelfPermission call; a second request made before
     * the first result arrives replaces the first callback.
     */
    private PermissionCallBack callBack;
    /**
     * Static and bound to the application context's main looper, so messages run on the UI thread
     * whatever thread sends them; it is built when the class loads, so TornevelContext must
     * already hold its context by then.
     */
    public final static Handler handler = new Handler(TornevelContext.getInstance().mContext.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on arg1, not what; sendEmputyMessage puts its value in both, so
            // sendEmputyMessage(32) reaches this case.
            switch (msg.arg1) {
                case 32:
					UpdateApp.ShowUpdateDialog(cacheContext);
                    break;
            }
        }
    };
    /**
     * These codes select the permission in checkSelfPermission and come back from the system into
     * onRequestPermissionsResult.
     */
    public final int REQUEST_WRITE_EXTERNAL_STORAGE = 100;
    public final int REQUEST_CAMERA = 101;
    public final int REQUEST_LOCATION = 102;

    /**
     * Runs the callback immediately when the permission for requestCode is already held, and
     * otherwise asks the system and defers to onRequestPermissionsResult; an unknown code does
     * nothing and never runs the callback.
     */
    public void checkSelfPermission(int requestCode, PermissionCallBack callBack) {
        this.callBack = callBack;
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    callBack.doPermissionGranted();
                }
                break;
            case REQUEST_CAMERA:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    callBack.doPermissionGranted();
                }
                break;
            case REQUEST_LOCATION:
                // Location counts as granted only when both fine and coarse are held; if either is
                // missing, both are requested together.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                    callBack.doPermissionGranted();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            REQUEST_LOCATION);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults array counts as a denial, so the callback is skipped and
                // the toast is shown.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callBack.doPermissionGranted();
                } else {
                    WinToast.toast(this, "此功能需获取存储权限未，请去应用管理-权限中开启权限");
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callBack.doPermissionGranted();
                } else {
                    WinToast.toast(this, "此功能需获取照相机权限，请去应用管理-权限中开启权限");
                }
                break;
            case REQUEST_LOCATION:
                // Index 0 is fine location and index 1 is coarse, matching the order requested in
                // checkSelfPermission; both must be granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    callBack.doPermissionGranted();
                } else {
                    WinToast.toast(this, "此功能需获取定位权限，请去应用管理-权限中开启权限");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the support action bar so the MenuView bar built in setContentView is the only
        // title bar.
        getSupportActionBar().hide();
        // Updating the static reference on every creation points later handler messages at this
        // newest activity.
        cacheContext = this;
        context = this;
    }


    /**
     * Any title other than TITLE_WHITE falls back to the plain layout and leaves menu null; the
     * soft-input mode is applied in both cases.
     */
    public void setContentView(int layoutResID, int backgroundResId, int title) {
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (title == TITLE_WHITE) {
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);

            ConstraintLayout allLayout=new ConstraintLayout(this);
            allLayout.setLayoutParams(containerParams);

            // The root needs this id because every child below constrains itself to it.
            allLayout.setId(R.id.all_layout);
            ImageView image=new ImageView(this);
            int drawableId = backgroundResId;
            image.setImageResource(drawableId);
            // Keeps the image's aspect ratio, so at MATCH_PARENT width and WRAP_CONTENT height it
            // scales to the screen width.
            image.setAdjustViewBounds(true);

            ConstraintLayout.LayoutParams cl_params=new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            cl_params.topToTop=R.id.all_layout;
            cl_params.leftToLeft=R.id.all_layout;
            cl_params.rightToRight=R.id.all_layout;
            image.setLayoutParams(cl_params);
            allLayout.addView(image);

            // attachToRoot is false so the bar gets layout params matching allLayout, but it is
            // added below with its own constraints.
            View contentLayoutView = LayoutInflater.from(this).inflate(R.layout.ui_menu_1,allLayout,false);
            menu = contentLayoutView.findViewById(R.id.layout);
            // This id lets the content view pin its top to the bottom of the bar.
            contentLayoutView.setId(R.id.all_layout_menu);

            cl_params=new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            cl_params.topToTop=R.id.all_layout;
            cl_params.leftToLeft=R.id.all_layout;
            cl_params.rightToRight=R.id.all_layout;
            // The status-bar-height margin keeps the bar clear of the status bar, which is made
            // translucent at the end of this method so the background image shows behind it.
            cl_params.topMargin= StatusBarUtil.getStatusBarHeight(this);
            contentLayoutView.setLayoutParams(cl_params);

            allLayout.addView(contentLayoutView);

            ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID,allLayout,false);

            // height 0: sized by the constraints between the menu and the bottom
            cl_params=new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0);
            cl_params.topToBottom=R.id.all_layout_menu;
            cl_params.leftToLeft=R.id.all_layout;
            cl_params.rightToRight=R.id.all_layout;
            cl_params.bottomToBottom=R.id.all_layout;
            contentView.setLayoutParams(cl_params);

            allLayout.addView(contentView);
            allLayout.setBackgroundResource(R.color.system_bg_color_1);

            // Routes the finished root through getContentView so a subclass can wrap or replace it
            // before it is set.
            super.setContentView(getContentView(allLayout));

            StatusBarUtil.setTranslucentStatus(this);
        }
        else
            super.setContentView(layoutResID);
    }

    /**
     * Identical to the three-argument overload except that the background image is always
     * icon_bg_navi_1.
     */
    public void setContentView(int layoutResID, int title) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (title == TITLE_WHITE) {
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);

            ConstraintLayout allLayout=new ConstraintLayout(this);
            allLayout.setLayoutParams(containerParams);

            allLayout.setId(R.id.all_layout);
            ImageView image=new ImageView(this);
            int drawableId = R.mipmap.icon_bg_navi_1;
            image.setImageResource(drawableId);
            image.setAdjustViewBounds(true);

            ConstraintLayout.LayoutParams cl_params=new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            cl_params.topToTop=R.id.all_layout;
            cl_params.leftToLeft=R.id.all_layout;
            cl_params.rightToRight=R.id.all_layout;
            image.setLayoutParams(cl_params);
            allLayout.addView(image);

            View contentLayoutView = LayoutInflater.from(this).inflate(R.layout.ui_menu_1,allLayout,false);
            menu = contentLayoutView.findViewById(R.id.layout);
            contentLayoutView.setId(R.id.all_layout_menu);

            cl_params=new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            cl_params.topToTop=R.id.all_layout;
            cl_params.leftToLeft=R.id.all_layout;
            cl_params.rightToRight=R.id.all_layout;
            cl_params.topMargin= StatusBarUtil.getStatusBarHeight(this);
            contentLayoutView.setLayoutParams(cl_params);

            allLayout.addView(contentLayoutView);

            ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID,allLayout,false);

            // height 0: sized by the constraints between the menu and the bottom
            cl_params=new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0);
            cl_params.topToBottom=R.id.all_layout_menu;
            cl_params.leftToLeft=R.id.all_layout;
            cl_params.rightToRight=R.id.all_layout;
            cl_params.bottomToBottom=R.id.all_layout;

            contentView.setLayoutParams(cl_params);

            allLayout.addView(contentView);
            allLayout.setBackgroundResource(R.color.system_bg_color_1);

            super.setContentView(getContentView(allLayout));

            StatusBarUtil.setTranslucentStatus(this);
        }
        else
            super.setContentView(layoutResID);
    }

    /**
     * Returns the view unchanged; it exists as a hook that subclasses can override.
     */
    public View getContentView(View view)
    {
        return view;
    }

    /**
     * These setters forward only when menu exists, so they do nothing on screens built without
     * TITLE_WHITE.
     */
    public void setLeftLinearLayoutVisibility(int v){
        if (menu != null){
            menu.setLeftLinearLayoutVisibility(v);
        }
    }

    /**
     * Also forces the bar visible, undoing an earlier setTitleVisibility(View.GONE).
     */
    public void setTitle(String v){
        if (menu != null){
            menu.setVisibility(View.VISIBLE);
            menu.setTitle(v);
        }
    }

    public void setTitleVisibility(int v){
        if (menu != null){
            menu.setVisibility(v);
        }
    }

    public void setRightText(String v){
        if (menu != null){
            menu.setRightText(v);
        }
    }

    public void setRightText2(String v){
        if (menu != null){
            menu.setRightText2(v);
        }
    }

    public void setRightIcon(int v){
        if (menu != null){
            menu.setRightIcon(v);
        }
    }

    /**
     * These listener setters call menu without a null check, so they need the TITLE_WHITE layout
     * to be built first.
     */
    public void setRightTextClickListener(View.OnClickListener clickListener) {
        menu.setRightTextClickListener(clickListener);
    }

    public void setRightText2ClickListener(View.OnClickListener clickListener) {
        menu.setRightText2ClickListener(clickListener);
    }

    public void setRightIconClickListener(View.OnClickListener clickListener) {
        menu.setRightIconClickListener(clickListener);
    }

    /**
     * Returns null unless a TITLE_WHITE layout has been set.
     */
    public MenuView getMenu(){
        return menu;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Treats the user as logged in only when a current user exists with a non-empty token;
     * otherwise it opens LoginActivity and returns false, and the caller should stop there.
     */
    public boolean checkIsLogin()
    {
        if(TornevelContext.getInstance().getCurrentUser() ==null ||
                TextUtils.isEmpty(TornevelContext.getInstance().getCurrentUser().getToken())){
            Intent intent=new Intent(context, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Same test as checkIsLogin, without opening the login screen.
     */
    public boolean isLogin()
    {
        if(TornevelContext.getInstance().getCurrentUser() ==null ||
                TextUtils.isEmpty(TornevelContext.getInstance().getCurrentUser().getToken())){
            return false;
        }
        return true;
    }

    public void sendMessage(Message msg)
    {
        // Goes through the shared static handler, so dialogs triggered this way appear on
        // cacheContext rather than necessarily on this activity.
        handler.sendMessage(msg);
    }


    public void sendEmputyMessage(int msg)
    {
        // obtainMessage(what, arg1, arg2) puts msg into both what and arg1 and sets arg2 to 0,
        // because the handler switches on arg1.
        handler.sendMessage(handler.obtainMessage(msg, msg, 0));
    }

    public static boolean checkPhoneNumber(String phone){
        // Eleven digits starting with 1: "13800000000" matches, while "1380000000" (ten digits)
        // and "23800000000" do not.
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        return pattern.matcher(phone).matches();
    }
}
