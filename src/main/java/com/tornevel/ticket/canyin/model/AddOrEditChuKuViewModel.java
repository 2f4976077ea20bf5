/*
 * Sends chuku record requests to HttpManager.WorkHttp() and reports each reply on the LiveData
 * inherited from BaseViewModel, under a tag equal to the method name. Reads use
 * HttpResultCallback, while delete, update, insert and upload use HttpResultCallbackWithDialog.
 * Two request shapes sit side by side. getChuku, updateChuku and insertProductChuku take flat
 * fields or a single JSON string. The New variants take a product JSON plus a separate picture
 * JSON. Each reports under its own tag, so observers must match the tag of the variant the screen
 * actually calls.
 */
package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditChuKuViewModel extends BaseViewModel {

    public void delChuku(String token,String chukuId){
        HttpManager.WorkHttp().delChuku(token,chukuId,new HttpResultCallbackWithDialog(getLiveData(),"delChuku"));
    }

    public void getChuku(String token,String chukuId){
        HttpManager.WorkHttp().getChuku(token,chukuId,new HttpResultCallback(getLiveData(),"getChuku"));
    }

    public void getChukuNew(String token,String chukuId){
        HttpManager.WorkHttp().getChukuNew(token,chukuId,new HttpResultCallback(getLiveData(),"getChukuNew"));
    }

    public void updateChuku(String token,String chukuId,
                            String lingyongren,
                            String lingyongren2,
                            String lyTime,
                            String unit,
                            String number,
                            String proname,
                            String procode){
        // Nine Strings are forwarded by position. Swapping lingyongren with lingyongren2, or
        // proname with procode, still compiles but sends the values to the wrong fields.
        HttpManager.WorkHttp().updateChuku(token,chukuId,lingyongren,lingyongren2,lyTime,unit,number,proname,procode,new HttpResultCallbackWithDialog(getLiveData(),"updateChuku"));
    }

    public void insertProductChuku(String token,String json){
        HttpManager.WorkHttp().insertProductChuku(token,json,new HttpResultCallbackWithDialog(getLiveData(),"insertProductChuku"));
    }

    public void insertProductChukuNew(String token,String productJson,String picJson){
        HttpManager.WorkHttp().insertProductChukuNew(token,productJson,picJson,new HttpResultCallbackWithDialog(getLiveData(),"insertProductChukuNew"));
    }

    public void updateProductChukuNew(String token,String chukuId,String productJson,String picJson){
        HttpManager.WorkHttp().updateProductChukuNew(token,chukuId,productJson,picJson,new HttpResultCallbackWithDialog(getLiveData(),"updateProductChukuNew"));
    }

    public void uploadFile(String token,List<String> filePath){
        HttpManager.WorkHttp().uploadFile(token,filePath,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }
}
