/*
 * Shows the paged product list for the current user, picking the title and the add screen from the
 * user's company mode and the isSc launch extra. init puts isSc, the state filter and protype into
 * the view model before the adapter is built. It then sends the paged LiveData into the adapter
 * and reads a keyed LiveData for totals and for shelf and stock replies. The off-shelf label, the
 * state popup, search and a return from an add screen change the filters and invalidate the data
 * source. State changes made after init are copied to both the adapter and the view model.
 */
package com.tornevel.ticket.work.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityProductManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.activity.AddNongMaoProductActivity;
import com.tornevel.ticket.work.adapter.ProductManagerPagedListAdapter;
import com.tornevel.ticket.work.bean.ProductList;
import com.tornevel.ticket.work.dialog.ProductManagerPopupWindow;
import com.tornevel.ticket.work.model.ProductManagerViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductManagerActivity extends BaseActivity {

    private ActivityProductManagerBinding activityProductManagerBinding;
    private ProductManagerViewModel productManagerViewModel;
    private ProductManagerPagedListAdapter adapter;
    private ProductManagerPopupWindow pmp;
    private User userGlobal;
    /**
     * State filter, starting at "0"; the off-shelf label sets it to "1" and the popup sets it to
     * the chosen value, and each change goes to the adapter and the view model together.
     */
    private String state = "0";
    /**
     * isSc launch extra, with an absent or empty value turned into "0"; it picks the title and is
     * passed on to the add screens and the view model.
     */
    private String isSc = "0";
    /**
     * protype launch extra; an absent or empty value becomes an empty string before it reaches the
     * view model.
     */
    private String protype = "";

    @Override
    public View getContentView(View view) {
        activityProductManagerBinding = ActivityProductManagerBinding.bind(view);
        return activityProductManagerBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager,1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        isSc = getIntent().getStringExtra("isSc");
        if(TextUtils.isEmpty(isSc)){
            isSc = "0";
        }
        protype = getIntent().getStringExtra("protype");
        if(TextUtils.isEmpty(protype)){
            protype = "";
        }
        // The title depends on company mode: for 1001 or 1002, isSc "1" picks one title and any
        // other value another; every other mode gets a third title.
        if("1001".equals(userGlobal.getCompMode()) || "1002".equals(userGlobal.getCompMode())){
            if("1".equals(isSc)){
                setTitle(getResources().getString(R.string.finish_manager));
            }else {
                setTitle(getResources().getString(R.string.materials_manager));
            }
        }else {
            setTitle(getResources().getString(R.string.goods_library));
        }
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Company modes 4001 and 4002 open a different add screen; both routes send
                // oper_type 1, the current isSc and request code 111.
                if("4001".equals(userGlobal.getCompMode()) || "4002".equals(userGlobal.getCompMode())){
                    Intent intent = new Intent(context,AddNongMaoProductActivity.class);
                    intent.putExtra("oper_type",1);
                    intent.putExtra("isSc",isSc);
                    startActivityForResult(intent,111);
                }else {
                    Intent intent = new Intent(context,AddOrEditProductActivity.class);
                    intent.putExtra("oper_type",1);
                    intent.putExtra("isSc",isSc);
                    startActivityForResult(intent,111);
                }
            }
        });
        init();
    }

    private void init() {
        productManagerViewModel = new ViewModelProvider(this).get(ProductManagerViewModel.class);
        productManagerViewModel.setToken(TornevelContext.getInstance().getCurrentUser()==null ? "" : TornevelContext.getInstance().getCurrentUser().getToken());
        // All three filters reach the view model before the adapter is built and before the paged
        // LiveData is observed below.
        productManagerViewModel.setIsSc(isSc);
        productManagerViewModel.setState(state);
        productManagerViewModel.setProtype(protype);
        // The adapter is given the view model as well as the context.
        adapter = new ProductManagerPagedListAdapter(this,productManagerViewModel);
        activityProductManagerBinding.recyclerview.setAdapter(adapter);
        activityProductManagerBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        activityProductManagerBinding.recyclerview.setHasFixedSize(true);
        activityProductManagerBinding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 15 dp gap, in pixels, below each row.
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });

        productManagerViewModel.productPagedList.observe(this, new Observer<PagedList<ProductList>>() {
            @Override
            public void onChanged(PagedList<ProductList> products) {
                Log.e("mylog","onChanged");
                adapter.submitList(products);
            }
        });
        productManagerViewModel.getLiveData().observe(this,new BaseObserver(this){
            @Override
            public void onHttpChanged(String dataKey, HttpDataResult httpDataResult) {
                if("totalResult".equals(dataKey)) {
                    JSONObject obj = (JSONObject) httpDataResult.getObj();
                    try {
                        // total and expiredCount are both read as strings; the off-shelf label is
                        // set whatever the total is, and only the visibility depends on it.
                        int totalCount = Integer.valueOf(obj.getString("totalResult"));
                        activityProductManagerBinding.totalCount.setText("商品总数："+totalCount);
                        activityProductManagerBinding.offShelfCount.setText("已下架商品："+obj.getString("expiredCount"));
                        // For example, a total of 0 hides the list and shows the empty layout.
                        if(totalCount>0){
                            activityProductManagerBinding.defaultLayout.getRoot().setVisibility(View.GONE);
                            activityProductManagerBinding.recyclerview.setVisibility(View.VISIBLE);
                        }else{
                            activityProductManagerBinding.defaultLayout.getRoot().setVisibility(View.VISIBLE);
                            activityProductManagerBinding.recyclerview.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // On a JSON error only the stack trace is printed; if expiredCount is
                        // missing, the total label has already changed but the visibility has not.
                        e.printStackTrace();
                    }
                }else if("upperAndLowerProduct".equals(dataKey)) {
                    productManagerViewModel.productDataSource.invalidate();
                }else if("setStock".equals(dataKey)) {
                    productManagerViewModel.productDataSource.invalidate();
                }
            }
        });
        activityProductManagerBinding.offShelfCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the off-shelf label fixes the filter at "1" and takes the same steps as
                // a popup choice.
                state = "1";
                adapter.setState(state);
                productManagerViewModel.setState(state);
                productManagerViewModel.productDataSource.invalidate();
            }
        });

        activityProductManagerBinding.btnMoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on the first tap and reused afterwards.
                if(pmp == null){
                    pmp = new ProductManagerPopupWindow(context, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... data) {
                            // Data that is empty or has a null first element leaves the filter
                            // unchanged.
                            if(data.length>0&&null!=data[0]) {
                                Dictionary dictionary = (Dictionary) data[0];
                                state = dictionary.getValue();
                                adapter.setState(state);
                                productManagerViewModel.setState(state);
                                productManagerViewModel.productDataSource.invalidate();
                            }
                        }
                    });
                }
                // Anchored to the view that getMenu returns.
                pmp.showPopupWindow(getMenu());
            }
        });
        activityProductManagerBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword text is taken as typed; an empty box sets an empty keyword.
                productManagerViewModel.setKeys(activityProductManagerBinding.keysInput.getText().toString());
                productManagerViewModel.productDataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 together with result code 222 triggers a reload.
        if(requestCode==111&&resultCode==222){
            productManagerViewModel.productDataSource.invalidate();

        }
    }
}
