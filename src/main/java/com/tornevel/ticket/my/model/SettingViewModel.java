/*
 * Sends the logout request through HttpManager. The reply is posted with the dialog callback to
 * the base view model's LiveData under the tag "logout".
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class SettingViewModel extends BaseViewModel {
    /**
     * 退出登录
     */
    public void logout(String token,String registrationId,String activityName,String removeAlias) {
        // All four values are forwarded in order.
        HttpManager.UserHttp().logout(token,registrationId,activityName,removeAlias,
                new HttpResultCallbackWithDialog(getLiveData(),"logout"));
    }
}
