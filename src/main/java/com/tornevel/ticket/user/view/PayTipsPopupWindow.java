/*
 * Shows a full-screen reminder popup with a close button and a pay button, whose text is a
 * formatted string carrying a days-remaining value. The constructor inflates and sizes the window
 * and wires the handlers. showPopupWindow fills in the text and opens or closes the window.
 * onClick either just dismisses, or dismisses and opens the payment screen. The Activity passed in
 * supplies the string resources and is the context for starting that screen.
 */
package com.tornevel.ticket.user.view;

import android.app.Activity;
import android.content.Intent;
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
import com.tornevel.ticket.common.activity.TornevelPayActivity;

public class PayTipsPopupWindow extends PopupWindow implements OnClickListener {

    private Activity activity;
    private View conentView;
    private LayoutInflater mLayoutInflater;
    private TextView close, pay, show_tips;

    public PayTipsPopupWindow(Activity activity) {
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        conentView = mLayoutInflater.inflate(R.layout.popupwindow_pay_tips, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        close = (TextView) conentView.findViewById(R.id.close);
        pay = (TextView) conentView.findViewById(R.id.pay);
        show_tips = (TextView) conentView.findViewById(R.id.show_tips);
        close.setOnClickListener(this);
        pay.setOnClickListener(this);
        conentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PayTipsPopupWindow.this.dismiss();
            }
        });
    }

    public void showPopupWindow(View parent, String days_remaining) {
        if (!TextUtils.isEmpty(days_remaining)) {
            // The value is the single argument passed to the show_pay_tips format resource, so it
            // appears wherever that resource puts its placeholder.
            String message = String.format(activity.getResources().getString(R.string.show_pay_tips), days_remaining);
            show_tips.setText(message);

            // If the popup is already visible, this call hides it, so repeated calls alternate
            // between showing and hiding.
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
        if (id == R.id.close) {
            this.dismiss();
        } else if (id == R.id.pay) {
            // The popup is dismissed first so it does not stay over this activity while the
            // payment screen opens.
            this.dismiss();
            Intent intent = new Intent();
            intent.setClass(activity, TornevelPayActivity.class);
            // The payment screen is configured with a fixed title and with "0" for both type and
            // payType.
            intent.putExtra("title", "票证通年费");
            intent.putExtra("type", "0");
            intent.putExtra("payType", "0");

            activity.startActivity(intent);
        }
    }
}
