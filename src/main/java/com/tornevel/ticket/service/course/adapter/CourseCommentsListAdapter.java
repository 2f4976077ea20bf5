/*
 * Backs the course comment list. Each row shows a star rating, avatar, name, date, text, like and
 * dislike counts, and a reply area. The like and dislike buttons send a markPraise request for the
 * Comment stored in the button's tag. When the response has status "0", they update that Comment
 * in memory and call notifyDataSetChanged, so the rows redraw from the changed data. The comment
 * button opens a reply popup anchored to mainView, so setMainView must be called first or the
 * button does nothing. A successful saveCommentRes call appends a locally built CommentReply to
 * the comment's sub list and redraws.
 */
package com.tornevel.ticket.service.course.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.activity.TornevelCommentDetailActivity;
import com.tornevel.ticket.service.course.model.Comment;
import com.tornevel.ticket.service.course.model.CommentReply;
import com.tornevel.ticket.service.course.view.RatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CourseCommentsListAdapter extends BaseAdapter {

	private ArrayList<Comment> data = new ArrayList<Comment>();
	private View mainView;
	private LayoutInflater mLayoutInflater;
	private TornevelBaseActivity mContext;
	/**
	 * Holds the most recently opened reply popup. Each tap on a comment button replaces it, which
	 * is why the send handler captures its own popup in a final local.
	 */
	private PopupWindow pw = null;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sDateFormat;
	private ImageOptions.Builder builder = new ImageOptions.Builder();
	
	public CourseCommentsListAdapter(Context context) {
		builder.setFailureDrawableId(R.mipmap.my_icon_default);
		builder.setLoadingDrawableId(R.mipmap.my_icon_default);
		builder.setUseMemCache(true);
		builder.setFadeIn(true);
		
		mLayoutInflater = LayoutInflater.from(context);
		// Dates are shown as year/month/day only. The time of day from the server string is
		// dropped.
		sDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		// The cast requires the context to be the app's base activity, whose checkIsLogin gates
		// every button in the row.
		mContext = (TornevelBaseActivity) context;
	}
	
	public void addList(ArrayList<Comment> list) {
		data.addAll(list);
	}
	
	public ArrayList<Comment> getList() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Comment getItem(int position) {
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
			convertView = mLayoutInflater.inflate(R.layout.item_comments_list, null);
			holder = new ViewHolder();
			holder.user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.comment_msg = (TextView) convertView.findViewById(R.id.comment_msg);
			holder.like = (ImageView) convertView.findViewById(R.id.like);
			holder.like_count = (TextView) convertView.findViewById(R.id.like_count);
			holder.nolike = (ImageView) convertView.findViewById(R.id.nolike);
			holder.nolike_count = (TextView) convertView.findViewById(R.id.nolike_count);
			holder.comment_btn = (ImageView) convertView.findViewById(R.id.comment_btn);
			holder.comment_reply_layout = (LinearLayout) convertView.findViewById(R.id.comment_reply_layout);
			holder.rb = (RatingBar) convertView.findViewById(R.id.rb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Comment item = getItem(position);
		
		// setStar runs only when the star string is non-empty. A non-numeric value prints the
		// stack trace and passes 0 to setStar.
		if(!TextUtils.isEmpty(item.getCommentStar())) {
			int star = 0;
			try {
				star = Integer.valueOf(item.getCommentStar());
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
			holder.rb.setStar(star);
		}
		
		final ImageView icon = holder.user_icon;
		icon.setImageResource(R.mipmap.my_icon_default);
		// The tag is the picture string itself, and onSuccess compares it by value with equals.
		// The default icon is set first so a recycled row doesn't show the old avatar.
		icon.setTag(item.getUserPic());
		if(!TextUtils.isEmpty(item.getUserPic())) {
			x.image().loadDrawable(ImageUtils.getImageUrl(item.getUserPic()), builder.build(), new Callback.CommonCallback<Drawable>() {

				@Override
				public void onCancelled(Callback.CancelledException arg0) {
					
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onSuccess(Drawable arg0) {
					// If the row was rebound to a different picture before the load finished, the
					// tag differs and the drawable is dropped.
					if(arg0 != null && item.getUserPic().equals(icon.getTag())) {
						icon.setImageDrawable(arg0);
					}
				}
			});
		}
		
		String name = TextUtils.isEmpty(item.getNickname())? item.getUserName():item.getNickname();
		holder.name.setText(name);
		
		holder.time.setText("");
		if(!TextUtils.isEmpty(item.getCreateTime())) {
			Date date;
			try {
				date = format.parse(item.getCreateTime());
				if(date != null) {
					String time = sDateFormat.format(date);
					holder.time.setText(time);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
		
		holder.comment_msg.setText(item.getContent());
		
		// String.valueOf turns the numeric counts into text; a count of 3 shows as "3".
		holder.like_count.setText(String.valueOf(item.getPraiseCount()));
		
		holder.nolike_count.setText(String.valueOf(item.getNoPraiseCount()));
		
		if(item.getSubList() != null && item.getSubList().size() > 0){
			// The reply TextViews are created anew on every bind, so any left from a recycled row
			// are removed first.
			holder.comment_reply_layout.removeAllViews();
			holder.comment_reply_layout.setVisibility(View.VISIBLE);
			
			int reply_count = item.getSubList().size();
			
			// With two or more replies, only the first is shown, followed by a total line. For
			// example, 5 replies show the first reply plus "共5条回复 >". Tapping the area opens the
			// detail activity. With one reply, it is shown in full and the click listener is
			// cleared.
			if(reply_count >= 2) {
				CommentReply sub = item.getSubList().get(0);
				TextView tv = new TextView(mContext);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				String reply_name = TextUtils.isEmpty(sub.getNickname())? sub.getUserName():sub.getNickname();
				// The name and content are HTML-escaped before being wrapped in font tags, so
				// markup characters in user text show literally. String.valueOf turns a null name
				// or content into the text "null".
				tv.setText(Html.fromHtml("<font color='#33aafe'>"+ TextUtils.htmlEncode(String.valueOf(reply_name)) +": </>"
						+ "<font color='#666666'>"+ TextUtils.htmlEncode(String.valueOf(sub.getContent())) +"</>"));
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);	
				holder.comment_reply_layout.addView(tv, llp);
				
				TextView tvs = new TextView(mContext);
				tvs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tvs.setText(Html.fromHtml("<font color='#33aafe'>共" + reply_count + "条回复 ></>"));
				LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);	
				holder.comment_reply_layout.addView(tvs, llps);
				
				holder.comment_reply_layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The whole Comment, including its sub list, is handed to the detail
						// screen.
						TornevelCommentDetailActivity.start(mContext, item);
					}
				});
			} else {
				// The listener is cleared because a recycled layout may still carry the
				// detail-opening listener from a row with two or more replies.
				holder.comment_reply_layout.setOnClickListener(null);
				for (CommentReply sub : item.getSubList()) {
					TextView tv = new TextView(mContext);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					String reply_name = TextUtils.isEmpty(sub.getNickname())? sub.getUserName():sub.getNickname();
					tv.setText(Html.fromHtml("<font color='#33aafe'>"+ TextUtils.htmlEncode(String.valueOf(reply_name)) +": </>"
							+ "<font color='#666666'>"+ TextUtils.htmlEncode(String.valueOf(sub.getContent())) +"</>"));
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);	
					holder.comment_reply_layout.addView(tv, llp);
				}
			}
			
		} else {
			holder.comment_reply_layout.removeAllViews();
			// A null or empty sub list hides the area and removes any views left from a recycled
			// row.
			holder.comment_reply_layout.setVisibility(View.GONE);
		}
		
		// The Comment rides on the button's tag and is read back in onClick from the view that was
		// clicked.
		holder.like.setTag(item);
		holder.like.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens unless checkIsLogin returns true.
				if(mContext.checkIsLogin()) {
					final Comment item = (Comment) v.getTag();
					
					// A request is sent only while isPraise is 0. Both a successful like and a
					// successful dislike set it to 1, so after either one both buttons do nothing
					// for that comment.
					if(item.getIsPraise() == 0) {
						
						// The arguments are the current user's token, the comment id and the
						// literals "2" and "1". The dislike button differs only in sending "2" as
						// its last argument.
						HttpManager.ServiceHttp().markPraise(TornevelContext.getInstance()
								.getCurrentUser().getToken(), item.getId(), "2", "1", 
								new ResultCallback(mContext) {

							@Override
							public void onCancelled(Callback.CancelledException cex) {
								
							}

							@Override
							public void onFinished() {
								
							}

							@Override
							public void onSuccess(final JSONObject jo) {
								if(jo != null) {
									try {
										// A status of "0" counts as success. Any other status
										// shows the response's errorMsg. A missing key throws and
										// is caught below.
										if(jo.getString("status").equals("0")) {
											
											//更新数据
											item.setIsPraise(1);
											// The count is bumped locally instead of refetched.
											// notifyDataSetChanged rebinds the rows, so the like
											// count goes from, say, 7 to 8 on screen.
											item.setPraiseCount(item.getPraiseCount()+1);
											CourseCommentsListAdapter.this.notifyDataSetChanged();
										} else {
											
											WinToast.toast(mContext, jo.getString("errorMsg"));
										}
									} catch (Exception e) {
										// Any exception while reading the response or updating the
										// item shows the generic data-error message.
										WinToast.toast(mContext, R.string.system_reponse_data_error);
									}
								} else {
									WinToast.toast(mContext, R.string.system_reponse_null);
								}
							}
						});
					}
				}
			}
		});
		
		holder.nolike.setTag(item);
		holder.nolike.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mContext.checkIsLogin()) {
					final Comment item = (Comment) v.getTag();
					
					if(item.getIsPraise() == 0) {
						
						HttpManager.ServiceHttp().markPraise(TornevelContext.getInstance()
								.getCurrentUser().getToken(), item.getId(), "2", "2", 
								new ResultCallback(mContext) {

							@Override
							public void onCancelled(Callback.CancelledException cex) {
								
							}

							@Override
							public void onFinished() {
								
							}

							@Override
							public void onSuccess(final JSONObject jo) {
								if(jo != null) {
									try {
										if(jo.getString("status").equals("0")) {
											
											//更新数据
											item.setIsPraise(1);
											item.setNoPraiseCount(item.getNoPraiseCount()+1);
											CourseCommentsListAdapter.this.notifyDataSetChanged();
										} else {
											
											Toast.makeText(mContext, jo.getString("errorMsg"), Toast.LENGTH_SHORT).show();
										}
									} catch (Exception e) {
										Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}
		});
		
		holder.comment_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(mContext.checkIsLogin()) {
					
					// The popup needs an anchor in a window, so with no mainView set the tap is
					// ignored.
					if (mainView != null) {
						View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_comment, null);
						// The popup spans the full width, and its height is the result of
						// ScreenUtil.dip2px(55).
						pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(55));
						// The final local ties each send handler to the popup it was created with,
						// even if pw is later replaced by another tap.
						final PopupWindow popup = pw;
						final EditText et = (EditText) view.findViewById(R.id.et_msg);
						Button btn = (Button) view.findViewById(R.id.send_btn);
						
						btn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								
								// Only empty text is rejected, and nothing is sent.
								// TextUtils.isEmpty does not trim, so whitespace-only text is
								// sent.
								if(TextUtils.isEmpty(et.getText().toString())) {
									Toast.makeText(mContext, R.string.content_not_empty, Toast.LENGTH_SHORT).show();
									return;
								} else {
									// The soft keyboard is hidden before the request so the list
									// is visible when the popup closes.
									InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
									
									// The reply is sent with the user's token, the comment id, the
									// typed text and the literals "5" and "4".
									HttpManager.ServiceHttp().saveCommentRes(TornevelContext.getInstance()
											.getCurrentUser().getToken(), item.getId(), et.getText().toString(), "5", "4",
											new ResultCallback(mContext) {

										@Override
										public void onCancelled(Callback.CancelledException cex) {
											
										}

										@Override
										public void onFinished() {
											
										}

										@Override
										public void onSuccess(final JSONObject jo) {
											if(jo != null) {
												try {
													if(jo.getString("status").equals("0")) {
														
														// The popup is dismissed only on success. On failure
														// it stays open with the text, so the user can
														// retry.
														popup.dismiss();
														CommentReply sub = new CommentReply();
														sub.setContent(et.getText().toString());
														sub.setNickname(TornevelContext.getInstance().getCurrentUser().getUserRealName());
														sub.setUserName(TornevelContext.getInstance().getCurrentUser().getUserName());
														sub.setUserPic(TornevelContext.getInstance().getCurrentUser().getUserPortrait());
														// If the sub list is null, this throws and falls to
														// the catch. The data-error toast then shows even
														// though the popup has already closed.
														item.getSubList().add(sub);
														// Redrawing can switch the reply area between modes.
														// For example, adding a second reply changes it from
														// the full single reply to the first reply plus the
														// count line.
														CourseCommentsListAdapter.this.notifyDataSetChanged();
													} else {
														
														Toast.makeText(mContext, jo.getString("errorMsg"), Toast.LENGTH_SHORT).show();
													}
												} catch (Exception e) {
													Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
												}
											} else {
												Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						});
						
						// Outside touches dismiss a PopupWindow only when it has a background, so
						// an empty drawable is set here along with setOutsideTouchable.
						pw.setBackgroundDrawable(new BitmapDrawable());
						pw.setOutsideTouchable(true);
						// Focusable is required so the EditText inside the popup can take keyboard
						// input.
						pw.setFocusable(true);
						pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//设置要显示的方式
						// The popup is shown at the bottom of mainView's window, above the
						// keyboard because of the resize soft-input mode.
						pw.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
					}
				}
			}
		});
		
		return convertView;
	}
	
	public static class ViewHolder {
		ImageView user_icon;
		TextView name;
		TextView time;
		TextView comment_msg;
		ImageView like;
		TextView like_count;
		ImageView nolike;
		TextView nolike_count;
		ImageView comment_btn;
		LinearLayout comment_reply_layout;
		RatingBar rb;
	}

	public View getMainView() {
		return mainView;
	}

	public void setMainView(View mainView) {
		this.mainView = mainView;
	}
}
