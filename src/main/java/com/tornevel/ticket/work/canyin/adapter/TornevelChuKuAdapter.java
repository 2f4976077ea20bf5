/*
 * Binds ChuKu records to rows of item_chu_ku_list, showing product name, code, quantity with its
 * unit, the ling_yong_ren value and ly_time. Records whose state is "0" get confirm, edit and
 * delete actions; records in any other state are shown without the action container. Confirm and
 * delete each pass through a confirmation dialog, a progress dialog and a server call keyed by the
 * record id. A successful confirm sets the record's state to "1" in place, a successful delete
 * removes it from the list, and both then call notifyDataSetChanged. Edit opens the add-or-edit
 * activity with the record id.
 */
package com.tornevel.ticket.work.canyin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.dialog.ShowSystemDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.canyin.activity.TornevelAddOrEditChuKuActivity;
import com.tornevel.ticket.canyin.bean.ChuKu;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelChuKuAdapter extends BaseAdapter {
    /**
     * Backing list for all rows; confirm changes its elements in place and delete removes them, so
     * both edits are seen by the next redraw.
     */
    private ArrayList<ChuKu> data = new ArrayList<>();
    private TornevelBaseActivity mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The context must be an TornevelBaseActivity, or this cast throws.
     */
    public TornevelChuKuAdapter(Context context) {
        mContext = (TornevelBaseActivity) context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the rows already held rather than replacing them, so a full reload needs the list
     * cleared first, for example through getList(); the caller must also call
     * notifyDataSetChanged.
     */
    public void addList(ArrayList<ChuKu> data) {
        this.data.addAll(data);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it reach the adapter once
     * notifyDataSetChanged is called.
     */
    public ArrayList<ChuKu> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ChuKu getItem(int position) {
        return data.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart; nothing in this adapter reads them.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row is reused only if it carries a ViewHolder tag; otherwise a fresh row is
        // inflated and its child views are looked up once and cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied to the row.
            convertView = mLayoutInflater.inflate(R.layout.item_chu_ku_list, null);
            viewHolder = new ViewHolder();
            viewHolder.product_name = convertView.findViewById(R.id.product_name);
            viewHolder.product_code = convertView.findViewById(R.id.product_code);
            viewHolder.product_count = convertView.findViewById(R.id.product_count);
            viewHolder.product_unit = convertView.findViewById(R.id.product_unit);
            viewHolder.ling_yong_ren = convertView.findViewById(R.id.ling_yong_ren);
            viewHolder.ly_time = convertView.findViewById(R.id.ly_time);
            viewHolder.edit = convertView.findViewById(R.id.edit);
            viewHolder.item_sure = convertView.findViewById(R.id.item_sure);
            viewHolder.item_edit = convertView.findViewById(R.id.item_edit);
            viewHolder.item_delete = convertView.findViewById(R.id.item_delete);
            convertView.setTag(viewHolder);
        }
        final ChuKu item = getItem(position);
        viewHolder.product_name.setText(item.getProname());
        viewHolder.product_code.setText(item.getProcode());
        // When a unit is present it is appended directly after the number with no space, so a
        // number of 5 with unit "kg" shows as "5kg". TextUtils.isEmpty treats both null and "" as
        // absent, and then the number is shown alone.
        if (!TextUtils.isEmpty(item.getUnit())) {
            viewHolder.product_count.setText(item.getNumber() + item.getUnit());
        } else {
            viewHolder.product_count.setText(item.getNumber());
        }
        viewHolder.ling_yong_ren.setText(item.getLingyongren());
        viewHolder.ly_time.setText(item.getLyTime());
        // Only state "0" records get the visible action container and fresh listeners. After a
        // successful confirm sets state "1", the next bind takes the else branch and hides the
        // container.
        if ("0".equals(item.getState())) {
            viewHolder.edit.setVisibility(View.VISIBLE);
            viewHolder.item_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt warns that a confirmed record can no longer be changed or
                    // deleted; in this list that holds because confirmed records lose their action
                    // container on the next bind.
                    ShowSystemDialog.ShowUpdateDialog(mContext, "是否确认该信息？确认后不可更改、删除", "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((Dialog) v.getTag()).dismiss();
                                    LoadingDialog.showProgressDialog(mContext);
                                    // Confirm and delete address the record by id, and the local
                                    // update goes to the record this row was bound to.
                                    HttpManager.WorkHttp().confirmChuku(
                                            TornevelContext.getInstance().getCurrentUser().getToken(),
                                            item.getId(), new ResultCallback(mContext) {
                                                @Override
                                                public void onSuccess(JSONObject response) {
                                                    // The progress dialog opened above is closed here
                                                    // first, before the response is examined, so every
                                                    // branch leaves it closed.
                                                    LoadingDialog.dismissProgressDialog();
                                                    if (response != null) {
                                                        try {
                                                            // A status of "0" means success, and any other
                                                            // status shows the server's errorMsg. A missing
                                                            // field throws a JSONException, which the catch
                                                            // turns into the data-error text.
                                                            if (response.getString("status").equals("0")) {
                                                                // The state is changed on the bound object itself,
                                                                // so notifyDataSetChanged redraws this row without
                                                                // its actions and no reload is needed.
                                                                item.setState("1");
                                                                notifyDataSetChanged();
                                                                Toast.makeText(mContext, "确认成功", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toast.makeText(mContext, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (Exception e) {
                                                            Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                // Neither hook closes the progress dialog here.
                                                @Override
                                                public void onCancelled(Callback.CancelledException cex) {
                                                }

                                                @Override
                                                public void onFinished() {
                                                }
                                            });
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((Dialog) v.getTag()).dismiss();
                                }
                            });
                }
            });
            viewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TornevelAddOrEditChuKuActivity.class);
                    // Only the record id is passed to the editor; no other field of this row goes
                    // with it.
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            });
            viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((Dialog) v.getTag()).dismiss();
                                    LoadingDialog.showProgressDialog(mContext);
                                    HttpManager.WorkHttp().delChuku(
                                            TornevelContext.getInstance().getCurrentUser().getToken(), item.getId(),
                                            new ResultCallback(mContext) {
                                                @Override
                                                public void onSuccess(JSONObject response) {
                                                    LoadingDialog.dismissProgressDialog();
                                                    if (response != null) {
                                                        try {
                                                            if (response.getString("status").equals("0")) {
                                                                // The record is removed even when it is the last
                                                                // row, which leaves an empty list with no reload.
                                                                // ArrayList.remove(Object) takes out the first
                                                                // element equal to the captured item.
                                                                data.remove(item);
                                                                notifyDataSetChanged();
                                                                Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toast.makeText(mContext, response.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (Exception e) {
                                                            Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                // Neither hook closes the progress dialog here.
                                                @Override
                                                public void onCancelled(Callback.CancelledException cex) {
                                                }

                                                @Override
                                                public void onFinished() {
                                                }
                                            });
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((Dialog) v.getTag()).dismiss();
                                }
                            });
                }
            });
        } else {
            // Hiding the container matters for recycled rows: listeners set on an earlier bind are
            // not replaced in this branch, and the hidden container keeps them out of reach.
            viewHolder.edit.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches each row's child views so a recycled row skips findViewById; edit is the container
     * whose visibility follows the record's state.
     */
    static class ViewHolder {
        TextView product_name;
        TextView product_code;
        TextView product_count;
        TextView product_unit;
        TextView ling_yong_ren;
        TextView ly_time;
        LinearLayout edit, item_sure, item_edit, item_delete;
    }
}
