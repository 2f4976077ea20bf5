/*
 * Provides a LiveData of paged Tourupin lists, built by LivePagedListBuilder from a factory of
 * TourupinManagerDataSource and the config field it uses without declaring. On every create the
 * factory copies the current token and keys into the fresh source and saves it in dataSource, so
 * changing either value affects only sources built later. The data source reports through
 * getLiveData().
 */
package com.tornevel.ticket.yangzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.yangzhi.datasource.TourupinManagerDataSource;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;

public class TourupinManagerViewModel extends ListViewModel {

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
     * Set by each create to the newest source; null until the list is first loaded.
     */
    public TourupinManagerDataSource dataSource;

    /**
     * The factory first runs when this LiveData becomes active, so token and keys should be set
     * before the list is observed.
     */
    public LiveData<PagedList<Tourupin>> liveData = new LivePagedListBuilder<>(new DataSource.Factory<Integer, Tourupin>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, Tourupin> create() {
            dataSource = new TourupinManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            // postValue tolerates create being called from a paging background thread.
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config).build();

}
