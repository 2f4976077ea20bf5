/*
 * Main screen for an enterprise user. On creation it may show a renewal reminder and runs an
 * update check. When launched from a push notification that carries a token and a URI, it
 * reconnects the RongIM chat client. It also registers a delayed unread-count listener and a
 * message broadcast receiver, then registers XGPushManager push with tags built from the user's
 * step code. The user is read once in onCreate and reused by the push callback and onNewIntent.
 * Back uses a two-press exit that clears a web cache, and an intent from the reset-password screen
 * tears down push and chat and returns to login.
 */
package com.tornevel.ticket.enterprise.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.DemoActivity;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.activity.TornevelLoginActivity;
import com.tornevel.ticket.activity.TornevelResetPasswordActivity;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.ui.TornevelLoadingDialog;
import com.tornevel.ticket.utils.HelpUtils;
import com.tornevel.ticket.utils.LogUtils;
import com.tornevel.ticket.utils.UpdateApp;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页
 * 
 */
public class TornevelEnterpriseMainActivity extends TornevelBaseActivity{
    // demo 代码  收到消息广播
    public final static String ACTION_DMEO_RECEIVE_MESSAGE    = "action_demo_receive_message";
    // demo 代码  加好友请求广播
    public final static String ACTION_DMEO_AGREE_REQUEST      = "action_demo_agree_request";
    // demo 代码  加群通知广播
    public final static String ACTION_DMEO_GROUP_MESSAGE      = "action_demo_group_message";

    /**
     * Set by the first back press and cleared by a timer thread after two seconds; volatile
     * because that thread writes it while the UI thread reads it.
     */
    private volatile Boolean isExit = false;
    /**
     * Latest unread total reported by the chat listener.
     */
    public int countMsg = 0;
    private ReceiveMessageBroadcastReciver mBroadcastReciver;
    private TornevelLoadingDialog mDialog;
    private User user;
    /**
     * Static so the click listeners built in overdue can dismiss the dialog they belong to.
     */
    public static AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_main);
        mDialog = new TornevelLoadingDialog(this);

        // overdue reads the current user itself, because the user field is not yet set at this
        // point.
        overdue();
        // The user field must be set here before the push callback and onNewIntent use it; a null
        // current user would throw on the next line.
        user = RegulatoryContext.getInstance().getCurrentUser();
        //程序升级版本检测
        UpdateApp.checkUpdate2(this,user.getToken());

        // Both extras must be present before the URI is examined; its first path segment decides
        // the route.
        if(getIntent()!=null&&getIntent().hasExtra("PUSH_TOKEN")&&getIntent().hasExtra("PUSH_INTENT")){
            Uri uri = getIntent().getParcelableExtra("PUSH_INTENT");
            String token = getIntent().getStringExtra("PUSH_TOKEN").toString();
            String showType = null;
            String conversationType = null;
            String targetId = null;

            // For a path like conversation/private?targetId=42, showType becomes "conversation",
            // "private" is uppercased to PRIVATE (valueOf throws if no constant matches), and
            // targetId is "42". Any other first segment keeps only the last segment as showType.
            if(uri.getPathSegments().get(0).equals("conversation")){
                showType = uri.getPathSegments().get(0);
                conversationType = Conversation.ConversationType.valueOf(
                        uri.getLastPathSegment().toUpperCase(Locale.getDefault())).toString();
                targetId = uri.getQueryParameter("targetId").toString();
            } else {
                showType = uri.getLastPathSegment();
            }
            // reconnect opens a conversation only when showType is "conversation"; other values
            // just reconnect.
            reconnect(token, showType, conversationType, targetId);
        }

        // The unread-count listener registered below covers these six conversation types.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM, Conversation.ConversationType.APP_PUBLIC_SERVICE,
                Conversation.ConversationType.PUBLIC_SERVICE};

        //延迟注册未读消息数监听
        Handler handler = new Handler();
        // Registration is posted to run 500 ms later on this thread's handler instead of
        // immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener,conversationTypes);
            }
        },500);

        //全局广播  接收融云消息
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DMEO_RECEIVE_MESSAGE);
        intentFilter.addAction("action_receive_rong_message_1");
        // Reuses an existing receiver instance; onDestroy unregisters whatever was registered
        // here.
        if (mBroadcastReciver == null) {
            mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        }
        registerReceiver(mBroadcastReciver, intentFilter);
        RegulatoryContext.getInstance().refreshFriendList();
        RegulatoryContext.getInstance().refreshGroupList();

        // 开启推送服务
        XGPushManager.registerPush(getApplication(), user.getUserName() , new XGIOperateCallback() {
            //失败
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("mylog","registerPush--onFail");
            }
            //成功
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("mylog","registerPush--onSuccess");
                // Tags are prefixes of the step code. A code of length 4 or 5 gets one tag of its
                // first four characters, and length 6 or more adds a six-character tag, so
                // "123456" gets "1234" and "123456". Empty or shorter codes get no tag.
                if(!TextUtils.isEmpty(user.getStepCode()) && user.getStepCode().length()>=4){
                    XGPushManager.setTag(getApplication(),  user.getStepCode().substring(0,4));
                    if(user.getStepCode().length()>=6){
                        XGPushManager.setTag(getApplication(),  user.getStepCode().substring(0,6));
                    }
                }
            }
        });

    }

    //过期提醒  日期格式：yyyy-MM-dd
    private void overdue(){
        User user = RegulatoryContext.getInstance().getCurrentUser();
        // The check runs only for users whose ischarge is "1" and who have both dates; otherwise
        // no dialog appears.
        if(TextUtils.isEmpty(user.getIscharge())||!user.getIscharge().equals("1")){
            return;
        }
        if (TextUtils.isEmpty(user.getChargetodate())||TextUtils.isEmpty(user.getNowdate())){
            return;
        }
        // Both dates use yyyy-MM-dd; a parse failure leaves that date null, and the null check
        // below then returns with no dialog.
        SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd");

        Date date2 = null;
        try {
            date2 = myFmt.parse(user.getChargetodate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date1 = null;
        try {
            date1 = myFmt.parse(user.getNowdate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date2==null||date1==null){
            return;
        }

        long diff=date2.getTime()-date1.getTime();//这样得到的差值是毫秒级别
        // The millisecond difference is divided by 86,400,000 and truncated toward zero to give
        // whole days left. With 45 days left the method returns early, 10 days shows a dismissible
        // dialog, and an expiry 3 days past gives -3 and a dialog that cannot be cancelled.
        long result = diff / (1000 * 60 * 60 * 24);

        if(result>=30){//大于等于30天 不提醒
            return;
        }

        // The dialog is shown first, and its content view is set at the end after the buttons are
        // wired.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_overdue_tips, null);

        Button positive_button = (Button) view.findViewById(R.id.positive_button);
        Button negative_button = (Button) view.findViewById(R.id.negative_button);
        TextView tips = (TextView) view.findViewById(R.id.tips);

        // The expiry date string is inserted into the renewal_tips resource text.
        tips.setText(String.format(getString(R.string.renewal_tips), user.getChargetodate()));

        // With 0 to 29 days left, both buttons are shown and each dismisses the dialog; the
        // positive one first opens the renewal page.
        if(result>=0){//大于等于0 提醒
            positive_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到web
                    Intent intent = new Intent(TornevelEnterpriseMainActivity.this, TornevelWebDetailActivity.class);
                    String psw = RegulatoryContext.getInstance().getSharedPreferences().getString("PASSWORD","");
                    // The token and the stored password are URL-encoded together as one fragment
                    // appended to the page URL.
                    String url = "http://www.pay-portal.example/MapSystem/MapWap/index.jsp?url=PayReNew.html" +
                            URLEncoder.encode("?token="+ RegulatoryContext.getInstance().getCurrentUser().getToken()+ "&psw=" + psw);
                    intent.putExtra("url",url);
                    intent.putExtra("isShowTitle",false);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            negative_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }else{//小于零 强制提醒
            // Past expiry, only the renewal button remains. It opens the page without dismissing,
            // and cancel is disabled, so the dialog stays up.
            negative_button.setVisibility(View.GONE);

            positive_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到web
                    Intent intent = new Intent(TornevelEnterpriseMainActivity.this, TornevelWebDetailActivity.class);
                    String psw = RegulatoryContext.getInstance().getSharedPreferences().getString("PASSWORD","");
                    String url = "http://www.pay-portal.example/MapSystem/MapWap/index.jsp?url=PayReNew.html" +
                            URLEncoder.encode("?token="+ RegulatoryContext.getInstance().getCurrentUser().getToken() + "&psw=" + psw);
                    intent.putExtra("url",url);
                    intent.putExtra("isShowTitle",false);
                    startActivity(intent);
                }
            });

            dialog.setCancelable(false);
        }
        dialog.setContentView(view);

    }

    /**
     * Stores each new unread total in countMsg.
     */
    public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
        @Override
        public void onMessageIncreased(int count) {
            LogUtils.e("mylog", "count:" + count);
            countMsg = count;
            getSupportFragmentManager().findFragmentByTag("tab_one");
        }
    };

    @Override
    public void onResume(){
        super.onResume();
        // Location updates are started again on every resume.
        RegulatoryContext.getInstance().getApplication().startLocationMethod();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        if(mBroadcastReciver != null) {
            unregisterReceiver(mBroadcastReciver);
        }
    }

    private class ReceiveMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the action_receive_rong_message_1 action passes this check; the demo action is
            // ignored.
            if(!action.equals(ACTION_DMEO_RECEIVE_MESSAGE) && action.equals("action_receive_rong_message_1")){
                getSupportFragmentManager().findFragmentByTag("tab_one");
            }

        }
    }

    /**
     * Shows the loading dialog and connects with the push token. The dialog is dismissed on every
     * callback outcome and on a thrown exception. The conversation parameter holds the showType
     * parsed in onCreate.
     */
    private void reconnect(final String token,final String conversation, final String conversationType, final String targetId){
        mDialog.show();
        try{
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.e("mylog", "--onTokenIncorrect---");
                    mDialog.dismiss();
                }

                @Override
                public void onSuccess(String userId) {
                    Log.e("mylog", "---onSuccess--userId:" + userId);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                    // Opens the chat screen with the type and target taken from the push URI.
                    if(conversation.equals("conversation")){
                        Intent intent = new Intent(TornevelEnterpriseMainActivity.this, DemoActivity.class);
                        intent.putExtra("DEMO_COVERSATION", conversation);
                        intent.putExtra("DEMO_COVERSATIONTYPE", conversationType);
                        intent.putExtra("DEMO_TARGETID", targetId);
                        startActivity(intent);
                    }
                }
                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.e("mylog", "onError--e:" + e);
                    mDialog.dismiss();
                }
            });
        }catch(Exception e){
            mDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        exitBy2Click(); //调用双击退出函数
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // The first press opens a two-second window. A second press inside it clears the webcache
        // directory and moves the task to the back without finishing the activity.
        if (isExit == false ) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // A one-shot timer resets the flag and then cancels itself, which ends its thread.
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            //清理缓存
            String cachePath = RegulatoryContext.getInstance().getFileSysDir("webcache");
            HelpUtils.deleteFile(new File(cachePath));

            moveTaskToBack(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent.
        setIntent(intent);
        String s = intent.getStringExtra("from");
        // Logout runs only when the "from" extra is the reset-password activity's class name. The
        // tags set in onCreate are removed using the same four- and six-character prefixes.
        if(TornevelResetPasswordActivity.class.getName().equals(s)){
            if(!TextUtils.isEmpty(user.getStepCode()) && user.getStepCode().length()>=4){
                XGPushManager.deleteTag(getApplication(), user.getStepCode().substring(0,4));
                if(user.getStepCode().length()>=6){
                    XGPushManager.deleteTag(getApplication(), user.getStepCode().substring(0,6));
                }
            }
            // Push and chat are torn down before the login screen starts and this activity
            // finishes.
            XGPushManager.unregisterPush(this);
            RongIM.getInstance().disconnect();
            Intent intent1 = new Intent(this,TornevelLoginActivity.class);
            startActivity(intent1);
            finish();
        }
    }
}
