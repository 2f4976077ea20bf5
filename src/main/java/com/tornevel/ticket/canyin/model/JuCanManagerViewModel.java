/*
 * Exposes a paged list of JuCan items backed by JuCanManagerDataSource. The factory reads token
 * and keys at create() time, not when liveData is built. Values set after the first load reach the
 * server only when a new source is created after invalidation.
 */
package com.tornevel.ticket.canyin.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.canyin.bean.JuCan;
import com.tornevel.ticket.canyin.datasource.JuCanManagerDataSource;
import com.tornevel.ticket.common.model.ListViewModel;

public class JuCanManagerViewModel extends ListViewModel {
    public JuCanManagerDataSource dataSource;
    /**
     * token has no default and stays null until setToken is called. create() passes whatever it
     * holds at that moment.
     */
    private String token;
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

    public LiveData<PagedList<JuCan>> liveData =
            new LivePagedListBuilder<Integer, JuCan>(
                    new DataSource.Factory<Integer, JuCan>() {
                        MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                        @Override
                        public DataSource<Integer, JuCan> create() {
                            // Reassigning the public dataSource here means it always refers to the
                            // newest source. A reference kept from before an invalidation points
                            // at a dead one.
                            dataSource = new JuCanManagerDataSource(getLiveData());
                            dataSource.setToken(JuCanManagerViewModel.this.token);
                            dataSource.setKeys(JuCanManagerViewModel.this.keys);
                            mSourceLiveData.postValue(dataSource);
                            return dataSource;
                        }
                    }, config)
                    .build();
}
