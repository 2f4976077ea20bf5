/*
 * Backs a paged list of GongYing records. A fresh GongYingManagerDataSource is built from the
 * current token and keys whenever paging asks for one.
 */
package com.tornevel.ticket.busy.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.busy.bean.GongYing;
import com.tornevel.ticket.busy.datasource.GongYingManagerDataSource;
import com.tornevel.ticket.common.model.ListViewModel;

public class GongYingManagerViewModel extends ListViewModel {

    private String token;
    private String keys = "";

    /**
     * Holds only the most recent source, because each create() overwrites it.
     */
    public GongYingManagerDataSource dataSource;
    public LiveData<PagedList<GongYing>> liveData = new LivePagedListBuilder<>(
            new DataSource.Factory<Integer, GongYing>() {

                final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                @Override
                public DataSource<Integer, GongYing> create() {

                    // Changing token or keys through the setters does nothing to a source already
                    // built. The change applies once a new source is created after invalidation,
                    // and keys defaults to an empty string.
                    dataSource = new GongYingManagerDataSource(getLiveData());
                    dataSource.setToken(token);
                    dataSource.setKeys(keys);
                    // postValue is used because create() may run on a paging background thread.
                    mSourceLiveData.postValue(dataSource);
                    return dataSource;
                }
            }, config).build();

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
}
