/*
 * Shows a two-column picker of product categories: top-level categories on the left and the
 * children of the chosen one on the right. The first show with no loaded data starts a request.
 * Its JSON result is cached in Preferences and grouped by parent id into `list`, and both adapters
 * are then refilled. Tapping a child closes the window and passes the item to `showView`, to the
 * `refresh` callback, or to both, depending on `isCallBack`. `list` is only fetched again while it
 * is empty.
 */
package com.tornevel.ticket.common.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.adapter.ProductTypeAdapter;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.MaxHeightListView;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.work.bean.ProType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ProductTypePopupWindow extends BasePopupWindow {

    public AppCompatActivity mActivity;
    private LayoutInflater mLayoutInflater;

    /**
     * Left list holds the top-level categories. Right list holds the children of the highlighted
     * one.
     */
    ListView parent, child;

    private ProductTypeAdapter parentTypeAdapter;
    private ProductTypeAdapter childTypeAdapter;

    private boolean isShowOnly = false;//为true时在分类列表前加入"所有"项

    public TextView showView;
    /**
     * Top-level categories, each carrying its child categories. An empty list makes the next show
     * start a request.
     */
    public ArrayList<ProType> list = new ArrayList<>();

    public PopupWindowRefreshUI refresh;

    /**
     * Only matters when `showView` is set: the callback then fires only if this is true. Without
     * `showView` the callback always fires.
     */
    private boolean isCallBack = false;

    public ProductTypePopupWindow(AppCompatActivity mActivity, PopupWindowRefreshUI refresh, boolean isShowOnly) {
        this(mActivity, refresh);
        // Set before any data is loaded, because `checkData` reads it when a response arrives.
        this.isShowOnly = isShowOnly;
    }

    public ProductTypePopupWindow(AppCompatActivity mActivity, PopupWindowRefreshUI refresh) {
        super(mActivity);
        this.mActivity = mActivity;
        mLayoutInflater = LayoutInflater.from(this.mActivity);
        this.refresh = refresh;

        // Inflated without a root; the popup's own width and height come from the setters below.
        View mView = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_product_type, null);

        parent = (MaxHeightListView) mView.findViewById(R.id.parent);
        child = (MaxHeightListView) mView.findViewById(R.id.child);

        parentTypeAdapter = new ProductTypeAdapter(this.mActivity);
        childTypeAdapter = new ProductTypeAdapter(this.mActivity);

        parent.setAdapter(parentTypeAdapter);
        child.setAdapter(childTypeAdapter);

        parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Highlight the tapped parent and replace the right column with its children. -1
                // is passed so no index from the previous parent stays current.
                parentTypeAdapter.setCurrent(position);
                parentTypeAdapter.notifyDataSetChanged();
                childTypeAdapter.setCurrent(-1);
                childTypeAdapter.getList().clear();

                ProType mItem = parentTypeAdapter.getItem(position);
                childTypeAdapter.addList(mItem.getChilds());

                childTypeAdapter.notifyDataSetChanged();
            }
        });

        child.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismiss first, then record the choice.
                dismiss();
                childTypeAdapter.setCurrent(position);
                childTypeAdapter.notifyDataSetChanged();
                ProType mItem = childTypeAdapter.getItem(position);

                if (showView != null) {//有控件则设置控件内容及保存相应Id
                    showView.setText(mItem.getPtypeName());
                    // The view's tag carries the category id, so callers read the id from the tag
                    // and the name from the text.
                    showView.setTag(mItem.getPtypeId());
                    if (isCallBack && refresh != null) {
                        refresh.refreshViewUI(mItem);
                    }
                } else {
                    if (refresh != null) {
                        refresh.refreshViewUI(mItem);
                    }
                }
            }
        });

        ImageView delete_btn = (ImageView) mView
                .findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProductTypePopupWindow.this.dismiss();
            }
        });

        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Asynchronous: a status of "0" means success. The raw `result` string is saved under
     * "product_type" and then parsed. A non-zero status toasts the server's `errorMsg`, and any
     * exception while reading the fields toasts the data-error text.
     */
    public void refreshData() {
        HttpManager.WorkHttp().getAllProTypeList(new ResultCallback(mActivity) {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        if (response.getString("status").equals("0")) {
                            String works = response.getString("result");
                            // Saved before parsing, so the stored string is whatever the server
                            // sent, even if it later fails to parse.
                            Preferences.saveString("product_type", works);
                            checkData(works);
                        } else {
                            WinToast.toast(mActivity, response.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        WinToast.toast(mActivity, R.string.system_reponse_data_error);
                    }
                } else {
                    WinToast.toast(mActivity, R.string.system_reponse_null);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Clears `list` so a reload replaces the categories. With `isShowOnly` it then puts an "所有"
     * entry with an empty id at index 0. That entry becomes the first parent row and is the one
     * `refreshUI` selects.
     */
    private void checkData(String works) {
        if (TextUtils.isEmpty(works)) {
            WinToast.toast(mActivity, R.string.product_type_data_null);
            dismiss();
        } else {
            list.clear();
            if (isShowOnly) {
                ProType pType = new ProType();
                pType.setPtypeId("");
                pType.setPtypeName("所有");
                list.add(pType);
            }
            parsingData(mActivity.getResources().getString(R.string.product_type_data_null), works);
        }
    }

    /**
     * Appends to `list` without clearing it, so callers must clear first as `checkData` does. An
     * empty string, a non-array, or an empty array dismisses the window with the `noneHit` toast.
     */
    public void parsingData(String noneHit, String data) {
        if (TextUtils.isEmpty(data)) {
            WinToast.toast(mActivity, noneHit);
            dismiss();
        } else {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(data);
            if (jsonElement.isJsonArray()) {//目前是结果都是数组

                JsonArray array = jsonElement.getAsJsonArray();
                if (array.size() > 0) {
                    Iterator it = array.iterator();
                    List<ProType> datas = new ArrayList<ProType>();
                    while (it.hasNext()) {
                        JsonElement e = (JsonElement) it.next();
                        ProType pType = gson.fromJson(e, ProType.class);
                        // Sorting pass: entries with parent id "0" go to `list`, and all other
                        // entries wait in `datas` to be attached below.
                        if ("0".equals(pType.getParentId())) {//主分类
                            list.add(pType);
                        } else {
                            datas.add(pType);
                        }
                    }

                    // Example: a parent with id "5" and entries whose parent id is "5" end up with
                    // childs [parent, c1, c2]. An entry whose parent id is a child's id matches no
                    // top-level item, so it is attached nowhere.
                    for (int i = 0; i < list.size(); i++) {
                        ProType pType = list.get(i);
                        pType.getChilds().add(pType);//把顶级分类放入到子分类下
                        for (int j = 0; j < datas.size(); j++) {
                            if (pType.getPtypeId().equals(datas.get(j).getParentId())) {
                                pType.getChilds().add(datas.get(j));
                            }
                        }
                    }
                    refreshUI();
                } else {
                    dismiss();
                    WinToast.toast(mActivity, noneHit);
                }
            } else {
                dismiss();
                WinToast.toast(mActivity, noneHit);
            }
        }
    }

    /**
     * Fills the left column from `list`, selects row 0, and shows that row's children on the
     * right. It therefore expects `list` to hold at least one item.
     */
    public void refreshUI() {
        parentTypeAdapter.setCurrent(0);
        parentTypeAdapter.getList().clear();
        parentTypeAdapter.addList(list);
        parentTypeAdapter.notifyDataSetChanged();
        childTypeAdapter.getList().clear();

        ProType mItem = parentTypeAdapter.getItem(0);
        childTypeAdapter.addList(mItem.getChilds());

        childTypeAdapter.notifyDataSetChanged();
    }


    public void showPopupWindow(final View parent, TextView showView) {
        this.showView = showView;
        // The request is asynchronous, so the window opens empty and fills when `refreshUI` runs
        // after the response.
        if (list.size() == 0) {
            refreshData();
        }
        // Acts as a toggle: calling again while the window is open closes it.
        if (!this.isShowing()) {
            showPopupWindow(parent, new Runnable() {
                @Override
                public void run() {
                    setFocusable(true);
                    showAsDropDown(parent, 0, 5);
                }
            });
        } else {
            dismiss();
        }
    }

    /**
     * Does not touch `showView`, so any view set by an earlier call keeps receiving choices.
     */
    @Override
    public void showPopupWindow(View view) {
        if (list.size() == 0) {
            refreshData();
        }
        if (!this.isShowing()) {
            setFocusable(true);
            showAsDropDown(view, 0, 5);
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

}
