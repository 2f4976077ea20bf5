package com.tornevel.ticket.canyin.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Forwards huishou calls to WorkHttp. Only getHuishouDetail uses the plain callback. Each result
 * reaches observers tagged with the method name.
 */
public class AddOrEditWasteViewModel extends BaseViewModel {

    public void uploadFile(String token, List<String> filePath){
        HttpManager.WorkHttp().uploadFile(token,filePath,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
    }

    public void delHuishou(String token,String id){
        HttpManager.WorkHttp().delHuishou(token,id,new HttpResultCallbackWithDialog(getLiveData(),"delHuishou"));
    }

    /**
     * The parameter is named dishiId but is passed as the huishou record id.
     */
    public void getHuishouDetail(String token,String dishiId){
        HttpManager.WorkHttp().getHuishouDetail(token,dishiId,new HttpResultCallback(getLiveData(),"getHuishouDetail"));
    }

    public void updateHuishou(String token,String id,
                              String leixing,
                              String dungdingjieduan,
                              String dazhe,
                              String leixiang,
                              String songjianrenban,
                              String songjianmdz,
                              String qianrenban,
                              String sihuozhuanquan,
                              String fapiaobianhao,
                              String riqi,
                              String bangdingtupian){

        // Update sends fapiaobianhao, riqi and bangdingtupian, which add does not. Twelve String
        // arguments leave nothing for the compiler to check, so keep the order identical to
        // WorkHttp.updateHuishou.
        HttpManager.WorkHttp().updateHuishou(token,id,leixing,dungdingjieduan,dazhe,leixiang,songjianrenban,songjianmdz,qianrenban,sihuozhuanquan,fapiaobianhao,riqi,bangdingtupian,new HttpResultCallbackWithDialog(getLiveData(),"updateHuishou"));
    }

    public void addHuishou(String token,
                              String leixing,
                              String dungdingjieduan,
                              String dazhe,
                              String jiage,
                              String leixiang,
                              String songjianrenban,
                              String songjianmdz,
                              String qianrenban,
                              String sihuozhuanquan,
                              String sqtupian,
                              String sqtupian0){
        // Add sends jiage, sqtupian and sqtupian0 in place of update's invoice, date and image
        // fields. The order must match WorkHttp.addHuishou.
        HttpManager.WorkHttp().addHuishou(token,leixing,dungdingjieduan,dazhe,jiage,leixiang,songjianrenban,songjianmdz,qianrenban,sihuozhuanquan,sqtupian,sqtupian0,new HttpResultCallbackWithDialog(getLiveData(),"addHuishou"));
    }
}
