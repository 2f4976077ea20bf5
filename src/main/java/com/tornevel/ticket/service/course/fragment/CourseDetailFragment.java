/*
 * Drives a course detail screen: a 16:9 video area above a tabbed pager, with buttons to resume or
 * replay the last lesson, to comment, and to join the course. onActivityCreated looks up the
 * views. initDeaultImage must run after it, because it reads the course detail from the host
 * activity, builds the tabs and sets up the resume, replay and comment controls. initVideo later
 * creates the player or switches its source. Lesson selection is shared through static fields on
 * LessonsView and CourseDetailDirectoryFragment, which autoPlayChapter and the join-study reply
 * update once the server returns a chapter.
 */
package com.tornevel.ticket.service.course.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.viewpager.FadeInOutPageTransformer;
import com.tornevel.ticket.common.view.viewpager.PagerSlidingTabStrip;
import com.tornevel.ticket.common.view.viewpager.TabPagerAdapter;
import com.tornevel.ticket.service.course.activity.TornevelAddCourseOrderActivity;
import com.tornevel.ticket.service.course.activity.TornevelCourseDetailActivity;
import com.tornevel.ticket.service.course.factory.CourseDetailTabFactory;
import com.tornevel.ticket.service.course.model.Chapter;
import com.tornevel.ticket.service.course.model.CourseDetail;
import com.tornevel.ticket.service.course.view.LessonsView;
import com.tornevel.ticket.thirdparty.baidu.video.BDVideoView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CourseDetailFragment extends IFFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private String TAG = this.getClass().getSimpleName();

	private TornevelCourseDetailActivity activity;
	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager;
	private BDVideoView videoPlayer;
	private TextView videoInvalidStatusView;
	
	private FrameLayout videoLayout;
	private FrameLayout view_layout;
	private LinearLayout bottom_layout;
	private LinearLayout shou_chang_layout;
	private LinearLayout continue_play_layout;
	private LinearLayout replay_layout;
	private LinearLayout continue_play;
	private LinearLayout replay;
	private LinearLayout share;
	private ImageView shou_chang;
	private TextView continue_play_tips;
	private ImageView backgroundImage;
	private LinearLayout study_comment_layout;
	private TextView study_comment;
	private View line2;

	/**
	 * Last state passed to onPageScrollStateChanged; 0 is idle, and selectPage forwards a
	 * selection to the adapter only in that state.
	 */
	private int scrollState;
	private TabPagerAdapter adapter;

	/**
	 * Taken from the activity in initDeaultImage; initVideo, onClick and the network callbacks all
	 * read it, so they rely on that call having run first.
	 */
	private CourseDetail detail;
	private String url;
	
	private final int LIVE_PERMISSION_REQUEST_CODE = 100;
	
	/**
	 * Portrait height of the video frame: 9/16 of the display width, set in onActivityCreated and
	 * restored when hideAndShowView returns to portrait.
	 */
	private int viewHeight = 0;
	
	/**
	 * Toggles full screen based on the current orientation. From portrait it requests landscape,
	 * stretches the frame to fill its parent and hides the bottom bar; otherwise it requests
	 * portrait, restores viewHeight and shows the bar. The cast requires view_layout to sit inside
	 * a RelativeLayout.
	 */
	public void hideAndShowView(){
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams)view_layout.getLayoutParams();
			layoutP.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			view_layout.setLayoutParams(layoutP);
			bottom_layout.setVisibility(View.GONE);
		}else{
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams)view_layout.getLayoutParams();
			layoutP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutP.height = viewHeight;
			view_layout.setLayoutParams(layoutP);
			bottom_layout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Id of the lesson last passed to initVideo, empty until then; comments on courses whose type
	 * is not "1" target it, and the join-study reply keeps the comment bar hidden while it is
	 * empty.
	 */
	private String lesson_id = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_course_detail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Integer arithmetic truncates, e.g. a width of 1080 gives 1080*9/16 = 9720/16 = 607.
		viewHeight = ScreenUtil.getDisplayWidth()*9/16;
		activity = (TornevelCourseDetailActivity) getActivity();
		// Placeholder for both loading and failure, memory cache and fade-in; initDeaultImage uses
		// these options for the background picture.
		builder = new ImageOptions.Builder();
		builder.setFailureDrawableId(R.mipmap.default_course);
		builder.setLoadingDrawableId(R.mipmap.default_course);
		builder.setUseMemCache(true);
		builder.setFadeIn(true);
		// The frame gets its 16:9 height now, so the area keeps its size before any video is
		// loaded.
		view_layout = (FrameLayout) findView(R.id.view_layout);
		RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams)view_layout.getLayoutParams();
		layoutP.height = viewHeight;
		view_layout.setLayoutParams(layoutP);
		bottom_layout = (LinearLayout) findView(R.id.bottom_layout);
		shou_chang_layout = (LinearLayout) findView(R.id.shou_chang_layout);
		share = (LinearLayout) findView(R.id.share);
		shou_chang=(ImageView) findView(R.id.shou_chang);
		study_comment = (TextView) findView(R.id.study_comment);
		study_comment_layout = (LinearLayout) findView(R.id.study_comment_layout);
		line2=findView(R.id.line2);
		continue_play_layout=(LinearLayout)findView(R.id.continue_play_layout);
		replay=(LinearLayout)findView(R.id.replay);
		replay_layout=(LinearLayout)findView(R.id.replay_layout);
		continue_play_tips=(TextView)findView(R.id.continue_play_tips);
		continue_play=(LinearLayout)findView(R.id.continue_play);
		backgroundImage=(ImageView)findView(R.id.background_image);
		
		// Each of these listeners goes to this fragment's onClick, which switches on the view id.
		replay.setOnClickListener(this);
		continue_play.setOnClickListener(this);
		findView(R.id.back_arrow).setOnClickListener(this);
		shou_chang_layout.setOnClickListener(this);
		share.setOnClickListener(this);
		study_comment.setOnClickListener(this);

		// Only looked up here; they are wired to an adapter in initDeaultImage, once the course
		// detail is known.
		tabs = (PagerSlidingTabStrip) findView(R.id.chat_room_tabs);
		viewPager = (ViewPager) findView(R.id.course_detail_viewpager);
	}

	private ImageOptions.Builder builder;

	/**
	 * The key is turned into a URL by ImageUtils.getImageUrl for the background picture shown
	 * until initVideo replaces it with the player.
	 */
	public void initDeaultImage(String key){
		detail = activity.getItem();
		// Courses of type "1" get the adapter built with the extra true flag; every other type
		// uses the four-argument constructor.
		if("1".equals(detail.getCourseType())){
			adapter = new TabPagerAdapter(CourseDetailTabFactory.getInstance(), getFragmentManager(), getActivity(), viewPager, true);
		}else{
			adapter = new TabPagerAdapter(CourseDetailTabFactory.getInstance(), getFragmentManager(), getActivity(), viewPager);
		}
		// Keeping as many offscreen pages as the adapter caches stops the pager from destroying
		// those tab pages when the user swipes away.
		viewPager.setOffscreenPageLimit(adapter.getCacheCount());
		viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
		viewPager.setAdapter(adapter);
		// This fragment is the pager listener and passes each event on to both the tab strip and
		// the adapter.
		viewPager.setOnPageChangeListener(this);
		tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {

			@Override
			public int getTabLayoutResId(int position) {
				return R.layout.course_detail_tab_layout;
			}

			@Override
			public boolean screenAdaptation() {
				return true;
			}
		});
		tabs.setViewPager(viewPager);
		tabs.setOnTabClickListener(adapter);
		tabs.setOnTabDoubleTapListener(adapter);
		adapter.notifyDataSetChanged();
		// With a history entry, currentChapter is seeded from it, so the replay button can use its
		// first lesson id and the continue button its own id.
		if(detail.getLastHistory() != null){
			LessonsView.currentChapter = new Chapter();
			LessonsView.currentChapter.setId(detail.getLastHistory().getLessonId());
			LessonsView.currentChapter.setFirstLessonId(detail.getLastHistory().getFirstLessonId());
			LessonsView.currentChapter.setNextLessonId(detail.getLastHistory().getNextLessonId());
			LessonsView.currentChapter.setIsLastLesson(detail.getLastHistory().getIsLastLesson());
			
			// Replay is offered when isLastLesson is "0" and the last play count has reached the
			// video length, e.g. 600 of 600; otherwise the continue panel shows the lesson name.
			if("0".equals(detail.getLastHistory().getIsLastLesson()) && detail.getLastHistory().getLastPlayCount() >= detail.getLastHistory().getVedioLength()){
				replay_layout.setVisibility(View.VISIBLE);
			}else{
				continue_play_layout.setVisibility(View.VISIBLE);
				continue_play_tips.setText("上次学到: " + detail.getLastHistory().getLessonName());
			}
		}
		String userId = "";
		if(TornevelContext.getInstance().getCurrentUser() != null){
			userId = String.valueOf(TornevelContext.getInstance().getCurrentUser().getUserId());
		}
		// A teacher viewing their own course is marked as studying, so they get the comment state
		// without joining.
		if(userId.equals(detail.getTeacherId())){
			detail.setIsStudy(1);
		}
		
		// Studying users see the comment styling. The bar is shown at once only for type "1"
		// courses; for other types, initVideo reveals it once a lesson plays. Non-studying users
		// always see the bar with its layout label, which onClick treats as the join button.
		if(detail.getIsStudy() == 1){
			study_comment.setText("我要评论");
			study_comment.setTextColor(getResources().getColor(R.color.system_text_color_4));
			study_comment.setBackgroundColor(getResources().getColor(R.color.white));
			line2.setVisibility(View.VISIBLE);
			if("1".equals(detail.getCourseType())){
				study_comment_layout.setVisibility(View.VISIBLE);
			}
		}else{
			
			study_comment_layout.setVisibility(View.VISIBLE);
		}
		// isFav of 1 swaps the favourite icon.
		if (detail.getIsFav() == 1){
			shou_chang.setImageResource(R.mipmap.course_details_btn_nocollect);
		}
		// The pager does not report its first page by itself, so selection is triggered here.
		// Because scrollState is still 0, the adapter is told about item 0.
		onPageSelected(0);
		x.image().bind(backgroundImage, ImageUtils.getImageUrl(key), builder.build());
	}
	
	/**
	 * Also called from outside the fragment; getReplayView exposes the same overlay.
	 */
	public void showReplay(){
		replay_layout.setVisibility(View.VISIBLE);
	}
	
	public View getReplayView(){
		return replay_layout;
	}
	
	/**
	 * Both resume overlays are hidden first. The first call hides the background, looks up the
	 * status label and player, and initialises the player with the detail. Later calls only change
	 * the source. Callers pass the start point as the third argument: saved progress, or 0.
	 */
	public void initVideo(String url, String lesson_id, int vedioLength) {
		continue_play_layout.setVisibility(View.GONE);
		replay_layout.setVisibility(View.GONE);
		if (videoPlayer == null) {
			backgroundImage.setVisibility(View.GONE);
			this.url = url;
			videoInvalidStatusView = (TextView) findView(R.id.video_status);
			videoPlayer = (BDVideoView) findView(R.id.bd_videoPlayer);
			videoPlayer.setVisibility(View.VISIBLE);
			videoPlayer.initUI(this.detail, url, lesson_id, vedioLength);
		} else {
			videoPlayer.changeVideo(url, lesson_id, vedioLength);
		}
		this.lesson_id = lesson_id;
		// Covers courses that are not type "1", whose comment bar stays hidden until a lesson
		// plays; it is shown and restyled for studying users.
		if(detail.getIsStudy() == 1 && study_comment_layout.getVisibility() == View.GONE){
			study_comment_layout.setVisibility(View.VISIBLE);
			study_comment.setText("我要评论");
			study_comment.setTextColor(getResources().getColor(R.color.system_text_color_4));
			study_comment.setBackgroundColor(getResources().getColor(R.color.white));
			line2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs initVideo to have run, since the status label is only looked up there.
	 */
	public void onVideoStatusChanged(boolean validStatus) {
		videoInvalidStatusView.setVisibility(validStatus ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
		adapter.onPageScrolled(position);
	}

	@Override
	public void onPageSelected(int position) {

		tabs.onPageSelected(position);
		selectPage(position);

	}

	/**
	 * The position argument is ignored; the pager's current item is forwarded only when idle.
	 * Example: swiping from tab 0 to 1, onPageSelected(1) arrives while the state is 2 and is
	 * skipped. When the state returns to 0, onPageScrollStateChanged forwards item 1, so the
	 * adapter hears about the swipe once.
	 */
	private void selectPage(int position) {
		if (scrollState == 0) {
			adapter.onPageSelected(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		tabs.onPageScrollStateChanged(state);
		// The state is stored before selectPage so the idle check sees the new value.
		scrollState = state;
		selectPage(viewPager.getCurrentItem());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lifecycle calls reach the player only after initVideo has created it.
		if (videoPlayer != null) {
			videoPlayer.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (videoPlayer != null) {
			videoPlayer.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// The player is released before the fragment's own teardown.
		if(videoPlayer != null){
			videoPlayer.onDestroy();
		}
		super.onDestroy();
		
	}
	
	/**
	 * Fetches chapter details with the user's token (empty when logged out). Status "0" parses a
	 * Chapter, marks it done, forces its id to the requested one, moves the list highlight, stores
	 * it as currentChapter and, for type "1" with a play URL, starts the video. Status "300" opens
	 * the order screen after a login check; any other status shows errorMsg.
	 */
	public void autoPlayChapter(String chapterId){
		String token = "";
		if(TornevelContext.getInstance().getCurrentUser() != null){
			token = TornevelContext.getInstance().getCurrentUser().getToken();
		}
		HttpManager.ServiceHttp().postChapterInfo(token, chapterId, new ResultCallback(getActivity()) {
			
			@Override
			public void onSuccess(JSONObject result) {
				if(result != null){
					try {
						String status = result.getString("status");
						if(status.equals("0")){
							Gson gson = new Gson();
							// The parsed chapter goes into the shared item field, which the
							// join-study reply also writes.
							item = gson.fromJson(result.getString("result"), Chapter.class);
							if(item != null){
								item.setDo(true);
								item.setId(chapterId);
								// Scans the siblings of the highlighted LessonsView; the one whose
								// id matches becomes highlighted and current, and the previous one
								// is cleared.
								if(LessonsView.currentLessonsView != null){
									ViewGroup mainView = LessonsView.currentLessonsView.getParentLayout();
									int childCount = mainView.getChildCount();
									for (int i = 0; i < childCount; i++) {
										if (mainView.getChildAt(i) instanceof LessonsView) {
											LessonsView less = (LessonsView) mainView.getChildAt(i);
											if (less.getItem().getId().equals(chapterId)){
												LessonsView.currentLessonsView.refreshUIForClick(false);
												less.refreshUIForClick(true);
												LessonsView.currentLessonsView = less;
											}
										}
									}
								}
								LessonsView.currentChapter = item;
								if ("1".equals(item.getCourseType())) {
									if (!TextUtils.isEmpty(item.getPlayUrl())) {
										int vedioLength = 0;
										// Playback resumes at the saved progress unless it has
										// reached the video length, e.g. 300 of 600 resumes at
										// 300, while 600 of 600 starts at 0.
										if(item.getPlaybackProgress() >= item.getVedioLength()){
											vedioLength = 0;
										}else{
											vedioLength = item.getPlaybackProgress();
										}
										initVideo(item.getPlayUrl(),item.getId(),vedioLength);
									}else{
										Toast.makeText(activity, "点播地址为空", Toast.LENGTH_SHORT).show();
									}
								} else if ("2".equals(item.getCourseType())) {
								}
							}else{
								Toast.makeText(activity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
							}
						}else if(status.equals("300")){
							if(activity.checkIsLogin()){
								TornevelAddCourseOrderActivity.start(activity, detail);
							}
						}else{
							Toast.makeText(activity, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Toast.makeText(activity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			// In landscape the back arrow only leaves full screen; in portrait it closes the
			// activity.
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				hideAndShowView();
			}else{
				getActivity().finish();	
			}
			break;
		case R.id.replay:
			// Replay and continue both depend on currentChapter having been set, either from the
			// last history in initDeaultImage or by a previous load.
			autoPlayChapter(LessonsView.currentChapter.getFirstLessonId());
			break;
		case R.id.continue_play:
			autoPlayChapter(LessonsView.currentChapter.getId());
			break;
		case R.id.shou_chang_layout:
			if(activity.checkIsLogin()){
				detail.getIsFav();
			}
				
			break;
		case R.id.study_comment:
			// After a login check, a studying user gets a comment popup; anyone else sends a
			// join-study request.
			if(activity.checkIsLogin()){
				if(detail.getIsStudy() == 1){
					View view = LayoutInflater.from(activity).inflate(R.layout.item_add_comment, null);
					// Full width and 55dp high; kept in pw so the send callback can dismiss it.
					pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(55));
					final EditText et = (EditText)view.findViewById(R.id.et_msg);
					Button btn = (Button)view.findViewById(R.id.send_btn);
					btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Empty input only shows a toast, and nothing is sent.
							if(TextUtils.isEmpty(et.getText().toString())){
								Toast.makeText(activity, R.string.content_not_empty, Toast.LENGTH_SHORT).show();
								return;
							}
							InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

							String courseId = "";

							String isLesson = "";
							// Type "1" courses are commented on by course id with flag "5"; other
							// types by the current lesson_id with flag "0".
							if("1".equals(detail.getCourseType())){
								courseId = detail.getId();
								isLesson = "5";
							}else{
								courseId = lesson_id;
								isLesson = "0";
							}
							HttpManager.ServiceHttp().saveCommentRes(TornevelContext.getInstance().getCurrentUser().getToken(), 
									courseId, et.getText().toString(), "5", isLesson, new ResultCallback(getActivity()) {
								
								@Override
								public void onSuccess(JSONObject result) {
									if (result != null) {
										
										try {
											String status = result.getString("status");
											if (status.equals("0")) {
												pw.dismiss();
												// On success, the comments fragment is looked up by
												// its container id in the activity and refreshed if
												// it is present.
												CourseDetailCommentsFragment detailFrag = (CourseDetailCommentsFragment)CourseDetailFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.course_detail_comments_fragment);
												if(detailFrag != null){
													detailFrag.onRefresh();
												}
											} else {
												Toast.makeText(activity, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
											}
										} catch (Exception e) {
											Toast.makeText(activity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(activity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
									}
								}
								
								@Override
								public void onFinished() {
								}
								
								@Override
								public void onCancelled(Callback.CancelledException cex) {
								}
							});
						}
					});
					// Setting a background together with outside-touchable makes taps outside
					// dismiss the popup; focusable lets the EditText take the keyboard, which
					// stays visible and resizes the window.
					pw.setBackgroundDrawable(new BitmapDrawable());
					pw.setOutsideTouchable(true);
					pw.setFocusable(true);
					pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					// The share view only provides a window token; Gravity.BOTTOM places the popup
					// at the bottom of the screen.
					pw.showAtLocation(share, Gravity.BOTTOM, 0, 0);
					
				}else{
					//学习
					HttpManager.ServiceHttp().joinCourseStudy(TornevelContext.getInstance().getCurrentUser().getToken(), detail.getId(), new ResultCallback(getActivity()) {
						
						@Override
						public void onSuccess(JSONObject result) {
							if (result != null) {
								
								try {
									String status = result.getString("status");
									if (status.equals("0")) {
										// After a successful join, the user is marked as studying
										// and the button turns into the comment button. For
										// courses that are not type "1", the bar stays visible
										// only if a lesson is already playing.
										detail.setIsStudy(1);
										study_comment.setText("我要评论");
										study_comment.setTextColor(getResources().getColor(R.color.system_text_color_4));
										study_comment.setBackgroundColor(getResources().getColor(R.color.white));
										line2.setVisibility(View.VISIBLE);
										if ("1".equals(detail.getCourseType())) {
											study_comment_layout.setVisibility(View.VISIBLE);
										} else {
											if (!TextUtils.isEmpty(lesson_id)) {
												study_comment_layout.setVisibility(View.VISIBLE);
											} else {
												study_comment_layout.setVisibility(View.GONE);
											}
										}

										// A non-empty result carries a chapter to start, handled
										// as in autoPlayChapter. Here the list is scanned from
										// CourseDetailDirectoryFragment.mainView, and the chapter
										// keeps its own id.
										if (!TextUtils.isEmpty(result.getString("result"))){
											Gson gson = new Gson();
											item = gson.fromJson(result.getString("result"), Chapter.class);
											if (item != null) {
												item.setDo(true);
												if (CourseDetailDirectoryFragment.mainView != null) {
													ViewGroup mainView = CourseDetailDirectoryFragment.mainView;
													int childCount = mainView.getChildCount();
													for (int i = 0; i < childCount; i++) {
														if (mainView.getChildAt(i) instanceof LessonsView) {
															LessonsView less = (LessonsView) mainView.getChildAt(i);
															if (less.getItem().getId().equals(item.getId())){
																if(LessonsView.currentLessonsView != null){
																	LessonsView.currentLessonsView.refreshUIForClick(false);
																}
																less.refreshUIForClick(true);
																LessonsView.currentLessonsView = less;
															}
														}
													}
												}
												LessonsView.currentChapter = item;
												if ("1".equals(item.getCourseType())) {
													if (!TextUtils.isEmpty(item.getPlayUrl())) {
														int vedioLength = 0;
														// Same start rule as in autoPlayChapter: progress at
														// or past the video length restarts from 0.
														if(item.getPlaybackProgress() >= item.getVedioLength()){
															vedioLength = 0;
														}else{
															vedioLength = item.getPlaybackProgress();
														}
														initVideo(item.getPlayUrl(),item.getId(),vedioLength);
													}else{
														Toast.makeText(activity, "点播地址为空", Toast.LENGTH_SHORT).show();
													}
												} else if ("2".equals(item.getCourseType())) {
												}
											}else{
												Toast.makeText(activity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
											}
										}
									}else if(status.equals("300")){
										// Login was already checked before the join request, so
										// the order screen opens directly.
										TornevelAddCourseOrderActivity.start(CourseDetailFragment.this.getActivity(), detail);
									} else {
										Toast.makeText(activity, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									Toast.makeText(activity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(activity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
							}
						}
						
						@Override
						public void onFinished() {
						}
						
						@Override
						public void onCancelled(Callback.CancelledException cex) {
						}
					});
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Most recent comment popup; replaced each time the comment button is tapped.
	 */
	private PopupWindow pw = null;
	
	/**
	 * Last chapter parsed from a server reply, written by both the chapter fetch and the
	 * join-study callback.
	 */
	private Chapter item;
	


}
