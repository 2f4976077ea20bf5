/*
 * Exposes a paged list of ChuKu items from ChuKuManagerDataSource, plus a per-row confirm request.
 * Paging calls create() when liveData first becomes active and after the current source is
 * invalidated. Each time, the factory copies token, keys and state into a fresh source. The
 * setters therefore affect the list only before observation or after invalidating dataSource.
 * Paging results and confirm replies both reach the inherited getLiveData().
 */
package com.tornevel.ticket.canyin.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.canyin.bean.ChuKu;
import com.tornevel.ticket.canyin.datasource.ChuKuManagerDataSource;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;

public class ChuKuManagerViewModel extends ListViewModel {
    public ChuKuManagerDataSource dataSource;
    private String token;
    private String keys = "";
    /**
     * state starts empty and has no getter. An empty string is forwarded to the data source
     * unchanged when setState was never called.
     */
    private String state = "";

    public void setState(String state) {
        this.state = state;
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

    public LiveData<PagedList<ChuKu>> liveData =
            new LivePagedListBuilder<Integer, ChuKu>(
                    new DataSource.Factory<Integer, ChuKu>() {
                        MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                        @Override
                        public DataSource<Integer, ChuKu> create() {
                            dataSource = new ChuKuManagerDataSource(getLiveData());
                            dataSource.setToken(ChuKuManagerViewModel.this.token);
                            dataSource.setKeys(ChuKuManagerViewModel.this.keys);
                            dataSource.setState(ChuKuManagerViewModel.this.state);
                            // postValue is used rather than setValue because Paging runs create()
                            // on its background fetch executor, and setValue may only be called on
                            // the main thread.
                            mSourceLiveData.postValue(dataSource);
                            return dataSource;
                        }
                    }, config)
                    .build();

    /**
     * position is never sent to the server. It only extends the tag, so position 2 gives
     * "confirmChuku_2" and lets observers tell confirm actions apart.
     */
    public void confirmChuku(String token,String id,int position){
        HttpManager.WorkHttp().confirmChuku(token,id,new HttpResultCallbackWithDialog(getLiveData(),"confirmChuku_"+position));
    }
}
