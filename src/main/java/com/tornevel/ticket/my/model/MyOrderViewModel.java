/*
 * Provides the paged order list and order deletion for one screen. The factory builds a new
 * MyOrderDataSource on each create call, copying in the token held at that moment, and shares this
 * model's LiveData with it. deleteOrder posts its result to the same LiveData with a tag that
 * carries the list position.
 */
package com.tornevel.ticket.my.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.my.bean.PayOrder;
import com.tornevel.ticket.my.datasource.MyOrderDataSource;

public class MyOrderViewModel extends ListViewModel {
    /**
     * Read inside create, so it must be set before the list is first observed or invalidated.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public MyOrderDataSource dataSource;

    public LiveData<PagedList<PayOrder>> liveData = new LivePagedListBuilder<>(
            new DataSource.Factory<Integer, PayOrder>() {
                final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();
                @NonNull
                @Override
                public DataSource<Integer, PayOrder> create() {
                    // A new source is needed on every create because Paging data sources cannot be
                    // reused after invalidation.
                    dataSource = new MyOrderDataSource(getLiveData());
                    dataSource.setToken(token);
                    mSourceLiveData.postValue(dataSource);
                    return dataSource;
                }
            }
            , config).build();

    /**删除订单
     * @param token：
     * @param orderId:订单id
     * @param position：刷新索引
     */
    public void deleteOrder(String token,String orderId,int position){
        // The position is built into the tag, so position 3 gives "deleteOrder_3" and the observer
        // can work out which row to update.
        HttpManager.UserHttp().deleteOrder(token,orderId,
                new HttpResultCallbackWithDialog(getLiveData(),"deleteOrder_"+position));
    }
}
