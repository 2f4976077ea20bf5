/*
 * Forwards TjjUse record requests from an add/edit screen to HttpManager.WorkHttp(): delete,
 * fetch, edit, insert and file upload. Each reply arrives on the LiveData inherited from
 * BaseViewModel, tagged with the method name. The fetch uses HttpResultCallback and the other
 * calls use HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditTjjUseViewModel extends BaseViewModel {

    public void delTjjUse(String token, String tjjId){
        HttpManager.WorkHttp().delTjjUse(token,tjjId,new HttpResultCallbackWithDialog(getLiveData(),"delTjjUse"));
    }

    public void getTjjUse(String token, String tjjId){
        HttpManager.WorkHttp().getTjjUse(token,tjjId,new HttpResultCallback(getLiveData(),"getTjjUse"));
    }

    public void editTjjUse(String token, String tjjId,
                          String dongjiebianhao,
                          String shiyongdia,
                          String shiyongshijian,
                          String riqi,
                          String bangdingtupian,
                          String remark,
                          String statusshenpi){
        // Edit sends tjjId and statusshenpi, which insert does not, and omits leixing, which only
        // insert sends. The six shared fields keep the same relative order in both calls.
        HttpManager.WorkHttp().editTjjUse(token,tjjId,dongjiebianhao,shiyongdia,shiyongshijian,riqi,bangdingtupian,remark,statusshenpi,new HttpResultCallbackWithDialog(getLiveData(),"editTjjUse"));
    }

    public void insertTjjUse(String token,
                             String leixing,
                             String dongjiebianhao,
                             String shiyongdia,
                             String shiyongshijian,
                             String riqi,
                             String bangdingtupian,
                             String remark){
        HttpManager.WorkHttp().insertTjjUse(token,leixing,dongjiebianhao,shiyongdia,shiyongshijian,riqi,bangdingtupian,remark,new HttpResultCallbackWithDialog(getLiveData(),"insertTjjUse"));
    }

    public void uploadFile(String token, List<String> filePath){
        // The list goes to WorkHttp.uploadFile as given. The reply is tagged only "uploadFile", so
        // two uploads in flight on this view model report under the same tag.
        HttpManager.WorkHttp().uploadFile(token,filePath,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }
}
