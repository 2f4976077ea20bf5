/*
 * Exposes the paged order list as LiveData built from the config inherited from ListViewModel. The
 * factory creates a new PayListDataSource on each create call, copying in the token held at that
 * moment, and passes this model's LiveData so the source's toasts and total count reach the same
 * observers.
 */
package com.tornevel.ticket.my.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.my.bean.PayOrder;
import com.tornevel.ticket.my.datasource.PayListDataSource;

public class PayListViewModel extends ListViewModel {
    /**
     * Copied into each new source when it is created, so it must be set before observing or before
     * a refresh invalidates the list.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public PayListDataSource dataSource;

    public LiveData<PagedList<PayOrder>> liveData = new LivePagedListBuilder<>(
            new DataSource.Factory<Integer, PayOrder>() {
                final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();
                @NonNull
                @Override
                public DataSource<Integer, PayOrder> create() {
                    // The public dataSource field always refers to the latest source that create
                    // built.
                    dataSource = new PayListDataSource(getLiveData());
                    dataSource.setToken(token);
                    mSourceLiveData.postValue(dataSource);
                    return dataSource;
                }
            }
            , config).build();

}
