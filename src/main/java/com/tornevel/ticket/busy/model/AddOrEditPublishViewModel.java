/*
 * Forwards create, edit, delete, detail, view-update and file-upload requests for three groups of
 * records (Hezuo, GongYing/ProductSupply, CaiGou/QiuGou) to the HTTP layer, one method per
 * request. Each method passes its arguments through unchanged and adds a new
 * HttpResultCallbackWithDialog built from the shared getLiveData() and a label string. Results of
 * every method therefore arrive on one live data stream, and the label is the only per-call value
 * given to the callback. No method returns a value or keeps state, so they can be called in any
 * order.
 */
package com.tornevel.ticket.busy.model;

import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class AddOrEditPublishViewModel extends BaseViewModel {

    /**
     * This is the only method that goes through WorkHttp() instead of BusyHttp(). The list is
     * handed over as given, so an empty list is forwarded too.
     */
    public void uploadFile(String token, List<String> files) {
        HttpManager.WorkHttp().uploadFile(
                token,
                files,
                new HttpResultCallbackWithDialog(getLiveData(), "uploadFile")
        );
    }

    /**
     * Sends the id and type as raw strings with no check here. updateGongYingView and
     * updateCaiGouView use the same three-argument shape against their own endpoints.
     */
    public void updateHezuoView(String token, String id, String type) {
        HttpManager.BusyHttp().updateHezuoView(
                token,
                id,
                type,
                new HttpResultCallbackWithDialog(getLiveData(), "updateHezuoView")
        );
    }

    /**
     * Deletion needs only the id. Nothing here removes the record from any list already loaded on
     * screen.
     */
    public void delHezuo(String token, String id) {
        HttpManager.BusyHttp().delHezuo(
                token,
                id,
                new HttpResultCallbackWithDialog(getLiveData(), "delHezuo")
        );
    }

    /**
     * Returns nothing itself. The detail reaches the screen only through the callback, under the
     * label "getHezuoDetail".
     */
    public void getHezuoDetail(String token, String id) {
        HttpManager.BusyHttp().getHezuoDetail(
                token,
                id,
                new HttpResultCallbackWithDialog(getLiveData(), "getHezuoDetail")
        );
    }

    /**
     * Takes the same fields as publishHezuo with id added second. Every parameter is a String, so
     * two arguments swapped by position still compile and are sent in the wrong slots. The
     * callback is tagged "publishHezuo", so an observer that branches on labels sees an edit and a
     * create the same way.
     */
    public void updateHezuo(
            String token,
            String id,
            String ptypeId,
            String ptypeName,
            String htype,
            String stepcode,
            String stepcodename,
            String decription,
            String longitude,
            String latitude
    ) {
        HttpManager.BusyHttp().updateHezuo(
                token,
                id,
                ptypeId,
                ptypeName,
                htype,
                stepcode,
                stepcodename,
                decription,
                longitude,
                latitude,
                new HttpResultCallbackWithDialog(getLiveData(), "publishHezuo")
        );
    }


    /**
     * Creates a record, so there is no id. longitude and latitude are sent as strings with no
     * format or range check; for example, an empty string goes out as it is.
     */
    public void publishHezuo(
            String token,
            String ptypeId,
            String ptypeName,
            String htype,
            String stepcode,
            String stepcodename,
            String decription,
            String longitude,
            String latitude
    ) {
        HttpManager.BusyHttp().publishHezuo(
                token,
                ptypeId,
                ptypeName,
                htype,
                stepcode,
                stepcodename,
                decription,
                longitude,
                latitude,
                new HttpResultCallbackWithDialog(getLiveData(), "publishHezuo")
        );
    }

    /**
     * Follows the same pattern as updateHezuoView, against the GongYing endpoint and labelled with
     * this method's own name.
     */
    public void updateGongYingView(String token, String id, String type) {
        HttpManager.BusyHttp().updateGongYingView(
                token,
                id,
                type,
                new HttpResultCallbackWithDialog(getLiveData(), "updateGongYingView")
        );
    }

    /**
     * Deletes by id only and reports under "delGongying".
     */
    public void delGongying(String token, String id) {
        HttpManager.BusyHttp().delGongying(
                token,
                id,
                new HttpResultCallbackWithDialog(getLiveData(), "delGongying")
        );
    }

    /**
     * Returns nothing; the detail comes back only through the callback labelled
     * "getGongYingDetail".
     */
    public void getGongYingDetail(String token, String id) {
        HttpManager.BusyHttp().getGongYingDetail(
                token,
                id,
                new HttpResultCallbackWithDialog(getLiveData(), "getGongYingDetail")
        );
    }


    /**
     * Like updateHezuo, this edit reports under the create label "publishProductSupply". proname,
     * guige and quantity are forwarded as raw strings with no parsing or checks here.
     */
    public void updateProductSupply(
            String token,
            String id,
            String ptypeId,
            String ptypeName,
            String procode,
            String proname,
            String guige,
            String quantity,
            String danjia,
            String addressCode,
            String address,
            String detail,
            String imgfiles,
            String longitude,
            String latitude
    ) {
        HttpManager.BusyHttp().updateProductSupply(
                token,
                id,
                ptypeId,
                ptypeName,
                procode,
                proname,
                guige,
                quantity,
                danjia,
                addressCode,
                address,
                detail,
                imgfiles,
                longitude,
                latitude,
                new HttpResultCallbackWithDialog(getLiveData(), "publishProductSupply")
        );
    }


    /**
     * The create counterpart of updateProductSupply, with the same fourteen values minus id.
     * imgfiles is a single String rather than a list, so whatever form the server expects must be
     * built by the caller.
     */
    public void publishProductSupply(
            String token,
            String ptypeId,
            String ptypeName,
            String procode,
            String proname,
            String guige,
            String quantity,
            String danjia,
            String addressCode,
            String address,
            String detail,
            String imgfiles,
            String longitude,
            String latitude
    ) {
        HttpManager.BusyHttp().publishProductSupply(
                token,
                ptypeId,
                ptypeName,
                procode,
                proname,
                guige,
                quantity,
                danjia,
                addressCode,
                address,
                detail,
                imgfiles,
                longitude,
                latitude,
                new HttpResultCallbackWithDialog(getLiveData(), "publishProductSupply")
        );
    }


    /**
     * Sends id and type for the CaiGou group, in the same way as the other two view-update
     * methods.
     */
    public void updateCaiGouView(String token, String id, String type) {
        HttpManager.BusyHttp().updateCaiGouView(
                token,
                id,
                type,
                new HttpResultCallbackWithDialog(getLiveData(), "updateCaiGouView")
        );
    }


    /**
     * Deletes by id only, and the result is reported under "delCaigou".
     */
    public void delCaigou(String token, String id) {
        HttpManager.BusyHttp().delCaigou(
                token,
                id,
                new HttpResultCallbackWithDialog(getLiveData(), "delCaigou")
        );
    }

    /**
     * The CaiGou detail arrives only through the callback labelled "getCaiGouDetail".
     */
    public void getCaiGouDetail(String token, String id) {
        HttpManager.BusyHttp().getCaiGouDetail(
                token,
                id,
                new HttpResultCallbackWithDialog(getLiveData(), "getCaiGouDetail")
        );
    }



    /**
     * Unlike updateHezuo and updateProductSupply, this edit reports under its own name
     * "updateQiuGou", so an observer can tell it apart from publishQiuGou by label.
     */
    public void updateQiuGou(
            String token,
            String id,
            String ptypeId,
            String ptypeName,
            String procode,
            String proname,
            String guige,
            String quantity,
            String danwei,
            String chandi,
            String detail,
            String imgfiles,
            String longitude,
            String latitude
    ) {
        HttpManager.BusyHttp().updateQiuGou(
                token,
                id,
                ptypeId,
                ptypeName,
                procode,
                proname,
                guige,
                quantity,
                danwei,
                chandi,
                detail,
                imgfiles,
                longitude,
                latitude,
                new HttpResultCallbackWithDialog(getLiveData(), "updateQiuGou")
        );
    }


    /**
     * Takes danwei and chandi where the ProductSupply methods take danjia, addressCode and
     * address. All thirteen strings are forwarded in the order listed.
     */
    public void publishQiuGou(
            String token,
            String ptypeId,
            String ptypeName,
            String procode,
            String proname,
            String guige,
            String quantity,
            String danwei,
            String chandi,
            String detail,
            String imgfiles,
            String longitude,
            String latitude
    ) {
        HttpManager.BusyHttp().publishQiuGou(
                token,
                ptypeId,
                ptypeName,
                procode,
                proname,
                guige,
                quantity,
                danwei,
                chandi,
                detail,
                imgfiles,
                longitude,
                latitude,
                new HttpResultCallbackWithDialog(getLiveData(), "publishQiuGou")
        );
    }


}
