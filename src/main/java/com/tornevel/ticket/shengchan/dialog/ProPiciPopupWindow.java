/*
 * Radio-choice popup over a caller-supplied list of ProPici batches, with no preselected object,
 * shown through the "batchNo" and "id" properties. setDatas stores the list and empties the shown
 * one. refreshData then copies the stored list in and redraws.
 */
package com.tornevel.ticket.shengchan.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;
import com.tornevel.ticket.shengchan.bean.ProPici;

import java.util.ArrayList;

public class ProPiciPopupWindow extends RadioPopupWindow<ProPici> {

    private ArrayList<ProPici> datas;

    public ProPiciPopupWindow(AppCompatActivity activity, PopupWindowRefreshUI popupWindowRefreshUI) {
        super(activity, popupWindowRefreshUI, null, ProPici.class, "batchNo", "id");
    }

    public void setDatas(ArrayList<ProPici> datas) {
        this.datas = datas;
        // Clearing here means the next refreshData shows only the new list, not leftovers from the
        // old one.
        list.clear();
    }

    @Override
    public void refreshData() {
        if (datas != null) {
            list.addAll(datas);
        }
        refreshUI();
    }
}
