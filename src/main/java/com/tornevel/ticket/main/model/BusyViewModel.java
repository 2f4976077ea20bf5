/*
 * Sends the home-screen requests through HttpManager.BusyHttp(). Each request gets a
 * HttpResultCallback bound to the inherited live data and a method tag, so one observer can tell
 * the replies apart by tag.
 */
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
    public void getIndexDatas(String token, String bannerCount, String adCount){
        // Any observer branch that handles this reply has to compare against this exact tag, so
        // renaming it changes how the reply is routed.
        String method = "getIndexDatas";
        HttpManager.BusyHttp().getIndexDatas(token, bannerCount, adCount, new HttpResultCallback(getLiveData(), method));
    }

    //排行
    public void getBuyIndexTop(String hot, String longitude, String latitude, String size, String type){
        // The tag also carries the tab asked for, e.g. "getBuyIndexTop_buy".
        String method = "getBuyIndexTop_" + type;
        HttpManager.BusyHttp().getBuyIndexTop(hot, longitude, latitude, size, type, new HttpResultCallback(getLiveData(), method));
    }

}
