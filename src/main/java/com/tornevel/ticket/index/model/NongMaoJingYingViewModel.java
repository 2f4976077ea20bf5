/*
 * Forwards each request to one of three HTTP clients (WorkHttp, NongMaoHttp or UserHttp) with a
 * callback bound to the shared getLiveData() stream and a fixed tag. Nothing is returned or stored
 * here. Observers tell results apart only by the tag, and several calls may be in flight at once,
 * finishing in any order. Only uploadFile uses HttpResultCallbackWithDialog; every other method
 * uses HttpResultCallback.
 */
package com.tornevel.ticket.index.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class NongMaoJingYingViewModel extends BaseViewModel {
	
	public void uploadFile(String token, List<String> paths) {
		HttpManager.WorkHttp().uploadFile(token, paths,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
	}
	
	public void getGYLDataStat(String token,String yue,String limit,String type) {
		// Arguments are passed unchanged in the order token, yue, limit, type, so callers
		// must format the month.
		HttpManager.NongMaoHttp().getGYLDataStat(token, yue, limit,type,new HttpResultCallback(getLiveData(),"getGYLDataStat"));
	}
	
	/**
	 * The tag does not include yue, so results for two different months arrive under the same
	 * "getTop8product" tag and cannot be told apart.
	 */
	public void getTop8product(String token, String yue) {
		HttpManager.NongMaoHttp().getTop8product(token,yue,new HttpResultCallback(getLiveData(),"getTop8product"));
	}
	
	/**
	 * Unlike the token-free variant elsewhere, this call goes through NongMaoHttp and sends a
	 * token.
	 */
	public void getPFIndexData(String token) {
		HttpManager.NongMaoHttp().getPFIndexData(token,new HttpResultCallback(getLiveData(),"getPFIndexData"));
	}

	/**
	 * The three "1" arguments are constants, so callers cannot vary them.
	 */
	public void getNewsList(String token){
		HttpManager.UserHttp().getNewsList(token, "1","1","1",new HttpResultCallback(getLiveData(),"getNewsList"));
	}

	public void getMoreCompanyCers(String token,String compNo,String hashcode){
		// compNo and hashcode are strings, so the caller supplies them already
		// formatted.
		HttpManager.WorkHttp().getMoreCompanyCers(token,compNo,hashcode,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
	}
}
