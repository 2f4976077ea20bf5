/*
 * Sends pre-registration requests through HttpManager.WorkHttp(), each reporting to the inherited
 * LiveData under its own flag. The field and product lookups use the plain callback; the insert
 * uses the dialog variant.
 */
package com.tornevel.ticket.nongmao.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class AddOrEditPreRegistViewModel extends BaseViewModel {
    public void getOrderFields(String token, String ptypeId) {
        HttpManager.WorkHttp().getOrderFields(token, ptypeId, new HttpResultCallback(getLiveData(), "getOrderFields"));
    }

    public void getProductDetail(String token, String pid) {
        HttpManager.WorkHttp().getProductDetail(token, pid, new HttpResultCallback(getLiveData(), "getProductDetail"));
    }

    /**
     * All six strings are passed through unchanged; the result arrives under the
     * "insertOrdersPreRegistration" flag.
     */
    public void insertOrdersPreRegistration(String token, String pid, String ordersFieldsId, String userdefinfields, String userdefindata, String specialdata) {
        HttpManager.WorkHttp().insertOrdersPreRegistration(token, pid, ordersFieldsId, userdefinfields, userdefindata, specialdata, new HttpResultCallbackWithDialog(getLiveData(), "insertOrdersPreRegistration"));
    }

    /**
     * Calls getNongMaoOrderDetail, but its result arrives under the "getOrderDetail" flag.
     */
    public void getOrderDetail(String token, String ordersId, String ordersDetailId) {
        HttpManager.WorkHttp().getNongMaoOrderDetail(token, ordersId, ordersDetailId, new HttpResultCallback(getLiveData(), "getOrderDetail"));
    }
}
