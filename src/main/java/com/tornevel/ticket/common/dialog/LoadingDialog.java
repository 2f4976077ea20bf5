/*
 * Keeps one shared loading dialog in a static field and plays a frame animation while it is
 * visible. Each showProgressDialog overload reuses that dialog when it was built for the same
 * Context, and otherwise dismisses it and builds a new one. The overload then sets cancelability
 * and shows the dialog. dismissProgressDialog closes the dialog and clears the field. show and
 * dismiss start and stop the animation, so it only runs while the dialog is on screen.
 */
package com.tornevel.ticket.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;

public class LoadingDialog extends Dialog {
    private ImageView animation_IV;
    /**
     * Single instance shared by every caller; it holds the Context it was built with until the
     * field is cleared.
     */
    private static LoadingDialog dialog;
    private TextView title;

    private AnimationDrawable ad;

    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.ui_dialog_loading);
        animation_IV = (ImageView) findViewById(R.id.animation_IV);
        title = (TextView) findViewById(R.id.title);

        // The cast requires the layout's image to carry an animation drawable, or the constructor
        // throws ClassCastException.
        ad = (AnimationDrawable) animation_IV.getDrawable();
    }

    public static LoadingDialog showProgressDialog(Context context) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        // This is an identity check. A dialog built for a different Context is replaced by one for
        // the caller's Context, even if the old one was hidden and therefore not cleared.
        if (dialog.getContext() != context) {
            dismissProgressDialog();
            dialog = new LoadingDialog(context);
        }
        dialog.setCancelable(false);//进度对话框，屏蔽返回键，只能通过程序逻辑关闭对话框
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showProgressDialog(Context context, String title) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        if (dialog.getContext() != context) {
            dismissProgressDialog();
            dialog = new LoadingDialog(context);
        }

        // Only this overload sets the title. A reused dialog keeps the last title it was given
        // when it is later shown through the other overloads.
        dialog.setTitle(title);
        dialog.setCancelable(false);//进度对话框，屏蔽返回键，只能通过程序逻辑关闭对话框
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showProgressDialog(Context context, boolean cancelable) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        if (dialog.getContext() != context) {
            dismissProgressDialog();
            dialog = new LoadingDialog(context);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog() {
        if (dialog == null) {
            return;
        }
        // Only a visible dialog is dismissed and cleared. A hidden one stays in the field and is
        // reused by the next show call with the same Context. If dismiss throws, the exception is
        // swallowed and the field keeps the dialog.
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The animation starts after the window is shown and stops after it is dismissed.
        ad.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ad.stop();
    }
}
