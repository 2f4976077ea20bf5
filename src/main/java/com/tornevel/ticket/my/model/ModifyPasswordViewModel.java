package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class ModifyPasswordViewModel extends BaseViewModel {
    /**
     * 修改密码
     * @param token:token
     * @param username:手机号
     * @param password:密码
     */

    public void changePassword(String token,String username,String password,String oldPassword)
    {
        HttpManager.UserHttp().changePassword(token,username,password,oldPassword,
                                    new HttpResultCallbackWithDialog(getLiveData(),"changePassword"));
    }
}
