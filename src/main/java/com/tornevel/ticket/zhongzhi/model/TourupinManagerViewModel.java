/*
 * Provides a paged list of Tourupin records as LiveData, built by LivePagedListBuilder with the
 * config from ListViewModel. Its factory creates a TourupinManagerDataSource on getLiveData() and
 * copies the current token and keys into it. Setter calls therefore affect only sources created
 * later, and dataSource points at the newest source, or null before the first.
 */
package com.tornevel.ticket.zhongzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.zhongzhi.bean.Tourupin;
import com.tornevel.ticket.zhongzhi.datasource.TourupinManagerDataSource;

public class TourupinManagerViewModel extends ListViewModel
{
    public TourupinManagerDataSource dataSource;
    private String token;
    /**
     * An empty default means an unfiltered request if setKeys is never called.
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
    public LiveData<PagedList<Tourupin>> liveData = (new LivePagedListBuilder(new DataSource.Factory<Integer, Tourupin>()
    {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData();

        @Override
        public DataSource<Integer,Tourupin> create()
        {
            // create() reads the fields at the moment paging asks for a source, not when liveData
            // was initialized.
            dataSource=new TourupinManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config)).build();

}
