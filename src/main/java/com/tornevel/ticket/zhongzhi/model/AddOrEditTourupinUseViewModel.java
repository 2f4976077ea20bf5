/*
 * Sends delete, fetch, update and create requests for Tourupinuse records through
 * HttpManager.ZhongZhiHttp(). Each reports through a HttpResultCallbackWithDialog on the shared
 * getLiveData(), tagged with the method name. Update and create insert a fixed "1" right after
 * token that callers cannot change.
 */
package com.tornevel.ticket.zhongzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class AddOrEditTourupinUseViewModel extends BaseViewModel
{

    public void delTourupinuse(String token, String itemId)
    {
        HttpManager.ZhongZhiHttp().delTourupinuse(token, itemId, new HttpResultCallbackWithDialog(getLiveData(), "delTourupinuse"));
    }

    public void getTourupinuse(String token, String itemId)
    {
        HttpManager.ZhongZhiHttp().getTourupinuse(token, itemId, new HttpResultCallbackWithDialog(getLiveData(), "getTourupinuse"));
    }

    public void updateTourupinuse(String token, String itemId, String dkId, String
            useTime, String worker, String trp_id, String pici, String quantity, String
            unit)
    {
        // itemId names the record to change, and every field after it is sent separately, in the
        // parameter order.
        HttpManager.ZhongZhiHttp().updateTourupinuse(token, "1",itemId, dkId, useTime, worker,
                trp_id, pici, quantity, unit,
                new HttpResultCallbackWithDialog(getLiveData(), "updateTourupinuse"));
    }

    public void addTourupinuse(String token, String data)
    {
        // Creation sends the whole record as one caller-built data string, with the same "1" after
        // token as the update.
        HttpManager.ZhongZhiHttp().addTourupinuse(token, "1",data, new HttpResultCallbackWithDialog(getLiveData(), "addTourupinuse"));
    }
}
