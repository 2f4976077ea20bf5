/*
 * Shows the contacts passed to setData as a radio list. Before drawing, it overwrites each
 * contact's name with its contact person and phone joined by a slash.
 */
package com.tornevel.ticket.work.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;
import com.tornevel.ticket.work.bean.Contact;

import java.util.List;

public class ChooseCustomerPopupWindow extends RadioPopupWindow<Contact> {
    private List<Contact> data;
    public ChooseCustomerPopupWindow(AppCompatActivity activity, PopupWindowRefreshUI listener){
        super(activity, listener, null, Contact.class, "name", "compContactTel");
    }

    /**
     * Must be called before refreshData, which reads this list.
     */
    public void setData(List<Contact> data){
        this.data=data;
    }

    @Override
    public void refreshData() {
        this.list.addAll(data);
        // Every entry in the list is renamed. For example, contact "A" with phone "138" is
        // displayed as "A/138".
        for(Contact item:list){
            item.setName(item.getCompContact()+"/"+item.getCompContactTel());
        }
        refreshUI();
    }
}
