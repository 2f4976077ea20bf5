/*
 * Acts as a thin forwarding layer: each public method passes its arguments unchanged to the
 * matching call on HttpManager.WorkHttp(), together with a callback that holds the shared LiveData
 * and a tag. Nothing is stored or checked here, and no method returns a value, so results arrive
 * only through the callback. The two certification lookups use HttpResultCallback, and every other
 * request uses HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * Sales and purchase order (票据) requests of the add/edit and confirm screens; each result reaches
 * the shared LiveData tagged with the method name, which observers compare against.
 */
public class AddOrEditOrderViewModel extends BaseViewModel {

    /**
     * The tag equals the method name, so an observer matching on "getOrderDetail" stops firing if
     * either string changes.
     */
    public void getOrderDetail(String token, String billNumber) {
        HttpManager.WorkHttp().getOrderDetail(token, billNumber, new HttpResultCallbackWithDialog(getLiveData(), "getOrderDetail"));
    }

    public void getProductDetail(String token, String procode) {
        HttpManager.WorkHttp().getProductDetail(token, procode, new HttpResultCallbackWithDialog(getLiveData(), "getProductDetail"));
    }

    // 获取认证体系
    public void getMoreCompanyCers(String token, String compno, String hashcode) {
        HttpManager.WorkHttp().getMoreCompanyCers(token, compno, hashcode, new HttpResultCallback(getLiveData(), "getMoreCompanyCers"));
    }

    // 获取档口的认证体系
    public void getMoreCompanyCers2(String token, String stallNo, String type) {
        HttpManager.WorkHttp().getMoreCompanyCers2(token, stallNo, type, new HttpResultCallback(getLiveData(), "getMoreCompanyCers2"));
    }

    // 确认票据(生成台账)
    public void createTaiZhang(String token, String billNumber) {
        HttpManager.WorkHttp().createTaiZhang(token, billNumber, new HttpResultCallbackWithDialog(getLiveData(), "createTaiZhang"));
    }

    // 确认票据并签名: the same confirmation as createTaiZhang, so its result carries that flag
    public void createTaiZhang2(String token, String billNumber, String signImg) {
        // Because the tag is "createTaiZhang", an observer cannot tell from the tag which of the
        // two confirm calls produced a given result.
        HttpManager.WorkHttp().createTaiZhang2(token, billNumber, signImg, new HttpResultCallbackWithDialog(getLiveData(), "createTaiZhang"));
    }

    /**
     * All sixteen parameters are Strings forwarded in declaration order, so swapping two arguments
     * at a call site still compiles but sends the wrong fields; keep the order in step with
     * WorkHttp().saveOrder.
     */
    public void saveOrder(String token, String billtype, String oentitycode, String oentityname, String omanager,
                          String otel, String oaddress, String oentityid, String entityname, String manager,
                          String tel, String address, String state, String remark, String detail, String creater) {
        HttpManager.WorkHttp().saveOrder(token, billtype, oentitycode, oentityname, omanager, otel, oaddress, oentityid,
                entityname, manager, tel, address, state, remark, detail, creater,
                new HttpResultCallbackWithDialog(getLiveData(), "saveOrder"));
    }

    /**
     * Unlike saveOrder, the update sends billNumber and entityid in place of entityname, manager,
     * tel and address, and ends with updater rather than creater.
     */
    public void updateOrder(String token, String billtype, String billNumber, String oentitycode, String oentityname,
                            String omanager, String otel, String oaddress, String oentityid, String entityid,
                            String state, String remark, String detail, String updater) {
        HttpManager.WorkHttp().updateOrder(token, billtype, billNumber, oentitycode, oentityname, omanager, otel, oaddress,
                oentityid, entityid, state, remark, detail, updater,
                new HttpResultCallbackWithDialog(getLiveData(), "updateOrder"));
    }

    /**
     * Here creater comes right after oentityid instead of near the end as in saveOrder, and
     * entitycode, entityid and inDate are added, so a call copied from saveOrder would shift every
     * argument after it.
     */
    public void saveNongmaoOrders(String token, String billtype, String oentitycode, String oentityname, String omanager,
                                  String otel, String oaddress, String oentityid, String creater, String entitycode,
                                  String entityname, String manager, String tel, String address, String entityid,
                                  String state, String remark, String detail, String inDate) {
        HttpManager.WorkHttp().saveNongmaoOrders(token, billtype, oentitycode, oentityname, omanager, otel, oaddress,
                oentityid, creater, entitycode, entityname, manager, tel, address, entityid, state, remark, detail, inDate,
                new HttpResultCallbackWithDialog(getLiveData(), "saveNongmaoOrders"));
    }

    /**
     * Takes the same fields as saveNongmaoOrders, plus billNumber right after billtype, with
     * updater in the place of creater.
     */
    public void updateNongmaoOrder(String token, String billtype, String billNumber, String oentitycode, String oentityname,
                                   String omanager, String otel, String oaddress, String oentityid, String updater,
                                   String entitycode, String entityname, String manager, String tel, String address,
                                   String entityid, String state, String remark, String detail, String inDate) {
        HttpManager.WorkHttp().updateNongmaoOrder(token, billtype, billNumber, oentitycode, oentityname, omanager, otel,
                oaddress, oentityid, updater, entitycode, entityname, manager, tel, address, entityid, state, remark, detail,
                inDate, new HttpResultCallbackWithDialog(getLiveData(), "updateNongmaoOrder"));
    }
}
