/*
 * Forwards certificate requests for a customer to the work HTTP client: file upload, a dictionary
 * lookup, certificate lists, and adding, editing and deleting a certificate. Each method passes
 * its arguments through unchanged and attaches a callback bound to getLiveData() plus a tag
 * string. The list and dictionary calls use HttpResultCallback. The upload and the three write
 * operations use HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class CustomerCertsViewModel extends BaseViewModel{

    /**
     * 上传文件（采购,自定义上传)
     */
    public void uploadFile(String token, List<String> fileList){
        HttpManager.WorkHttp().uploadFile(token,fileList,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));

    }

    /**
     * 客户自定义证件(字典)
     */
    public void getDictionary(String token, String name){
        // Unlike the other methods, the tag here is the name argument itself, so looking up "a"
        // and then "b" gives two different tags.
        HttpManager.WorkHttp().getDictionary(token,name,new HttpResultCallback(getLiveData(),name));
    }
    /**
     * 客户证件列表
     */
    public void getCers(String token, String compNo){
        HttpManager.WorkHttp().getCers(token,compNo,new HttpResultCallback(getLiveData(),"getCers"));
    }

    /**
     * 客户证件列表
     */
    public void getMoreCompanyCers(String token, String compNo,String hashcode){
        // Shares its description with getCers but reports under a separate tag, and it also sends
        // hashcode.
        HttpManager.WorkHttp().getMoreCompanyCers(token,compNo,hashcode,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
    }

    /**
     * 添加证件
     * @param token
     * @param objId
     * @param name 证件名称
     * @param cardNo 证件编号
     * @param type 证件类型
     * @param valid 有效期截止时间
     */
    public void addCersPrivate(String token, String objId, String name, String cardNo, String type, String valid,String objType,String pictures, String remarks){
        // The six documented parameters are followed by objType, pictures and remarks, in that
        // order; all are Strings, so swapping any two of them would still compile.
        HttpManager.WorkHttp().addCersPrivate(token,objId,name,cardNo,type,valid,objType,pictures,remarks,
                                                        new HttpResultCallbackWithDialog(getLiveData(),"addCersPrivate"));
    }

    /**
     * 编辑证件
     */
    public void updateCers(String token, String certId, String name, String picUrl, String code, String valirdTime){
        HttpManager.WorkHttp().updateCers(token,certId,name,picUrl,code,valirdTime,
                                                        new HttpResultCallbackWithDialog(getLiveData(),"updateCers"));
    }

    /**
     * 删除证件
     */
    public void deleteCers(String token, String certId){
        HttpManager.WorkHttp().deleteCers(token,certId,new HttpResultCallbackWithDialog(getLiveData(),"deleteCers"));
    }
}
