package com.tornevel.ticket.common.dialog;

import android.view.View;

/**
 * Click listener of the popup windows' buttons (a View.OnClickListener).
 */
public interface OnClickListener extends View.OnClickListener {
}
