/*
 * Full-screen popup offering three choices: tapping the type1, type2 or type3 row reports 1, 2 or
 * 3 to the PopupWindowRefreshUI callback given at construction and then closes the popup. The
 * constructor inflates the layout, stretches the window over the screen and attaches every
 * listener, so showPopupWindow only has to toggle visibility. Tapping the close icon or the
 * background of the content view dismisses the popup without notifying the callback.
 */
package com.tornevel.ticket.work.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;

public class AddCustomerPopupWindow extends PopupWindow implements View.OnClickListener{
    private Activity activity;
    private View conentView;
    private PopupWindowRefreshUI refresh;
    private LayoutInflater mLayoutInflater;

    private LinearLayout type1,type2,type3;
    private ImageView close;

    public AddCustomerPopupWindow(Activity activity,PopupWindowRefreshUI refresh) {
        this.activity=activity;
        this.refresh=refresh;
        mLayoutInflater= LayoutInflater.from(activity);
        conentView =  mLayoutInflater.inflate(R.layout.popupwindow_add_customer,null);
        setContentView(conentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A non-null background lets PopupWindow handle back-key and outside-touch dismissal on
        // platform versions that need one.
        setBackgroundDrawable(new BitmapDrawable());
        type1= (LinearLayout) conentView.findViewById(R.id.type1);
        type2= (LinearLayout) conentView.findViewById(R.id.type2);
        type3= (LinearLayout) conentView.findViewById(R.id.type3);
        close= (ImageView) conentView.findViewById(R.id.close);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clicks on the root layout dismiss the popup, while the rows and the close icon handle
        // their own clicks first.
        conentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Acts as a toggle: a second call while the popup is visible hides it instead of showing it
     * again.
     */
    public void showPopupWindow(View parent){
        if(!isShowing()){
            // Made focusable before showing so the popup receives key events such as back.
            setFocusable(true);
            // TOP|LEFT with offsets 0,0 places the full-screen window at the origin of the
            // parent's window.
            showAtLocation(parent, Gravity.TOP|Gravity.LEFT,0, 0);
        }else{
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each row maps to a fixed code (type1 to 1, type2 to 2, type3 to 3). The callback is
        // optional, and the popup is dismissed whether or not it is set. Other ids fall through
        // with no action.
        switch (v.getId()){
            case R.id.type1:
                if(refresh!=null){
                    refresh.refreshViewUI(1);
                }
                dismiss();
                break;
            case R.id.type2:
                if(refresh!=null){
                    refresh.refreshViewUI(2);
                }
                dismiss();
                break;
            case R.id.type3:
                if(refresh!=null){
                    refresh.refreshViewUI(3);
                }
                dismiss();
                break;
        }
    }
}
