/*
 * Radio-choice popup offering three fixed equipment-type labels as Dictionary entries whose key
 * and value are equal. refreshData appends them to the inherited list and then asks the base class
 * to redraw.
 */
package com.tornevel.ticket.shengchan.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class SheBeiTypePopupWindow extends RadioPopupWindow<Dictionary> {

    public SheBeiTypePopupWindow(AppCompatActivity activity, Dictionary obj, PopupWindowRefreshUI popupWindowRefreshUI) {
        super(activity, popupWindowRefreshUI, obj, Dictionary.class, "key", "value");
    }

    @Override
    public void refreshData() {

        Dictionary d1 = new Dictionary();
        d1.setKey("生产设备");
        d1.setValue("生产设备");
        list.add(d1);

        Dictionary d2 = new Dictionary();
        d2.setKey("计量器具");
        d2.setValue("计量器具");
        list.add(d2);

        Dictionary d3 = new Dictionary();
        d3.setKey("其他设备");
        d3.setValue("其他设备");
        list.add(d3);

        // The redraw runs once, after all three entries are in the list.
        refreshUI();
    }
}
