/*
 * Course search screen. Each non-empty change of the search text sends a course search and fills
 * the list with the results, or with one placeholder row when none are found; clearing the text
 * hides the list and the delete button. On open it builds rows from search history stored in the
 * local database, each opening course detail, plus a row that clears all history. It also loads
 * hot categories from the server and lays them out three to a row. Tapping a hot category returns
 * it to the caller as the activity result and closes; cancel closes without a result.
 */
package com.tornevel.ticket.service.course.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.DBUtils;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.service.course.adapter.SearchCourseAdapter;
import com.tornevel.ticket.service.course.model.Cate;
import com.tornevel.ticket.service.course.model.Course;
import com.tornevel.ticket.service.course.model.SearchCourse;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 搜索课程页面
 */
public class TornevelSearchCourseActivity extends TornevelBaseActivity implements View.OnClickListener {
    /**
     * Intent key under which the chosen Cate is returned to the caller through setResult.
     */
    public final static String INTENT_EXTRA_CATE_TYPE = "cate_type";
    private ListView data_list;
    private EditText search_content;
    private ImageView delete_course;
    private TextView cancel;
    private SearchCourseAdapter adapter;
    private LinearLayout hot_layout;
    /**
     * Filled by the single hot-search request made in onCreate and laid out by pareData.
     */
    private ArrayList<Cate> cateList = new ArrayList<Cate>();
    /**
     * Reused buffer for search results. It is cleared and refilled for each accepted response,
     * then copied into the adapter through addList.
     */
    private ArrayList<SearchCourse> searchCourseList = new ArrayList<SearchCourse>();
    /**
     * Empty when no user is logged in; sent with both the search and the hot-search requests.
     */
    private String token = "";

    //历史搜索
    private ArrayList<Course> courseList;
    private LinearLayout history_layout;
    private TextView history_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);

        token = TornevelContext.getInstance().getCurrentUser() == null ? "" : TornevelContext.getInstance().getCurrentUser().getToken();

        data_list = (ListView) findViewById(R.id.data_list);
        search_content = (EditText) findViewById(R.id.search_content);
        delete_course = (ImageView) findViewById(R.id.delete_course);
        cancel = (TextView) findViewById(R.id.cancel);
        hot_layout = (LinearLayout) findViewById(R.id.hot_layout);

        // Header for the history rows; it is shown and hidden together with history_layout.
        history_search = (TextView) findViewById(R.id.history_search);
        history_layout = (LinearLayout) findViewById(R.id.history_layout);


        adapter = new SearchCourseAdapter(this);
        data_list.setAdapter(adapter);

        cancel.setOnClickListener(this);
        delete_course.setOnClickListener(this);

        //动态监听editText输入的变化
        search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty change, including each typed character, sends its own search
                // request.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (data_list.getVisibility() != View.VISIBLE) {
                        data_list.setVisibility(View.VISIBLE);
                    }
                    if (delete_course.getVisibility() != View.VISIBLE) {
                        delete_course.setVisibility(View.VISIBLE);
                    }
                    // The text is captured so the callback can tell whether it still matches the
                    // box.
                    final String query = s.toString();
                    HttpManager.ServiceHttp().courseSearch(token, query, new ResultCallback(TornevelSearchCourseActivity.this) {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // Drops replies for outdated queries. For example, the user types "ja"
                            // and then "jav"; if the reply for "ja" arrives while the box shows
                            // "jav", it is ignored, so a late reply cannot overwrite newer
                            // results.
                            if (!query.equals(search_content.getText().toString())) {
                                return;
                            }
                            try {
                                if (result != null) {
                                    if (result.getString("status").equals("0")) {
                                        String json = result.getString("result");
                                        Gson gson = new Gson();
                                        JsonParser parser = new JsonParser();//由json源字符串生成一个jsonElement对象
                                        JsonElement first = parser.parse(json);
                                        // Cleared only after the status check passes, so an error
                                        // response leaves the previous results in the adapter.
                                        searchCourseList.clear();
                                        if (first.isJsonArray()) {
                                            JsonArray array = first.getAsJsonArray();
                                            for (JsonElement arrayJson : array) {
                                                SearchCourse q = gson.fromJson(arrayJson, SearchCourse.class);
                                                searchCourseList.add(q);
                                            }
                                        }
                                        // An empty or non-array result becomes a single
                                        // placeholder entry whose name is the no-results message,
                                        // so the list is never blank while visible.
                                        if (searchCourseList.size() == 0) {
                                            SearchCourse c = new SearchCourse();
                                            c.setCourseName("暂无搜索结果");
                                            searchCourseList.add(c);
                                        }
                                        // The adapter's own list is emptied and refilled from
                                        // searchCourseList before the redraw, so old results do
                                        // not pile up.
                                        adapter.getList().clear();
                                        adapter.addList(searchCourseList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        WinToast.toast(TornevelSearchCourseActivity.this, result.getString("errorMsg"));
                                    }
                                } else {
                                    WinToast.toast(TornevelSearchCourseActivity.this, R.string.system_reponse_data_error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                WinToast.toast(TornevelSearchCourseActivity.this, R.string.system_reponse_data_error);
                            }
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    // Empty text hides the list and the delete button; no request is sent.
                    data_list.setVisibility(View.GONE);
                    delete_course.setVisibility(View.GONE);
                }
            }
        });

        //刷新最新的搜索历史
        refreshHistorySearchCourseUI();

        //获取热门搜索
        HttpManager.ServiceHttp().getHotSearch(token, new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    if (result != null) {
                        if (result.getString("status").equals("0")) {
                            String json = result.getString("result");
                            Gson gson = new Gson();
                            JsonParser parser = new JsonParser();//由json源字符串生成一个jsonElement对象
                            JsonElement first = parser.parse(json);
                            // pareData runs only when the result is a JSON array; otherwise no hot
                            // categories are added.
                            if (first.isJsonArray()) {
                                JsonArray array = first.getAsJsonArray();
                                for (JsonElement arrayJson : array) {
                                    Cate q = gson.fromJson(arrayJson, Cate.class);
                                    cateList.add(q);
                                }
                                pareData();
                            }
                        } else {
                            WinToast.toast(TornevelSearchCourseActivity.this, result.getString("errorMsg"));
                        }
                    } else {
                        WinToast.toast(TornevelSearchCourseActivity.this, R.string.system_reponse_data_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.toast(TornevelSearchCourseActivity.this, R.string.system_reponse_data_error);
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
     * 刷新历史搜索UI
     */
    public void refreshHistorySearchCourseUI() {
        //查询所有
        courseList = DBUtils.getCourseHistorySearch(null);
        //清空原来的页面
        history_layout.removeAllViews();

        // Each saved search becomes a white row tagged with its Course, and one centered
        // clear-history row is appended after them. With no history, both the header and the
        // layout are hidden.
        if (courseList.size() > 0) {
            history_search.setVisibility(View.VISIBLE);
            history_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < courseList.size(); i++) {
                TextView tv=new TextView(this);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setBackgroundColor(Color.WHITE);
                tv.setTextColor(getResources().getColor(R.color.system_text_color_4));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setText(courseList.get(i).getCourseName());
                // The Course is stored as the tag so the click listener can read back which entry
                // was tapped.
                tv.setTag(courseList.get(i));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Course course = (Course) v.getTag();
                        if (course != null) {
                            TornevelCourseDetailActivity.start(TornevelSearchCourseActivity.this, course.getCourseId());
                        }
                    }
                });
                // Each row is 50dp tall with a 1dp bottom margin, which leaves a thin gap between
                // rows.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50));
                llp.bottomMargin = ScreenUtil.dip2px(1);
                history_layout.addView(tv, llp);
            }
            TextView tv=new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(getResources().getColor(R.color.system_text_color_11));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setText("清空历史记录");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the rows and hides the section at once, then deletes the stored
                    // history; courseList is only reloaded on the next refresh.
                    history_layout.removeAllViews();
                    history_search.setVisibility(View.GONE);
                    history_layout.setVisibility(View.GONE);
                    DBUtils.clearCourseHistorySearch();
                }
            });
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50));
            llp.bottomMargin = ScreenUtil.dip2px(1);
            history_layout.addView(tv, llp);
        } else {
            history_search.setVisibility(View.GONE);
            history_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Lays cateList out three per inflated row. For example, 7 categories give ceil(7/3) = 3 rows:
     * indices 0–2, 3–5, and a last row holding only index 6.
     */
    private void pareData() {
        int size = cateList.size();
        if (size > 0) {
            hot_layout.setVisibility(View.VISIBLE);
        }
        // Dividing by 3f forces float division so ceil rounds up; a size of 0 gives 0 rows and the
        // layout stays untouched.
        int num = (int) Math.ceil(size / 3f);
        for (int i = 0; i < num; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_course_choose_view, null);

            //给布局设置监听，点击事件

            //第一个
            int one = i * 3;
            if (one < size) {
                Cate q = cateList.get(one);
                TextView name = (TextView) view.findViewById(R.id.one);
                name.setText(q.getCategoryName());
                name.setTag(q);
                name.setOnClickListener(this);
            }

            //第二个
            int two = i * 3 + 1;
            if (two < size) {
                Cate q = cateList.get(two);
                TextView name = (TextView) view.findViewById(R.id.two);
                // The second and third cells are made visible only when a category exists for
                // them.
                name.setVisibility(View.VISIBLE);
                name.setText(q.getCategoryName());
                name.setTag(q);
                name.setOnClickListener(this);
            }


            //第三个
            int there = i * 3 + 2;
            if (there < size) {
                Cate q = cateList.get(there);
                TextView name = (TextView) view.findViewById(R.id.three);
                name.setVisibility(View.VISIBLE);
                name.setText(q.getCategoryName());
                name.setTag(q);
                name.setOnClickListener(this);
            }

            // Rows are appended and the layout is never cleared, so this must run only once per
            // filled cateList.
            hot_layout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the delete button, the cancel button and every hot-category cell
        // built by pareData.
        switch (v.getId()) {
            case R.id.delete_course:
                // Setting empty text triggers afterTextChanged, which hides the result list and
                // this button.
                search_content.setText("");
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.one: //热门搜索第一个
            case R.id.two: //热门搜索第二个
            case R.id.three:  //热门搜索第三个
                // The tag was set to the Cate in pareData, so only filled cells carry a listener
                // that reaches this line.
                Cate cate = (Cate) v.getTag();

                Intent intent = new Intent();
                intent.putExtra(INTENT_EXTRA_CATE_TYPE, cate);
                // Returns the chosen category to the caller as RESULT_OK under
                // INTENT_EXTRA_CATE_TYPE.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


}
