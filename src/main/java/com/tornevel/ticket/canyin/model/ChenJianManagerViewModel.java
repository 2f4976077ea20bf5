/*
 * Builds a paged list of ChenJian items loaded by ChenJianManagerDataSource. create() copies
 * token, keys and time1 into each new source when Paging calls it, which happens when liveData
 * first becomes active and again after the current source is invalidated. The setters must
 * therefore run before observing, and later changes apply only after dataSource is invalidated.
 * Load results go to the inherited getLiveData().
 */
package com.tornevel.ticket.canyin.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.canyin.bean.ChenJian;
import com.tornevel.ticket.canyin.datasource.ChenJianManagerDataSource;
import com.tornevel.ticket.common.model.ListViewModel;

public class ChenJianManagerViewModel extends ListViewModel {
    public ChenJianManagerDataSource dataSource;
    private String token;
    private String keys = "";
    private String time1 = "";

    public void setTime1(String time1){
        this.time1 = time1;
    }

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

    public LiveData<PagedList<ChenJian>> liveData =
            new LivePagedListBuilder<Integer, ChenJian>(
                    new DataSource.Factory<Integer, ChenJian>() {
                        MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                        @Override
                        public DataSource<Integer, ChenJian> create() {
                            // The public dataSource field is replaced on every create(), so it
                            // points at the newest source and stays null until the first load.
                            dataSource = new ChenJianManagerDataSource(getLiveData());
                            dataSource.setToken(ChenJianManagerViewModel.this.token);
                            dataSource.setKeys(ChenJianManagerViewModel.this.keys);
                            dataSource.setTime1(time1);
                            mSourceLiveData.postValue(dataSource);
                            return dataSource;
                        }
                    }, config)
                    .build();
}
