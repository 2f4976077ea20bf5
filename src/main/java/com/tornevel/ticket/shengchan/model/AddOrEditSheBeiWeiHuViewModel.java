/*
 * Forwards equipment-maintenance requests (delete, detail, update and add) to the ShengChan HTTP
 * client. Each call passes a HttpResultCallbackWithDialog that posts into the shared BaseViewModel
 * LiveData, tagged with the method's own name.
 */
package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class AddOrEditSheBeiWeiHuViewModel extends BaseViewModel {

    /**
     * The maintenance record id follows the token, as in getWeihuDetail.
     */
    public void delWeihu(String token, String maintenanceId) {
        HttpManager.ShengChanHttp().delWeihu(token, maintenanceId, new HttpResultCallbackWithDialog(getLiveData(), "delWeihu"));
    }

    public void getWeihuDetail(String token, String maintenanceId) {
        HttpManager.ShengChanHttp().getWeihuDetail(token, maintenanceId, new HttpResultCallbackWithDialog(getLiveData(), "getWeihuDetail"));
    }

    /**
     * Token comes first here, as in addWeihu. Every parameter is a string, so a swapped order
     * compiles without warning.
     */
    public void updateWeihu(String token, String id, String shebeiId, String weihuTime, String weihuType, String weihuUser, String remark) {
        HttpManager.ShengChanHttp().updateWeihu(token, id, shebeiId, weihuTime, weihuType, weihuUser, remark, new HttpResultCallbackWithDialog(getLiveData(), "updateWeihu"));
    }

    /**
     * The device id sits right after the token here, whereas updateWeihu places the record id
     * first and the device id second.
     */
    public void addWeihu(String token, String deviceId, String weihuTime, String weihuType, String weihuUser, String remark) {
        HttpManager.ShengChanHttp().addWeihu(token, deviceId, weihuTime, weihuType, weihuUser, remark, new HttpResultCallbackWithDialog(getLiveData(), "addWeihu"));
    }
}
