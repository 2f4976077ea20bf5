package com.tornevel.ticket.zhongzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Results of all requests, the upload included, arrive on the shared getLiveData() and are told
 * apart by their tag strings.
 */
public class AddOrEditTourupinViewModel extends BaseViewModel
{
    public void uploadFile(String token, List<String> data)
    {
        HttpManager.WorkHttp().uploadFile(token,data,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delTourupin(String token, String draftId)
    {
        HttpManager.ZhongZhiHttp().delTourupin(token, draftId, new HttpResultCallbackWithDialog(getLiveData(), "delTourupin"));

    }

    public void getTourupin(String token, String itemId)
    {
        HttpManager.ZhongZhiHttp().getTourupin(token, itemId, new HttpResultCallbackWithDialog(getLiveData(), "getTourupin"));
    }


    /**
     * Unlike addTourupin, this sends no ll_maximum. Through this class that value can only be
     * given when the record is created.
     */
    public void updateSaveTourupin(String token, String itemId,
                                   String hnj_cph_kch,
                                   String hnj_ent_code,
                                   String hnj_tour_bh,
                                   String hnj_tour_name,
                                   String hnj_tour_begintime,
                                   String hnj_tour_overtime,
                                   String hnj_tour_peizh,
                                   String hnj_oil_fungus,
                                   String hnj_gov,
                                   String hnj_income)
    {
        // The fixed "1" precedes itemId here and precedes the fields in addTourupin, so a change
        // must be made in both.
        HttpManager.ZhongZhiHttp().updateSaveTourupin(token,"1", itemId,
                hnj_cph_kch,
                hnj_ent_code,
                hnj_tour_bh,
                hnj_tour_name,
                hnj_tour_begintime,
                hnj_tour_overtime,
                hnj_tour_peizh,
                hnj_oil_fungus,
                hnj_gov,
                hnj_income,
                new HttpResultCallbackWithDialog(getLiveData(), "updateSaveTourupin"));
    }

    public void addTourupin(String token,String hnj_cph_kch,
                            String hnj_ent_code,
                            String hnj_tour_bh,
                            String hnj_tour_name,
                            String hnj_tour_begintime,
                            String hnj_tour_overtime,
                            String hnj_tour_peizh,
                            String hnj_oil_fungus,
                            String hnj_gov,
                            String hnj_income,
                            String ll_maximum)
    {
        // Ten String fields in a row mean a swapped pair still compiles. The order must match
        // addTourupin's signature.
        HttpManager.ZhongZhiHttp().addTourupin(token,"1", hnj_cph_kch,
                hnj_ent_code,
                hnj_tour_bh,
                hnj_tour_name,
                hnj_tour_begintime,
                hnj_tour_overtime,
                hnj_tour_peizh,
                hnj_oil_fungus,
                hnj_gov,
                hnj_income,
                ll_maximum,
                new HttpResultCallbackWithDialog(getLiveData(), "addTourupin"));
    }
}
