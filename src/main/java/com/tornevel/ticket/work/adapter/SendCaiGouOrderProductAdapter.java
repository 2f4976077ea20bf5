/*
 * Lists purchase order products held as JSONObjects, one row each, with a serial number, name,
 * report status, count, price and total. A row can be expanded to show extra fields whose labels
 * come from field definitions for the product's protype. Those definitions are read from a
 * Preferences cache or fetched over HTTP and built as child rows in the detail group, and getView
 * then fills their values from the item. Only one row is expanded at a time, tracked by index.
 * Rows also offer viewing uploaded report images, editing in another activity and deleting after a
 * confirmation dialog, with edit and delete hidden when isEdit is false.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.TornevelBigViewListActivity;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderProductActivity;
import com.tornevel.ticket.work.bean.OrderProType;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 处理产品信息（采购）
 */
public class SendCaiGouOrderProductAdapter extends BaseAdapter {

    /**
     * Items are shown in list order; setList stores the given list itself, so deleting a row here
     * also removes it from the caller's list.
     */
    private ArrayList<JSONObject> list = new ArrayList<JSONObject>();
    private TornevelBaseActivity mContext;
    private LayoutInflater mLayoutInflater;
    //用于标记当前选中的条目
    private int index = -1;
    /**
     * Passed unchanged as the target_class extra when a row's edit icon opens the product edit
     * screen.
     */
    private Class targetClass;
    //是否可编辑
    private boolean isEdit = true;

    /**
     * Maps a product's procode joined directly to its proIpc to a comma-separated list of report
     * image names; for example, "A1" and "B2" give the key "A1B2". It is consulted only when the
     * item itself has no report field.
     */
    private HashMap<String, String> reports;

    /**
     * The context must be an TornevelBaseActivity, because it is cast here and used to start
     * activities and show dialogs.
     */
    public SendCaiGouOrderProductAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = (TornevelBaseActivity) context;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public HashMap<String, String> getReports() {
        return reports;
    }

    public void setReports(HashMap<String, String> reports) {
        this.reports = reports;
    }

    public ArrayList<JSONObject> getList() {
        return list;
    }

    public void setList(ArrayList<JSONObject> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        // A recycled view without a tag carries no ViewHolder, so a new row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_send_caigou_order_product, null);

            viewHolder = new ViewHolder();
            viewHolder.number = (TextView) convertView.findViewById(R.id.number);
            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.item_edit = (ImageView) convertView.findViewById(R.id.item_edit);
            viewHolder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);
            viewHolder.layout_fold = (LinearLayout) convertView.findViewById(R.id.layout_fold);
            viewHolder.item_tips = (TextView) convertView.findViewById(R.id.item_tips);
            viewHolder.item_fold = (ImageView) convertView.findViewById(R.id.item_fold);
            viewHolder.detail = (LinearLayout) convertView.findViewById(R.id.detail);
            viewHolder.report = (TextView) convertView.findViewById(R.id.report);
            viewHolder.icon_report = (ImageView) convertView.findViewById(R.id.icon_report);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.total = (TextView) convertView.findViewById(R.id.total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final JSONObject item = getItem(position);

        //显示序号
        viewHolder.number.setText(String.valueOf(position + 1));

        //总额计算器
        if (!viewHolder.priceWatched) {
            // The price watcher is attached once per ViewHolder. Because the holder is reused, the
            // watcher reads the holder's current price and count text rather than a captured item,
            // so one watcher serves every item bound to the row.
            viewHolder.priceWatched = true;
        viewHolder.price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is recomputed from the price and count texts via FormatUtils.multiply
                // whenever the price text changes, and cleared if either text is empty. The
                // setText on price further down triggers this, but the total is then set again
                // from the item's own total field, and that is what the row ends up showing.
                if (!TextUtils.isEmpty(viewHolder.price.getText().toString()) && !TextUtils.isEmpty(viewHolder.count.getText().toString())) {
                    viewHolder.total.setText(FormatUtils.multiply(viewHolder.price.getText().toString(), viewHolder.count.getText().toString()));
                } else {
                    viewHolder.total.setText("");
                }
            }
        });
        }

        // index holds the position of the single expanded row, or -1 when none is expanded; the
        // layout_fold click handler sets it.
        if (index == position) {//显示
            viewHolder.detail.setVisibility(View.VISIBLE);
            viewHolder.item_tips.setText(R.string.activity_add_or_edit_order_21);
            viewHolder.item_fold.setImageResource(R.mipmap.icon_fold);
            //刷新字段
            if (viewHolder.detail.getChildCount() > 0 && item != null) {
                int childCount = viewHolder.detail.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewHolder.detail.getChildAt(i);
                    // Each detail row's key view was tagged with the field's English name in
                    // parsingFieldString, and that name is looked up in the item. Fields that are
                    // absent or null in the item leave the value text as it was.
                    String key = childAt.findViewById(R.id.key).getTag().toString();
                    TextView textView = (TextView) childAt.findViewById(R.id.value);

                    if (!item.isNull(key)) {
                        try {
                            if ("validdate".equals(key)) {
                                String validdate = item.getString("validdate");
                                if (!item.isNull("validdateUnit")) {
                                    String unit = item.getString("validdateUnit");
                                    // The unit label from ValiddateUnitUtils is appended for every
                                    // unit except "3", which shows the bare number; for example,
                                    // validdate "12" with no unit at all becomes "12天".
                                    if (!"3".equals(unit)) {
                                        validdate = validdate + ValiddateUnitUtils.getKeyFromValue(unit);
                                    }
                                } else {//默认为天
                                    validdate = validdate + "天";
                                }
                                textView.setText(validdate);
                            } else {
                                textView.setText(item.getString(key));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {//取消显示
            viewHolder.detail.setVisibility(View.GONE);
            viewHolder.item_tips.setText(R.string.activity_add_or_edit_order_20);
            viewHolder.item_fold.setImageResource(R.mipmap.icon_unfold);
        }

        try {
            if (!item.isNull("proname")) {
                viewHolder.goods_name.setText(item.getString("proname"));
            } else {
                viewHolder.goods_name.setText("");
            }

            // A report counts as uploaded if the item has its own report field, or else if reports
            // has a non-empty entry for procode plus proIpc. An item missing either code, or a
            // null reports map, shows as not uploaded.
            if (!item.isNull("report")) {
                viewHolder.report.setText("已上传");
                viewHolder.report.setTextColor(mContext.getResources().getColor(R.color.system_text_color));
                viewHolder.icon_report.setVisibility(View.VISIBLE);
            } else {
                if (reports != null) {
                    if (!item.isNull("procode") && !item.isNull("proIpc")) {
                        String procode = item.getString("procode") + item.getString("proIpc");
                        if (reports.containsKey(procode) && !TextUtils.isEmpty(reports.get(procode))) {
                            viewHolder.report.setText("已上传");
                            viewHolder.report.setTextColor(mContext.getResources().getColor(R.color.system_text_color));
                            viewHolder.icon_report.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.report.setText("未上传");
                            viewHolder.report.setTextColor(mContext.getResources().getColor(R.color.view_text_color_1));
                            viewHolder.icon_report.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.report.setText("未上传");
                        viewHolder.report.setTextColor(mContext.getResources().getColor(R.color.view_text_color_1));
                        viewHolder.icon_report.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.report.setText("未上传");
                    viewHolder.report.setTextColor(mContext.getResources().getColor(R.color.view_text_color_1));
                    viewHolder.icon_report.setVisibility(View.GONE);
                }
            }

            // Count shows proCount with proUnit appended when present; for example, "5" and "kg"
            // show "5kg".
            if (!item.isNull("proCount")) {
                viewHolder.count.setText(item.getString("proCount"));
                if (!item.isNull("proUnit")) {
                    viewHolder.count.setText(item.getString("proCount") + item.getString("proUnit"));
                }
            } else {
                viewHolder.count.setText("");
            }

            if (!item.isNull("price")) {
                // Price and total get a 元 suffix. A missing value clears the text so a recycled
                // row shows nothing from its previous item.
                viewHolder.price.setText(item.getString("price") + "元");
            } else {
                viewHolder.price.setText("");
            }

            if (!item.isNull("total")) {
                viewHolder.total.setText(item.getString("total") + "元");
            } else {
                viewHolder.total.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Listeners are reassigned on every bind, so they capture this bind's position and item
        // rather than those of the view's earlier item.
        viewHolder.icon_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides whether the click does anything, so the icon only opens
                // images for rows shown as uploaded.
                if (viewHolder.report.getText().toString().equals("已上传")) {
                    try {
                        String report = null;
                        if (!item.isNull("report")) {
                            report = item.getString("report");
                        } else {
                            String procode = item.getString("procode") + item.getString("proIpc");
                            report = reports.get(procode);
                        }
                        if (!TextUtils.isEmpty(report)) {
                            ArrayList<String> images = new ArrayList<>();
                            // The report string is split on commas and each name is turned into a
                            // URL. For example, "a.jpg,b.jpg" gives two images, opened in the
                            // big-view screen at the first one.
                            String[] arrs = report.split(",");
                            for (String str : arrs) {
                                images.add(ImageUtils.getImageUrl(str));
                            }
                            Intent intent = new Intent(mContext, TornevelBigViewListActivity.class);
                            intent.putExtra("index", 0);
                            intent.putExtra("bigPics", images.toArray(new String[images.size()]));
                            mContext.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The detail group is kept as the fold layout's tag so the click handler can rebuild its
        // child rows.
        viewHolder.layout_fold.setTag(viewHolder.detail);
        viewHolder.layout_fold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示选中的条目
                if (index == position) {
                    // Clicking the expanded row collapses it. Clicking another row expands that
                    // row instead, so the previous one closes on the next refresh.
                    index = -1;
                    notifyDataSetChanged();
                } else {
                    index = position;

                    ViewGroup group = (ViewGroup) v.getTag();
                    // Field rows are rebuilt on each expansion when the item has a protype,
                    // because a recycled row may hold another product's rows.
                    if (!item.isNull("protype")) {
                        try {
                            String ptypeId = item.getString("protype");
                            group.removeAllViews();
                            // refreshProductUI rebuilds the field rows and refreshes the list once
                            // the field definitions are parsed, which may happen after a network
                            // reply.
                            refreshProductUI(ptypeId, group, item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        group.removeAllViews();
                        //刷新界面
                        notifyDataSetChanged();
                    }
                }
            }

        });

        //显示隐藏编辑或删除栏
        if (isEdit) {
            viewHolder.item_edit.setVisibility(View.VISIBLE);
            viewHolder.item_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_edit.setVisibility(View.GONE);
            viewHolder.item_delete.setVisibility(View.GONE);
        }

        viewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TornevelAddOrEditOrderProductActivity.class);
                TornevelBaseActivity activity = mContext;
                intent.putExtra("target_class", targetClass);
                // When the uploaded status came only from the reports map, the report is copied
                // into the item itself. The edit screen then receives it in the serialised data,
                // and later binds read it straight from the item.
                if (viewHolder.report.getText().toString().equals("已上传") && item.isNull("report")) {
                    try {
                        String procode = item.getString("procode") + item.getString("proIpc");
                        item.put("report", reports.get(procode));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sends the item as a JSON string, plus its position under index.
                intent.putExtra("data", item.toString());
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            }

        });

        viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view's tag is expected to hold the Dialog. It is dismissed
                        // before the row at this bind's position is removed and the list
                        // refreshed.
                        Dialog dialog = (Dialog) v.getTag();
                        dialog.dismiss();
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog dialog = (Dialog) v.getTag();
                        dialog.dismiss();
                    }
                });
            }

        });

        return convertView;
    }

    /**
     * Holds a row's views plus priceWatched, which records that the total watcher is already on
     * this row's price view, so rebinding does not add another.
     */
    static class ViewHolder {
        boolean priceWatched;
        TextView number;
        TextView goods_name;
        TextView report;
        TextView count;
        TextView price;
        TextView total;
        ImageView item_delete;
        ImageView item_edit;
        LinearLayout layout_fold;
        TextView item_tips;
        ImageView item_fold;
        LinearLayout detail;
        ImageView icon_report;
    }

    /**
     * 刷新产品信息
     */
    private void refreshProductUI(final String ptypeId, final ViewGroup group, final JSONObject item) {
        // With no product type id there are no fields to load, so the detail group stays empty and
        // no refresh happens.
        if (TextUtils.isEmpty(ptypeId)) {
            return;
        }

        //查询缓存
        String tornevel = Preferences.getString("order_ptypeId_" + ptypeId, null);

        if (!TextUtils.isEmpty(tornevel)) {
            parsingFieldString(tornevel, group, item);
        } else {
            String token = TornevelContext.getInstance().getCurrentUser().getToken();
            // Requests field definitions with the current user's token. Only a reply whose status
            // is "0" is cached and parsed, and any exception while reading it is dropped silently.
            HttpManager.WorkHttp().getOrderFields(token, ptypeId, new ResultCallback(mContext) {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        if (jsonObject != null && jsonObject.getString("status").equals("0")) {
                            String tornevel = jsonObject.getString("result");
                            //缓存
                            Preferences.saveString("order_ptypeId_" + ptypeId, tornevel);
                            parsingFieldString(tornevel, group, item);
                        }
                    } catch (Exception e) {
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

    }

    /**
     * 解析字段数组
     *
     * @param response
     * @param group
     */
    private void parsingFieldString(String response, ViewGroup group, final JSONObject data) {

        // Expects a JSON array of field definitions, each read into OrderProType. A non-array
        // response adds no rows but still refreshes the list.
        Gson gson = new Gson();
        JsonElement jsonElement = new JsonParser().parse(response);
        if (jsonElement.isJsonArray()) {
            JsonArray jsonArry = jsonElement.getAsJsonArray();
            Iterator<JsonElement> it = jsonArry.iterator();
            //先删除原先的子控件
            group.removeAllViews();
            while (it.hasNext()) {
                JsonElement json = it.next();
                OrderProType orderProType = gson.fromJson(json, OrderProType.class);
                // proname, proCount, price and total already have fixed views in the row, so they
                // get no detail line.
                if ("proname".equals(orderProType.getFieldNameEn())
                        || "proCount".equals(orderProType.getFieldNameEn())
                        || "price".equals(orderProType.getFieldNameEn())
                        || "total".equals(orderProType.getFieldNameEn())
                        ) {

                } else {
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_product_2, group, false);
                    TextView key = (TextView) view.findViewById(R.id.key);
                    // The label shows the getFieldNameZh value through StringUtils.get4UnitStr.
                    // The tag stores the English name, which getView uses as the JSON key for the
                    // value.
                    key.setText(StringUtils.get4UnitStr(mContext, orderProType.getFieldNameZh()));
                    key.setTag(orderProType.getFieldNameEn());
                    group.addView(view);
                }
            }
        }
        // Refreshing makes getView run for the expanded row, filling values into the rows just
        // added.
        notifyDataSetChanged();
    }
}
