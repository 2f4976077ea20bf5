/*
 * Collects the registration requests sent through HttpManager: verification codes, captcha checks,
 * company number checks, token lookup, file uploads, ID card and business licence lookups, and
 * account creation. Every reply is posted to the base view model's LiveData under a tag equal to
 * the method name. The ID card and business licence lookups use the plain callback, and all the
 * others use the dialog variant.
 */
package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class RegisterViewModel extends BaseViewModel {

    /**
     * 注册
     */

    public void createUser(String token,String userName,String realname,String password,String rePassword,String longitude,
                           String latitude,String compCode,String compOutdate,
                           String compCodeFileId,String compCodeImg,String compName,String compManager,String compMode,String compType,String compStepcode,
                           String compAddress,String compBusiness,String otherCodeType,String otherCodeFileId,String otherCodeImg,String otherCodeDate,
                           String otherCode,String remark
    ){
        // compOutdate to remark are forwarded strictly in order. Swapping two of these String
        // arguments still compiles but sends the wrong value.
        HttpManager.WorkHttp().createUser(token,userName,realname,password,rePassword,longitude,latitude,compCode,compOutdate,
                                        compCodeFileId,compCodeImg,compName,compManager,compMode,compType,compStepcode,compAddress,compBusiness,otherCodeType,otherCodeFileId,otherCodeImg,
                                        otherCodeDate,otherCode,remark,
                                       new HttpResultCallbackWithDialog(getLiveData(),"createUser"));
    }

    /**
     * 验证验证码
     * @param username
     * @param registrationId
     * @param registrationType
     * @param code
     */
    public void checkCaptcha(String username,String registrationId,String registrationType,String code){
        // All four values are forwarded unchanged, and the result is tagged "checkCaptcha".
        HttpManager.UserHttp().checkCaptcha(username,registrationId,registrationType,code,
                                      new HttpResultCallbackWithDialog(getLiveData(),"checkCaptcha"));
    }

    public void checkCompanyNoForReg(String token,String compCode){
        // The token and company code are forwarded, with the reply tagged "checkCompanyNoForReg".
        HttpManager.WorkHttp().checkCompanyNoForReg(token,compCode,
                                         new HttpResultCallbackWithDialog(getLiveData(),"checkCompanyNoForReg"));
    }

    public void getToken(String stepcode){
        // Only the stepcode is sent. The reply, tagged "getToken", carries whatever the server
        // returns for it.
        HttpManager.WorkHttp().getToken(stepcode,new HttpResultCallbackWithDialog(getLiveData(),"getToken"));
    }

    /**
     * 获取验证码
     */
    public void getCaptcha(String phone,String captchaType,String activityName) {
        // Unlike the other models, the caller supplies the captcha type and activity name here
        // instead of fixed values.
        HttpManager.UserHttp().getCaptcha(phone,captchaType,activityName,
                new HttpResultCallbackWithDialog(getLiveData(),"getCaptcha"));
    }

    //上传文件
    public void uploadFile(String token,List<String> handleList){
        // The file list is forwarded unchanged, with the reply tagged "uploadFile".
        HttpManager.WorkHttp().uploadFile(token,handleList,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    /**
     * 获取身份信息
     * @param token
     * @param filePath
     */
    public void getIdCardInfo(String token,String filePath){
        // Uses the plain HttpResultCallback, with the reply tagged "getIdCardInfo".
        HttpManager.WorkHttp().getIdCardInfo(token,filePath,new HttpResultCallback(getLiveData(),"getIdCardInfo"));
    }
    /**
     * 获取营业执照信息
     * @param url
     */
    public void getBusLicenseInfo(String url){
        // Sends only the url, with no token. The reply is tagged "getBusLicenseInfo".
        HttpManager.WorkHttp().getBusLicenseInfo(url,new HttpResultCallback(getLiveData(),"getBusLicenseInfo"));
    }
}
