/*
 * Backs a paged list of SheBei items. A DataSource.Factory builds a SheBeiManagerDataSource from
 * the inherited live data and copies the current token, keys and hashcode into it.
 * LivePagedListBuilder turns that factory and the inherited config into liveData. The three values
 * are read only when create() runs, so set them before liveData first loads.
 */
package com.tornevel.ticket.shengchan.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.shengchan.bean.SheBei;
import com.tornevel.ticket.shengchan.datasource.SheBeiManagerDataSource;

public class SheBeiManagerViewModel extends ListViewModel {

	public SheBeiManagerDataSource dataSource;
	private String token;
	private String keys = "";
	private String hashcode;

	/**
	 * Must stay declared above liveData, because field initializers run in textual order; below
	 * it, the builder would receive a null factory.
	 */
	public DataSource.Factory factory = new DataSource.Factory<Integer, SheBei>() {
		final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<DataSource>();

		public DataSource<Integer, SheBei> create() {
			dataSource = new SheBeiManagerDataSource(getLiveData());
			dataSource.setToken(token);
			dataSource.setKeys(keys);
			dataSource.setHashcode(hashcode);
			mSourceLiveData.postValue(dataSource);
			return dataSource;
		}
	};

	public LiveData<PagedList<SheBei>> liveData = new LivePagedListBuilder<Integer, SheBei>(factory, config).build();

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

	public String getHashcode() {
		return hashcode;
	}

	public void setHashcode(String hashcode) {
		this.hashcode = hashcode;
	}

}
