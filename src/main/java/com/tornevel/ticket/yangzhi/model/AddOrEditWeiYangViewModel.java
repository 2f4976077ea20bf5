package com.tornevel.ticket.yangzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * Results arrive in the shared LiveData, tagged with the method name that sent them.
 */
public class AddOrEditWeiYangViewModel extends BaseViewModel {
    public void delTourupinuse(String token,String tourupinUseId){
        HttpManager.ZhongZhiHttp().delTourupinuse(token,tourupinUseId, new HttpResultCallbackWithDialog(getLiveData(),"delTourupinuse"));
    }
    public void getTourupinuse(String token,String tourupinUseId){
        HttpManager.ZhongZhiHttp().getTourupinuse(token,tourupinUseId, new HttpResultCallbackWithDialog(getLiveData(),"getTourupinuse"));
    }
    public void updateTourupinuse(String token,String tourupinUseId,String tourUnpinId,String diKuaiId,String area,String quantity,String unitPrice,String note,String status){
        HttpManager.ZhongZhiHttp().updateTourupinuse(token,"2",tourupinUseId,tourUnpinId,diKuaiId,area,quantity,unitPrice,note,status, new HttpResultCallbackWithDialog(getLiveData(),"updateTourupinuse"));
    }
    /**
     * Adding sends only tourupinId together with "2". Area, quantity, price, note and status are
     * sent only by updateTourupinuse.
     */
    public void addTourupinuse(String token,String tourupinId){
        HttpManager.ZhongZhiHttp().addTourupinuse(token,"2",tourupinId, new HttpResultCallbackWithDialog(getLiveData(),"addTourupinuse"));
    }
}
