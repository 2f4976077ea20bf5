/*
 * Base for single-choice popups over any row type T. A subclass loads data in `refreshData` and
 * passes a JSON array to `parsingData`, which maps each element to T with Gson. `refreshUI` then
 * rebuilds one 45dp row per item and puts a checked mark on the row whose `value` field matches
 * `current`. Row labels and matching use reflection on the field names held in `key` and `value`.
 * A tap stores the row as `current`, redraws, and writes the choice to `showView`, to `refresh`,
 * or to both.
 */
package com.tornevel.ticket.common.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class RadioPopupWindow<T> extends BasePopupWindow implements View.OnClickListener {

    public AppCompatActivity mActivity;
    private LayoutInflater mLayoutInflater;

    private LinearLayout conentView;

    public TextView showView;
    public ArrayList<T> list = new ArrayList<>();

    public PopupWindowRefreshUI refresh;

    /**
     * The chosen item. Rows are compared with it by the string in their `value` field, not by
     * identity, so an equal item built elsewhere still shows as checked.
     */
    public T current;

    /**
     * Target class for Gson mapping in `parsingData`.
     */
    private Class<T> mClass;

    /**
     * Names of String fields declared on T itself. `key` supplies the row label and `showView`
     * text. `value` supplies the match against `current` and the `showView` tag.
     */
    public String key, value;

    /**
     * When `showView` is set, `refresh` is called only if this is true. Without `showView`,
     * `refresh` is always called.
     */
    public boolean isCallBack = false;

    public RadioPopupWindow(AppCompatActivity mActivity, PopupWindowRefreshUI refresh,
                            T current, Class<T> clazz, String key, String value) {
        super(mActivity);
        this.mActivity = mActivity;
        this.current = current;
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.refresh = refresh;
        this.mClass = clazz;
        this.key = key;
        this.value = value;

        View mView = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_radio, null);

        conentView = (LinearLayout) mView.findViewById(R.id.content_layout);

        ImageView delete_btn = (ImageView) mView
                .findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RadioPopupWindow.this.dismiss();
            }
        });

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 刷新数据
     */
    public abstract void refreshData();

    /**
     * Each array element is mapped to T with Gson and appended. The list is cleared first, so a
     * second call replaces the rows.
     */
    public void parsingData(String noneHit, String works) {
        if (TextUtils.isEmpty(works)) {
            WinToast.toast(mActivity, noneHit);
            dismiss();
        } else {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(works);
            if (jsonElement.isJsonArray()) {//目前是结果都是数组

                JsonArray array = jsonElement.getAsJsonArray();
                // For an empty array `list` keeps its old rows, the toast shows at once, and the
                // dismissal waits 200 ms on a background thread.
                if (array.size() > 0) {
                    list.clear();
                    Iterator it = array.iterator();
                    while (it.hasNext()) {
                        JsonElement e = (JsonElement) it.next();
                        T pop = gson.fromJson(e, mClass);
                        list.add(pop);
                    }

                    refreshUI();
                } else {
                    WinToast.toast(mActivity, noneHit);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // PopupWindow must be dismissed on the UI thread, so the delayed close
                            // is posted back through the activity.
                            RadioPopupWindow.this.mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            });
                        }
                    }).start();
                }
            } else {
                dismiss();
                WinToast.toast(mActivity, noneHit);
            }
        }
    }

    /**
     * Rebuilds every row from `list` on each call. Removing the old views first keeps rows from
     * doubling when the selection changes.
     */
    public void refreshUI() {
        conentView.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            View relativeView = LayoutInflater.from(mActivity).inflate(R.layout.item_radio_popupwindow_list, conentView, false);
            ViewGroup.LayoutParams params1 = relativeView.getLayoutParams();

            params1.height = ScreenUtil.dip2px(45f);

            relativeView.setLayoutParams(params1);

            TextView name = relativeView.findViewById(R.id.name);
            ImageView flag = relativeView.findViewById(R.id.flag);

            name.setVisibility(View.VISIBLE);
            T pop = this.list.get(i);
            name.setText(getFieldValueByFieldName(key, pop));
            relativeView.setOnClickListener(this);
            // The tag carries the row's item, so `onClick` can recover it from the tapped view.
            relativeView.setTag(pop);

            // With no `current` every row is drawn unchecked.
            if (current != null) {
                if (getFieldValueByFieldName(value, current).equals(getFieldValueByFieldName(value, pop))) {
                    name.setTextColor(mActivity.getResources().getColor(R.color.system_text_color));
                    flag.setImageResource(R.mipmap.icon_radio_checked_1);
                } else {
                    name.setTextColor(mActivity.getResources().getColor(R.color.system_bg_color_3));
                    flag.setImageResource(R.mipmap.icon_radio_unchecked_1);
                }
            } else {
                name.setTextColor(mActivity.getResources().getColor(R.color.system_bg_color_3));
                flag.setImageResource(R.mipmap.icon_radio_unchecked_1);
            }
            // These params are what `addView` applies. They repeat the 45dp height set on the
            // inflated view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(45f));
            conentView.addView(relativeView, params);
        }
    }

    public void showPopupWindow(View parent, TextView showView) {
        // Stored before showing so a later tap can write the choice into this view.
        this.showView = showView;
        showPopupWindow(parent);
    }

    @Override
    public void showPopupWindow(final View parent) {
        // The window opens before data loads. The subclass's request runs only while `list` is
        // empty, so rows loaded once are reused on later shows.
        super.showPopupWindow(parent);
        if (list.size() == 0) {
            refreshData();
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
        dismiss();
        // The tag set in `refreshUI` holds the tapped row's item.
        current = (T) v.getTag();
        // Redraw so the check mark moves to the new choice.
        refreshUI();
        if (showView != null) {//有控件则设置控件内容及保存相应Id
            showView.setText(getFieldValueByFieldName(key, current));
            showView.setTag(getFieldValueByFieldName(value, current));
            if (isCallBack && refresh != null) {
                refresh.refreshViewUI(current);
            }
        } else {
            if (refresh != null) {
                refresh.refreshViewUI(current);
            }
        }
    }

    /**
     * Unchecks all rows. The text and tag already written to `showView` stay as they are.
     */
    public void clear() {
        current = null;
        refreshUI();
    }

    /**
     * Reads a field declared directly on the object's runtime class, since inherited fields are
     * not found. A missing field, or a value that is not a String, is caught and returns null.
     */
    public String getFieldValueByFieldName(String fieldName, Object object) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return (String) field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
