package com.tornevel.ticket.zhongzhi.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Every request reports through the shared getLiveData(); only the tag string tells the results
 * apart, uploadFile's included.
 */
public class AddOrEditDikuaiViewModel extends BaseViewModel
{
    public void uploadFile(String token, List<String> data)
    {
       // This upload goes through WorkHttp rather than ZhongZhiHttp, but its result still arrives
       // on this view model's live data under "uploadFile".
       HttpManager.WorkHttp().uploadFile(token,data,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delDikuai(String token, String draftId)
    {
        HttpManager.ZhongZhiHttp().delDikuai(token, draftId, new HttpResultCallbackWithDialog(getLiveData(), "delDikuai"));
    }

    public void getDikuai(String token, String draftId)
    {
        // The fixed "1" is also sent by addDikuai and updateDikuai, so a change here must be made
        // in all three. delDikuai does not send it.
        HttpManager.ZhongZhiHttp().getDikuai(token, "1", draftId, new HttpResultCallbackWithDialog(getLiveData(), "getDikuai"));
    }

    public void updateDikuai( String token,
                              String draftId,
                              String ent_id,
                              String zz_agreement_code,
                              String draft_namet,
                              String elg_area,
                              String lab_id,
                              String biomass,
                              String elg_ah_area,
                              String elg_gai_area,
                              String approval_type_default,
                              String elg_yex_is)
    {
        HttpManager.ZhongZhiHttp().updateDikuai(token, draftId, "1", ent_id, zz_agreement_code, draft_namet, elg_area,
                lab_id, biomass, elg_ah_area, elg_gai_area,
                approval_type_default, elg_yex_is,
                new HttpResultCallbackWithDialog(getLiveData(), "updateDikuai"));
    }

    /**
     * This takes the same fields as updateDikuai except draftId. All are Strings, so a swapped
     * argument compiles and the server receives the wrong field.
     */
    public void addDikuai(String token,
                          String ent_id,
                          String zz_agreement_code,
                          String draft_namet,
                          String elg_area,
                          String lab_id,
                          String biomass,
                          String elg_ah_area,
                          String elg_gai_area,
                          String approval_type_default,
                          String elg_yex_is)

    {
        HttpManager.ZhongZhiHttp().addDikuai(token, "1", ent_id, zz_agreement_code, draft_namet, elg_area,
                lab_id, biomass, elg_ah_area, elg_gai_area,
                approval_type_default, elg_yex_is,
                new HttpResultCallbackWithDialog(getLiveData(), "addDikuai"));
    }



    /**
     * The coordinates travel as a single string in the form the caller builds. No splitting or
     * checking happens here.
     */
    public void saveDikuaiLabs(String token, String ent_id,
                               String zz_agreement_code, String longitudelatitude)
    {
        HttpManager.ZhongZhiHttp().saveDikuaiLabs(token, ent_id, zz_agreement_code,
                longitudelatitude, new HttpResultCallbackWithDialog(getLiveData(), "saveDikuaiLabs"));
    }
}
