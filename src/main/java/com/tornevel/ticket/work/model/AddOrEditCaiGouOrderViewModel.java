/*
 * Forwards purchase-order requests to HttpManager.WorkHttp(). Every method passes a callback bound
 * to getLiveData() and tagged with its own method name, so one observer can branch on the tag. The
 * four reads (isUseSystem, getCaigou, getProductDetail, getMoreCompanyCers) use
 * HttpResultCallback, and every save, insert and update uses HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class AddOrEditCaiGouOrderViewModel extends BaseViewModel {
    public void isUseSystem(String token, String hashcode) {
        HttpManager.WorkHttp().isUseSystem(token, hashcode, new HttpResultCallback(getLiveData(), "isUseSystem"));
    }

    /**
     * All arguments are Strings passed positionally in the order HttpManager expects, so swapping
     * two still compiles but sends each value under the wrong field.
     */
    public void saveOrder(String token, String mrlid, String orderno, String orderdate,
                          String datalist, String status, String dealerno, String remark,
                          String invno, String invfile, String senddate,
                          String productdatamodify, String senduserid) {
        HttpManager.WorkHttp().saveOrder(token, mrlid, orderno, orderdate, datalist, status,
                dealerno, remark, invno, invfile, senddate, productdatamodify, senduserid,
                new HttpResultCallbackWithDialog(getLiveData(), "saveOrder"));
    }

    /**
     * Parallel to saveOrder, but it carries weight and the send house, net and gf user ids in
     * place of dealerno, remark, productdatamodify and senduserid.
     */
    public void saveNongmaoOrders(String token, String mrlid, String orderno, String orderdate,
                                  String listData, String status, String invno,
                                  String invfile, String senddate, String weight,
                                  String sendhouseid, String sendnetid, String gfuserid) {
        HttpManager.WorkHttp().saveNongmaoOrders(token, mrlid, orderno, orderdate, listData, status, invno,
                invfile, senddate, weight, sendhouseid, sendnetid, gfuserid,
                new HttpResultCallbackWithDialog(getLiveData(), "saveNongmaoOrders"));
    }

    /**
     * Takes the existing orderid second and sends product code, name, weight and weight type along
     * with the order fields.
     */
    public void updatecaigou(String token, String orderid, String orderno, String orderdate, String listData,
                             String productCode, String productName, String weight, String weightType, String status, String senddate, String remark, String dealerno) {
        HttpManager.WorkHttp().updatecaigou(token, orderid, orderno, orderdate, listData, productCode, productName, weight,
                weightType, status, senddate, remark, dealerno, new HttpResultCallbackWithDialog(getLiveData(), "updatecaigou"));
    }

    /**
     * Here weight comes right after the token and orderid comes last, an order unlike
     * updatecaigou; keep each call site aligned with this exact signature.
     */
    public void insertcaigou(String token, String weight, String mrlid, String productCode, String productName,
                             String orderno, String orderdate, String sendhouseid, String lineid, String senddate,
                             String gfuserid, String orderid) {
        HttpManager.WorkHttp().insertcaigou(token, weight, mrlid, productCode, productName, orderno, orderdate,
                sendhouseid, lineid, senddate, gfuserid, orderid, new HttpResultCallbackWithDialog(getLiveData(), "insertcaigou"));
    }

    public void updatecaigouqueren(String token, String cgid, String weight, String compno, String weightType) {
        HttpManager.WorkHttp().updatecaigouqueren(token, cgid, weight, compno, weightType,
                new HttpResultCallbackWithDialog(getLiveData(), "updatecaigouqueren"));
    }

    // 获取采购单
    public void getCaigou(String token, String orderId) {
        HttpManager.WorkHttp().getCaigou(token, orderId, new HttpResultCallback(getLiveData(), "getCaigou"));
    }

    /**
     * The same product lookup AddOrEditProductViewModel makes, but here with the plain
     * HttpResultCallback.
     */
    public void getProductDetail(String token, String procode) {
        HttpManager.WorkHttp().getProductDetail(token, procode, new HttpResultCallback(getLiveData(), "getProductDetail"));
    }

    // 获取认证体系
    public void getMoreCompanyCers(String token, String compno, String hashcode) {
        HttpManager.WorkHttp().getMoreCompanyCers(token, compno, hashcode, new HttpResultCallback(getLiveData(), "getMoreCompanyCers"));
    }
}
