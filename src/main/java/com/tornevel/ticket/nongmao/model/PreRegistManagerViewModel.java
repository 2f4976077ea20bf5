/*
 * Builds a paged list of PreRegist filtered by token, billNumber and checkstate, and sends delete
 * and review requests for single rows. Each time paging needs a source, the factory creates a
 * PreRegistManagerDataSource with the current filters, so setter changes apply only to later
 * sources. The row requests put the row position into their flags, so whoever handles the response
 * can find which item it concerns.
 */
package com.tornevel.ticket.nongmao.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.nongmao.bean.PreRegist;
import com.tornevel.ticket.nongmao.datasource.PreRegistManagerDataSource;

public class PreRegistManagerViewModel extends ListViewModel {
    public PreRegistManagerDataSource dataSource;
    public LiveData<PagedList<PreRegist>> liveData;
    /**
     * billNumber and checkstate start empty; token is null until set.
     */
    private String token, billNumber = "", checkstate = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public PreRegistManagerViewModel() {
        super();
        DataSource.Factory<Integer, PreRegist> factory = new DataSource.Factory<Integer, PreRegist>() {
            final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

            @NonNull
            @Override
            public DataSource create() {
                // The filters are copied now; a later setBillNumber or setCheckstate is not seen
                // by this source.
                dataSource = new PreRegistManagerDataSource(getLiveData());
                dataSource.setToken(token);
                dataSource.setBillNumber(billNumber);
                dataSource.setCheckstate(checkstate);
                mSourceLiveData.postValue(dataSource);
                return dataSource;
            }
        };

        liveData = new LivePagedListBuilder<Integer, PreRegist>(factory, config).build();
    }

    /**
     * The flag carries the row position; for example, position 4 gives
     * "deleteOrderPreRegistration_4", so the observer must match on the prefix and read the
     * suffix.
     */
    public void deleteOrderPreRegistration(String token, String id, int position) {
        HttpManager.WorkHttp().deleteOrderPreRegistration(token, id, new HttpResultCallbackWithDialog(getLiveData(), "deleteOrderPreRegistration_" + position));
    }

    public void checkOrdersPreRegistration(String token, String id, String status, String remark, int position) {
        // Uses the same position-suffix scheme as delete; status and remark are passed through
        // unchanged.
        HttpManager.WorkHttp().checkOrdersPreRegistration(token, id, status, remark, new HttpResultCallbackWithDialog(getLiveData(), "checkOrdersPreRegistration_" + position));
    }
}
