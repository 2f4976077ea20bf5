/*
 * Forwards product add and edit requests to HttpManager.WorkHttp(), each with
 * HttpResultCallbackWithDialog over getLiveData() and a tag equal to the method name.
 * getTypeFieldList and both code lookups send no token.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.HashMap;
import java.util.List;

public class AddOrEditProductViewModel extends BaseViewModel {
    // 查询产品详情
    public void getProductDetail(String token, String procode){
        HttpManager.WorkHttp().getProductDetail(token, procode, new HttpResultCallbackWithDialog(getLiveData(), "getProductDetail"));
    }


    // 获取产品属性
    public void getTypeFieldList(String typeName){
        HttpManager.WorkHttp().getTypeFieldList(typeName, new HttpResultCallbackWithDialog(getLiveData(), "getTypeFieldList"));
    }

    // 扫描条码或添加产品,根据商品码或条码获取名称
    public void getProductFromCode(String code){
        HttpManager.WorkHttp().getProductFromCode(code, new HttpResultCallbackWithDialog(getLiveData(), "getProductFromCode"));
    }

    // 扫描条码或添加产品,根据商品码或条码获取名称
    public void getProductFromCode2(String code){
        // Calls the same getProductFromCode endpoint but tags the result getProductFromCode2, so
        // an observer can handle a second lookup separately from the first.
        HttpManager.WorkHttp().getProductFromCode(code, new HttpResultCallbackWithDialog(getLiveData(), "getProductFromCode2"));
    }

    // 上传文件
    public void uploadFile(String token, List<String> files){
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    // 提交添加数据
    public void addUserProduct(String token, HashMap<String, String> fields, String productId){
        // The map carries the product's field values keyed by name; adding also sends productId
        // separately, while updateUserProduct sends only the map.
        HttpManager.WorkHttp().addUserProduct(token, fields, productId, new HttpResultCallbackWithDialog(getLiveData(), "addUserProduct"));
    }

    // 提交更新数据
    public void updateUserProduct(String token, HashMap<String, String> fields){
        HttpManager.WorkHttp().updateUserProduct(token, fields, new HttpResultCallbackWithDialog(getLiveData(), "updateUserProduct"));
    }

}
