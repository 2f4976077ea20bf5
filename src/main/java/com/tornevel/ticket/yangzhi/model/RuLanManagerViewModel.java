/*
 * Exposes a LiveData of paged RuLan lists, built by LivePagedListBuilder from a factory of
 * RuLanManagerDataSource and the config field it uses without declaring. Each create copies the
 * token and keys current at that moment into the new source and keeps that source in dataSource,
 * so later setter calls affect only sources created afterwards. The sources report toasts and
 * totals through getLiveData().
 */
package com.tornevel.ticket.yangzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.yangzhi.bean.RuLan;
import com.tornevel.ticket.yangzhi.datasource.RuLanManagerDataSource;

public class RuLanManagerViewModel extends ListViewModel {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String keys = "";

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    /**
     * Holds the latest source from create; null before the first one is made.
     */
    public RuLanManagerDataSource dataSource;

    /**
     * create first runs when this LiveData becomes active, so token and keys must be set before
     * the list is observed.
     */
    public LiveData<PagedList<RuLan>> liveData = new LivePagedListBuilder<>(new DataSource.Factory<Integer, RuLan>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, RuLan> create() {
            dataSource = new RuLanManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            // postValue, not setValue, since create may run on a background thread.
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config).build();

}
