/*
 * Forwards equipment requests to the HTTP clients: delete, detail, update and add go through
 * ShengChan, while image upload goes through Work. Each call passes a HttpResultCallbackWithDialog
 * that posts into the shared BaseViewModel LiveData. The tag is the method's name, which is how an
 * observer tells the results apart.
 */
package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditSheBeiViewModel extends BaseViewModel {

    /**
     * This is the only call here routed through WorkHttp, yet its result still comes back on the
     * same LiveData under "uploadFile".
     */
    public void uploadFile(String token, List<String> data) {
        HttpManager.WorkHttp().uploadFile(token, data, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    /**
     * The equipment id follows the token, matching getSheBeiDetail.
     */
    public void deleteSheBei(String token, String sheBeiId) {
        HttpManager.ShengChanHttp().deleteSheBei(token, sheBeiId, new HttpResultCallbackWithDialog(getLiveData(), "deleteSheBei"));
    }

    public void getSheBeiDetail(String token, String sheBeiId) {
        HttpManager.ShengChanHttp().getSheBeiDetail(token, sheBeiId, new HttpResultCallbackWithDialog(getLiveData(), "getSheBeiDetail"));
    }

    /**
     * The token comes first, as in addSheBei, and the record id second. All parameters are
     * strings, so a swapped order still compiles.
     */
    public void updateSheBei(String token, String id, String code, String leibie, String name, String shangbiao, String yongtu, String remark, String pentityname, String pentityaddress, String userBumen, String shebeiType, String imgs) {
        HttpManager.ShengChanHttp().updateSheBei(token, id, code, leibie, name, shangbiao, yongtu, remark, pentityname, pentityaddress, userBumen, shebeiType, imgs, new HttpResultCallbackWithDialog(getLiveData(), "updateSheBei"));
    }

    /**
     * Takes the same fields as updateSheBei in the same order, without the record id.
     */
    public void addSheBei(String token, String code, String leibie, String name, String shangbiao, String yongtu, String remark, String pentityname, String pentityaddress, String userBumen, String shebeiType, String imgs) {
        HttpManager.ShengChanHttp().addSheBei(token, code, leibie, name, shangbiao, yongtu, remark, pentityname, pentityaddress, userBumen, shebeiType, imgs, new HttpResultCallbackWithDialog(getLiveData(), "addSheBei"));
    }
}
