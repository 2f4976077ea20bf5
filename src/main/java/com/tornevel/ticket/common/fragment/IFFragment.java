package com.tornevel.ticket.common.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tornevel.ticket.R;

/**
 * Base of the app's fragments (TabFragment extends it): view lookup in the fragment's view and
 * the "no data" panel with its refresh button, as TornevelBaseActivity has them for screens.
 */
public class IFFragment extends Fragment {
    private View defaultView;

    /**
     * A view of this fragment's view; valid once onCreateView has returned.
     */
    public <T extends View> T findView(int id) {
        return (T) getView().findViewById(id);
    }

    /**
     * Called by the refresh button of the "no data" panel; a list fragment reloads here.
     */
    public void onRefresh() {
    }

    public void showNoDataDefaultView(View rootView) {
        initDefaultView(rootView);
        defaultView.setVisibility(View.VISIBLE);
    }

    public void hideNoDataDefaultView(View rootView) {
        initDefaultView(rootView);
        defaultView.setVisibility(View.GONE);
    }

    private void initDefaultView(View rootView) {
        if (defaultView == null) {
            defaultView = (LinearLayout) rootView.findViewById(R.id.default_layout);
            rootView.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRefresh();
                }
            });
        }
    }
}
