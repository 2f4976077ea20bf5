/*
 * Holds token, keys, deptid and type as filters for a paged Practitioners list. Whenever the
 * paging library calls the factory's create(), they are copied into a new
 * PractitionersManagerDataSource, which is stored in dataSource. Changes made through the setters
 * reach the list only through a source created later.
 */
package com.tornevel.ticket.work.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.work.bean.Practitioners;
import com.tornevel.ticket.work.datasource.PractitionersManagerDataSource;

public class PractitionersManagerViewModel extends ListViewModel {
    public PractitionersManagerDataSource dataSource;
    private String token;
    private String keys="";
    /**
     * deptid and token start as null, while keys and type start as empty strings; create() passes
     * each on unchanged.
     */
    private String deptid;
    //类型：0、全部 1、自己的科室 2、主科室
    private String type="";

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

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Named liveData, which is separate from the inherited getLiveData() that each new source
     * receives.
     */
    public LiveData<PagedList<Practitioners>> liveData=new LivePagedListBuilder<>(new DataSource.Factory<Integer, Practitioners>() {
        final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();
        @Override
        public DataSource<Integer, Practitioners> create() {
            dataSource=new PractitionersManagerDataSource(getLiveData());
            dataSource.setToken(token);
            dataSource.setKeys(keys);
            dataSource.setDeptid(deptid);
            dataSource.setType(type);
            mSourceLiveData.postValue(dataSource);
            return dataSource;
        }
    },config).build();
}
