package com.tornevel.ticket.index.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Statistics go through ShengChanHttp. Uploads and certificates use WorkHttp, and news uses
 * UserHttp.
 */
public class ShengChanViewModel extends BaseViewModel {
	
	public void uploadFile(String argFileType, List<String> paths) {
		HttpManager.WorkHttp().uploadFile(argFileType, paths,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
	}
	
	public void getFoodSellDataStat(String argStartDate,String argEndDate) {
		// Same tag as LiuTongViewModel's request, but sent through a different client.
		HttpManager.ShengChanHttp().getFoodSellDataStat(argStartDate, argEndDate,new HttpResultCallback(getLiveData(),"getFoodSellDataStat"));
	}

	public void getSCIndexData(String argNumber) {
		HttpManager.ShengChanHttp().getSCIndexData(argNumber,new HttpResultCallback(getLiveData(),"getSCIndexData"));
	}
	
	public void getNewsList(String token){
		// The "1" arguments are fixed for every call.
		HttpManager.UserHttp().getNewsList(token, "1","1","1",new HttpResultCallback(getLiveData(),"getNewsList"));
	}

	public void getMoreCompanyCers(String companyId,String From,String CountNum){
		HttpManager.WorkHttp().getMoreCompanyCers(companyId,From,CountNum,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
	}

}
