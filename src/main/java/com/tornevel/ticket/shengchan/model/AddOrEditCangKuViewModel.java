package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Warehouse create and edit calls, all routed through WorkHttp. Each result is tagged with the
 * method name that observers match on.
 */
public class AddOrEditCangKuViewModel extends BaseViewModel {

    /**
     * Parameters are passed as strings with no conversion or checks at this level.
     */
    public void uploadFile(String token, List<String> data) {
        HttpManager.WorkHttp().uploadFile(token, data, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    public void deleteCangku(String token, String cangkuId) {
        HttpManager.WorkHttp().deleteCangku(token, cangkuId, new HttpResultCallbackWithDialog(getLiveData(), "deleteCangku"));
    }

    public void getCangkuDetail(String token, String cangkuId) {
        HttpManager.WorkHttp().getCangkuDetail(token, cangkuId, new HttpResultCallbackWithDialog(getLiveData(), "getCangkuDetail"));
    }

    public void updateCangku(String token, String cangkuId, String name, String type, String status, String temperature, String perfectRate, String addr, String code, String alarm, String warranty) {
        HttpManager.WorkHttp().updateCangku(token, cangkuId, name, type, status, temperature, perfectRate, addr, code, alarm, warranty, new HttpResultCallbackWithDialog(getLiveData(), "updateCangku"));
    }

    /**
     * Takes the same fields as updateCangku, in the same order, but without cangkuId and with a
     * trailing dockingPerson.
     */
    public void addCangku(String token, String name, String type, String status, String temperature, String perfectRate, String addr, String code, String alarm, String warranty, String dockingPerson) {
        HttpManager.WorkHttp().addCangku(token, name, type, status, temperature, perfectRate, addr, code, alarm, warranty, dockingPerson, new HttpResultCallbackWithDialog(getLiveData(), "addCangku"));
    }
}
