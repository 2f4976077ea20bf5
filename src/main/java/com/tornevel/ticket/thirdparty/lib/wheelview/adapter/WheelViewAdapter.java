/*
 * Supplies a wheel's item count, a view per index and a filler view for slots past either end.
 */
package com.tornevel.ticket.thirdparty.lib.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items a WheelView shows.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);
}
