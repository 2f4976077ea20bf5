/*
 * Builds a paged list of CangKuEnvironment records. Each time paging needs a new source, the
 * factory creates a CangKuEnvironmentManagerDataSource bound to the shared LiveData. It hands that
 * source the current token and keys and keeps it in the public dataSource field. Because token and
 * keys are read only inside create, setToken and setKeys affect only sources created afterwards.
 */
package com.tornevel.ticket.shengchan.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.shengchan.bean.CangKuEnvironment;
import com.tornevel.ticket.shengchan.datasource.CangKuEnvironmentManagerDataSource;

public class CangKuEnvironmentManagerViewModel extends ListViewModel {

    private String token;
    /**
     * Starts empty rather than null, so a source created before any search receives "".
     */
    private String keys = "";
    public CangKuEnvironmentManagerDataSource dataSource;

    public LiveData<PagedList<CangKuEnvironment>> liveData = new LivePagedListBuilder<Integer, CangKuEnvironment>(new DataSource.Factory<Integer, CangKuEnvironment>() {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, CangKuEnvironment> create() {
            // Replaces the field on every create, so dataSource always refers to the newest
            // source.
            dataSource = new CangKuEnvironmentManagerDataSource(getLiveData());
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
