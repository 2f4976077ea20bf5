/*
 * Drop-down popup that lists contacts, showing each contact person with a phone number, and hands
 * the tapped Contact to the PopupWindowRefreshUI callback. showPopupWindow copies a non-empty list
 * into the popup's own list, rebuilds the rows, then toggles visibility. The callback hears
 * onShowView when the popup opens and onDismissView whenever it closes, whatever the cause. Each
 * row carries its Contact as the view tag, so the click handler reads the contact from the tapped
 * view.
 */
package com.tornevel.ticket.work.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.bean.Contact;

import java.util.ArrayList;
import java.util.List;

public class ChooseCustomerPopupWindow extends PopupWindow {
    private TornevelBaseActivity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * Owned copy of the contacts. It is replaced only by a non-empty list, so a null or empty
     * argument keeps the previous rows.
     */
    private List<Contact> list = new ArrayList<Contact>();

    private LinearLayout conentView;
    private PopupWindowRefreshUI refresh;

    public ChooseCustomerPopupWindow(Activity activity,PopupWindowRefreshUI refresh) {
        // The activity must be an TornevelBaseActivity, or this cast throws.
        this.mActivity=(TornevelBaseActivity) activity;
        mLayoutInflater= LayoutInflater.from(mActivity);
        this.refresh=refresh;
        // The inflated root becomes the window content, while the rows go into its content_layout
        // child.
        View v= (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_choose_customer,null);
        conentView= (LinearLayout) v.findViewById(R.id.content_layout);
        setContentView(v);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        // Registered once here, so dismissals from row taps, the toggle and outside touches all
        // reach onDismissView.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(ChooseCustomerPopupWindow.this.refresh!=null){
                    ChooseCustomerPopupWindow.this.refresh.onDismissView();
                }
            }
        });
    }

    public void showPopupWindow(View parent,List<Contact> list){
        // Rows are rebuilt before the show/hide decision, so calling this on a visible popup
        // updates the rows and then dismisses it.
        if(list!=null&&list.size()>0) {
            this.list.clear();
            this.list.addAll(list);
            refreshUI();
        }
        if(!isShowing()){
            setFocusable(true);
            // Placed 5 pixels below the anchor view, aligned to its left edge.
            showAsDropDown(parent,0,5);
            if(refresh!=null){
                refresh.onShowView();
            }
        }else{
            dismiss();
        }
    }

    private void refreshUI(){
        // Clearing first keeps each rebuild from appending duplicates of the existing rows.
        conentView.removeAllViews();
        int size = list.size();
        for(int i=0;i<size;i++){
            final Contact contact=list.get(i);
            // Inflated with the container as parent but not attached, so its layout params apply.
            // It is added at the end of the loop body.
            View item_layout= LayoutInflater.from(mActivity).inflate(R.layout.item_customer_address_book2,conentView,false);
            TextView personView= (TextView) item_layout.findViewById(R.id.comp_person);
            TextView telView= (TextView) item_layout.findViewById(R.id.comp_tel);
            personView.setText(contact.getCompContact());
            telView.setText(contact.getCompContactTel());
            item_layout.setTag(contact);
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rows are rebuilt and the callback gets the Contact before dismiss runs,
                    // so refreshViewUI always precedes onDismissView.
                    Contact addObj= (Contact) v.getTag();
                    refreshUI();
                    if(refresh!=null){
                        refresh.refreshViewUI(addObj);
                    }
                    dismiss();
                }
            });
            conentView.addView(item_layout);
        }
    }
}
