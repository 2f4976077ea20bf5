/*
 * Keeps the search filters keys, start date, end date, state and billtype for a paged TicketOrder
 * list, and sends delete and cancel requests for single orders. The list's factory copies all five
 * filters into a new OrderManagerDataSource each time the paging library calls create(), and keeps
 * that source in orderManagerDataSource. A filter changed through a setter takes effect only in a
 * source created later. Delete and cancel tag their callbacks with the row position.
 */
package com.tornevel.ticket.work.model;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.TicketOrder;
import com.tornevel.ticket.work.datasource.OrderManagerDataSource;

public class OrderManagerViewModel extends ListViewModel{
    public OrderManagerDataSource orderManagerDataSource;
    private String keys="";
    /**
     * The dates and state default to empty strings, so an unset filter reaches the source as ""
     * rather than null.
     */
    private String startDate="";
    private String endDate="";
    private String state="";
    //1、我的订单2、全部订单
    public int billtype=1;

    /**
     * Does nothing beyond field initialization; the paged list is set up by the field
     * initializers, which run as part of this constructor.
     */
    public OrderManagerViewModel() {
    }


    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public LiveData<PagedList<TicketOrder>> orderPagedList= new LivePagedListBuilder<>(new DataSource.Factory<Integer, TicketOrder>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, TicketOrder> create() {
            Log.e("mylog","TornevelFactory.create()");
            orderManagerDataSource = new OrderManagerDataSource(getLiveData());
            orderManagerDataSource.setBilltype(billtype);
            orderManagerDataSource.setKeys(keys);
            orderManagerDataSource.setStartDate(startDate);
            orderManagerDataSource.setEndDate(endDate);
            orderManagerDataSource.setState(state);
            mSourceLiveData.postValue(orderManagerDataSource);
            return orderManagerDataSource;
        }
    }, config).build();

    /**
     * 删除订单
     */
    public void delOrder(String company_id, String user_id, String ids,int postion){
        // The ids go with company_id and user_id rather than a token; position 2 gives the tag
        // "delOrder_2", and cancelOrder gives "cancelOrder_2".
        HttpManager.WorkHttp().delOrder(company_id,user_id,ids,new HttpResultCallbackWithDialog(getLiveData(),"delOrder_"+postion));
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String company_id, String user_id, String ids,int postion){
        HttpManager.WorkHttp().cancelOrder(company_id,user_id,ids,new HttpResultCallbackWithDialog(getLiveData(),"cancelOrder_"+postion));
    }
}
