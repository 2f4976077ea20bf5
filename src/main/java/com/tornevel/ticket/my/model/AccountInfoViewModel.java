/*
 * Sends profile edits and file uploads through HttpManager using the dialog variant of the result
 * callback. Each reply is posted to the base view model's LiveData under its own tag,
 * "updateUserinfo" or "uploadFile", so the screen can tell the two results apart.
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AccountInfoViewModel extends BaseViewModel {
    public void updateUserinfo(String token, String userRealName, String userSex, String userEmail, String userAddress,
                               String userPortrait){
        // All six profile values are forwarded in the given order to UserHttp.
        HttpManager.UserHttp().updateUserinfo(token,userRealName,userSex,userEmail,userAddress,userPortrait,
                                   new HttpResultCallbackWithDialog(getLiveData(),"updateUserinfo"));
    }

    public void uploadFile(String token,List<String> handleList){
        // handleList is passed straight to WorkHttp's upload call, and the result is tagged
        // "uploadFile".
        HttpManager.WorkHttp().uploadFile(token,handleList,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }


}
