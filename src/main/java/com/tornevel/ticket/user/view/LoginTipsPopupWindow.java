/*
 * Shows a full-screen popup with one message and a confirm button, given a login error text to
 * display. The constructor inflates and sizes the window and wires the dismiss handlers, and
 * showPopupWindow sets the message and then opens or closes the window.
 */
package com.tornevel.ticket.user.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;

public class LoginTipsPopupWindow extends PopupWindow implements OnClickListener {

    private Activity activity;
    private View conentView;
    private LayoutInflater mLayoutInflater;
    private TextView sure, show_tips;

    public LoginTipsPopupWindow(Activity activity) {
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        conentView = mLayoutInflater.inflate(R.layout.popupwindow_login_tips, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable lets the PopupWindow respond to outside touches and the
        // back key.
        setBackgroundDrawable(new BitmapDrawable());

        sure = (TextView) conentView.findViewById(R.id.sure);
        show_tips = (TextView) conentView.findViewById(R.id.show_tips);
        sure.setOnClickListener(this);
        // The content fills the whole screen, so this backdrop listener closes the popup on a tap
        // anywhere outside the inner widgets.
        conentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginTipsPopupWindow.this.dismiss();
            }
        });
    }

    public void showPopupWindow(View parent, String errorCode) {
        // A null or empty message does nothing. Otherwise a call made while the popup is showing
        // closes it, so repeated calls toggle it.
        if (!TextUtils.isEmpty(errorCode)) {
            show_tips.setText(errorCode);

            if (!this.isShowing()) {
                this.setFocusable(true);
                this.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sure) {
            this.dismiss();
        }
    }
}
