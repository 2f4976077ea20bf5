/*
 * Radio-choice popup over a caller-supplied list of Pdk records, with no preselected object, shown
 * through the "proipc" and "paixu" properties. setDatas stores the list and empties the shown one.
 * refreshData then copies the stored list in and redraws.
 */
package com.tornevel.ticket.shengchan.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.RadioPopupWindow;
import com.tornevel.ticket.work.bean.Pdk;

import java.util.ArrayList;

public class YongLiaoTaiZhangPopupWindow extends RadioPopupWindow<Pdk> {

    private ArrayList<Pdk> datas;

    public YongLiaoTaiZhangPopupWindow(AppCompatActivity activity, PopupWindowRefreshUI popupWindowRefreshUI) {
        super(activity, popupWindowRefreshUI, null, Pdk.class, "proipc", "paixu");
    }

    public void setDatas(ArrayList<Pdk> datas) {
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
