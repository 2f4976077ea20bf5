package com.tornevel.ticket.index.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Results go to getLiveData(), tagged with the method name; the sales figures' tag also carries
 * the tab asked for, e.g. "getFoodSellDataStat_2". Renaming a tag breaks any observer that
 * matches on it.
 */
public class LiuTongViewModel extends BaseViewModel {
	
	public void uploadFile(String token, List<String> paths) {
		HttpManager.WorkHttp().uploadFile(token, paths,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
	}
	
	public void getFoodSellDataStat(String argStartDate,String argEndDate) {
		// Here both this request and getPFIndexData go through WorkHttp, not NongMaoHttp.
		HttpManager.WorkHttp().getFoodSellDataStat(argStartDate, argEndDate,new HttpResultCallback(getLiveData(),"getFoodSellDataStat_" + argEndDate));
	}
	
	public void getPFIndexData(String argNumber) {
		HttpManager.WorkHttp().getPFIndexData(argNumber,new HttpResultCallback(getLiveData(),"getPFIndexData"));
	}

	public void getNewsList(String token){
		// Same fixed "1" arguments as the other index models.
		HttpManager.UserHttp().getNewsList(token, "1","1","1",new HttpResultCallback(getLiveData(),"getNewsList"));
	}

	public void getMoreCompanyCers(String token,String compNo,String hashcode){
		HttpManager.WorkHttp().getMoreCompanyCers(token,compNo,hashcode,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
	}

}
