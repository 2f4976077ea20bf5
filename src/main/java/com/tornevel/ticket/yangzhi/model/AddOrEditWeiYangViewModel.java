/*
 * Sends add, fetch, update and delete requests for a TourupinUse record through ZhongZhiHttp. Each
 * call uses a HttpResultCallbackWithDialog on this view model's LiveData, tagged with its own
 * method name. Update and add pass a fixed "2"; fetch and delete send only the token and the id.
 */
package com.tornevel.ticket.yangzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class AddOrEditWeiYangViewModel extends BaseViewModel {
    public void delTourupinuse(String token,String tourupinUseId){
        HttpManager.ZhongZhiHttp().delTourupinuse(token,tourupinUseId, new HttpResultCallbackWithDialog(getLiveData(),"delTourupinuse"));
    }
    public void getTourupinuse(String token,String tourupinUseId){
        HttpManager.ZhongZhiHttp().getTourupinuse(token,tourupinUseId, new HttpResultCallbackWithDialog(getLiveData(),"getTourupinuse"));
    }
    public void updateTourupinuse(String token,String tourupinUseId,String dkId,String useTime,String worker,String trp_id,String pici,String quantity,String unit){
        // The "2" goes ahead of tourupinUseId, and then each field follows as its own string
        // argument.
        HttpManager.ZhongZhiHttp().updateTourupinuse(token,"2",tourupinUseId,dkId,useTime,worker,trp_id,pici,quantity,unit, new HttpResultCallbackWithDialog(getLiveData(),"updateTourupinuse"));
    }
    /**
     * Adding sends the whole record as the one data string together with "2". updateTourupinuse
     * sends the fields one by one.
     */
    public void addTourupinuse(String token,String data){
        HttpManager.ZhongZhiHttp().addTourupinuse(token,"2",data, new HttpResultCallbackWithDialog(getLiveData(),"addTourupinuse"));
    }
}
