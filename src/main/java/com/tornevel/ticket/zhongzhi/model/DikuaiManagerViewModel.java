/*
 * Provides a paged list of Dikuai records as LiveData, built by LivePagedListBuilder with
 * ListViewModel's config. Its factory creates a fresh DikuaiManagerDataSource and copies the
 * current token and keys into it, so later setter calls only reach sources created after them.
 * dataSource keeps the latest source, or null before the first one is created.
 */
package com.tornevel.ticket.zhongzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.zhongzhi.bean.Dikuai;
import com.tornevel.ticket.zhongzhi.datasource.DikuaiManagerDataSource;

public class DikuaiManagerViewModel extends ListViewModel
{
    public DikuaiManagerDataSource dataSource;
    private String token;
    /**
     * Defaults to "", so a source built before setKeys gets an empty filter rather than null.
     */
    private String keys="";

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
    public LiveData<PagedList<Dikuai>> liveData = (new LivePagedListBuilder(new DataSource.Factory<Integer, Dikuai>()
    {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData();

        @Override
        public DataSource<Integer, Dikuai> create()
        {
            // Each call replaces dataSource; the previous source is no longer reachable through
            // this field.
            dataSource=new DikuaiManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config)).build();

}
