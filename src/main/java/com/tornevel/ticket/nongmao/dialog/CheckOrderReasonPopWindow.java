/*
 * Supplies the two check states, pass (通过) and reject (驳回), to the shared radio-list popup, each
 * as a Dictionary whose key and value hold the same text.
 */
package com.tornevel.ticket.nongmao.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;

//核验状态选择弹窗
public class CheckOrderReasonPopWindow extends RadioPopupWindow<Dictionary> {

    public CheckOrderReasonPopWindow(AppCompatActivity activity, Dictionary startModel, PopupWindowRefreshUI refreshUI) {
        super(activity,refreshUI,startModel,Dictionary.class,"key","value");
    }

    /**
     * Appends both options to the inherited list, then redraws it.
     */
    @Override
    public void refreshData() {
        Dictionary dictionary = new Dictionary();
        dictionary.setKey("通过");
        dictionary.setValue("通过");
        list.add(dictionary);

        dictionary = new Dictionary();
        dictionary.setKey("驳回");
        dictionary.setValue("驳回");
        list.add(dictionary);
        refreshUI();
    }
}
