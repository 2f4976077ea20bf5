package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

/**
 * Every request reports on the single getLiveData() stream, tagged with its method name so
 * observers can tell the results apart.
 */
public class YongLiaoRuKuViewModel extends BaseViewModel {


	public void uploadFile(String token, List<String> fileList) {
		HttpManager.WorkHttp().uploadFile(token, fileList, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
	}

	/**
	 * Plain callback, so no progress dialog is shown for this lookup, unlike the other calls.
	 */
	public void getYongliao(String token, String hashcode) {
		HttpManager.ShengChanHttp().getYongliao(token, hashcode, new HttpResultCallback(getLiveData(), "getYongliao"));
	}

	public void qrYongliaoOld(String token, String pp, String yl, String st, String ot) {
		HttpManager.ShengChanHttp().qrYongliaoOld(token, pp, yl, st, ot, new HttpResultCallbackWithDialog(getLiveData(), "qrYongliaoOld"));
	}

	public void qrYongliao(String token, String pp, String yl, String monitoring, String farrowing, String jsonArr) {
		HttpManager.ShengChanHttp().qrYongliao(token, pp, yl, monitoring, farrowing, jsonArr, new HttpResultCallbackWithDialog(getLiveData(), "qrYongliao"));
	}
}
