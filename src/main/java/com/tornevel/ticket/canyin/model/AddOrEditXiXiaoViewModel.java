/*
 * Forwards xixiao record requests from an add/edit screen to HttpManager.WorkHttp(): upload,
 * delete, fetch, update and add. Replies arrive on the LiveData inherited from BaseViewModel,
 * tagged with the method name. The fetch uses HttpResultCallback and the rest use
 * HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditXiXiaoViewModel extends BaseViewModel {

    public void uploadFile(String token, List<String> filePath){
        HttpManager.WorkHttp().uploadFile(token,filePath,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delXixiao(String token,String id){
        HttpManager.WorkHttp().delXixiao(token,id,new HttpResultCallbackWithDialog(getLiveData(),"delXixiao"));
    }

    public void getXixiao(String token,String id){
        HttpManager.WorkHttp().getXixiao(token,id,new HttpResultCallback(getLiveData(),"getXixiao"));
    }

    public void updateXixiao(String token,String id,
                              String xdTime,
                              String items,
                              String number,
                              String way,
                              String worker,
                              String checker,
                              String filePath){
        // Update sends the record as eight positional Strings, while add sends one JSON string, so
        // the two paths build their data differently.
        HttpManager.WorkHttp().updateXixiao(token,id,xdTime,items,number,way,worker,checker,filePath,new HttpResultCallbackWithDialog(getLiveData(),"updateXixiao"));
    }

    public void addXixao(String token,String json){

        // The tag "addXixao" is a literal that matches this method's spelling but is not derived
        // from it, so observers must compare against exactly this string.
        HttpManager.WorkHttp().addXixao(token,json,new HttpResultCallbackWithDialog(getLiveData(),"addXixao"));
    }
}
