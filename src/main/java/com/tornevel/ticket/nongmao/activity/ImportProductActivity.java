/*
 * Lets the user pick products from the full product catalog, filtered by type and keyword, and add
 * the chosen ones to their own product library. onCreate resolves the protype extra and the title,
 * then init passes protype to the view model, sets up the type list, the three-column product grid
 * and the observers, and requests the top-level types. The adapter keeps a map of chosen products,
 * and its callback shows how many there are. The import button joins their procodes with commas
 * and sends them through addUserProducts. A successful "addUserProducts" result shows a toast,
 * returns 222 and closes the screen.
 */
package com.tornevel.ticket.nongmao.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityImportProductBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.nongmao.adapter.ImportProductPagedListAdapter;
import com.tornevel.ticket.nongmao.adapter.TypeListAdapter;
import com.tornevel.ticket.nongmao.model.ImportProductViewModel;
import com.tornevel.ticket.work.bean.ProType;
import com.tornevel.ticket.work.bean.ProductList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 从总产品库中导入产品
 */
public class ImportProductActivity extends BaseActivity {
    private ImportProductViewModel viewModel;
    private User userGlobal;
    Gson gson = new Gson();
    private ImportProductPagedListAdapter adapter;
    private TypeListAdapter typeAdapter;
    private ActivityImportProductBinding binding;
    private StringBuilder sb = new StringBuilder();
    /**
     * This is only the default. onCreate always overwrites it from the "protype" extra before init
     * reads it.
     */
    private String protype = "5.";
    private String title = "";

    @Override
    public View getContentView(View contentView) {
        binding = ActivityImportProductBinding.bind(contentView);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle iconicsSavedInstanceState) {
        super.onCreate(iconicsSavedInstanceState);
        setContentView(R.layout.activity_import_product,
                1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        //获取传入的产品类型
        String proTypeTemp = getIntent().getStringExtra("protype");
        // A missing or empty extra gives "5.", and any other value is used as given. For example,
        // an extra of "3." leaves protype as "3.".
        if (TextUtils.isEmpty(proTypeTemp)) {
            //未传入类型时默认为 5.
            protype = "5.";
        } else {
            protype = proTypeTemp;
        }
        // This tests the raw extra, not protype. So "999" first becomes protype "999" and is then
        // replaced by the empty string, which the comment below treats as all types.
        if ("999".equals(proTypeTemp)) {
            //如果是999那么就是全部
            protype = "";
        }
        title = getIntent().getStringExtra("title");
        // A null or empty "title" extra falls back to the string resource.
        if (TextUtils.isEmpty(title)) {
            setTitle(getResources().getString(R.string.activity_import_product_1));
        } else {
            setTitle(title);
        }
        init();
    }

    private void init() {
        viewModel = new ViewModelProvider(this)
                .get(ImportProductViewModel.class);
        viewModel
                .setToken(
                        TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : ""
                );
        viewModel.setProtype(protype);
        typeAdapter = new TypeListAdapter(this);
        binding.protypeList.setAdapter(typeAdapter);
        binding.protypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProType data = typeAdapter.getItem(position);
                //记录点击的这个类型
                typeAdapter.setCurrent(data);
                typeAdapter.notifyDataSetChanged();
                // Storing the type id and then invalidating the data source reloads the grid under
                // the new type filter.
                viewModel.setProtype(data.getPtypeId());
                viewModel.dataSource.invalidate();
            }
        });
        adapter = new ImportProductPagedListAdapter(this, new PopupWindowRefreshUI() {
            @Override
            public void refreshViewUI(Object... objects) {
                // The count is the number of keys in the adapter's chosen map. It is refreshed
                // each time the adapter invokes this callback.
                int count = adapter.getChooseMap().keySet().size();
                binding.count.setText(String.valueOf(count));
            }
        });
        binding.productList.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.productList.setLayoutManager(layoutManager);
        binding.productList.setHasFixedSize(true);
        binding.productList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        //异步更新适配器
        viewModel.liveData.observe(this, new Observer<PagedList<ProductList>>() {
            @Override
            public void onChanged(PagedList<ProductList> productLists) {
                //数据是异步加载的
                adapter.submitList(productLists);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String s, HttpDataResult dataResult) {
                JSONObject json = (JSONObject) dataResult.getObj();
                try {
                    if ("getTopLevelProTypeList".equals(s)) {
                        // The type response holds its JSON array of types directly as the string
                        // under "result".
                        String str = json.getString("result");
                        Type type0 = new TypeToken<List<ProType>>() {
                        }.getType();
                        ArrayList<ProType> dataList = gson.fromJson(str, type0);
                        ProType allItem = new ProType();
                        // The "全部类型" entry carries the protype resolved in onCreate. Selecting it
                        // brings back the filter the screen started with, for example "5.", or ""
                        // when the extra was "999".
                        allItem.setPtypeId(protype);
                        allItem.setPtypeName("全部类型");
                        //把这个单独拿出来的数据
                        typeAdapter.getList().add(allItem);//放在第一个
                        typeAdapter.addList(dataList);//然后把查询得到的数据放在后面
                        typeAdapter.setCurrent(allItem);//全部作为默认选中
                        typeAdapter.notifyDataSetChanged();
                    } else if ("addUserProducts".equals(s)) {
                        WinToast.toast(context, R.string.activity_import_product_3);
                        Intent data0 = new Intent();
                        // The screen returns 222 with an empty intent and closes, so the caller
                        // learns of the import only through the result code.
                        setResult(222, data0);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //确定添加到用户的产品库当中
        binding.btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buffer is a field, so it is cleared first. Without this, a second tap would
                // append to the codes from the previous tap.
                sb.setLength(0);
                Map<?, ProductList> chooseMap = adapter.getChooseMap();
                Iterator<?> iterator = chooseMap.keySet().iterator();
                while (iterator.hasNext()) {
                    // Only the first code goes in without a separator. For example, three chosen
                    // products with codes A, B and C build "A,B,C".
                    if (TextUtils.isEmpty(sb.toString())) {
                        sb.append(chooseMap.get(iterator.next()).getProcode());
                    } else {
                        sb.append(",").append(chooseMap.get(iterator.next()).getProcode());
                    }
                }
                // An empty map leaves the buffer empty. In that case nothing is sent and the user
                // is asked to choose at least one product.
                if (TextUtils.isEmpty(sb) == false) {
                    viewModel.addUserProducts(userGlobal.getToken(), sb.toString());
                } else {
                    WinToast.toast(context, "请至少选择一个商品");
                }
            }
        });
        //根据关键字进行查询
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is stored next to the current type id, so a search keeps the
                // selected type filter.
                viewModel.setKeys(binding.keysInput.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
        // Load the top-level types. Their handler adds the "全部类型" entry ahead of them.
        viewModel.getTopLevelProTypeList(userGlobal.getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This follows the same pattern as the other list screens. Under request 111, result 222,
        // or 333 with a position of zero or more, invalidates the data source so the product grid
        // reloads.
        if (requestCode == 111) {
            if (resultCode == 222) {
                viewModel.dataSource.invalidate();
            } else if (resultCode == 333) {
                int index = data.getIntExtra("position", -1);
                if (index >= 0) {
                    viewModel.dataSource.invalidate();
                }
            }
        }
    }
}
