/*
 * Drives a paged, searchable list of CompanyInfo entries and sends the request that imports one as
 * a customer. Each time the paging library calls the factory's create(), the current token and
 * keys are copied into a new ImportCompanyDataSource, which is kept in dataSource. addPulbicWldw
 * takes its own token argument rather than the stored one.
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
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.work.datasource.ImportCompanyDataSource;

public class ImportCompanyViewModel extends ListViewModel {
    public ImportCompanyDataSource dataSource;
    private String token;
    public void setToken(String token) {
        this.token = token;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    /**
     * Declared below its setter but still above productPagedList, so it already holds "" when the
     * list's factory is built.
     */
    private String keys="";

    public LiveData<PagedList<CompanyInfo>> productPagedList= new LivePagedListBuilder<>(new DataSource.Factory<Integer, CompanyInfo>() {

        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, CompanyInfo> create() {
            Log.e("mylog","TornevelFactory.create()");
            dataSource = new ImportCompanyDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    }, config).build();

    /**
     * 导入客户
     */
    public void addPulbicWldw(String token, String regiCode,String type){
        HttpManager.WorkHttp().addPulbicWldw(token,regiCode,type,new HttpResultCallbackWithDialog(getLiveData(),"addPulbicWldw"));
    }
}
