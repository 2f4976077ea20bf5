/*
 * Lists records month by month for the current user, with a keyword search and controls to pick a
 * month or step one month back or forward. The time view's tag holds the full timestamp of the
 * selected month, and its text holds the year-month prefix. That text is what the view model
 * filters by, while the adapter gets the same instant as a Date. Each month or keyword change
 * updates the view model first and then invalidates its data source, so the reloaded paged list
 * reaches the adapter through the liveData observer. A count result switches between the list and
 * an empty-state layout.
 */
package com.tornevel.ticket.canyin.activity;

import android.content.Intent;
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
import com.tornevel.ticket.canyin.adapter.ChenJianManagerPagedListAdapter;
import com.tornevel.ticket.canyin.bean.ChenJian;
import com.tornevel.ticket.canyin.model.ChenJianManagerViewModel;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.ActivityChenjianManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChenJianManagerActivity extends BaseActivity {
    private ActivityChenjianManagerBinding binding;
    private ChenJianManagerPagedListAdapter adapter;
    private ChenJianManagerViewModel viewModel;
    private DateTimePopupWindow dtpw;
    private User userGlobal;
    /**
     * Optional from intent extra, passed unchanged to the adapter; it is null when the extra is
     * absent.
     */
    private String from = null;
    /**
     * Shared by all the month handlers. The tag text is parsed back with this same pattern, so
     * every write to the tag goes through it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public View getContentView(View parent) {
        binding = ActivityChenjianManagerBinding.bind(parent);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle iBundle) {
        super.onCreate(iBundle);
        setContentView(R.layout.activity_chenjian_manager, 1);
        userGlobal = TornevelContext.getInstance().getCurrentUser();
        from = getIntent().getStringExtra("from");
        setTitle(getResources().getString(R.string.activity_chenjian_manager_1));
        setRightText("添加");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddChenJianActivity.class);
                intent.putExtra("oper_type", 1);
                startActivityForResult(intent, 111);
            }
        });
        init();
    }

    private void init() {
        // The pattern yyyy-MM-dd HH:mm:ss puts year and month in the first seven characters, so
        // substring(0, 7) gives yyyy-MM for display and filtering. The tag keeps the full value
        // for later month arithmetic.
        String date = sdf.format(new Date());
        binding.time.setTag(date);
        binding.time.setText(date.substring(0, 7));

        viewModel = new ViewModelProvider(this).get(ChenJianManagerViewModel.class);
        viewModel.setToken(TornevelContext.getInstance().getCurrentUser() != null ? TornevelContext.getInstance().getCurrentUser().getToken() : "");
        // The view model's month filter is read from the view's text, which is why the text is set
        // above first.
        viewModel.setTime1(binding.time.getText().toString());
        adapter = new ChenJianManagerPagedListAdapter(this);
        adapter.setFrom(from);
        // The adapter and the view model both start at the current month, matching the text set
        // above.
        adapter.setMonth(new Date());
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dip2px(15);
            }
        });
        viewModel.liveData.observe(this, new Observer<PagedList<ChenJian>>() {
            @Override
            public void onChanged(PagedList<ChenJian> orderOutListBeans) {
                adapter.submitList(orderOutListBeans);
            }
        });
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String status, HttpDataResult hdr) {
                if("totalResult".equals(status)){
                    // Here the payload's string form is the count itself: "5" parses to 5 and
                    // shows the list, and "0" shows the empty layout.
                    int count = Integer.valueOf(hdr.getObj().toString());
                    binding.totalCount.setText("(" + count + ")");
                    if(count > 0){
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
                viewModel.setKeys(binding.keysInput.getText().toString());
                // The keyword is set before invalidating so the rebuilt source uses it; the month
                // filter stays as it is.
                viewModel.dataSource.invalidate();
            }
        });
        binding.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first tap and reused afterwards, so its callback stays bound to
                // this activity's views.
                if(dtpw == null){
                    dtpw = new DateTimePopupWindow(context,null, new PopupWindowRefreshUI() {
                        @Override
                        public void refreshViewUI(Object... obj) {
                            Calendar c = Calendar.getInstance();
                            // The popup passes year, month, day, hour, minute and second as ints.
                            // Calendar months count from zero, so a picked month of 1 is stored as
                            // 0, which is January.
                            c.set((int) obj[0], (int) obj[1] - 1, (int) obj[2], (int) obj[3], (int) obj[4], (int) obj[5]);
                            String date = sdf.format(c.getTime());
                            binding.time.setTag(date);
                            binding.time.setText(date.substring(0, 7));
                            // The count label resets to (0) until a new totalResult status updates
                            // it.
                            binding.totalCount.setText("(0)");
                            adapter.setMonth(c.getTime());
                            viewModel.setTime1(binding.time.getText().toString());
                            viewModel.dataSource.invalidate();
                        }
                    }, false, true);
                }
                dtpw.showPopupWindow(getMenu());
            }
        });
        binding.lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                try {
                    // The tag holds the full timestamp, so stepping keeps the day and time.
                    // Calendar.add(MONTH, -1) rolls the year back from January to December and
                    // clamps a day that does not exist in the shorter month.
                    c.setTime(sdf.parse(binding.time.getTag().toString()));
                    c.add(Calendar.MONTH, -1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String date = sdf.format(c.getTime());
                binding.time.setTag(date);
                binding.time.setText(date.substring(0, 7));
                adapter.setMonth(c.getTime());
                viewModel.setTime1(binding.time.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
        binding.nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                try {
                    // Same one-month step, forward this time; here a parse failure is rethrown as
                    // a RuntimeException instead of falling back to the current time.
                    c.setTime(sdf.parse(binding.time.getTag().toString()));
                    c.add(Calendar.MONTH, 1);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                String date = sdf.format(c.getTime());
                binding.time.setTag(date);
                binding.time.setText(date.substring(0, 7));
                adapter.setMonth(c.getTime());
                viewModel.setTime1(binding.time.getText().toString());
                viewModel.dataSource.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Result 222 always reloads. Result 333 reloads only when the returned data carries a
        // non-negative position, and the default of -1 means no position was given.
        switch (requestCode) {
            case 111:
                if(resultCode == 222) {
                    viewModel.dataSource.invalidate();
                }else if(resultCode == 333){
                    int position = data.getIntExtra("position", -1);
                    if(position >= 0){
                        viewModel.dataSource.invalidate();
                    }
                }
        }
    }
}
