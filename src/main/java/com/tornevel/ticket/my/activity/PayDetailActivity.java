/*
 * Shows the details of one payment order and lets the user request or download its invoice.
 * onCreate reads the current user and the "id" and "time" intent extras, then init registers a
 * single observer on the view model's live data before asking for the order detail. The observer
 * branches on the method name: "getOrderDetail" stores the parsed order and fills the views,
 * revealing invoice rows by status, and "askTicket" switches the screen to the in-progress invoice
 * state. Taps on the two invoice buttons go to onClick, which reads the stored order and the view
 * model.
 */
package com.tornevel.ticket.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ActivityPayDetailBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.PayOrderDetail;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.my.model.PayDetailViewModel;

import org.json.JSONObject;

public class PayDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityPayDetailBinding binding;

    private PayDetailViewModel viewModel;
    private User user;
    /**
     * Bill number from the "id" extra; it is both displayed and sent with every request, so a
     * missing extra leaves it null in both places.
     */
    private String billNumber;
    private String time;
    /**
     * Stays null until the "getOrderDetail" response arrives; onClick reads it, which only works
     * because the click listeners are attached after this field is assigned.
     */
    private PayOrderDetail detail;
    private Gson gson = new Gson();

    @Override
    public View getContentView(View view){
        binding = ActivityPayDetailBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_detail, 1);
        user = TornevelContext.getInstance().getCurrentUser();
        billNumber = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        init();
        initData();
    }

    private void init(){
        viewModel = new ViewModelProvider(this).get(PayDetailViewModel.class);
        // A single observer serves both requests, so each response is routed by the method name
        // passed to onHttpChanged; any parse or view error is caught and only printed.
        viewModel.getLiveData().observe(this, new BaseObserver(this) {
            @Override
            public void onHttpChanged(String methodName, HttpDataResult result) {
                JSONObject obj = (JSONObject) result.getObj();

                try {
                    if ("getOrderDetail".equals(methodName)) {
                        String str = obj.getString("result");

                        // The detail arrives as a JSON string under "result" and is parsed a
                        // second time with Gson.
                        detail = gson.fromJson(str, PayOrderDetail.class);
                        binding.id.setText(billNumber);
                        binding.entityname.setText(detail.getEntityname());
                        binding.entitycode.setText(detail.getEntitycode());
                        binding.userName.setText(user.getUserName());
                        // The fee is divided by 100 before formatting, so a total of 12345 becomes
                        // 123.45, which is then formatted by sicenToComm with the yuan sign
                        // appended.
                        binding.totalFee.setText(FormatUtils.sicenToComm(FormatUtils.objectToDouble(detail.getTotalFee()) / 100) + "元");
                        binding.timeTv.setText(time);
                        // Only a status of exactly "0" counts as unpaid; any other value,
                        // including null, takes the paid branch.
                        if("0".equals(detail.getStatus())) {
                            binding.status.setText("未支付");
                        }else{
                            binding.status.setText("已支付");
                            ((View)binding.ticketStatus.getParent().getParent()).setVisibility(View.VISIBLE);
                            if("0".equals(detail.getIsticket())) {
                                binding.ticketStatus.setText("未开票");
                                binding.askTicket.setVisibility(View.VISIBLE);

                                // The request button gets its listener only here, after detail is
                                // set, so onClick cannot run before the order is loaded.
                                binding.askTicket.setOnClickListener(PayDetailActivity.this);
                            }else{
                                // Invoice requested: a ticketStatus of "0" means still in
                                // progress, and anything else means issued and unlocks the
                                // download row.
                                if("0".equals(detail.getTicketStatus())) {
                                    binding.ticketStatus.setText("开票中");
                                }else {
                                    binding.ticketStatus.setText("已开票");
                                    ((View)binding.ticketDown.getParent().getParent()).setVisibility(View.VISIBLE);
                                    binding.ticketDown.setOnClickListener(PayDetailActivity.this);
                                }
                            }
                        }
                    }else if ("askTicket".equals(methodName)) {
                        // After a successful request the detail is not reloaded; the label is set
                        // locally and the button hidden so the request cannot be sent again from
                        // this screen.
                        binding.ticketStatus.setText("开票中");
                        binding.askTicket.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewModel.getOrderDetail(user.getToken(), billNumber);
    }

    private void initData(){
        setTitle(getResources().getString(R.string.activity_pay_detail_0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ticketDown:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // ImageUtils.getImageUrl turns the stored invoice link into a full URL, and the
                // VIEW intent lets the system choose an app to open it.
                Uri content_url = Uri.parse(ImageUtils.getImageUrl(detail.getTicketLink()));
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.askTicket:
                viewModel.askTicket(user.getToken(), billNumber);
                break;
        }
    }

}
