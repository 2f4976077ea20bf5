/*
 * Submits a password change through HttpManager. The reply is posted with the dialog callback to
 * the base view model's LiveData under the tag "changePassword".
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class ModifyPasswordViewModel extends BaseViewModel {
    /**
     * 修改密码
     * @param token:token
     * @param oldPassword:旧密码
     * @param newPassword:新密码
     */

    public void changePassword(String token,String oldPassword,String newPassword,String rePassword)
    {
        // rePassword is forwarded as well. Nothing here compares it with newPassword.
        HttpManager.UserHttp().changePassword(token,oldPassword,newPassword,rePassword,
                                    new HttpResultCallbackWithDialog(getLiveData(),"changePassword"));
    }
}
