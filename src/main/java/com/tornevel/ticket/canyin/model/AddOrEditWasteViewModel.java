/*
 * Serves the huishou add/edit screen by forwarding upload, delete, detail, update and add calls to
 * HttpManager.WorkHttp(). All replies come back on the LiveData inherited from BaseViewModel, each
 * tagged with a literal equal to its method name, so the screen's observer dispatches on that tag.
 * The detail read is the only call wrapped in HttpResultCallback; every write and the upload use
 * HttpResultCallbackWithDialog. Update and add carry different fields, so code that switches
 * between the two modes must fill different arguments.
 */
package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditWasteViewModel extends BaseViewModel {

    public void uploadFile(String token, List<String> filePath){
        // The list of paths goes to WorkHttp.uploadFile unchanged. The reply carries only the
        // "uploadFile" tag, with nothing saying which of files, hetongFiles or zizhi the upload
        // was for.
        HttpManager.WorkHttp().uploadFile(token,filePath,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delHuishou(String token,String id){
        HttpManager.WorkHttp().delHuishou(token,id,new HttpResultCallbackWithDialog(getLiveData(),"delHuishou"));
    }

    /**
     * The id passed is the huishou record id.
     */
    public void getHuishouDetail(String token,String id){
        HttpManager.WorkHttp().getHuishouDetail(token,id,new HttpResultCallback(getLiveData(),"getHuishouDetail"));
    }

    public void updateHuishou(String token,String id,
                              String entityName,
                              String hsCompname,
                              String hsDate,
                              String number,
                              String unit,
                              String yongtu,
                              String qianrenban,
                              String sihuozhuanquan,
                              String files,
                              String hetongFiles,
                              String zizhi){

        // Update sends id and sihuozhuanquan, which add does not. Twelve String
        // arguments leave nothing for the compiler to check, so keep the order identical to
        // WorkHttp.updateHuishou.
        HttpManager.WorkHttp().updateHuishou(token,id,entityName,hsCompname,hsDate,number,unit,yongtu,qianrenban,sihuozhuanquan,files,hetongFiles,zizhi,new HttpResultCallbackWithDialog(getLiveData(),"updateHuishou"));
    }

    public void addHuishou(String token,
                              String entityName,
                              String hsCompname,
                              String hsDate,
                              String number,
                              String unit,
                              String yongtu,
                              String songjianmdz,
                              String qianrenban,
                              String files,
                              String hetongFiles,
                              String zizhi){
        // Add sends songjianmdz in place of update's id and sihuozhuanquan. The order must match
        // WorkHttp.addHuishou.
        HttpManager.WorkHttp().addHuishou(token,entityName,hsCompname,hsDate,number,unit,yongtu,songjianmdz,qianrenban,files,hetongFiles,zizhi,new HttpResultCallbackWithDialog(getLiveData(),"addHuishou"));
    }
}
