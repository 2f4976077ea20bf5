/*
 * Shows a full-screen popup with a title and a single text field. Confirming dismisses it and
 * hands the typed text to the optional callback. The close button or a tap on the background only
 * dismisses it.
 */
package com.tornevel.ticket.common.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.databinding.PopupwindowInputBinding;

/**
 * 单行输入的弹窗
 */
public class InputPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * View binding inflated in the constructor; every listener and getInputView reach the widgets
     * through it.
     */
    private PopupwindowInputBinding popupwindowInputBinding;

    private PopupWindowRefreshUI refreshUI;

    public InputPopupWindow(AppCompatActivity mActivity, String title, String hintMsg, PopupWindowRefreshUI refreshUI) {
        super(mActivity);

        this.refreshUI = refreshUI;
        //将xml文件转换成视图对象
        popupwindowInputBinding = PopupwindowInputBinding.inflate(LayoutInflater.from(mActivity));

        setContentView(popupwindowInputBinding.getRoot());
        // -1 is MATCH_PARENT, so the root fills the screen and taps outside the inner widgets land
        // on the root's click listener below.
        setWidth(-1);
        setHeight(-1);

        setBackgroundDrawable(new BitmapDrawable());

        popupwindowInputBinding.titleText.setText(title);
        popupwindowInputBinding.msgInput.setHint(hintMsg);

        popupwindowInputBinding.btnSure.setOnClickListener(this);
        popupwindowInputBinding.deleteBtn.setOnClickListener(this);
        popupwindowInputBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * Exposes the field so a caller can preset its text or input settings before the popup is
     * shown.
     */
    public TextView getInputView() {
        return popupwindowInputBinding.msgInput;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_sure) {
            // The popup is dismissed first and the field is read afterwards; toString turns an
            // empty field into "" rather than null.
            this.dismiss();
            if (refreshUI != null) {
                refreshUI.refreshViewUI(popupwindowInputBinding.msgInput.getText().toString());
            }
        } else if (id == R.id.delete_btn) {
            this.dismiss();
        }
    }

}
