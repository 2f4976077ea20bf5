/*
 * Shows a paged, keyword-searchable list of public company records the user can import.
 * ImportCompanyViewModel holds the token and keywords. It exposes a PagedList LiveData, which is
 * fed to the adapter, and a tagged result LiveData. A "totalResult" result sets the total label
 * and switches between the list and the empty layout. An "addPulbicWldw" result shows a success
 * toast. A search stores the keywords and invalidates the data source, so the paged list is
 * rebuilt with the new filter.
 */
package com.tornevel.ticket.work.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityImportCompanyBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.work.adapter.ImportCompanyPagedListAdapter;
import com.tornevel.ticket.work.model.ImportCompanyViewModel;

/*
 * 导入公共往来单位
 * */
public class ImportCompanyActivity extends BaseActivity {

    private ActivityImportCompanyBinding binding;
    private ImportCompanyPagedListAdapter adapter;
    /**
     * Also handed to the adapter, so rows hold the same instance this screen observes.
     */
    private ImportCompanyViewModel viewModel;

    @Override
    public View getContentView(View view) {
        binding = ActivityImportCompanyBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_company, 1);
        setTitle(getResources().getString(R.string.company_library));
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(ImportCompanyViewModel.class);
        // Falls back to an empty token when no user is logged in, so the view model never receives
        // null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()!=null?TornevelContext.getInstance().getCurrentUser().getToken():"");
        adapter = new ImportCompanyPagedListAdapter(this, viewModel);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        // Each new PagedList, e.g. after invalidate, is given to submitList, which diffs it
        // against the previous list.
        viewModel.productPagedList.observe(this, new Observer<PagedList<CompanyInfo>>() {
            @Override
            public void onChanged(PagedList<CompanyInfo> companyInfos) {
                adapter.submitList(companyInfos);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this){

            @Override
            public void onHttpChanged(String tag, HttpDataResult httpDataResult) {
                if("totalResult".equals(tag)) {
                    // The result object's string form is parsed as the total; for example "0"
                    // hides the list and shows the empty layout, and "12" shows "总数：12" with the
                    // list visible.
                    int count = Integer.valueOf(httpDataResult.getObj().toString());
                    binding.totalCount.setText("总数："+count);
                    if(count>0){
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    }else{
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                }else if("addPulbicWldw".equals(tag)){
                    WinToast.toast(context, R.string.import_success);
                }
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keywords must be stored before invalidating, because the rebuilt data source
                // reads them when it loads.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }
}
