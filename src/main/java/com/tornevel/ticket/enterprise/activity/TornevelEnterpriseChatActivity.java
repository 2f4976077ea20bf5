/*
 * Runs a three-tab chat screen that swaps one fragment at a time into a single container: a
 * conversation list, a friend list and a phone list. Each fragment is created the first time its
 * tab is chosen and reused after that. currentPage records the active tab, so choosing it again
 * does nothing. Activity results are passed on to the active tab's fragment, found by its tag.
 */
package com.tornevel.ticket.enterprise.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.fragment.FriendFragment;
import com.tornevel.ticket.fragment.GroupFragment;
import com.tornevel.ticket.fragment.PhoneListFragment;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class TornevelEnterpriseChatActivity extends TornevelBaseActivity implements View.OnClickListener {
    private TextView tab_one_name;
    private TextView tab_two_name;
    private TextView tab_four_name;
    /**
     * Dismissed and cleared whenever the tab actually changes.
     */
    private PopupWindow pw;
    ConversationListFragment yellow_page_fragment;
    FriendFragment friend_fragment;
    PhoneListFragment phone_list_fragment;
    /**
     * Starts empty, so the first OnTabSelected("tab_one") call from initData always goes through.
     */
    private String currentPage = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enterprise_chat);

        init();
        initData();
    }

    private void init() {
        tab_one_name = (TextView) findViewById(R.id.tab_one_name);
        tab_two_name = (TextView) findViewById(R.id.tab_two_name);
        tab_four_name = (TextView) findViewById(R.id.tab_four_name);
    }

    private void initData() {
        tab_one_name.setOnClickListener(this);
        tab_two_name.setOnClickListener(this);
        tab_four_name.setOnClickListener(this);

        OnTabSelected("tab_one");
    }

    public void OnTabSelected(String tabName) {
        // Choosing the tab that is already active does nothing, which avoids replacing a fragment
        // with itself and resetting the popup and colors.
        if (tabName.equals(currentPage)) {
        } else {
            if (pw != null && pw.isShowing()) {
                pw.dismiss();
                pw = null;
            }

            if (tabName == "tab_one") {
                currentPage = "tab_one";
                if (yellow_page_fragment == null) {
                    yellow_page_fragment = new ConversationListFragment();
                    // The conversation list is configured by this URI under the app's package
                    // name; it is built once, together with the fragment, and reused on later
                    // visits.
                    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                            .build();

                    yellow_page_fragment.setUri(uri);
                }

                FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The tag matches the tab name, and onActivityResult uses it to find the fragment
                // again.
                localFragmentTransaction.replace(R.id.communication_container, yellow_page_fragment, "tab_one");
                localFragmentTransaction.commit();

                // The active tab gets system_color_1 and the other two get system_color_11; each
                // branch sets all three so no old highlight remains.
                tab_one_name.setBackgroundColor(getResources().getColor(R.color.system_color_1));
                tab_two_name.setBackgroundColor(getResources().getColor(R.color.system_color_11));
                tab_four_name.setBackgroundColor(getResources().getColor(R.color.system_color_11));

            } else if (tabName == "tab_two") {
                currentPage = "tab_two";
                if (friend_fragment == null) {
                    friend_fragment = new FriendFragment();
                }
                FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Only friend_fragment is ever given the "tab_two" tag, which the cast in
                // onActivityResult depends on.
                localFragmentTransaction.replace(R.id.communication_container, friend_fragment, "tab_two");
                localFragmentTransaction.commit();

                tab_one_name.setBackgroundColor(getResources().getColor(R.color.system_color_11));
                tab_two_name.setBackgroundColor(getResources().getColor(R.color.system_color_1));
                tab_four_name.setBackgroundColor(getResources().getColor(R.color.system_color_11));
            } else if (tabName == "tab_four") {
                currentPage = "tab_four";
                if (phone_list_fragment == null) {
                    phone_list_fragment = new PhoneListFragment();
                }
                FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Replacing the container removes the previous tab's fragment from view, but the
                // field still holds it for reuse.
                localFragmentTransaction.replace(R.id.communication_container, phone_list_fragment, "tab_four");
                localFragmentTransaction.commit();

                tab_one_name.setBackgroundColor(getResources().getColor(R.color.system_color_11));
                tab_two_name.setBackgroundColor(getResources().getColor(R.color.system_color_11));
                tab_four_name.setBackgroundColor(getResources().getColor(R.color.system_color_1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_one_name:
                OnTabSelected("tab_one");
                break;
            case R.id.tab_two_name:
                OnTabSelected("tab_two");
                break;
            case R.id.tab_four_name:
                OnTabSelected("tab_four");
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the fragment of the tab now shown, found by the tag passed to
        // replace. While the conversation or phone list tab is active, nothing more is forwarded.
        if (currentPage.equals("tab_two")) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab_two");
            if (fragment != null) {
                // The cast depends on "tab_two" being used only for friend_fragment in
                // OnTabSelected.
                FriendFragment ff = (FriendFragment) fragment;
                ff.onActivityResult(requestCode, resultCode, data);
            }
        } else if (currentPage.equals("tab_three")) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab_three");
            if (fragment != null) {
                GroupFragment gf = (GroupFragment) fragment;
                gf.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
