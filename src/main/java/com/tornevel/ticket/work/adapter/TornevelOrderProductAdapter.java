/*
 * Backs a list of order product rows, each held as a JSONObject, and binds every row to the
 * item_order_product layout through a reused ViewHolder. getView fills the header fields, shows
 * the report upload status and the special-product flag, and wires click handlers for expand,
 * edit, delete and report viewing. A single index field records the one expanded row. Expanding a
 * row sends its protype through refreshProductUI, which takes field definitions from Preferences
 * or from the server. parsingFieldString then adds one key row per field to the detail container
 * and calls notifyDataSetChanged, so the next getView pass writes each value from the item.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.tornevel.ticket.common.activity.TornevelWebDetailActivity;
import com.tornevel.ticket.common.config.Preferences;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.utils.StringUtils;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderProductActivity;
import com.tornevel.ticket.work.activity.TornevelSpecialProductCertsActivity;
import com.tornevel.ticket.work.activity.TornevelSpecialProductCertsForDongPinActivity;
import com.tornevel.ticket.work.bean.OrderProType;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelOrderProductAdapter extends BaseAdapter {

    /**
     * Backing rows for getCount and getItem. setList stores the given list as it is, and the
     * delete handler removes entries from it directly, so callers holding the list see those
     * removals. Must be non-null, since getCount calls size on it.
     */
    private ArrayList<JSONObject> list = new ArrayList<JSONObject>();
    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;
    /**
     * Position of the expanded row, or -1 when every row is collapsed; getView compares each
     * position against it to pick the expanded or collapsed look.
     */
    private int index = -1;
    /**
     * When false, getView hides the edit and delete icons on every row.
     */
    private boolean isEdit = true;
    /**
     * Passed unchanged to the edit screen as the "target_class" extra.
     */
    private Class targetClass;
    /**
     * Report URLs keyed by an item's procode followed directly by its proIpc, so procode "P01"
     * with proIpc "A2" is looked up as "P01A2". Only consulted when the item has no non-empty
     * jcbgUrl of its own.
     */
    private HashMap<String, String> reports;

    /**
     * The context is cast to TornevelBaseActivity, so passing any other Context type throws
     * ClassCastException here; the activity is then used to start screens, show dialogs and read
     * colors.
     */
    public TornevelOrderProductAdapter(Context context) {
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled view is reused only when it carries a ViewHolder tag; otherwise a fresh row
        // is inflated and its child views are looked up once and stored as the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_order_product, null);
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
            viewHolder.is_special_product = (TextView) convertView.findViewById(R.id.is_special_product);
            viewHolder.icon_report = (ImageView) convertView.findViewById(R.id.icon_report);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.total = (TextView) convertView.findViewById(R.id.total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final JSONObject item = getItem(position);

        // Row numbers shown to the user start at 1.
        viewHolder.number.setText(String.valueOf(position + 1));
        // Only the row matching index shows its detail container, the collapse tip and the fold
        // icon.
        if (index == position) {
            viewHolder.detail.setVisibility(View.VISIBLE);
            viewHolder.item_tips.setText(R.string.activity_add_or_edit_order_21);
            viewHolder.item_fold.setImageResource(R.mipmap.icon_fold);
            // Fill the value of each detail row from the field name stored in its key tag
            if (viewHolder.detail.getChildCount()>0&&item!=null){
                for (int i = 0, len = viewHolder.detail.getChildCount();i<len;i++){
                    View child = viewHolder.detail.getChildAt(i);
                    TextView key = (TextView)child.findViewById(R.id.key);
                    String keyStr = key.getTag().toString();
                    TextView value = (TextView)child.findViewById(R.id.value);
                    if(!item.isNull(keyStr)) {
                        try {
                            // validdate is formatted rather than copied. A special product type
                            // that has an outdate shows that date under an expiry label instead of
                            // a duration.
                            if ("validdate".equals(keyStr)) {
                                if(!item.isNull("protype")&& StringUtils.isSpecialProductType(item.getString("protype"))&&!item.isNull("outdate")){
                                    key.setText("保质期至");
                                    value.setText(item.getString("outdate"));
                                }else{
                                    String valid = item.getString("validdate");
                                    if (!item.isNull("validdateUnit")) {
                                        String validateUnit = item.getString("validdateUnit");
                                        // Unit "3" adds no suffix, any other unit adds the text
                                        // that ValiddateUnitUtils maps it to, and a missing unit
                                        // falls back to days; validdate "12" with no validdateUnit
                                        // shows "12天".
                                        if (!"3".equals(validateUnit)) {
                                            valid = valid + ValiddateUnitUtils.getKeyFromValue(validateUnit);
                                        }
                                    } else {
                                        valid = valid + "天";
                                    }
                                    value.setText(valid);
                                }
                            } else {
                                value.setText(item.getString(keyStr));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            viewHolder.detail.setVisibility(View.GONE);
            viewHolder.item_tips.setText(R.string.activity_add_or_edit_order_20);
            viewHolder.item_fold.setImageResource(R.mipmap.icon_unfold);
        }
        // One try covers all header fields, so a JSONException on any getString skips the header
        // fields after it for this row.
        try {
            if (!item.isNull("proname"))
                viewHolder.goods_name.setText(item.getString("proname"));
            // A non-empty jcbgUrl on the item wins over the reports map. The "已上传" text and the
            // URL in the tag are what the report-icon and edit handlers read later.
            if ((!item.isNull("jcbgUrl")&&!TextUtils.isEmpty(item.getString("jcbgUrl")))) {
                viewHolder.report.setText("已上传");
                viewHolder.report.setTag(item.getString("jcbgUrl"));
                viewHolder.report.setTextColor(mContext.getResources().getColor(R.color.system_text_color));
                viewHolder.icon_report.setVisibility(View.VISIBLE);
            } else if (reports != null) {
                // The lookup key needs both procode and proIpc; if either is missing, the row
                // shows as not uploaded.
                if (!item.isNull("procode") && !item.isNull("proIpc")) {
                    String procode = item.getString("procode") + item.getString("proIpc");
                    if (reports.containsKey(procode) && !TextUtils.isEmpty(reports.get(procode))) {
                        viewHolder.report.setText("已上传");
                        viewHolder.report.setTag(reports.get(procode));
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

            // StringUtils.isSpecialProductType decides the flag. Only flagged rows get a click
            // handler that opens certificate details.
            if (!item.isNull("protype")&& StringUtils.isSpecialProductType(item.getString("protype"))) {
                viewHolder.is_special_product.setText("是");
                viewHolder.is_special_product.setTextColor(mContext.getResources().getColor(R.color.red));
                viewHolder.is_special_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;
                        try {
                            // A protype starting with "5.8." opens the DongPin certificate screen,
                            // and any other special type opens the general one. Both are opened
                            // read-only with isEdit false and keyed by the item's procode.
                            if(item.getString("protype").startsWith("5.8.")){
                                intent = new Intent(TornevelOrderProductAdapter.this.mContext, TornevelSpecialProductCertsForDongPinActivity.class);
                            }else{
                                intent = new Intent(TornevelOrderProductAdapter.this.mContext, TornevelSpecialProductCertsActivity.class);
                            }
                            intent.putExtra("procode", item.getString("procode"));
                            intent.putExtra("isEdit", false);
                            TornevelOrderProductAdapter.this.mContext.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                viewHolder.is_special_product.setText("否");
                // The listener is cleared because the view may be recycled from a special-product
                // row and would otherwise keep that row's handler.
                viewHolder.is_special_product.setOnClickListener(null);
                viewHolder.is_special_product.setTextColor(mContext.getResources().getColor(R.color.view_text_color_1));
            }
            // The count is shown on its own first and then replaced with count plus unit when
            // proUnit is present, so proCount "3" with proUnit "kg" shows "3kg".
            if (!item.isNull("proCount")) {
                viewHolder.count.setText(item.getString("proCount"));
                if(!item.isNull("proUnit"))
                viewHolder.count.setText(item.getString("proCount") + item.getString("proUnit"));
            }
            // Price and total are shown as stored, with the yuan sign appended.
            if (!item.isNull("price"))
                viewHolder.price.setText(item.getString("price") + "元");
            if (!item.isNull("total"))
                viewHolder.total.setText(item.getString("total") + "元");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Acts only when the status text bound above reads "已上传". The URL comes from the report
        // tag, which that branch set to jcbgUrl or the reports-map value.
        viewHolder.icon_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.report.getText().toString().equals("已上传")) {
                    String url = viewHolder.report.getTag().toString();
                    if (!TextUtils.isEmpty(url)) {
                        // "hgz:<no>:<type>" refers to a certificate page, anything else is a comma-separated image list
                        if(url.contains("hgz:")){
                            Intent webViewIntent = new Intent(TornevelOrderProductAdapter.this.mContext, TornevelWebDetailActivity.class);
                            webViewIntent.putExtra("title", "合格证明");
                            String[] datas =url.split(":");
                            if(datas[2].equals("2")){
                                webViewIntent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath()
                                        +"/jsp/certificate/certificateView.html?no="+datas[1]);
                            }else{
                                webViewIntent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath()
                                        +"/jsp/certificate/certificateView2.html?no="+datas[1]);
                            }
                            TornevelOrderProductAdapter.this.mContext.startActivity(webViewIntent);
                        }else{
                            // Otherwise the value is a comma-separated list of image paths. Each
                            // path is resolved through ImageUtils.getImageUrl, and the full list
                            // opens in the large image viewer starting at the first image.
                            ArrayList<String> fullUrl = new ArrayList<>();
                            String[] urls = url.split(",");
                            for (String path : urls) {
                                fullUrl.add(ImageUtils.getImageUrl(path));
                            }
                            Intent resImgIntent = new Intent(TornevelOrderProductAdapter.this.mContext, TornevelBigViewListActivity.class);
                            resImgIntent.putExtra("index", 0);
                            resImgIntent.putExtra("bigPics", fullUrl.toArray(new String[fullUrl.size()]));
                            TornevelOrderProductAdapter.this.mContext.startActivity(resImgIntent);
                        }
                    }
                }
            }
        });

        // The tag lets the fold click handler reach this row's own detail container without a
        // ViewHolder lookup.
        viewHolder.layout_fold.setTag(viewHolder.detail);
        viewHolder.layout_fold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the expanded row collapses it. Clicking any other row makes it the
                // expanded one before the detail rows are built, so the notifyDataSetChanged
                // issued by parsingFieldString redraws with this row open.
                if (TornevelOrderProductAdapter.this.index == position) {
                    TornevelOrderProductAdapter.this.index = -1;
                    TornevelOrderProductAdapter.this.notifyDataSetChanged();
                } else {
                    TornevelOrderProductAdapter.this.index = position;
                    ViewGroup detail = (ViewGroup) v.getTag();
                    // Build the detail rows for this item's type, from cached or freshly loaded field definitions
                    if(!item.isNull("protype")){
                        try {
                            String ptypeId = item.getString("protype");
                            detail.removeAllViews();
                            refreshProductUI(ptypeId,detail,item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        detail.removeAllViews();
                        TornevelOrderProductAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });

        // Edit and delete icons follow isEdit on every bind, so calling setEdit followed by
        // notifyDataSetChanged switches all rows.
        if (isEdit) {
            viewHolder.item_edit.setVisibility(View.VISIBLE);
            viewHolder.item_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_edit.setVisibility(View.GONE);
            viewHolder.item_delete.setVisibility(View.GONE);
        }

        // Opens the edit screen with the item as a JSON string and its position as "index", so
        // that screen can identify which row it is changing.
        viewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TornevelOrderProductAdapter.this.mContext, TornevelAddOrEditOrderProductActivity.class);
                TornevelBaseActivity target = TornevelOrderProductAdapter.this.mContext;
                intent.putExtra("target_class", TornevelOrderProductAdapter.this.targetClass);
                // Copies the URL shown as uploaded into the item's jcbgUrl before serializing. A
                // report found only through the reports map therefore reaches the edit screen, and
                // the list item itself is changed in place.
                if (viewHolder.report.getText().toString().equals("已上传")) {
                    try {
                        item.put("jcbgUrl", viewHolder.report.getTag().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra("data", item.toString());
                intent.putExtra("index", position);
                TornevelOrderProductAdapter.this.mContext.startActivity(intent);
            }
        });

        viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. Each button's view carries its Dialog as its tag,
                // and both handlers dismiss it through that tag.
                ShowSystemDialog.ShowUpdateDialog(TornevelOrderProductAdapter.this.mContext, "是否删除?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                        // After removing the row at the captured position, index is kept pointing
                        // at the same item. Deleting the expanded row collapses it, and deleting a
                        // row above it shifts it up, so index 4 becomes 3 when row 2 is deleted.
                        TornevelOrderProductAdapter.this.list.remove(position);
                        if (TornevelOrderProductAdapter.this.index == position) {
                            TornevelOrderProductAdapter.this.index = -1;
                        } else if (TornevelOrderProductAdapter.this.index > position) {
                            TornevelOrderProductAdapter.this.index--;
                        }
                        TornevelOrderProductAdapter.this.notifyDataSetChanged();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Field definitions for a product type are cached in Preferences under "order_ptypeId_" plus
     * the type id. With the cache hit they are parsed at once. Otherwise they are fetched with the
     * current user's token, and the result is cached and parsed only when status is "0". An empty
     * type id returns with nothing built.
     */
    private void refreshProductUI(final String ptypeId,final ViewGroup parent,final JSONObject item) {
        if(TextUtils.isEmpty(ptypeId))
            return;
        String json = Preferences.getString("order_ptypeId_" + ptypeId, null);
        if (!TextUtils.isEmpty(json)) {
            parsingFieldString(json,parent,item);
        } else {
            HttpManager.WorkHttp().getOrderFields(TornevelContext.getInstance().getCurrentUser().getToken(), ptypeId, new ResultCallback(mContext) {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        // Any exception while reading the response is caught and ignored, so no
                        // detail rows are added and this method calls no notifyDataSetChanged.
                        if (result != null && result.getString("status").equals("0")) {
                            String fieldResult = result.getString("result");
                            Preferences.saveString("order_ptypeId_" + ptypeId, fieldResult);
                            parsingFieldString(fieldResult,parent,item);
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
     * Turns a JSON array of field definitions into key rows inside parent. Each element is mapped
     * to an OrderProType, its Chinese name becomes the label through StringUtils.get4UnitStr, and
     * its English name is stored as the key's tag for getView to read the value. A non-array
     * string adds no rows but still triggers the redraw.
     */
    private void parsingFieldString(String json,ViewGroup parent,JSONObject item){
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(json);
        if (jsonElement.isJsonArray()) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            Iterator it = jsonArray.iterator();
            // Existing rows are removed again here, so a cached parse and a later network parse do
            // not stack duplicate rows.
            parent.removeAllViews();
            while (it.hasNext()) {
                JsonElement element = (JsonElement) it.next();
                OrderProType orderProType = gson.fromJson(element, OrderProType.class);
                // These fields are already shown in the item header
                if ("proname".equals(orderProType.getFieldNameEn()) || "proCount".equals(orderProType.getFieldNameEn())
                        || "price".equals(orderProType.getFieldNameEn()) || "total".equals(orderProType.getFieldNameEn())) {
                    continue;
                }
                View child = LayoutInflater.from(mContext).inflate(R.layout.item_order_product_2, parent, false);
                TextView key = (TextView) child.findViewById(R.id.key);
                key.setText(StringUtils.get4UnitStr(mContext,orderProType.getFieldNameZh()));
                key.setTag(orderProType.getFieldNameEn());
                parent.addView(child);
            }
        }
        // Redrawing is what fills the values. getView walks the new children of the expanded row's
        // detail container and writes each item field next to its key.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, looked up once at inflation and stored as the row view's tag,
     * so recycled rows skip repeated findViewById calls.
     */
    static class ViewHolder {
        TextView number;
        TextView goods_name;
        ImageView item_edit;
        ImageView item_delete;
        LinearLayout layout_fold;
        TextView item_tips;
        ImageView item_fold;
        LinearLayout detail;
        TextView report;
        TextView is_special_product;
        ImageView icon_report;
        TextView count;
        TextView price;
        TextView total;
    }
}
