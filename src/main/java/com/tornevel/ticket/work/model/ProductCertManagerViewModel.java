/*
 * Feeds token, keys and state into a new ProductCertManagerDataSource each time the paging library
 * calls the factory's create() for the paged ProductCert list, and keeps the newest source in
 * dataSource. The getters and setters only read and write these fields, so a new filter reaches
 * the list once a new source is created.
 */
package com.tornevel.ticket.work.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.ProductCert;
import com.tornevel.ticket.work.datasource.ProductCertManagerDataSource;

public class ProductCertManagerViewModel extends ListViewModel {
    /**
     * token has no default and stays null until setToken runs; keys and state start as empty
     * strings.
     */
    private String token;
    public ProductCertManagerDataSource dataSource;
    private String keys="";
    private String state="";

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public LiveData<PagedList<ProductCert>> liveData=new LivePagedListBuilder<>(new DataSource.Factory<Integer,ProductCert>() {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();
        @Override
        public DataSource<Integer, ProductCert> create() {
            dataSource=new ProductCertManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            dataSource.setState(state);
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    },config).build();
}
