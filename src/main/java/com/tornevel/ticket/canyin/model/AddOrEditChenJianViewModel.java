package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * Forwards morning-check calls to WorkHttp. Every result is posted to the shared getLiveData()
 * under a tag equal to the method name, so observers tell results apart by that string.
 */
public class AddOrEditChenJianViewModel extends BaseViewModel {

    /**
     * This is a read, so it uses the plain callback. The edit and add calls use the dialog
     * variant.
     */
    public void getDictionary(String token,String code){
        HttpManager.WorkHttp().getDictionary(token,code,new HttpResultCallback(getLiveData(),"getDictionary"));
    }

    public void editMorningCheck(String token,String id,
                                   String jishi,
                                   String dishapinjia,
                                   String liangyang){
        // Edit sends only id and three fields. Supplier, quantity and the other add-only fields
        // are not sent here.
        HttpManager.WorkHttp().editMorningCheck(token,id,jishi, dishapinjia, liangyang,new HttpResultCallbackWithDialog(getLiveData(),"editMorningCheck"));
    }

    public void addMorningCheck(String token,String chenjianId,
                                String tihuodanwei,
                                String faxianhuisheng,
                                String shuliang,
                                String jishi,
                                String dishapinjia,
                                String liangyang){
        HttpManager.WorkHttp().addMorningCheck(token,chenjianId,tihuodanwei,faxianhuisheng,shuliang,jishi, dishapinjia, liangyang,new HttpResultCallbackWithDialog(getLiveData(),"addMorningCheck"));
    }
}
