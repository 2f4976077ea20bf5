/*
 * Sends the material requests for the add and edit screen and reports every reply through the
 * shared LiveData from BaseViewModel. Each callback is tagged with its method's name, and the
 * observer uses that tag to route the reply. Ledger lookup and file upload go through WorkHttp,
 * while the material read, insert, update and delete calls go through ShengChanHttp.
 */
package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Health-food material calls. Each result is tagged with its method name so observers can tell the
 * responses apart.
 */
public class AddOrEditBaoJianYongLiaoViewModel extends BaseViewModel {

    /**
     * Only procode and niyuanCode come from the caller; every other argument is a fixed literal,
     * so changing any other filter means editing this call. It is the only call here that uses the
     * plain callback rather than the dialog one.
     */
    public void getTaiZhangList(String token, String procode, String niyuanCode) {
        HttpManager.WorkHttp().getTaiZhangList(token, procode, "", "", "", "", "", "", "", "", niyuanCode, "in", "1", "20", "0", "", new HttpResultCallback(getLiveData(), "getTaiZhangList"));
    }

    /**
     * The observer receives the upload reply under the "uploadFile" tag and must read the stored
     * paths from it before calling insertYongliao or updateYongliao.
     */
    public void uploadFile(String token, List<String> files) {
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    public void delYongliao(String token, String id) {
        HttpManager.ShengChanHttp().delYongliao(token, id, new HttpResultCallbackWithDialog(getLiveData(), "delYongliao"));
    }

    public void getYongliao(String token, String id) {
        HttpManager.ShengChanHttp().getYongliao(token, id, new HttpResultCallbackWithDialog(getLiveData(), "getYongliao"));
    }

    /**
     * Every argument is a String passed by position, so swapping two of them still compiles and
     * silently sends the wrong fields; the order must match ShengChanHttp.insertYongliao exactly.
     */
    public void insertYongliao(String token, String proname, String procode, String pd, String pici, String number, String unit, String remark,
                               String proSpec, String validdate, String validdateUnit, String jsonStr,
                               String semifinishimg, String batchimg, String pickingimg, String metageimg, String otherimg) {
        HttpManager.ShengChanHttp().insertYongliao(token, proname, procode, pd, pici, number, unit, remark, proSpec, validdate, validdateUnit, jsonStr,
                semifinishimg, batchimg, pickingimg, metageimg, otherimg, new HttpResultCallbackWithDialog(getLiveData(), "insertYongliao"));
    }

    /**
     * Takes the same arguments as insertYongliao with id added after token, and the same
     * positional order must hold.
     */
    public void updateYongliao(String token, String id, String proname, String procode, String pd, String pici, String number, String unit, String remark,
                               String proSpec, String validdate, String validdateUnit, String jsonStr,
                               String semifinishimg, String batchimg, String pickingimg, String metageimg, String otherimg) {
        HttpManager.ShengChanHttp().updateYongliao(token, id, proname, procode, pd, pici, number, unit, remark, proSpec, validdate, validdateUnit, jsonStr,
                semifinishimg, batchimg, pickingimg, metageimg, otherimg, new HttpResultCallbackWithDialog(getLiveData(), "updateYongliao"));
    }
}
