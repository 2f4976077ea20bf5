package com.tornevel.ticket.index.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Statistics requests go through NongMaoHttp. Uploads, news and certificates still use WorkHttp or
 * UserHttp.
 */
public class NongMaoJingYingViewModel extends BaseViewModel {
	
	public void uploadFile(String argFileType, List<String> paths) {
		HttpManager.WorkHttp().uploadFile(argFileType, paths,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
	}
	
	public void getGYLDataStat(String argNumber,String argStartDate,String argEndDate,String argTypes) {
		// Arguments are passed unchanged in the order number, start date, end date, types, so
		// callers must format the dates.
		HttpManager.NongMaoHttp().getGYLDataStat(argNumber, argStartDate, argEndDate,argTypes,new HttpResultCallback(getLiveData(),"getGYLDataStat"));
	}
	
	public void getTop8product(String argNumber, String argTypes) {
		HttpManager.NongMaoHttp().getTop8product(argNumber,argTypes,new HttpResultCallback(getLiveData(),"getTop8product"));
	}
	
	public void getPFIndexData(String argNumber) {
		HttpManager.NongMaoHttp().getPFIndexData(argNumber,new HttpResultCallback(getLiveData(),"getPFIndexData"));
	}

	public void getNewsList(String token){
		HttpManager.UserHttp().getNewsList(token, "1","1","1",new HttpResultCallback(getLiveData(),"getNewsList"));
	}

	public void getMoreCompanyCers(String companyId,String From,String CountNum){
		// From and CountNum are strings, so the caller supplies the paging values already
		// formatted.
		HttpManager.WorkHttp().getMoreCompanyCers(companyId,From,CountNum,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
	}
}
