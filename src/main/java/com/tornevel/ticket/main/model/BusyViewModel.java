package com.tornevel.ticket.main.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * 首页
 */
@SuppressWarnings("ConstantConditions")
public class BusyViewModel extends BaseViewModel{

    //首页数据
    public void getIndexDatas(String areaId, String indexDate, String indexTime){
        // The method name travels with the callback so observers of the shared live data can tell
        // which request a result belongs to.
        String method = "getIndexDatas";
        HttpManager.BusyHttp().getIndexDatas(areaId, indexDate, indexTime, new HttpResultCallback(getLiveData(), method));
    }

    //排行
    public void getBuyIndexTop(String areaId, String indexDate, String indexTime, String type, String token){
        String method = "getBuyIndexTop";
        HttpManager.BusyHttp().getBuyIndexTop(areaId, indexDate, indexTime, type, token, new HttpResultCallback(getLiveData(), method));
    }

}
