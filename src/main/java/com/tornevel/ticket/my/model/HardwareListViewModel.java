/*
 * Provides the paged hardware list as LiveData built with LivePagedListBuilder and the config
 * inherited from ListViewModel. The factory creates a new HardwareListDataSource on each create
 * call and copies the current token and type into it. Both values are read when create runs rather
 * than when this model is built, so setToken and setType must be called before the list is
 * observed or invalidated.
 */
package com.tornevel.ticket.my.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.my.bean.Hardware;
import com.tornevel.ticket.my.datasource.HardwareListDataSource;

/**
 * 硬件管理
 */

public class HardwareListViewModel extends ListViewModel {
    private String token;
    /**
     * Defaults to an empty string, so a data source created before setType is called still gets a
     * non-null type.
     */
    private String type="";
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Always points at the most recently created source, because create replaces it each time.
     */
    public HardwareListDataSource dataSource;
    public LiveData<PagedList<Hardware>> liveData = new LivePagedListBuilder<>(
            new DataSource.Factory<Integer, Hardware>() {
                final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();
                @NonNull
                @Override
                public DataSource<Integer, Hardware> create() {
                    // Each source shares this model's LiveData, so its toast and count messages
                    // reach the same observers as the model's other results.
                    dataSource = new HardwareListDataSource(getLiveData());
                    dataSource.setToken(token);
                    dataSource.setType(type);
                    mSourceLiveData.postValue(dataSource);
                    return dataSource;
                }
            }
            , config).build();

}
