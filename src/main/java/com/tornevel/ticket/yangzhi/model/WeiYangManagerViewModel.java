/*
 * Provides a LiveData of paged TourupinUse lists, built by LivePagedListBuilder from a factory of
 * WeiYangManagerDataSource and the config field it uses without declaring. Every create copies the
 * present token and keys into the new source and stores it in dataSource, so values set later take
 * effect only in a newly created source. Toast and totalResult messages from the source reach
 * observers through getLiveData().
 */
package com.tornevel.ticket.yangzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.yangzhi.datasource.WeiYangManagerDataSource;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;

public class WeiYangManagerViewModel extends ListViewModel {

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
     * Refers to the newest source from create; null before the first one exists.
     */
    public WeiYangManagerDataSource dataSource;

    /**
     * create runs once this LiveData is first active, so token and keys need to be set before the
     * list is observed.
     */
    public LiveData<PagedList<TourupinUse>> liveData = new LivePagedListBuilder<>(new DataSource.Factory<Integer, TourupinUse>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, TourupinUse> create() {
            dataSource = new WeiYangManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            // postValue is used because create can be called on a background thread.
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config).build();

}
