package com.tornevel.ticket.work.bean;

import android.text.TextWatcher;

/**
 * A TextWatcher of an order's product row that only needs afterTextChanged: the adapters keep it in
 * the view's tag to remove it before the row is bound again.
 */
public abstract class OrderTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
