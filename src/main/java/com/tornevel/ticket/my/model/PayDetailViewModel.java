/*
 * Uploads files, loads an order's details and requests a dynamic code through HttpManager. Each
 * reply goes to the base view model's LiveData under its own tag.
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class PayDetailViewModel extends BaseViewModel {
    public void uploadFile(String token,List<String> handleList){
        HttpManager.WorkHttp().uploadFile(token,handleList,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    /**
     * 获取订单详情
     * @param token
     * @param id
     */
    public void getOrderDetail(String token,String id){
        // Uses the dialog callback, with the reply tagged "getOrderDetail".
        HttpManager.UserHttp().getOrderDetail(token,id,new HttpResultCallbackWithDialog(getLiveData(),"getOrderDetail"));
    }

    /**
     * 动态码申请
     * @param token
     * @param id
     */
    public void askTicket(String token,String id){
        // Uses the plain HttpResultCallback rather than the dialog variant, with the reply tagged
        // "askTicket".
        HttpManager.UserHttp().askTicket(token,id,new HttpResultCallback(getLiveData(),"askTicket"));
    }

}
