/*
 * Provides a paged list of Huanjing records as LiveData through LivePagedListBuilder with
 * ListViewModel's config. Each time paging needs a source, the factory creates a
 * HuanjingManagerDataSource on getLiveData() and gives it the current token. dataSource holds the
 * latest source, or null before the first one.
 */
package com.tornevel.ticket.zhongzhi.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.zhongzhi.bean.Huanjing;
import com.tornevel.ticket.zhongzhi.datasource.HuanjingManagerDataSource;

public class HuanjingManagerViewModel extends ListViewModel
{
    public HuanjingManagerDataSource dataSource;
    private String token;
    /**
     * Unlike the other manager view models, keys is stored here but never handed to the data
     * source, so setKeys has no effect on the list.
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
    public LiveData<PagedList<Huanjing>> liveData = (new LivePagedListBuilder(new DataSource.Factory<Integer, Huanjing>()
    {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData();

        @Override
        public DataSource<Integer, Huanjing> create()
        {
            dataSource=new HuanjingManagerDataSource(getLiveData());
            // Only the token is copied, and only at creation, so setToken afterwards does not
            // reach the source already built.
            dataSource.setToken(token);
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config)).build();

}
