/*
 * Shows one course's details and can open a lesson of it. The start overloads pack a course id, an
 * optional lesson id and a play-count flag into the intent, and onCreate reads them back. onCreate
 * requests the course detail with the user's token, parses it into item and passes its course URL
 * to the embedded CourseDetailFragment. If a lesson id was given and the detail says the user
 * studies the course, getChapter fetches that lesson and parseData either starts video in the
 * fragment or sends a logged-out user to login. Landscape orientation hides the status bar and
 * sends back presses to the fragment.
 */
package com.tornevel.ticket.service.course.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.fragment.CourseDetailFragment;
import com.tornevel.ticket.service.course.model.Chapter;
import com.tornevel.ticket.service.course.model.CourseDetail;
import com.tornevel.ticket.service.course.view.LessonsView;
import com.tornevel.ticket.thirdparty.baidu.video.BDMediaController;
import com.tornevel.ticket.user.activity.TornevelLoginActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 课程详细信息
 */
public class TornevelCourseDetailActivity extends TornevelBaseActivity implements BDMediaController.Controller {
    /**
     * Set only when initCourseDetailFragment finds the fragment in the layout and null until then,
     * so hideAndShowView and onBackPressed check it before use.
     */
    private CourseDetailFragment fragment;
    private String courseId = "";
    private String lessonId = ""; //课时Id,用于视频播放
    private boolean addSearchCount = false; //是否加点播次数
    private static final String EXTRA_COURSE_ID = "extra_course_id";
    private static final String EXTRA_LESSON_ID = "extra_lesson_id";
    private static final String EXTRA_ADD_SEARCH_COUNT = "extra_addSearchCount";
    private LinearLayout content;
    /**
     * Empty string when no user is logged in; both the detail and chapter requests send it as is.
     */
    String token;

    /**
     * Opens a course with no lesson to play; the play-count flag falls back to false in onCreate.
     */
    public static void start(Context context, String courseId) {
        Intent intent = new Intent();
        intent.setClass(context, TornevelCourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        context.startActivity(intent);
    }

    /**
     * Like the course-only start, but also passes whether the detail request should add to the
     * course's play count.
     */
    public static void start(Context context, String courseId, boolean addSearchCount) {
        Intent intent = new Intent();
        intent.setClass(context, TornevelCourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_ADD_SEARCH_COUNT, addSearchCount);
        context.startActivity(intent);
    }

    /**
     * Asks for this lesson to be loaded once the course detail arrives; it is fetched only if the
     * detail reports the user is studying the course.
     */
    public static void start(Context context, String courseId, String lessonId) {
        Intent intent = new Intent();
        intent.setClass(context, TornevelCourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_LESSON_ID, lessonId);
        context.startActivity(intent);
    }

    /**
     * Parsed course detail; null until the detail request succeeds. parseData reads its id when
     * starting video.
     */
    private CourseDetail item;

    public CourseDetail getItem() {
        return item;
    }

    public void setItem(CourseDetail item) {
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        // Clears the static LessonsView.currentChapter before this course loads, so a value set by
        // an earlier screen is not seen here.
        LessonsView.currentChapter = null;

        content = (LinearLayout) findViewById(R.id.content);
        //得到传递过来的课程Id、课时Id
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        // Null when started through an overload without a lesson id; onSuccess treats null and
        // empty alike through TextUtils.isEmpty.
        lessonId = getIntent().getStringExtra(EXTRA_LESSON_ID);
        // False unless the flag overload of start set it; passed straight to the detail request.
        addSearchCount = getIntent().getBooleanExtra(EXTRA_ADD_SEARCH_COUNT, false);
        token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();

        //请求课程详细信息
        LoadingDialog.showProgressDialog(this);
        // Every failure path in this callback (null result, non-zero status, unparsable JSON, null
        // parse, request error) ends by closing the screen, because nothing can be shown without
        // the detail.
        HttpManager.ServiceHttp().postCourseDetail(token, courseId, addSearchCount, new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result != null) {
                    try {
                        // A status of "0" means success; any other status shows the server's
                        // errorMsg instead.
                        if (result.getString("status").equals("0")) {
                            Gson gson = new Gson();
                            item = gson.fromJson(result.getString("result"), CourseDetail.class);
                            if (item != null) {
                                //初始化详情
                                initCourseDetailFragment(item.getCourseUrl());

                                if (!TextUtils.isEmpty(lessonId)) {
                                    // An isStudy value of 1 allows the chapter request; any other
                                    // value only shows a toast and leaves the course detail on
                                    // screen.
                                    if (item.getIsStudy() == 1) {
                                        //请求章节信息
                                        getChapter();
                                    } else {
                                        WinToast.toast(TornevelCourseDetailActivity.this, "您还没有学习该课程");
                                    }
                                }
                            } else {
                                WinToast.toast(TornevelCourseDetailActivity.this, R.string.system_reponse_data_error);
                                finish();
                            }
                        } else {
                            WinToast.toast(TornevelCourseDetailActivity.this, result.getString("errorMsg"));
                            finish();
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelCourseDetailActivity.this, R.string.system_reponse_data_error);
                        finish();
                    }
                } else {
                    WinToast.toast(TornevelCourseDetailActivity.this, R.string.system_reponse_null);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                finish();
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
     * Unlike the detail request, a failure here only shows a toast and keeps the screen open. It
     * is called only after item has been parsed, which parseData depends on.
     */
    private void getChapter() {
        LoadingDialog.showProgressDialog(this);
        HttpManager.ServiceHttp().postChapterInfo(token, lessonId, new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {
                LoadingDialog.dismissProgressDialog();
                if (result != null) {
                    try {
                        if (result.getString("status").equals("0")) {
                            Gson gson = new Gson();
                            Chapter chapter = gson.fromJson(result.getString("result"), Chapter.class);
                            if (chapter != null) {
                                // The parsed id is replaced with the requested lessonId, and the
                                // do flag is set, before the chapter is handed on.
                                chapter.setDo(true);
                                chapter.setId(lessonId);
                                parseData(chapter);
                            } else {
                                WinToast.toast(TornevelCourseDetailActivity.this, R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(TornevelCourseDetailActivity.this, result.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(TornevelCourseDetailActivity.this, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(TornevelCourseDetailActivity.this, R.string.system_reponse_null);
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
     * Course type "1" starts video and type "2" only checks login; any other type does nothing.
     */
    private void parseData(Chapter chapter) {
        if ("1".equals(chapter.getCourseType())) { //视频
            if (!TextUtils.isEmpty(chapter.getPlayUrl())) {
                //视频播放,百度的
                int time = chapter.getPlaybackProgress();
                long vedioLength = chapter.getVedioLength();
                // A saved position at or past the video's end restarts from 0. For example, time
                // 120 with length 100 gives 0, while time 30 with length 100 resumes at 30.
                int playProgress = time >= vedioLength ? 0 : time;
                // item is non-null here because getChapter only runs after the detail was parsed.
                fragment.initVideo(chapter.getPlayUrl(), item.getId(), playProgress);
            } else {
                WinToast.toast(this, "点播地址为空");
            }
        } else if ("2".equals(chapter.getCourseType())){
            //判断是否登录，未登录则跳转登录页
            if (!checkIsLogin()) {
                TornevelLoginActivity.start(this);
            }
        }

    }

    /**
     * When the fragment is not yet found, retries itself every 50 ms through the inherited handler
     * until findFragmentById returns it.
     */
    private void initCourseDetailFragment(final String url) {
        fragment = (CourseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.course_detail_fragment);
        if (fragment != null) {
            fragment.initDeaultImage(url);
        } else {
            // 片段尚未就绪时稍后重试
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initCourseDetailFragment(url);
                }
            }, 50);
        }
    }

    /**
     * Callback from the video controller; it is forwarded to the fragment only once the fragment
     * exists.
     */
    @Override
    public void hideAndShowView() {
        if (fragment != null) {
            fragment.hideAndShowView();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back goes to the fragment's hideAndShowView instead of leaving the screen;
        // in portrait the normal back handling runs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fragment != null) {
                fragment.hideAndShowView();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 判断当前是否横屏
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            //隐藏状态栏
            content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            //显示状态栏
            content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static view reference held by LessonsView when this screen is destroyed.
        LessonsView.currentLessonsView = null;
    }
}
