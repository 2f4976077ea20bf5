/*
 * Sends add, fetch, edit and delete requests for a RuLan record through YangZhiHttp, and uploads
 * files through WorkHttp. Every call hands a HttpResultCallbackWithDialog tied to this view
 * model's LiveData and tagged with the method name, so the observer tells replies apart by tag. No
 * fixed "2" argument is sent here.
 */
package com.tornevel.ticket.yangzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditRuLanViewModel extends BaseViewModel {

    public void uploadFile(String token,List<String> files){
        HttpManager.WorkHttp().uploadFile(token,files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    public void delRulan(String token,String ruLanId){
        HttpManager.YangZhiHttp().delRulan(token,ruLanId,new HttpResultCallbackWithDialog(getLiveData(),"delRulan"));
    }

    public void getRulan(String token,String ruLanId){
        HttpManager.YangZhiHttp().getRulan(token,ruLanId,new HttpResultCallbackWithDialog(getLiveData(),"getRulan"));
    }

    public void editRulan(String token,String ruLanId,String dkname,String worker,String rlTime,String name,String number,String unit){
        // Takes the same fields as addRulan, with ruLanId inserted right after the token. The
        // time, number and unit are all passed as strings.
        HttpManager.YangZhiHttp().editRulan(token,ruLanId,dkname,worker,rlTime,name,number,unit,new HttpResultCallbackWithDialog(getLiveData(),"editRulan"));
    }

    public void addRulan(String token,String dkname,String worker,String rlTime,String name,String number,String unit){
        HttpManager.YangZhiHttp().addRulan(token,dkname,worker,rlTime,name,number,unit,new HttpResultCallbackWithDialog(getLiveData(),"addRulan"));
    }
}
