/*
 * Sends tag list, add and delete requests for customers to the work HTTP client. Each uses a
 * dialog-backed callback on getLiveData() and a fixed tag that names the call. getTagList and
 * addTag also take an int type, which is passed through unchanged.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class CustomerTagsViewModel extends BaseViewModel{

    /**
     * 标签列表
     */
    public void getTagList(String token, String hashcode,int type){
        HttpManager.WorkHttp().getTagList(token,hashcode,type,new HttpResultCallbackWithDialog(getLiveData(),"getTagList"));
    }

    /**
     * 添加标签
     */
    public void addTag(String token, String tag_name,int type){
        HttpManager.WorkHttp().addTag(token,tag_name,type,new HttpResultCallbackWithDialog(getLiveData(),"addTag"));
    }

    /**
     * 删除标签
     */
    public void delTag(String token, String tagId){
        HttpManager.WorkHttp().delTag(token,tagId,new HttpResultCallbackWithDialog(getLiveData(),"delTag"));
    }
}
