/*
 * Handles liuyang records for an add/edit screen by forwarding upload, delete, detail, update and
 * add calls to HttpManager.WorkHttp(). Replies come back on the LiveData inherited from
 * BaseViewModel, tagged with the method name. The detail fetch uses HttpResultCallback and every
 * other call uses HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditLiuYangViewModel extends BaseViewModel {

    public void uploadFile(String token, List<String> filePath){
        HttpManager.WorkHttp().uploadFile(token,filePath,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delLiuyang(String token,String id){
        HttpManager.WorkHttp().delLiuyang(token,id,new HttpResultCallbackWithDialog(getLiveData(),"delLiuyang"));
    }

    /**
     * The id passed is the id of the liuyang record to fetch.
     */
    public void getLiuyangDetail(String token,String id){
        HttpManager.WorkHttp().getLiuyangDetail(token,id,new HttpResultCallback(getLiveData(),"getLiuyangDetail"));
    }

    public void updateLiuyang(String token,String id,
                              String hashcode,
                              String cuChun,
                              String lyTime,
                              String weight,
                              String filePath,
                              String productName,
                              String productCode){
        // filePath here is one String, unlike uploadFile's List, and all eight Strings reach
        // WorkHttp.updateLiuyang by position only.
        HttpManager.WorkHttp().updateLiuyang(token,id,hashcode,cuChun,lyTime,weight,filePath,productName,productCode,new HttpResultCallbackWithDialog(getLiveData(),"updateLiuyang"));
    }

    public void addLiuyang(String token,String json){
        // Add takes the whole record as one JSON string, so the field layout is set by the caller
        // rather than by this method's parameters.
        HttpManager.WorkHttp().addLiuyang(token,json,new HttpResultCallbackWithDialog(getLiveData(),"addLiuyang"));
    }
}
