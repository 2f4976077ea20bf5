/*
 * Provides a paged list of TourupinUse records as LiveData through LivePagedListBuilder, using
 * ListViewModel's config. The factory builds a new TourupinUseManagerDataSource on the shared
 * getLiveData() and copies the current token and keys into it. Values set afterwards only reach
 * sources created later. dataSource exposes the newest source, and is null before the first one is
 * created.
 */
package com.tornevel.ticket.zhongzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.zhongzhi.bean.TourupinUse;
import com.tornevel.ticket.zhongzhi.datasource.TourupinUseManagerDataSource;

public class TourupinUseManagerViewModel extends ListViewModel
{
    public TourupinUseManagerDataSource dataSource;
    private String token;
    /**
     * Starts as "", so the first source gets an empty filter unless setKeys runs before the list
     * is built.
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
    public LiveData<PagedList<TourupinUse>> liveData = (new LivePagedListBuilder(new DataSource.Factory<Integer, TourupinUse>()
    {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData();

        @Override
        public DataSource<Integer, TourupinUse> create()
        {
            // Replacing dataSource here keeps the public field in step with the source paging is
            // currently using.
            dataSource=new TourupinUseManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config)).build();

}
