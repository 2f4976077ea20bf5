/*
 * Builds a paged list of EasyOrder filtered by token and keys. Each time paging needs a new
 * source, the factory creates an EasyOrderManagerDataSource and copies the current filter values
 * into it. Changes made through the setters therefore apply only to later sources. The newest
 * source is exposed as dataSource.
 */
package com.tornevel.ticket.nongmao.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.model.EasyOrder;
import com.tornevel.ticket.nongmao.datasource.EasyOrderManagerDataSource;

public class EasyOrderManagerViewModel extends ListViewModel {
    public EasyOrderManagerDataSource dataSource;
    public LiveData<PagedList<EasyOrder>> liveData;
    /**
     * keys starts empty and token starts null until setToken is called.
     */
    private String token, keys = "";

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

    public EasyOrderManagerViewModel() {
        super();
        DataSource.Factory<Integer, EasyOrder> factory = new DataSource.Factory<Integer, EasyOrder>() {
            final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

            @NonNull
            @Override
            public DataSource create() {
                // The source reports through the view model's LiveData, and it reads the filters
                // only at this moment.
                dataSource = new EasyOrderManagerDataSource(getLiveData());
                dataSource.setToken(token);
                dataSource.setKeys(keys);
                mSourceLiveData.postValue(dataSource);
                return dataSource;
            }
        };

        liveData = new LivePagedListBuilder<Integer, EasyOrder>(factory, config).build();
    }
}
