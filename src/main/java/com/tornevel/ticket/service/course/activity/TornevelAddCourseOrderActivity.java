/*
 * Shows a course passed in the intent, works out the payable amount and, on submit, creates an
 * order on the server, then opens the pay screen for it. totalPrice is the shared state. initData
 * sets it to the regular or discount price, onActivityResult replaces it with that price minus a
 * coupon, and onClick converts it to cents for the request. couponId stays null until a coupon
 * comes back. The submit and coupon paths read courseDetail without checking it, so the intent
 * must carry one.
 */
package com.tornevel.ticket.service.course.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelPayOrderActivity;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.model.Coupons;
import com.tornevel.ticket.service.course.model.CourseDetail;
import com.tornevel.ticket.service.course.model.Order;
import com.tornevel.ticket.service.course.model.ZywOrderDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelAddCourseOrderActivity extends TornevelBaseActivity implements View.OnClickListener{

    private TextView courseName; // 课程名称
    private TextView courseDescription; // 课程副标题
    private TextView discountPrice; // 优惠价格
    private TextView coursePrice; // 原价
    private TextView youhui_quan; // 优惠券
    private TextView total_price; // 总价格
    private TextView commit_order; // 提交订单

    private CourseDetail courseDetail; // 课程详情,需要从上级界面传过来
    /**
     * Amount in the same decimal string form as the course prices; it stays empty until initData
     * finds a course.
     */
    private String totalPrice = ""; // 总的价格
    private String orderFee = ""; // 最终支付价格(除去优惠)
    private String detailJson = "";  // 课程订单信息的json字符串
    private String orderNo = ""; // 订单号
    /**
     * Sent as-is to createOrder, so it is null when no coupon was picked.
     */
    private String couponId; // 优惠券ID

    /**
     * The course goes in as a Serializable extra under "data", which onCreate reads back.
     */
    public static void start(Context context, CourseDetail courseDetail){
        Intent intent = new Intent();
        intent.setClass(context,TornevelAddCourseOrderActivity.class);
        intent.putExtra("data",courseDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course_order);

        // 获取上级界面传送过来的数据
        courseDetail = (CourseDetail) getIntent().getSerializableExtra("data");

        initView();
        initData();
    }

    private void initView() {
        this.courseName = (TextView) findViewById(R.id.courseName);
        this.courseDescription = (TextView) findViewById(R.id.courseDescription);
        this.discountPrice = (TextView) findViewById(R.id.discountPrice);
        this.coursePrice = (TextView) findViewById(R.id.coursePrice);
        // Strikes through the original price. The strike-through flag is added to the paint's
        // existing flags.
        coursePrice.getPaint().setFlags(coursePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.youhui_quan = (TextView) findViewById(R.id.youhui_quan);
        this.total_price = (TextView) findViewById(R.id.total_price);
        this.commit_order = (TextView) findViewById(R.id.commit_order);
        youhui_quan.setOnClickListener(this);
        commit_order.setOnClickListener(this);
    }

    private void initData() {
        if(courseDetail != null) {
            courseName.setText(courseDetail.getCourseName());
            courseDescription.setText(courseDetail.getCourseDescription());
            // Only the exact string "0" counts as no discount; any other value, null included,
            // takes the discount branch.
            if("0".equals(courseDetail.getIsDiscount())){ // 如果课程不打折
                discountPrice.setText("¥" + FormatUtils.sicenToComm(FormatUtils.objectToDouble(courseDetail.getCoursePrice())));
                coursePrice.setVisibility(View.GONE); // 隐藏原价
                totalPrice = courseDetail.getCoursePrice();
                total_price.setText("实际付款:¥" + FormatUtils.sicenToComm(FormatUtils.objectToDouble(totalPrice)));
            }else{ // 如果课程打折
                discountPrice.setText("¥" + FormatUtils.sicenToComm(FormatUtils.objectToDouble(courseDetail.getDiscountPrice())));
                coursePrice.setText("¥" + FormatUtils.sicenToComm(FormatUtils.objectToDouble(courseDetail.getCoursePrice())));
                totalPrice = courseDetail.getDiscountPrice();
                total_price.setText("实际付款:¥" + FormatUtils.sicenToComm(FormatUtils.objectToDouble(totalPrice)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit_order: // 提交订单
                // Converts to cents, for example "19.90" gives 1990. intValue drops any fraction,
                // so "19.905" gives 1990.
                int totalFee = new BigDecimal(totalPrice).multiply(new BigDecimal(100)).intValue();
                orderFee = String.valueOf(totalFee); // 实际付款金额(单位:分)
                // 封装课程订单信息
                ZywOrderDetail orderDetail = new ZywOrderDetail();
                orderDetail.setCourseId(courseDetail.getId());
                orderDetail.setCourseName(courseDetail.getCourseName());
                // The original course price gets the same cents conversion, whichever price is
                // being paid.
                int oldFee = new BigDecimal(courseDetail.getCoursePrice()).multiply(new BigDecimal(100)).intValue();
                orderDetail.setCourseOldPrice(String.valueOf(oldFee)); // 课程原价(单位:分)
                orderDetail.setPrice(orderFee);
                orderDetail.setOrgId(courseDetail.getOrgId());
                orderDetail.setTeacherId(courseDetail.getTeacherId());
                // Teacher and organisation names are set only when those objects are present.
                if(courseDetail.getTeacher() != null){
                    orderDetail.setTeacherName(courseDetail.getTeacher().getName());
                }
                if(courseDetail.getOrg() != null){
                    orderDetail.setOrgName(courseDetail.getOrg().getOrgName());
                }
                // The request takes a JSON array, so the single detail is wrapped in a list before
                // Gson serialises it.
                List<ZywOrderDetail> orderDetails = new ArrayList<>();
                orderDetails.add(orderDetail);
                detailJson = new Gson().toJson(orderDetails);
                // The dialog is dismissed at the start of onSuccess.
                LoadingDialog.showProgressDialog(TornevelAddCourseOrderActivity.this);
                // Reads the token from the current user, so a user must be signed in.
                HttpManager.ServiceHttp().createOrder(TornevelContext.getInstance().getCurrentUser().getToken(), couponId, orderFee, detailJson, new ResultCallback(TornevelAddCourseOrderActivity.this) {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }
                    @Override
                    public void onSuccess(JSONObject result) {
                        LoadingDialog.dismissProgressDialog();
                        if(result != null){
                            try{
                                String status = result.getString("status");
                                // The "result" string is parsed into an Order. The activity
                                // finishes on status "0" even when parsing yields null, and then
                                // the pay screen is not opened.
                                if(status.equals("0")){
                                    String orderStr = result.getString("result");
                                    Order order = new Gson().fromJson(orderStr, Order.class);
                                    if(order != null){
                                        WinToast.toast(TornevelAddCourseOrderActivity.this, "创建订单成功!");
                                        TornevelPayOrderActivity.start(TornevelAddCourseOrderActivity.this, order);
                                    }
                                    finish();
                                }else{
                                    String errormsg = result.getString("errorMsg");
                                    WinToast.toast(TornevelAddCourseOrderActivity.this, errormsg);
                                }
                            }catch (Exception e){
                                WinToast.toast(TornevelAddCourseOrderActivity.this, R.string.system_reponse_data_error);
                            }
                        }else{
                            WinToast.toast(TornevelAddCourseOrderActivity.this, R.string.system_reponse_null);
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从优惠券界面返回的数据
        if(requestCode == 333 && resultCode == 444){
            Coupons coupon = (Coupons) data.getSerializableExtra("data");
            if(coupon != null){
                couponId = coupon.getId();
                youhui_quan.setText("¥" + FormatUtils.sicenToComm(FormatUtils.objectToDouble(coupon.getCouponPrice())));
                if("0".equals(courseDetail.getIsDiscount())){ // 不打折
                    // The coupon is subtracted from the base price chosen by the same isDiscount
                    // rule as initData, not from the current totalPrice. A second coupon therefore
                    // replaces the first rather than stacking. The result is shown without the
                    // sicenToComm formatting used in initData.
                    totalPrice = FormatUtils.jian(courseDetail.getCoursePrice(), coupon.getCouponPrice());
                    total_price.setText("实际付款:¥" + totalPrice);
                }else{ // 打折
                    totalPrice = FormatUtils.jian(courseDetail.getDiscountPrice(), coupon.getCouponPrice());
                    total_price.setText("实际付款:¥" + totalPrice);
                }
            }
        }
    }

}
