/*
 * Keeps token, keys, tags and type as filters for a paged Customer list. Each time the paging
 * library calls the factory's create(), these are fed into a new CustomerManagerDataSource, and
 * the newest source is stored in customerDataSource. The getters and setters only touch the
 * fields, so a changed filter shows up in the list once a new source is created.
 */
package com.tornevel.ticket.work.model;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.datasource.CustomerManagerDataSource;

public class CustomerManagerViewModel extends ListViewModel {
    public CustomerManagerDataSource customerDataSource;
    /**
     * token has no default and reaches the source as null if setToken is not called first; keys
     * and tags default to empty strings.
     */
    private String token;
    private String keys = "";
    private String tags = "";
    //1、我的客户2、全部客户
    public int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Built with the inherited config when the view model is constructed.
     */
    public LiveData<PagedList<Customer>> customerPagedList = new LivePagedListBuilder<>(new DataSource.Factory<Integer, Customer>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, Customer> create() {
            Log.e("mylog","TornevelFactory.create()");
            customerDataSource = new CustomerManagerDataSource(getLiveData());
            customerDataSource.setToken(token);
            customerDataSource.setType(type);
            customerDataSource.setKeys(keys);
            customerDataSource.setTags(tags);
            mSourceLiveData.postValue(customerDataSource);
            return customerDataSource;
        }
    }, config).build();
}
