/*
 * Switches the work tab between two child pages by the host's login state: DefaultFragment while
 * logged out, NormalFragment while logged in. OnTabSelected does the switch through the child
 * fragment manager. It runs when the view is created, each time this fragment becomes visible
 * again, and on each action_message_login broadcast. The receiver is registered on the activity in
 * onCreateView and removed in onDestroyView.
 */
package com.tornevel.ticket.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.fragment.DefaultFragment;
import com.tornevel.ticket.work.fragment.NormalFragment;

public class WorkFragment extends IFFragment {
    private BaseActivity activity;
    private DefaultFragment defaultFragment;
    private NormalFragment normalFragment;
    private RefreshMessageBroadcastReciver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Kept for the isLogin checks made by the receiver and OnTabSelected.
        activity = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_work, container, false);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_message_login");
        receiver = new RefreshMessageBroadcastReciver();
        getActivity().registerReceiver(receiver, intentFilter);

        init();
        return view;
    }

    // Refreshes the content when the login state changes
    private class RefreshMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_message_login")) {
                // Data is refreshed only when logged in and the normal page already exists; the
                // switch below runs either way, so a logout brings back the default page.
                if (activity.isLogin()) {
                    if (normalFragment != null){
                      normalFragment.refreshData();
                    }
                }
                OnTabSelected();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips unregistering when no receiver was ever created.
        if (receiver != null){
            getActivity().unregisterReceiver(receiver);
        }
    }

    void init(){
        OnTabSelected();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            OnTabSelected();
        }
    }

    // Shows the default page when logged out, the normal page when logged in
    public void OnTabSelected() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The fields are filled from the child manager only when null, so pages that manager
        // already holds are reused; its tags are separate from the parent tab bar's identical
        // strings.
        if (defaultFragment == null) {
            defaultFragment = (DefaultFragment) fragmentManager.findFragmentByTag("tab_one");
        }
        if (normalFragment == null) {
            normalFragment = (NormalFragment) fragmentManager.findFragmentByTag("tab_two");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!activity.isLogin()) {
            if (defaultFragment == null) {
                defaultFragment = new DefaultFragment();
                transaction.add(R.id.fragment_work_container, defaultFragment, "tab_one");
            } else{
                transaction.show(defaultFragment);
            }
            if (normalFragment != null) {
                transaction.hide(normalFragment);
            }
        } else {
            if (normalFragment == null) {
                normalFragment = new NormalFragment();
                transaction.add(R.id.fragment_work_container, normalFragment, "tab_two");
            } else{
                transaction.show(normalFragment);
                // Called directly because show() gives no hidden-state callback when the page is
                // already visible, so the logged-in page hears it is on screen on every pass.
                normalFragment.onHiddenChanged(false);
            }
            if (defaultFragment != null) {
                transaction.hide(defaultFragment);
            }
        }
        // Allows state loss because a broadcast can arrive after the activity has saved its state,
        // when a plain commit() would throw.
        transaction.commitAllowingStateLoss();
    }
}
