/*
 * Backs a paged list of YongLiao items. The inline factory builds a YongLiaoManagerDataSource with
 * the inherited live data and the current token, keys and hashcode, and LivePagedListBuilder wraps
 * it with the inherited config.
 */
package com.tornevel.ticket.shengchan.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.tornevel.ticket.common.model.ListViewModel;
import com.tornevel.ticket.shengchan.bean.YongLiao;
import com.tornevel.ticket.shengchan.datasource.YongLiaoManagerDataSource;

public class YongLiaoManagerViewModel extends ListViewModel {

	public YongLiaoManagerDataSource dataSource;
	private String token;
	private String keys = "";
	/**
	 * Starts as an empty string, so a data source created before setHashcode is called receives ""
	 * rather than null.
	 */
	private String hashcode = "";

	public LiveData<PagedList<YongLiao>> liveData = new LivePagedListBuilder<Integer, YongLiao>(new DataSource.Factory<Integer, YongLiao>() {
		final MutableLiveData<DataSource> mSourceLiveData = new MutableLiveData<>();

		@Override
		public DataSource<Integer, YongLiao> create() {
			// Runs on the first load and again on each rebuild after invalidation; setters called
			// later reach only the next instance.
			dataSource = new YongLiaoManagerDataSource(getLiveData());
			dataSource.setToken(token);
			dataSource.setKeys(keys);
			dataSource.setHashcode(hashcode);
			mSourceLiveData.postValue(dataSource);
			return dataSource;
		}
	}, config).build();


	public String getHashcode() {
		return hashcode;
	}

	public void setHashcode(String hashcode) {
		this.hashcode = hashcode;
	}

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
