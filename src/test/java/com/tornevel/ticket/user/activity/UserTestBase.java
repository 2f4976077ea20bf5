package com.tornevel.ticket.user.activity;

import android.app.Activity;
import android.widget.TextView;

import com.tornevel.ticket.StartTestBase;

/** Set-up shared by the user screens' tests (the stand-in, a signed-in account: see StartTestBase). */
public abstract class UserTestBase extends StartTestBase {
    /** Views that only layouts name (so that the test build compiles them). */
    static final Class<?>[] LAYOUT_VIEWS = {com.tornevel.ticket.common.view.MaxHeightScrollView.class,
            com.tornevel.ticket.common.view.XListView.class, com.tornevel.ticket.user.fragment.MyBusyCooperationFragment.class,
            com.tornevel.ticket.user.fragment.MyGongYingFragment.class, com.tornevel.ticket.user.fragment.MyCaiGouFragment.class};

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
