/*
 * Collects a cancellation reason in a full-screen popup and hands it to the caller's
 * PopupWindowRefreshUI. Tapping the reason field opens a CancelOrderReasonPopWindow, whose choice
 * is written back into that field; picking "其他" reveals the free-text content field. Confirm then
 * checks the input and passes either the chosen reason or the typed text to the listener before
 * dismissing, while the backdrop, cancel and delete only dismiss.
 */
package com.tornevel.ticket.work.dialog;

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
import com.tornevel.ticket.databinding.PopupwindowCancleOrderBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

public class CancelOrderPopupWindow extends PopupWindow implements View.OnClickListener{
    private BaseActivity activity;
    private PopupWindowRefreshUI refreshUI;
    private PopupwindowCancleOrderBinding binding;
    private CancelOrderReasonPopWindow corpw;
    public CancelOrderPopupWindow(Activity activity, PopupWindowRefreshUI listener) {
        // The activity must be a BaseActivity, because the cast fails otherwise and its getMenu()
        // view anchors the reason popup.
        this.activity=(BaseActivity) activity;
        this.refreshUI=listener;
        binding=PopupwindowCancleOrderBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        binding.btnSure.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.deleteBtn.setOnClickListener(this);
        // Taps on the root itself close the popup; the buttons and fields inside consume their own
        // taps first.
        binding.getRoot().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                dismiss();
            }
        });

        binding.reason.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // The reason popup is built on the first tap and reused afterwards.
                if(corpw==null){
                    corpw = new CancelOrderReasonPopWindow(CancelOrderPopupWindow.this.activity, null, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... params) {
                            // Only the first parameter is read, as a Dictionary: its key is shown
                            // and its value is kept as the tag. The check uses the value, and in
                            // CancelOrderReasonPopWindow key and value match, so "其他" shows the
                            // content field and any other reason hides it.
                            if(params.length>0){
                                Dictionary dt=(Dictionary) params[0];
                                binding.reason.setText(dt.getKey());
                                binding.reason.setTag(dt.getValue());
                                if("其他".equals(dt.getValue())){
                                    binding.content.setVisibility(View.VISIBLE);
                                }else{
                                    binding.content.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
                corpw.showPopupWindow(CancelOrderPopupWindow.this.activity.getMenu());
            }
        });

        // Replaces the listener set above with one that only dismisses; the confirm button below
        // is replaced the same way.
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown reason text decides the outcome. For example, "订单退货" sends "订单退货", and
                // "其他" with typed text "x" sends "x"; an empty reason or empty typed text only
                // shows a toast and keeps the popup open.
                String value=binding.reason.getText().toString();
                if(TextUtils.isEmpty(value)){
                    WinToast.toast(activity,"请选择原因");
                }else{
                    // Without a listener, confirm neither reports nor dismisses.
                    if(refreshUI!=null){
                        if("其他".equals(value)){
                            if(TextUtils.isEmpty(binding.content.getText().toString())){
                                WinToast.toast(activity,"请输入作废原因");
                            }else{
                                refreshUI.refreshViewUI(binding.content.getText().toString());
                                dismiss();
                            }
                        }else{
                            refreshUI.refreshViewUI(value);
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts as a toggle: the first call shows the popup at the top-left with no offset, and a call
     * while it is showing dismisses it. It is made focusable first so the text field can take
     * keyboard input.
     */
    public void showPopupWindow(View view){
        if(!this.isShowing()){
            setFocusable(true);
            showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, 0);
        }else{
            dismiss();
        }
    }

    /**
     * Only the delete button reaches this handler, because cancel and confirm were given their own
     * listeners in the constructor.
     */
    @Override
    public void onClick(View view){
        int id=view.getId();
        if(id==R.id.btn_cancel){
            dismiss();
        }else if(id==R.id.btn_sure){
            dismiss();
        }else if(id==R.id.delete_btn){
            dismiss();
        }
    }
}
