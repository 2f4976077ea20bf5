/*
 * Forwards the evidence-upload screen's requests to HttpManager.WorkHttp(), tagging each callback
 * over getLiveData() with the method name. insertCertificate, uploadFile and saveSign use
 * HttpResultCallbackWithDialog; getNeedUploadCerts and getCompSign use HttpResultCallback.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddProductCertificateViewModel extends BaseViewModel {
    // 添加证据
    public void insertCertificate(String token, String userid, String pitid, String marktype, String markname,
                                   String marksysid, String certads, String getdate, String expdate, String info,
                                   String nos, String image, String address, String province, String city, String county, String shenfenzhengpath) {
        // Seventeen Strings, token included, go out positionally, so the caller's order must match
        // this signature exactly; a swapped pair still compiles.
        HttpManager.WorkHttp().insertCertificate(token, userid, pitid, marktype, markname, marksysid, certads, getdate, expdate,
                info, nos, image, address, province, city, county, shenfenzhengpath, new HttpResultCallbackWithDialog(getLiveData(), "insertCertificate"));
    }

    // 文件上传
    public void uploadFile(String token, List<String> files) {
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }


    // 获取上传的证据类型
    public void getNeedUploadCerts(String token) {
        HttpManager.WorkHttp().getNeedUploadCerts(token, new HttpResultCallback(getLiveData(), "getNeedUploadCerts"));
    }

    // 保存更新签字
    public void saveSign(String token, String url){
        // Sends only the token and the signature url; getCompSign reads the stored signature back
        // under its own tag.
        HttpManager.WorkHttp().saveSign(token, url, new HttpResultCallbackWithDialog(getLiveData(), "saveSign"));
    }

    // 获取当前用户签字
    public void getCompSign(String token){
        HttpManager.WorkHttp().getCompSign(token, new HttpResultCallback(getLiveData(), "getCompSign"));
    }

}
