/*
 * Offers three status filters to the radio popup base class: "全部" with an empty value, "待确认" with
 * value "0" and "已确认" with value "1". The caller's listener receives whichever Dictionary is
 * picked.
 */
package com.tornevel.ticket.work.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class ChuKuManagerPopWindow extends RadioPopupWindow<Dictionary> {
    public ChuKuManagerPopWindow(AppCompatActivity activity, Dictionary data, PopupWindowRefreshUI listener){
        super(activity, listener, data, Dictionary.class, "key", "value");
    }

    @Override
    public void refreshData() {
        // The first option carries an empty string as its value.
        Dictionary all=new Dictionary();
        all.setKey("全部");
        all.setValue("");
        list.add(all);

        Dictionary weiRuZhang=new Dictionary();
        weiRuZhang.setKey("待确认");
        weiRuZhang.setValue("0");
        list.add(weiRuZhang);

        Dictionary ruZhang=new Dictionary();
        ruZhang.setKey("已确认");
        ruZhang.setValue("1");
        list.add(ruZhang);

        refreshUI();
    }
}
