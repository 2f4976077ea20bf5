/*
 * Shows a full-screen popup of toggleable items built from a generic list. Each item's label and
 * id are read by reflection from two named String fields. Callers fill stateList, then build the
 * item views with refreshData or refreshStateUI; preselected ids are highlighted. A tap adds the
 * item's id to the selected set or removes it. Confirm joins the labels and ids of the selected
 * items, in list order, with commas. It writes them to the given TextView as text and tag, or,
 * when no TextView was given, passes them to the callback.
 */
package com.tornevel.ticket.common.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.PopupwindowMultipleChoiceBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultipleChoicePopupWindow<T> extends BasePopupWindow implements View.OnClickListener {
    private PopupwindowMultipleChoiceBinding binding;


    /**
     * Ids of the selected items, preloaded from selectIds. Confirm walks stateList, so ids here
     * that match no item are ignored.
     */
    private HashSet<String> state = new HashSet<>();

    /**
     * Items need declared String fields named by keyField and valueField for the label and the id.
     */
    public List<T> stateList = new ArrayList<>();

    public PopupWindowRefreshUI refresh;
    public Gson gson = new Gson();
    private String showKeyField;
    private String showValueField;

    /**
     * Reused across confirms and cleared with setLength(0) each time.
     */
    private StringBuilder appendKeys = new StringBuilder();
    private StringBuilder appendValues = new StringBuilder();

    public MultipleChoicePopupWindow(AppCompatActivity mActivity, PopupWindowRefreshUI refresh, String[] selectIds, String title, String keyField, String valueField) {
        super(mActivity);
        this.refresh = refresh;
        this.showKeyField = keyField;
        this.showValueField = valueField;

        // Duplicate ids collapse in the set; a null or empty array leaves nothing preselected.
        if (selectIds != null && selectIds.length > 0) {
            int size = selectIds.length;
            for (int i = 0; i < size; i++) {
                state.add(selectIds[i]);
            }
        }

        binding = PopupwindowMultipleChoiceBinding.inflate(LayoutInflater.from(mActivity));

        setContentView(binding.getRoot());
        setWidth(-1);
        setHeight(-1);

        setBackgroundDrawable(new BitmapDrawable());

        if (!TextUtils.isEmpty(title)) {
            binding.title.setText(title);
        }
        binding.btnSure.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.deleteBtn.setOnClickListener(this);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultipleChoicePopupWindow.this.dismiss();
            }
        });
    }

    private TextView showView;

    public void showPopupWindow(View parent, TextView showView) {
        this.showView = showView;
        // refreshData is called here only when the list is empty; in that case it toasts and
        // dismisses. With items present, this method builds no views, so the caller must have
        // called refreshData or refreshStateUI first.
        if (stateList.size() == 0) {
            refreshData();
        }
        super.showPopupWindow(parent);
    }

    public void refreshData() {
        if (stateList.size() == 0) {
            WinToast.toast(this.context, this.context.getResources().getString(R.string.dictionary_data_null));
            this.dismiss();
        } else {
            refreshStateUI();
        }

    }

    /**
     * Appends views without clearing the layout, so each call adds another full set of items.
     */
    public void refreshStateUI() {
        int size = stateList.size();

        // Each item is wrapped in a LinearLayout with a generated id. All the ids are then handed
        // to the flow helper, which lays out only the views it references.
        final int[] referenceIds = new int[size];
        for (int i = 0; i < size; i++) {
            T item = stateList.get(i);
            TextView tv = new TextView(context);
            // Selection is decided by the item's value-field string, not by the label shown.
            boolean selected = state.contains(getFieldValueByFieldName(showValueField, item));
            tv.setBackgroundResource(selected ? R.drawable.shape_system_btn_5 : R.drawable.shape_system_btn_6);
            tv.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.system_bg_color_3));
            tv.setGravity(Gravity.CENTER);
            tv.setText(getFieldValueByFieldName(showKeyField, item));
            // The item itself is stored as the tag so the click handler can read its id again.
            tv.setTag(item);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tagId = v.getTag();
                    TextView btn = (TextView) v;
                    // toggle the selection of the clicked item
                    if (state.contains(getFieldValueByFieldName(showValueField, tagId))) {
                        btn.setBackgroundResource(R.drawable.shape_system_btn_6);
                        btn.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));

                        state.remove(getFieldValueByFieldName(showValueField, tagId));
                    } else {
                        btn.setBackgroundResource(R.drawable.shape_system_btn_5);
                        btn.setTextColor(context.getResources().getColor(R.color.white));
                        state.add(getFieldValueByFieldName(showValueField, tagId));
                    }
                }
            });
            // 创建布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(75), ScreenUtil.dip2px(32));
            // A fixed 75x32 dp text view sits in a container whose 15 dp top padding spaces the
            // rows.
            LinearLayout container = new LinearLayout(context);
            referenceIds[i] = View.generateViewId();
            container.setId(referenceIds[i]);
            container.setPadding(0, ScreenUtil.dip2px(15), 0, 0);
            container.addView(tv, layoutParams);

            binding.stateLayout.addView(container);
        }

        binding.flow.setReferencedIds(referenceIds);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_sure) {
            dismiss();
            // Example: list A(id 1), B(id 2), C(id 3) with selected set {3, 1} gives keys "A,C"
            // and values "1,3", following list order rather than set order.
            appendKeys.setLength(0);
            appendValues.setLength(0);
            for (int i = 0; i < stateList.size(); i++) {
                T state = stateList.get(i);
                if (this.state.contains(getFieldValueByFieldName(showValueField, state))) {
                    // A comma is added before every item except the first; "first" means the keys
                    // builder is still empty.
                    if (TextUtils.isEmpty(appendKeys.toString())) {
                        appendKeys.append(getFieldValueByFieldName(showKeyField, state));
                        appendValues.append(getFieldValueByFieldName(showValueField, state));
                    } else {
                        appendKeys.append(",").append(getFieldValueByFieldName(showKeyField, state));
                        appendValues.append(",").append(getFieldValueByFieldName(showValueField, state));
                    }
                }
            }
            // A given TextView takes precedence, and the callback fires only when there is none.
            if (showView != null) {
                showView.setText(appendKeys.toString());
                showView.setTag(appendValues.toString());
            } else {
                if (refresh != null) {
                    refresh.refreshViewUI(appendKeys.toString(), appendValues.toString());
                }
            }
        } else if (id == R.id.delete_btn) {
            dismiss();
        }
    }

    /**
     * Looks up a field declared on the object's own class, not an inherited one. It returns null
     * when the field is missing, is not a String, or obj is null, because every exception is
     * caught.
     */
    public String getFieldValueByFieldName(String showField, Object obj) {
        try {
            Field f = obj.getClass().getDeclaredField(showField);
            f.setAccessible(true);
            return (String) f.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
