/*
 * Builds a paged list of CangKu warehouses. Each time paging needs a new source, the factory
 * creates a CangKuManagerDataSource bound to the shared LiveData. It hands that source the current
 * token and keys and keeps it in the public dataSource field. Because token and keys are read only
 * inside create, changing them affects only sources created afterwards.
 */
package com.tornevel.ticket.shengchan.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.shengchan.bean.CangKu;
import com.tornevel.ticket.shengchan.datasource.CangKuManagerDataSource;

public class CangKuManagerViewModel extends ListViewModel {


    private String token;
    /**
     * Starts empty rather than null, so a source created before any search receives "".
     */
    private String keys = "";
    public CangKuManagerDataSource dataSource;

    public LiveData<PagedList<CangKu>> liveData = new LivePagedListBuilder<Integer, CangKu>(new DataSource.Factory<Integer, CangKu>() {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, CangKu> create() {
            // Replaces the field on every create, so dataSource always refers to the newest
            // source.
            dataSource = new CangKuManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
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
