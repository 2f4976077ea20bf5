/*
 * Starts the add, edit, delete, detail and file-upload requests for a stall. Each method forwards
 * its arguments to HttpManager, to NongMaoHttp for stall requests and WorkHttp for uploads. It
 * wraps the shared getLiveData() in a callback tagged with the method's own name, so one observer
 * gets every reply and must branch on that tag. getDangkouDetail uses the plain
 * HttpResultCallback. Every other method uses the WithDialog variant. No state is kept here beyond
 * the inherited live data.
 */
package com.tornevel.ticket.nongmao.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * 新增、编辑、删除档口。每个请求的结果以方法名为标记发到共用的 live data。
 */
public class AddOrEditDangKouViewModel extends BaseViewModel {
    /**
     * Replies arrive tagged "getDangkouDetail", through the plain callback unlike the other four
     * methods.
     */
    public void getDangkouDetail(String token, String id) {
        HttpManager.NongMaoHttp().getDangkouDetail(token, id, new HttpResultCallback(getLiveData(), "getDangkouDetail"));
    }

    /**
     * Goes through WorkHttp, not NongMaoHttp. The reply is tagged "uploadFile" on the same live
     * data as the stall requests.
     */
    public void uploadFile(String token, List<String> files) {
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    /**
     * Every argument is a String and is forwarded in this exact order. Swapping two of them still
     * compiles but sends wrong fields. When adding a parameter, change this list and the forwarded
     * call together. Unlike updateDangkou this takes a password and no ids.
     */
    public void addDangkou(String token, String stallName, String compMode,
                           String stallType, String stallPosition, String isOpen,
                           String address, String chandi, String isSelfCheckOrg,
                           String selfCheckCount, String zhaopaiName, String stallProducts,
                           String remark, String stallContact, String stallContactSex,
                           String stallContactPhone, String password, String stallNo,
                           String stallNoDate, String stallNoImgfiles, String xkzCode,
                           String xkzOutdate, String xkzImgpath, String sfzCode,
                           String sfzOutdate, String sfzImgpath, String cardType,
                           String zlaqxy, String scaqxy, String mqsbxy, String imgfiles, String storeIds) {
        HttpManager.NongMaoHttp().addDangkou(token, stallName, compMode, stallType, stallPosition, isOpen,
                address, chandi, isSelfCheckOrg, selfCheckCount, zhaopaiName, stallProducts,
                remark, stallContact, stallContactSex, stallContactPhone, password, stallNo,
                stallNoDate, stallNoImgfiles, xkzCode, xkzOutdate, xkzImgpath, sfzCode,
                sfzOutdate, sfzImgpath, cardType, zlaqxy, scaqxy, mqsbxy, imgfiles, storeIds,
                new HttpResultCallbackWithDialog(getLiveData(), "addDangkou"));
    }

    /**
     * Takes the stall's idStr and the ids of its existing certificates (xkzId, sfzId, yyzzid) in
     * addition to the add fields, and drops password. The order must match
     * NongMaoHttp.updateDangkou argument for argument.
     */
    public void updateDangkou(String token, String idStr, String stallName, String compMode,
                              String stallType, String stallPosition, String isOpen,
                              String address, String chandi, String isSelfCheckOrg,
                              String selfCheckCount, String zhaopaiName, String stallProducts,
                              String remark, String stallContact, String stallContactSex,
                              String stallContactPhone, String stallNo, String stallNoDate,
                              String stallNoImgfiles, String xkzCode, String xkzOutdate,
                              String xkzImgpath, String sfzCode, String sfzOutdate,
                              String sfzImgpath, String xkzId, String sfzId, String yyzzid, String cardType,
                              String zlaqxy, String scaqxy, String mqsbxy, String imgfiles,
                              String storeIds) {
        HttpManager.NongMaoHttp().updateDangkou(token, idStr, stallName, compMode, stallType, stallPosition, isOpen,
                address, chandi, isSelfCheckOrg, selfCheckCount, zhaopaiName, stallProducts,
                remark, stallContact, stallContactSex, stallContactPhone, stallNo, stallNoDate,
                stallNoImgfiles, xkzCode, xkzOutdate, xkzImgpath, sfzCode, sfzOutdate,
                sfzImgpath, xkzId, sfzId, yyzzid, cardType, zlaqxy, scaqxy, mqsbxy, imgfiles,
                storeIds, new HttpResultCallbackWithDialog(getLiveData(), "updateDangkou"));
    }

    /**
     * The reply is tagged "delDangkou".
     */
    public void delDangkou(String token, String id) {
        HttpManager.NongMaoHttp().delDangkou(token, id, new HttpResultCallbackWithDialog(getLiveData(), "delDangkou"));
    }
}
