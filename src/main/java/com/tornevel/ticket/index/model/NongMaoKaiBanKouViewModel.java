package com.tornevel.ticket.index.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Requests go through NongMaoHttp, except uploads, news and certificates. Each result is tagged
 * with its method name.
 */
public class NongMaoKaiBanKouViewModel extends BaseViewModel {
	
	public void uploadFile(String argFileType, List<String> paths) {
		HttpManager.WorkHttp().uploadFile(argFileType, paths,new HttpResultCallbackWithDialog(getLiveData(),"uploadFile"));
	}
	
	public void getPatrolTongji(String argNumber) {
		// Only argNumber is sent, so no date range applies here.
		HttpManager.NongMaoHttp().getPatrolTongji( argNumber,new HttpResultCallback(getLiveData(),"getPatrolTongji"));
	}
	
	public void getTaizhangTongji(String argNumber) {
		HttpManager.NongMaoHttp().getTaizhangTongji(argNumber,new HttpResultCallback(getLiveData(),"getTaizhangTongji"));
	}
	
	public void getNewsList(String token){
		// The "1" arguments are fixed for every call.
		HttpManager.UserHttp().getNewsList(token, "1","1","1",new HttpResultCallback(getLiveData(),"getNewsList"));
	}

	public void getMoreCompanyCers(String companyId,String From,String CountNum){
		HttpManager.WorkHttp().getMoreCompanyCers(companyId,From,CountNum,new HttpResultCallback(getLiveData(),"getMoreCompanyCers"));
	}
	
}
