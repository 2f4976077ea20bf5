/*
 * Shows a four-tab communication screen in which each tab swaps one child page into a single
 * container: a yellow-page list, friends, groups and a phone list. A tap on a tab row goes through
 * onClick to OnTabSelected. That method creates the tab's page once, replaces the container's
 * content with it under a tag equal to the tab key, and recolours all four tab labels and
 * underlines. currentPage holds that key, and tab selection, the add button and result forwarding
 * all read it. The last two also find the child page by that same tag, and they act only for the
 * friends and groups tabs.
 */
package com.tornevel.ticket.enterprise.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.fragment.FriendFragment;
import com.tornevel.ticket.fragment.GroupFragment;
import com.tornevel.ticket.fragment.PhoneListFragment;

public class EnterpriseCommunicationFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout tab_one_layout;
    private TextView tab_one_name;
    private TextView tab_one_line;

    private RelativeLayout tab_two_layout;
    private TextView tab_two_name;
    private TextView tab_two_line;

    private RelativeLayout tab_three_layout;
    private TextView tab_three_name;
    private TextView tab_three_line;

    private RelativeLayout tab_four_layout;
    private TextView tab_four_name;
    private TextView tab_four_line;

    private ImageView btn_add;

    /**
     * Key of the tab now shown. It starts empty, so the first OnTabSelected("tab_one") call from
     * initData passes the equality check and builds the first page.
     */
    private String currentPage = "";

    /**
     * Each child page is kept in its field after it is first created, so switching back to a tab
     * reuses the same instance rather than making a new one.
     */
    EnterpriseYellowPageFragment yellow_page_fragment;
    FriendFragment friend_fragment;
    GroupFragment group_fragment;
    PhoneListFragment phone_list_fragment;

    private PopupWindow pw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_enterprise_communication, container, false);
        // init must run before initData, because initData attaches listeners to, and selects a tab
        // through, the views that init looks up.
        init(mainView);
        initData();
        return mainView;
    }

    private void init(View mainView) {
        tab_one_layout = (RelativeLayout) mainView.findViewById(R.id.tab_one_layout);
        tab_one_name = (TextView) mainView.findViewById(R.id.tab_one_name);
        tab_one_line = (TextView) mainView.findViewById(R.id.tab_one_line);

        tab_two_layout = (RelativeLayout) mainView.findViewById(R.id.tab_two_layout);
        tab_two_name = (TextView) mainView.findViewById(R.id.tab_two_name);
        tab_two_line = (TextView) mainView.findViewById(R.id.tab_two_line);

        tab_three_layout = (RelativeLayout) mainView.findViewById(R.id.tab_three_layout);
        tab_three_name = (TextView) mainView.findViewById(R.id.tab_three_name);
        tab_three_line = (TextView) mainView.findViewById(R.id.tab_three_line);

        tab_four_layout = (RelativeLayout) mainView.findViewById(R.id.tab_four_layout);
        tab_four_name = (TextView) mainView.findViewById(R.id.tab_four_name);
        tab_four_line = (TextView) mainView.findViewById(R.id.tab_four_line);

        btn_add = (ImageView) mainView.findViewById(R.id.btn_add);
    }

    private void initData() {
        tab_one_layout.setOnClickListener(this);
        tab_two_layout.setOnClickListener(this);
        tab_three_layout.setOnClickListener(this);
        tab_four_layout.setOnClickListener(this);

        btn_add.setOnClickListener(this);

        //默认第一个
        OnTabSelected("tab_one");
    }

    /**
     * Selecting the tab already shown does nothing, so repeated taps don't repeat the transaction.
     * Each branch sets the key, shows or hides the add button and replaces the container's child.
     * It then paints the chosen tab with system_color_3 and sets the other three back to black
     * text over a white underline. A key other than the four tab names only closes an open popup
     * and changes nothing else.
     */
    public void OnTabSelected(String tabName) {
        if (!tabName.equals(currentPage)) {
            // An open popup belongs to the page being left, so it is closed and the reference
            // cleared before the switch.
            if (pw != null && pw.isShowing()) {
                pw.dismiss();
                pw = null;
            }
            if (tabName.equals("tab_one")) {
                currentPage = "tab_one";
                if (yellow_page_fragment == null) {
                    yellow_page_fragment = new EnterpriseYellowPageFragment();
                }

                btn_add.setVisibility(View.GONE); //黄页没加号，隐藏该按钮

                FragmentTransaction localFragmentTransaction = getChildFragmentManager().beginTransaction();
                // This tag is the same string that onClick and onActivityResult later pass to
                // findFragmentByTag to reach this page, so the two must stay in step.
                localFragmentTransaction.replace(R.id.communication_container, yellow_page_fragment, "tab_one");
                localFragmentTransaction.commit();

                tab_one_name.setTextColor(getResources().getColor(R.color.system_color_3));
                tab_one_line.setBackgroundColor(getResources().getColor(R.color.system_color_3));

                tab_two_name.setTextColor(Color.BLACK);
                tab_two_line.setBackgroundColor(Color.WHITE);

                tab_three_name.setTextColor(Color.BLACK);
                tab_three_line.setBackgroundColor(Color.WHITE);

                tab_four_name.setTextColor(Color.BLACK);
                tab_four_line.setBackgroundColor(Color.WHITE);
            } else if (tabName.equals("tab_two")) {
                currentPage = "tab_two";
                if (friend_fragment == null) {
                    friend_fragment = new FriendFragment();
                }

                btn_add.setVisibility(View.VISIBLE); //通讯录都有“加朋友”之类的，不隐藏

                FragmentTransaction localFragmentTransaction = getChildFragmentManager().beginTransaction();
                // The friends page is tagged "tab_two", and the cast in onClick relies on this tag
                // holding a FriendFragment.
                localFragmentTransaction.replace(R.id.communication_container, friend_fragment, "tab_two");
                localFragmentTransaction.commit();

                tab_one_name.setTextColor(Color.BLACK);
                tab_one_line.setBackgroundColor(Color.WHITE);

                tab_two_name.setTextColor(getResources().getColor(R.color.system_color_3));
                tab_two_line.setBackgroundColor(getResources().getColor(R.color.system_color_3));

                tab_three_name.setTextColor(Color.BLACK);
                tab_three_line.setBackgroundColor(Color.WHITE);

                tab_four_name.setTextColor(Color.BLACK);
                tab_four_line.setBackgroundColor(Color.WHITE);
            } else if (tabName.equals("tab_three")) {
                currentPage = "tab_three";
                if (group_fragment == null) {
                    group_fragment = new GroupFragment();
                }

                btn_add.setVisibility(View.VISIBLE); //群组有加号，不隐藏

                FragmentTransaction localFragmentTransaction = getChildFragmentManager().beginTransaction();
                // The groups page is tagged "tab_three", and onClick and onActivityResult cast
                // whatever holds this tag to GroupFragment.
                localFragmentTransaction.replace(R.id.communication_container, group_fragment, "tab_three");
                localFragmentTransaction.commit();

                tab_one_name.setTextColor(Color.BLACK);
                tab_one_line.setBackgroundColor(Color.WHITE);

                tab_two_name.setTextColor(Color.BLACK);
                tab_two_line.setBackgroundColor(Color.WHITE);

                tab_three_name.setTextColor(getResources().getColor(R.color.system_color_3));
                tab_three_line.setBackgroundColor(getResources().getColor(R.color.system_color_3));

                tab_four_name.setTextColor(Color.BLACK);
                tab_four_line.setBackgroundColor(Color.WHITE);
            } else if (tabName.equals("tab_four")) {
                currentPage = "tab_four";
                if (phone_list_fragment == null) {
                    phone_list_fragment = new PhoneListFragment();
                }

                btn_add.setVisibility(View.GONE); //电话簿没加号，隐藏该按钮

                FragmentTransaction localFragmentTransaction = getChildFragmentManager().beginTransaction();
                localFragmentTransaction.replace(R.id.communication_container, phone_list_fragment, "tab_four");
                localFragmentTransaction.commit();

                tab_one_name.setTextColor(Color.BLACK);
                tab_one_line.setBackgroundColor(Color.WHITE);

                tab_two_name.setTextColor(Color.BLACK);
                tab_two_line.setBackgroundColor(Color.WHITE);

                tab_three_name.setTextColor(Color.BLACK);
                tab_three_line.setBackgroundColor(Color.WHITE);

                tab_four_name.setTextColor(getResources().getColor(R.color.system_color_3));
                tab_four_line.setBackgroundColor(getResources().getColor(R.color.system_color_3));
            }
        }
    }

    /**
     * Tab rows and the add button share this one listener, and it tells them apart by view ID.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_one_layout:
                OnTabSelected("tab_one");
                break;
            case R.id.tab_two_layout:
                OnTabSelected("tab_two");
                break;
            case R.id.tab_three_layout:
                OnTabSelected("tab_three");
                break;
            case R.id.tab_four_layout:
                OnTabSelected("tab_four");
                break;
            // The add button acts on the page being shown. On the friends tab it calls addFriend,
            // and on the groups tab it passes itself to addGroup. On the other tabs it does
            // nothing, and it is hidden there anyway. The null check covers the gap before the
            // replace transaction, which commit schedules rather than runs at once, has attached
            // the child.
            case R.id.btn_add:
                if(currentPage.equals("tab_two")){
                    Fragment fragment = getChildFragmentManager().findFragmentByTag("tab_two");
                    if(fragment != null){
                        FriendFragment ff = (FriendFragment) fragment;
                        ff.addFriend();
                    }
                }else if(currentPage.equals("tab_three")){
                    Fragment fragment = getChildFragmentManager().findFragmentByTag("tab_three");
                    if(fragment != null){
                        GroupFragment gf = (GroupFragment) fragment;
                        gf.addGroup(btn_add);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Results are passed on only to the child of the current tab, and only for the friends and
     * groups tabs. A child that the tag lookup doesn't find yet receives nothing, and on the other
     * two tabs the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(currentPage.equals("tab_two")){
            Fragment fragment = getChildFragmentManager().findFragmentByTag("tab_two");
            if(fragment != null){
                FriendFragment ff = (FriendFragment) fragment;
                ff.onActivityResult(requestCode, resultCode, data);
            }
        }else if(currentPage.equals("tab_three")){
            Fragment fragment = getChildFragmentManager().findFragmentByTag("tab_three");
            if(fragment != null){
                GroupFragment gf = (GroupFragment) fragment;
                gf.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
