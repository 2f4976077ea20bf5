package com.tornevel.ticket.work.activity;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.work.WorkTestBase;
import com.tornevel.ticket.work.adapter.TornevelCarManagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Trucks of the Tornevel* version: the list from the stand-in, the add screen and its required plate number. */
@RunWith(RobolectricTestRunner.class)
public class TornevelCarTest extends WorkTestBase {

    @Test
    public void listsTrucks_andTheAddScreenWantsAPlateNumber() {
        given("truck", "plateNumber", "浙A12345", "userRealName", "李四", "userMobile", "13900000002");
        TornevelCarManagerActivity list = open(TornevelCarManagerActivity.class).get();
        ListView lv = list.findViewById(R.id.car_list);
        TornevelCarManagerAdapter adapter = (TornevelCarManagerAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        waitFor("row", () -> adapter.getCount() == 1);

        list.findViewById(R.id.right_icon).performClick();
        TornevelAddOrEditCarActivity form = next(list, TornevelAddOrEditCarActivity.class).get();
        tapRight(form);
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
    }
}
