package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * Each method passes its arguments through unchanged. It tags the result with its own name, and
 * observers of getLiveData() compare against that name.
 */
public class AddOrEditCangKuEnvironmentViewModel extends BaseViewModel {


    public void deleteCangKuHuanJing(String token,String huanjingId){
        HttpManager.ShengChanHttp().deleteCangKuHuanJing(token,huanjingId,new HttpResultCallbackWithDialog(getLiveData(),"deleteCangKuHuanJing"));
    }

    public void getCangKuHuanJingDetail(String token,String cangkuId,String huanjingId){
        HttpManager.ShengChanHttp().getCangKuHuanJingDetail(token,cangkuId,huanjingId,new HttpResultCallbackWithDialog(getLiveData(),"getCangKuHuanJingDetail"));
    }

    /**
     * Unlike the delete and detail calls, token comes last here and in addCkhj. All parameters are
     * strings, so a wrong order still compiles.
     */
    public void updateCangkuHuanjing(String id, String cangkuId, String name, String type, String min, String max, String remark, String token){
        HttpManager.ShengChanHttp().updateCangkuHuanjing(id,cangkuId,name,type,min,max,remark,token,new HttpResultCallbackWithDialog(getLiveData(),"updateCangkuHuanjing"));
    }

    public void addCkhj(String cangkuId, String name, String type, String min, String max, String token){
        HttpManager.ShengChanHttp().addCkhj(cangkuId,name,type,min,max,token,new HttpResultCallbackWithDialog(getLiveData(),"addCkhj"));
    }
}
