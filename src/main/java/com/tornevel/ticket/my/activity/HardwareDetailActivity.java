/*
 * Shows one hardware item received in the "data" intent extra, lets the user pick a quantity from
 * 1 to 10, and sends the order to PayActivity once name, mobile and address are filled in.
 * onCreate sets the layout, reads the current user and the item, then runs init before initData.
 * init builds the image options and registers click listeners. initData fills the views and the
 * price fields that onClick reads later. Each quantity change recomputes the total from the fixed
 * discount factor, the item's money string and the count.
 */
package com.tornevel.ticket.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ActivityHardwareDetailBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.Hardware;
import com.tornevel.ticket.my.bean.User;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HardwareDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityHardwareDetailBinding binding;
    /**
     * Quantity, starting at 1; onClick keeps it between 1 and 10 and passes it to PayActivity as
     * paycount.
     */
    private int count=1;
    private String hardwareId;
    //钱
    private String price;
    //折扣
    private String trueprice;
    /**
     * First entry of the item's comma-separated picture list, forwarded as imgpath; stays null
     * when the item has no picture.
     */
    private String litpic;
    private User user;
    /**
     * Image load options, built once in init and reused by initData for the product image.
     */
    private ImageOptions.Builder builder;
    private Hardware hardware;

    @Override
    public View getContentView(View view) {
        binding= ActivityHardwareDetailBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_detail,1);
        user = TornevelContext.getInstance().getCurrentUser();
        // initData reads every displayed field from this object.
        hardware = (Hardware)getIntent().getSerializableExtra("data");
        // init must run first because initData uses the builder that init configures.
        init();
        initData();
    }
    private void init(){
        builder = new ImageOptions.Builder();
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
        setTitle(getResources().getString(R.string.activity_hardware_detail_0));
        binding.jia.setOnClickListener(this);
        binding.jian.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);

    }

    private void initData(){
        binding.name.setText(hardware.getName());
        binding.description.setText(hardware.getTitle());
        binding.subtitle.setText(hardware.getSubtitle());
        // The discount factor is fixed at "1", so the shown unit money is price times one; it is
        // also forwarded to PayActivity as the float zhekou.
        trueprice="1";
        price=hardware.getMoney();
        hardwareId=hardware.getId();
        if(!TextUtils.isEmpty(hardware.getPic())) {
            // Only the first picture is shown, so "a.jpg,b.jpg" loads "a.jpg" through
            // ImageUtils.getImageUrl.
            litpic=hardware.getPic().split(",")[0];
            x.image().bind(binding.img, ImageUtils.getImageUrl(litpic), builder.build());
        }else{
            binding.img.setImageResource(R.mipmap.square_icon_default);
        }
        binding.money.setText(FormatUtils.multiply(trueprice, price)+"元");
        binding.total.setText(FormatUtils.multiply(trueprice, price)+"元");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jia:
                // The plus button does nothing when the price is empty or the count is already 10;
                // from 9 one tap gives 10 and later taps are ignored.
                if(!TextUtils.isEmpty(price) && count<10){
                    count++;
                    binding.show.setText(String.valueOf(count));
                    // The total is count × (discount × price); with count 3 and price "20" it
                    // shows the product of 3 and 20 as formatted by FormatUtils, followed by 元.
                    binding.total.setText(FormatUtils.multiply(count,FormatUtils.multiply(trueprice,price))+"元");
                }
                break;
            case R.id.jian:
                // The minus button stops at 1, so the quantity can never reach zero.
                if(!TextUtils.isEmpty(price) && count >1){
                    count--;
                    binding.show.setText(String.valueOf(count));
                    binding.total.setText(FormatUtils.multiply(count,FormatUtils.multiply(trueprice,price))+"元");
                }
                break;
            case R.id.btn_save:
                // Fields are checked in order: name, then mobile, then address. The first empty
                // one shows its own tip and no payment screen opens.
                if(TextUtils.isEmpty(binding.realname.getText().toString())){
                    WinToast.toast(context,R.string.activity_hardware_detail_2_tips);
                }else if(TextUtils.isEmpty(binding.userMobile.getText().toString())){
                    WinToast.toast(context,R.string.activity_hardware_detail_3_tips);
                }else if(TextUtils.isEmpty(binding.address.getText().toString())){
                    WinToast.toast(context,R.string.activity_hardware_detail_4_tips);
                }else {
                    Intent i = new Intent(this, PayActivity.class);
                    i.putExtra("realname",binding.realname.getText().toString());
                    i.putExtra("userMobile",binding.userMobile.getText().toString());
                    i.putExtra("address",binding.address.getText().toString());
                    i.putExtra("zhekou",Float.valueOf(trueprice));
                    i.putExtra("title", binding.name.getText().toString());
                    i.putExtra("type", "3");
                    // money is the undiscounted unit price string and paycount the quantity; type
                    // "3" and payType "2" are fixed values sent with every hardware order.
                    i.putExtra("money", price);
                    i.putExtra("paycount",count);
                    i.putExtra("payType", "2");
                    i.putExtra("payId", hardwareId);
                    i.putExtra("imgpath",litpic);
                    startActivity(i);
                }
                break;
            case R.id.btn_change_phone:
                startActivity(new Intent(context,ChangePhoneActivity.class));
                break;
        }
    }
}
