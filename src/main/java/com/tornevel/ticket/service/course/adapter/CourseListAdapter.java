/*
 * Backs the course list. Each row shows the cover image, course name, learner count, a status
 * badge, the provider name, the price and a live marker. Every code field is tested with a
 * literal's equals, so a null field takes the else branch like any unmatched value. Each branch
 * sets the visibility of every related view, because rows are recycled and would otherwise keep
 * badges from an earlier course. addList only appends and does not notify, so the caller must call
 * notifyDataSetChanged.
 */
package com.tornevel.ticket.service.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.service.course.model.Course;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CourseListAdapter extends BaseAdapter {

	private ArrayList<Course> data = new ArrayList<Course>();
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Shared image options: the default course image shows while loading and on failure, with the
	 * memory cache and fade-in on.
	 */
	private ImageOptions.Builder builder = new ImageOptions.Builder();
	
	public CourseListAdapter(Context context) {
		builder.setFailureDrawableId(R.mipmap.default_course);
		builder.setLoadingDrawableId(R.mipmap.default_course);
		builder.setUseMemCache(true);
		builder.setFadeIn(true);
		
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	public void addList(ArrayList<Course> list) {
		data.addAll(list);
	}
	
	public ArrayList<Course> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Course getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_course_list, null);
			holder = new ViewHolder();
			holder.courseUrl = (ImageView) convertView.findViewById(R.id.courseUrl);
			holder.courseName = (TextView) convertView.findViewById(R.id.courseName);
			holder.enrolNum = (TextView) convertView.findViewById(R.id.enrolNum);
			holder.isOver_icon = (ImageView) convertView.findViewById(R.id.isOver_icon);
			holder.isOver_msg = (TextView) convertView.findViewById(R.id.isOver_msg);
			holder.lessons_icon = (ImageView) convertView.findViewById(R.id.lessons_icon);
			holder.lessons_icon_msg = (TextView) convertView.findViewById(R.id.lessons_icon_msg);
			holder.orgName = (TextView) convertView.findViewById(R.id.orgName);
			holder.discountPrice = (TextView) convertView.findViewById(R.id.discountPrice);
			holder.isZhibo = (TextView) convertView.findViewById(R.id.isZhibo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Course item = getItem(position);
		if(!TextUtils.isEmpty(item.getCourseUrl())) {
			// xUtils binds the loaded image to the row's ImageView itself, so no tag check is done
			// here as it is for avatars.
			x.image().bind(holder.courseUrl, ImageUtils.getImageUrl(item.getCourseUrl()), builder.build());
		} else {
			// An empty URL resets the image so a recycled row doesn't keep the previous course's
			// cover.
			holder.courseUrl.setImageResource(R.mipmap.default_course);
		}
		
		holder.courseName.setText(item.getCourseName());
		// The learner count is concatenated as-is, so a count of 12 shows as "12" followed by the
		// suffix.
		holder.enrolNum.setText(item.getStudyNumber()+"人已学");
		
		/**
		 * 课程类型与上线状态
		 * courseType: 1实训
		 * */
		if("1".equals(item.getCourseType())) {
			holder.isOver_icon.setVisibility(View.GONE);
			holder.isOver_msg.setVisibility(View.GONE);
			holder.lessons_icon.setVisibility(View.VISIBLE);
			holder.lessons_icon_msg.setVisibility(View.VISIBLE);
			holder.lessons_icon_msg.setText("实训"+item.getTrainDays()+"天");
		} else {
			// isOver "0" shows the badge and hides the lesson count. Any other value, including
			// null, shows the lesson count instead.
			if("0".equals(item.getIsOver())) {
				holder.isOver_icon.setVisibility(View.VISIBLE);
				holder.isOver_msg.setVisibility(View.VISIBLE);
				
				holder.lessons_icon.setVisibility(View.GONE);
				holder.lessons_icon_msg.setVisibility(View.GONE);
			} else {
				holder.isOver_icon.setVisibility(View.GONE);
				holder.isOver_msg.setVisibility(View.GONE);
				holder.lessons_icon.setVisibility(View.VISIBLE);
				holder.lessons_icon_msg.setVisibility(View.VISIBLE);
				holder.lessons_icon_msg.setText(item.getLessons()+"课时");
			}
		}
		
		// The organisation name is preferred. The teacher name is used when the organisation name
		// is null or empty.
		if (TextUtils.isEmpty(item.getOrgName())) {
			holder.orgName.setText(item.getTeacherName());
		} else {
			holder.orgName.setText(item.getOrgName());
		}
		
		/**
		 * 价格以及是否收费
		 * isPay: 0免费
		 * */
		if("0".equals(item.getIsPay())) {
			holder.discountPrice.setTextColor(mContext.getResources().getColor(R.color.system_text_color_5));
			holder.discountPrice.setText("免费");
		} else {
			holder.discountPrice.setTextColor(mContext.getResources().getColor(R.color.system_text_color_9));
			// The discount price wins when non-empty, otherwise the full course price is used.
			// Either one passes through FormatUtils.objectToDouble and then sicenToComm before the
			// currency sign is prefixed.
			if(!TextUtils.isEmpty(item.getDiscountPrice())) {
				holder.discountPrice.setText("¥"+FormatUtils.sicenToComm(FormatUtils.objectToDouble(item.getDiscountPrice())));
			} else {
				holder.discountPrice.setText("¥"+FormatUtils.sicenToComm(FormatUtils.objectToDouble(item.getCoursePrice())));
			}
		}
		
		/**
		 * 是否有直播
		 * isZhibo: 0无
		 * */
		if("0".equals(item.getIsZhibo())) {
			holder.isZhibo.setVisibility(View.GONE);
		} else {
			holder.isZhibo.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public static class ViewHolder {
		ImageView courseUrl;
		TextView courseName;
		TextView enrolNum;
		ImageView isOver_icon;
		TextView isOver_msg;
		ImageView lessons_icon;
		TextView lessons_icon_msg;
		TextView orgName;
		TextView discountPrice;
		TextView isZhibo;
	}
}
