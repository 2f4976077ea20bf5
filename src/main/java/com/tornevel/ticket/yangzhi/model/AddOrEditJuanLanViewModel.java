/*
 * Sends add, fetch, update and delete requests for a Dikuai record, along with a file upload and a
 * coordinate save, through HttpManager. Each call passes a HttpResultCallbackWithDialog bound to
 * this view model's LiveData and tagged with the method's own name, so one observer can tell the
 * results apart by tag. The calls share no state and need no fixed order.
 */
package com.tornevel.ticket.yangzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditJuanLanViewModel extends BaseViewModel {

    public void uploadFile(String token,List<String> files){
        // The upload goes through WorkHttp, while the Dikuai calls below use ZhongZhiHttp.
        HttpManager.WorkHttp().uploadFile(token,files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    public void  delDikuai(String token,String diKuaiId){
        HttpManager.ZhongZhiHttp().delDikuai(token,diKuaiId,new HttpResultCallbackWithDialog(getLiveData(),"delDikuai"));
    }

    public void getDikuai(String token,String diKuaiId){
        // getDikuai, updateDikuai and addDikuai pass a fixed "2"; delDikuai and saveDikuaiLabs do
        // not. The "2" comes before the id here but after it in updateDikuai.
        HttpManager.ZhongZhiHttp().getDikuai(token,"2",diKuaiId,new HttpResultCallbackWithDialog(getLiveData(),"getDikuai"));
    }

    public void updateDikuai(String token,String diKuaiId ,String diKuaiNo,String diKuaiName,String local,String mianji,String source,String master,String usage,String jingdu,String weidu,String imgsdata){
        // Same fields as addDikuai, plus diKuaiId ahead of the "2". The image data travels as a
        // single string.
        HttpManager.ZhongZhiHttp().updateDikuai(token,diKuaiId,"2",diKuaiNo,diKuaiName,local,mianji,source,master,usage,jingdu,weidu,imgsdata,new HttpResultCallbackWithDialog(getLiveData(),"updateDikuai"));
    }

    public void addDikuai(String token,String diKuaiNo,String diKuaiName,String local,String mianji,String source,String master,String usage,String jingdu,String weidu,String imgsdata){
        HttpManager.ZhongZhiHttp().addDikuai(token,"2",diKuaiNo,diKuaiName,local,mianji,source,master,usage,jingdu,weidu,imgsdata,new HttpResultCallbackWithDialog(getLiveData(),"addDikuai"));
    }

    public void saveDikuaiLabs(String token,String diKuaiId,String lng,String lat){
        // lng and lat are forwarded as strings, exactly as given.
        HttpManager.ZhongZhiHttp().saveDikuaiLabs(token,diKuaiId,lng,lat,new HttpResultCallbackWithDialog(getLiveData(),"saveDikuaiLabs"));
    }
}
