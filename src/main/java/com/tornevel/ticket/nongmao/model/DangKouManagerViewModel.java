/*
 * Builds a paged list of DangKou filtered by token, keys and areaId, and also requests the area
 * list. Each time paging asks for a source, the factory builds a new DangKouManagerDataSource that
 * copies the current filter values. Setter changes therefore take effect only when a new source is
 * created. The newest source is kept in the public dataSource field.
 */
package com.tornevel.ticket.nongmao.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.nongmao.bean.DangKou;
import com.tornevel.ticket.nongmao.datasource.DangKouManagerDataSource;

public class DangKouManagerViewModel extends ListViewModel {
    public DangKouManagerDataSource dataSource;
    public LiveData<PagedList<DangKou>> liveData;
    /**
     * keys and areaId start empty; token stays null until setToken is called.
     */
    private String token, keys = "", areaId = "";

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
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

    public DangKouManagerViewModel() {
        super();
        DataSource.Factory<Integer, DangKou> factory = new DataSource.Factory<Integer, DangKou>() {
            final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

            @NonNull
            @Override
            public DataSource create() {
                // The source receives the view model's LiveData, so its results reach the same
                // observer as the other requests.
                dataSource = new DangKouManagerDataSource(getLiveData());
                dataSource.setToken(token);
                dataSource.setKeys(keys);
                dataSource.setAreaId(areaId);
                mSourceLiveData.postValue(dataSource);
                return dataSource;
            }
        };

        // LivePagedListBuilder creates the first source only when the LiveData becomes active, so
        // filters set before observing are included.
        liveData = new LivePagedListBuilder<Integer, DangKou>(factory, config).build();
    }

    public void getPztAreaList(String token) {
        // The fixed "1", "1" arguments are passed as they stand; the response arrives under the
        // "getPztAreaList" flag.
        HttpManager.NongMaoHttp().getPztAreaList(token, "1", "1", new HttpResultCallbackWithDialog(getLiveData(), "getPztAreaList"));
    }
}
