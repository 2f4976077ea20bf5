/*
 * Backs a paged list of SheBeiWeiHu items. An inline factory builds a SheBeiWeiHuManagerDataSource
 * with the inherited live data plus the current token and keys, and LivePagedListBuilder wraps it
 * with the inherited config.
 */
package com.tornevel.ticket.shengchan.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.shengchan.bean.SheBeiWeiHu;
import com.tornevel.ticket.shengchan.datasource.SheBeiWeiHuManagerDataSource;

public class SheBeiWeiHuManagerViewModel extends ListViewModel {

	private String token;
	private String keys = "";
	public SheBeiWeiHuManagerDataSource dataSource;
	public LiveData<PagedList<SheBeiWeiHu>> liveData = new LivePagedListBuilder<Integer, SheBeiWeiHu>(new DataSource.Factory<Integer, SheBeiWeiHu>() {
		final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

		@Override
		public DataSource<Integer, SheBeiWeiHu> create() {
			// Token and keys are read here, so a setter reaches only data sources created after
			// it, for example once the current one is invalidated. dataSource always points at the
			// newest instance.
			dataSource = new SheBeiWeiHuManagerDataSource(getLiveData());
			dataSource.setToken(token);
			dataSource.setKeys(keys);
			mSourceLiveData.postValue(dataSource);
			return dataSource;
		}
	}, config).build();

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}
}
