/*
 * Exposes a paged list of TjjUse items from TjjUseManagerDataSource, plus a confirm request per
 * row. The factory copies token, keys and state into every source it creates. Paging calls
 * create() when liveData first becomes active and after each invalidation, so changing state or
 * keys means calling the setter and then invalidating dataSource. Both the list loads and the
 * confirm replies post to the inherited getLiveData(), where the confirm tag carries the row
 * position.
 */
package com.tornevel.ticket.canyin.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.canyin.bean.TjjUse;
import com.tornevel.ticket.canyin.datasource.TjjUseManagerDataSource;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;

public class TjjUseManagerViewModel extends ListViewModel {
    public TjjUseManagerDataSource dataSource;
    private String token;
    private String keys = "";
    /**
     * state stays empty until setState is called; create() forwards it as-is.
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

    public LiveData<PagedList<TjjUse>> liveData =
            new LivePagedListBuilder<Integer, TjjUse>(
                    new DataSource.Factory<Integer, TjjUse>() {
                        MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

                        @Override
                        public DataSource<Integer, TjjUse> create() {
                            // Every create() replaces the public dataSource, which is null until
                            // the first load, so callers should reread the field rather than keep
                            // a reference.
                            dataSource = new TjjUseManagerDataSource(getLiveData());
                            dataSource.setToken(TjjUseManagerViewModel.this.token);
                            dataSource.setKeys(TjjUseManagerViewModel.this.keys);
                            dataSource.setState(TjjUseManagerViewModel.this.state);
                            mSourceLiveData.postValue(dataSource);
                            return dataSource;
                        }
                    }, config)
                    .build();

    public void confirmTjjUse(String token,String id,int position){
        // position is not sent to the server. It is only appended to the tag, so position 1 gives
        // "confirmTjjUse_1" and observers can tell which confirm action finished.
        HttpManager.WorkHttp().confirmTjjUse(token,id,new HttpResultCallbackWithDialog(getLiveData(),"confirmTjjUse_"+position));
    }
}
