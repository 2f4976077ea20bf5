/*
 * Forwards the customer screen's requests for suppliers and dealers to HttpManager.WorkHttp():
 * business-license and ID-card recognition, file upload, company lookup, and detail, edit, insert
 * and delete calls. Each method tags its callback over getLiveData() with its own method name, so
 * one observer tells the results apart by tag. uploadFile is the only call here that uses
 * HttpResultCallbackWithDialog; all the others use HttpResultCallback.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditCustomerViewModel extends BaseViewModel {
    // 营业执照识别
    public void getBusLicenseInfo(String url) {
        // Sent with only the url and no token, unlike getIdCardInfo.
        HttpManager.WorkHttp().getBusLicenseInfo(url, new HttpResultCallback(getLiveData(), "getBusLicenseInfo"));
    }

    // 身份证识别
    public void getIdCardInfo(String token, String photo) {
        HttpManager.WorkHttp().getIdCardInfo(token, photo, new HttpResultCallback(getLiveData(), "getIdCardInfo"));
    }

    public void uploadFile(String token, List<String> files) {
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }

    // 获取供应商详情
    public void getSupplierDetail(String token, String compid, String suppid, String poDate) {
        // poDate is forwarded as given; getDealerDetail takes the same shape with dealerid in
        // place of suppid.
        HttpManager.WorkHttp().getSupplierDetail(token, compid, suppid, poDate, new HttpResultCallback(getLiveData(), "getSupplierDetail"));
    }

    // 删除供应商
    public void delSupplierDetail(String token, String compid, String suppid, String ciId) {
        // The fourth argument here is ciId, while delDealerDetail takes poDate in that position,
        // so the two deletes are not interchangeable.
        HttpManager.WorkHttp().delSupplierDetail(token, compid, suppid, ciId, new HttpResultCallback(getLiveData(), "delSupplierDetail"));
    }

    // 获取经销商详情
    public void getDealerDetail(String token, String compid, String dealerid, String poDate) {
        HttpManager.WorkHttp().getDealerDetail(token, compid, dealerid, poDate, new HttpResultCallback(getLiveData(), "getDealerDetail"));
    }

    // 删除经销商
    public void delDealerDetail(String token, String compid, String dealerid, String poDate) {
        HttpManager.WorkHttp().delDealerDetail(token, compid, dealerid, poDate, new HttpResultCallback(getLiveData(), "delDealerDetail"));
    }

    // 获取认证体系
    public void getMoreCompanyCers(String token, String compno, String hashcode) {
        HttpManager.WorkHttp().getMoreCompanyCers(token, compno, hashcode, new HttpResultCallback(getLiveData(), "getMoreCompanyCers"));
    }

    // 根据企业编号获取企业信息
    public void getCompanyInfoByCompNo(String token, String compno) {
        HttpManager.WorkHttp().getCompanyInfoByCompNo(token, compno, new HttpResultCallback(getLiveData(), "getCompanyInfoByCompNo"));
    }

    //编辑供应商
    public void editSupplier(String token, String id, String compno, String suppid, String address, String suppname, String telno, String managerName, String managerDuty, String managerPhone, String capital, String staffNum, String licenseId, String licensePhoto, String corePersNum, String structure, String mainProductType) {
        // Every field is a String forwarded in declared order, so a swapped pair compiles but
        // reaches the server under the wrong name; the last three, corePersNum, structure and
        // mainProductType, appear only for suppliers.
        HttpManager.WorkHttp().editSupplier(token, id, compno, suppid, address, suppname, telno, managerName, managerDuty, managerPhone, capital, staffNum, licenseId, licensePhoto, corePersNum, structure, mainProductType, new HttpResultCallback(getLiveData(), "editSupplier"));
    }

    //编辑经销商
    public void editDealer(String token, String id, String compno, String dealerid, String address, String dealername, String telno, String managerName, String managerDuty, String managerPhone,
                      String capital, String staffNum, String licenseId, String licensePhoto, String storageCapacity,
                      String controlledWarehouseCertno, String salemanCapacity) {
        // Shares editSupplier's leading fields in the same order; only the final three differ:
        // storageCapacity, controlledWarehouseCertno and salemanCapacity.
        HttpManager.WorkHttp().editDealer(token, id, compno, dealerid, address, dealername, telno, managerName, managerDuty, managerPhone, capital, staffNum, licenseId, licensePhoto, storageCapacity, controlledWarehouseCertno, salemanCapacity, new HttpResultCallback(getLiveData(), "editDealer"));
    }

    // 新增经销商
    public void insertDealer(String token, String compid, String compno, String dealername, String address, String telno, String memo, String busPath, String idPath, String logPath, String dealerid, String mainCers, String userid, String busName) {
        // Same argument order as insertSupplier, with dealername and dealerid in the places of
        // supplername and suppid.
        HttpManager.WorkHttp().insertDealer(token, compid, compno, dealername, address, telno, memo, busPath,
                idPath, logPath, dealerid, mainCers, userid, busName, new HttpResultCallback(getLiveData(), "insertDealer"));
    }

    // 新增供应商
    public void insertSupplier(String token, String compid, String compno, String supplername, String address,
                               String telno, String memo, String busPath, String idPath, String logPath,
                               String suppid, String mainCers, String userid, String busName) {
        HttpManager.WorkHttp().insertSupplier(token, compid, compno, supplername, address, telno, memo,
                busPath, idPath, logPath, suppid, mainCers, userid, busName,
                new HttpResultCallback(getLiveData(), "insertSupplier"));
    }

}
