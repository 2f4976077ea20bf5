/*
 * Sends add, fetch, update and delete requests for a Tourupin record through ZhongZhiHttp, and
 * uploads files through WorkHttp. Each call binds a HttpResultCallbackWithDialog to this view
 * model's LiveData, with the method name as its tag for telling results apart. The add and update
 * calls carry a fixed "2" after the token; the fetch and delete calls send only the token and the
 * id.
 */
package com.tornevel.ticket.yangzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditTourupinViewModel extends BaseViewModel {

    public void uploadFile(String token,List<String> files){
        HttpManager.WorkHttp().uploadFile(token,files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    public void delTourupin(String token,String tourupinId){
        HttpManager.ZhongZhiHttp().delTourupin(token,tourupinId,new HttpResultCallbackWithDialog(getLiveData(),"delTourupin"));
    }
    public void getTourupin(String token,String tourupinId){
        HttpManager.ZhongZhiHttp().getTourupin(token,tourupinId, new HttpResultCallbackWithDialog(getLiveData(),"getTourupin"));
    }
    public void updateSaveTourupin(String token, String tourupinId, String name, String leibie, String shangbiao, String unit, String guige, String expday, String price, String procorp, String prodress,String imgs){
        // The "2" goes before tourupinId. Price, expday and the other fields stay strings, and
        // imgs is one string.
        HttpManager.ZhongZhiHttp().updateSaveTourupin(token,"2", tourupinId, name, leibie, shangbiao, unit, guige, expday, price, procorp, prodress,imgs, new HttpResultCallbackWithDialog(getLiveData(),"updateSaveTourupin"));
    }

    /**
     * Only the add call carries code; update has no such parameter.
     */
    public void addTourupin(String token, String code, String name, String leibie, String shangbiao, String unit, String guige, String expday, String price, String procorp,String prodress,String imgs){
        HttpManager.ZhongZhiHttp().addTourupin(token,"2",code, name, leibie, shangbiao, unit, guige, expday, price, procorp,prodress,imgs, new HttpResultCallbackWithDialog(getLiveData(),"addTourupin"));
    }


}
