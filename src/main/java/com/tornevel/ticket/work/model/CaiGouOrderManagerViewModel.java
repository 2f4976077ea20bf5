/*
 * Holds the filters for a paged list of CaiGouOrder items and sends delete and confirm requests
 * for orders in it. The paged list is built once, when the view model is constructed. Each time
 * the paging library asks the factory for a new source, the current billtype and keys are copied
 * into a fresh CaiGouOrderManagerDataSource. That source is also kept in the public dataSource
 * field. A change to billtype or keys therefore reaches only sources created afterwards.
 */
package com.tornevel.ticket.work.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.CaiGouOrder;
import com.tornevel.ticket.work.datasource.CaiGouOrderManagerDataSource;

public class CaiGouOrderManagerViewModel extends ListViewModel{
    public CaiGouOrderManagerDataSource dataSource;
    private String keys="";
    public int billtype=1;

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

    public LiveData<PagedList<CaiGouOrder>> orderPagedList= new LivePagedListBuilder<>(new DataSource.Factory<Integer, CaiGouOrder>() {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();
        @Override
        public DataSource<Integer, CaiGouOrder> create() {
            dataSource = new CaiGouOrderManagerDataSource(getLiveData());
            dataSource.setBilltype(billtype);
            dataSource.setKeys(keys);
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config).build();

    /**
     * The tag joins the action name and the row position, so position 4 gives "delCaigouOrder_4";
     * confirmOrder builds "confirmOrder_4" the same way.
     */
    public void delCaigouOrder(String token, String ids,int postion){
        HttpManager.WorkHttp().delCaigouOrder(token,ids,new HttpResultCallbackWithDialog(getLiveData(),"delCaigouOrder_"+postion));
    }

    public void confirmOrder(String token,String ids,int postion){
        HttpManager.WorkHttp().confirmOrder(token,ids,new HttpResultCallbackWithDialog(getLiveData(),"confirmOrder_"+postion));

    }
}
