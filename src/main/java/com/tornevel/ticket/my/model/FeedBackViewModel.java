/*
 * Uploads feedback attachments, submits a feedback entry and loads a dictionary of feedback types
 * through HttpManager. Each reply is posted to the base view model's LiveData under its own tag.
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class FeedBackViewModel extends BaseViewModel {
    public void uploadFile(String token,List<String> handleList){
        HttpManager.WorkHttp().uploadFile(token,handleList,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void userFeedback(String token,String type,String content,String images,String phone){
        // images is a single String here. Any combining of uploaded file results into this value
        // happens in the caller.
        HttpManager.UserHttp().userFeedback(token,type,content,images,phone,
                        new HttpResultCallbackWithDialog(getLiveData(),"userFeedback"));
    }

    public void getDictionary(String token) {
        // Uses the plain HttpResultCallback rather than the dialog variant. The dictionary name
        // serves as both the request key and the reply tag.
        HttpManager.WorkHttp().getDictionary(token, "反馈BUG类型",new HttpResultCallback(getLiveData(), "反馈BUG类型"));
    }
}
