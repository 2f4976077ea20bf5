/*
 * Builds a paged product list filtered by token, keys and protype, and also sends two requests:
 * add selected products and fetch the top-level types. The factory creates a fresh
 * ImportProductDataSource for each source paging asks for, copying the current filters, so setter
 * changes apply only to later sources. The newest source is kept in dataSource.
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
import com.tornevel.ticket.nongmao.datasource.ImportProductDataSource;
import com.tornevel.ticket.work.bean.ProductList;

public class ImportProductViewModel extends ListViewModel {
    public ImportProductDataSource dataSource;
    public LiveData<PagedList<ProductList>> liveData;
    /**
     * keys and protype start empty; token is null until set.
     */
    private String token, keys = "",protype="";

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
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

    public ImportProductViewModel() {
        super();
        DataSource.Factory<Integer, ProductList> factory = new DataSource.Factory<Integer, ProductList>() {
            final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

            @NonNull
            @Override
            public DataSource create() {
                // Each new source captures token, keys and protype as they are at this moment.
                dataSource = new ImportProductDataSource(getLiveData());
                dataSource.setToken(token);
                dataSource.setKeys(keys);
                dataSource.setProtype(protype);
                mSourceLiveData.postValue(dataSource);
                return dataSource;
            }
        };

        liveData = new LivePagedListBuilder<Integer, ProductList>(factory, config).build();
    }

    public void addUserProducts(String token, String pids) {
        // The pids string is passed through unchanged with a fixed "0" argument; the result
        // arrives under the "addUserProducts" flag.
        HttpManager.WorkHttp().addUserProducts(token, pids, "0", new HttpResultCallbackWithDialog(getLiveData(), "addUserProducts"));
    }

    public void getTopLevelProTypeList(String token) {
        // The result arrives under the "getTopLevelProTypeList" flag on the same LiveData as the
        // list's other messages.
        HttpManager.WorkHttp().getTopLevelProTypeList(token, new HttpResultCallbackWithDialog(getLiveData(), "getTopLevelProTypeList"));
    }
}
