package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Forwards liuyang calls to WorkHttp. Results arrive on getLiveData() tagged with the method name.
 * Only getLiuyangDetail uses the plain callback.
 */
public class AddOrEditLiuYangViewModel extends BaseViewModel {

    public void uploadFile(String token, List<String> filePath){
        HttpManager.WorkHttp().uploadFile(token,filePath,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delLiuyang(String token,String id){
        HttpManager.WorkHttp().delLiuyang(token,id,new HttpResultCallbackWithDialog(getLiveData(),"delLiuyang"));
    }

    /**
     * The parameter is named dishiId but is passed as the id of the liuyang record to fetch.
     */
    public void getLiuyangDetail(String token,String dishiId){
        HttpManager.WorkHttp().getLiuyangDetail(token,dishiId,new HttpResultCallback(getLiveData(),"getLiuyangDetail"));
    }

    public void updateLiuyang(String token,String id,
                              String dixuanIds,
                              String quyu,
                              String diwei,
                              String miaoshu,
                              String pandingfangfa,
                              String panding,
                              String zuohao){
        HttpManager.WorkHttp().updateLiuyang(token,id,dixuanIds,quyu,diwei,miaoshu,pandingfangfa,panding,zuohao,new HttpResultCallbackWithDialog(getLiveData(),"updateLiuyang"));
    }

    /**
     * Add takes one prepared json string, while update takes separate fields. Callers must build
     * the json themselves.
     */
    public void addLiuyang(String token,String json){
        HttpManager.WorkHttp().addLiuyang(token,json,new HttpResultCallbackWithDialog(getLiveData(),"addLiuyang"));
    }
}
