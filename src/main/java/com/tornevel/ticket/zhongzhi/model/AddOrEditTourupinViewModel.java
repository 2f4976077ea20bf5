/*
 * Sends Tourupin requests: image or file upload through HttpManager.WorkHttp(), and delete, fetch,
 * update and create through HttpManager.ZhongZhiHttp(). Each method forwards its arguments
 * unchanged with a HttpResultCallbackWithDialog on getLiveData() tagged with the method name, so
 * every result lands on the same live data and is told apart only by that tag. Update and create
 * both insert a fixed "1" right after token.
 */
package com.tornevel.ticket.zhongzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditTourupinViewModel extends BaseViewModel
{
    public void uploadFile(String token, List<String> data)
    {
        // Uploads use the WorkHttp client, not ZhongZhiHttp, and report under the tag
        // "uploadFile".
        HttpManager.WorkHttp().uploadFile(token,data,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delTourupin(String token, String id)
    {
        // The tag "delTourupin" is how this result is distinguished from the others on the shared
        // live data.
        HttpManager.ZhongZhiHttp().delTourupin(token, id, new HttpResultCallbackWithDialog(getLiveData(), "delTourupin"));

    }

    public void getTourupin(String token, String itemId)
    {
        // itemId is passed as the record id, the same value updateSaveTourupin takes.
        HttpManager.ZhongZhiHttp().getTourupin(token, itemId, new HttpResultCallbackWithDialog(getLiveData(), "getTourupin"));
    }


    /**
     * Unlike addTourupin, this sends no "code". Through this class that value can only be
     * given when the record is created.
     */
    public void updateSaveTourupin(String token, String itemId,
                                   String name,
                                   String leibie,
                                   String shangbiao,
                                   String unit,
                                   String guige,
                                   String expday,
                                   String price,
                                   String procorp,
                                   String prodress,
                                   String imgs)
    {
        // The layout is token, "1", itemId and then ten field strings. It matches addTourupin
        // position by position, with itemId in the slot addTourupin uses for code.
        HttpManager.ZhongZhiHttp().updateSaveTourupin(token,"1", itemId,
                name,
                leibie,
                shangbiao,
                unit,
                guige,
                expday,
                price,
                procorp,
                prodress,
                imgs,
                new HttpResultCallbackWithDialog(getLiveData(), "updateSaveTourupin"));
    }

    public void addTourupin(String token,String code,
                            String name,
                            String leibie,
                            String shangbiao,
                            String unit,
                            String guige,
                            String expday,
                            String price,
                            String procorp,
                            String prodress,
                            String imgs)
    {
        // The eleven strings after "1" are untyped, so their order must follow the client method
        // exactly; a swap still compiles.
        HttpManager.ZhongZhiHttp().addTourupin(token,"1", code,
                name,
                leibie,
                shangbiao,
                unit,
                guige,
                expday,
                price,
                procorp,
                prodress,
                imgs,
                new HttpResultCallbackWithDialog(getLiveData(), "addTourupin"));
    }
}
