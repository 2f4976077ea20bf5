/*
 * A generic drop-down picker that shows items of type T as buttons in rows of three. Each button
 * is labelled by the String field named key and highlighted when its value field equals that of
 * the current choice. parsingData turns a json array into list and calls refreshUI, and either
 * showPopupWindow calls the subclass's refreshData first while list is empty. A click on an item
 * dismisses the window, stores the item as current, redraws, and reports it to the
 * PopupWindowRefreshUI listener and to showView. Every dismissal also reaches the listener through
 * onDismissView.
 */
package com.tornevel.ticket.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 所有下拉列表的一级菜单选择
 */
public abstract class BasePopupWindow2<T> extends PopupWindow implements View.OnClickListener {

    /**
     * Cast of the constructor's Activity; supplies the inflater, resources, toasts and the input
     * service used to hide the keyboard.
     */
    public TornevelBaseActivity mActivity;
    /**
     * Set only by the two-argument showPopupWindow; onClick writes the chosen item's key field to
     * its text and its value field to its tag.
     */
    public TextView showView;
    private LayoutInflater mLayoutInflater;
    private LinearLayout conentView;
    private TextView title;

    /**
     * Items in display order; refreshUI reads it by index, and parsingData clears and refills it
     * only when the json holds a non-empty array.
     */
    public List<T> list = new ArrayList<>();
    /**
     * Chosen item, matched against each row by its value field with equals rather than by
     * identity, so an equal copy from a new parse still shows as chosen.
     */
    private T current;
    public PopupWindowRefreshUI refresh;
    private Class<T> mClass;
    private String key;
    private String value;
    /**
     * With showView set, the listener's refreshViewUI runs only when this is true; with no
     * showView, onClick calls it either way.
     */
    private boolean isCallBack = false;

    /**
     * context2 must be an TornevelBaseActivity or the cast throws. key and value must name String
     * fields declared on T's own class; current, when set, marks the matching item as chosen.
     */
    public BasePopupWindow2(Activity context2, PopupWindowRefreshUI refresh, T current, Class<T> mClass, String titleStr, String key, String value) {
        super(context2);
        this.mActivity = (TornevelBaseActivity) context2;
        this.current = current;
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.refresh = refresh;
        this.mClass = mClass;
        this.key = key;
        this.value = value;
        // Rows are added later to content_layout inside this inflated layout; the title and close
        // button live in the same layout.
        View view = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_base, null);
        this.conentView = (LinearLayout) view.findViewById(R.id.content_layout);
        title = (TextView) view.findViewById(R.id.title);
        // An empty or null titleStr leaves whatever text the layout gives the title.
        if(!TextUtils.isEmpty(titleStr)){
            title.setText(titleStr);
        }
        ImageView closeBtn = (ImageView) view.findViewById(R.id.delete_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 设置Popuwindow的内容视图
        setContentView(view);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        // Runs on every dismissal, including those from the close button, item clicks, the toggle
        // in showPopupWindow and the no-data paths of parsingData.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (BasePopupWindow2.this.refresh != null) {
                    BasePopupWindow2.this.refresh.onDismissView();
                }
            }
        });
    }

    public abstract void refreshData();

    /**
     * Empty json, a non-array or an empty array shows msg and closes. Otherwise the list is
     * cleared and the elements are added as mClass, so a repeat call replaces the old items.
     * Malformed json throws from parse.
     */
    public void parsingData(String msg, String json) {
        if (TextUtils.isEmpty(json)) {
            WinToast.toast(mActivity, msg);
            dismiss();
        } else {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            if (el.isJsonArray()) {
                JsonArray array = el.getAsJsonArray();
                if (array.size() > 0) {
                    // The list is cleared only after a non-empty array is confirmed, so an empty
                    // or non-array reply dismisses but keeps the earlier items.
                    list.clear();
                    Iterator<JsonElement> it = array.iterator();
                    while (it.hasNext()) {
                        JsonElement e = it.next();
                        // Each element is converted on its own with Gson into mClass, so the
                        // array's order becomes the button order.
                        T t = gson.fromJson(e, mClass);
                        list.add(t);
                    }
                    refreshUI();
                } else {
                    dismiss();
                    WinToast.toast(mActivity, msg);
                }
            } else {
                dismiss();
                WinToast.toast(mActivity, msg);
            }

        }
    }

    public void refreshUI() {
        // Drops every old row first, so each call rebuilds all buttons and highlights from list
        // and current.
        conentView.removeAllViews();
        int len = list.size();
        // The loop runs count + 1 passes, and the start < len test skips the extra one: 7 items
        // give count 2 and rows starting at 0, 3 and 6, the last holding one button; 6 items give
        // count 2, but pass 2 starts at 6 and adds nothing.
        int count = len / 3;
        for (int i = 0; i <= count; i++) {
            int start = i * 3;
            if (start < len) {
                // Inflated with attachToRoot false so that the explicit match-parent/wrap-content
                // params can be given when the row is added below.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_popupwindow_list, conentView, false);
                TextView oneBtn = (TextView) view.findViewById(R.id.one);
                oneBtn.setVisibility(View.VISIBLE);
                T one = list.get(start);
                // The label comes from the key field; it is null when the reflective lookup fails.
                oneBtn.setText(getFieldValueByFieldName(key, one));
                // The tag carries the item itself, and onClick reads the selection back from it.
                oneBtn.setTag(one);
                oneBtn.setOnClickListener(this);

                if(current != null && getFieldValueByFieldName(value, current).equals(getFieldValueByFieldName(value, one))){
                    oneBtn.setTextColor(mActivity.getResources().getColor(R.color.white));
                    oneBtn.setBackgroundResource(R.drawable.bg_item_popupwindow_choosed);
                }else {
                    oneBtn.setTextColor(mActivity.getResources().getColor(R.color.view_text_color_2));
                    oneBtn.setBackgroundResource(R.drawable.bg_item_popupwindow_unchoosed);
                }

                // The second and third slots are made visible only when an item exists for them,
                // so a short last row leaves them as the layout defines them.
                if (start + 1 < len) {
                    TextView twoBtn = (TextView) view.findViewById(R.id.two);
                    twoBtn.setVisibility(View.VISIBLE);
                    T two = list.get(start + 1);
                    twoBtn.setText(getFieldValueByFieldName(key, two));
                    twoBtn.setTag(two);
                    twoBtn.setOnClickListener(this);
                    if(current != null && getFieldValueByFieldName(value, current).equals(getFieldValueByFieldName(value, two))){
                        twoBtn.setTextColor(mActivity.getResources().getColor(R.color.white));
                        twoBtn.setBackgroundResource(R.drawable.bg_item_popupwindow_choosed);
                    }else {
                        twoBtn.setTextColor(mActivity.getResources().getColor(R.color.view_text_color_2));
                        twoBtn.setBackgroundResource(R.drawable.bg_item_popupwindow_unchoosed);
                    }
                }

                if (start + 2 < len) {
                    TextView threeBtn = (TextView) view.findViewById(R.id.three);
                    threeBtn.setVisibility(View.VISIBLE);
                    T three = list.get(start + 2);
                    threeBtn.setText(getFieldValueByFieldName(key, three));
                    threeBtn.setTag(three);
                    threeBtn.setOnClickListener(this);
                    if(current != null && getFieldValueByFieldName(value, current).equals(getFieldValueByFieldName(value, three))){
                        threeBtn.setTextColor(mActivity.getResources().getColor(R.color.white));
                        threeBtn.setBackgroundResource(R.drawable.bg_item_popupwindow_choosed);
                    }else {
                        threeBtn.setTextColor(mActivity.getResources().getColor(R.color.view_text_color_2));
                        threeBtn.setBackgroundResource(R.drawable.bg_item_popupwindow_unchoosed);
                    }
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                conentView.addView(view, layoutParams);
            }
        }
    }

    /**
     * Acts as a toggle: a hidden window opens after the keyboard is hidden and a delay, and an
     * open one is dismissed.
     */
    public void showPopupWindow(final View parent, TextView view) {
        this.showView = view;
        if (list.size() == 0) {
            // refreshData runs before the show is queued, and the show goes ahead whether or not
            // items are present yet.
            refreshData();
        }
        if (!this.isShowing()) {
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run() {
                    // 获取焦点
                    setFocusable(true);
                    // 设置显示的菜单，以偏移量;这里是在按钮下边5的位置显示
                    showAsDropDown(parent, 0, 5);
                    if (refresh != null) {
                        refresh.onShowView();
                    }
                }
            });
        } else {
            this.dismiss();
        }
    }

    /**
     * Same toggle, but it opens at once without hiding the keyboard, and it leaves showView as an
     * earlier call set it.
     */
    public void showPopupWindow(final View parent) {
        if (list.size() == 0) {
            refreshData();
        }
        if (!this.isShowing()) {
            // 获取焦点
            setFocusable(true);
            // 设置显示的菜单，以偏移量;这里是在按钮下边5的位置显示
            showAsDropDown(parent, 0, 5);
            if (refresh != null) {
                refresh.onShowView();
            }
        } else {
            this.dismiss();
        }
    }

    public boolean isCallBack() {
        return isCallBack;
    }

    public void setCallBack(boolean isCallBack) {
        this.isCallBack = isCallBack;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // Dismissing first means the listener's onDismissView runs before refreshViewUI.
        dismiss();
        current = (T) v.getTag();
        // The redraw moves the highlight onto the new choice, so it is correct the next time the
        // window opens.
        refreshUI();
        if (showView != null) {
            showView.setText(getFieldValueByFieldName(key, current));
            showView.setTag(getFieldValueByFieldName(value, current));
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
     * Drops the selection, so every button is redrawn unhighlighted; showView's text and tag are
     * left as they are.
     */
    public void clear() {
        current = null;
        refreshUI();
    }

    /**
     * 显示弹出窗口
     */
    public void showPopupWindow(final View mView, Runnable runnable) {
        // 显示PopupWindow之前，隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the anchor view's window token.
        if (inputMethodManager.isActive()) {
            // 隐藏输入键盘
            inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
        // The show steps do not run here; they are posted to TornevelBaseActivity.handler and run
        // 200 ms later.
        TornevelBaseActivity.handler.postDelayed(runnable, 200);
    }

    /**
     * 通过属性名获取属性值
     */
    @SuppressWarnings("rawtypes")
    public String getFieldValueByFieldName(String fieldName, Object object) {
        // Any failure, whether a null object, a missing field or a non-String field, is printed
        // and returns null instead of throwing.
        try {
            Class objectClass = object.getClass();
            // getDeclaredField searches only the object's own class, so a field inherited from a
            // superclass is not found and the result is null.
            Field field = objectClass.getDeclaredField(fieldName);
            field.setAccessible(true);// 取消Java访问检查
            return (String) field.get(object);// 获取值
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
