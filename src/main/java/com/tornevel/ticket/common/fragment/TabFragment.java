/*
 * Gives each tab a light placeholder view and swaps in the tab's real layout only the first time
 * the tab becomes current, then runs onInit once. The owner must call setState and attachTabData
 * before onCurrent, since isCurrent reads the State and the swap reads the Tab's layoutId; the
 * remaining on* hooks are empty for subclasses to override.
 */
package com.tornevel.ticket.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tornevel.ticket.R;

public class TabFragment extends IFFragment {
    private Tab tabData;
    private State state;

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Relies on setState having been called; with a null state this line throws
     * NullPointerException.
     */
    protected final boolean isCurrent() {
        return this.state.isCurrent(this);
    }

    private boolean loaded = false;

    /**
     * If the view does not exist yet, loadRealLayout returns false, loaded stays false and the
     * next onCurrent tries again; once loaded is true, later calls do nothing.
     */
    public void onCurrent() {
        if (!this.loaded && this.loadRealLayout()) {
            this.loaded = true;
            this.onInit();
        }
    }

    protected boolean inited() {
        return this.loaded;
    }

    public void onInit() {
    }

    public void onLeave() {
    }

    public void onCurrentTabClicked() {
    }

    public void onCurrentTabDoubleTap() {
    }

    public void onCurrentScrolled() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_tab_fragment_container, container, false);
    }

    public void attachTabData(Tab tab) {
        this.tabData = tab;
    }

    // Replaces the placeholder container content with the tab's real layout
    private boolean loadRealLayout() {
        ViewGroup viewGroup = (ViewGroup) getView();
        if (viewGroup != null) {
            // The placeholder is cleared first, so the inflated tab layout becomes the container's
            // only child.
            viewGroup.removeAllViewsInLayout();
            View.inflate(viewGroup.getContext(), this.tabData.layoutId, viewGroup);
        }
        return viewGroup != null;
    }

    public interface State {
        boolean isCurrent(TabFragment fragment);
    }
}
