/*
 * Issues four network requests through HttpManager: one file upload and three ShengChanHttp calls.
 * Each request gets a callback built on the inherited live data and labelled with its own method
 * name. Only getYongliao uses the plain HttpResultCallback instead of the WithDialog variant.
 */
package com.tornevel.ticket.shengchan.model;

import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.HttpResultCallbackWithDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.model.BaseViewModel;

import java.util.List;

public class YongLiaoRuKuViewModel extends BaseViewModel {


	public void uploadFile(String token, List<String> fileList) {
		HttpManager.WorkHttp().uploadFile(token, fileList, new HttpResultCallbackWithDialog(getLiveData(), "uploadFile"));
	}

	public void getYongliao(String token, String id) {
		HttpManager.ShengChanHttp().getYongliao(token, id, new HttpResultCallback(getLiveData(), "getYongliao"));
	}

	public void qrYongliaoOld(String token, String id, String rukunum, String operator, String warehouse) {
		HttpManager.ShengChanHttp().qrYongliaoOld(token, id, rukunum, operator, warehouse, new HttpResultCallbackWithDialog(getLiveData(), "qrYongliaoOld"));
	}

	/**
	 * Sends the same request as qrYongliaoOld plus an img argument.
	 */
	public void qrYongliao(String token, String id, String rukunum, String operator, String warehouse, String img) {
		HttpManager.ShengChanHttp().qrYongliao(token, id, rukunum, operator, warehouse, img, new HttpResultCallbackWithDialog(getLiveData(), "qrYongliao"));
	}
}
