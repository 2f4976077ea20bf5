/*
 * A full-screen message popup with sure and cancel buttons and a close icon. A tap on the
 * background or on any of the three controls closes it. Callers can hide the button row, or
 * replace the two buttons' listeners with their own.
 */
package com.tornevel.ticket.common.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tornevel.ticket.R;
import com.tornevel.ticket.databinding.PopupwindowTipsBinding;

public class TipsPopupWindow extends PopupWindow implements View.OnClickListener {

    private PopupwindowTipsBinding popupwindowTipsBinding;

    private Activity activity;

    public TipsPopupWindow(Activity activity) {
        this.activity = activity;
        popupwindowTipsBinding = PopupwindowTipsBinding.inflate(LayoutInflater.from(activity));

        setContentView(popupwindowTipsBinding.getRoot());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        // These three clicks are routed to `onClick`, which only dismisses. The sure and cancel
        // buttons lose this routing once the four-argument show replaces their listeners.
        popupwindowTipsBinding.btnSure.setOnClickListener(this);
        popupwindowTipsBinding.btnCancel.setOnClickListener(this);
        popupwindowTipsBinding.deleteBtn.setOnClickListener(this);

        // A tap anywhere on the background outside the controls closes the popup.
        popupwindowTipsBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Hides the row with the sure and cancel buttons, leaving only the message and the close icon.
     */
    public void setIsShowBtn(boolean isShow) {
        if (isShow) {
            popupwindowTipsBinding.btnLayout.setVisibility(View.VISIBLE);
        } else {
            popupwindowTipsBinding.btnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent, String showString) {
        // An empty or null message does nothing: the popup is neither shown nor closed.
        if (!TextUtils.isEmpty(showString)) {
            popupwindowTipsBinding.showTips.setText(showString);
            // A second call while the popup is open closes it. The new text is still set, but it
            // is not shown.
            if (!this.isShowing()) {
                setFocusable(true);
                // Placed at the window's top-left corner with no offset; together with the
                // match-parent size this covers the screen.
                this.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * The passed listeners replace the default close-on-click for the sure and cancel buttons, so
     * they must dismiss the popup themselves. They also stay in place for later calls of the
     * two-argument show.
     */
    public void showPopupWindow(View parent, String showString, View.OnClickListener sureClick,
                                View.OnClickListener cancelClick) {
        popupwindowTipsBinding.btnSure.setOnClickListener(sureClick);
        popupwindowTipsBinding.btnCancel.setOnClickListener(cancelClick);
        showPopupWindow(parent, showString);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_sure) {
            dismiss();
        } else if (id == R.id.delete_btn) {
            dismiss();
        }
    }

}
