package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.StartTestBase;

/** Set-up shared by the user part's tests (the stand-in, a signed-in account: see StartTestBase). */
public abstract class UserTestBase extends StartTestBase {
    /** Views that only layouts name (so that the test build compiles them). */
    static final Class<?>[] LAYOUT_VIEWS = {com.tornevel.ticket.common.view.MaxHeightScrollView.class,
            com.tornevel.ticket.common.view.XListView.class, com.tornevel.ticket.user.fragment.MyBusyCooperationFragment.class,
            com.tornevel.ticket.user.fragment.MyGongYingFragment.class, com.tornevel.ticket.user.fragment.MyCaiGouFragment.class};

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** In the date popup shown last: steps year, month and day up or down to the date, then confirms. */
    protected static void stepDate(int year, int month, int day) {
        View popup = shownPopup().getContentView();
        step(popup, R.id.year, R.id.year_grow, R.id.year_reduce, year);
        step(popup, R.id.month, R.id.month_grow, R.id.month_reduce, month);
        step(popup, R.id.day, R.id.day_grow, R.id.day_reduce, day);
        popup.findViewById(R.id.sure).performClick();
    }

    /** In the product type popup shown last: taps the top type on the left, then the type on the right, by their names. */
    protected static void chooseType(String top, String type) {
        View popup = shownPopup().getContentView();
        ListView tops = popup.findViewById(R.id.parent);
        waitFor("the types", () -> tops.getAdapter().getCount() > 0);
        tapRow(tops, top);
        tapRow(popup.findViewById(R.id.child), type);
    }

    private static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(text(row.findViewById(R.id.msg)))) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void step(View popup, int shown, int grow, int reduce, int value) {
        for (int n = Integer.parseInt(text(popup.findViewById(shown))); n != value; n = Integer.parseInt(text(popup.findViewById(shown)))) {
            popup.findViewById(n < value ? grow : reduce).performClick();
        }
    }
}
