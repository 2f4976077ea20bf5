/*
 * Builds a paged list of StoreDetail filtered by token, keys and areaId, and also offers area-list
 * and add-product requests. The factory creates a new SelectStoreDataSource with the current
 * filter values each time paging asks, so setter changes apply only to later sources. The newest
 * source is exposed as dataSource, and every result is reported on the LiveData inherited from
 * ListViewModel.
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
import com.tornevel.ticket.nongmao.bean.StoreDetail;
import com.tornevel.ticket.nongmao.datasource.SelectStoreDataSource;

public class SelectStoreViewModel extends ListViewModel {
    public SelectStoreDataSource dataSource;
    public LiveData<PagedList<StoreDetail>> liveData;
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

    public SelectStoreViewModel() {
        super();
        DataSource.Factory<Integer, StoreDetail> factory = new DataSource.Factory<Integer, StoreDetail>() {
            final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

            @NonNull
            @Override
            public DataSource create() {
                // The source shares this view model's LiveData and captures the filters only here.
                dataSource = new SelectStoreDataSource(getLiveData());
                dataSource.setToken(token);
                dataSource.setKeys(keys);
                dataSource.setAreaId(areaId);
                mSourceLiveData.postValue(dataSource);
                return dataSource;
            }
        };

        liveData = new LivePagedListBuilder<Integer, StoreDetail>(factory, config).build();
    }

    public void getPztAreaList(String token) {
        // Sends the same request with the same fixed "1", "1" arguments as
        // DangKouManagerViewModel.getPztAreaList, under the "getPztAreaList" flag.
        HttpManager.NongMaoHttp().getPztAreaList(token, "1", "1", new HttpResultCallbackWithDialog(getLiveData(), "getPztAreaList"));
    }

    public void addUserProducts(String token, String pids) {
        // Same call as ImportProductViewModel.addUserProducts, with the fixed "0" argument and the
        // "addUserProducts" flag.
        HttpManager.WorkHttp().addUserProducts(token, pids, "0", new HttpResultCallbackWithDialog(getLiveData(), "addUserProducts"));
    }
}
