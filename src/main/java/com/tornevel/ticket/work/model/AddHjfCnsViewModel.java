/*
 * Sends this screen's three requests through HttpManager.WorkHttp(), each with an
 * HttpResultCallbackWithDialog built over getLiveData() and a tag equal to the method name, which
 * observers compare to tell the responses apart.
 */
package com.tornevel.ticket.work.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddHjfCnsViewModel extends BaseViewModel {
    public void getHjfcns(String token) {
        HttpManager.WorkHttp().getHjfcns(token, new HttpResultCallbackWithDialog(getLiveData(), "getHjfcns"));
    }

    public void uploadHjfcns(String token, String hjfcns, String mrlid) {
        HttpManager.WorkHttp().uploadHjfcns(token, hjfcns, mrlid, new HttpResultCallbackWithDialog(getLiveData(), "uploadHjfcns"));
    }

    public void uploadFile(String token, List<String> files) {
        HttpManager.WorkHttp().uploadFile(token, files, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
    }
}
