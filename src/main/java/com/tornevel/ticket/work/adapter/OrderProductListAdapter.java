/*
 * Binds order product rows, each an org.json JSONObject, into RecyclerView items and writes user
 * edits straight back into those same objects, so the list from getDatas is the live order data.
 * Each bind fills the fixed fields, swaps in fresh text watchers for price, count and name, and
 * picks the report status label. It also asks the server for the extra fields of the row's product
 * type and inflates one editor per field. Choosing a batch or date starts a report lookup, inline
 * or through refreshReportUI, and the reply writes to the row it captured; it touches the view
 * only while the view's R.id.report tag still points at that row. The host activity calls
 * refreshProductCertUI after an upload, which relies on certItemPosition being set by a click on
 * the report icon.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.common.dialog.DateTimePopupWindow;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ItemOrderProductListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.bean.ProPici;
import com.tornevel.ticket.shengchan.dialog.ProPiciPopupWindow;
import com.tornevel.ticket.work.activity.AddOrEditProductCertActivity;
import com.tornevel.ticket.work.activity.AddProductCertificateActivity;
import com.tornevel.ticket.work.bean.OrderProType;
import com.tornevel.ticket.work.bean.OrderTextWatcher;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flags isEdit, isChoosePici, reports and oentityid are read only while binding, and their
 * setters do not notify, so callers set them before rows are bound or follow the change with a
 * notify call.
 */
public class OrderProductListAdapter extends RecyclerView.Adapter<OrderProductListAdapter.OrderProductListViewHolder> {

    /**
     * Keeps the generated binding so every view in the row layout can be reached without
     * findViewById; the same holder is reused for different rows, which is why listeners and tags
     * are reset on each bind.
     */
    static class OrderProductListViewHolder extends RecyclerView.ViewHolder {
        private ItemOrderProductListBinding binding;

        public OrderProductListViewHolder(ItemOrderProductListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    /**
     * Watchers and callbacks below change the row objects in place; setDatas only swaps the
     * reference, so the caller's list and this adapter share the same row objects.
     */
    private ArrayList<JSONObject> datas = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Defaults to editable: rows show the delete and report icons and accept input unless
     * setEdit(false) is called before binding.
     */
    private boolean isEdit = true;
    /**
     * When true, each row shows a batch picker in place of the date editor, and the chosen batch
     * also supplies proIpc.
     */
    private boolean isChoosePici = false;
    /**
     * Consulted only for rows that carry no jcbgUrl of their own; the key is procode and proIpc
     * joined with no separator, and a null map makes every such row read as not uploaded.
     */
    private HashMap<String,String> reports;//品号+生产日期，报告路径
    /**
     * Sent with the non-"5." report lookup, and also decides the isHjf extra: an empty value
     * combined with a user type other than "1" gives false.
     */
    private String oentityid = "";
    private boolean isDeleting = false;
    /**
     * Produces an eight-character yyyyMMdd string for any four-digit year, which is the length the
     * non-"5." report lookup requires.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Shared parser for the JSON array strings returned by the batch and field requests.
     */
    private Gson gson = new Gson();
    /**
     * Built on the first delete click and then reused for every row's confirmation.
     */
    private TipsPopupWindow ptpw;
    /**
     * Holds only the most recent batch chooser; each multi-batch reply builds a new one.
     */
    private ProPiciPopupWindow yltzpw;
    /**
     * Read once at construction and used only for the isHjf decision; network calls fetch the
     * token from TornevelContext at the moment they are made.
     */
    private User user;
    /**
     * Replaced on every date click, so each picker's callback closes over the holder that was
     * clicked.
     */
    private DateTimePopupWindow dtpw;

    /**
     * The activity is the anchor source (getMenu), resource source and ResultCallback context for
     * every popup and request in this adapter.
     */
    public OrderProductListAdapter(BaseActivity activity) {
        this.activity = activity;
        this.user = TornevelContext.getInstance().getCurrentUser();
    }

    public String getOentityid() {
        return oentityid;
    }

    public void setOentityid(String oentityid) {
        this.oentityid = oentityid;
    }

    public boolean isChoosePici() {
        return isChoosePici;
    }

    public void setChoosePici(boolean choosePici) {
        isChoosePici = choosePici;
    }

    public HashMap<String, String> getReports() {
        return reports;
    }

    public void setReports(HashMap<String, String> reports) {
        this.reports = reports;
    }

    /**
     * Set to the clicked row's adapter position when the report icon is tapped, and -1 until then.
     * It keeps its value after refreshProductCertUI runs, so each later call targets the same
     * index.
     */
    private int certItemPosition = -1;
    /**
     * Stores the uploaded report reference as jcbgUrl on the row chosen through the report icon
     * and rebinds it, so the bind shows "已上传" with the reference as the view's tag. The range
     * check turns the call into a no-op when no icon was clicked (-1) or the list has shrunk below
     * that index.
     */
    public void refreshProductCertUI(String certUrl) {
        try {
            if (certItemPosition >= 0 && certItemPosition < datas.size()) {
                getDatas().get(certItemPosition).put("jcbgUrl", certUrl);
                notifyItemChanged(certItemPosition);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Returns the live list, so edits made in the rows are visible through it with no separate
     * save step.
     */
    public ArrayList<JSONObject> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<JSONObject> datas) {
        this.datas = datas;
    }

    /**
     * attachToParent is false because RecyclerView adds the inflated row view itself.
     */
    @Override
    public OrderProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemOrderProductListBinding binding = ItemOrderProductListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderProductListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OrderProductListViewHolder holder, final int position) {
        JSONObject item = datas.get(position);
        try {
            // A missing or null protype falls back to "1.", so such rows take the non-"8." label
            // and the non-"5." report paths.
            String protype = "1.";
            if (item.isNull("protype")) {
            }else{
                protype = item.getString("protype");
            }
            // Types starting "8." relabel the date column from production date to expiry date;
            // only the label changes, and the value still comes from proIpc.
            boolean isFruit=protype.startsWith("8.");
            if(isFruit){
                holder.binding.proIpcMsg.setText("到期日期");
            }else{
                holder.binding.proIpcMsg.setText("生产日期");
            }
            // The shown number is one-based, so position 0 displays "1".
            holder.binding.number.setText(String.valueOf(position + 1));
            holder.binding.code.setText(item.getString("procode"));//品号
            holder.binding.goodsName.setText(item.getString("proname"));
            // In view mode the three editable fields are disabled, so the watchers attached below
            // are not fired by typing.
            if(!isEdit){
                holder.binding.goodsName.setEnabled(false);
                holder.binding.count.setEnabled(false);
                holder.binding.price.setEnabled(false);
            }
            // Batch mode hides the date editor's parent and shows the batch field's parent; the
            // date then comes from the chosen batch instead of a picker.
            if (isChoosePici) {
                //选择批次
                ((View)holder.binding.proIpc.getParent()).setVisibility(View.GONE);
                ((View)holder.binding.pici.getParent()).setVisibility(View.VISIBLE);
                // Clearing on null matters because a recycled holder may still show the previous
                // row's batch number.
                if (!item.isNull("pici")){
                    holder.binding.pici.setText(item.getString("pici"));
                }else{
                    holder.binding.pici.setText("");
                }
                if(isEdit){
                    // Looks up batches by the procode currently displayed in the row; the
                    // displayed value and item's procode are the same string at bind time.
                    holder.binding.pici.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //根据品号获取批次号信息
                            HttpManager
                                    .WorkHttp()
                                    .getProPiciByProcode(TornevelContext
                                                    .getInstance()
                                                    .getCurrentUser()
                                                    .getToken(),
                                            holder.binding.code.getText().toString(),
                                            new ResultCallback(activity) {
                                                @Override
                                                public void onSuccess(JSONObject obj) {
                                                    try {
                                                        // Only status "0" counts as success; a null reply or
                                                        // any other status leaves the row unchanged with no
                                                        // message.
                                                        if (obj != null && obj.getString("status").equals("0")) {
                                                            String result = obj.getString("result");
                                                            Type type = new TypeToken<List<ProPici>>(){}.getType();
                                                            ArrayList<ProPici> list = gson.fromJson(result, type);
                                                            // One batch is applied at once, several open a
                                                            // chooser, and none shows a toast saying the product
                                                            // has no batch information.
                                                            if(null!=list&&list.size()>0){
                                                                if(list.size()==1){
                                                                    ProPici entity=list.get(0);
                                                                    holder.binding.pici.setText(entity.getBatchNo());
                                                                    // Writes use the holder's current adapter position
                                                                    // because the row may have moved since binding. If
                                                                    // the holder is no longer bound, get(-1) throws and
                                                                    // the catch below logs it.
                                                                    getDatas().get(holder.getAdapterPosition()).put("proIpc",entity.getIpc());//产品生产日期
                                                                    getDatas().get(holder.getAdapterPosition()).put("pici",entity.getBatchNo());//批次号
                                                                    getDatas().get(holder.getAdapterPosition()).put("piciId",entity.getId());//批次id
                                                                    // procode and protype are read from item, the object
                                                                    // captured at bind, while the writes above go to the
                                                                    // row at the current adapter position; both are the
                                                                    // same object unless the list changed between bind
                                                                    // and reply.
                                                                    String procode = item.getString("procode");
                                                                    String ipc = entity.getIpc();
                                                                    String uuid = "1.";//商品主类编号
                                                                    if (!item.isNull("protype")) {
                                                                        uuid = item.getString("protype");
                                                                    }
                                                                    // Passes the current position so refreshReportUI
                                                                    // captures the row object now. The lookup then
                                                                    // depends on the type: protype "5.01" goes to
                                                                    // getProductCertificate, while "1." goes to
                                                                    // getProcodeCersDetails2 only when the date has
                                                                    // eight characters.
                                                                    refreshReportUI(procode, ipc, uuid, holder.getAdapterPosition(), holder.binding.report);
                                                                }else{
                                                                    // created per click so the selection goes to the row that was clicked
                                                                    yltzpw = new ProPiciPopupWindow(activity, new PopupWindowRefreshUI() {
                                                                        @Override
                                                                        public void refreshViewUI(Object... params) {
                                                                            // params[0] is the ProPici the user picked, and the
                                                                            // same three keys as in the single-batch case are
                                                                            // written.
                                                                            ProPici entity=(ProPici)params[0];
                                                                            try {
                                                                                holder.binding.pici.setText(entity.getBatchNo());
                                                                                getDatas().get(holder.getAdapterPosition()).put("proIpc",entity.getIpc());//产品生产日期
                                                                                getDatas().get(holder.getAdapterPosition()).put("pici",entity.getBatchNo());//批次号
                                                                                getDatas().get(holder.getAdapterPosition()).put("piciId",entity.getId());//批次id
                                                                                String procode = item.getString("procode");
                                                                                String ipc = entity.getIpc();
                                                                                String uuid = "1.";//商品主类编号
                                                                                if (!item.isNull("protype")) {
                                                                                    uuid = item.getString("protype");
                                                                                }
                                                                                refreshReportUI(procode, ipc, uuid, holder.getAdapterPosition(), holder.binding.report);
                                                                            } catch (JSONException e) {
                                                                                // Unlike the single-batch path, which logs JSON
                                                                                // errors, this callback rethrows them unchecked.
                                                                                throw new RuntimeException(e);
                                                                            }
                                                                        }
                                                                    });
                                                                    yltzpw.setDatas(list);
                                                                    // Both the chooser and the date picker are anchored
                                                                    // to the activity's menu view.
                                                                    yltzpw.showPopupWindow(activity.getMenu());
                                                                }
                                                            }else{
                                                                WinToast.toast(activity, "此商品没有生产批次信息");
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                        }
                    });
                }
            } else {
                //生产日期
                if (!item.isNull("proIpc")) {
                    // The date editor is shown only when the row already has a proIpc; a row
                    // without one hides it and gets no picker.
                    holder.binding.proIpc.setVisibility(View.VISIBLE);
                    holder.binding.proIpc.setText(item.getString("proIpc"));
                    if(isEdit){
                        holder.binding.proIpc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new picker is built on each click so its callback closes over
                                // this holder and the item bound to it.
                                dtpw = new DateTimePopupWindow(activity, null, new PopupWindowRefreshUI() {
                                    @Override
                                    public void refreshViewUI(Object... params) {
                                        Calendar calendar = Calendar.getInstance();
                                        // The six params go to Calendar.set as year, month, day,
                                        // hour, minute and second. The picker's month is one-based
                                        // while Calendar's is zero-based, so a picked 3 becomes 2,
                                        // which is March. Only the date part survives the yyyyMMdd
                                        // format.
                                        calendar.set((int) params[0], (int) params[1] - 1, (int) params[2], (int) params[3], (int) params[4], (int) params[5]);
                                        try {
                                            String ipc = sdf.format(calendar.getTime());
                                            holder.binding.proIpc.setText(ipc);
                                            // The row is captured now so that replies arriving
                                            // later write to this object, even if the holder has
                                            // since been rebound to another row.
                                            final JSONObject row = getDatas().get(holder.getAdapterPosition());
                                            row.put("proIpc", ipc);//产品生产日期
                                            String procode = item.getString("procode");
                                            String protype = "1.";
                                            if (!item.isNull("protype")) {
                                                protype = item.getString("protype");
                                            }
                                            // An empty procode or date stops before any request,
                                            // but the new date has already been written to the
                                            // row.
                                            if (TextUtils.isEmpty(procode) || TextUtils.isEmpty(ipc)){
                                                return;
                                            }
                                            // For "5." types the certificate is looked up by
                                            // procode and date, and its no and type are stored as
                                            // "hgz:no:type" for the report click to split later.
                                            if (protype.startsWith("5.")){
                                                //根据品号、生产日期获取进出报告
                                                HttpManager
                                                        .WorkHttp()
                                                        .getProductCertificate(TornevelContext
                                                                        .getInstance()
                                                                        .getCurrentUser()
                                                                        .getToken(),
                                                                procode,
                                                                ipc,
                                                                new ResultCallback(activity) {
                                                                    @Override
                                                                    public void onSuccess(JSONObject obj) {
                                                                        if (obj != null) {
                                                                            try {
                                                                                if(obj.getString("status").equals("0")){
                                                                                    JSONObject result = obj.getJSONObject("result");
                                                                                    // For example, no "C9" and type "2" give "hgz:C9:2",
                                                                                    // and the click handler later opens the certificate
                                                                                    // page with values[1] = "C9".
                                                                                    String url = "hgz:"+result.getString("no")+":"+result.getString("type");
                                                                                    row.put("jcbgUrl", url);
                                                                                    // Every bind sets the keyed R.id.report tag to the
                                                                                    // bound row. If this holder now shows a different
                                                                                    // row, only the data is updated and the view is left
                                                                                    // alone.
                                                                                    if (holder.binding.report.getTag(R.id.report) != row) return;
                                                                                    holder.binding.report.setText("已上传");
                                                                                    holder.binding.report.setTag(url);
                                                                                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                                                                                }else{
                                                                                    // A non-zero status removes any earlier reference,
                                                                                    // so the row reads as not uploaded when it is next
                                                                                    // bound.
                                                                                    row.remove("jcbgUrl");
                                                                                    if (holder.binding.report.getTag(R.id.report) != row) return;
                                                                                    holder.binding.report.setText("未上传");
                                                                                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                                                                                }
                                                                            } catch (Exception e) {
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                            }else{
                                                // The non-"5." lookup requires the eight-character
                                                // yyyyMMdd form before it sends anything.
                                                if(ipc.length()!=8){
                                                    return;
                                                }
                                                //根据品号、生产日期获取进出报告
                                                HttpManager
                                                        .WorkHttp()
                                                        .getProcodeCersDetails2(TornevelContext
                                                                        .getInstance()
                                                                        .getCurrentUser()
                                                                        .getToken(),
                                                                procode,
                                                                ipc,
                                                                oentityid,
                                                                new ResultCallback(activity) {
                                                                    @Override
                                                                    public void onSuccess(JSONObject obj) {
                                                                        if (obj != null) {
                                                                            try {
                                                                                if(obj.getString("status").equals("0")){
                                                                                    // Here the result string itself is the reference.
                                                                                    // The click handler treats it as comma-separated
                                                                                    // image paths unless it contains "hgz:".
                                                                                    String url = obj.getString("result");
                                                                                    row.put("jcbgUrl", url);
                                                                                    if (holder.binding.report.getTag(R.id.report) != row) return;
                                                                                    holder.binding.report.setText("已上传");
                                                                                    holder.binding.report.setTag(url);
                                                                                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                                                                                }else{
                                                                                    row.remove("jcbgUrl");
                                                                                    if (holder.binding.report.getTag(R.id.report) != row) return;
                                                                                    holder.binding.report.setText("未上传");
                                                                                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                                                                                }
                                                                            } catch (Exception e) {
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },true);
                                dtpw.showPopupWindow(activity.getMenu());
                            }
                        });
                    }
                } else {
                    holder.binding.proIpc.setVisibility(View.GONE);
                }
            }
            //商品单位
            if (!item.isNull("proUnit")) {
                // The unit is display-only and has no watcher, so it is never written back.
                holder.binding.proUnit.setText(item.getString("proUnit"));
            }
            // total is shown as stored and is recomputed only when the price or count text
            // changes.
            holder.binding.total.setText(item.getString("total"));
            // Each EditText's plain tag holds the watcher attached at the last bind. Removing it
            // before setText stops the new row's price from firing the old watcher.
            Object pw = holder.binding.price.getTag();
            if (null != pw) {
                holder.binding.price.removeTextChangedListener((TextWatcher) pw);
            }
            // setText runs before the new watcher is added, so filling the field during bind
            // triggers no write-back.
            holder.binding.price.setText(item.getString("price"));
            // On any change, total becomes FormatUtils.multiply(price, count), or empty when
            // either field is empty; for example, price "2.5" with count "" gives an empty total.
            // Both strings are then stored on the row.
            OrderTextWatcher priceTextWatcher = new OrderTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(holder.binding.price.getText().toString()) || TextUtils.isEmpty(holder.binding.count.getText().toString())) {
                        holder.binding.total.setText("");
                    } else {
                        holder.binding.total.setText(FormatUtils.multiply(holder.binding.price.getText().toString(), holder.binding.count.getText().toString()));
                    }
                    // Writes go to the row at the current adapter position. If the holder is
                    // detached the index is -1, get throws, and the catch logs it.
                    try {
                        getDatas().get(holder.getAdapterPosition()).put("price", holder.binding.price.getText().toString());
                        getDatas().get(holder.getAdapterPosition()).put("total", holder.binding.total.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            holder.binding.price.addTextChangedListener(priceTextWatcher);
            holder.binding.price.setTag(priceTextWatcher);
            // Same detach, set and attach order as for price, so binding proCount does not fire a
            // stale watcher.
            Object cw = holder.binding.count.getTag();
            if (null != cw) {
                holder.binding.count.removeTextChangedListener((TextWatcher) cw);
            }
            holder.binding.count.setText(item.getString("proCount"));
            // Mirrors the price watcher but stores proCount; since both watchers rewrite total, it
            // always follows whichever field changed last.
            OrderTextWatcher countTextWatcher = new OrderTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(holder.binding.price.getText().toString()) || TextUtils.isEmpty(holder.binding.count.getText().toString())) {
                        holder.binding.total.setText("");
                    } else {
                        holder.binding.total.setText(FormatUtils.multiply(holder.binding.price.getText().toString(), holder.binding.count.getText().toString()));
                    }
                    try {
                        getDatas().get(holder.getAdapterPosition()).put("proCount", holder.binding.count.getText().toString());
                        getDatas().get(holder.getAdapterPosition()).put("total", holder.binding.total.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            holder.binding.count.addTextChangedListener(countTextWatcher);
            holder.binding.count.setTag(countTextWatcher);
            Object pnw = holder.binding.goodsName.getTag();
            if (null != pnw) {
                holder.binding.goodsName.removeTextChangedListener((TextWatcher) pnw);
            }
            // The name watcher is swapped like the others but only writes proname back, with no
            // total to recompute.
            OrderTextWatcher proNameTextWatcher = new OrderTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        getDatas().get(holder.getAdapterPosition()).put("proname", holder.binding.goodsName.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            holder.binding.goodsName.addTextChangedListener(proNameTextWatcher);
            holder.binding.goodsName.setTag(proNameTextWatcher);
            // A row's own jcbgUrl wins; otherwise the reports map is checked under procode+proIpc,
            // and rows missing either key show not uploaded. When the label reads "未上传" the plain
            // tag is not reset, because the click handler reads it only for "已上传".
            if (!item.isNull("jcbgUrl") && !TextUtils.isEmpty(item.getString("jcbgUrl"))) {
                holder.binding.report.setText("已上传");
                holder.binding.report.setTag(item.getString("jcbgUrl"));
                holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
            } else {
                if(null!=reports){
                    if(item.isNull("procode")||item.isNull("proIpc")){
                        //品号，生产日期为空
                        holder.binding.report.setText("未上传");
                        holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                    }else{
                        String key=item.getString("procode")+item.getString("proIpc");
                        if(reports.containsKey(key)&&!TextUtils.isEmpty(reports.get(key))){
                            holder.binding.report.setText("已上传");
                            holder.binding.report.setTag(reports.get(key));
                            // Hits from the reports map use system_bg_color_17 instead of
                            // system_text_color, so they look different from a row-level jcbgUrl.
                            holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
                        }else{
                            holder.binding.report.setText("未上传");
                            holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                        }
                    }
                }else{
                    holder.binding.report.setText("未上传");
                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set outside the try so it is updated even when the field setup above threw; every async
        // reply compares its row against this tag before touching the view.
        holder.binding.report.setTag(R.id.report, item);
        // Only the "已上传" label reacts. A reference containing "hgz:" opens the certificate page in
        // WebDetailActivity under the user's webpath. Any other reference is shown as images in
        // BigViewListActivity, starting at the first.
        holder.binding.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = holder.binding.report.getText().toString();
                if (status.equals("已上传")) {
                    String tag = holder.binding.report.getTag().toString();
                    if(!TextUtils.isEmpty(tag)){
                        if(tag.contains("hgz:")){
                            //合格证
                            Intent intent = new Intent(activity, WebDetailActivity.class);
                            intent.putExtra("title", "合格证明");
                            // For example, "hgz:C9:2" splits into ["hgz","C9","2"], so no=C9 is
                            // appended to the page path.
                            String[] values=tag.split(":");
                            intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath()+"/jsp/certificate/certificateView.html?no="+values[1]);
                            activity.startActivity(intent);
                        }else{
                            ArrayList<String> bigPics = new ArrayList<>();
                            // For example, "a.jpg,b.jpg" yields two entries, each passed through
                            // ImageUtils.getImageUrl before display.
                            String[] imgs=tag.split(",");
                            for (String img:imgs){
                                bigPics.add(ImageUtils.getImageUrl(img));
                            }
                            Intent intent = new Intent(activity, BigViewListActivity.class);
                            intent.putExtra("index", 0);
                            intent.putExtra("bigPics", bigPics.toArray(new String[bigPics.size()]));
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        });
        // Clears the extra-field editors left from the previous row before this row's set is
        // requested.
        holder.binding.detail.removeAllViews();
        // A fresh token object marks this bind, and the reply compares the container's tag with
        // it. A slow response for an earlier row therefore cannot inflate fields into a holder
        // that has been rebound.
        final Object fieldsRequest = new Object();
        holder.binding.detail.setTag(fieldsRequest);
        try {
            String protype = "1.";
            if (item.isNull("protype")) {
            }else{
                protype = item.getString("protype");
            }
            // The field list depends only on protype and is requested on every bind, so scrolling
            // back to a row fetches it again.
            HttpManager
                    .WorkHttp()
                    .getOrderFields(
                            TornevelContext
                                    .getInstance()
                                    .getCurrentUser()
                                    .getToken(),
                            protype,
                            new ResultCallback(activity) {
                                @Override
                                public void onFinished() {
                                    super.onFinished();
                                    // The shared loading dialog is dismissed in onFinished of each
                                    // field request.
                                    LoadingDialog.dismissProgressDialog();
                                }

                                @Override
                                public void onSuccess(JSONObject obj) {
                                    try {
                                        if (obj != null && obj.getString("status").equals("0")) {
                                            String result = obj.getString("result");
                                            Type type = new TypeToken<List<OrderProType>>(){}.getType();
                                            if (holder.binding.detail.getTag() != fieldsRequest) {
                                                return;
                                            }
                                            ArrayList<OrderProType> list = gson.fromJson(result, type);
                                            // Only prono, proSpec, chandi, authcode and validdate
                                            // get an editor; any other field name leaves itemView
                                            // null and is skipped.
                                            for (int i = 0; i < list.size(); i++) {
                                                String name = list.get(i).getFieldNameEn();
                                                View itemView = null;
                                                EditText et = null;
                                                // The four text fields share one layout with the
                                                // required marker hidden, and differ only in label,
                                                // hint and the initial value from the row.
                                                if ("prono".equals(name)) {
                                                    //货号
                                                    itemView = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, holder.binding.detail, false);
                                                    TextView key = (TextView) itemView.findViewById(R.id.key);
                                                    TextView require = (TextView) itemView.findViewById(R.id.require);
                                                    require.setVisibility(View.GONE);
                                                    et = (EditText) itemView.findViewById(R.id.value);
                                                    key.setText("货号");
                                                    et.setHint("请输入货号");
                                                    if (!item.isNull("prono")) {
                                                        et.setText(item.getString("prono"));
                                                    }
                                                } else if ("proSpec".equals(name)) {
                                                    //规格
                                                    itemView = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, holder.binding.detail, false);
                                                    TextView key = (TextView) itemView.findViewById(R.id.key);
                                                    TextView require = (TextView) itemView.findViewById(R.id.require);
                                                    require.setVisibility(View.GONE);
                                                    et = (EditText) itemView.findViewById(R.id.value);
                                                    key.setText("规格");
                                                    et.setHint("请输入规格");
                                                    if (!item.isNull("proSpec")) {
                                                        et.setText(item.getString("proSpec"));
                                                    }
                                                } else if ("chandi".equals(name)) {
                                                    //产地
                                                    itemView = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, holder.binding.detail, false);
                                                    TextView key = (TextView) itemView.findViewById(R.id.key);
                                                    TextView require = (TextView) itemView.findViewById(R.id.require);
                                                    require.setVisibility(View.GONE);
                                                    et = (EditText) itemView.findViewById(R.id.value);
                                                    key.setText("产地");
                                                    et.setHint("请输入产地");
                                                    if (!item.isNull("chandi")) {
                                                        et.setText(item.getString("chandi"));
                                                    }
                                                } else if ("authcode".equals(name)) {
                                                    //QS号
                                                    itemView = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, holder.binding.detail, false);
                                                    TextView key = (TextView) itemView.findViewById(R.id.key);
                                                    TextView require = (TextView) itemView.findViewById(R.id.require);
                                                    require.setVisibility(View.GONE);
                                                    et = (EditText) itemView.findViewById(R.id.value);
                                                    key.setText("QS号");
                                                    et.setHint("请输入QS号");
                                                    if (!item.isNull("authcode")) {
                                                        et.setText(item.getString("authcode"));
                                                    }
                                                } else if ("validdate".equals(name)) {
                                                    // validdate uses a layout with a unit label and
                                                    // accepts decimal numbers only. The stored unit is
                                                    // converted for display through
                                                    // ValiddateUnitUtils.getKeyFromValue, and only when
                                                    // validdate itself is present.
                                                    itemView = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product4, holder.binding.detail, false);
                                                    TextView key = (TextView) itemView.findViewById(R.id.key);
                                                    TextView require = (TextView) itemView.findViewById(R.id.require);
                                                    et = (EditText) itemView.findViewById(R.id.value);
                                                    TextView validdateUnit = (TextView) itemView.findViewById(R.id.validdateUnit);
                                                    require.setVisibility(View.GONE);
                                                    key.setText("保质期");
                                                    et.setHint("请输入保质期");
                                                    et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                                    if (!item.isNull("validdate")) {
                                                        et.setText(item.getString("validdate"));
                                                        if(!item.isNull("validdateUnit")){
                                                            validdateUnit.setText(ValiddateUnitUtils.getKeyFromValue(item.getString("validdateUnit")));
                                                        }
                                                    }
                                                }
                                                if (null != itemView) {
                                                    // Each editor writes its text under the field's
                                                    // English name; typing in the chandi editor, for
                                                    // example, sets chandi on the current row. The unit
                                                    // label has no watcher, so only the number is
                                                    // written back. These editors are thrown away by
                                                    // removeAllViews on the next bind.
                                                    OrderTextWatcher otw = new OrderTextWatcher() {
                                                        @Override
                                                        public void afterTextChanged(Editable editable) {
                                                            try {
                                                                int i = position;
                                                                int pposition = holder.getAdapterPosition();
                                                                getDatas().get(pposition).put(name, editable.toString());
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    };
                                                    et.addTextChangedListener(otw);
                                                    holder.binding.detail.addView(itemView);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The delete and report icons appear only in edit mode; their listeners are attached
        // either way, but hidden views receive no taps.
        if (isEdit) {
            holder.binding.itemDelete.setVisibility(View.VISIBLE);
            holder.binding.iconReport.setVisibility(View.VISIBLE);
        } else {
            holder.binding.itemDelete.setVisibility(View.GONE);
            holder.binding.iconReport.setVisibility(View.GONE);
        }
        // Records the row index for refreshProductCertUI, then opens an upload screen with request
        // code 113.
        holder.binding.iconReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String uuid = "1.";
                    if (!item.isNull("protype")) {
                        uuid = item.getString("protype");
                    }
                    certItemPosition = holder.getAdapterPosition();
                    // "5." types go straight to AddProductCertificateActivity. Other types need a
                    // non-empty proIpc, and without one a toast is shown instead.
                    if (uuid.startsWith("5.")) {
                        //跳转进出口商品报告页面进行报告上传
                        Intent intent = new Intent(activity, AddProductCertificateActivity.class);
                        intent.putExtra("procode", item.getString("procode"));
                        intent.putExtra("proname", item.getString("proname"));
                        intent.putExtra("proIpc", item.getString("proIpc"));
                        activity.startActivityForResult(intent, 113);
                    } else {
                        //报告完善，如检测，出口，等
                        if (!item.isNull("proIpc") && !TextUtils.isEmpty(item.getString("proIpc"))) {
                            Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                            intent.putExtra("procode", item.getString("procode"));//产品品号
                            intent.putExtra("proname", item.getString("proname"));//产品名称
                            intent.putExtra("proIpc", item.getString("proIpc"));//生产日期
                            // isHjf is false only when oentityid is empty and the user's type is
                            // not "1"; empty oentityid with type "2" gives false, while with type
                            // "1" it gives true.
                            if (TextUtils.isEmpty(oentityid) && !"1".equals(user.getType())) {
                                intent.putExtra("isHjf", false);
                            } else {
                                intent.putExtra("isHjf", true);
                            }
                            activity.startActivityForResult(intent, 113);
                        } else {
                            WinToast.toast(activity, R.string.activity_add_or_edit_order_31);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The confirmation popup is anchored to the activity's R.id.layout view; confirming
        // removes the row at the holder's current position.
        holder.binding.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == ptpw) {
                    ptpw = new TipsPopupWindow(activity);
                }
                ptpw.showPopupWindow(activity.findViewById(R.id.layout), "是否删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isDeleting = true;
                        ptpw.dismiss();
                        int pposition = holder.getAdapterPosition();
                        datas.remove(pposition);
                        // Rebinding every row refreshes each displayed number (position + 1) after
                        // the gap, and each rebind also requests that row's fields again.
                        notifyDataSetChanged();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                    }
                });
            }
        });
        isDeleting = false;
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so a list given through setDatas is shown only after a notify call.
        return datas.size();
    }


    /**
     * Looks up the report for a product and date, stores it on the row at position, and updates tv
     * only while tv's R.id.report tag is still that row. An empty procode or date returns at once.
     * Unlike the inline date-picker lookups, a non-zero status leaves any existing jcbgUrl and the
     * label as they are.
     */
    private void refreshReportUI(String procode,String scrq,String uuid,int position, TextView tv) {
        if (TextUtils.isEmpty(procode)||TextUtils.isEmpty(scrq)){
            return;
        }
        // Captured before the request, so the reply writes to the row chosen at call time whatever
        // the list looks like when it arrives.
        final JSONObject row = getDatas().get(position);
        if (uuid.startsWith("5.")){
            //根据品号、生产日期获取进出报告
            HttpManager
                    .WorkHttp()
                    .getProductCertificate(TornevelContext
                                    .getInstance()
                                    .getCurrentUser()
                                    .getToken(),
                            procode,
                            scrq,
                            new ResultCallback(activity) {
                                @Override
                                public void onSuccess(JSONObject obj) {
                                    try {
                                        if(obj != null && obj.getString("status").equals("0")){
                                            JSONObject result = obj.getJSONObject("result");
                                            // Builds the same "hgz:no:type" form as the
                                            // date-picker path, so the report click can split it
                                            // the same way.
                                            String url = "hgz:"+result.getString("no")+":"+result.getString("type");
                                            // row was taken when the batch was chosen, not when
                                            // this reply arrives.
                                            row.put("jcbgUrl", url);
                                            if (tv.getTag(R.id.report) == row) {
                                                tv.setText("已上传");
                                                tv.setTag(url);
                                                tv.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        }else{
            // Same eight-character rule as the date-picker path; a batch date of any other length
            // skips the lookup, and the label keeps its bound state.
            if(scrq.length()!=8){
                return;
            }
            //根据品号、生产日期获取进出报告
            HttpManager
                    .WorkHttp()
                    .getProcodeCersDetails2(TornevelContext
                                    .getInstance()
                                    .getCurrentUser()
                                    .getToken(),
                            procode,
                            scrq,
                            oentityid,
                            new ResultCallback(activity) {
                                @Override
                                public void onSuccess(JSONObject obj) {
                                    try {
                                        if(obj != null && obj.getString("status").equals("0")){
                                            // For non-"5." types the result string itself is the
                                            // reference, which the click handler splits on commas
                                            // into image paths.
                                            String url = obj.getString("result");
                                            row.put("jcbgUrl", url);
                                            if (tv.getTag(R.id.report) == row) {
                                                tv.setText("已上传");
                                                tv.setTag(url);
                                                tv.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        }

    }

}
