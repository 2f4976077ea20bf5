/*
 * Presents a paged, searchable list of SheBei entries with a total count and an empty-state view,
 * and starts AddOrEditSheBeiActivity for new entries. onCreate binds the layout, keeps the current
 * user and the "from" extra, configures the title-bar action, and only then calls init(). init()
 * relies on both the binding and userGlobal being set. The view model supplies two LiveData
 * streams: PagedLists go straight to the adapter, and the "totalResult" HTTP event updates the
 * count and the choice between list and default layout. Search and matching add-screen results
 * refresh by invalidating the data source.
 */
package com.tornevel.ticket.shengchan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityShebeiManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.adapter.SheBeiManagerPagedListAdapter;
import com.tornevel.ticket.shengchan.bean.SheBei;
import com.tornevel.ticket.shengchan.model.SheBeiManagerViewModel;

public class SheBeiManagerActivity extends BaseActivity {
	/**
	 * Bound in getContentView from the root view the base class gives. Read throughout init(), so
	 * it must be set before init is called.
	 */
	private ActivityShebeiManagerBinding binding;

	private SheBeiManagerViewModel viewModel;
	private SheBeiManagerPagedListAdapter adapter;
	
	private User userGlobal;
	/**
	 * Null if the intent has no "from" extra. Passed through to the adapter.
	 */
	private String from=null;

	@Override
	public View getContentView(View rootView) {
		binding = ActivityShebeiManagerBinding.bind(rootView);
		return binding.getRoot();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shebei_manager, 1);
		this.userGlobal = TornevelContext.getInstance().getCurrentUser();
		from = getIntent().getStringExtra("from");

		this.setTitle(this.getResources().getString(R.string.she_bei_manager));
		this.setRightText("添加");
		this.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launched with request code 111, which onActivityResult matches, and oper_type 1.
				Intent intent = new Intent(context, AddOrEditSheBeiActivity.class);
				intent.putExtra("oper_type",1);
				startActivityForResult(intent, 111);
			}
		});

		init();
	}

	private void init() {
		viewModel = new ViewModelProvider(this).get(SheBeiManagerViewModel.class);
		// Token and hashcode are both taken from the user captured in onCreate. With no user,
		// neither setter is called and the view model keeps whatever values it already had.
		if (userGlobal != null) {
			viewModel.setToken(userGlobal.getToken());
			viewModel.setHashcode(userGlobal.getHashcode());
		}

		adapter = new SheBeiManagerPagedListAdapter(this);
		adapter.setFrom(from);
		binding.recyclerview.setAdapter(adapter);
		binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
		binding.recyclerview.setHasFixedSize(true);
		binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration(){
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Only the bottom offset is set: 15 dp in pixels below each item.
				outRect.bottom= ScreenUtil.dip2px(15.0F);
			}
		});

		viewModel.liveData.observe(this, new Observer<PagedList<SheBei>>() {
			@Override
			public void onChanged(PagedList<SheBei> datas) {
				adapter.submitList(datas);
			}
		});

		viewModel.getLiveData().observe(this, new BaseObserver(this){
			@Override
			public void onHttpChanged(String eCode, HttpDataResult result) {
				// This override reacts to "totalResult" alone.
				if("totalResult".equals(eCode)){
					// For example, a result object "3" gives count 3: the label reads "总数：3", the
					// list is shown and the default layout is hidden. Zero reverses the
					// visibility.
					int count = Integer.valueOf(result.getObj().toString());
					binding.totalCount.setText("总数："+count);
					if(count>0){
						binding.defaultLayout.getRoot().setVisibility(View.GONE);
						binding.recyclerview.setVisibility(View.VISIBLE);
					}else{
						binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
						binding.recyclerview.setVisibility(View.GONE);
					}
				}
			}
		});

		binding.btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keys are saved before invalidation so that the refreshed load uses the typed
				// text.
				viewModel.setKeys(binding.keysInput.getText().toString());
				viewModel.dataSource.invalidate();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles request 111 only. 222 always refreshes. 333 refreshes when the returned
		// "position" is non-negative; without the extra it is -1 and nothing happens. Other result
		// codes are ignored.
		if (requestCode == 111) {
			if (resultCode == 222) {
				viewModel.dataSource.invalidate();
			}else if(resultCode == 333){
				int position = data.getIntExtra("position",-1);
				if(position >= 0){
					viewModel.dataSource.invalidate();
				}
			}
		}
	}


}
