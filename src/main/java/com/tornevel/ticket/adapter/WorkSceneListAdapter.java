/*
 * Binds each WorkScene in a growing list to a recycled row view. Each row shows the scene's date,
 * company, address, text, pictures, likes and comments. Clicks start server calls through the
 * RegulatoryApi, open the picture viewer or a web page, or send a customer-service chat message.
 * When a delete, like or comment call succeeds, the in-memory WorkScene or list is changed to
 * match and notifyDataSetChanged redraws the rows. The adapter keeps one isDoHttp flag, so only
 * one of these server calls can be in progress at a time across all rows. The comment popup needs
 * a view passed to setMainView first, because the popup is anchored to it.
 */
package com.tornevel.ticket.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.RegulatoryContext;
import com.tornevel.ticket.activity.TornevelBaseActivity;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.model.FriendComment;
import com.tornevel.ticket.model.FriendsCircle;
import com.tornevel.ticket.model.SmallViewList;
import com.tornevel.ticket.model.User;
import com.tornevel.ticket.model.WorkScene;
import com.tornevel.ticket.common.view.WinToast;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.RongIMClient.SendMessageCallback;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ListView adapter over WorkScene items; the user passed to the constructor is the viewer, and
 * rows they own get delete actions.
 */
public class WorkSceneListAdapter extends BaseAdapter{
	
	private ArrayList<WorkScene> list = new ArrayList<WorkScene>();
	private Context mContext;
	private BitmapUtils moreUtil;
	private User user;
	private SimpleDateFormat sDateFormat;
	/**
	 * Anchor for the comment popup; while it is null, the comment button does nothing.
	 */
	private View mainView;
	/**
	 * Holds the most recently opened comment popup so a successful send can dismiss it.
	 */
	private PopupWindow pw = null;
	/**
	 * Shared busy flag for every row: set before a request starts and cleared in each success
	 * (finally) and failure path, so clicks made while a request is pending are ignored.
	 */
	private boolean isDoHttp;
	private LayoutInflater mLayoutInflater;
	private String userName;
	
	public WorkSceneListAdapter(Context context,User user,String userName){
		mContext = context;
		this.user = user;
		this.userName = userName;
		mLayoutInflater = LayoutInflater.from(mContext);
		// Downloaded images are cached under the app's "cache" directory; the same placeholder
		// drawable is used both while loading and when loading fails.
		moreUtil = new BitmapUtils(context,RegulatoryContext.getInstance().getFileSysDir("cache"));
		moreUtil.configDefaultLoadingImage(R.drawable.weiboitem_pic_loading);
		moreUtil.configDefaultLoadFailedImage(R.drawable.weiboitem_pic_loading);
		sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
	}
	
	public View getMainView() {
		return mainView;
	}

	public void setMainView(View mainView) {
		this.mainView = mainView;
	}

	/**
	 * Appends items without calling notifyDataSetChanged, so the caller must refresh the list
	 * after adding.
	 */
	public void addList(ArrayList list2){
		list.addAll(list2);
	}
	
	public ArrayList<WorkScene> getList(){
		return list;
	}
			
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the WorkScene at that position typed as its FriendsCircle supertype.
	 */
	public FriendsCircle getItem(int arg0) {
		return list.get(arg0);
	}

	/**
	 * Row ids are just positions, so an id no longer matches the same item after a removal shifts
	 * the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every listener and visibility is set again on each bind, because a recycled row would
	 * otherwise keep the closures and state of the item it showed before.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Inflates the row and caches its child views in a ViewHolder on first use; recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_work_scene_list, null);
			viewholder.day = (TextView) convertView.findViewById(R.id.day);
			viewholder.month_year = (TextView) convertView.findViewById(R.id.month_year);
			viewholder.compName = (TextView) convertView.findViewById(R.id.compName);
			viewholder.address = (TextView) convertView.findViewById(R.id.address);
			viewholder.content = (TextView) convertView.findViewById(R.id.content);
			viewholder.pic_image = (LinearLayout) convertView.findViewById(R.id.pic_image);
			viewholder.content_reply_layout = (LinearLayout) convertView.findViewById(R.id.content_reply_layout);
			viewholder.delete = (TextView) convertView.findViewById(R.id.delete);
			viewholder.comment_btn = (ImageView) convertView.findViewById(R.id.comment_btn);
			viewholder.help_btn = (Button) convertView.findViewById(R.id.help_btn);
			viewholder.score_detail = (Button) convertView.findViewById(R.id.score_detail);
			viewholder.content_thumb_up = (RelativeLayout) convertView.findViewById(R.id.content_thumb_up);
			viewholder.thumb_up_tv = (TextView) convertView.findViewById(R.id.thumb_up_tv);
			viewholder.thumb_up_btn = (ImageView) convertView.findViewById(R.id.thumb_up_btn);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		final WorkScene info = list.get(position);
		
		// getTime is parsed as epoch milliseconds; a null or non-numeric value throws
		// NumberFormatException and leaves both date fields blank.
		try {
			String time = sDateFormat.format(Long.parseLong(info.getTime()));
			// The formatted string is always ten characters: chars 8–9 are the day, 5–6 the month
			// and 0–3 the year. The month and year are shown as month/year.
			viewholder.day.setText(time.substring(time.length()-2));
			viewholder.month_year.setText(time.substring(5, 7)+"/"+time.substring(0,4));
		} catch (NumberFormatException e1) {
			viewholder.day.setText("");
			viewholder.month_year.setText("");
			e1.printStackTrace();
		}
		
		viewholder.compName.setText(info.getCompName());
		// An empty address shows a fixed placeholder text instead of a blank field.
		if(TextUtils.isEmpty(info.getAddress())){
			viewholder.address.setText("无");
		}else{
			viewholder.address.setText(info.getAddress());
		}
		
		if(TextUtils.isEmpty(info.getContent())){
			viewholder.content.setVisibility(View.GONE);
		}else{
			viewholder.content.setVisibility(View.VISIBLE);
			viewholder.content.setText(info.getContent());
		}
		
		// The picture path is a comma-separated list of small-image paths; when it is empty, the
		// picture area is hidden and any old children stay hidden with it.
		if(TextUtils.isEmpty(info.getPicturePath())){
			viewholder.pic_image.setVisibility(View.GONE);
		}else{
			// Old picture views are removed first, because a recycled row may still hold the
			// previous item's images.
			if (RegulatoryContext.getInstance() != null) {
				viewholder.pic_image.setVisibility(View.VISIBLE);
				viewholder.pic_image.removeAllViews();
				String samllPicStr = info.getPicturePath();
				// Big-image paths come from the small ones by swapping the "s_images" directory
				// for "b_images", so both arrays line up index by index.
				String bigPicStr = samllPicStr.replaceAll("s_images", "b_images");// 大图地址
				final String[] smallPics = samllPicStr.split(",");
				final String[] bigPics = bigPicStr.split(",");
				// A single picture gets one clickable ImageView that opens the full-screen viewer
				// at index 0; two or more are handed to SmallViewList.
				if (smallPics.length == 1) {
					ImageView iv = new ImageView(mContext);
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									TornevelBigViewListActivity.class);
							intent.putExtra("index", 0);
							intent.putExtra("smallPics", smallPics);
							intent.putExtra("bigPics", bigPics);
							mContext.startActivity(intent);
						}
					});
					// Paths are relative, so the current user's HTTP base path is prepended to
					// build the download URL.
					moreUtil.display(iv,RegulatoryContext.getInstance().getCurrentUser().getHttppath()+smallPics[0]);
					viewholder.pic_image.addView(iv);
				} else {
					SmallViewList sv = new SmallViewList(mContext, smallPics,bigPics);
					viewholder.pic_image.addView(sv);
				}
			}		
		}
		
		// Delete is offered only when the scene's user name equals the viewer's.
		if(info.getUserName().equals(user.getUserName())){
			viewholder.delete.setVisibility(View.VISIBLE);
			// The position at bind time is stored in the tag and read back on click as the index
			// to remove once the server confirms.
			viewholder.delete.setTag(position);
			viewholder.delete.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// A click is ignored while any request from this adapter is still running.
					if(!isDoHttp){
						final int index = (Integer) v.getTag();
						if (RegulatoryContext.getInstance() != null) {
							isDoHttp = true;
							RegulatoryContext
							.getInstance()
							.getRegulatoryApi()
							.delWorkScene(user.getToken(), String.valueOf(info.getId()), new RequestCallBack<Object>() {

								@Override
								public void onSuccess(ResponseInfo<Object> arg0) {
									try {
										JSONObject obj = new JSONObject(arg0.result.toString());
										String statusCode = obj.getString("statusCode");
										// Status "0" removes the row at the tagged index locally;
										// status "500" shows a system error; any other status is
										// dropped silently.
										if (statusCode.equals("0")) {
											//删除成功
											list.remove(index);
											notifyDataSetChanged();
										} else if (statusCode.equals("500")) {
											WinToast.toast(mContext,
													R.string.system_error);
										}
									} catch (JSONException e) {
										WinToast.toast(mContext, e.getMessage());
										e.printStackTrace();
									}finally {
										// Cleared in finally so that a JSON parse error does not
										// leave every later action blocked.
										isDoHttp = false;
									}
								}

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									WinToast.toast(mContext, arg0.getMessage());
									isDoHttp = false;
								}
								
							});
						}
					}
				}
			});
		}else{
			viewholder.delete.setVisibility(View.GONE);
		}
		
		viewholder.help_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the customer-service chat and then, on the activity's handler, sends a
				// summary of this scene after 500 ms. This means mContext must be a
				// TornevelBaseActivity, or the cast fails.
				RongIM.getInstance().startCustomerServiceChat(mContext, "KEFU_SERVICE_ID", "客服");
				//进入客服聊天界面
				((TornevelBaseActivity)mContext).handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// The summary joins company, content and address into one line; a null
						// field appears as the text "null".
						String content = "受访单位:"+info.getCompName()+" 巡查内容:"+info.getContent()+" 地址:"+info.getAddress();
						MessageContent msg = null;
						// Without pictures a plain TextMessage is sent; otherwise a
						// RichContentMessage carrying the full URL of the first small picture.
						if(TextUtils.isEmpty(info.getPicturePath())){
							msg = TextMessage.obtain(content);
						}else{
							String[] smallPics = info.getPicturePath().split(",");
							msg = RichContentMessage.obtain("我在现场咨询?", content, RegulatoryContext.getInstance().getCurrentUser().getHttppath()+smallPics[0]);
						}
						RongIM.getInstance().getRongIMClient().sendMessage(ConversationType.CUSTOMER_SERVICE, "KEFU_SERVICE_ID", msg,
				    			"", "", new SendMessageCallback() {

							@Override
							public void onSuccess(Integer arg0) {
							}

							@Override
							public void onError(Integer arg0,
									ErrorCode arg1) {
								
							}
						}
				    	,new ResultCallback<Message>() {

							@Override
							public void onSuccess(Message arg0) {
							}

							@Override
							public void onError(ErrorCode arg0) {
								
							}
						});
					}
				}, 500);
				
			}
		});
		
		// isPingfen equal to "1" means the scene has been scored, so the button opens the score
		// details page; any other value, including empty, opens the scoring form.
		if(!TextUtils.isEmpty(info.getIsPingfen()) && info.getIsPingfen().equals("1")){
			viewholder.score_detail.setText("评分详情");
			viewholder.score_detail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,TornevelWebDetailActivity.class);
					intent.putExtra("url", "http://www.worksite.example/WorkSystem/formsAction.do?action=showWorkScece&workId="+info.getId());
					intent.putExtra("title","评分详情");
					mContext.startActivity(intent);
				}
			});
			
		}else{
			viewholder.score_detail.setText("现场评分");
			viewholder.score_detail.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,TornevelWebDetailActivity.class);
					// The scoring form URL carries the viewer's token. The key/value extras pass
					// the scene id to the web activity as "WorkSceneId".
					intent.putExtra("url", "https://www.worksite.example/WorkSystem/formsAction.do?action=addPingfen&token="+user.getToken()+"&workId="+info.getId());
					intent.putExtra("title","现场评分");
					intent.putExtra("key","WorkSceneId");
					intent.putExtra("value",String.valueOf(info.getId()));
					mContext.startActivity(intent);
				}
			});
		}
		
		viewholder.comment_btn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// A new popup and EditText are built on every click, so text typed earlier is not
				// kept between openings.
				if(mainView!=null){
					View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_add_comment,null);
					// Full width and content height; it is shown at the bottom of mainView further
					// down.
					pw = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					final EditText et = (EditText) contentView.findViewById(R.id.et_msg);
					Button search_btn = (Button) contentView.findViewById(R.id.send_btn);
					search_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(!isDoHttp){
								// Empty input shows a toast and sends nothing; the busy check
								// comes first, so a click during another request does nothing at
								// all.
								if(!TextUtils.isEmpty(et.getText().toString())){
									if (RegulatoryContext.getInstance() != null) {
										isDoHttp = true;
										RegulatoryContext
										.getInstance()
										.getRegulatoryApi()
										.addWorkSceneComment(user.getToken(), String.valueOf(info.getId()),
												et.getText().toString(), user.getUserRealName(), user.getPortrait(), new RequestCallBack<Object>() {

											@Override
											public void onFailure(HttpException arg0,
													String arg1) {
												WinToast.toast(mContext, arg0.getMessage());
												isDoHttp = false;
											}

											@Override
											public void onSuccess(ResponseInfo<Object> arg0) {

												try {
													JSONObject obj = new JSONObject(arg0.result.toString());
													String statusCode = obj.getString("statusCode");
													// On status "0" the popup closes and the new comment
													// is built locally from the viewer's data and the
													// typed text, so no reload is needed.
													if (statusCode.equals("0")) {
														pw.dismiss();
														FriendComment fc = new FriendComment();
														fc.setUserRealName(user.getUserRealName());
														fc.setUserName(user.getUserName());
														fc.setComment(et.getText().toString());
														// The server returns the new comment's id in
														// "result"; the comment's delete action later sends
														// this id.
														fc.setId(obj.getString("result"));

														// The comment is appended to the WorkScene itself,
														// and the redraw renders it in the reply area.
														info.getComments().add(fc);
														notifyDataSetChanged();
													} else if (statusCode.equals("4")) {
														WinToast.toast(mContext,R.string.create_group_text9);
													}else if(statusCode.equals("500")){
														WinToast.toast(mContext, R.string.system_error);
													} else if (statusCode.equals("3")) {
														WinToast.toast(mContext, R.string.token_error);
													} 
												} catch (JSONException e) {
													WinToast.toast(mContext, e.getMessage());
													e.printStackTrace();
												}finally{
													isDoHttp = false;
												}
											}
										});
									}
								}else{
									WinToast.toast(mContext, "输入不能为空");
								}
							}
						}
					});
					// The background drawable is set together with outside-touchable and
					// focusable, so a tap outside closes the popup and the EditText can take
					// keyboard input.
					pw.setBackgroundDrawable(new BitmapDrawable());
					pw.setOutsideTouchable(true);
					pw.setFocusable(true);
					// 软键盘弹出来顶起界面
					pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					// Resize mode with an always-visible keyboard pushes the popup up above the
					// soft keyboard.
					pw.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		
		// Empty like names hide the like bar and show the unselected icon.
		if(TextUtils.isEmpty(info.getZanUserNames())){
			viewholder.content_thumb_up.setVisibility(View.GONE);
			viewholder.thumb_up_btn.setImageResource(R.drawable.thumb_up_btn_normal);
		}else{
			viewholder.content_thumb_up.setVisibility(View.VISIBLE);
			// The icon shows selected only when the viewer's exact name is in the comma list.
			if(hasZanUser(info.getZanUserNames(), user.getUserName())){
				viewholder.thumb_up_btn.setImageResource(R.drawable.thumb_up_btn_selected);
			}else{
				viewholder.thumb_up_btn.setImageResource(R.drawable.thumb_up_btn_normal);
			}
			// Real names are shown as given, in link colour, followed by fixed text in black.
			String msg = "<font color='#5B6E97'>"+info.getZanUserRealNames()+"</><font color='#000000'>觉得很赞</>";
			viewholder.thumb_up_tv.setText(Html.fromHtml(msg));
		}
		
		viewholder.thumb_up_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type "1" asks the server to add a like and "2" to remove it. The choice follows
				// whether the viewer is already in the list at click time.
				String type = "1";
				if(hasZanUser(info.getZanUserNames(), user.getUserName())){
					type = "2";
				}
				
				if(!isDoHttp){
					if (RegulatoryContext.getInstance() != null) {
						isDoHttp = true;
						RegulatoryContext
						.getInstance()
						.getRegulatoryApi()
						.zanWorkScene(user.getToken(), String.valueOf(info.getId()), type, new RequestCallBack<Object>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								WinToast.toast(mContext, arg0.getMessage());
								isDoHttp = false;
							}

							@Override
							public void onSuccess(ResponseInfo<Object> arg0) {
								try {
									JSONObject obj = new JSONObject(arg0.result.toString());
									String statusCode = obj.getString("statusCode");
									// On success the local like lists are changed to mirror the
									// server, so the row can redraw without reloading.
									if (statusCode.equals("0")) {
										// Membership is checked again here; the two name lists are
										// treated as parallel, comma-separated and in the same
										// order.
										if(hasZanUser(info.getZanUserNames(), user.getUserName())){
											// Four cases for removal: the viewer is the only
											// liker, the first, the last, or somewhere in the
											// middle.
											if(info.getZanUserNames().equals(user.getUserName())){
												info.setZanUserNames("");
												info.setZanUserRealNames("");
											}else if(info.getZanUserNames().startsWith(user.getUserName()+",")){
												// Leading case: names "me,x" lose "me" plus one
												// comma, so substring(3) gives "x". The real-name
												// list is cut by the length of the viewer's real
												// name.
												info.setZanUserNames(info.getZanUserNames().substring(user.getUserName().length()+1));
												info.setZanUserRealNames(info.getZanUserRealNames().substring(user.getUserRealName().length()+1));
											}else if(info.getZanUserNames().endsWith(","+user.getUserName())){
												// Trailing case: the viewer's name and the comma
												// before it are cut from the end of both lists.
												info.setZanUserNames(info.getZanUserNames().substring(0,(info.getZanUserNames().length()-user.getUserName().length()-1)));
												info.setZanUserRealNames(info.getZanUserRealNames().substring(0,(info.getZanUserRealNames().length()-user.getUserRealName().length()-1)));
											}else{
												// Middle case: both lists are rebuilt, skipping
												// every position whose user name matches, so
												// "a,me,b" becomes "a,b". The real name at the same
												// index is skipped with it.
												String[] userNames = info.getZanUserNames().split(",");
												String[] userRealNames = info.getZanUserRealNames().split(",");
												StringBuilder sb1 = new StringBuilder();
												StringBuilder sb2 = new StringBuilder();
												for (int i = 0; i < userNames.length; i++) {
													if(!userNames[i].equals(user.getUserName())){
														if(sb1.toString().equals("")){
															sb1.append(userNames[i]);
														}else{
															sb1.append(",").append(userNames[i]);
														}
														if(sb2.toString().equals("")){
															sb2.append(userRealNames[i]);
														}else{
															sb2.append(",").append(userRealNames[i]);
														}
													}
												}
												info.setZanUserNames(sb1.toString());
												info.setZanUserRealNames(sb2.toString());
											}
										}else{
											// A new like is put at the front of both lists, or
											// becomes the whole list when it was empty.
											if(info.getZanUserNames()!=null && !TextUtils.isEmpty(info.getZanUserNames())){
												info.setZanUserNames(user.getUserName()+","+info.getZanUserNames());
												info.setZanUserRealNames(user.getUserRealName()+","+info.getZanUserRealNames());
											}else{
												info.setZanUserNames(user.getUserName());
												info.setZanUserRealNames(user.getUserRealName());
											}
											
										}
										
										// Redraws with the changed lists; other status codes only
										// show their message and leave the lists as they were.
										notifyDataSetChanged();
									} else if (statusCode.equals("1")) {
										WinToast.toast(mContext, R.string.activity_friend_circle_1);
									} else if (statusCode.equals("2")) {
										WinToast.toast(mContext, R.string.activity_friend_circle_2);
									} else if (statusCode.equals("3")) {
										WinToast.toast(mContext, R.string.activity_friend_circle_3);
									} else if (statusCode.equals("4")) {
										WinToast.toast(mContext, R.string.parameter_error);
									} else if (statusCode.equals("5")) {
										WinToast.toast(mContext,R.string.token_error);
									} else if (statusCode.equals("500")) {
										WinToast.toast(mContext, R.string.system_error);
									}
								} catch (JSONException e) {
									WinToast.toast(mContext, e.getMessage());
									e.printStackTrace();
								}finally {
									isDoHttp = false;
								}
								
							}
						});
					}
				}
				
				
				
			}
		});
		
		// The reply area is rebuilt from scratch on each bind, one TextView per comment.
		if(info.getComments()!=null && info.getComments().size()>0){
			viewholder.content_reply_layout.removeAllViews();
			viewholder.content_reply_layout.setVisibility(View.VISIBLE);
			for (int i = 0; i < info.getComments().size(); i++) {
				final int index = i;
				final FriendComment fc = info.getComments().get(i);
				TextView tv = new TextView(mContext);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				String text = "<font color='#5B6E97'>"+fc.getUserRealName()+"</>:<font color='#000000'>"+fc.getComment()+"</>";
				tv.setText(Html.fromHtml(text));
				// Only the viewer's own comments get a delete action.
				if(user.getUserName().equals(fc.getUserName())){
					// The comment's index at bind time is stored in the tag and later used to
					// remove it from the list once the server confirms.
					tv.setTag(index);
					tv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(!isDoHttp){
								final int index = (Integer) v.getTag();
								// The delete request runs from the negative-slot button; the
								// positive-slot button only closes the dialog.
								new AlertDialog.Builder(mContext).setTitle("删除")
								.setNegativeButton("确定",
										new android.content.DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// The busy flag was checked when the row was
												// clicked, not when the dialog button is pressed.
												// The request itself sends the comment's server id.
												if (RegulatoryContext.getInstance() != null) {
													isDoHttp = true;
													RegulatoryContext
													.getInstance()
													.getRegulatoryApi()
													.deleteWorkSceneComment(user.getToken(), String
															.valueOf(fc.getId()), new RequestCallBack<Object>() {

														@Override
														public void onSuccess(
																ResponseInfo<Object> arg0) {
															try {
																JSONObject obj = new JSONObject(arg0.result.toString());
																String statusCode = obj.getString("statusCode");
																// Status "0" removes the comment at the tagged index
																// from the WorkScene and redraws; "500" shows a
																// system error.
																if (statusCode.equals("0")) {
																	//删除成功
																	info.getComments().remove(index);
																	notifyDataSetChanged();
																} else if (statusCode.equals("500")) {
																	WinToast.toast(mContext,
																			R.string.system_error);
																}
															} catch (JSONException e) {
																WinToast.toast(mContext, e.getMessage());
																e.printStackTrace();
															}finally {
																isDoHttp = false;
															}
															
														}

														@Override
														public void onFailure(
																HttpException arg0,
																String arg1) {
															WinToast.toast(mContext, arg0.getMessage());
															isDoHttp = false;
														}
													});
											}

											}
										})
								.setPositiveButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												dialog.dismiss();
											}
										}).show();
							}
						}
					});
				}
				viewholder.content_reply_layout.addView(tv);
			}
			
		}else{
			// With no comments, the reply area is hidden and cleared so a recycled row shows no
			// old replies.
			viewholder.content_reply_layout.setVisibility(View.GONE);
			viewholder.content_reply_layout.removeAllViews();
		}
		
		return convertView;
	}
	
	/**
	 * Wrapping both sides in commas makes only whole names match: ",a,bob," contains ",bob," but
	 * not ",bo,".
	 */
	private boolean hasZanUser(String names, String userName) {
		return names != null && (","+names+",").contains(","+userName+",");
	}
	
	/**
	 * 字节数组转换为16进制表示的字符串
	 * 
	 * @param src
	 *            字节数组
	 * @return String 16进制表示的字符串
	 */
	private String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < src.length; i++) {
			// Masking with 0xFF turns a signed byte into 0–255, so -1 becomes 255 and prints as
			// "ff" rather than a negative number.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Values below 16 give one hex digit and get a leading zero, so 10 becomes "0a" and
			// each byte always takes two characters.
			if (hv.length() == 1) {
				stringBuilder.append('0');
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Cache of one row's child views, stored as the row's tag and filled once when the row is
	 * inflated.
	 */
	public static class ViewHolder {
		TextView day;
		TextView month_year;
		TextView compName;
		TextView address;
		TextView content;
		LinearLayout pic_image;
		LinearLayout content_reply_layout;
		TextView delete;
		ImageView comment_btn;
		Button help_btn;
		Button score_detail;
		RelativeLayout content_thumb_up;
		TextView thumb_up_tv;
		ImageView thumb_up_btn;
	}
}
