/*
 * Binds JuCan records to rows of item_ju_can_list, filling the jcFuzeren, jcRenshu, jcTime and
 * jcMudi fields, and gives every row edit and delete actions. Edit opens the add-or-edit activity
 * for the record's id through startActivityForResult. Delete asks for confirmation, shows a
 * progress dialog and calls the server with the record id. On a "0" status it drops the record
 * from the list and redraws.
 */
package com.tornevel.ticket.work.canyin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.tornevel.ticket.work.canyin.activity.TornevelAddOrEditJuCanActivity;
import com.tornevel.ticket.canyin.bean.JuCan;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelJuCanAdapter extends BaseAdapter {
    /**
     * Backing list for all rows; a successful delete removes from it in place.
     */
    private ArrayList<JuCan> data = new ArrayList<>();
    private TornevelBaseActivity mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The context must be an TornevelBaseActivity, or this cast throws. startActivityForResult is
     * called on it.
     */
    public TornevelJuCanAdapter(Context context) {
        mContext = (TornevelBaseActivity) context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the rows already held rather than replacing them, so a full reload needs the list
     * cleared first, for example through getList(); the caller must also call
     * notifyDataSetChanged.
     */
    public void addList(ArrayList<JuCan> data) {
        this.data.addAll(data);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it reach the adapter
     * after notifyDataSetChanged.
     */
    public ArrayList<JuCan> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JuCan getItem(int position) {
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
            convertView = mLayoutInflater.inflate(R.layout.item_ju_can_list, null);
            viewHolder = new ViewHolder();
            viewHolder.jcFuzeren = convertView.findViewById(R.id.jcFuzeren);
            viewHolder.jcRenshu = convertView.findViewById(R.id.jcRenshu);
            viewHolder.jcTime = convertView.findViewById(R.id.jcTime);
            viewHolder.jcMudi = convertView.findViewById(R.id.jcMudi);
            viewHolder.edit = convertView.findViewById(R.id.edit);
            viewHolder.item_edit = convertView.findViewById(R.id.item_edit);
            viewHolder.item_delete = convertView.findViewById(R.id.item_delete);
            convertView.setTag(viewHolder);
        }
        final JuCan item = getItem(position);
        viewHolder.jcFuzeren.setText(item.getJcFuzeren());
        viewHolder.jcRenshu.setText(item.getJcRenshu());
        viewHolder.jcTime.setText(item.getJcTime());
        viewHolder.jcMudi.setText(item.getJcMudi());
        // The container is shown for every row, and both listeners are replaced on each bind, so a
        // recycled row always acts on the record it now displays.
        viewHolder.edit.setVisibility(View.VISIBLE);
        viewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TornevelAddOrEditJuCanActivity.class);
                intent.putExtra("id", item.getId());
                // The result is delivered to the hosting activity under request code 111; nothing
                // in this adapter reads it.
                mContext.startActivityForResult(intent, 111);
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
                                // The server delete is keyed by record id. The local removal below
                                // removes the record object captured when this row was bound.
                                HttpManager.WorkHttp().delJucanjianguan(
                                        TornevelContext.getInstance().getCurrentUser().getToken(), item.getId(),
                                        new ResultCallback(mContext) {
                                            @Override
                                            public void onSuccess(JSONObject response) {
                                                // The progress dialog is closed first, before the
                                                // response is examined, so every branch leaves it
                                                // closed.
                                                LoadingDialog.dismissProgressDialog();
                                                if (response != null) {
                                                    try {
                                                        // A status of "0" means success, and any other
                                                        // status shows the server's errorMsg. A missing
                                                        // field throws a JSONException, which the catch
                                                        // turns into the data-error text.
                                                        if (response.getString("status").equals("0")) {
                                                            // The record is removed even when it is the last
                                                            // row, which leaves an empty list without a reload.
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
        return convertView;
    }

    /**
     * Caches each row's child views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView jcFuzeren;
        TextView jcRenshu;
        TextView jcTime;
        TextView jcMudi;
        LinearLayout edit, item_edit, item_delete;
    }
}
