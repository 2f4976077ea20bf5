/*
 * Asks for a verification code and submits a phone-number change through HttpManager. Each reply
 * is posted with the dialog callback to the base view model's LiveData under the tag "getCaptcha"
 * or "updateUserPhone".
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class ChangePhoneViewModel extends BaseViewModel {
    /**
     * 获取验证码
     * @param phone:手机号
     */
    public void getCaptcha(String phone) {
        // The second and third arguments are fixed at "2" and "0". RetrievePasswordViewModel sends
        // "1" and "0" to the same call, so the second value is what distinguishes the two
        // requests.
        HttpManager.UserHttp().getCaptcha(phone,"2","0",
                                        new HttpResultCallbackWithDialog(getLiveData(),"getCaptcha"));
    }

    public void updateUserPhone(String token,String newPhone,String captchaType,String activityName,String userId,
                                String code,String userRealName){
        // All seven values are forwarded in order. The reply arrives
        // under the tag "updateUserPhone".
        HttpManager.WorkHttp().updateUserPhone(token,newPhone,captchaType,activityName,userId,code,userRealName
                    ,new HttpResultCallbackWithDialog(getLiveData(),"updateUserPhone"));
    }
}
