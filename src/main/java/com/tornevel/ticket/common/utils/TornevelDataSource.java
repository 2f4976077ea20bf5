package com.tornevel.ticket.common.utils;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.tornevel.ticket.common.bean.LiveDataResult;

/**
 * Base of the paged lists' data sources: keeps the screen's live data, to which they post totals
 * and toasts, and PAGE_NO, the number of the next page to ask the back end for (the first page
 * is 1).
 */
public abstract class TornevelDataSource<Key, Value> extends PageKeyedDataSource<Key, Value> {
    protected MutableLiveData<LiveDataResult> liveData;
    protected int PAGE_NO = 1;

    public TornevelDataSource(MutableLiveData<LiveDataResult> liveData) {
        this.liveData = liveData;
    }
}
