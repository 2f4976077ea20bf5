/*
 * Exposes a paged list of LiuYang items backed by LiuYangManagerDataSource, with token and keys as
 * its query inputs. Each source created by the factory reads both fields at creation, so a new
 * search term needs setKeys followed by invalidating dataSource to reload.
 */
package com.tornevel.ticket.canyin.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.canyin.bean.LiuYang;
import com.tornevel.ticket.canyin.datasource.LiuYangManagerDataSource;
import com.tornevel.ticket.common.model.ListViewModel;

public class LiuYangManagerViewModel extends ListViewModel {
    public LiuYangManagerDataSource dataSource;
    private String token;
    /**
     * keys defaults to an empty string rather than null, so create() never hands the data source a
     * null keys value unless setKeys(null) is called.
     */
    private String keys = "";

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

    public LiveData<PagedList<LiuYang>> liveData =
            new LivePagedListBuilder<Integer, LiuYang>(
                    new DataSource.Factory<Integer, LiuYang>() {
                        MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                        @Override
                        public DataSource<Integer, LiuYang> create() {
                            dataSource = new LiuYangManagerDataSource(getLiveData());
                            dataSource.setToken(LiuYangManagerViewModel.this.token);
                            dataSource.setKeys(LiuYangManagerViewModel.this.keys);
                            // postValue is required because create() runs on Paging's background
                            // fetch executor.
                            mSourceLiveData.postValue(dataSource);
                            return dataSource;
                        }
                    }, config)
                    .build();
}
