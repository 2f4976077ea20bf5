/*
 * Forwards easy-order actions to HttpManager.WorkHttp(). Each call delivers its result to the
 * LiveData inherited from BaseViewModel, under a flag named after the method, so one observer can
 * tell the responses apart. Upload, update and save use the dialog callback variant; getOrderInfo
 * uses the plain one.
 */
package com.tornevel.ticket.nongmao.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditEasyOrderViewModel extends BaseViewModel {
    public void uploadFile(String token, List<String> files) {
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    public void getOrderInfo(String token, String orderId) {
        HttpManager.WorkHttp().getOrderInfo(token, orderId, new HttpResultCallback(getLiveData(), "getOrderInfo"));
    }

    /**
     * Same fields as saveEasyOrder plus the orderId of the record to change; the result arrives
     * under the "updateEasyOrder" flag.
     */
    public void updateEasyOrder(String token, String orderId, String name, String mobile, String address, String cardno, String remark, String orderImg) {
        HttpManager.WorkHttp().updateEasyOrder(token, orderId, name, mobile, address, cardno, remark, orderImg, new HttpResultCallbackWithDialog(getLiveData(), "updateEasyOrder"));
    }

    public void saveEasyOrder(String token, String name, String mobile, String address, String cardno, String remark, String orderImg) {
        HttpManager.WorkHttp().saveEasyOrder(token, name, mobile, address, cardno, remark, orderImg, new HttpResultCallbackWithDialog(getLiveData(), "saveEasyOrder"));
    }
}
