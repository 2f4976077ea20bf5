/*
 * Requests a verification code and resets the password through HttpManager. Each reply is posted
 * with the dialog callback to the base view model's LiveData under the tag "getCaptcha" or
 * "resetPassword".
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class RetrievePasswordViewModel extends BaseViewModel {

    /**
     * 获取验证码
     * @param phone
     */
    public void getCaptcha(String phone) {
        // Sends "1" and "0" as the fixed second and third arguments. ChangePhoneViewModel sends
        // "2" in the second position.
        HttpManager.UserHttp().getCaptcha(phone,"1","0",
                new HttpResultCallbackWithDialog(getLiveData(),"getCaptcha"));
    }

    /**
     * 重置密码
     * @param phone
     * @param code
     * @param newUserpwd
     * @param reUserpwd
     */
    public void resetPassword(String phone,String code,String newUserpwd,String reUserpwd){
        // Both password fields are forwarded, and nothing here checks that they match.
        HttpManager.UserHttp().resetPassword(phone,code,newUserpwd,reUserpwd,
                               new HttpResultCallbackWithDialog(getLiveData(),"resetPassword"));
    }
}
