package com.tornevel.ticket.index.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Every request posts its result to getLiveData(), tagged with the calling method's name; the
 * purchase figures' tag also carries the tab asked for, e.g. "getFoodBuyDataStat_2". Observers
 * must match these exact tag strings.
 */
public class CanYinViewModel extends BaseViewModel {
	
	public void uploadFile(String token, List<String> paths) {
		// Only uploads use the dialog callback. The other requests here use the plain callback.
		HttpManager.WorkHttp().uploadFile(token, paths,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
	}
	
	public void getFoodBuyDataStat(String argStartDate,String argEndDate) {
		HttpManager.WorkHttp().getFoodBuyDataStat(argStartDate, argEndDate,new HttpResultCallback(getLiveData(),"getFoodBuyDataStat_" + argEndDate));
	}
	
	public void getCanyinIndexData(String argNumber) {
		HttpManager.WorkHttp().getCanyinIndexData(argNumber,new HttpResultCallback(getLiveData(),"getCanyinIndexData"));
	}

	public void getNewsList(String token){
		// The three "1" arguments are fixed and the same for every caller.
		HttpManager.UserHttp().getNewsList(token, "1","1","1",new HttpResultCallback(getLiveData(),"getNewsList"));
	}

	public void getMoreCompanyCers(String token,String compNo,String hashcode){
		HttpManager.WorkHttp().getMoreCompanyCers(token,compNo,hashcode,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
	}
	
}
