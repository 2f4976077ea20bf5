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

    public void delHuanjing(String token, String id)
    {
        HttpManager.ZhongZhiHttp().delHuanjing(token, id, new HttpResultCallbackWithDialog(getLiveData(), "delHuanjing"));
    }

    public void getHuanjing(String token, String id)
    {
        HttpManager.ZhongZhiHttp().getHuanjing(token, id, new HttpResultCallbackWithDialog(getLiveData(), "getHuanjing"));
    }



    /**
     * All parameters are Strings, so swapping shidu and turang still compiles. The order must match
     * updateHuanjing's signature.
     */
    public void updateHuanjing(String token, String id, String dk_id, String cjTime, String wendu,
                               String shidu, String turang, String imgs)
    {
        HttpManager.ZhongZhiHttp().updateHuanjing(token, id, dk_id, cjTime, wendu,
                shidu, turang, imgs, new HttpResultCallbackWithDialog(getLiveData(), "updateHuanjing"));
    }

    /**
     * The whole record is sent on creation as the one data string; updateHuanjing sends the
     * fields one by one.
     */
    public void addHuanjing(String token, String data)
    {
        HttpManager.ZhongZhiHttp().addHuanjing(token, data, new HttpResultCallbackWithDialog(getLiveData(), "addHuanjing"));
    }
}
