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
     * arguments are positional and must follow getTaiZhangList's parameter order; only id and
     * canshu vary.
     */
    public void getTaiZhangList(String token,String id,String canshu){
        HttpManager.WorkHttp().getTaiZhangList(token,id,"","","","","","","","",canshu,"in","1","20","0","",new HttpResultCallback(getLiveData(),"getTaiZhangList"));
    }

    public void delYongliao(String token, String id) {
        HttpManager.ShengChanHttp().delYongliao(token, id, new HttpResultCallbackWithDialog(getLiveData(), "delYongliao"));
    }

    public void getYongliao(String token, String id) {
        HttpManager.ShengChanHttp().getYongliao(token, id, new HttpResultCallbackWithDialog(getLiveData(), "getYongliao"));
    }

    /**
     * Takes the same fields as addYongliao plus a trailing proipc.
     */
    public void updateYongliao(String token, String cangkuid, String batchNo, String ctypeCode, String ctypeName, String paixu, String jlid, String cangkuName, String num, String proipc) {
        HttpManager.ShengChanHttp().updateYongliao(token, cangkuid, batchNo, ctypeCode, ctypeName, paixu, jlid, cangkuName, num, proipc, new HttpResultCallbackWithDialog(getLiveData(), "updateYongliao"));
    }

    public void addYongliao(String token, String cangkuid, String batchNo, String ctypeCode, String ctypeName, String paixu, String jlid, String cangkuName, String num) {
        HttpManager.ShengChanHttp().addYongliao(token, cangkuid, batchNo, ctypeCode, ctypeName, paixu, jlid, cangkuName, num, new HttpResultCallbackWithDialog(getLiveData(), "addYongliao"));
    }
}
