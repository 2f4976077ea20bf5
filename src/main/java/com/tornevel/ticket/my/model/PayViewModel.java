/*
 * Wraps the payment calls of the HTTP layer. Each method passes its arguments on, together with a
 * callback bound to the shared LiveData from BaseViewModel and a tag that names the request, so
 * observers can tell replies apart. pay, getFunctionList and getPayStand use
 * HttpResultCallbackWithDialog, while getPayStandList and getPayMoney use HttpResultCallback.
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * 支付: replies arrive under the tags "pay", "getPayStandList", "getFunctionList", "getPayStand"
 * and "getPayMoney" on one LiveData.
 */
public class PayViewModel extends BaseViewModel {

    /**
     * 下单(支付宝)
     */
    public void pay(String token, String payWay, String title, String userMobile, String entityname, String realname,
                    String money, String zhekou, String paycount, String type, String isticket, String ticketTitle,
                    String ticketCode, String address, String payType, String payId, String imgpath,
                    String bankName, String bankAccount, String compAddress, String compTel) {
        // The HTTP method takes its arguments by position. Swapping two string arguments still
        // compiles but sends the wrong values.
        HttpManager.UserHttp().pay(token, payWay, title, userMobile, entityname, realname, money, zhekou, paycount,
                type, isticket, ticketTitle, ticketCode, address, payType, payId, imgpath, bankName, bankAccount,
                compAddress, compTel, new HttpResultCallbackWithDialog(getLiveData(), "pay"));
    }

    /**
     * 付费选项
     */
    public void getPayStandList(String token) {
        // A reply arrives on the shared LiveData and not as a return value.
        HttpManager.UserHttp().getPayStandList(token, new HttpResultCallback(getLiveData(), "getPayStandList"));
    }

    /**
     * 各版本功能
     */
    public void getFunctionList(String token) {
        HttpManager.UserHttp().getFunctionList(token, new HttpResultCallbackWithDialog(getLiveData(), "getFunctionList"));
    }

    /**
     * 版本、期限、用户数的价格标准
     */
    public void getPayStand(String token) {
        HttpManager.UserHttp().getPayStand(token, new HttpResultCallbackWithDialog(getLiveData(), "getPayStand"));
    }

    /**
     * 计算所选版本、期限、用户数的金额
     */
    public void getPayMoney(String token, String version, String glcnt, String usercnt) {
        // Sends the version and the two counts unchanged. The amount itself comes back only in the
        // reply.
        HttpManager.UserHttp().getPayMoney(token, version, glcnt, usercnt, new HttpResultCallback(getLiveData(), "getPayMoney"));
    }
}
