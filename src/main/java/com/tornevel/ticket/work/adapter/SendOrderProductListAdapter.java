/*
 * Shows the product rows of an order being created as editable RecyclerView cards. Each card is
 * backed by a JSONObject in a shared list, and the row's text watchers and callbacks write into
 * that object directly, so getDatas later returns the edited order. Binding wires watchers for
 * batch number, price and count, fetches a report path when the batch number changes, and loads
 * extra detail fields from the server the first time a row is expanded. The supplier and report
 * screens are started for result after the row index is saved. The host passes their results back
 * through refreshProductCustomerUI and refreshProductCertUI, which write into that saved row.
 */
package com.tornevel.ticket.work.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.utils.FormatUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.databinding.ItemSendOrderProductListBinding;
import com.tornevel.ticket.work.activity.AddOrEditProductCertActivity;
import com.tornevel.ticket.work.activity.AddProductCertificateActivity;
import com.tornevel.ticket.work.activity.CustomerManagerActivity;
import com.tornevel.ticket.work.bean.Customer;
import com.tornevel.ticket.work.bean.OrderProType;
import com.tornevel.ticket.work.bean.OrderTextWatcher;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增订单Activity产品列表Adapter
 */
public class SendOrderProductListAdapter extends RecyclerView.Adapter<SendOrderProductListAdapter.OrderProductListViewHolder> {

    /**
     * Host activity. It is used to start the supplier, report, preview and upload screens, read
     * colours, inflate detail rows and find the anchor view for the delete popup.
     */
    private Activity activity;
    /**
     * Live row list. Watchers and callbacks change these objects in place, and getItemCount and
     * the row numbers follow its size and order.
     */
    private ArrayList<JSONObject> datas = new ArrayList<>();
    /**
     * Delete confirmation popup, created on the first delete tap and reused after that.
     */
    private TipsPopupWindow ptpw;
    /**
     * Report paths keyed by procode followed directly by proIpc. It is consulted only for rows
     * whose own jcbgUrl is null or empty. When the map is null, every such row shows 未上传.
     */
    private HashMap<String, String> reports;
    /**
     * Controls whether the delete and upload icons are shown. It is read only while binding.
     */
    private boolean isEdit = true;
    /**
     * Parses the detail-field list returned by getOrderFields.
     */
    private Gson gson = new Gson();
    //上传检验报告时，保存下标
    private int certItemPosition = -1;
    //选择供应商时，保存下标
    private int customerItemPosition = -1;
    /**
     * Starts with an empty row list, no reports and edit mode on. All three can be replaced
     * through the setters.
     */
    public SendOrderProductListAdapter(Activity a) {
        this.activity = a;
    }

    public HashMap<String, String> getReports() {
        return reports;
    }

    public void setReports(HashMap<String, String> reports) {
        this.reports = reports;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Triggers no refresh, so rows already on screen keep their icon visibility until they are
     * bound again.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Returns the live list, so callers see every value the rows have written into it.
     */
    public ArrayList<JSONObject> getDatas() {
        return datas;
    }

    /**
     * Replaces the list reference without notifying, so the caller has to refresh the adapter for
     * the new rows to appear.
     */
    public void setDatas(ArrayList<JSONObject> datas) {
        this.datas = datas;
    }

    /**
     * Stores the report path in the row saved by the last upload-icon tap and redraws only that
     * row, which then shows 已上传. It does nothing while certItemPosition is still -1 or past the
     * end of the list.
     */
    public void refreshProductCertUI(String url) {
        try {
            if(certItemPosition >= 0 && certItemPosition < datas.size()) {
                getDatas().get(certItemPosition).put("jcbgUrl", url);
                notifyItemChanged(certItemPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the chosen supplier's company name and hashcode into the row saved by the last
     * supplier tap, then redraws every row. A null customer throws before anything is written, and
     * the exception is only logged.
     */
    public void refreshProductCustomerUI(Customer customer) {
        try {
            if(customerItemPosition >= 0 && customerItemPosition < datas.size()) {
                getDatas().get(customerItemPosition).put("gysName", customer.getCompName());
                getDatas().get(customerItemPosition).put("gysHashcode", customer.getHashcode());
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates with attachToParent false because RecyclerView adds the item view itself.
     */
    @Override
    public OrderProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSendOrderProductListBinding binding = ItemSendOrderProductListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderProductListViewHolder(binding);
    }

    /**
     * Rebinds a holder that may be recycled. It first detaches the previous row's watchers and
     * clears its expanded detail, then fills the views from the row object and installs new
     * listeners that capture this position and item.
     */
    @Override
    public void onBindViewHolder(OrderProductListViewHolder holder, int position) {
        JSONObject item = datas.get(position);
        // The old watchers must be removed before any setText. Otherwise setting this row's text
        // would fire the previous row's watchers, which would write these values into the other
        // row's object or start a report lookup for it.
        if(holder.ipcWatcher != null) holder.binding.proIpc.removeTextChangedListener(holder.ipcWatcher);
        if(holder.priceWatcher != null) holder.binding.price.removeTextChangedListener(holder.priceWatcher);
        if(holder.countWatcher != null) holder.binding.count.removeTextChangedListener(holder.countWatcher);
        // Detail fields are rebuilt on demand by the fold button, so a recycled holder starts
        // collapsed and empty.
        holder.binding.detail.removeAllViews();
        holder.binding.detail.setVisibility(View.GONE);
        holder.binding.itemFold.setImageResource(R.mipmap.icon_fold);
        try {
            // Row numbers start at one, so position 0 shows 1.
            holder.binding.number.setText(String.valueOf(position + 1));
            // procode, proname, proCount, price and total are read with getString. A missing key
            // throws JSONException, and the rest of this try block is skipped.
            holder.binding.code.setText(item.getString("procode"));
            holder.binding.goodsName.setText(item.getString("proname"));
            //选择供应商
            if(!item.isNull("gysName")) {
                holder.binding.gysName.setText(item.getString("gysName"));
            }
            holder.binding.gysName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saved before launching so that refreshProductCustomerUI knows which row the
                    // returned supplier belongs to.
                    customerItemPosition = position;
                    //设置供应商
                    Intent intent = new Intent(activity, CustomerManagerActivity.class);
                    // The customer screen opens with type 1 and a from marker. Its result comes
                    // back to the host under request code 114.
                    intent.putExtra("type", 1);
                    intent.putExtra("from", "SendOrderActivity");
                    activity.startActivityForResult(intent, 114);
                }
            });
            //设置校验批号
            if(!item.isNull("proIpc")) {
                // The batch number field appears, and gets a watcher, only when the row has a
                // non-null proIpc. Rows without one hide the field.
                holder.binding.proIpc.setVisibility(View.VISIBLE);
                holder.binding.proIpc.setText(item.getString("proIpc"));
                holder.binding.proIpc.addTextChangedListener(holder.ipcWatcher = new OrderTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // Each edit is stored first. A report lookup then runs only when both
                            // procode and the new text are non-empty, so clearing the field stores
                            // "" and sends no request.
                            getDatas().get(position).put("proIpc", editable.toString());
                            String code = item.getString("procode");
                            String ipc = editable.toString();
                            // protype defaults to "1." when missing, which sends the lookup to
                            // getProcodeCersDetails.
                            String protype = "1.";
                            if(!item.isNull("protype")) {
                                protype = item.getString("protype");
                            }
                            if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(ipc)) {
                                //获取检验报告
                                if(protype.startsWith("5.")) {
                                    // Types starting with "5." call getProductCertificate, and
                                    // other types call getProcodeCersDetails. Both treat status
                                    // "0" as success and write jcbgUrl into the captured item.
                                    HttpManager.WorkHttp().getProductCertificate(TornevelContext.getInstance().getCurrentUser().getToken(), code, ipc, new ResultCallback(activity) {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            try {
                                                if(result != null && result.getString("status").equals("0")) {
                                                    JSONObject o = result.getJSONObject("result");
                                                    // Builds a marker path from no and type; for
                                                    // example, no 123 and type 2 give "hgz:123:2". The
                                                    // report click handler recognises the hgz: prefix
                                                    // and uses the second segment, here 123.
                                                    String filePath = "hgz:"+o.getString("no")+":"+o.getString("type");
                                                    item.put("jcbgUrl", filePath);
                                                    //更新UI
                                                    if(!isBoundTo(holder, item)) return;
                                                    holder.binding.report.setText("已上传");
                                                    holder.binding.report.setTag(filePath);
                                                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                } else {
                                    HttpManager.WorkHttp().getProcodeCersDetails(TornevelContext.getInstance().getCurrentUser().getToken(), code, ipc, new ResultCallback(activity) {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            try {
                                                if(result != null && result.getString("status").equals("0")) {
                                                    // Here the result string itself is stored as the
                                                    // path. The report click handler treats such paths
                                                    // as a comma-separated image list.
                                                    String filePath = result.getString("result");
                                                    item.put("jcbgUrl", filePath);
                                                    //更新UI
                                                    if(!isBoundTo(holder, item)) return;
                                                    holder.binding.report.setText("已上传");
                                                    holder.binding.report.setTag(filePath);
                                                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                holder.binding.proIpc.setVisibility(View.GONE);
            }
            // Count, price and total are shown as stored. Total is recalculated only when the user
            // edits price or count.
            holder.binding.count.setText(item.getString("proCount"));
            if(!item.isNull("proUnit")) {
                holder.binding.proUnit.setText(item.getString("proUnit"));
            }
            holder.binding.price.setText(item.getString("price"));
            holder.binding.total.setText(item.getString("total"));
            // When either box is empty, total is cleared; otherwise it is set from
            // FormatUtils.multiply of the two texts. The new price and total are then stored. For
            // example, price "" with count "3" leaves the row holding price "" and total "".
            holder.binding.price.addTextChangedListener(holder.priceWatcher = new OrderTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(holder.binding.price.getText().toString()) || TextUtils.isEmpty(holder.binding.count.getText().toString())) {
                        holder.binding.total.setText("");
                    } else {
                        holder.binding.total.setText(FormatUtils.multiply(holder.binding.price.getText().toString(), holder.binding.count.getText().toString()));
                    }
                    try {
                        getDatas().get(position).put("price", holder.binding.price.getText().toString());
                        getDatas().get(position).put("total", holder.binding.total.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Works the same way as the price watcher but stores proCount. Setting total fires no
            // watcher because total has none attached.
            holder.binding.count.addTextChangedListener(holder.countWatcher = new OrderTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(holder.binding.price.getText().toString()) || TextUtils.isEmpty(holder.binding.count.getText().toString())) {
                        holder.binding.total.setText("");
                    } else {
                        holder.binding.total.setText(FormatUtils.multiply(holder.binding.price.getText().toString(), holder.binding.count.getText().toString()));
                    }
                    try {
                        getDatas().get(position).put("proCount", holder.binding.count.getText().toString());
                        getDatas().get(position).put("total", holder.binding.total.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A non-empty jcbgUrl on the row takes precedence; the reports map is consulted only
            // without one. The text and tag set here decide what the report click handler opens.
            if(!item.isNull("jcbgUrl") && !TextUtils.isEmpty(item.getString("jcbgUrl"))) {
                holder.binding.report.setText("已上传");
                holder.binding.report.setTag(item.getString("jcbgUrl"));
                holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
            } else {
                //检验报告
                if(reports != null) {
                    // The lookup key is the two strings joined directly, so procode "A01" with
                    // proIpc "7" gives "A017". A missing key or empty value shows 未上传, as does a
                    // row lacking either field.
                    if(!item.isNull("procode") && !item.isNull("proIpc")) {
                        String key = item.getString("procode") + item.getString("proIpc");
                        if(reports.containsKey(key) && !TextUtils.isEmpty(reports.get(key))) {
                            holder.binding.report.setText("已上传");
                            holder.binding.report.setTag(reports.get(key));
                            // Reports found through the map use a different colour from reports
                            // stored on the row itself.
                            holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
                        } else {
                            holder.binding.report.setText("未上传");
                            holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                        }
                    } else {
                        holder.binding.report.setText("未上传");
                        holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                    }
                } else {
                    holder.binding.report.setText("未上传");
                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //点击查看证明 & 证书
        holder.binding.report.setOnClickListener(new View.OnClickListener() {
            // Only rows showing 已上传 open a preview. The tag set together with that text holds the
            // path to show.
            @Override
            public void onClick(View view) {
                if(holder.binding.report.getText().toString().equals("已上传")) {
                    //预览
                    String filePath = holder.binding.report.getTag().toString();
                    // An empty tag opens nothing.
                    if(TextUtils.isEmpty(filePath)) return;
                    // A path containing hgz: opens a web page built from the user's web path and
                    // the second colon-separated segment, for example no=123 for "hgz:123:2".
                    if(filePath.contains("hgz:")) {
                        //合格证明
                        Intent intent = new Intent(activity, WebDetailActivity.class);
                        intent.putExtra("title", "合格证明");
                        String[] str = filePath.split(":");
                        intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + str[1]);
                        activity.startActivity(intent);
                    } else {
                        //大图预览
                        String[]  all = filePath.split(",");
                        // Any other path is split on commas, and each part is turned into a URL by
                        // ImageUtils.getImageUrl. The preview starts at the first image, so
                        // "a.jpg,b.jpg" gives two pages.
                        ArrayList<String> images = new ArrayList<>();
                        for(String one : all) {
                            images.add(ImageUtils.getImageUrl(one));
                        }
                        //进入图片预览界面
                        Intent intent = new Intent(activity, BigViewListActivity.class);
                        intent.putExtra("index", 0);
                        intent.putExtra("bigPics", images.toArray(new String[images.size()]));
                        activity.startActivity(intent);
                    }
                }
            }
        });
        //点击展开或收起详情
        holder.binding.itemFold.setTag(holder.binding.detail);
        // The detail container is carried in the button's tag so the handler can reach it through
        // view.getTag(). Each click flips its visibility and the arrow icon.
        holder.binding.itemFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展开 or 收起
                if(holder.binding.detail.getVisibility() == View.VISIBLE) {
                    holder.binding.detail.setVisibility(View.GONE);
                    holder.binding.itemFold.setImageResource(R.mipmap.icon_fold);
                } else {
                    holder.binding.detail.setVisibility(View.VISIBLE);
                    holder.binding.itemFold.setImageResource(R.mipmap.icon_unfold);
                }
                ViewGroup vg = (ViewGroup) view.getTag();
                //检查子View数量
                if(vg.getChildCount() == 0) {
                    // Fields are fetched only while the container is empty, meaning on the first
                    // expansion after binding. Later clicks only toggle visibility.
                    try {
                        LoadingDialog.showProgressDialog(activity, "加载中");
                        // The product type selects which extra fields the server returns. It
                        // defaults to "1.", as in the report lookup.
                        String type = "1.";
                        if (!item.isNull("protype")) {
                            type = item.getString("protype");
                        }
                        //获取新增自定义字段信息
                        HttpManager.WorkHttp().getOrderFields(TornevelContext.getInstance().getCurrentUser().getToken(), type, new ResultCallback(activity) {
                            // Closes the loading dialog opened just before the request.
                            @Override
                            public void onFinished() {
                                super.onFinished();
                                //关闭弹窗
                                LoadingDialog.dismissProgressDialog();
                            }

                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    if (result != null && result.getString("status").equals("0")) {
                                        //Json转list
                                        String proTypes = result.getString("result");
                                        // The result string is parsed as a JSON array of
                                        // OrderProType entries.
                                        Type type1 = new TypeToken<List<OrderProType>>() {
                                        }.getType();
                                        ArrayList<OrderProType> types = gson.fromJson(proTypes, type1);
                                        //根据数量初始化
                                        for (int i = 0; i < types.size(); i++) {
                                            View view = null;
                                            // Each field's English name picks a layout, and any
                                            // existing row value prefills the box. Names other
                                            // than prono, proSpec, chandi, authcode and validdate
                                            // leave view null and add nothing.
                                            String name = types.get(i).getFieldNameEn();
                                            EditText editText = null;
                                            //根据英文名称添加对应布局
                                            if ("prono".equals(name)) {
                                                //添加货号
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView keyRequire = view.findViewById(R.id.require);
                                                keyRequire.setVisibility(View.GONE);
                                                editText = view.findViewById(R.id.value);
                                                key.setText("货号");
                                                editText.setHint("请输入货号");
                                                if (!item.isNull("prono")) {
                                                    editText.setText(item.getString("prono"));
                                                }
                                            } else if ("proSpec".equals(name)) {
                                                //添加规格
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView keyRequire = view.findViewById(R.id.require);
                                                keyRequire.setVisibility(View.GONE);
                                                editText = view.findViewById(R.id.value);
                                                key.setText("规格");
                                                editText.setHint("请输入规格");
                                                if (!item.isNull("proSpec")) {
                                                    editText.setText(item.getString("proSpec"));
                                                }
                                            } else if ("chandi".equals(name)) {
                                                //添加产地
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView keyRequire = view.findViewById(R.id.require);
                                                keyRequire.setVisibility(View.GONE);
                                                editText = view.findViewById(R.id.value);
                                                key.setText("产地");
                                                editText.setHint("请输入产地");
                                                if (!item.isNull("chandi")) {
                                                    editText.setText(item.getString("chandi"));
                                                }
                                            } else if ("authcode".equals(name)) {
                                                //添加QS号
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView keyRequire = view.findViewById(R.id.require);
                                                keyRequire.setVisibility(View.GONE);
                                                editText = view.findViewById(R.id.value);
                                                key.setText("QS号");
                                                editText.setHint("请输入QS号");
                                                if (!item.isNull("authcode")) {
                                                    editText.setText(item.getString("authcode"));
                                                }
                                            } else if ("validdate".equals(name)) {
                                                //添加保质期
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product4, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView keyRequire = view.findViewById(R.id.require);
                                                editText = view.findViewById(R.id.value);
                                                TextView validdateUnit = view.findViewById(R.id.validdateUnit);
                                                keyRequire.setVisibility(View.GONE);
                                                key.setText("保质期");
                                                editText.setHint("请输入保质期");
                                                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                                if (!item.isNull("validdate")) {
                                                    editText.setText(item.getString("validdate"));
                                                    // The unit is only displayed here; no watcher in
                                                    // this adapter writes validdateUnit back.
                                                    if (!item.isNull("validdateUnit")) {
                                                        //根据值查询保质期单位Key
                                                        validdateUnit.setText(ValiddateUnitUtils.getKeyFromValue(item.getString("validdateUnit")));
                                                    }
                                                }
                                            }
                                            //对应赋值
                                            if (view != null) {
                                                // Each edit is written back under the field's
                                                // English name, so typing in the 货号 box updates
                                                // prono on this row.
                                                final EditText finalEditText = editText;
                                                finalEditText.addTextChangedListener(new OrderTextWatcher() {
                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        try {
                                                            getDatas().get(position).put(name, editable.toString());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                // Rows go into holder.binding.detail, the same
                                                // container that vg was read from.
                                                holder.binding.detail.addView(view);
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
                }
            }
        });
        //是否隐藏删除icon
        if(isEdit) {
            // Edit mode shows both the delete and upload icons. Otherwise both are hidden, so
            // their click handlers cannot be reached.
            holder.binding.itemDelete.setVisibility(View.VISIBLE);
            holder.binding.iconReport.setVisibility(View.VISIBLE);
        } else {
            holder.binding.itemDelete.setVisibility(View.GONE);
            holder.binding.iconReport.setVisibility(View.GONE);
        }
        //点击上传检验报告
        holder.binding.iconReport.setOnClickListener(new View.OnClickListener() {
            // Saves the row index for refreshProductCertUI, even when the handler only ends in a
            // toast. Type exactly "5." opens AddProductCertificateActivity. Other types open
            // AddOrEditProductCertActivity only with a non-empty proIpc, and otherwise show a
            // toast. Both screens return under request code 113.
            @Override
            public void onClick(View view) {
                try {
                    String type = "1.";
                    if(!item.isNull("protype")) {
                        type = item.getString("protype");
                    }
                    certItemPosition = position;
                    if("5.".equals(type)) {
                        //进入上传界面
                        Intent intent = new Intent(activity, AddProductCertificateActivity.class);
                        // proIpc is read with getString here, so a type "5." row without it throws
                        // JSONException and no screen opens.
                        intent.putExtra("procode", item.getString("procode"));
                        intent.putExtra("proname", item.getString("proname"));
                        intent.putExtra("proIpc", item.getString("proIpc"));
                        activity.startActivityForResult(intent, 113);
                    } else if(!item.isNull("proIpc") && !TextUtils.isEmpty(item.getString("proIpc"))) {
                        //进入上传界面
                        Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                        intent.putExtra("procode", item.getString("procode"));
                        intent.putExtra("proname", item.getString("proname"));
                        intent.putExtra("proIpc", item.getString("proIpc"));
                        activity.startActivityForResult(intent, 113);
                    } else {
                        //提示
                        WinToast.toast(activity, R.string.activity_add_or_edit_order_31);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //点击删除
        holder.binding.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ptpw == null) {
                    ptpw = new TipsPopupWindow(activity);
                }
                // The popup is anchored to the activity's R.id.layout view. Cancelling only closes
                // it.
                ptpw.showPopupWindow(activity.findViewById(R.id.layout), "是否删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                        //执行删除
                        datas.remove(position);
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
    }

    /**
     * Returns true only when the holder's current adapter position still holds the very same
     * JSONObject instance, compared by identity rather than equality. This guards async callbacks
     * against recycled holders.
     */
    private boolean isBoundTo(OrderProductListViewHolder holder, JSONObject item) {
        int p = holder.getAdapterPosition();
        return p != RecyclerView.NO_POSITION && p < datas.size() && datas.get(p) == item;
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so rows added through getDatas appear once the host notifies the
        // adapter.
        return datas.size();
    }

    /**
     * Holds the view binding and the watchers last installed on it, so the next bind can detach
     * them.
     */
    static class OrderProductListViewHolder extends RecyclerView.ViewHolder {

        private ItemSendOrderProductListBinding binding;
        /**
         * Stays null until this holder first shows a batch number field; binding skips the removal
         * while it is null.
         */
        private OrderTextWatcher ipcWatcher;
        private OrderTextWatcher priceWatcher;
        private OrderTextWatcher countWatcher;

        public OrderProductListViewHolder(ItemSendOrderProductListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
