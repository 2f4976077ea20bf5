/*
 * Backs a paged product picker. Its factory creates a SelectProductDataSource on demand and seeds
 * it with the stored filters, including isCanYinOut. Because values are copied only inside
 * create(), setting a filter changes nothing visible until a new data source is built. No network
 * action is issued directly from this class.
 */
package com.tornevel.ticket.work.model;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.datasource.SelectProductDataSource;

public class SelectProductViewModel extends ListViewModel {

    /**
     * Replaced on every create(), so it always refers to the newest data source.
     */
    public SelectProductDataSource dataSource;

    public LiveData<PagedList<ProductList>> productPagedList;

    private String hashcode = "";
    private String protype = "";
    private String keys = "";
    private String state = "0";
    private String isSc;
    private String token;
    /**
     * Has no default, so the data source receives null unless setIsCanYinOut runs before creation.
     */
    private String isCanYinOut;

    public String getIsCanYinOut() {
        return isCanYinOut;
    }

    public void setIsCanYinOut(String isCanYinOut) {
        this.isCanYinOut = isCanYinOut;
    }

    public SelectProductViewModel(){
        productPagedList = new LivePagedListBuilder<>(
                new DataSource.Factory<Integer, ProductList>() {
                    final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();
                    @Override
                    public DataSource<Integer, ProductList> create() {
                        Log.e("mylog","TornevelFactory.create()");
                        // Each source gets the base LiveData, through which its load results reach
                        // observers.
                        dataSource = new SelectProductDataSource(getLiveData());
                        dataSource.setState(state);
                        dataSource.setToken(token);
                        dataSource.setHashcode(hashcode);
                        dataSource.setIsSc(isSc);
                        dataSource.setProtype(protype);
                        dataSource.setKeys(keys);
                        dataSource.setIsCanYinOut(isCanYinOut);
                        mSourceLiveData.postValue(dataSource);
                        return dataSource;
                    }
                }, config)
                .build();
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public void setIsSc(String isSc) {
        this.isSc = isSc;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

}
