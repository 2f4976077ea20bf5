/*
 * Callback passing a group position and the focused view, typed only as View.
 */
package com.tornevel.ticket.common.bean;

import android.view.View;

public interface TornevelOnFocusChangeListener {
    void onEditTextFocused(int groupPosition, View editText);
}
