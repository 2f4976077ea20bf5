package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * Maintenance-record calls, each tagged with its own method name for observers.
 */
public class AddOrEditSheBeiWeiHuViewModel extends BaseViewModel {

    public void delWeihu(String token, String maintenanceId) {
        HttpManager.ShengChanHttp().delWeihu(token, maintenanceId, new HttpResultCallbackWithDialog(getLiveData(), "delWeihu"));
    }

    public void getWeihuDetail(String token, String maintenanceId) {
        HttpManager.ShengChanHttp().getWeihuDetail(token, maintenanceId, new HttpResultCallbackWithDialog(getLiveData(), "getWeihuDetail"));
    }

    /**
     * Token comes last here but first in addWeihu. Every parameter is a string, so a swapped order
     * compiles without warning.
     */
    public void updateWeihu(String id, String deviceId, String typeCode, String typeName, String time, String remark, String token) {
        HttpManager.ShengChanHttp().updateWeihu(id, deviceId, typeCode, typeName, time, remark, token, new HttpResultCallbackWithDialog(getLiveData(), "updateWeihu"));
    }

    public void addWeihu(String token, String deviceId, String typeCode, String typeName, String time, String remark) {
        HttpManager.ShengChanHttp().addWeihu(token, deviceId, typeCode, typeName, time, remark, new HttpResultCallbackWithDialog(getLiveData(), "addWeihu"));
    }
}
