/*
 * Builds a LiveData of paged XiXiao lists through the Paging library, using the inherited config.
 * Each time the paging machinery asks the factory for a new source, it builds one from the current
 * token and keys. Changes made through the setters therefore reach the list only once a fresh
 * source is created.
 */
package com.tornevel.ticket.canyin.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.canyin.bean.XiXiao;
import com.tornevel.ticket.canyin.datasource.XiXiaoManagerDataSource;
import com.tornevel.ticket.common.model.ListViewModel;

public class XiXiaoManagerViewModel extends ListViewModel {
    private String token;
    private String keys = "";
    public LiveData<PagedList<XiXiao>> liveData;
    public XiXiaoManagerDataSource dataSource;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public XiXiaoManagerViewModel() {
        DataSource.Factory<Integer, XiXiao> factory = new DataSource.Factory<Integer, XiXiao>() {

            final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData();

            @Override
            public DataSource<Integer, XiXiao> create() {
                // Stored in the public field so the most recent source stays reachable; each call
                // replaces the earlier source.
                dataSource = new XiXiaoManagerDataSource(getLiveData());
                dataSource.setToken(token);
                dataSource.setKeys(keys);
                mSourceLiveData.postValue(dataSource);
                return dataSource;
            }
        };
        LivePagedListBuilder builder = new LivePagedListBuilder(factory, config);
        liveData = builder.build();
    }
}
