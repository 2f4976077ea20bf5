/*
 * Forwards warehouse-environment requests (delete, detail, update and add) to the ShengChan HTTP
 * client. Each call passes a HttpResultCallbackWithDialog that posts its result into the LiveData
 * from BaseViewModel. The result is tagged with the method name, so the observer can tell which
 * request answered.
 */
package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class AddOrEditCangKuEnvironmentViewModel extends BaseViewModel {


    public void deleteCangKuHuanJing(String token,String huanjingId){
        HttpManager.ShengChanHttp().deleteCangKuHuanJing(token,huanjingId,new HttpResultCallbackWithDialog(getLiveData(),"deleteCangKuHuanJing"));
    }

    /**
     * The id and hashcode are passed through unchanged, with the token first.
     */
    public void getCangKuHuanJingDetail(String token,String id,String hashcode){
        HttpManager.ShengChanHttp().getCangKuHuanJingDetail(token,id,hashcode,new HttpResultCallbackWithDialog(getLiveData(),"getCangKuHuanJingDetail"));
    }

    /**
     * Like the delete and detail calls, token comes first here and in addCkhj. All parameters are
     * strings, so a wrong order still compiles.
     */
    public void updateCangkuHuanjing(String token, String id, String hashcode, String cjTime, String ckId, String wendu, String shidu, String tongfeng){
        HttpManager.ShengChanHttp().updateCangkuHuanjing(token,id,hashcode,cjTime,ckId,wendu,shidu,tongfeng,new HttpResultCallbackWithDialog(getLiveData(),"updateCangkuHuanjing"));
    }

    /**
     * Unlike updateCangkuHuanjing, there is no id or hashcode here; cjTime, ckId, wendu, shidu and
     * tongfeng follow the token in the same order.
     */
    public void addCkhj(String token, String cjTime, String ckId, String wendu, String shidu, String tongfeng){
        HttpManager.ShengChanHttp().addCkhj(token,cjTime,ckId,wendu,shidu,tongfeng,new HttpResultCallbackWithDialog(getLiveData(),"addCkhj"));
    }
}
