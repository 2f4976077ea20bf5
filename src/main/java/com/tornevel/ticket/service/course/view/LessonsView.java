/*
 * A list row that shows one course chapter and, when tapped, posts the chapter id to fetch its
 * full data and then plays or gates it. The static currentLessonsView and currentChapter are
 * shared by every row, so only one row carries the highlight. setItem restores that highlight on a
 * row whose chapter id matches currentChapter, and parseData moves it to the tapped row. The child
 * views are bound in onFinishInflate and courseDetail is read in setItem without a null check, so
 * both onFinishInflate and setCourseDetail must come before setItem.
 */
package com.tornevel.ticket.service.course.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.LogUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.activity.TornevelAddCourseOrderActivity;
import com.tornevel.ticket.service.course.fragment.CourseDetailFragment;
import com.tornevel.ticket.service.course.model.Chapter;
import com.tornevel.ticket.service.course.model.CourseDetail;
import com.tornevel.ticket.user.activity.TornevelLoginActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class LessonsView extends RelativeLayout {
	private Chapter item;
	private TornevelBaseActivity mContext;
	/**
	 * Static, so they outlive any single row. A row rebound to the last opened chapter is found
	 * again by id in setItem.
	 */
	public static LessonsView currentLessonsView;
	public static Chapter currentChapter ;
	private TextView line2;
	private TextView line3;
	private TextView chapter_item;
	private TextView courseType;
	private TextView time;
	private TextView isTry;
	private CourseDetail courseDetail;
	private CourseDetailFragment fragment;
	private ViewGroup parentLayout;//记录父布局
	
	
	public ViewGroup getParentLayout() {
		return parentLayout;
	}

	public void setParentLayout(ViewGroup parentLayout) {
		this.parentLayout = parentLayout;
	}

	public CourseDetail getCourseDetail() {
		return courseDetail;
	}

	public void setCourseDetail(CourseDetail courseDetail) {
		this.courseDetail = courseDetail;
	}

	public LessonsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The context must be an TornevelBaseActivity or this cast throws. The fragment is looked up
		// by id in that activity.
		mContext = (TornevelBaseActivity)context;
		fragment = (CourseDetailFragment) mContext.getSupportFragmentManager().findFragmentById(R.id.course_detail_fragment);
	}

	public LessonsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (TornevelBaseActivity)context;
		
		fragment = (CourseDetailFragment) mContext.getSupportFragmentManager().findFragmentById(R.id.course_detail_fragment);
	}

	/**
	 * Unlike the other two constructors, this one does not look up CourseDetailFragment, so
	 * fragment stays null.
	 */
	public LessonsView(Context context) {
		super(context);
		mContext = (TornevelBaseActivity)context;
	}
	
	public Chapter getItem() {
		return item;
	}

	/**
	 * Picks the one label to show from the purchase state and the course type. Example: isPay "1",
	 * courseType "1", isTry "0" hides time and courseType and shows only the isTry label.
	 */
	public void setItem(Chapter item) {
		this.item = item;
		if(this.item!=null){
			chapter_item.setText(item.getName());
			// Re-highlights this row when it is bound to the chapter opened last. This is how the
			// highlight is kept when rows are recreated or rebound.
			if(currentChapter != null && currentChapter.getId().equals(item.getId())){
				currentLessonsView = this;
				refreshUIForClick(true);
			}
			if("0".equals(courseDetail.getIsPay())){//购买以后
				if("1".equals(item.getCourseType())){//点播
					courseType.setVisibility(View.GONE);
					isTry.setVisibility(View.GONE);
					time.setVisibility(View.VISIBLE);
					// Only rows of a bought on-demand course, or of a trial on-demand chapter,
					// show a length. That length comes from the chapter's vedioLength through
					// FormatUtils.secondToHour.
					time.setText(FormatUtils.secondToHour(item.getVedioLength()));
				}else if("2".equals(item.getCourseType())){//直播
					courseType.setVisibility(View.VISIBLE);
					time.setVisibility(View.GONE);
					isTry.setVisibility(View.GONE);
					courseType.setText("直播");
				}
			}else{//购买以前
				if("1".equals(item.getCourseType())){//点播
					if("1".equals(item.getIsTry())){//试听
						courseType.setVisibility(View.GONE);
						isTry.setVisibility(View.GONE);
						time.setVisibility(View.VISIBLE);
						time.setText(FormatUtils.secondToHour(item.getVedioLength()));
					}else{//不能试听
						courseType.setVisibility(View.GONE);
						time.setVisibility(View.GONE);
						courseType.setText("试看");
						isTry.setVisibility(View.VISIBLE);
					}
				}else{//直播
					courseType.setVisibility(View.VISIBLE);
					time.setVisibility(View.GONE);
					isTry.setVisibility(View.GONE);
					courseType.setText("直播");
				}
				
				
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The null check means the children are looked up and the click listener is installed only
		// once, even if this method runs again.
		if(chapter_item == null){
			line2 = (TextView) findViewById(R.id.line2);
			line3 = (TextView) findViewById(R.id.line3);
			isTry = (TextView) findViewById(R.id.isTry);
			chapter_item = (TextView) findViewById(R.id.chapter_item);
			courseType = (TextView) findViewById(R.id.courseType);
			time = (TextView) findViewById(R.id.time);
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(item != null && mContext != null){
						// With no logged-in user an empty token is sent, so the server decides
						// what an anonymous request may get.
						String token = TornevelContext.getInstance().getCurrentUser() == null?"":
							TornevelContext.getInstance().getCurrentUser().getToken();//token
						// The id is captured before the request because item is replaced by the
						// parsed response below.
						final String item_id = item.getId();//学习项ID
						HttpManager.ServiceHttp().postChapterInfo(token, item_id, new ResultCallback(mContext) {
							@Override
							public void onSuccess(JSONObject response) {
								if(response != null){
									try {
										String status = response.getString("status");
										// Status "0" means chapter data came back. "300" leads to
										// the order screen, but only when checkIsLogin returns
										// true. Any other status shows the server's errorMsg. A
										// missing key or bad JSON falls into the catch and shows
										// the generic data error.
										if(status.equals("0")){
											Gson gson = new Gson();
											item = gson.fromJson(response.getString("result"), Chapter.class);
											if(item != null){
												// 这里说明教程详情数据不等于null
												item.setDo(true);
												// The parsed chapter is marked as done and stamped
												// with the tapped id. currentChapter therefore
												// always matches this row's id in later setItem
												// calls.
												item.setId(item_id);
												// 记录当前点击的条目
												currentChapter = item;
												parseData();
											}else{
												Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
											}
										}else if(status.equals("300")){
											if(mContext.checkIsLogin()){
												TornevelAddCourseOrderActivity.start(mContext, courseDetail);
											}
										}else{
											Toast.makeText(mContext, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
								}
							}
							
							// Nothing is cleaned up when the request finishes or is cancelled; the
							// row's state changes only in onSuccess.
							@Override
							public void onFinished() {
								
							}
							
							@Override
							public void onCancelled(Callback.CancelledException e) {
								
							}
						});
					}
				}	
			});
		}
	}
	
	/**
	 * true applies the selected colours and backgrounds; false restores the selector background
	 * and the normal text colours.
	 */
	public void refreshUIForClick(boolean isClick){
		if(isClick){
			setBackgroundColor(getResources().getColor(R.color.system_text_color_17));
			line2.setBackgroundColor(getResources().getColor(R.color.system_text_color_17));
			line3.setBackgroundResource(R.drawable.item_chapter_list_3_bg);
			time.setTextColor(getResources().getColor(R.color.system_text_color_5));
			chapter_item.setTextColor(getResources().getColor(R.color.system_text_color_5));
		}else{
			setBackgroundResource(R.drawable.item_chapter_list_2_selector);
			line2.setBackgroundColor(getResources().getColor(R.color.system_text_color_7));
			line3.setBackgroundResource(R.drawable.item_chapter_list_2_bg);
			time.setTextColor(getResources().getColor(R.color.system_text_color_4));
			chapter_item.setTextColor(getResources().getColor(R.color.system_text_color_4));
		}
	}
	
	private void parseData(){
		// The previous row is cleared first so that only one row stays highlighted. If that row is
		// this one, it is cleared and then set again.
		if(currentLessonsView != null){
			currentLessonsView.refreshUIForClick(false);
		}
		currentLessonsView = LessonsView.this;
		refreshUIForClick(true);
		if("1".equals(item.getCourseType())){//点播
			if(!TextUtils.isEmpty(item.getPlayUrl())){//有可能为空
				try {
					LogUtils.i("BDVideoView", "item.getId():" + item.getId() + " item.getPlaybackProgress():" + item.getPlaybackProgress() + " item.getPlaybackProgress():" + item.getVedioLength());
					int idPosition = 0;
					// A saved position is used only if it is below the video length. Example:
					// progress 120 and length 600 resume at 120, while 600 and 600 start at 0.
					if(item.getPlaybackProgress() < item.getVedioLength()){
					    idPosition = item.getPlaybackProgress();
					}
					// Any exception from starting the video is caught and printed, so it does not
					// escape the network callback.
					fragment.initVideo(item.getPlayUrl(), item.getId(), idPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(mContext, "点播地址为空", Toast.LENGTH_SHORT).show();
			}
		}else if("2".equals(item.getCourseType())){//直播
			// For a live course nothing is played here; the user is only sent to the login screen
			// when checkIsLogin returns false.
			if(!mContext.checkIsLogin()){
				TornevelLoginActivity.start(mContext);
			}
		}
	}
}
