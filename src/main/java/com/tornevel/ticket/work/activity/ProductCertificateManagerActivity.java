/*
 * Lists product certificates in pages for the current user, with keyword search and an add action.
 * init binds the view model's paged LiveData to an adapter that is also given the view model. A
 * second LiveData with keyed results sets the total label from totalResult and toggles between the
 * list and the empty layout. A cancelCertificate reply, a search, or a return from the add screen
 * with result code 222 each invalidate the data source. The rebuilt list then reaches the adapter
 * through the same observer.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.tornevel.ticket.databinding.ActivityProductCertificateManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.adapter.ProductCertificateManagerPagedListAdapter;
import com.tornevel.ticket.work.bean.Certificate;
import com.tornevel.ticket.work.model.ProductCertificateManagerViewModel;

public class ProductCertificateManagerActivity extends BaseActivity {

    private ActivityProductCertificateManagerBinding binding;
    private ProductCertificateManagerViewModel viewModel;
    private ProductCertificateManagerPagedListAdapter adapter;
    private User userGlobal;
    private String from = null;
    private String type = "";

    @Override
    public View getContentView(View view) {
        binding = ActivityProductCertificateManagerBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_certificate_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.activity_add_certificate_23));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cert add screen, no oper_type extra is sent; request code 111 matches
                // the check in onActivityResult.
                Intent intent = new Intent(context,AddProductCertificateActivity.class);
                startActivityForResult(intent,111);
            }
        });
        init();

    }

    private void init() {
        viewModel = new ViewModelProvider(this).get(ProductCertificateManagerViewModel.class);
        // With no current user the token is empty rather than null.
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser()==null ? "" : TornevelContext.getInstance().getCurrentUser().getToken());
        // The adapter is given the view model as well as the context.
        adapter = new ProductCertificateManagerPagedListAdapter(this,viewModel);
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 15 dp gap, in pixels, below each row.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        // Every new PagedList, including one built after an invalidate, goes to the adapter.
        viewModel.liveData.observe(this, new Observer<PagedList<Certificate>>() {
            @Override
            public void onChanged(PagedList<Certificate> products) {
                adapter.submitList(products);
            }
        });
        viewModel.getLiveData().observe(this,new BaseObserver(this){
            @Override
            public void onHttpChanged(String dataKey, HttpDataResult httpDataResult) {
                if("totalResult".equals(dataKey)) {
                    // Here the total is the whole result object turned into text, not a field of a
                    // JSON object; for example "5" shows the list and "0" shows the empty layout.
                    int totalCount = Integer.valueOf(httpDataResult.getObj().toString());
                    binding.totalCount.setText("总数："+totalCount);
                    if(totalCount>0){
                        binding.defaultLayout.getRoot().setVisibility(View.GONE);
                        binding.recyclerview.setVisibility(View.VISIBLE);
                    }else{
                        binding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.recyclerview.setVisibility(View.GONE);
                    }
                }else if(dataKey.equals("cancelCertificate")){
                    viewModel.dataSource.invalidate();
                }
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword text is taken as typed; an empty box sets an empty keyword.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 together with result code 222 triggers a reload.
        if(requestCode==111&&resultCode==222){
            viewModel.dataSource.invalidate();

        }
    }
}
