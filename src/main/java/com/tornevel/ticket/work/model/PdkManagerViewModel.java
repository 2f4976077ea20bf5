/*
 * Collects eleven filter values for a paged Pdk list: product code and name, pici, two company
 * name/number pairs, a date range, regiCode and billtype. Each time the paging library calls the
 * factory's create(), they are handed to a new PdkManagerDataSource, which is stored in
 * pdkManagerDataSource. Only billtype has a getter; the other filters are write-only here and are
 * read solely by create(). delOrder makes the same delOrder call, with the same tag form, as
 * OrderManagerViewModel.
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
import com.tornevel.ticket.work.bean.Pdk;
import com.tornevel.ticket.work.datasource.PdkManagerDataSource;

public class PdkManagerViewModel extends ListViewModel{
    public PdkManagerDataSource pdkManagerDataSource;
    /**
     * The ten String filters have no defaults, so any that are not set before create() runs reach
     * the source as null; billtype starts at 1.
     */
    private String procode;
    private String proname;
    private String pici;
    private String compName;
    private String compNo;
    private String compName_lw;
    private String compNo_lw;
    private String startDate;
    private String endDate;
    private String regiCode;
    public int billtype=1;

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public void setCompNo(String compNo) {
        this.compNo = compNo;
    }

    public void setCompName_lw(String compName_lw) {
        this.compName_lw = compName_lw;
    }

    public void setCompNo_lw(String compNo_lw) {
        this.compNo_lw = compNo_lw;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRegiCode(String regiCode) {
        this.regiCode = regiCode;
    }

    public int getBilltype() {
        return billtype;
    }

    public void setBilltype(int billtype) {
        this.billtype = billtype;
    }

    /**
     * Built with the inherited config when the view model is constructed.
     */
    public LiveData<PagedList<Pdk>> pdkPagedList= new LivePagedListBuilder<>(new DataSource.Factory<Integer, Pdk>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, Pdk> create() {
            Log.e("mylog","TornevelFactory.create()");
            pdkManagerDataSource = new PdkManagerDataSource(getLiveData());
            // billtype is set first and regiCode last; each value is read at this moment, so a
            // later setter call waits for the next source.
            pdkManagerDataSource.setBilltype(billtype);
            pdkManagerDataSource.setProcode(procode);
            pdkManagerDataSource.setProname(proname);
            pdkManagerDataSource.setPici(pici);
            pdkManagerDataSource.setCompName(compName);
            pdkManagerDataSource.setCompNo(compNo);
            pdkManagerDataSource.setCompName_lw(compName_lw);
            pdkManagerDataSource.setCompNo_lw(compNo_lw);
            pdkManagerDataSource.setStartDate(startDate);
            pdkManagerDataSource.setEndDate(endDate);
            pdkManagerDataSource.setRegiCode(regiCode);
            mSourceLiveData.postValue(pdkManagerDataSource);
            return pdkManagerDataSource;
        }
    }, config).build();

    /**
     * 删除订单
     */
    public void delOrder(String company_id, String user_id, String ids,int postion){
        // Position 5 gives the tag "delOrder_5", the same form OrderManagerViewModel uses.
        HttpManager.WorkHttp().delOrder(company_id,user_id,ids,new HttpResultCallbackWithDialog(getLiveData(),"delOrder_"+postion));
    }


}
