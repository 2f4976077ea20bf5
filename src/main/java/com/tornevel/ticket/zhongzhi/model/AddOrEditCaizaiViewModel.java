package com.tornevel.ticket.zhongzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * Every request here reports through the same getLiveData(), so the tag string is the only thing
 * that tells the results apart. Each tag must stay distinct within the class.
 */
public class AddOrEditCaizaiViewModel extends BaseViewModel
{

    public void delCaizhai(String token, String draftId)
    {
        HttpManager.ZhongZhiHttp().delCaizhai(token, draftId, new HttpResultCallbackWithDialog(getLiveData(), "delCaizhai"));
    }

    public void getCaizhai(String token, String draftId)
    {
        HttpManager.ZhongZhiHttp().getCaizhai(token, draftId, new HttpResultCallbackWithDialog(getLiveData(), "getCaizhai"));
    }


    public void updateCaizhai(String token, String draftId, String draftName, String ent_id,
                              String wood_draft_id, String elg_caizai_area, String
                                      elg_out_amount, String elg_yu_amount,
                              String appli_caizai_yexdate, String forest_caizhan)
    {
        // All arguments are Strings passed in order, so swapping two of them still compiles. The
        // order must match updateCaizhai's signature.
        HttpManager.ZhongZhiHttp().updateCaizhai(token, draftId, draftName, ent_id,
                wood_draft_id, elg_caizai_area, elg_out_amount, elg_yu_amount,
                appli_caizai_yexdate, forest_caizhan, new HttpResultCallbackWithDialog(getLiveData(), "updateCaizhai"));
    }

    public void addCaizhai(String token, String draftId)
    {
        HttpManager.ZhongZhiHttp().addCaizhai(token, draftId, new HttpResultCallbackWithDialog(getLiveData(), "addCaizhai"));
    }
}
