package com.tornevel.ticket.zhongzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Results of all requests share getLiveData(); each is told apart only by its tag string.
 */
public class AddOrEditHuanjingViewModel extends BaseViewModel
{
    public void uploadFile(String token, List<String> data)
    {
        HttpManager.WorkHttp().uploadFile(token,data,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delHuanjing(String token, String draftId)
    {
        HttpManager.ZhongZhiHttp().delHuanjing(token, draftId, new HttpResultCallbackWithDialog(getLiveData(), "delHuanjing"));
    }

    public void getHuanjing(String token, String draftId)
    {
        HttpManager.ZhongZhiHttp().getHuanjing(token, draftId, new HttpResultCallbackWithDialog(getLiveData(), "getHuanjing"));
    }



    /**
     * All parameters are Strings, so swapping start and end still compiles. The order must match
     * updateHuanjing's signature.
     */
    public void updateHuanjing(String token, String draftId, String name, String desc2, String supervisor,
                               String start, String end, String carrierId)
    {
        HttpManager.ZhongZhiHttp().updateHuanjing(token, draftId, name, desc2, supervisor,
                start, end, carrierId, new HttpResultCallbackWithDialog(getLiveData(), "updateHuanjing"));
    }

    /**
     * Only carrierId is sent on creation; the other fields are set later through updateHuanjing.
     */
    public void addHuanjing(String token, String carrierId)
    {
        HttpManager.ZhongZhiHttp().addHuanjing(token, carrierId, new HttpResultCallbackWithDialog(getLiveData(), "addHuanjing"));
    }
}
