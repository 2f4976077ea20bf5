/*
 * Shows an editable list of product rows for a RecyclerView hosted by a BaseActivity, with each
 * row held as a JSONObject in datas. onBindViewHolder fills each row and attaches text watchers
 * that write price, count, batch number and detail fields straight back into that row's
 * JSONObject, so getDatas carries the user's edits. Typing a batch number starts a network lookup
 * that marks the row's report as uploaded or not. The report, supplier and fold controls launch
 * other screens or load extra fields on demand. certItemPosition remembers which row launched a
 * screen, so a later call to refreshProductCertUI or refreshProductSupperUI writes the returned
 * value into that row.
 */
package com.tornevel.ticket.nongmao.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.tornevel.ticket.databinding.ItemPreregistProductListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.shengchan.dialog.ProPiciPopupWindow;
import com.tornevel.ticket.work.activity.AddOrEditProductCertActivity;
import com.tornevel.ticket.work.activity.AddProductCertificateActivity;
import com.tornevel.ticket.work.activity.CustomerManagerActivity;
import com.tornevel.ticket.work.bean.OrderProType;
import com.tornevel.ticket.work.bean.OrderTextWatcher;
import com.tornevel.ticket.work.utils.ValiddateUnitUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreRegistProductListAdapter extends RecyclerView.Adapter<PreRegistProductListAdapter.PreRegistProductListViewHolder> {

    /**
     * Live row list. setDatas stores the caller's list itself, so edits made by the watchers below
     * show up in that list, and removals made here change it too.
     */
    private ArrayList<JSONObject> datas = new ArrayList<>();

    /**
     * Report paths keyed by procode followed directly by proIpc; for example, procode "A01" and
     * proIpc "B7" give key "A01B7". The map is consulted only for rows whose jcbgUrl is absent or
     * empty, and it may be null.
     */
    private HashMap<String, String> reports;
    private BaseActivity activity;
    /**
     * When false, binding hides the delete and report icons and drops the supplier click handler.
     * setEdit does not rebind, so the change shows on rows only when they are next bound.
     */
    private boolean isEdit = true;
    private Gson gson = new Gson();
    /**
     * Row index last used to launch the supplier picker or a certificate screen, and -1 until
     * then. The refresh methods ignore it when it is out of range, for example after rows were
     * removed.
     */
    private int certItemPosition = -1;

    private User user;
    private ProPiciPopupWindow yltzpw;


    public HashMap<String, String> getReports() {
        return reports;
    }

    public void setReports(HashMap<String, String> reports) {
        this.reports = reports;
    }

    /**
     * Keeps the host activity, which is used to launch screens, read resources, anchor dialogs and
     * serve as the network callbacks' context. The current user is read once here.
     */
    public PreRegistProductListAdapter(BaseActivity activity) {
        this.activity = activity;
        user = TornevelContext.getInstance().getCurrentUser();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public ArrayList<JSONObject> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<JSONObject> datas) {
        this.datas = datas;
    }

    /**
     * Writes path as jcbgUrl into the recorded row and rebinds only that row. The bind then shows
     * the row as uploaded if path is non-empty. Does nothing when no row was recorded or the index
     * is past the end.
     */
    public void refreshProductCertUI(String path) {
        try {
            if (certItemPosition >= 0 && certItemPosition < datas.size()) {
                getDatas().get(certItemPosition).put("jcbgUrl", path);
                notifyItemChanged(certItemPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the chosen supplier's name and code in the recorded row; rebinding then shows
     * pentityname in the supplier field. It uses the same range guard as refreshProductCertUI.
     */
    public void refreshProductSupperUI(String supperName, String supperCode) {
        try {
            if (certItemPosition >= 0 && certItemPosition < datas.size()) {
                getDatas().get(certItemPosition).put("pentityname", supperName);
                getDatas().get(certItemPosition).put("pentitycode", supperCode);
                notifyItemChanged(certItemPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public PreRegistProductListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPreregistProductListBinding binding = ItemPreregistProductListBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new PreRegistProductListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PreRegistProductListViewHolder holder, int position) {
        // This item object is captured by every listener below, so their writes go to this object
        // even if the holder is later reused for another row.
        JSONObject item = datas.get(position);
        try {
            // Rows are numbered from 1 by adapter position. Deleting a row therefore renumbers the
            // rows after it on the rebind that notifyDataSetChanged triggers.
            holder.binding.number.setText(String.valueOf(position + 1));
            holder.binding.code.setText(item.getString("procode"));
            holder.binding.goodsName.setText(item.getString("proname"));
            // Detach the watchers left over from a previous binding before any setText below.
            // Otherwise setText would fire them and write this row's text into the row the views
            // were last bound to.
            holder.binding.proIpc.removeTextChangedListener(holder.proIpcWatcher);
            holder.binding.price.removeTextChangedListener(holder.priceWatcher);
            holder.binding.count.removeTextChangedListener(holder.countWatcher);
            // The batch field and its watcher exist only for rows that carry a proIpc value;
            // otherwise the field is hidden and left without a watcher.
            if (!item.isNull("proIpc")) {
                holder.binding.proIpc.setVisibility(View.VISIBLE);
                holder.binding.proIpc.setText(item.getString("proIpc"));
                holder.binding.proIpc.addTextChangedListener(holder.proIpcWatcher = new OrderTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // Each edit stores the batch number. Then, when both procode and the
                            // new text are non-empty, it asks the server for a matching report.
                            // protype defaults to "1." when absent; a type such as "5.1" uses the
                            // certificate lookup, and all others use the report lookup.
                            getDatas().get(position).put("proIpc", editable.toString());
                            String procode = item.getString("procode");
                            String proIpc = editable.toString();
                            String protype = "1.";
                            if (!item.isNull("protype"))
                                protype = item.getString("protype");
                            if (!TextUtils.isEmpty(procode) && !TextUtils.isEmpty(proIpc)) {
                                if (protype.startsWith("5.")) {
                                    // The token is read from the current user at request time, not
                                    // from the user field.
                                    HttpManager.WorkHttp().getProductCertificate(TornevelContext.getInstance().getCurrentUser().getToken(), procode, proIpc, new ResultCallback(activity) {
                                        @Override
                                        public void onSuccess(JSONObject response) {
                                            if (response != null) {
                                                try {
                                                    if (response.getString("status").equals("0")) {
                                                        JSONObject result = response.getJSONObject("result");
                                                        // Certificate results are stored as "hgz:" plus
                                                        // number and type; for example, no "123" and type
                                                        // "2" give "hgz:123:2". The report click handler
                                                        // recognises this prefix.
                                                        String path = "hgz:" + result.getString("no") + ":" + result.getString("type");
                                                        // The item is updated even if the view has moved on,
                                                        // so the data is kept. Only the view update is
                                                        // skipped when isBoundTo shows the holder now
                                                        // displays another row.
                                                        item.put("jcbgUrl", path);
                                                        if (!isBoundTo(holder, item)) return;
                                                        holder.binding.report.setText("已上传");
                                                        holder.binding.report.setTag(path);
                                                        holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                                                    } else {
                                                        if (!isBoundTo(holder, item)) return;
                                                        holder.binding.report.setText("未上传");
                                                        holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    HttpManager.WorkHttp().getProcodeCersDetails(TornevelContext.getInstance().getCurrentUser().getToken(), procode, proIpc, new ResultCallback(activity) {
                                        @Override
                                        public void onSuccess(JSONObject response) {
                                            if (response != null) {
                                                try {
                                                    if (response.getString("status").equals("0")) {
                                                        // Here the result string itself is the report path,
                                                        // which the click handler splits on commas into
                                                        // image paths.
                                                        String path = response.getString("result");
                                                        item.put("jcbgUrl", path);
                                                        if (!isBoundTo(holder, item)) return;
                                                        holder.binding.report.setText("已上传");
                                                        holder.binding.report.setTag(path);
                                                        holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                                                    } else {
                                                        if (!isBoundTo(holder, item)) return;
                                                        holder.binding.report.setText("未上传");
                                                        holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                                                    }
                                                } catch (Exception e) {
                                                }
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

            // getString throws when a key is missing. The catch below then skips the rest of this
            // block, but the report, fold, edit and delete handlers after it are still bound.
            holder.binding.count.setText(item.getString("proCount"));
            if (!item.isNull("proUnit")) {
                holder.binding.proUnit.setText(item.getString("proUnit"));
            }
            holder.binding.price.setText(item.getString("price"));
            holder.binding.total.setText(item.getString("total"));
            if (!item.isNull("pentityname")) {
                holder.binding.supplier.setText(item.getString("pentityname"));
            }
            // Recomputes total with FormatUtils.multiply whenever both price and count are filled,
            // and clears it when either is empty. It then saves price and total into the row.
            holder.binding.price.addTextChangedListener(holder.priceWatcher = new OrderTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(holder.binding.price.getText().toString()) && !TextUtils.isEmpty(holder.binding.count.getText().toString())) {
                        holder.binding.total.setText(FormatUtils.multiply(holder.binding.price.getText().toString(), holder.binding.count.getText().toString()));
                    } else {
                        holder.binding.total.setText("");
                    }
                    try {
                        getDatas().get(position).put("price", holder.binding.price.getText().toString());
                        getDatas().get(position).put("total", holder.binding.total.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Mirrors the price watcher, but saves proCount instead of price, together with the
            // recomputed total.
            holder.binding.count.addTextChangedListener(holder.countWatcher = new OrderTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(holder.binding.price.getText().toString()) && !TextUtils.isEmpty(holder.binding.count.getText().toString())) {
                        holder.binding.total.setText(FormatUtils.multiply(holder.binding.price.getText().toString(), holder.binding.count.getText().toString()));
                    } else {
                        holder.binding.total.setText("");
                    }
                    try {
                        getDatas().get(position).put("proCount", holder.binding.count.getText().toString());
                        getDatas().get(position).put("total", holder.binding.total.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Status precedence: a non-empty jcbgUrl on the item wins. Otherwise the reports map
            // is checked under procode+proIpc, and anything else shows not uploaded. A map hit
            // uses a different colour from an item hit.
            if (!item.isNull("jcbgUrl") && !TextUtils.isEmpty(item.getString("jcbgUrl"))) {
                holder.binding.report.setText("已上传");
                holder.binding.report.setTag(item.getString("jcbgUrl"));
                holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
            } else {
                if (reports != null) {
                    if (!item.isNull("procode") && !item.isNull("proIpc")) {
                        String procodeproIpc = item.getString("procode") + item.getString("proIpc");
                        if (reports.containsKey(procodeproIpc) && !TextUtils.isEmpty(reports.get(procodeproIpc))) {
                            holder.binding.report.setText("已上传");
                            holder.binding.report.setTag(reports.get(procodeproIpc));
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
        // The report opens only when the label reads uploaded, so a tag left over from an earlier
        // binding is never used for a not-uploaded row. A tag containing "hgz:" opens a web page
        // for the certificate; any other tag is treated as comma-separated image paths.
        holder.binding.report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.binding.report.getText().toString().equals("已上传")) {
                    String filePath = holder.binding.report.getTag().toString();
                    if (!TextUtils.isEmpty(filePath)) {
                        if (filePath.contains("hgz:")) {
                            Intent intent = new Intent(activity, WebDetailActivity.class);
                            intent.putExtra("title", "合格证明");
                            // For "hgz:123:2", the split gives [hgz, 123, 2], so paths[1] is the
                            // certificate number appended to the current user's web path.
                            String[] paths = filePath.split(":");
                            intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + paths[1]);
                            activity.startActivity(intent);
                        } else {
                            ArrayList<String> pics = new ArrayList<>();
                            // For example, "a.jpg,b.jpg" becomes two full URLs via
                            // ImageUtils.getImageUrl, and the viewer starts at the first.
                            String[] paths = filePath.split(",");
                            for (String str : paths) {
                                pics.add(ImageUtils.getImageUrl(str));
                            }
                            Intent intent = new Intent(activity, BigViewListActivity.class);
                            intent.putExtra("index", 0);
                            intent.putExtra("bigPics", pics.toArray(new String[pics.size()]));
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        });
        // The fold section is reset on every bind because a recycled holder may still hold another
        // row's inflated fields. The emptied container also tells the click handler to load the
        // fields again.
        holder.binding.detail.removeAllViews();
        holder.binding.detail.setVisibility(View.GONE);
        holder.binding.itemFold.setImageResource(R.mipmap.icon_fold);
        // The container is stored as the toggle's tag and read back in onClick as vg.
        holder.binding.itemFold.setTag(holder.binding.detail);
        holder.binding.itemFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (holder.binding.detail.getVisibility() == View.VISIBLE) {
                    holder.binding.detail.setVisibility(View.GONE);
                    holder.binding.itemFold.setImageResource(R.mipmap.icon_fold);
                } else {
                    holder.binding.detail.setVisibility(View.VISIBLE);
                    holder.binding.itemFold.setImageResource(R.mipmap.icon_unfold);
                }
                final ViewGroup vg = (ViewGroup) view.getTag();
                // Fields load only while the container is empty, which is on the first expand
                // after a bind. Later toggles just show or hide what was built.
                if (vg.getChildCount() == 0) {
                    try {
                        // The dialog opened here is closed in the callback's onFinished override,
                        // not in onSuccess.
                        LoadingDialog.showProgressDialog(activity, "加载中");
                        String protype = "1.";
                        if (!item.isNull("protype"))
                            protype = item.getString("protype");
                        // The server returns the field list for this protype as a JSON array
                        // string, which Gson parses into OrderProType entries.
                        HttpManager.WorkHttp().getOrderFields(TornevelContext.getInstance().getCurrentUser().getToken(), protype, new ResultCallback(activity) {
                            @Override
                            public void onFinished() {
                                super.onFinished();
                                LoadingDialog.dismissProgressDialog();
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    if (response != null && response.getString("status").equals("0")) {
                                        String result = response.getString("result");
                                        Type type = new TypeToken<List<OrderProType>>() {
                                        }.getType();
                                        List<OrderProType> fields = gson.fromJson(result, type);
                                        // Only the names prono, proSpec, chandi, authcode and
                                        // validdate get a row. Any other field leaves view null
                                        // and is skipped. Each row is prefilled from the item's
                                        // value under the same name.
                                        for (int i = 0; i < fields.size(); i++) {
                                            final String name = fields.get(i).getFieldNameEn();
                                            View view = null;
                                            final EditText text;
                                            if ("prono".equals(name)) {
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView require = view.findViewById(R.id.require);
                                                text = view.findViewById(R.id.value);
                                                require.setVisibility(View.GONE);
                                                key.setText("货号");
                                                text.setHint("请输入货号");
                                                if (!item.isNull("prono")) {
                                                    text.setText(item.getString("prono"));
                                                }
                                            } else if ("proSpec".equals(name)) {
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView require = view.findViewById(R.id.require);
                                                text = view.findViewById(R.id.value);
                                                require.setVisibility(View.GONE);
                                                key.setText("规格");
                                                text.setHint("请输入规格");
                                                if (!item.isNull("proSpec")) {
                                                    text.setText(item.getString("proSpec"));
                                                }
                                            } else if ("chandi".equals(name)) {
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView require = view.findViewById(R.id.require);
                                                text = view.findViewById(R.id.value);
                                                require.setVisibility(View.GONE);
                                                key.setText("产地");
                                                text.setHint("请输入产地");
                                                if (!item.isNull("chandi")) {
                                                    text.setText(item.getString("chandi"));
                                                }
                                            } else if ("authcode".equals(name)) {
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView require = view.findViewById(R.id.require);
                                                text = view.findViewById(R.id.value);
                                                require.setVisibility(View.GONE);
                                                key.setText("QS号");
                                                text.setHint("请输入QS号");
                                                if (!item.isNull("authcode")) {
                                                    text.setText(item.getString("authcode"));
                                                }
                                            } else if ("validdate".equals(name)) {
                                                view = LayoutInflater.from(activity).inflate(R.layout.item_add_or_edit_product4, vg, false);
                                                TextView key = view.findViewById(R.id.key);
                                                TextView require = view.findViewById(R.id.require);
                                                text = view.findViewById(R.id.value);
                                                TextView validdateUnit = view.findViewById(R.id.validdateUnit);
                                                require.setVisibility(View.GONE);
                                                key.setText("保质期");
                                                text.setHint("请输入保质期");
                                                // validdate accepts decimal numbers. Its unit label
                                                // is looked up from the stored validdateUnit via
                                                // ValiddateUnitUtils, and only when validdate itself
                                                // is present.
                                                text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                                if (!item.isNull("validdate")) {
                                                    text.setText(item.getString("validdate"));
                                                    if (!item.isNull("validdateUnit")) {
                                                        validdateUnit.setText(ValiddateUnitUtils.getKeyFromValue(item.getString("validdateUnit")));
                                                    }
                                                }
                                            } else {
                                                text = null;
                                            }
                                            if (view != null) {
                                                // Edits are saved into the row under the field's
                                                // English name, so getDatas carries them with no
                                                // further calls.
                                                text.addTextChangedListener(new OrderTextWatcher() {
                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        try {
                                                            getDatas().get(position).put(name, editable.toString());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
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
        // Edit mode shows the delete and report icons and lets the supplier field open the
        // customer picker for result with request code 111. Otherwise the supplier handler is
        // removed so that a recycled holder does not keep it.
        if (isEdit) {
            holder.binding.itemDelete.setVisibility(View.VISIBLE);
            holder.binding.iconReport.setVisibility(View.VISIBLE);

            holder.binding.supplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded so that refreshProductSupperUI later writes the chosen supplier
                    // into this row.
                    certItemPosition = position;
                    Intent intent = new Intent(activity, CustomerManagerActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("from", "AddOrEditPreRegistActivity");
                    activity.startActivityForResult(intent, 111);
                }
            });
        } else {
            holder.binding.supplier.setOnClickListener(null);
            holder.binding.itemDelete.setVisibility(View.GONE);
            holder.binding.iconReport.setVisibility(View.GONE);
        }
        // The report icon records this row and launches a certificate screen for result with
        // request code 113, so that refreshProductCertUI can later fill in jcbgUrl.
        holder.binding.iconReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String protype = "1.";
                    if (!item.isNull("protype")) {
                        protype = item.getString("protype");
                    }
                    certItemPosition = position;
                    // Any type starting with "5." opens the certificate screen. Other types need a
                    // non-empty batch number, otherwise a toast is shown and no screen opens.
                    if (protype.startsWith("5.")) {
                        Intent intent = new Intent(activity, AddProductCertificateActivity.class);
                        intent.putExtra("procode", item.getString("procode"));
                        intent.putExtra("proname", item.getString("proname"));
                        // getString throws when proIpc is missing, and the JSONException catch
                        // below absorbs it without opening the screen.
                        intent.putExtra("proIpc", item.getString("proIpc"));
                        activity.startActivityForResult(intent, 113);
                    } else if (!item.isNull("proIpc") && !TextUtils.isEmpty(item.getString("proIpc"))) {
                        Intent intent = new Intent(activity, AddOrEditProductCertActivity.class);
                        intent.putExtra("procode", item.getString("procode"));
                        intent.putExtra("proname", item.getString("proname"));
                        intent.putExtra("proIpc", item.getString("proIpc"));
                        activity.startActivityForResult(intent, 113);
                    } else {
                        WinToast.toast(activity, R.string.activity_add_or_edit_order_31);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Deletion asks for confirmation in a single TipsPopupWindow shared by all rows, anchored
        // on the activity's R.id.layout view.
        holder.binding.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(activity);
                }
                ptpw.showPopupWindow(activity.findViewById(R.id.layout), "是否删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                        // notifyDataSetChanged rebinds every row. This refreshes the numbering and
                        // the positions captured by each row's listeners after the removal.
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
     * Created on the first delete tap and reused afterwards.
     */
    private TipsPopupWindow ptpw;

    /**
     * True only while the holder still shows this exact item object: it has an adapter position,
     * the position is in range, and the object stored there is identical. The async callbacks use
     * this check so that a late response does not paint a recycled view.
     */
    private boolean isBoundTo(PreRegistProductListViewHolder holder, JSONObject item) {
        int p = holder.getAdapterPosition();
        return p != RecyclerView.NO_POSITION && p < datas.size() && datas.get(p) == item;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Runs the same two lookups as the batch watcher. On status "0" it writes jcbgUrl into datas
     * at the given position and updates the given report view directly. A non-zero status leaves
     * both untouched.
     */
    private void refreshReportUI(String procode, String proIpc, String protype, int position, TextView report) {
        if (!TextUtils.isEmpty(procode) && !TextUtils.isEmpty(proIpc)) {
            if (protype.startsWith("5.")) {
                HttpManager.WorkHttp().getProductCertificate(TornevelContext.getInstance().getCurrentUser().getToken(), procode, proIpc, new ResultCallback(activity) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            if (response != null && response.getString("status").equals("0")) {
                                JSONObject result = response.getJSONObject("result");
                                String path = "hgz:" + result.getString("no") + ":" + result.getString("type");
                                getDatas().get(position).put("jcbgUrl", path);
                                report.setText("已上传");
                                report.setTag(path);
                                report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                HttpManager.WorkHttp().getProcodeCersDetails(TornevelContext.getInstance().getCurrentUser().getToken(), procode, proIpc, new ResultCallback(activity) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            if (response != null && response.getString("status").equals("0")) {
                                String path = response.getString("result");
                                getDatas().get(position).put("jcbgUrl", path);
                                report.setText("已上传");
                                report.setTag(path);
                                report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds the row binding plus the three watchers last attached, so the next bind can remove
     * them before reusing the views.
     */
    static class PreRegistProductListViewHolder extends RecyclerView.ViewHolder {
        private ItemPreregistProductListBinding binding;
        private OrderTextWatcher proIpcWatcher, priceWatcher, countWatcher;

        public PreRegistProductListViewHolder(@NonNull ItemPreregistProductListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
