package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

/**
 * Ledger-material calls. Each result is tagged with its method name so observers can tell the
 * responses apart.
 */
public class AddOrEditNormalYongLiaoViewModel extends BaseViewModel {

    /**
     * Uses HttpResultCallback, not the WithDialog variant the other calls use. The literal
     * arguments are positional and must follow getTaiZhangList's parameter order; only procode and
     * niyuanCode vary.
     */
    public void getTaiZhangList(String token,String procode,String niyuanCode){
        HttpManager.WorkHttp().getTaiZhangList(token,procode,"","","","","","","","",niyuanCode,"in","1","20","0","",new HttpResultCallback(getLiveData(),"getTaiZhangList"));
    }

    public void delYongliao(String token, String id) {
        HttpManager.ShengChanHttp().delYongliao(token, id, new HttpResultCallbackWithDialog(getLiveData(), "delYongliao"));
    }

    public void getYongliao(String token, String id) {
        HttpManager.ShengChanHttp().getYongliao(token, id, new HttpResultCallbackWithDialog(getLiveData(), "getYongliao"));
    }

    /**
     * Takes the same fields as addYongliao plus the record id after the token.
     */
    public void updateYongliao(String token, String id, String proname, String procode, String pd, String pici, String number, String unit, String remark, String jsonStr) {
        HttpManager.ShengChanHttp().updateYongliao(token, id, proname, procode, pd, pici, number, unit, remark, jsonStr, new HttpResultCallbackWithDialog(getLiveData(), "updateYongliao"));
    }

    public void addYongliao(String token, String proname, String procode, String pd, String pici, String number, String unit, String remark, String jsonStr) {
        HttpManager.ShengChanHttp().addYongliao(token, proname, procode, pd, pici, number, unit, remark, jsonStr, new HttpResultCallbackWithDialog(getLiveData(), "addYongliao"));
    }
}
