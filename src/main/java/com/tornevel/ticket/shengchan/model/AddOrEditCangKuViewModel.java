/*
 * Forwards warehouse requests and image upload to the Work HTTP client. Each call passes a
 * HttpResultCallbackWithDialog that posts into the BaseViewModel LiveData, tagged with the
 * method's own name. An observer must compare against these exact tag strings, the way the popups
 * in this package do.
 */
package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditCangKuViewModel extends BaseViewModel {

    /**
     * The upload result arrives on the same LiveData as the record calls, told apart only by the
     * "uploadFile" tag.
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

    /**
     * The eleven string arguments are forwarded in exactly this order; imgs is a single string,
     * separate from the List given to uploadFile.
     */
    public void updateCangku(String token, String cangkuId, String name, String area, String tiaojian, String yongtu, String type, String cktype, String ckaddress, String ckno, String imgs) {
        HttpManager.WorkHttp().updateCangku(token, cangkuId, name, area, tiaojian, yongtu, type, cktype, ckaddress, ckno, imgs, new HttpResultCallbackWithDialog(getLiveData(), "updateCangku"));
    }

    /**
     * Takes the same fields as updateCangku, in the same order, but with stepCode in place of
     * cangkuId.
     */
    public void addCangku(String token, String stepCode, String name, String area, String tiaojian, String yongtu, String type, String cktype, String ckaddress, String ckno, String imgs) {
        HttpManager.WorkHttp().addCangku(token, stepCode, name, area, tiaojian, yongtu, type, cktype, ckaddress, ckno, imgs, new HttpResultCallbackWithDialog(getLiveData(), "addCangku"));
    }
}
