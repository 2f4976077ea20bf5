/*
 * Requests one page of the version update list through HttpManager. The reply is posted with the
 * plain callback under the tag "getUpdateVersionList".
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class UpdateLogViewModel extends BaseViewModel {

    public void getUpdateVersionList(String token,String appType,String page,String pageSize){
        // The page and page size are strings chosen by the caller and forwarded without checks.
        HttpManager.UserHttp().getUpdateVersionList(token,appType,page,pageSize,
                new HttpResultCallback(getLiveData(),"getUpdateVersionList"));
    }
}
