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
        // The captcha arguments are fixed at "2" and "0". The reply arrives under the tag
        // "getCaptcha".
        HttpManager.UserHttp().getCaptcha(phone,"2","0",
                                        new HttpResultCallbackWithDialog(getLiveData(),"getCaptcha"));
    }

    public void updateUserPhone(String token,String oldPhone,String newPhone,String captcha,String idcard,
                                String pic1,String pic2){
        // All seven values, including both pictures, are forwarded in order. The reply arrives
        // under the tag "updateUserPhone".
        HttpManager.WorkHttp().updateUserPhone(token,oldPhone,newPhone,captcha,idcard,pic1,pic2
                    ,new HttpResultCallbackWithDialog(getLiveData(),"updateUserPhone"));
    }
}
