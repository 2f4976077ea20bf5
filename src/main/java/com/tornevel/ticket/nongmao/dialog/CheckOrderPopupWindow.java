/*
 * Full-screen popup where the user picks a check result and, for a rejection, types a reason, then
 * hands the choice to the caller's refreshUI. Tapping the reason field opens a
 * CheckOrderReasonPopWindow anchored on the activity's menu view; its pick fills the field and
 * shows the text box only for 驳回. The sure button validates the input, calls refreshUI and closes,
 * while cancel and taps on the backdrop close without calling it.
 */
package com.tornevel.ticket.nongmao.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.PopupwindowCheckOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

public class CheckOrderPopupWindow extends PopupWindow implements View.OnClickListener {

    private PopupwindowCheckOrderBinding binding;
    private BaseActivity activity;
    private PopupWindowRefreshUI refreshUI;
    private CheckOrderReasonPopWindow corpw;

    public CheckOrderPopupWindow(Activity activity,PopupWindowRefreshUI refreshUI,String title){
        // The cast requires a BaseActivity, whose getMenu view anchors the option list; any other
        // Activity throws ClassCastException here.
        this.activity = (BaseActivity)activity;
        this.refreshUI = refreshUI;
        binding = PopupwindowCheckOrderBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        // A null or empty title keeps the layout's own text.
        if(!TextUtils.isEmpty(title))
            binding.title.setText(title);
        binding.btnSure.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.deleteBtn.setOnClickListener(this);

        // The root fills the screen, so a tap not handled by an inner view closes the popup.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on first tap and reused, so later taps reopen the same option list.
                if(corpw==null){
                    corpw = new CheckOrderReasonPopWindow(CheckOrderPopupWindow.this.activity,null,new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... params) {
                            if(params.length>0){
                                Dictionary dictionary = (Dictionary)params[0];
                                // The field shows the option's key and keeps its value as the tag;
                                // the two options use the same text for both.
                                binding.reason.setText(dictionary.getKey());
                                binding.reason.setTag(dictionary.getValue());
                                if("驳回".equals(dictionary.getValue()))
                                    binding.content.setVisibility(View.VISIBLE);
                                else
                                    binding.content.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                corpw.showPopupWindow(CheckOrderPopupWindow.this.activity.getMenu());
            }
        });

        // Replaces the listener set to this above, since a view keeps one click listener; cancel
        // therefore runs this handler.
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = binding.reason.getText().toString();
                // Nothing chosen yet: prompts the user to pick a state and keeps the popup open.
                if(TextUtils.isEmpty(reason)){
                    WinToast.toast(activity,"请选择核验状态");
                    return;
                }
                // With no refreshUI the button neither reports nor closes.
                if(refreshUI!=null){
                    // A rejection needs typed text and sends (reason, text); a pass sends only
                    // (reason).
                    if("驳回".equals(reason)){
                        if(TextUtils.isEmpty(binding.content.getText().toString()))
                            WinToast.toast(activity,"请输入驳回原因");
                        else {
                            refreshUI.refreshViewUI(reason,binding.content.getText().toString());
                            dismiss();
                        }
                    }else {
                        refreshUI.refreshViewUI(reason);
                        dismiss();
                    }
                }
            }
        });
    }
    /**
     * Toggles: shows when hidden, closes when already shown; focusable is set so the text box can
     * take keyboard input.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            setFocusable(true);
            // Placed at offset 0,0 from the top-left; with MATCH_PARENT width and height it covers
            // the parent's window.
            showAtLocation(parent, Gravity.TOP|Gravity.LEFT,0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int i=v.getId();
        if(i==R.id.btn_cancel){
            dismiss();
        } else if(i==R.id.btn_sure){
            dismiss();
        } else if(i==R.id.delete_btn){
            dismiss();
        }
    }
}
