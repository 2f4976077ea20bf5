/*
 * Shows the home screen as one of six child fragments stacked in a single container, picked by
 * login state and the logged-in user's company mode. onCreateView registers a receiver for the
 * login broadcast that MyFragment defines. It then calls init, which recovers any child fragments
 * the child FragmentManager already holds by tag and calls onFragmentChange. onFragmentChange
 * chooses a tab index, adds the matching fragment or shows it, and hides every other one that
 * exists, all in one transaction. The receiver sets isForceRefresh so the next existing tab shown
 * reloads its data, and onHiddenChanged reruns the selection when this fragment becomes visible
 * again.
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

import androidx.fragment.app.FragmentTransaction;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.index.fragment.CanYinFragment;
import com.tornevel.ticket.index.fragment.DefaultFragment;
import com.tornevel.ticket.index.fragment.LiuTongFragment;
import com.tornevel.ticket.index.fragment.NongMaoJingYingFragment;
import com.tornevel.ticket.index.fragment.NongMaoKaiBanFragment;
import com.tornevel.ticket.index.fragment.ShengChanFragment;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

/**
 * 首页
 */
public class IndexFragment extends IFFragment {

    /**
     * Host activity, cast in onCreateView; onFragmentChange reads isLogin() from it, so it must be
     * set before any tab switch.
     */
    private BaseActivity activity;


    /**
     * Each tab field is null until init finds it by tag or onFragmentChange creates it; a non-null
     * field means the fragment is in the container and must be hidden when another tab is chosen.
     */
    private DefaultFragment defaultFragment;

    private LiuTongFragment liuTongFragment;

    private CanYinFragment canYinFragment;
    private ShengChanFragment shengChanFragment;
    private NongMaoKaiBanFragment nongMaoKaiBanFragment;
    private NongMaoJingYingFragment nongMaoJingYingFragment;

    /**
     * Set by the login broadcast and cleared only in the show branch of tabs 2 to 6, where
     * initData is called; a tab created fresh does not clear it.
     */
    private boolean isForceRefresh = false;
    private RefreshMessageBroadcastReciver receiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver from the same activity it was registered with in onCreateView,
        // pairing one registration with each view lifetime.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        //广播过滤
        IntentFilter filter = new IntentFilter();
        filter.addAction(MyFragment.ACTION_MESSAGE_LOGIN);
        receiver = new RefreshMessageBroadcastReciver();
        // A new receiver is created and registered every time the view is created, and
        // onDestroyView removes it.
        getActivity().registerReceiver(receiver, filter);
        // Must run after activity is assigned above, because onFragmentChange calls
        // activity.isLogin().
        init(view);
        return view;
    }

    void init(View view) {
        // After a configuration change or state restore the child FragmentManager can already hold
        // the tabs under these tags; reusing them lets onFragmentChange hide those instances
        // instead of adding duplicates.
        defaultFragment = (DefaultFragment) getChildFragmentManager().findFragmentByTag("tab_one");
        liuTongFragment = (LiuTongFragment) getChildFragmentManager().findFragmentByTag("tab_two");
        canYinFragment = (CanYinFragment) getChildFragmentManager().findFragmentByTag("tab_three");
        shengChanFragment = (ShengChanFragment) getChildFragmentManager().findFragmentByTag("tab_four");
        nongMaoKaiBanFragment = (NongMaoKaiBanFragment) getChildFragmentManager().findFragmentByTag("tab_five");
        nongMaoJingYingFragment = (NongMaoJingYingFragment) getChildFragmentManager().findFragmentByTag("tab_six");
        onFragmentChange();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible is the tab chosen again, so a login or logout made elsewhere is
        // applied when this page returns.
        if (!hidden) {
            onFragmentChange();
        }
    }

    /**
     * 用户切换
     */
    public void onFragmentChange() {
        // Tab 1 (DefaultFragment) is kept when nobody is logged in; only a logged-in user gets a
        // company-specific tab.
        int tabIndex = 1;
        // 判断登录，并切换
        if (activity.isLogin()) {
            User user = TornevelContext.getInstance().getCurrentUser();
            String compMode = user.getCompMode();
            // Mapping: "1001"/"1002" gives 4, "3001"/"3002" gives 3, "4001" gives 5, "4002" gives
            // 6, and any other value, such as "2001" or null, falls to 2; comparing the literal
            // first keeps a null compMode from throwing.
            if ("1001".equals(compMode) || "1002".equals(compMode)) {
                //生产
                tabIndex = 4;
            } else if ("3001".equals(compMode) || "3002".equals(compMode)) {
                //餐饮
                tabIndex = 3;
            } else if ("4001".equals(compMode)) {
                //农贸市场开办
                tabIndex = 5;
            } else if ("4002".equals(compMode)) {
                //农贸市场经营
                tabIndex = 6;
            } else {
                //流通
                tabIndex = 2;
            }
        }
        // One transaction per call, so the show and all hides are applied together.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (tabIndex == 1) {
            // The first selection creates the fragment and adds it under the tag init looks up
            // later; adding makes it visible.
            if (defaultFragment == null) {
                defaultFragment = new DefaultFragment();
                fragmentTransaction.add(R.id.fragment_index_container, defaultFragment, "tab_one");
            } else {
                fragmentTransaction.show(defaultFragment);
            }
            // Every other existing tab is hidden so only one fragment stays visible in the shared
            // container.
            if (liuTongFragment != null) {
                fragmentTransaction.hide(liuTongFragment);
            }
            if (canYinFragment != null) {
                fragmentTransaction.hide(canYinFragment);
            }
            if (shengChanFragment != null) {
                fragmentTransaction.hide(shengChanFragment);
            }
            if (nongMaoKaiBanFragment != null) {
                fragmentTransaction.hide(nongMaoKaiBanFragment);
            }
            if (nongMaoJingYingFragment != null) {
                fragmentTransaction.hide(nongMaoJingYingFragment);
            }
        } else if (tabIndex == 2) {
            if (liuTongFragment == null) {
                liuTongFragment = new LiuTongFragment();
                fragmentTransaction.add(R.id.fragment_index_container, liuTongFragment, "tab_two");
            } else {
                fragmentTransaction.show(liuTongFragment);
                // Called directly so the tab runs its becoming-visible logic now rather than
                // waiting for the commit.
                liuTongFragment.onHiddenChanged(false);
                // After a login broadcast the already-existing tab reloads once, and clearing the
                // flag stops later switches from reloading again.
                if (isForceRefresh) {
                    liuTongFragment.initData();
                    isForceRefresh = false;
                }
            }
            if (defaultFragment != null) {
                fragmentTransaction.hide(defaultFragment);
            }
            if (canYinFragment != null) {
                fragmentTransaction.hide(canYinFragment);
            }
            if (shengChanFragment != null) {
                fragmentTransaction.hide(shengChanFragment);
            }
            if (nongMaoKaiBanFragment != null) {
                fragmentTransaction.hide(nongMaoKaiBanFragment);
            }
            if (nongMaoJingYingFragment != null) {
                fragmentTransaction.hide(nongMaoJingYingFragment);
            }
        } else if (tabIndex == 3) {
            // Same create-or-show pattern as tab 2, for tab 3 under tag "tab_three".
            if (canYinFragment == null) {
                canYinFragment = new CanYinFragment();
                fragmentTransaction.add(R.id.fragment_index_container, canYinFragment, "tab_three");
            } else {
                fragmentTransaction.show(canYinFragment);
                canYinFragment.onHiddenChanged(false);
                if (isForceRefresh) {
                    canYinFragment.initData();
                    isForceRefresh = false;
                }
            }
            if (defaultFragment != null) {
                fragmentTransaction.hide(defaultFragment);
            }
            if (liuTongFragment != null) {
                fragmentTransaction.hide(liuTongFragment);
            }
            if (shengChanFragment != null) {
                fragmentTransaction.hide(shengChanFragment);
            }
            if (nongMaoKaiBanFragment != null) {
                fragmentTransaction.hide(nongMaoKaiBanFragment);
            }
            if (nongMaoJingYingFragment != null) {
                fragmentTransaction.hide(nongMaoJingYingFragment);
            }
        } else if (tabIndex == 4) {
            // Same pattern for tab 4 under tag "tab_four".
            if (shengChanFragment == null) {
                shengChanFragment = new ShengChanFragment();
                fragmentTransaction.add(R.id.fragment_index_container, shengChanFragment, "tab_four");
            } else {
                fragmentTransaction.show(shengChanFragment);
                shengChanFragment.onHiddenChanged(false);
                if (isForceRefresh) {
                    shengChanFragment.initData();
                    isForceRefresh = false;
                }
            }
            if (defaultFragment != null) {
                fragmentTransaction.hide(defaultFragment);
            }
            if (liuTongFragment != null) {
                fragmentTransaction.hide(liuTongFragment);
            }
            if (canYinFragment != null) {
                fragmentTransaction.hide(canYinFragment);
            }
            if (nongMaoKaiBanFragment != null) {
                fragmentTransaction.hide(nongMaoKaiBanFragment);
            }
            if (nongMaoJingYingFragment != null) {
                fragmentTransaction.hide(nongMaoJingYingFragment);
            }
        } else if (tabIndex == 5) {
            // Same pattern for tab 5 under tag "tab_five".
            if (nongMaoKaiBanFragment == null) {
                nongMaoKaiBanFragment = new NongMaoKaiBanFragment();
                fragmentTransaction.add(R.id.fragment_index_container, nongMaoKaiBanFragment, "tab_five");
            } else {
                fragmentTransaction.show(nongMaoKaiBanFragment);
                nongMaoKaiBanFragment.onHiddenChanged(false);
                if (isForceRefresh) {
                    nongMaoKaiBanFragment.initData();
                    isForceRefresh = false;
                }
            }
            if (defaultFragment != null) {
                fragmentTransaction.hide(defaultFragment);
            }
            if (liuTongFragment != null) {
                fragmentTransaction.hide(liuTongFragment);
            }
            if (canYinFragment != null) {
                fragmentTransaction.hide(canYinFragment);
            }
            if (shengChanFragment != null) {
                fragmentTransaction.hide(shengChanFragment);
            }
            if (nongMaoJingYingFragment != null) {
                fragmentTransaction.hide(nongMaoJingYingFragment);
            }
        } else if (tabIndex == 6) {
            // Same pattern for tab 6 under tag "tab_six".
            if (nongMaoJingYingFragment == null) {
                nongMaoJingYingFragment = new NongMaoJingYingFragment();
                fragmentTransaction.add(R.id.fragment_index_container, nongMaoJingYingFragment, "tab_six");
            } else {
                fragmentTransaction.show(nongMaoJingYingFragment);
                nongMaoJingYingFragment.onHiddenChanged(false);
                if (isForceRefresh) {
                    nongMaoJingYingFragment.initData();
                    isForceRefresh = false;
                }
            }
            if (defaultFragment != null) {
                fragmentTransaction.hide(defaultFragment);
            }
            if (liuTongFragment != null) {
                fragmentTransaction.hide(liuTongFragment);
            }
            if (canYinFragment != null) {
                fragmentTransaction.hide(canYinFragment);
            }
            if (shengChanFragment != null) {
                fragmentTransaction.hide(shengChanFragment);
            }
            if (nongMaoKaiBanFragment != null) {
                fragmentTransaction.hide(nongMaoKaiBanFragment);
            }
        }
        // commitAllowingStateLoss lets a switch triggered by a broadcast go through after the
        // activity has saved its state, where commit() would throw; such a change can be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Listens for MyFragment.ACTION_MESSAGE_LOGIN, the only action in its filter.
     */
    private class RefreshMessageBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MyFragment.ACTION_MESSAGE_LOGIN)) {
                // The flag must be set before onFragmentChange so the reselected existing tab
                // reloads its data.
                isForceRefresh = true;
                onFragmentChange();
            }
        }
    }
}
