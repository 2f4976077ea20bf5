/*
 * Backs a paged certificate list. Whenever the paging library asks the factory for a data source,
 * a new ProductCertificateManagerDataSource is built from the current token, keys and type. The
 * setters only store these values, so a filter change reaches the list only when a fresh data
 * source is created. Cancelling a certificate goes through HttpManager and reports back on the
 * same base LiveData that each data source receives.
 */
package com.tornevel.ticket.work.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.Certificate;
import com.tornevel.ticket.work.datasource.ProductCertificateManagerDataSource;

public class ProductCertificateManagerViewModel extends ListViewModel {

    /**
     * Overwritten on every create(), so it always points at the newest data source and callers can
     * reach the current one through it.
     */
    public ProductCertificateManagerDataSource dataSource;
    public LiveData<PagedList<Certificate>> liveData;

    private String token;
    /**
     * Keys and type start as empty strings, while token stays null until setToken is called before
     * the factory runs.
     */
    private String keys = "";
    private String type = "";

    public ProductCertificateManagerViewModel() {
        liveData = new LivePagedListBuilder<>(
                new DataSource.Factory<Integer, Certificate>() {
                    final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                    @Override
                    public DataSource<Integer, Certificate> create() {
                        // The filters are copied at creation time, so later setter calls leave
                        // this instance unchanged.
                        dataSource = new ProductCertificateManagerDataSource(getLiveData());
                        dataSource.setToken(token);
                        dataSource.setKeys(keys);
                        dataSource.setType(type);
                        mSourceLiveData.postValue(dataSource);
                        return dataSource;
                    }
                }, config)
                .build();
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void cancelCertificate(String productsTableId,String tips) {
        HttpManager.WorkHttp().cancelCertificate(productsTableId,tips, new HttpResultCallbackWithDialog(getLiveData(), "cancelCertificate"));
    }
}
