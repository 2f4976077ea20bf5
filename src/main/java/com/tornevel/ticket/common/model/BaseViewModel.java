package com.tornevel.ticket.common.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornevel.ticket.common.bean.LiveDataResult;

/**
 * A screen's view model: every reply, toast and loading switch of its requests is posted to one
 * live data, tagged with a flag; the screen observes it with a BaseObserver.
 */
public class BaseViewModel extends ViewModel {
    private final MutableLiveData<LiveDataResult> liveDataResult = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult> getLiveData() {
        return liveDataResult;
    }
}
