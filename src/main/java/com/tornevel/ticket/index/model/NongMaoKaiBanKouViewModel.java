/*
 * Sends each request through WorkHttp, NongMaoHttp or UserHttp with a callback that posts to
 * getLiveData() under the method's name as a fixed tag. No state is kept here, and calls may be
 * made in any order. uploadFile is the only method that uses HttpResultCallbackWithDialog.
 */
package com.tornevel.ticket.index.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class NongMaoKaiBanKouViewModel extends BaseViewModel {
	
	public void uploadFile(String token, List<String> paths) {
		HttpManager.WorkHttp().uploadFile(token, paths,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
	}
	
	public void getPatrolTongji(String token) {
		// Only token is sent, so no date range applies here.
		HttpManager.NongMaoHttp().getPatrolTongji( token,new HttpResultCallback(getLiveData(),"getPatrolTongji"));
	}
	
	/**
	 * Like getPatrolTongji, this sends only the token, and its result is posted under its own
	 * fixed tag.
	 */
	public void getTaizhangTongji(String token) {
		HttpManager.NongMaoHttp().getTaizhangTongji(token,new HttpResultCallback(getLiveData(),"getTaizhangTongji"));
	}
	
	public void getNewsList(String token){
		HttpManager.UserHttp().getNewsList(token, "1","1","1",new HttpResultCallback(getLiveData(),"getNewsList"));
	}

	/**
	 * The token is passed first, followed by compNo and hashcode, in the order WorkHttp expects.
	 */
	public void getMoreCompanyCers(String token,String compNo,String hashcode){
		HttpManager.WorkHttp().getMoreCompanyCers(token,compNo,hashcode,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
	}
	
}
