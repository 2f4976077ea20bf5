/*
 * Single-choice picker of validity units. Its rows come from `ValiddateUnitUtils` instead of a
 * request, and it is typed on `ValiddateUnit`. A tap works as in the base class and also updates a
 * neighbouring `R.id.value` text field. For the unit whose value is "3", that field is set to
 * "长期有效" and disabled. Any other unit re-enables the field and clears only that fixed text.
 */
package com.tornevel.ticket.common.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.work.bean.ValiddateUnit;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

public class ValiddateUnitPopupWindow extends RadioPopupWindow<ValiddateUnit> {

    public ValiddateUnitPopupWindow(AppCompatActivity mActivity, ValiddateUnit current, PopupWindowRefreshUI refresh) {
        super(mActivity, refresh, current, ValiddateUnit.class, "key", "value");
    }

    /**
     * The view that shows the chosen unit, when it is set before the window is shown.
     */
    public void setShowView(TextView showView) {
        this.showView = showView;
    }

    @Override
    public void refreshData() {
        // No response is awaited, so `refreshUI` runs directly. The base show calls this only
        // while `list` is empty.
        ValiddateUnitUtils.initValiddate(list);
        refreshUI();
    }

    /**
     * Same flow as the base click. `refreshView` runs after `showView` is updated and before the
     * callback, so the linked field is already adjusted when `refresh` is called.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        current = (ValiddateUnit) v.getTag();
        refreshUI();
        if (showView != null) {
            showView.setText(getFieldValueByFieldName(key, current));
            showView.setTag(getFieldValueByFieldName(value, current));
            refreshView();
            if (isCallBack && refresh != null) {
                refresh.refreshViewUI(current);
            }
        } else if (refresh != null) {
            refresh.refreshViewUI(current);
        }
    }

    public void refreshView() {
        if (showView != null && current != null) {
            // Searches from `showView`'s grandparent, so `showView` must sit two levels inside a
            // group that also contains a view with id `value`.
            ViewGroup viewGroup = (ViewGroup) showView.getParent().getParent();

            TextView countView = viewGroup.findViewById(R.id.value);
            if ("3".equals(current.getValue())) {
                countView.setText("长期有效");
                countView.setEnabled(false);
            } else {
                // Only the fixed text is removed, so a count the user typed survives a switch
                // between other units.
                if ("长期有效".equals(countView.getText().toString())) {
                    countView.setText("");
                }
                countView.setEnabled(true);
            }
        }
    }
}
