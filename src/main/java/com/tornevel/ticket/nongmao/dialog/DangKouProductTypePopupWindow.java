/*
 * A full-screen popup lets the user toggle product types shown as tags, then writes the chosen
 * names and ids back to a caller-supplied TextView. The constructor seeds the selected-id set from
 * a comma-separated string and subscribes to a LiveData that receives the "getSubProTypeList"
 * response. showPopupWindow stores the target view and requests the list only while none is
 * loaded. The response's JSON "result" array becomes stateList, and one tag view per entry is
 * added under the flow helper. Confirming joins the selected entries into display text and a tag
 * value.
 */
package com.tornevel.ticket.nongmao.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.BaseObserver;
import com.tornevel.ticket.common.bean.HttpDataResult;
import com.tornevel.ticket.common.bean.HttpResultCallback;
import com.tornevel.ticket.common.bean.LiveDataResult;
import com.tornevel.ticket.common.dialog.BasePopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.utils.ScreenUtil;
import com.tornevel.ticket.databinding.PopupwindowDangkouProductTypeBinding;
import com.tornevel.ticket.work.bean.ProType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class DangKouProductTypePopupWindow extends BasePopupWindow implements View.OnClickListener {
    private PopupwindowDangkouProductTypeBinding popupwindowCustomerTagsBinding;
    private TextView showView;
    /**
     * Ids of the selected types; as a set, repeated ids in the initial string collapse to one
     * entry.
     */
    private HashSet<String> choosed = new HashSet<>();
    /**
     * Types from the last parsed response, replaced as a whole; while empty, showPopupWindow
     * triggers a fetch.
     */
    private ArrayList<ProType> stateList = new ArrayList<>();

    private MutableLiveData<LiveDataResult> liveData = new MutableLiveData<>();
    private Gson gson = new Gson();
    /**
     * Reused output buffers, cleared at the start of each confirm.
     */
    private StringBuilder keys = new StringBuilder();
    private StringBuilder values = new StringBuilder();

    public DangKouProductTypePopupWindow(AppCompatActivity activity, String values) {
        super(activity);
        popupwindowCustomerTagsBinding = PopupwindowDangkouProductTypeBinding.inflate(LayoutInflater.from(activity));
        setContentView(popupwindowCustomerTagsBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        popupwindowCustomerTagsBinding.btnSure.setOnClickListener(this);
        popupwindowCustomerTagsBinding.btnCancel.setOnClickListener(this);
        popupwindowCustomerTagsBinding.deleteBtn.setOnClickListener(this);

        // A tap on the root area that no child consumes closes the popup without writing any
        // result.
        popupwindowCustomerTagsBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tied to the activity's lifecycle; only the "getSubProTypeList" flag is handled, other
        // flags are ignored.
        liveData.observe(activity, new BaseObserver(activity) {
            @Override
            public void onHttpChanged(String flag, HttpDataResult HttpDataResult) {
                JSONObject obj = (JSONObject) HttpDataResult.getObj();
                if ("getSubProTypeList".equals(flag)) {
                    try {
                        String result = obj.getString("result");
                        // An empty result keeps the list already held, and tags are still built
                        // from it below.
                        if (!TextUtils.isEmpty(result)) {
                            Type type = new TypeToken<List<ProType>>() {
                            }.getType();
                            stateList = gson.fromJson(result, type);
                        }
                        refreshStateUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // For example "3,7" preselects ids "3" and "7"; a null or empty string selects nothing.
        if (!TextUtils.isEmpty(values)) {
            String[] value = values.split(",");
            for (String v : value) {
                this.choosed.add(v);
            }
        }
    }

    /**
     * The popup opens at once; when a fetch is needed, the tags appear after the response arrives.
     */
    public void showPopupWindow(View parent, TextView showView) {
        this.showView = showView;
        if (stateList.size() == 0) {
            refreshData();
        }
        super.showPopupWindow(parent);
    }

    public void refreshData() {
        // The fixed "5." argument and the flag route the response to the observer set up in the
        // constructor.
        HttpManager.NongMaoHttp().getSubProTypeList("5.", new HttpResultCallback(liveData, "getSubProTypeList"));
    }

    public void refreshStateUI() {
        // Collects the generated id of each wrapper so the flow helper can arrange them;
        // setReferencedIds at the end takes the whole array.
        int[] ids = new int[stateList.size()];
        for (int i = 0, size = ids.length; i < size; i++) {
            ProType proType = stateList.get(i);
            TextView tv = new TextView(context);
            boolean selected = choosed.contains(proType.getPtypeId());
            tv.setBackgroundResource(selected ? R.drawable.shape_system_btn_5 : R.drawable.shape_system_btn_6);
            tv.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.system_bg_color_3));
            tv.setGravity(Gravity.CENTER);
            tv.setText(proType.getPtypeName());
            tv.setTag(proType);
            // Each tap updates choosed at once and swaps the style; cancelling or dismissing does
            // not undo these changes.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProType postype = (ProType) v.getTag();
                    TextView t = (TextView) v;
                    if (choosed.contains(postype.getPtypeId())) {
                        t.setBackgroundResource(R.drawable.shape_system_btn_6);
                        t.setTextColor(context.getResources().getColor(R.color.system_bg_color_3));
                        choosed.remove(postype.getPtypeId());
                    } else {
                        t.setBackgroundResource(R.drawable.shape_system_btn_5);
                        t.setTextColor(context.getResources().getColor(R.color.white));
                        choosed.add(postype.getPtypeId());
                    }
                }
            });
            // Each tag is 75 by 32 dp inside its own LinearLayout, whose 15 dp top padding spaces
            // the rows.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(75), ScreenUtil.dip2px(32));
            LinearLayout linearLayout = new LinearLayout(context);
            // The flow helper refers to views by id, so each wrapper needs a generated unique id.
            linearLayout.setId(View.generateViewId());
            ids[i] = linearLayout.getId();
            linearLayout.setPadding(0, ScreenUtil.dip2px(15), 0, 0);
            linearLayout.addView(tv, lp);
            popupwindowCustomerTagsBinding.stateLayout.addView(linearLayout);
        }
        popupwindowCustomerTagsBinding.flow.setReferencedIds(ids);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_sure) {
            // The popup closes before the results are written; with no showView set, nothing is
            // written.
            dismiss();
            if (showView != null) {
                keys.setLength(0);
                values.setLength(0);
                // The outer loop over stateList makes the output follow the server's order, and it
                // drops selected ids that are not in the list. For example, with list A(1), B(2),
                // C(3) and chosen {3,1}, keys is "A,C" and values is "1,3".
                for (int i = 0; i < stateList.size(); i++) {
                    ProType proType = stateList.get(i);
                    for (String type : choosed) {
                        if (type.equals(proType.getPtypeId())) {
                            // An empty values buffer marks the first match, so no comma goes
                            // before it.
                            if (TextUtils.isEmpty(values.toString())) {
                                keys.append(proType.getPtypeName());
                                values.append(type);
                            } else {
                                keys.append(",").append(proType.getPtypeName());
                                values.append(",").append(type);
                            }
                        }
                    }
                }
                // The names become the visible text, and the comma-joined ids are stored as the
                // view's tag for the caller to read.
                showView.setText(keys.toString());
                showView.setTag(values.toString());
            }
        } else if (id == R.id.delete_btn) {
            dismiss();
        }
    }
}
