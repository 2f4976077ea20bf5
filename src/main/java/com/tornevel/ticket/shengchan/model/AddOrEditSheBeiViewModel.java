package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Equipment calls: uploading goes through WorkHttp and everything else through ShengChanHttp. Each
 * result is tagged with the method name observers match on.
 */
public class AddOrEditSheBeiViewModel extends BaseViewModel {

    public void uploadFile(String token, List<String> data) {
        HttpManager.WorkHttp().uploadFile(token, data, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    public void deleteSheBei(String token, String sheBeiId) {
        HttpManager.ShengChanHttp().deleteSheBei(token, sheBeiId, new HttpResultCallbackWithDialog(getLiveData(), "deleteSheBei"));
    }

    public void getSheBeiDetail(String token, String sheBeiId) {
        HttpManager.ShengChanHttp().getSheBeiDetail(token, sheBeiId, new HttpResultCallbackWithDialog(getLiveData(), "getSheBeiDetail"));
    }

    /**
     * The record id comes first and the token last, the reverse of addSheBei. All parameters are
     * strings, so a swapped order still compiles.
     */
    public void updateSheBei(String id, String workshop, String code, String name, String modelNum, String manufacturer, String purchaseDate, String repairCycle, String status, String energyTypeCode, String energyTypeName, String photo, String token) {
        HttpManager.ShengChanHttp().updateSheBei(id, workshop, code, name, modelNum, manufacturer, purchaseDate, repairCycle, status, energyTypeCode, energyTypeName, photo, token, new HttpResultCallbackWithDialog(getLiveData(), "updateSheBei"));
    }

    public void addSheBei(String token, String workshop, String code, String name, String modelNum, String manufacturer, String purchaseDate, String repairCycle, String status, String energyTypeCode, String energyTypeName, String photo) {
        HttpManager.ShengChanHttp().addSheBei(token, workshop, code, name, modelNum, manufacturer, purchaseDate, repairCycle, status, energyTypeCode, energyTypeName, photo, new HttpResultCallbackWithDialog(getLiveData(), "addSheBei"));
    }
}
