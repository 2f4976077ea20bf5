/*
 * Runs a four-tab bottom bar. Clicking a tab's background view passes a fixed tag string to
 * OnTabSelected. That method makes the tab's page the only visible one of the four in
 * fragment_enterprise_container, paints its icon and label in the pressed style and paints the
 * other three in the normal style. Each page is created on its first selection and afterwards only
 * shown and hidden, so it keeps its state while another tab is on screen. The tag strings serve
 * both as fragment-manager tags and as values of currentPage, which is what ignores a repeat
 * selection of the open tab. init binds every view that OnTabSelected changes and ends by opening
 * the first tab.
 */
package com.tornevel.ticket.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.utils.StatusBarUtil;
import com.tornevel.ticket.main.activity.BaseActivity;

public class TabsFragment extends IFFragment {
    ImageView tab_one_iv;
    ImageView tab_two_iv;
    ImageView tab_three_iv;
    ImageView tab_four_iv;

    TextView tab_one_tv;
    TextView tab_two_tv;
    TextView tab_three_tv;
    TextView tab_four_tv;
    LinearLayout tab_onebg;
    LinearLayout tab_twobg;
    LinearLayout tab_threebg;
    LinearLayout tab_fourbg;

    private BaseActivity activity;
    Fragment index_fragment, work_fragment, busy_fragment, my_fragment;
    /**
     * Holds the tag of the tab on screen; it starts empty so the first OnTabSelected call, made
     * from init, never takes the early return.
     */
    private String currentPage = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so OnTabSelected can change the host's title and status bar; if the host activity
        // is not a BaseActivity this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_toolbar, container, false);
        init(view);
        return view;
    }

    /**
     * Binds the icon, label and clickable background of each tab; the listeners only forward a
     * tag, so all switching logic stays in OnTabSelected. Every id must exist in fragment_toolbar,
     * because the fields are used without null checks.
     */
    void init(View view) {
        tab_one_iv = view.findViewById(R.id.tab_one_iv);
        tab_two_iv = view.findViewById(R.id.tab_two_iv);
        tab_three_iv = view.findViewById(R.id.tab_three_iv);
        tab_four_iv = view.findViewById(R.id.tab_four_iv);

        tab_one_tv = view.findViewById(R.id.tab_one_tv);
        tab_two_tv = view.findViewById(R.id.tab_two_tv);
        tab_three_tv = view.findViewById(R.id.tab_three_tv);
        tab_four_tv = view.findViewById(R.id.tab_four_tv);

        tab_onebg = view.findViewById(R.id.tab_onebg);
        tab_onebg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_one");
            }
        });
        tab_twobg = view.findViewById(R.id.tab_twobg);
        tab_twobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_two");
            }
        });
        tab_threebg = view.findViewById(R.id.tab_threebg);
        tab_threebg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_three");
            }
        });
        tab_fourbg = view.findViewById(R.id.tab_fourbg);
        tab_fourbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_four");
            }
        });

        // Must come after the bindings, because OnTabSelected writes to every icon and label.
        OnTabSelected("tab_one");
    }

    /**
     * Accepts tab_one to tab_four; any other string matches no branch, leaves currentPage
     * unchanged and commits an empty transaction.
     */
    public void OnTabSelected(String tab) {
        // A repeat tap on the open tab returns here before any transaction starts, so nothing is
        // re-added and the title is left alone.
        if (tab.equals(currentPage)) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looked up by tag on every call instead of trusting the fields, so pages the manager
        // already holds, such as ones it restored after recreation, are reused rather than added a
        // second time.
        index_fragment = fragmentManager.findFragmentByTag("tab_one");
        work_fragment = fragmentManager.findFragmentByTag("tab_two");
        busy_fragment = fragmentManager.findFragmentByTag("tab_three");
        my_fragment = fragmentManager.findFragmentByTag("tab_four");

        if (tab.equals("tab_one")) {
            StatusBarUtil.setTranslucentStatus(activity);
            currentPage = "tab_one";
            // Added on the first visit and only shown afterwards; for example, the first tap on
            // tab three adds a new BusyFragment, and a later tap just shows that same instance.
            if (index_fragment == null) {
                index_fragment = new IndexFragment();
                transaction.add(R.id.fragment_enterprise_container, index_fragment, "tab_one");
            } else{
                transaction.show(index_fragment);
            }
            // Only pages that already exist are hidden; a page never opened is still null and
            // needs nothing.
            if (work_fragment != null) {
                transaction.hide(work_fragment);
            }
            if (busy_fragment != null) {
                transaction.hide(busy_fragment);
            }
            if (my_fragment != null) {
                transaction.hide(my_fragment);
            }

            // Every branch sets the icon and label colour of all four tabs, so exactly one tab
            // looks pressed whatever was selected before.
            tab_one_iv.setImageResource(R.mipmap.tab_one_pressed);
            tab_one_tv.setTextColor(getResources().getColor(R.color.toolbar_pressed_color));

            tab_two_iv.setImageResource(R.mipmap.tab_two_normal);
            tab_two_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_three_iv.setImageResource(R.mipmap.tab_three_normal);
            tab_three_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_four_iv.setImageResource(R.mipmap.tab_four_normal);
            tab_four_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

        } else if (tab.equals("tab_two")) {
            // Unlike the first tab, this branch sets the activity title from a string resource
            // before switching.
            activity.setTitle(getResources().getString(R.string.tab_two_msg));
            StatusBarUtil.setTranslucentStatus(activity);
            currentPage = "tab_two";
            if (work_fragment == null) {
                work_fragment = new WorkFragment();
                transaction.add(R.id.fragment_enterprise_container, work_fragment, "tab_two");
            } else{
                transaction.show(work_fragment);
            }
            if (index_fragment != null) {
                transaction.hide(index_fragment);
            }
            if (busy_fragment != null) {
                transaction.hide(busy_fragment);
            }
            if (my_fragment != null) {
                transaction.hide(my_fragment);
            }

            tab_one_iv.setImageResource(R.mipmap.tab_one_normal);
            tab_one_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_two_iv.setImageResource(R.mipmap.tab_two_pressed);
            tab_two_tv.setTextColor(getResources().getColor(R.color.toolbar_pressed_color));

            tab_three_iv.setImageResource(R.mipmap.tab_three_normal);
            tab_three_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_four_iv.setImageResource(R.mipmap.tab_four_normal);
            tab_four_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));
        } else if (tab.equals("tab_three")) {
            activity.setTitle(getResources().getString(R.string.tab_three_msg));
            StatusBarUtil.setTranslucentStatus(activity);
            currentPage = "tab_three";
            if (busy_fragment == null) {
                busy_fragment = new BusyFragment();
                transaction.add(R.id.fragment_enterprise_container, busy_fragment, "tab_three");
            } else{
                transaction.show(busy_fragment);
            }
            if (index_fragment != null) {
                transaction.hide(index_fragment);
            }
            if (work_fragment != null) {
                transaction.hide(work_fragment);
            }
            if (my_fragment != null) {
                transaction.hide(my_fragment);
            }

            tab_one_iv.setImageResource(R.mipmap.tab_one_normal);
            tab_one_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_two_iv.setImageResource(R.mipmap.tab_two_normal);
            tab_two_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_three_iv.setImageResource(R.mipmap.tab_three_pressed);
            tab_three_tv.setTextColor(getResources().getColor(R.color.toolbar_pressed_color));

            tab_four_iv.setImageResource(R.mipmap.tab_four_normal);
            tab_four_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));
        } else if (tab.equals("tab_four")) {
            // The fourth tab hides the activity's title instead of setting one.
            activity.setTitleVisibility(View.GONE);
            StatusBarUtil.setTranslucentStatus(activity);
            currentPage = "tab_four";
            if (my_fragment == null) {
                my_fragment = new MyFragment();
                transaction.add(R.id.fragment_enterprise_container, my_fragment, "tab_four");
            } else{
                transaction.show(my_fragment);
            }
            if (index_fragment != null) {
                transaction.hide(index_fragment);
            }
            if (work_fragment != null) {
                transaction.hide(work_fragment);
            }
            if (busy_fragment != null) {
                transaction.hide(busy_fragment);
            }

            tab_one_iv.setImageResource(R.mipmap.tab_one_normal);
            tab_one_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_two_iv.setImageResource(R.mipmap.tab_two_normal);
            tab_two_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_three_iv.setImageResource(R.mipmap.tab_three_normal);
            tab_three_tv.setTextColor(getResources().getColor(R.color.toolbar_normal_color));

            tab_four_iv.setImageResource(R.mipmap.tab_four_pressed);
            tab_four_tv.setTextColor(getResources().getColor(R.color.toolbar_pressed_color));
        }
        // A single commit applies the add or show together with all the hides.
        transaction.commit();
    }
}
