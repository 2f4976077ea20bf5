/*
 * Provides a paged list of Caizai records as LiveData. The list is built by LivePagedListBuilder
 * using the config inherited from ListViewModel and a factory that creates a
 * CaizaiManagerDataSource. The factory copies token and keys into each new source, so setToken and
 * setKeys only affect sources created afterwards. The public dataSource field holds the most
 * recently created source, or null before the first.
 */
package com.tornevel.ticket.zhongzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.zhongzhi.bean.Caizai;
import com.tornevel.ticket.zhongzhi.datasource.CaizaiManagerDataSource;

public class CaizaiManagerViewModel extends ListViewModel
{
    public CaizaiManagerDataSource dataSource;
    private String token;
    /**
     * Starts as "" so an unset filter reaches the source as an empty string, while token stays
     * null until setToken.
     */
    private String keys = "";

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getKeys()
    {
        return keys;
    }

    public void setKeys(String keys)
    {
        this.keys = keys;
    }

    /**
     * The field initializer runs during construction, but create() runs only when paging builds a
     * source, so it reads whatever token and keys hold at that moment.
     */
    public LiveData<PagedList<Caizai>> liveData = (new LivePagedListBuilder(
            new DataSource.Factory<Integer, Caizai>()
            {
                final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData();

                @Override
                public DataSource<Integer, Caizai> create()
                {
                    // A new source is created each time, sharing getLiveData() so its request
                    // results reach the same observers as this view model's.
                    dataSource = new CaizaiManagerDataSource(getLiveData());
                    dataSource.setToken(token);
                    dataSource.setKeys(keys);
                    mSourceLiveData.postValue(dataSource);
                    return dataSource;
                }
            }, config))
            .build();

}
