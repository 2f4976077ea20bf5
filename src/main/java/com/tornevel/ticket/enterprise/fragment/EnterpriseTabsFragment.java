/*
 * Provides a bottom bar of five tabs that swaps the page shown in
 * R.id.fragment_enterprise_container. Tapping a tab's LinearLayout calls OnTabSelected with a tag
 * from "tab_one" to "tab_five", and the bar is recoloured to match. OnTabSelected looks each page
 * up by tag in the fragment manager that holds this fragment. It adds a page the first time its
 * tab is chosen and afterwards only shows or hides it, so hidden pages keep their state.
 * currentPage is the state shared by init and OnTabSelected: it makes repeat taps on the open tab
 * do nothing and, because the instance is retained, carries the open tab across view recreation.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;

/**
 * Description:企业主页底部导航栏Fragment
 */
public class EnterpriseTabsFragment extends Fragment {
    /**
     * Page references refilled from the fragment manager by tag at the start of every
     * OnTabSelected call instead of being kept from an earlier call. message_fragment holds
     * "tab_one" (an EnterpriseBuyFragment), communication_fragment "tab_two"
     * (EnterpriseSellFragment), regulatory_fragment "tab_three" (EnterpriseWorkFragment),
     * patrol_fragment "tab_four" (EnterpriseFoundFragment) and more_fragment "tab_five"
     * (EnterpriseMyFragment).
     */
    Fragment message_fragment;
    Fragment communication_fragment;
    Fragment regulatory_fragment;
    Fragment patrol_fragment;
    Fragment more_fragment;

    /**
     * Icon, label and clickable background of each tab, bound in init from the inflated view; they
     * belong to the current view, so they are bound again each time onCreateView runs.
     */
    ImageView tab_one_iv;
    ImageView tab_two_iv;
    ImageView tab_three_iv;
    ImageView tab_four_iv;
    ImageView tab_five_iv;

    TextView tab_one_tv;
    TextView tab_two_tv;
    TextView tab_three_tv;
    TextView tab_four_tv;
    TextView tab_five_tv;

    LinearLayout tab_onebg;
    LinearLayout tab_twobg;
    LinearLayout tab_threebg;
    LinearLayout tab_fourbg;
    LinearLayout tab_fivebg;

    /**
     * Tag of the tab now shown, or "" before the first selection; OnTabSelected does nothing when
     * asked for this tag again.
     */
    private String currentPage = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment system adds the returned view to
        // container itself.
        View mainView = inflater.inflate(R.layout.fragment_enterprise_toolbar, container, false);
        init(mainView);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance, and with it currentPage, across a configuration change of
        // the host activity, so the next onCreateView reopens the same tab instead of tab three.
        setRetainInstance(true);
    }

    /**
     * Must run after inflation and before any tab is selected, since OnTabSelected writes to the
     * icon and label views bound here and init ends by calling it.
     */
    void init(View mainView) {
        tab_one_iv = (ImageView) mainView.findViewById(R.id.tab_one_iv);
        tab_two_iv = (ImageView) mainView.findViewById(R.id.tab_two_iv);
        tab_three_iv = (ImageView) mainView.findViewById(R.id.tab_three_iv);
        tab_four_iv = (ImageView) mainView.findViewById(R.id.tab_four_iv);
        tab_five_iv = (ImageView) mainView.findViewById(R.id.tab_five_iv);

        tab_one_tv = (TextView) mainView.findViewById(R.id.tab_one_tv);
        tab_two_tv = (TextView) mainView.findViewById(R.id.tab_two_tv);
        tab_three_tv = (TextView) mainView.findViewById(R.id.tab_three_tv);
        tab_four_tv = (TextView) mainView.findViewById(R.id.tab_four_tv);
        tab_five_tv = (TextView) mainView.findViewById(R.id.tab_five_tv);

        tab_onebg = (LinearLayout) mainView.findViewById(R.id.tab_onebg);
        // Each background forwards a tap as its tab tag; these literals must match the ones
        // OnTabSelected compares against and uses as fragment tags.
        tab_onebg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_one");
            }
        });

        tab_twobg = (LinearLayout) mainView.findViewById(R.id.tab_twobg);
        tab_twobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_two");
            }
        });

        tab_threebg = (LinearLayout) mainView.findViewById(R.id.tab_threebg);
        tab_threebg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_three");
            }
        });

        tab_fourbg = (LinearLayout) mainView.findViewById(R.id.tab_fourbg);
        tab_fourbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_four");
            }
        });

        tab_fivebg = (LinearLayout) mainView.findViewById(R.id.tab_fivebg);
        tab_fivebg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTabSelected("tab_five");
            }
        });

        // Opens the kept tab, or tab three the first time, as soon as the views are bound. This
        // adds or shows its page and highlights its icon and label.
        String page = currentPage.isEmpty() ? "tab_three" : currentPage;
        // Clears the kept tag so OnTabSelected does not treat the reopened tab as already shown.
        // Without this, a retained instance would skip the transaction, and the freshly inflated
        // bar would keep its default icons and colours. Example: after a rotation with currentPage
        // "tab_two", page becomes "tab_two" and currentPage becomes "". The call then shows the
        // existing page and highlights tab two.
        currentPage = "";
        OnTabSelected(page);
    }

    /**
     * 点击选择标签页
     */
    public void OnTabSelected(String tabName) {
        // Returns without a transaction when the tab is already open, so tapping the highlighted
        // tab again does nothing. A tag that matches none of the five branches still commits an
        // empty transaction and leaves currentPage and the bar unchanged.
        if (!tabName.equals(currentPage)) {
            // One transaction collects the add or show of the chosen page and the hide of every
            // other page, so the whole switch is committed together.
            FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
            // Looked up by tag on every call, so pages already added, including any the fragment
            // manager restored, are reused instead of added twice; a null result means that tab
            // has never been opened.
            message_fragment = getFragmentManager().findFragmentByTag("tab_one");
            communication_fragment = getFragmentManager().findFragmentByTag("tab_two");
            regulatory_fragment = getFragmentManager().findFragmentByTag("tab_three");
            patrol_fragment = getFragmentManager().findFragmentByTag("tab_four");
            more_fragment = getFragmentManager().findFragmentByTag("tab_five");

            // Each branch follows the same steps. It records the tag and adds the page under that
            // tag, or shows it if it already exists. It then hides every other page that exists
            // and sets the chosen tab's icon and text to the pressed resources and all others to
            // normal. Example: on first start tab three is added and nothing is hidden. Tapping
            // tab one then adds its page and hides tab three, and tapping tab three again only
            // shows it and hides tab one.
            if (tabName == "tab_one") {
                currentPage = "tab_one";
                if (message_fragment == null) {
                    message_fragment = new EnterpriseBuyFragment();
                    // The tag given here is what the next findFragmentByTag("tab_one") finds, so
                    // it must stay equal to the lookup tag.
                    localFragmentTransaction.add(R.id.fragment_enterprise_container, message_fragment, "tab_one");
                } else {
                    localFragmentTransaction.show(message_fragment);
                }

                // The null checks skip tabs that were never opened, since only fragments already
                // added can be hidden.
                if (communication_fragment != null) {
                    localFragmentTransaction.hide(communication_fragment);
                }
                if (regulatory_fragment != null) {
                    localFragmentTransaction.hide(regulatory_fragment);
                }
                if (patrol_fragment != null) {
                    localFragmentTransaction.hide(patrol_fragment);
                }
                if (more_fragment != null) {
                    localFragmentTransaction.hide(more_fragment);
                }

                // All five icons and labels are set on every switch, so the bar is right whichever
                // tab was highlighted before.
                tab_one_iv.setImageResource(R.drawable.tab_one_pressed);
                tab_one_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_pressed));
                tab_two_iv.setImageResource(R.drawable.tab_two_normal);
                tab_two_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_three_iv.setImageResource(R.drawable.tab_three_normal);
                tab_three_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_four_iv.setImageResource(R.drawable.tab_four_normal);
                tab_four_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_five_iv.setImageResource(R.drawable.tab_five_normal);
                tab_five_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
            } else if (tabName == "tab_two") {
                currentPage = "tab_two";
                if (communication_fragment == null) {
                    communication_fragment = new EnterpriseSellFragment();
                    localFragmentTransaction.add(R.id.fragment_enterprise_container, communication_fragment, "tab_two");
                } else {
                    localFragmentTransaction.show(communication_fragment);
                }

                if (message_fragment != null) {
                    localFragmentTransaction.hide(message_fragment);
                }
                if (regulatory_fragment != null) {
                    localFragmentTransaction.hide(regulatory_fragment);
                }
                if (patrol_fragment != null) {
                    localFragmentTransaction.hide(patrol_fragment);
                }
                if (more_fragment != null) {
                    localFragmentTransaction.hide(more_fragment);
                }

                tab_one_iv.setImageResource(R.drawable.tab_one_normal);
                tab_one_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_two_iv.setImageResource(R.drawable.tab_two_pressed);
                tab_two_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_pressed));
                tab_three_iv.setImageResource(R.drawable.tab_three_normal);
                tab_three_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_four_iv.setImageResource(R.drawable.tab_four_normal);
                tab_four_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_five_iv.setImageResource(R.drawable.tab_five_normal);
                tab_five_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
            } else if (tabName == "tab_three") {
                currentPage = "tab_three";
                if (regulatory_fragment == null) {
                    regulatory_fragment = new EnterpriseWorkFragment();
                    localFragmentTransaction.add(R.id.fragment_enterprise_container, regulatory_fragment, "tab_three");
                } else {
                    localFragmentTransaction.show(regulatory_fragment);
                }

                if (message_fragment != null) {
                    localFragmentTransaction.hide(message_fragment);
                }
                if (communication_fragment != null) {
                    localFragmentTransaction.hide(communication_fragment);
                }
                if (patrol_fragment != null) {
                    localFragmentTransaction.hide(patrol_fragment);
                }
                if (more_fragment != null) {
                    localFragmentTransaction.hide(more_fragment);
                }

                tab_one_iv.setImageResource(R.drawable.tab_one_normal);
                tab_one_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_two_iv.setImageResource(R.drawable.tab_two_normal);
                tab_two_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_three_iv.setImageResource(R.drawable.tab_three_pressed);
                tab_three_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_pressed));
                tab_four_iv.setImageResource(R.drawable.tab_four_normal);
                tab_four_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_five_iv.setImageResource(R.drawable.tab_five_normal);
                tab_five_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
            } else if (tabName == "tab_four") {
                currentPage = "tab_four";
                if (patrol_fragment == null) {
                    patrol_fragment = new EnterpriseFoundFragment();
                    localFragmentTransaction.add(R.id.fragment_enterprise_container, patrol_fragment, "tab_four");
                } else {
                    localFragmentTransaction.show(patrol_fragment);
                }

                if (message_fragment != null) {
                    localFragmentTransaction.hide(message_fragment);
                }
                if (communication_fragment != null) {
                    localFragmentTransaction.hide(communication_fragment);
                }
                if (regulatory_fragment != null) {
                    localFragmentTransaction.hide(regulatory_fragment);
                }
                if (more_fragment != null) {
                    localFragmentTransaction.hide(more_fragment);
                }

                tab_one_iv.setImageResource(R.drawable.tab_one_normal);
                tab_one_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_two_iv.setImageResource(R.drawable.tab_two_normal);
                tab_two_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_three_iv.setImageResource(R.drawable.tab_three_normal);
                tab_three_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_four_iv.setImageResource(R.drawable.tab_four_pressed);
                tab_four_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_pressed));
                tab_five_iv.setImageResource(R.drawable.tab_five_normal);
                tab_five_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
            } else if (tabName == "tab_five") {
                currentPage = "tab_five";
                if (more_fragment == null) {
                    more_fragment = new EnterpriseMyFragment();
                    localFragmentTransaction.add(R.id.fragment_enterprise_container, more_fragment, "tab_five");
                } else {
                    localFragmentTransaction.show(more_fragment);
                }

                if (message_fragment != null) {
                    localFragmentTransaction.hide(message_fragment);
                }
                if (communication_fragment != null) {
                    localFragmentTransaction.hide(communication_fragment);
                }
                if (regulatory_fragment != null) {
                    localFragmentTransaction.hide(regulatory_fragment);
                }
                if (patrol_fragment != null) {
                    localFragmentTransaction.hide(patrol_fragment);
                }

                tab_one_iv.setImageResource(R.drawable.tab_one_normal);
                tab_one_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_two_iv.setImageResource(R.drawable.tab_two_normal);
                tab_two_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_three_iv.setImageResource(R.drawable.tab_three_normal);
                tab_three_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_four_iv.setImageResource(R.drawable.tab_four_normal);
                tab_four_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_normal));
                tab_five_iv.setImageResource(R.drawable.tab_five_pressed);
                tab_five_tv.setTextColor(this.getResources().getColor(R.color.tab_textcolor_pressed));
            }

            // Schedules the collected add, show and hide operations on the fragment manager;
            // currentPage and the bar colours have already been updated above.
            localFragmentTransaction.commit();
        }
    }
}
