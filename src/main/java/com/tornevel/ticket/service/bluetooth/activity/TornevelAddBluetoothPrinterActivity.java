/*
 * Requests product pay info once on creation and fills the name, description, price and image from
 * the reply. The success callback stores trueprice, price, id and litpic in fields, and the click
 * handler reads them. The quantity buttons do nothing until price is set, and confirming needs id
 * and litpic. Confirming also needs checkIsLogin() to return true and all three contact fields to
 * be non-empty before the pay screen opens.
 */
package com.tornevel.ticket.service.bluetooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelPayActivity;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Order screen for a printer product. It loads the product's info, lets the user pick a quantity
 * from 1 to 10 and passes contact and price data to TornevelPayActivity.
 */
public class TornevelAddBluetoothPrinterActivity extends TornevelBaseActivity implements View.OnClickListener{
    private ImageView pic;
    private TextView name;
    private TextView description;
    private TextView money;
    private TextView paycount;
    private TextView jian;
    private TextView show;
    private TextView jia;
    private TextView total;

    private EditText realname;
    private EditText userMobile;
    private EditText address;

    private TextView sure;

    /**
     * Shared image options: the same default drawable is shown while loading and on failure.
     */
    private ImageOptions.Builder builder;

    /**
     * Raw strings from the reply. The unit amount shown is the result of
     * FormatUtils.multiply(trueprice, price), and both are sent on to the pay screen.
     */
    private String price;
    private String trueprice;
    private String id;
    private String litpic;
    /**
     * Kept between 1 and 10 by the bounds in onClick.
     */
    private int count = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bluetooth_printer, true);
        setTitle(getResources().getString(R.string.activity_add_bluetooth_1));
        initView();
        initData();
    }

    private void initView() {
        this.pic = (ImageView) findView(R.id.pic);
        this.name = (TextView) findView(R.id.name);
        this.description = (TextView) findView(R.id.description);
        this.money = (TextView) findView(R.id.money);
        this.paycount = (TextView) findView(R.id.paycount);
        this.jian = (TextView) findView(R.id.jian);
        this.show = (TextView) findView(R.id.show);
        this.jia = (TextView) findView(R.id.jia);
        this.total = (TextView) findView(R.id.total);
        this.realname = (EditText) findView(R.id.realname);
        this.userMobile = (EditText) findView(R.id.userMobile);
        this.address = (EditText) findView(R.id.address);
        this.sure = (TextView) findView(R.id.sure);

        builder = new ImageOptions.Builder();
        this.builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        this.builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        this.builder.setLoadingDrawableId(R.mipmap.default_item_icon);
        this.builder.setFailureDrawableId(R.mipmap.default_item_icon);
        this.builder.setFadeIn(true);
    }

    private void initData() {
        this.jian.setOnClickListener(this);
        this.jia.setOnClickListener(this);
        this.sure.setOnClickListener(this);
        // The reply arrives in onSuccess below. The cancel and finish hooks are left empty.
        HttpManager.ServiceHttp().getProductPayInfo("107", new ResultCallback(TornevelAddBluetoothPrinterActivity.this) {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(JSONObject result) {
                // A null reply and a non-"0" status each show a toast. Any exception while reading
                // keys falls to the data-error toast, and fields assigned before the failing key
                // stay set.
                if(result != null){
                    try{
                        String status = result.getString("status");
                        if(status.equals("0")){
                            JSONObject obj = result.getJSONObject("result");
                            name.setText(obj.getString("name"));
                            // A JSON null description leaves the layout's default text in place.
                            if(!obj.isNull("description")){
                                description.setText(obj.getString("description"));
                            }
                            trueprice = obj.getString("trueprice");
                            price = obj.getString("price");
                            id = obj.getString("id");
                            litpic = obj.getString("litpic");

                            // money and total start equal because count starts at 1.
                            money.setText(FormatUtils.multiply(trueprice,price)+"元");
                            total.setText(FormatUtils.multiply(trueprice,price)+"元");
                            x.image().bind(pic, ImageUtils.getImageUrl(litpic),builder.build());
                        }else{
                            String errormsg = result.getString("errorMsg");
                            WinToast.toast(TornevelAddBluetoothPrinterActivity.this, errormsg);
                        }
                    }catch (Exception e){
                        WinToast.toast(TornevelAddBluetoothPrinterActivity.this, R.string.system_reponse_data_error);
                    }
                }else{
                    WinToast.toast(TornevelAddBluetoothPrinterActivity.this, R.string.system_reponse_null);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jian:
                // An empty price means the product info has not loaded yet, so the click is
                // ignored.
                if(!TextUtils.isEmpty(price)){
                    // At the minimum of 1 the click does nothing.
                    if(count > 1){
                        count--;
                        paycount.setText(String.valueOf(count));
                        show.setText(String.valueOf(count));
                        // The total is the count times the unit amount, for example multiply(3,
                        // unit) after two presses of the plus button; paycount and show both
                        // display the count.
                        total.setText(FormatUtils.multiply(count,FormatUtils.multiply(trueprice,price))+"元");
                    }
                }
                break;
            case R.id.jia:
                if(!TextUtils.isEmpty(price)){
                    // At the maximum of 10 the click does nothing.
                    if(count < 10){
                        count++;
                        paycount.setText(String.valueOf(count));
                        show.setText(String.valueOf(count));
                        total.setText(FormatUtils.multiply(count,FormatUtils.multiply(trueprice,price))+"元");
                    }
                }
                break;
            case R.id.sure:
                if(checkIsLogin()){
                    // An empty id or litpic means the product reply was never stored, so ordering
                    // stops here.
                    if(TextUtils.isEmpty(id) || TextUtils.isEmpty(litpic)){
                        WinToast.toast(this, R.string.activity_add_bluetooth_9);
                        return;
                    }
                    if(TextUtils.isEmpty(realname.getText().toString())){
                        WinToast.toast(this, R.string.activity_add_bluetooth_6);
                        return;
                    }
                    if(TextUtils.isEmpty(userMobile.getText().toString())){
                        WinToast.toast(this, R.string.activity_add_bluetooth_7);
                        return;
                    }
                    if(TextUtils.isEmpty(address.getText().toString())){
                        WinToast.toast(this, R.string.activity_add_bluetooth_8);
                        return;
                    }
                    Intent intent = new Intent(this, TornevelPayActivity.class);
                    intent.putExtra("realname",realname.getText().toString());
                    intent.putExtra("userMobile",userMobile.getText().toString());
                    intent.putExtra("address",address.getText().toString());
                    // trueprice is passed as a float, while price is passed as the raw string
                    // under "money".
                    intent.putExtra("zhekou",Float.valueOf(trueprice));
                    intent.putExtra("title",name.getText().toString());
                    intent.putExtra("type","3");
                    intent.putExtra("money",price);
                    intent.putExtra("paycount",count);
                    intent.putExtra("payType","2");
                    intent.putExtra("payId",id);
                    intent.putExtra("imgpath",litpic);
                    startActivity(intent);
                }
                break;
        }
    }
}
