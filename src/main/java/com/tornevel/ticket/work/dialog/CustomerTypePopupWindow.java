/*
 * Lets the user pick several tags of one type and writes the picks back into a TextView.
 * showPopupWindow records the anchor, the target TextView and the type, and takes the preselected
 * ids from that TextView's tag. It then fetches the tag list; the reply is parsed into list, and
 * refreshUI builds a grid of three tags per row and toggles the popup. Taps on grid cells add or
 * remove ids in current. The confirm button joins current's ids into the TextView's tag and the
 * tag names into its text. stallProducts holds the confirmed comma-separated ids that every
 * refreshUI reselects from, so it carries the selection from one showing to the next.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelCustomerTagsActivity;
import com.tornevel.ticket.work.bean.CustomerType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CustomerTypePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Cast from the Activity passed in, so callers must pass a TornevelBaseActivity or the
     * constructor throws ClassCastException.
     */
    private TornevelBaseActivity mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * Optional listener; every use is null-checked. It is told when the popup shows and when it is
     * dismissed.
     */
    private PopupWindowRefreshUI refresh;
    // 弹出框布局
    private LinearLayout conentView;
    private View parent;
    /**
     * Tags from the latest non-empty server reply, in reply order; grid cells follow this order.
     */
    private ArrayList<CustomerType> list = new ArrayList<>();
    private TextView showView;
    /**
     * Created on the first confirm and then reused, being emptied with setLength(0) before each
     * rebuild.
     */
    private StringBuilder keys;
    private StringBuilder values;
    /**
     * Maps selected tag ids to their tags. An id taken from stallProducts maps to null until
     * refreshUI finds a tag with that id in list; an id never found stays null but is still kept
     * as a key on confirm.
     */
    private HashMap<String, CustomerType> current;
    /**
     * Tag type sent to getTagList and passed to the tag-list screen by the edit button; stays 1
     * until showPopupWindow with a type sets it.
     */
    private int type = 1;
    /**
     * Comma-separated ids of the confirmed selection, e.g. "3,7". Seeded from the constructor or
     * the TextView's tag, overwritten on confirm and nulled by clear.
     */
    private String stallProducts;
    private TextView sure;
    private TextView cancle;
    private ImageView edit;
    // When true, refreshUI only rebuilds the tag views and does not toggle the popup.
    private boolean rebuildOnly = false;

    /**
     * Builds the views once through init; nothing is fetched until a showPopupWindow call.
     */
    public CustomerTypePopupWindow(Activity activity, String stallProducts, PopupWindowRefreshUI refresh) {
        mActivity = (TornevelBaseActivity) activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.refresh = refresh;
        this.stallProducts = stallProducts;
        this.current = new HashMap<>();
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        LinearLayout view = (LinearLayout) mLayoutInflater
                .inflate(R.layout.popupwindow_customer_type, null);
        conentView = (LinearLayout) view.findViewById(R.id.content_layout);
        sure = (TextView) view.findViewById(R.id.sure);
        cancle = (TextView) view.findViewById(R.id.cancle);
        edit = (ImageView) view.findViewById(R.id.edit);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        // 选择
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no target TextView, confirm only dismisses and leaves stallProducts
                // unchanged.
                if (showView != null) {
                    if (keys == null) {
                        keys = new StringBuilder();
                    }
                    if (values == null) {
                        values = new StringBuilder();
                    }
                    keys.setLength(0);
                    values.setLength(0);

                    // Keys follow HashMap iteration order, not grid order. Example: current {3:A,
                    // 7:null} gives keys "3,7" or "7,3" and values "A", because a null entry adds
                    // its id but no name; the length check keeps values from starting with a comma
                    // when the first id has no tag.
                    for (String id : current.keySet()) {
                        if (TextUtils.isEmpty(keys.toString())) {
                            keys.append(id);
                            if (current.get(id) != null) {
                                values.append(current.get(id).getTagName());
                            }
                        } else {
                            keys.append(",").append(id);
                            if (current.get(id) != null) {
                                values.append(values.length() > 0 ? "," : "").append(current.get(id).getTagName());
                            }
                        }
                    }
                    showView.setText(values.toString());
                    showView.setTag(keys.toString());
                    // Storing the joined ids makes the next refreshUI reselect exactly these tags.
                    stallProducts = keys.toString();
                }
                dismiss();
            }
        });

        // 取消
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles made since the last rebuild are not undone here, but the next refreshUI
                // rebuilds current from stallProducts, so they are dropped then.
                dismiss();
            }
        });

        // 编辑
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss runs first, so onDismissView fires before the tag-list screen opens; the
                // type extra tells that screen which tag type to show.
                dismiss();
                Intent intent = new Intent(mActivity,
                        TornevelCustomerTagsActivity.class);// 跳转到标签列表
                intent.putExtra("type", type);
                mActivity.startActivity(intent);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (refresh != null) {
                    refresh.onDismissView();
                }
            }
        });
    }

    /**
     * 从服务器获取标签列表
     */
    private void refreshData() {
        // Asynchronous: the popup appears only later, from parsingData through refreshUI, and only
        // on a successful reply. The token comes from the current user.
        HttpManager.WorkHttp().getTagList(TornevelContext.getInstance().getCurrentUser().getToken(), null, type,
                new ResultCallback(mActivity) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            try {
                                // Only status "0" counts as success, and the data string is passed
                                // on as raw JSON text. Any exception thrown while parsing it or
                                // building the grid lands in the catch and shows the data-error
                                // toast.
                                if (result.getString("status").equals("0")) {
                                    String type = result.getJSONObject("result").getString("data");
                                    parsingData(type);
                                } else {
                                    WinToast.toast(mActivity, result.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                                WinToast.toast(mActivity, R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(mActivity, R.string.system_reponse_null);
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
     * 解析数据
     */
    private void parsingData(final String data) {
        Gson gson = new Gson();
        JsonParser jp = new JsonParser();
        // JsonParser throws on malformed text, and that exception reaches the catch in
        // refreshData.
        JsonElement je = jp.parse(data);
        if (je.isJsonArray()) {
            JsonArray jsonArray = je.getAsJsonArray();
            // list is replaced only for a non-empty array. An empty array or non-array data
            // instead closes the popup and opens the tag-list screen, without the type extra that
            // the edit button sends.
            if (jsonArray.size() > 0) {
                list.clear();
                for (JsonElement jsonElement : jsonArray) {
                    CustomerType t = gson.fromJson(jsonElement,
                            CustomerType.class);
                    list.add(t);
                }
                refreshUI();
            } else {
                dismiss();
                Intent intent = new Intent(mActivity, TornevelCustomerTagsActivity.class);// 跳转到标签列表
                mActivity.startActivity(intent);
            }
        } else {
            dismiss();
            Intent intent = new Intent(mActivity, TornevelCustomerTagsActivity.class);// 跳转到标签列表
            mActivity.startActivity(intent);
        }

    }

    /**
     * 显示弹出框
     *
     * @param parent
     * @param type
     */
    public void showPopupWindow(View parent, TextView showView, int type) {
        // Entry point for a fresh showing. If the TextView's tag is set, it replaces stallProducts
        // so the grid preselects what that view last confirmed; list is emptied so that the reply
        // for this type fills it.
        this.type = type;
        this.showView = showView;
        this.parent = parent;
        if (showView.getTag() != null) {
            this.stallProducts = showView.getTag().toString();
        }
        list.clear();// 每次清空
        refreshData();
    }

    /**
     * 显示弹出框界面
     */
    private void showUI() {
        // Acts as a toggle: a call while the popup is already showing dismisses it instead.
        if (!isShowing()) {
            // 设置弹出窗体可获取焦点
            setFocusable(true);
            // Drops below parent with a 5 px vertical offset; focusable is set first so the popup
            // takes focus.
            showAsDropDown(parent, 0, 5);

            // 如果需要刷新界面，则刷新
            if (refresh != null) {
                refresh.onShowView();
            }
        } else {
            dismiss();
        }
    }

    /**
     * 显示弹出框
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Reuses a non-empty cached list without a fetch, keeping the type, target and
        // stallProducts from the previous call; an empty list triggers a fetch with the current
        // type.
        this.parent = parent;
        if (list.size() == 0) {
            refreshData();
        } else {
            refreshUI();
        }
    }


    /**
     * 刷新界面
     */
    private void refreshUI() {
        // current is rebuilt from stallProducts on every call, so it always starts from the last
        // confirmed ids. For example, "3,7" seeds keys 3 and 7 with null values.
        current.clear();
        if (!TextUtils.isEmpty(stallProducts)) {
            String[] ids = stallProducts.split(",");
            for (String id : ids) {
                current.put(id, null);
            }
        }
        conentView.removeAllViews();
        int size = list.size();
        // Rows of three. Size 7 gives maxRow 2 and rows starting at 0, 3 and 6, the last holding
        // one tag. Size 6 also gives maxRow 2, but position 6 fails the check below, so no empty
        // row is added.
        int maxRow = size / 3;
        View view;
        for (int i = 0; i <= maxRow; i++) {
            int position = i * 3;
            if (position < size) {
                view = LayoutInflater.from(mActivity)
                        .inflate(R.layout.item_choose_product_type,
                                conentView, false);
                TextView firstView = (TextView) view.findViewById(R.id.one);
                firstView.setVisibility(View.VISIBLE);
                CustomerType t1 = list.get(position);
                firstView.setText(t1.getTagName());
                firstView.setTag(t1);
                firstView.setOnClickListener(this);
                // 初始化是否选择
                if (current.containsKey(t1.getId())) {
                    current.put(t1.getId(), t1);
                    firstView.setTextColor(mActivity.getResources().getColor(
                            R.color.system_text_color));
                    firstView
                            .setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
                } else {
                    firstView.setTextColor(mActivity.getResources().getColor(
                            R.color.system_text_color_4));
                    firstView
                            .setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
                }

                // The second and third cells are filled and shown only when a tag exists for them;
                // otherwise they keep whatever visibility the row layout gives them.
                if (position + 1 < size) {
                    TextView secondView = (TextView) view.findViewById(R.id.two);
                    secondView.setVisibility(View.VISIBLE);
                    CustomerType t2 = list.get(position + 1);
                    secondView.setText(t2.getTagName());
                    secondView.setTag(t2);
                    secondView.setOnClickListener(this);
                    // 初始化是否选择
                    if (current.containsKey(t2.getId())) {
                        current.put(t2.getId(), t2);
                        secondView.setTextColor(mActivity.getResources().getColor(
                                R.color.system_text_color));
                        secondView
                                .setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
                    } else {
                        secondView.setTextColor(mActivity.getResources().getColor(
                                R.color.system_text_color_4));
                        secondView
                                .setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
                    }
                    if (position + 2 < size) {
                        TextView thirdView = (TextView) view.findViewById(R.id.three);
                        thirdView.setVisibility(View.VISIBLE);
                        CustomerType t3 = list.get(position + 2);
                        thirdView.setText(t3.getTagName());
                        thirdView.setTag(t3);
                        thirdView.setOnClickListener(this);
                        // 初始化是否选择
                        if (current.containsKey(t3.getId())) {
                            current.put(t3.getId(), t3);
                            thirdView.setTextColor(mActivity.getResources().getColor(
                                    R.color.system_text_color));
                            thirdView
                                    .setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
                        } else {
                            thirdView.setTextColor(mActivity.getResources()
                                    .getColor(R.color.system_text_color_4));
                            thirdView
                                    .setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
                        }
                    }
                }
                LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                conentView.addView(view, param);
            }
        }
        if (!rebuildOnly) {
            showUI();
        }
    }

    @Override
    public void onClick(View v) {
        // Only grid cells register this listener, so the cast and the CustomerType tag hold. A tap
        // changes only current and the cell's look; nothing reaches showView until confirm.
        TextView tv = (TextView) v;
        CustomerType tag = (CustomerType) tv.getTag();
        if (current.containsKey(tag.getId())) {
            current.remove(tag.getId());
            tv.setTextColor(mActivity.getResources().getColor(
                    R.color.system_text_color_4));
            tv.setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
        } else {
            current.put(tag.getId(), tag);
            tv.setTextColor(mActivity.getResources().getColor(
                    R.color.system_text_color));
            tv.setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Drops both the live and the confirmed selection, then rebuilds the grid with every cell
        // unselected. The finally block restores rebuildOnly even if the rebuild throws, so later
        // calls still toggle the popup.
        current.clear();
        stallProducts = null;
        rebuildOnly = true;
        try {
            refreshUI();
        } finally {
            rebuildOnly = false;
        }
    }

}
