/*
 * Exercises three custom views in a bare Robolectric activity with no layout. XListView gets a
 * three-item ArrayAdapter and a listener that records refresh and load-more calls. WheelView runs
 * over a three-year text adapter with a changing listener, and AreaChoosePopupWindow's callback
 * collects the chosen Region names. Each test drives its view through public calls or clicks and
 * then compares the recorded text.
 */
package com.tornevel.ticket.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.Region;
import com.tornevel.ticket.common.dialog.AreaChoosePopupWindow;
import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;
import com.tornevel.ticket.thirdparty.lib.wheelview.adapter.AbstractWheelTextAdapter1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The list screens' "load more" footer (shown only while a full page came back), the wheel
 * pickers' change notices and the area picker over the bundled region database.
 */
@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

    @Test
    public void theFooterAsksForMoreAndTheHeaderCountsAsARow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        final StringBuilder heard = new StringBuilder();
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                heard.append("refresh;");
            }

            @Override
            public void onLoadMore() {
                heard.append("more;");
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        // There is no footer until setFooterView is called.
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("the refresh header is row 0", "a", list.getItemAtPosition(1));

        list.setFooterView();
        // A second call does not add a second footer.
        list.setFooterView();
        assertEquals(1, list.getFooterViewsCount());
        // Position 4 is the footer: header at 0, rows a to c at 1 to 3, then the footer, and
        // clicking it calls onLoadMore.
        list.getAdapter().getView(4, null, list).performClick();
        assertEquals("more;", heard.toString());
        list.stopLoadMore();
        // removeFooterView takes the footer off again.
        list.removeFooterView();
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void aWheelTellsItsListenersWhenTheItemChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = Arrays.asList("2023", "2024", "2025");
        WheelView wheel = new WheelView(activity);
        // The numeric arguments are passed as they are; only the item count and the text matter to
        // this test.
        wheel.setViewAdapter(new AbstractWheelTextAdapter1(activity, 0, 0, 0, 16, 14) {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return items.get(index);
            }
        });
        final StringBuilder heard = new StringBuilder();
        // Each notice carries the old and the new index.
        wheel.addChangingListener((w, oldValue, newValue) -> heard.append(oldValue).append("->").append(newValue).append(';'));
        wheel.setCurrentItem(2);
        // Out-of-range indexes: the expected text shows 9 ending at 0, while -1 afterwards reports
        // nothing and leaves 0.
        wheel.setCurrentItem(9);
        wheel.setCurrentItem(-1);
        assertEquals("0->2;2->0;", heard.toString());
        assertEquals(0, wheel.getCurrentItem());
    }

    @Test
    public void theAreaPickerWalksTheRegionDatabase() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final StringBuilder chosen = new StringBuilder();
        // The second argument is null; the callback receives the chosen Region objects as
        // province, city, district and street.
        AreaChoosePopupWindow picker = new AreaChoosePopupWindow(activity, null, objs -> {
            for (Object o : objs) {
                chosen.append(((Region) o).getStepname()).append('/');
            }
            chosen.append(';');
        });
        // Confirming without moving any wheel returns the first entry at every level.
        picker.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("北京市/北京市/东城区/东华门街道/;", chosen.toString());

        WheelView provinces = picker.getContentView().findViewById(R.id.wv_address_province);
        // Index 1 is the second province in the database.
        provinces.setCurrentItem(1);
        WheelView areas = picker.getContentView().findViewById(R.id.wv_address_area);
        // The city stays at its first entry, the district moves to its second, and the street
        // shown follows it.
        areas.setCurrentItem(1);
        picker.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
        // The earlier pick stays in the buffer, and the new one is appended after its separator.
        assertEquals("北京市/北京市/东城区/东华门街道/;山东省/济南市/市中区/大观园街道/;", chosen.toString());
    }
}
