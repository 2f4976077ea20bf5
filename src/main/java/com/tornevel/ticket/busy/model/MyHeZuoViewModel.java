/*
 * Provides a paged list of HeZuo records via MyHeZuoDataSource, filtered by token, keys and htype.
 * Those three values are copied into every new source that paging creates.
 */
package com.tornevel.ticket.busy.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.busy.bean.HeZuo;
import com.tornevel.ticket.busy.datasource.MyHeZuoDataSource;
import com.tornevel.ticket.common.model.ListViewModel;

public class MyHeZuoViewModel extends ListViewModel {

    private String token;
    private String keys = "";
    private String htype = "";

    /**
     * Always the most recently created source, because each create() replaces it.
     */
    public MyHeZuoDataSource dataSource;
    public LiveData<PagedList<HeZuo>> liveData = new LivePagedListBuilder<>(
            new DataSource.Factory<Integer, HeZuo>() {

                final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                @Override
                public DataSource<Integer, HeZuo> create() {

                    // The token, keys and htype values are captured here at creation, so calls to
                    // the setters change nothing until the current source is invalidated and
                    // rebuilt. htype and keys default to "", and token to null.
                    dataSource = new MyHeZuoDataSource(getLiveData());
                    dataSource.setToken(token);
                    dataSource.setKeys(keys);
                    dataSource.setHtype(htype);
                    // postValue is used because create() may be called on a background thread.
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

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }
}
