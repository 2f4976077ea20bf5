/*
 * Forwards the practitioner screen's add, update, detail, delete and upload requests to
 * HttpManager.WorkHttp(), each tagged with its method name over getLiveData(). Writes and uploads
 * use HttpResultCallbackWithDialog; getPersonDetail and delPerson use HttpResultCallback.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditPractitionerViewModel extends BaseViewModel {
    /**
     * mrlid comes right after the token here, but near the end in updatePerson, which also adds
     * persid last; the two argument orders are not interchangeable.
     */
    public void addPerson(String token, String mrlid, String memo, String userid, String en, String person,
                          String sex, String idCard, String headPhoto, String duty, String telno, String es, String address){
        HttpManager.WorkHttp().addPerson(token, mrlid, memo, userid, en, person, sex, idCard, headPhoto, duty, telno, es, address,
                new HttpResultCallbackWithDialog(getLiveData(), "addPerson"));
    }

    public void updatePerson(String token, String memo, String userid, String en, String person,
                             String sex, String idCard, String headPhoto, String duty, String telno,
                             String es, String address, String mrlid, String persid){
        HttpManager.WorkHttp().updatePerson(token, memo, userid, en, person, sex, idCard, headPhoto,
                duty, telno, es, address, mrlid, persid,
                new HttpResultCallbackWithDialog(getLiveData(), "updatePerson"));
    }

    /**
     * persid identifies the record for both this lookup and delPerson.
     */
    public void getPersonDetail(String token, String persid){
        HttpManager.WorkHttp().getPersonDetail(token, persid, new HttpResultCallback(getLiveData(), "getPersonDetail"));
    }

    public void delPerson(String token, String persid){
        HttpManager.WorkHttp().delPerson(token, persid, new HttpResultCallback(getLiveData(), "delPerson"));
    }

    public void uploadFile(String token, List<String> files){
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }
}
