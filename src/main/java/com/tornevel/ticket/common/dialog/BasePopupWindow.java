package com.tornevel.ticket.common.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's popup windows: showPopupWindow(parent, runnable) hides the keyboard first and
 * shows the window (the runnable) 200 ms later, once the keyboard has closed.
 */
public class BasePopupWindow extends PopupWindow {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Context baseContext;
    /** The screen the window belongs to (null when it was made with another kind of context). */
    protected AppCompatActivity context;

    public BasePopupWindow(Context context) {
        super(context);
        this.baseContext = context;
        if (context instanceof AppCompatActivity) {
            this.context = (AppCompatActivity) context;
        }
    }

    /**
     * Toggle: shows the window below parent, or closes it when it is open.
     */
    public void showPopupWindow(final View parent) {
        if (!this.isShowing()) {
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run() {
                    setFocusable(true);
                    showAsDropDown(parent, 0, 5);
                }
            });
        } else {
            this.dismiss();
        }
    }

    public void showPopupWindow(final View mView, Runnable runnable) {
        InputMethodManager inputMethodManager = (InputMethodManager) baseContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
        HANDLER.postDelayed(runnable, 200);
    }
}
