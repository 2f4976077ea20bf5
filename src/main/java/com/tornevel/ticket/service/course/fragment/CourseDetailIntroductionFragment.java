/*
 * Fills a course-introduction screen from the course record held by the host activity, then loads
 * the teacher profile and a coupon list over HTTP and lets the user claim a coupon by tapping it.
 * onActivityCreated binds every view, builds the image options and writes the price, study and
 * description text synchronously before starting both requests. The teacher callback stores the
 * parsed Teacher on the shared detail object and calls refreshUI, which reads it back. Each coupon
 * slot carries its coupon id as a view tag, which onClick reads to decide whether to send a claim
 * request.
 */
package com.tornevel.ticket.service.course.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.PainUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.activity.TornevelCourseDetailActivity;
import com.tornevel.ticket.service.course.model.CourseDetail;
import com.tornevel.ticket.service.course.model.Teacher;
import com.tornevel.ticket.service.course.view.CouponsToast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Handles clicks only for the three coupon slots; the description toggle has its own listener.
 */
public class CourseDetailIntroductionFragment extends IFFragment implements
		View.OnClickListener {
	private TextView isZhibo, studyTime;// 是否直播

	private LinearLayout coupons_layout;// 优惠券

	private TextView coupons_one;

	private TextView coupons_two;

	private TextView coupons_three;

	private TextView course_description_tv;

	private ImageView course_description_btn;

	private RelativeLayout btn_layout;

	private TextView sixin;// 私信

	private TextView guan_zhu;// 关注

	private TextView courseName;// 课程名

	private TextView studyCount;// 学习次数

	private TextView coursePrice;// 课程原价

	private TextView discountPrice;// 课程优惠后的价格

	private TextView course_description;// 课程描述

	private ImageView teacher_icon;// 教师头像

	private TextView teacher_name;// 教师姓名

	private TextView teacher_description;// 教师描述

	private TornevelBaseActivity mActivity;

	private LinearLayout teacher_layout;// 教师信息

	/**
	 * Course record taken from the host activity; the request callbacks and refreshUI read it and
	 * write the teacher into it.
	 */
	CourseDetail detail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_course_detail_introduction,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (TornevelBaseActivity) getActivity();
		// Image options for the teacher avatar; refreshUI builds from this builder, so it must
		// exist before the teacher request returns.
		builder = new ImageOptions.Builder();
		// 加载失败时的图片
		builder.setFailureDrawableId(R.mipmap.my_icon_default);
		// 加载中的图片
		builder.setLoadingDrawableId(R.mipmap.my_icon_default);
		builder.setUseMemCache(true);
		builder.setFadeIn(true);
		isZhibo = (TextView) findView(R.id.isZhibo);
		studyTime = (TextView) findView(R.id.studyTime);
		coupons_layout = (LinearLayout) findView(R.id.coupons_layout);
		coupons_one = (TextView) findView(R.id.coupons_one);
		coupons_one.setOnClickListener(this);
		coupons_two = (TextView) findView(R.id.coupons_two);
		coupons_two.setOnClickListener(this);
		coupons_three = (TextView) findView(R.id.coupons_three);
		coupons_three.setOnClickListener(this);
		course_description_tv = (TextView) findView(R.id.course_description_tv);
		course_description_btn = (ImageView) findView(R.id.course_description_btn);
		btn_layout = (RelativeLayout) findView(R.id.btn_layout);
		btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles on the current line count: with maxLines at 5, getLineCount reports at
				// most 5, so an 8-line text first collapses to 5 and the next click expands it
				// again.
				if(course_description.getLineCount()>5){
					course_description.setMaxLines(5);
					course_description_tv.setText("展开");
					course_description_btn.setImageResource(R.mipmap.course_btn_shrink);
				}else{
					course_description.setMaxLines(Integer.MAX_VALUE);
					course_description_tv.setText("收起");
					course_description_btn.setImageResource(R.mipmap.course_btn_unfold);
				}
			}
		});
		sixin = (TextView) findView(R.id.sixin);
		guan_zhu = (TextView) findView(R.id.guan_zhu);
		courseName = (TextView) findView(R.id.courseName);
		studyCount = (TextView) findView(R.id.studyCount);
		coursePrice = (TextView) findView(R.id.coursePrice);
		// The original price is struck through because it is shown beside the discounted price.
		coursePrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间线
		discountPrice = (TextView) findView(R.id.discountPrice);
		course_description = (TextView) findView(R.id.course_description);
		teacher_icon = (ImageView) findView(R.id.teacher_icon);
		teacher_name = (TextView) findView(R.id.teacher_name);
		teacher_description = (TextView) findView(R.id.teacher_description);
		teacher_layout = (LinearLayout) findView(R.id.teacher_layout);

		// Assumes the host is TornevelCourseDetailActivity. detail must be set before the requests
		// below, since their callbacks and refreshUI read it.
		detail = ((TornevelCourseDetailActivity) getActivity()).getItem();
		courseName.setText(detail.getCourseName());
		if ("1".equals(detail.getIsZhibo())) {
			isZhibo.setVisibility(View.VISIBLE);
		}
		// isPay "0" shows only the free label; otherwise isDiscount "0" shows the course price
		// alone, and any other value shows the struck-through course price next to the discount
		// price.
		String isPay = detail.getIsPay();
		if ("0".equals(isPay)) {
			discountPrice.setText("免费");
			discountPrice.setTextColor(getResources().getColor(
					R.color.system_text_color_5));
			coursePrice.setVisibility(View.GONE);
		} else {
			discountPrice.setTextColor(getResources().getColor(
					R.color.system_text_color_9));
			String isDiscount = detail.getIsDiscount();
			if ("0".equals(isDiscount)) {// 没优惠
				discountPrice.setText("¥"
						+ FormatUtils.sicenToComm(FormatUtils
								.objectToDouble(detail.getCoursePrice())));
				coursePrice.setVisibility(View.GONE);
			} else {
				coursePrice.setText("¥"
						+ FormatUtils.sicenToComm(FormatUtils
								.objectToDouble(detail.getCoursePrice())));
				discountPrice.setText("¥"
						+ FormatUtils.sicenToComm(FormatUtils
								.objectToDouble(detail.getDiscountPrice())));
			}
		}
		// Course type "1" shows study number and training days; other types show study count and,
		// when isOver is "0", a serialized label instead of the lesson count.
		if ("1".equals(detail.getCourseType())) {
			studyCount.setText("已学" + detail.getStudyNumber() + "次");
			studyTime.setText("实训" + detail.getTrainDays() + "天");
		} else {
			studyCount.setText("已学" + detail.getStudyCount() + "次");
			if ("0".equals(detail.getIsOver())) {
				// 更新中
				studyTime.setText("连载中");
			} else {
				studyTime.setText(detail.getLessonNumber() + "课时");
			}
		}
		course_description.setText(detail.getCourseDescription());
		// Delayed by 200 ms so the overflow check runs after the view has had time to lay out the
		// new text; the toggle text and icon appear only when the description overflows.
		course_description.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(PainUtils.isOverFlowed(course_description)){
					course_description_tv.setVisibility(View.VISIBLE);
					course_description_btn.setVisibility(View.VISIBLE);
				}else{
					course_description_tv.setVisibility(View.GONE);
					course_description_btn.setVisibility(View.GONE);
				}
			}
		}, 200);
		// With no signed-in user an empty token is sent, so both requests still run for guests.
		String token = TornevelContext.getInstance().getCurrentUser() == null ? ""
				: TornevelContext.getInstance().getCurrentUser().getToken();
		HttpManager
				.ServiceHttp()
				.getTeacherDetail(token, detail.getTeacherId(),
						new ResultCallback(getActivity()) {

							@Override
							public void onSuccess(JSONObject result) {
								try {
									// A status of "0" is the success path; any other status shows
									// the server's errorMsg, and a parse failure is caught and
									// reported as a data error.
									if (result != null) {
										if (result.getString("status").equals(
												"0")) {
											Gson gson = new Gson();
											Teacher teacher = gson.fromJson(
													result.getString("result"),
													Teacher.class);
											// refreshUI runs only when Gson produced a non-null
											// teacher, since it dereferences getTeacher()
											// throughout.
											detail.setTeacher(teacher);
											if(detail.getTeacher()!=null){
												teacher_layout.setVisibility(View.VISIBLE);
												refreshUI();
											}
										} else {
											Toast.makeText(mActivity,
													result.getString("errorMsg"),
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(
												mActivity,
												R.string.system_reponse_data_error,
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(mActivity,
											R.string.system_reponse_data_error,
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {

							}

							@Override
							public void onFinished() {
							}
						});
		
		// Runs in parallel with the teacher request; the two callbacks touch separate views, so
		// their order does not matter.
		HttpManager
		.ServiceHttp()
		.getCouponList(token,
				new ResultCallback(getActivity()) {

					@Override
					public void onSuccess(JSONObject result) {
						try {
							if (result != null) {
								if (result.getString("status").equals(
										"0")) {
									JSONArray result_couponlist = result
											.getJSONArray("result");
									// An empty or missing array leaves the coupon layout's
									// visibility unchanged.
									if (result_couponlist != null && result_couponlist.length() > 0) {
										coupons_layout.setVisibility(View.VISIBLE);
										// Only the first three coupons fill the fixed slots; with
										// five results, indices 3 and 4 are skipped. The id stored
										// as each slot's tag is what onClick sends when claiming.
										for(int i=0;i<result_couponlist.length();i++){
											if(i==0){
												coupons_one.setVisibility(View.VISIBLE);
												coupons_one.setText(result_couponlist.getJSONObject(i).getString("couponName"));
												coupons_one.setTag(result_couponlist.getJSONObject(i).getString("id"));
											}else if(i==1){
												coupons_two.setVisibility(View.VISIBLE);
												coupons_two.setText(result_couponlist.getJSONObject(i).getString("couponName"));
												coupons_two.setTag(result_couponlist.getJSONObject(i).getString("id"));
											}else if(i==2){
												coupons_three.setVisibility(View.VISIBLE);
												coupons_three.setText(result_couponlist.getJSONObject(i).getString("couponName"));
												coupons_three.setTag(result_couponlist.getJSONObject(i).getString("id"));
											}
										}
									}
								} else {
									Toast.makeText(mActivity,
											result.getString("errorMsg"),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(
										mActivity,
										R.string.system_reponse_data_error,
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(mActivity,
									R.string.system_reponse_data_error,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {
					}
				});
	}

	/**
	 * Assigned in onActivityCreated and used by refreshUI.
	 */
	private ImageOptions.Builder builder;

	/**
	 * Fills the teacher name, description and avatar, then sets the follow controls from the
	 * current user's relation to the teacher.
	 */
	private void refreshUI() {
		teacher_name.setText(detail.getTeacher().getName());
		teacher_description.setText(detail.getTeacher().getDesc());
		x.image().bind(
				teacher_icon,
				ImageUtils.getImageUrl(detail.getTeacher().getUserPic()),
				builder.build());
		// The user id is compared as a string, so with no user the empty string matches only an
		// empty teacher id.
		String currentUserId = TornevelContext.getInstance().getCurrentUser() == null ? ""
				: String.valueOf(TornevelContext.getInstance().getCurrentUser()
						.getUserId());
		// Viewing one's own course hides both the message and follow controls.
		if (detail.getTeacherId().equals(currentUserId)) {
			guan_zhu.setVisibility(View.GONE);
			sixin.setVisibility(View.GONE);
		} else {
			// isFollow 0 shows the follow label in one colour; any other value shows the followed
			// label in another.
			if (detail.getTeacher().getIsFollow() == 0) {
				guan_zhu.setText("关注");
				guan_zhu.setTextColor(mActivity.getResources().getColor(
						R.color.system_text_color_5));
			} else {
				guan_zhu.setText("已关注");
				guan_zhu.setTextColor(mActivity.getResources().getColor(
						R.color.system_text_color_4));
			}
		}
	}
	
	@Override
	public void onClick(final View view) {
		String coupon_id = (String) view.getTag();
		// A slot with no coupon loaded has a null tag, which TextUtils.isEmpty treats as empty, so
		// the tap is ignored; the login check comes before the token is read below.
		if(TextUtils.isEmpty(coupon_id) ||!mActivity.checkIsLogin()){
			return;
		}
		LoadingDialog.showProgressDialog(mActivity, "领券中");
		HttpManager
				.ServiceHttp()
				.scrambleCoupon(
						TornevelContext
								.getInstance()
								.getCurrentUser()
								.getToken(),
						coupon_id,
						new ResultCallback(getActivity()) {

							@Override
							public void onSuccess(
									JSONObject result) {
								LoadingDialog.dismissProgressDialog();
								if (result != null) {
									try {
										if (result.getString(
												"status").equals(
												"0")) {
											// The claimed slot is hidden so it cannot be tapped
											// again, and the whole coupon row goes away once all
											// three slots are gone.
											view.setVisibility(View.GONE);
											if(coupons_one.getVisibility()==View.GONE&&
													coupons_two.getVisibility()==View.GONE&&
													coupons_three.getVisibility()==View.GONE){
												coupons_layout.setVisibility(View.GONE);
											}
											CouponsToast.makeText(mActivity, "亲,领券成功").show();
										} else {
											Toast.makeText(
													mActivity,
													result.getString("errorMsg"),
													Toast.LENGTH_SHORT)
													.show();
										}
									} catch (Exception e) {
										Toast.makeText(
												mActivity,
												R.string.system_reponse_data_error,
												Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(
											mActivity,
											R.string.system_reponse_null,
											Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onCancelled(
									Callback.CancelledException cex) {
							}

							@Override
							public void onFinished() {
							}
						});
	}
}
