/*
 * Sends delete, fetch, update and create requests for Caizhai records through
 * HttpManager.ZhongZhiHttp(), passing each method's arguments straight to the matching client
 * call. Every request reports through a HttpResultCallbackWithDialog bound to getLiveData() from
 * BaseViewModel, and the tag string, equal to the method name, is the only value that differs
 * between callbacks.
 */
package com.tornevel.ticket.zhongzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

public class AddOrEditCaizaiViewModel extends BaseViewModel
{

    public void delCaizhai(String token, String id)
    {
        HttpManager.ZhongZhiHttp().delCaizhai(token, id, new HttpResultCallbackWithDialog(getLiveData(), "delCaizhai"));
    }

    public void getCaizhai(String token, String id)
    {
        HttpManager.ZhongZhiHttp().getCaizhai(token, id, new HttpResultCallbackWithDialog(getLiveData(), "getCaizhai"));
    }


    /**
     * All ten parameters are Strings handed on in the same order, so a swapped pair still compiles
     * and the server receives the wrong field.
     */
    public void updateCaizhai(String token, String id, String dk_id, String product,
                              String procode, String number, String
                                      unit, String czTime,
                              String worker, String remark)
    {
        HttpManager.ZhongZhiHttp().updateCaizhai(token, id, dk_id, product,
                procode, number, unit, czTime,
                worker, remark, new HttpResultCallbackWithDialog(getLiveData(), "updateCaizhai"));
    }

    /**
     * Creation sends the whole record as one data string built by the caller, while updateCaizhai
     * sends the fields one by one.
     */
    public void addCaizhai(String token, String data)
    {
        HttpManager.ZhongZhiHttp().addCaizhai(token, data, new HttpResultCallbackWithDialog(getLiveData(), "addCaizhai"));
    }
}
