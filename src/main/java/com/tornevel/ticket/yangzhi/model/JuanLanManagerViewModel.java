/*
 * Exposes a LiveData of paged Dikuai lists, built by LivePagedListBuilder from a factory of
 * JuanLanManagerDataSource and the config field it uses without declaring. On each create the
 * factory copies the current token and keys into the new source and stores that source in
 * dataSource. Setters called afterwards therefore reach only the next source the factory builds.
 * Toasts and totals flow out through getLiveData().
 */
package com.tornevel.ticket.yangzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.yangzhi.datasource.JuanLanManagerDataSource;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;

public class JuanLanManagerViewModel extends ListViewModel {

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
     * Points at the source the factory built most recently, and it stays null until the first
     * create.
     */
    public JuanLanManagerDataSource dataSource;

    /**
     * The builder's LiveData calls create when it first becomes active, so setToken should run
     * before the list is first observed.
     */
    public LiveData<PagedList<Dikuai>> liveData = new LivePagedListBuilder<>(new DataSource.Factory<Integer, Dikuai>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, Dikuai> create() {
            dataSource = new JuanLanManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            // postValue is used because the paging library may call create off the main thread.
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config).build();

}
