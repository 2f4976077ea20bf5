/*
 * Shows a full-screen popup over the start activity, turning two ranges of its tip text into
 * coloured, tappable links that each open WebDetailActivity with a title and a URL. Both
 * constructors run init, which builds the view once and wires the buttons. Declining dismisses the
 * popup and finishes the activity. Accepting stores the first-enter flag as false and then hands
 * control to the activity's checkLogin. showPopupWindow works as a toggle: it shows the popup
 * centred when hidden and dismisses it when visible.
 */
package com.tornevel.ticket.main.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.BasePopupWindow;
import com.tornevel.ticket.main.activity.AppStartActivity;

public class XieYiPopupWindow extends BasePopupWindow {

    /**
     * The host must be an AppStartActivity, because both constructors cast to it; passing any
     * other activity fails with ClassCastException at construction.
     */
    private AppStartActivity mActivity;
    private LayoutInflater mLayoutInflater;


    TextView btn_no, btn_yes;
    TextView tips;


    public XieYiPopupWindow(AppCompatActivity activity, PopupWindowRefreshUI refreshUI) {
        super(activity);
        this.mActivity = (AppStartActivity) activity;
        init();
    }

    public XieYiPopupWindow(AppCompatActivity activity) {
        super(activity);
        this.mActivity = (AppStartActivity) activity;
        init();
    }

    private void init() {
        mLayoutInflater = LayoutInflater.from(mActivity);
        // The layout is inflated without a parent, so the size of the popup comes from the
        // setWidth and setHeight calls below.
        LinearLayout mRootView = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_xie_yi, null);
        btn_no = (TextView) mRootView.findViewById(R.id.btn_no);
        btn_yes = (TextView) mRootView.findViewById(R.id.btn_yes);
        tips = (TextView) mRootView.findViewById(R.id.tips);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mActivity.finish();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The flag is saved before checkLogin runs, so it already reads false when
                // checkLogin takes over.
                Preferences.saveFirstEnter(false);
                mActivity.checkLogin();
            }
        });

        // The builder starts from the layout's own tip text, so the spans below index into that
        // text. The text must contain "《" and be at least start + 17 characters long, or setSpan
        // throws.
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(tips.getText().toString());

        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(mActivity, WebDetailActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://www.app-provider.example/agreement.html");
                mActivity.startActivity(intent);
            }
        };

        // The first link covers 8 characters starting at the first "《". For example, with "《" at
        // index 10 it covers 10 to 17; the second link starts one character after that end and
        // covers 19 to 26, leaving index 18 plain.
        int start = tips.getText().toString().indexOf("《");
        int end = start + 8;
        spanStr.setSpan(userAgreement, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#448BFE")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(mActivity, WebDetailActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://www.app-provider.example/privacy.html");
                mActivity.startActivity(intent);
            }
        };
        spanStr.setSpan(privacy, start + 9, start + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#448BFE")), start + 9, start + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
        // colours still show but touches do nothing.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(spanStr);
    }

    @Override
    public void showPopupWindow(View parent) {
        // Calling this while the popup is visible dismisses it, so a second call in a row hides it
        // again.
        if (!this.isShowing()) {
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run() {
                    // Focus is enabled before showAtLocation so that it takes effect for this
                    // display.
                    XieYiPopupWindow.this.setFocusable(true);
                    XieYiPopupWindow.this.showAtLocation(parent, Gravity.CENTER, 0, 0);
                }
            });
        } else {
            this.dismiss();
        }
    }
}
