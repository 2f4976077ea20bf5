/*
 * Issues the jucanjianguan requests for one add/edit screen through HttpManager.WorkHttp(): fetch,
 * delete, update, insert and file upload. Every reply lands on the LiveData inherited from
 * BaseViewModel with the method name as its tag. Only the fetch uses HttpResultCallback; the rest
 * use HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditJuCanViewModel extends BaseViewModel {

    public void delJucanjianguan(String token,String jucanjianguanId){
        HttpManager.WorkHttp().delJucanjianguan(token,jucanjianguanId,new HttpResultCallbackWithDialog(getLiveData(),"delJucanjianguan"));
    }

    public void getJucanjianguan(String token,String jucanjianguanId){
        HttpManager.WorkHttp().getJucanjianguan(token,jucanjianguanId,new HttpResultCallback(getLiveData(),"getJucanjianguan"));
    }

    public void updateJucanjianguan(String token,String jucanjianguanId,
                                    String bindid,
                                    String yuyue,
                                    String wangernan,
                                    String renshu,
                                    String leixing,
                                    String baogui){
        // Update carries the record id followed by the same six fields insert sends, in the same
        // order. All are Strings matched only by position in WorkHttp.updateJucanjianguan.
        HttpManager.WorkHttp().updateJucanjianguan(token,jucanjianguanId,bindid,yuyue,wangernan,renshu,leixing,baogui,new HttpResultCallbackWithDialog(getLiveData(),"updateJucanjianguan"));
    }

    public void insertJucanjianguan(String token,
                                    String bindid,
                                    String yuyue,
                                    String wangernan,
                                    String renshu,
                                    String leixing,
                                    String baogui){
        HttpManager.WorkHttp().insertJucanjianguan(token,bindid,yuyue,wangernan,renshu,leixing,baogui,new HttpResultCallbackWithDialog(getLiveData(),"insertJucanjianguan"));
    }

    public void uploadFile(String token,List<String> filePath){
        // The upload reply uses the plain tag "uploadFile" with no record id, so it cannot be told
        // apart from another upload started on the same view model.
        HttpManager.WorkHttp().uploadFile(token,filePath,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }
}
