/*
 * Shows a paged list of courses that the user can filter by category, discount type and sort
 * order, fetching each page from the server and appending it to the list adapter. Filter taps, the
 * category popup, the search screen's result and pull-to-refresh all lead to onRefresh, which
 * resets paging and calls RefreshDataInBackProcess. That method posts the current filters with
 * pageNo and pageSize, parses the reply into the shared data buffer and hands it to refreshUI.
 * refreshUI appends the page to the adapter, decides whether the load-more footer stays, and
 * switches between the list and the empty layout. isLoadData and requestSeq together keep one
 * request active and drop replies made stale by a refresh.
 */
package com.tornevel.ticket.service.course.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.fragment.IFFragment;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.XListView;
import com.tornevel.ticket.service.course.activity.TornevelCourseDetailActivity;
import com.tornevel.ticket.service.course.activity.TornevelSearchCourseActivity;
import com.tornevel.ticket.service.course.adapter.CourseListAdapter;
import com.tornevel.ticket.service.course.model.Cate;
import com.tornevel.ticket.service.course.model.Course;
import com.tornevel.ticket.service.course.view.CourseChooseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 课程主页
 */

public class CourseFragment extends IFFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener, PopupWindowRefreshUI {
    /**
     * Root inflated view, kept so the category popup can be anchored to its top_layout child.
     */
    View mainView;
    private TextView course_type, discount_type_one, discount_type_two, discount_type_three, order_one, order_two, order_three;
    private ImageView course_choose_icon, clear_icon, search;
    private XListView listview;
    private LinearLayout default_layout, delete_layout, title_layout;
    private CourseListAdapter adapter;
    private SimpleDateFormat sDateFormat;
    private String time;
    /**
     * Set while a course request is in flight and cleared by refreshUI; onRefresh also clears it
     * so a fresh request can start before the old one answers.
     */
    private boolean isLoadData = false;
    /**
     * Advanced by onRefresh so a response to an earlier request is discarded.
     */
    private int requestSeq = 0;
    /**
     * Next page number to request; it starts at 1, is reset by onRefresh and is advanced only
     * after a reply whose pageData parsed as an array.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server and also the threshold refreshUI uses: a page of exactly 20
     * items keeps load-more enabled.
     */
    private static final int pageSize = 20;
    /**
     * Category supplied through setCate before the view is created; initData applies it instead of
     * doing a plain first load.
     */
    private Cate cate;
    private CourseChooseView courseChooseView;
    private String courseType = "";//课程类别
    /**
     * Empty means no discount filter; discount_type_two sets "2" and discount_type_three sets "1".
     */
    private String discountType = "";//优惠类型
    /**
     * Sent as-is with every request; nothing in this class changes it from empty.
     */
    private String isOver = "";
    /**
     * Sort key: "1", "2" or "3" for the order_one, order_two and order_three buttons; "1" is the
     * default that refreshViewUI restores.
     */
    private String order = "1";

    /**
     * Holds only the page from the latest request: it is cleared before each request, filled in
     * onSuccess and then appended to the adapter, whose list holds every page shown.
     */
    ArrayList<Course> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_course, container, false);
        // init must run first because initData wires listeners onto the views it looks up.
        init(mainView);
        initData();
        return mainView;
    }

    private void init(View mainView) {
        // Popup for choosing a category, given this fragment as its PopupWindowRefreshUI callback.
        courseChooseView = new CourseChooseView(getActivity(), this);
        default_layout = (LinearLayout) mainView.findViewById(R.id.default_layout);
        search = (ImageView) mainView.findViewById(R.id.search);
        discount_type_one = (TextView) mainView.findViewById(R.id.discount_type_one);
        discount_type_two = (TextView) mainView.findViewById(R.id.discount_type_two);
        discount_type_three = (TextView) mainView.findViewById(R.id.discount_type_three);
        order_one = (TextView) mainView.findViewById(R.id.order_one);
        order_two = (TextView) mainView.findViewById(R.id.order_two);
        order_three = (TextView) mainView.findViewById(R.id.order_three);
        delete_layout = (LinearLayout) mainView.findViewById(R.id.delete_layout);
        course_type = (TextView) mainView.findViewById(R.id.course_type);
        clear_icon = (ImageView) mainView.findViewById(R.id.clear_icon);
        title_layout = (LinearLayout) mainView.findViewById(R.id.title_layout);
        course_choose_icon = (ImageView) mainView.findViewById(R.id.course_choose_icon);
        listview = (XListView) mainView.findViewById(R.id.course_list);
    }

    private void initData() {
        // The first refresh time shown is the moment the view was set up; onLoad replaces it
        // later.
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());
        // Reused when the view is recreated instead of being rebuilt.
        if (adapter == null) {
            adapter = new CourseListAdapter(getActivity());
        }
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setAdapter(adapter);
        // Load-more starts disabled; refreshUI adds the footer only after a full page arrives, and
        // onLoadMore acts only while the footer is present.
        listview.removeFooterView();
        listview.setOnItemClickListener(this);
        search.setOnClickListener(this);
        title_layout.setOnClickListener(this);
        clear_icon.setOnClickListener(this);
        discount_type_one.setOnClickListener(this);
        discount_type_two.setOnClickListener(this);
        discount_type_three.setOnClickListener(this);
        order_one.setOnClickListener(this);
        order_two.setOnClickListener(this);
        order_three.setOnClickListener(this);
        default_layout.setOnClickListener(this);
        // A category set via setCate goes through refreshViewUI, which itself calls onRefresh;
        // otherwise the first page is loaded directly.
        if (cate != null) {
            refreshViewUI(cate);
        } else {
            RefreshDataInBackProcess();
        }
    }

    /**
     * Must be called before onCreateView to take effect, since only initData reads this field.
     */
    public void setCate(Cate cate) {
        this.cate = cate;
    }

    private void RefreshDataInBackProcess() {
        // Requests are sent with an empty token when no user is signed in.
        String token = "";
        if (TornevelContext.getInstance().getCurrentUser() != null) {
            token = TornevelContext.getInstance().getCurrentUser().getToken();
        }
        // Only one request may run at a time; refreshUI clears this flag on success or error. A
        // load-more call made while a request is running is ignored; onRefresh starts a new
        // request and the earlier response is discarded.
        if (!isLoadData) {
            // Cleared here rather than in the callback so the buffer only ever holds the page
            // being requested.
            data.clear();
            isLoadData = true;
            // Captures the sequence number at send time; both callbacks compare it with requestSeq
            // and return early if onRefresh has run since. For example, a reply captured at 0 that
            // arrives after requestSeq became 1 is ignored and leaves isLoadData untouched.
            final int seq = requestSeq;
            HttpManager.ServiceHttp().postCourseList(token, courseType, discountType, isOver, order, String.valueOf(pageNo), String.valueOf(pageSize), new ResultCallback(getActivity()) {

                @Override
                public void onSuccess(JSONObject response) {
                    if (seq != requestSeq) {
                        return;
                    }
                    boolean flag = false;
                    try {
                        if (response == null) {
                            Toast.makeText(CourseFragment.this.getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        } else {
                            // Status "0" means success; any other status shows the server's
                            // errorMsg and leaves flag false so nothing is appended.
                            if (response.getString("status").equals("0")) {
                                String json = response.getString("pageData");
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonElement el = parser.parse(json);
                                // Only an array result counts as a loaded page; a pageData that is
                                // not an array leaves flag false and pageNo unchanged, so the same
                                // page is asked for next time.
                                if (el.isJsonArray()) {
                                    JsonArray ja = el.getAsJsonArray();
                                    for (JsonElement je : ja) {
                                        Course course = gson.fromJson(je, Course.class);
                                        data.add(course);
                                    }
                                    flag = true;
                                    pageNo++;
                                }
                            } else {
                                Toast.makeText(CourseFragment.this.getContext(), response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        flag = false;
                        e.printStackTrace();
                        Toast.makeText(CourseFragment.this.getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    } finally {
                        // refreshUI runs on every path, including a parse exception, so the
                        // refresh indicators stop and isLoadData is released.
                        refreshUI(flag);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The base handler runs before the stale check, so it runs even for replies
                    // that are then discarded.
                    super.onError(ex, isOnCallback);
                    if (seq != requestSeq) {
                        return;
                    }
                    // A failed request appends nothing but still stops the indicators and releases
                    // the load flag.
                    refreshUI(false);
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Called once per non-stale reply; flag says whether data holds a freshly parsed page.
     */
    private void refreshUI(boolean flag) {
        onLoad();
        if (flag) {
            // The footer is set from the page size: for example, 20 items adds the footer so
            // another page can be loaded, while 7 items removes it because that page is the last.
            if (data.size() < pageSize && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            } else if (data.size() == pageSize && listview.getFooterViewsCount() == 0) {
                listview.setFooterView();
            } else if (data.size() == 0 && listview.getFooterViewsCount() > 0) {
                listview.removeFooterView();
            }
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
        // Visibility is decided from the adapter's whole list, not this page, so an empty later
        // page still shows the earlier items.
        if (adapter.getList().size() > 0) {
            listview.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            default_layout.setVisibility(View.VISIBLE);
        }
        isLoadData = false;
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        // The label shows the time saved by the previous load, then time is set to now for the
        // next one, so each refresh displays when the one before it happened.
        listview.setRefreshTime(time);
        time = sDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        // Resets paging and clears the shown list before the new request so the new filters start
        // from page 1.
        pageNo = 1;
        if (listview.getFooterViewsCount() > 0) {
            listview.removeFooterView();
        }
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        // Bumping the sequence discards any reply still pending, and clearing isLoadData lets the
        // new request go out at once instead of being blocked by the pending one.
        requestSeq++;
        isLoadData = false;
        RefreshDataInBackProcess();
    }

    @Override
    public void onLoadMore() {
        // The footer is present only after a full page, so this serves as the has-more-pages
        // check.
        if (listview.getFooterViewsCount() > 0) {
            RefreshDataInBackProcess();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is one higher than the adapter index, so position 1 maps to the first course.
        Course course = adapter.getList().get(position - 1);
        // A course with an empty id cannot open its detail screen, so an error toast is shown
        // instead.
        if (!TextUtils.isEmpty(course.getCourseId())) {
            TornevelCourseDetailActivity.start(getActivity(), course.getCourseId());
        } else {
            Toast.makeText(getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each filter button refreshes only when its value actually changes; the selected button
        // gets text colour 5 and its two siblings colour 4.
        switch (view.getId()) {
            case R.id.clear_icon:
                // Clearing the category hides its label row, resets the popup and reloads with no
                // category filter.
                delete_layout.setVisibility(View.GONE);
                courseChooseView.clear();
                courseType = "";
                onRefresh();
                break;
            case R.id.search:
                Intent intent = new Intent(getActivity(), TornevelSearchCourseActivity.class);
                // Request code 111 is matched in onActivityResult to read back the chosen
                // category.
                startActivityForResult(intent, 111);
                break;
            case R.id.title_layout:
                courseChooseView.showPopupWindow(mainView.findViewById(R.id.top_layout));
                break;
            case R.id.discount_type_one:
                if (!TextUtils.isEmpty(discountType)) {
                    discountType = "";
                    discount_type_one.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    discount_type_two.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    discount_type_three.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    onRefresh();
                }
                break;
            case R.id.discount_type_two:
                if (!"2".equals(discountType)) {
                    discountType = "2";
                    discount_type_two.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    discount_type_one.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    discount_type_three.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    onRefresh();
                }
                break;
            case R.id.discount_type_three:
                if (!"1".equals(discountType)) {
                    discountType = "1";
                    discount_type_three.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    discount_type_two.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    discount_type_one.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    onRefresh();
                }
                break;
            case R.id.order_one:
                if (!"1".equals(order)) {
                    order = "1";
                    order_one.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    order_two.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    order_three.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    onRefresh();
                }
                break;
            case R.id.order_two:
                if (!"2".equals(order)) {
                    order = "2";
                    order_one.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    order_two.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    order_three.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    onRefresh();
                }
                break;
            case R.id.order_three:
                if (!"3".equals(order)) {
                    order = "3";
                    order_one.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    order_two.setTextColor(getResources().getColor(R.color.system_text_color_4));
                    order_three.setTextColor(getResources().getColor(R.color.system_text_color_5));
                    onRefresh();
                }
                break;
            case R.id.default_layout:
                // Tapping the empty-state layout retries the load.
                onRefresh();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // Here data is the result Intent, which shadows the course buffer field; the chosen
            // category arrives under the "cate_type" extra.
            Cate cate = (Cate) data.getSerializableExtra("cate_type");
            refreshViewUI(cate);
        }
    }

    @Override
    public void refreshViewUI(Object... params) {
        boolean flag = false;
        Cate cate = (Cate) params[0];
        if (cate != null) {
            delete_layout.setVisibility(View.VISIBLE);
            courseType = cate.getId();
            course_type.setText(cate.getCategoryName());
            onRefresh();
        } else {
            if (!TextUtils.isEmpty(courseType)) {
                // The category is cleared only while its label row is visible, matching the state
                // that clear_icon resets.
                if (delete_layout.getVisibility() == View.VISIBLE) {
                    delete_layout.setVisibility(View.GONE);
                    courseChooseView.clear();
                    courseType = "";
                    flag = true;
                }
            }
            if (!TextUtils.isEmpty(discountType)) {
                discountType = "";
                discount_type_one.setTextColor(getResources().getColor(R.color.system_text_color_5));
                discount_type_two.setTextColor(getResources().getColor(R.color.system_text_color_4));
                discount_type_three.setTextColor(getResources().getColor(R.color.system_text_color_4));
                flag = true;
            }
            if (!"1".equals(order)) {
                order = "1";
                order_one.setTextColor(getResources().getColor(R.color.system_text_color_5));
                order_two.setTextColor(getResources().getColor(R.color.system_text_color_4));
                order_three.setTextColor(getResources().getColor(R.color.system_text_color_4));
                flag = true;
            }
            if (flag) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing the popup here keeps it from outliving the fragment's view.
        courseChooseView.dismiss();
    }

    @Override
    public void onDismissView() {
        // The icon tracks the popup: shrink when it closes, unfold when it opens.
        course_choose_icon.setImageResource(R.mipmap.course_btn_shrink);
    }

    @Override
    public void onShowView() {
        course_choose_icon.setImageResource(R.mipmap.course_btn_unfold);
    }
}
