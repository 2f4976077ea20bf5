/*
 * Dispatches each LiveDataResult, such as those HttpResultCallback posts, to UI actions on the
 * Activity it was built with: HTTP outcomes by their TAG, loading-dialog show and dismiss, or
 * toasts. Subclasses override onHttpChanged to handle successful responses, told apart by msgFlag,
 * and onOtherChanged for payloads of any other type; both do nothing by default.
 */
package com.tornevel.ticket.common.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.my.activity.LoginActivity;

public class BaseObserver implements Observer<LiveDataResult> {

    private Activity context;

    public BaseObserver(Activity context) {
        this.context = context;
    }

    @Override
    public void onChanged(LiveDataResult liveDataResult) {
        String msgFlag = liveDataResult.getMsgFlag();
        Object obj = liveDataResult.getObj();
        if (obj instanceof HttpDataResult) {
            HttpDataResult httpDataResult = (HttpDataResult) obj;
            // TAG 0 is passed on, TAG 2 opens LoginActivity, and any other TAG toasts its
            // errorMsg; e.g. a response with status "5" arrives as TAG 1 and shows the server's
            // errorMsg.
            if (httpDataResult.getTAG() == 0) {
                onHttpChanged(msgFlag, (HttpDataResult) obj);
            } else if (httpDataResult.getTAG() == 2) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                WinToast.toast(context, httpDataResult.getErrorMsg());
            }
        } else if (obj instanceof LoadingDataResult) {
            LoadingDataResult loadingDataResult = (LoadingDataResult) obj;
            // Type 1 shows and type 2 dismisses the dialog; any other type is ignored.
            if (loadingDataResult.getType() == 1) {
                LoadingDialog.showProgressDialog(context, "加载中");
            } else if (loadingDataResult.getType() == 2) {
                LoadingDialog.dismissProgressDialog();
            }
        } else if (obj instanceof ToastDataResult) {
            ToastDataResult toastDataResult = (ToastDataResult) obj;
            String msg = toastDataResult.getMsg();
            // A null or empty msg falls back to the string resource, so each ToastDataResult needs
            // one of the two.
            if (TextUtils.isEmpty(msg)) {
                WinToast.toast(context, context.getResources().getString(toastDataResult.getResourceId()));
            } else {
                WinToast.toast(context, msg);
            }
        } else {
            onOtherChanged(liveDataResult);
        }
    }

    public void onHttpChanged(String msgFlag, HttpDataResult httpDataResult) {

    }

    public void onOtherChanged(LiveDataResult liveDataResult) {

    }
}
