/*
 * Fetches the user's privilege list for the given token through HttpManager and delivers the
 * result on the base class's LiveData under the name getUserPrivList.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class WorkNormalViewModel extends BaseViewModel {

    public void getUserPrivList(String token) {
        HttpManager.WorkHttp().getUserPrivList(token, new HttpResultCallback(getLiveData(), "getUserPrivList"));
    }
}
