/*
 * Supplies three fixed cancellation reasons to the radio popup base class, and each reason uses
 * the same text as key and value. "其他" is added last, and CancelOrderPopupWindow checks for that
 * text to show its free-text field.
 */
package com.tornevel.ticket.work.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

public class CancelOrderReasonPopWindow extends RadioPopupWindow<Dictionary> {
    public CancelOrderReasonPopWindow(AppCompatActivity activity, Dictionary data, PopupWindowRefreshUI listener){
        super(activity, listener, data, Dictionary.class, "key", "value");
    }

    /**
     * Appends to the inherited list and then asks the base class to redraw it.
     */
    @Override
    public void refreshData() {
        Dictionary all=new Dictionary();
        all.setKey("订单填写错误");
        all.setValue("订单填写错误");
        list.add(all);

        Dictionary weiRuZhang=new Dictionary();
        weiRuZhang.setKey("订单退货");
        weiRuZhang.setValue("订单退货");
        list.add(weiRuZhang);

        Dictionary other=new Dictionary();
        other.setKey("其他");
        other.setValue("其他");
        list.add(other);
        refreshUI();
    }
}
