/*
 * Sends requests through ShengChanHttp, WorkHttp or UserHttp, and each result is posted to
 * getLiveData() under a tag. All tags are fixed except the sales figures' tag, which ends in the
 * type argument. No state is held, so requests are independent and their results can arrive in any
 * order.
 */
package com.tornevel.ticket.index.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class ShengChanViewModel extends BaseViewModel {
	
	public void uploadFile(String token, List<String> paths) {
		HttpManager.WorkHttp().uploadFile(token, paths,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
	}
	
	public void getFoodSellDataStat(String token,String type) {
		// Same tag as LiuTongViewModel's request, but sent through a different client. The tag
		// carries the tab asked for, e.g. "getFoodSellDataStat_2".
		HttpManager.ShengChanHttp().getFoodSellDataStat(token, type,new HttpResultCallback(getLiveData(),"getFoodSellDataStat_" + type));
	}

	/**
	 * The token is the only argument, so the result always arrives under the same "getSCIndexData"
	 * tag.
	 */
	public void getSCIndexData(String token) {
		HttpManager.ShengChanHttp().getSCIndexData(token,new HttpResultCallback(getLiveData(),"getSCIndexData"));
	}
	
	public void getNewsList(String token){
		HttpManager.UserHttp().getNewsList(token, "1","1","1",new HttpResultCallback(getLiveData(),"getNewsList"));
	}

	/**
	 * The token, compNo and hashcode are passed unchanged to WorkHttp, and the result is tagged
	 * "getMoreCompanyCers".
	 */
	public void getMoreCompanyCers(String token,String compNo,String hashcode){
		HttpManager.WorkHttp().getMoreCompanyCers(token,compNo,hashcode,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
	}

}
