/*
 * Forwards product-certificate requests to HttpManager.WorkHttp(): detail lookup, add, edit, state
 * change and file upload. Every method uses HttpResultCallbackWithDialog over getLiveData() with a
 * tag equal to its method name, so observers route each response by that tag.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditProductCertViewModel extends BaseViewModel {
    // 查询产品详情
    public void getProductDetail(String token, String procode){
        HttpManager.WorkHttp().getProductDetail(token, procode, new HttpResultCallbackWithDialog(getLiveData(), "getProductDetail"));
    }

    // 添加证书
    public void addProductCers(String token, String procode, String proname, String marksys, String certads, String nos){
        // Creates a certificate from the product code and name; no record id is sent, unlike
        // editProductCers.
        HttpManager.WorkHttp().addProductCers(token, procode, proname, marksys, certads, nos, new HttpResultCallbackWithDialog(getLiveData(), "addProductCers"));
    }

    // 编辑证书
    public void editProductCers(String token, String id, String pitId, String marksys, String marktype, String markname, String certads, String nos){
        // Unlike addProductCers, which takes proname, editing sends marktype and markname directly
        // along with the record id.
        HttpManager.WorkHttp().editProductCers(token, id, pitId, marksys, marktype, markname, certads, nos, new HttpResultCallbackWithDialog(getLiveData(), "editProductCers"));
    }

    // 更新证书状态
    public void updateCersState(String token, String id, String userid, String editstate){
        // editstate goes out as a String together with the certificate id and user id; no value is
        // checked here.
        HttpManager.WorkHttp().updateCersState(token, id, userid, editstate, new HttpResultCallbackWithDialog(getLiveData(), "updateCersState"));
    }

    public void uploadFile(String token, List<String> files){
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

}
