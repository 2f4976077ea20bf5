/*
 * Sends the login request through HttpManager. The reply is posted with the dialog callback to the
 * base view model's LiveData under the tag "login".
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * 登录
 */

public class LoginViewModel extends BaseViewModel {
    /**
     * 登录
     */
    public void login(String username,String password,String versionName,String longitude,String latitude){
        // Username, password, version name and coordinates are forwarded in this order.
        HttpManager.UserHttp().login(username,password,versionName,longitude,latitude,
                                     new HttpResultCallbackWithDialog(getLiveData(),"login"));
    }
}
