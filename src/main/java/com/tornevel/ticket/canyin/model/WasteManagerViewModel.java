/*
 * Exposes a paged list of Waste items backed by WasteManagerDataSource, passing token and keys
 * into each new source. Because create() reads these fields only when Paging builds a source, the
 * setters must run before liveData is observed or be followed by invalidating dataSource.
 */
package com.tornevel.ticket.canyin.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.canyin.bean.Waste;
import com.tornevel.ticket.canyin.datasource.WasteManagerDataSource;
import com.tornevel.ticket.common.model.ListViewModel;

public class WasteManagerViewModel extends ListViewModel {
    public WasteManagerDataSource dataSource;
    private String token;
    /**
     * keys starts empty, so the first load uses an empty keys value unless setKeys runs before
     * liveData is observed.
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

    public LiveData<PagedList<Waste>> liveData =
            new LivePagedListBuilder<Integer, Waste>(
                    new DataSource.Factory<Integer, Waste>() {
                        MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                        @Override
                        public DataSource<Integer, Waste> create() {
                            // The source gets the same getLiveData() the view model exposes, so
                            // its load results reach the same observer.
                            dataSource = new WasteManagerDataSource(getLiveData());
                            dataSource.setToken(WasteManagerViewModel.this.token);
                            dataSource.setKeys(WasteManagerViewModel.this.keys);
                            mSourceLiveData.postValue(dataSource);
                            return dataSource;
                        }
                    }, config)
                    .build();
}
