/*
 * Single-choice popup over the same tag list: one tap picks a tag, closes the popup and reports
 * the pick to a target TextView and/or the PopupWindowRefreshUI listener. showPopupWindow fetches
 * the list on first use through refreshData and parsingData, or reuses the cached list. refreshUI
 * then lays out a grid of three per row with the current tag highlighted and calls showUI, which
 * toggles the popup. The show itself waits 200 ms so the soft keyboard can be hidden first.
 */
package com.tornevel.ticket.work.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.tornevel.ticket.work.bean.CustomerType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class CustomerTypePopupWindow2 extends PopupWindow implements View.OnClickListener {
    /**
     * Cast in the constructor, so the Activity passed must be a TornevelBaseActivity.
     */
    public TornevelBaseActivity mActivity;
    public PopupWindowRefreshUI refresh;
    /**
     * Cached between showings and filled only by a non-empty reply, so an empty reply leaves the
     * previous tags in place.
     */
    public List<CustomerType> list = new ArrayList<CustomerType>();
    public TextView showView;
    // 弹出框布局
    private LinearLayout conentView;
    private View parent;
    private LayoutInflater mLayoutInflater;
    /**
     * The selected tag, highlighted by id in refreshUI. It may start as null, is set by a tap, and
     * is nulled by both clear paths.
     */
    private CustomerType current;
    private int type = 1;
    /**
     * Decides whether a tap also calls refreshViewUI when a target TextView exists; with no target
     * the listener is called whenever it is set.
     */
    private boolean isCallBack = false;
    // When true, refreshUI only rebuilds the tag views and does not toggle the popup.
    private boolean rebuildOnly = false;

    /**
     * 构造方法
     */
    public CustomerTypePopupWindow2(Activity context, PopupWindowRefreshUI refresh, CustomerType current) {
        // Builds the views once and fetches nothing; the initial selection is taken as given.
        super(context);
        this.mActivity = (TornevelBaseActivity) context;
        this.current = current;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.refresh = refresh;

        // 装载对话框布局文件
        LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_customer_type2, null);
        conentView = (LinearLayout) view.findViewById(R.id.content_layout);

        // 删除按钮处理方式
        ImageView delete = (ImageView) view.findViewById(R.id.delete_btn);
        TextView clear = (TextView) view.findViewById(R.id.clear);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without changing current; the dismiss listener still sends onDismissView.
                dismiss();
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // current is cleared before dismiss, and onDismissView runs before refreshViewUI.
                // The clear is signalled by a CustomerType with id "tornevel" and its other fields
                // as the no-arg constructor leaves them, so receivers tell a clear from a pick by
                // that id.
                CustomerTypePopupWindow2.this.current = null;
                dismiss();
                if (CustomerTypePopupWindow2.this.refresh != null) {
                    CustomerType value = new CustomerType();
                    value.setId("tornevel");
                    CustomerTypePopupWindow2.this.refresh.refreshViewUI(value);
                }
            }
        });

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (CustomerTypePopupWindow2.this.refresh != null) {
                    CustomerTypePopupWindow2.this.refresh.onDismissView();
                }
            }
        });
    }

    /**
     * On status "0" this parses result.data. Any exception, including one from refreshUI, ends in
     * the data-error toast. parsingData empties list before it adds the new entries.
     */
    public void refreshData() {
        HttpManager.WorkHttp().getTagList(TornevelContext.getInstance().getCurrentUser().getToken(), null, type,
                new ResultCallback(mActivity) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            try {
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
        JsonElement je = jp.parse(data);
        if (je.isJsonArray()) {
            JsonArray jsonArray = je.getAsJsonArray();
            // An empty array or non-array data only shows a toast; list keeps its old contents and
            // the popup is not shown.
            if (jsonArray.size() > 0) {
                list.clear();
                for (JsonElement jsonElement : jsonArray) {
                    CustomerType t = gson.fromJson(jsonElement, CustomerType.class);
                    list.add(t);
                }
                refreshUI();
            } else {
                WinToast.toast(mActivity, "暂无可选类型");
            }
        } else {
            WinToast.toast(mActivity, "暂无可选类型");
        }
    }

    public void refreshUI() {
        conentView.removeAllViews();
        int size = list.size();
        // Same row arithmetic as the multi-select popup: size 4 gives maxRow 1 and rows at 0 and
        // 3, the second with one cell.
        int maxRow = size / 3;
        View view;
        for (int i = 0; i <= maxRow; i++) {
            int position = i * 3;
            //  三个一组
            if (position < size) {
                view = LayoutInflater.from(mActivity)
                        .inflate(R.layout.item_popupwindow_list,
                                conentView, false);
                TextView oneView = (TextView) view.findViewById(R.id.one);
                oneView.setVisibility(View.VISIBLE);
                CustomerType one = list.get(position);
                oneView.setText(one.getTagName());
                oneView.setTag(one);
                oneView.setOnClickListener(this);
                // Matching is by id, not by object, so a selection passed to the constructor
                // highlights the fetched tag with that id; when current is null nothing is
                // highlighted.
                if (current != null && current.getId().equals(one.getId())) {
                    oneView.setTextColor(mActivity.getResources().getColor(R.color.white));
                    oneView.setBackgroundResource(R.drawable.bg_item_popupwindow_choosed);
                } else {
                    oneView.setTextColor(mActivity.getResources().getColor(R.color.view_text_color_2));
                    oneView.setBackgroundResource(R.drawable.bg_item_popupwindow_unchoosed);
                }

                if (position + 1 < size) {
                    TextView twoView = (TextView) view.findViewById(R.id.two);
                    twoView.setVisibility(View.VISIBLE);
                    CustomerType two = list.get(position + 1);
                    twoView.setText(two.getTagName());
                    twoView.setTag(two);
                    twoView.setOnClickListener(this);
                    if (current != null && current.getId().equals(two.getId())) {
                        twoView.setTextColor(mActivity.getResources().getColor(R.color.white));
                        twoView.setBackgroundResource(R.drawable.bg_item_popupwindow_choosed);
                    } else {
                        twoView.setTextColor(mActivity.getResources().getColor(R.color.view_text_color_2));
                        twoView.setBackgroundResource(R.drawable.bg_item_popupwindow_unchoosed);
                    }

                    if (position + 2 < size) {
                        TextView threeView = (TextView) view.findViewById(R.id.three);
                        threeView.setVisibility(View.VISIBLE);
                        CustomerType three = list.get(position + 2);
                        threeView.setText(three.getTagName());
                        threeView.setTag(three);
                        threeView.setOnClickListener(this);
                        if (current != null && current.getId().equals(three.getId())) {
                            threeView.setTextColor(mActivity.getResources().getColor(R.color.white));
                            threeView.setBackgroundResource(R.drawable.bg_item_popupwindow_choosed);
                        } else {
                            threeView.setTextColor(mActivity.getResources().getColor(R.color.view_text_color_2));
                            threeView.setBackgroundResource(R.drawable.bg_item_popupwindow_unchoosed);
                        }
                    }
                }
                LayoutParams param =
                        new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                conentView.addView(view, param);
            }
        }
        if (!rebuildOnly) {
            showUI();
        }
    }

    /**
     * 显示弹出框
     */
    public void showPopupWindow(View parent, TextView showView, int type) {
        this.type = type;
        // Sets the target first so the tap handler writes into it, then shares the fetch-or-reuse
        // path.
        this.showView = showView;
        showPopupWindow(parent, type);
    }

    /**
     * 显示弹出框
     */
    public void showPopupWindow(View parent,
                                final int type) {
        this.type = type;
        this.parent = parent;
        // A non-empty list is reused whatever type is passed; only an empty list triggers a fetch
        // with the new type.
        if (list.size() == 0) {
            refreshData();
        } else {
            refreshUI();
        }

    }

    private void showUI() {
        // isShowing is read now, but the actual show happens 200 ms later in the posted task; a
        // call while the popup is showing dismisses it instead.
        if (!isShowing()) {
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run() {
                    // 设置弹出窗体可获取焦点
                    setFocusable(true);
                    // Drops below parent with a 5 px vertical offset.
                    showAsDropDown(parent, 0, 5);

                    // 如果需要刷新界面，则刷新
                    if (refresh != null) {
                        refresh.onShowView();
                    }
                }
            });

        } else {
            dismiss();
        }
    }

    public boolean isCallBack() {
        return isCallBack;
    }

    public void setCallBack(boolean callBack) {
        isCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so onDismissView is sent before current changes and before
        // refreshViewUI.
        dismiss();
        current = (CustomerType) v.getTag();
        if (showView != null) {
            showView.setText(current.getTagName());
            // The target's tag holds the picked id, while its text holds the name.
            showView.setTag(current.getId());
            if (isCallBack) {
                if (refresh != null) {
                    refresh.refreshViewUI(current);
                }
            }
        } else {
            if (refresh != null) {
                refresh.refreshViewUI(current);
            }
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Unlike the clear button, this neither dismisses nor notifies the listener; it only
        // redraws with nothing highlighted. The finally block restores rebuildOnly even if the
        // rebuild throws.
        current = null;
        rebuildOnly = true;
        try {
            refreshUI();
        } finally {
            rebuildOnly = false;
        }
    }


    /**
     * 隐藏软键盘后延时执行显示任务
     */
    public void showPopupWindow(final View parent, Runnable r) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for parent's window only when the input method manager reports it
        // active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
        }
        // Runs r on the handler shared through TornevelBaseActivity after 200 ms, giving the
        // keyboard time to close. r runs even when no keyboard was open.
        TornevelBaseActivity.handler.postDelayed(r, 200);
    }
}
