/*
 * Single-choice popup for the storage method, with four fixed Dictionary entries whose key and
 * value are the same text. refreshData appends them to the inherited list and then calls
 * refreshUI, without any network request.
 */
package com.tornevel.ticket.canyin.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

/**
 *    储存方式选择
 */
public class LiuYangPopupWindow extends RadioPopupWindow {

    public LiuYangPopupWindow(AppCompatActivity activity, Dictionary item, PopupWindowRefreshUI selfInterface) {
        super(activity, selfInterface, item, Dictionary.class,"key","value");
    }


    @Override
    public void refreshData() {
        // The entries appear in the order they are added, and the list is not cleared first.
        Dictionary t1 = new Dictionary();
        t1.setKey("冷藏储存（0~8度）");
        t1.setValue("冷藏储存（0~8度）");
        list.add(t1);

        Dictionary t2 = new Dictionary();
        t2.setKey("冷藏储存（-18度以下）");
        t2.setValue("冷藏储存（-18度以下）");
        list.add(t2);

        Dictionary t3 = new Dictionary();
        t3.setKey("常温储存");
        t3.setValue("常温储存");
        list.add(t3);

        Dictionary t4 = new Dictionary();
        t4.setKey("其他");
        t4.setValue("其他");
        list.add(t4);

        refreshUI();

    }

}
