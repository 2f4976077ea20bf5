package com.tornevel.ticket.my.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * All requests report on one LiveData. Each is tagged with its method name, for example
 * "createUser", so observers must switch on the tag.
 */
public class RegisterViewModel extends BaseViewModel {

    /**
     * 注册
     */

    public void createUser(String username,String password,String realname,String contact,String email,String address,
                           String company,String companyNo,String photo1,
                           String photo2,String photo3,String photo4,String photo5,String photo6,String photo7,String photo8,
                           String photo9,String photo10,String photo11,String photo12,String photo13,String photo14,
                           String photo15,String photo16
    ){
        // photo1 to photo16 are forwarded strictly in order. Swapping two of these String
        // arguments still compiles but sends the wrong photo.
        HttpManager.WorkHttp().createUser(username,password,realname,contact,email,address,company,companyNo,photo1,
                                        photo2,photo3,photo4,photo5,photo6,photo7,photo8,photo9,photo10,photo11,photo12,photo13,
                                        photo14,photo15,photo16,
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
        HttpManager.UserHttp().checkCaptcha(username,registrationId,registrationType,code,
                                      new HttpResultCallbackWithDialog(getLiveData(),"checkCaptcha"));
    }

    public void checkCompanyNoForReg(String companyNo,String companyNoType){
        HttpManager.WorkHttp().checkCompanyNoForReg(companyNo,companyNoType,
                                         new HttpResultCallbackWithDialog(getLiveData(),"checkCompanyNoForReg"));
    }

    /**
     * This sends a request and returns nothing. The reply arrives under the tag "getToken".
     */
    public void getToken(String token){
        HttpManager.WorkHttp().getToken(token,new HttpResultCallbackWithDialog(getLiveData(),"getToken"));
    }

    /**
     * 获取验证码
     */
    public void getCaptcha(String phone,String captchaType,String activityName) {
        // Here the caller supplies captchaType and activityName, while the other screens fix these
        // values.
        HttpManager.UserHttp().getCaptcha(phone,captchaType,activityName,
                new HttpResultCallbackWithDialog(getLiveData(),"getCaptcha"));
    }

    //上传文件
    public void uploadFile(String token,List<String> handleList){
        HttpManager.WorkHttp().uploadFile(token,handleList,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    /**
     * 获取身份信息
     * @param token
     * @param identityNo
     */
    public void getIdCardInfo(String token,String identityNo){
        // This and getBusLicenseInfo use the plain HttpResultCallback instead of the WithDialog
        // one.
        HttpManager.WorkHttp().getIdCardInfo(token,identityNo,new HttpResultCallback(getLiveData(),"getIdCardInfo"));
    }
    /**
     * 获取营业执照信息
     * @param token
     */
    public void getBusLicenseInfo(String token){
        HttpManager.WorkHttp().getBusLicenseInfo(token,new HttpResultCallback(getLiveData(),"getBusLicenseInfo"));
    }
}
