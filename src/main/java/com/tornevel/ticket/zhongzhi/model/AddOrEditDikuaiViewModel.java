/*
 * Sends Dikuai requests: file upload through HttpManager.WorkHttp(), and delete, fetch, update,
 * create and coordinate saving through HttpManager.ZhongZhiHttp(). Each method passes its
 * arguments on unchanged and attaches a HttpResultCallbackWithDialog on getLiveData() tagged with
 * the method name, so every result arrives on the same live data and only the tag tells them
 * apart. getDikuai, updateDikuai and addDikuai also insert a fixed "1" that callers cannot set.
 */
package com.tornevel.ticket.zhongzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditDikuaiViewModel extends BaseViewModel
{
    /**
     * Uploads go to the WorkHttp client rather than ZhongZhiHttp, and the results come back under
     * the tag "uploadFile".
     */
    public void uploadFile(String token, List<String> data)
    {
       HttpManager.WorkHttp().uploadFile(token,data,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delDikuai(String token, String currdiid)
    {
        HttpManager.ZhongZhiHttp().delDikuai(token, currdiid, new HttpResultCallbackWithDialog(getLiveData(), "delDikuai"));
    }

    public void getDikuai(String token, String id)
    {
        // The literal "1" sits right after token, as in addDikuai; updateDikuai puts it after
        // currdiid instead.
        HttpManager.ZhongZhiHttp().getDikuai(token, "1", id, new HttpResultCallbackWithDialog(getLiveData(), "getDikuai"));
    }

    public void updateDikuai( String token,
                              String currdiid,
                              String bianhao,
                              String name,
                              String local,
                              String mianji,
                              String source,
                              String master,
                              String usage,
                              String jingdu,
                              String weidu,
                              String imgsdata)
    {
        // The remaining fields follow the parameter order exactly, so this argument list and the
        // client method's signature must stay aligned position by position.
        HttpManager.ZhongZhiHttp().updateDikuai(token, currdiid, "1", bianhao, name, local, mianji,
                source, master, usage, jingdu,
                weidu, imgsdata,
                new HttpResultCallbackWithDialog(getLiveData(), "updateDikuai"));
    }

    /**
     * This takes the same fields as updateDikuai except currdiid. All are Strings, so a swapped
     * argument compiles and the server receives the wrong field.
     */
    public void addDikuai(String token,
                          String code,
                          String name,
                          String local,
                          String mianji,
                          String source,
                          String master,
                          String usage,
                          String jingdu,
                          String weidu,
                          String imgsdata)

    {
        // Apart from having no currdiid, the layout matches updateDikuai: the "1" follows token
        // and code takes the place of bianhao.
        HttpManager.ZhongZhiHttp().addDikuai(token, "1", code, name, local, mianji,
                source, master, usage, jingdu,
                weidu, imgsdata,
                new HttpResultCallbackWithDialog(getLiveData(), "addDikuai"));
    }



    /**
     * The coordinates travel as two strings in the form the caller builds. No splitting or
     * checking happens here.
     */
    public void saveDikuaiLabs(String token, String currdiid,
                               String lng, String lat)
    {
        // currdiid is the same record id that updateDikuai and delDikuai take, so the coordinates
        // are attached to an existing record.
        HttpManager.ZhongZhiHttp().saveDikuaiLabs(token, currdiid, lng,
                lat, new HttpResultCallbackWithDialog(getLiveData(), "saveDikuaiLabs"));
    }
}
