/*
 * Forwards the morning-check form's requests to HttpManager.WorkHttp(): a dictionary lookup by
 * code, an add and an edit. Each call passes the LiveData inherited from BaseViewModel plus a tag
 * string equal to the method name, so one observer receives all three replies and tells them apart
 * by tag. The lookup is wrapped in HttpResultCallback, while add and edit use
 * HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class AddOrEditChenJianViewModel extends BaseViewModel {

    public void getDictionary(String token,String code){
        HttpManager.WorkHttp().getDictionary(token,code,new HttpResultCallback(getLiveData(),"getDictionary"));
    }

    public void editMorningCheck(String token,String id,
                                   String chenjianItems,
                                   String dishapinjia,
                                   String day){
        // Edit sends only id and three fields. Dept, person, count and the other add-only fields
        // are not sent here.
        HttpManager.WorkHttp().editMorningCheck(token,id,chenjianItems, dishapinjia, day,new HttpResultCallbackWithDialog(getLiveData(),"editMorningCheck"));
    }

    public void addMorningCheck(String token,String compId,
                                String deptid,
                                String personid,
                                String checkcount,
                                String item,
                                String duty,
                                String liangyang){
        // All eight arguments are Strings passed by position only, so their order must stay
        // identical to WorkHttp.addMorningCheck or values land in the wrong fields without any
        // compile error.
        HttpManager.WorkHttp().addMorningCheck(token,compId,deptid,personid,checkcount,item, duty, liangyang,new HttpResultCallbackWithDialog(getLiveData(),"addMorningCheck"));
    }
}
