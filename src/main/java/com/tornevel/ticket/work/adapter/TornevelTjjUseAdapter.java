/*
 * Binds TjjUse records into list rows showing product and tjj names, two quantities with their
 * unit, use date, creation time and a state label. Only rows whose state is "0" get edit and
 * delete buttons. Delete confirms in a dialog, calls delTjjUse with the user's token and the item
 * id, then either drops the row locally or asks the activity to refresh. Edit first stores the
 * item in current and then starts TornevelAddOrEditTjjUseActivity for result 555, so getCurrent
 * names the edited item when the result comes back.
 */
package com.tornevel.ticket.work.adapter;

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
import com.tornevel.ticket.work.activity.TornevelAddOrEditTjjUseActivity;
import com.tornevel.ticket.work.model.TjjUse;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelTjjUseAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;
    /**
     * Holds the item whose edit button was pressed last. It is written just before the edit screen
     * starts and stays until another edit click or setCurrent replaces it.
     */
    private TjjUse current;

    public void setCurrent(TjjUse current) {
        this.current = current;
    }

    public TjjUse getCurrent() {
        return current;
    }

    public TornevelTjjUseAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // The context must be an TornevelBaseActivity, or the cast throws ClassCastException.
        mContext = (TornevelBaseActivity) context;
    }

    private ArrayList<TjjUse> data = new ArrayList<TjjUse>();

    public void addList(ArrayList<TjjUse> list) {
        // Appends without notifying; callers must call notifyDataSetChanged for new rows to
        // appear.
        data.addAll(list);
    }

    public ArrayList<TjjUse> getList() {
        // Returns the live list also used by the delete callback, so outside edits and local
        // removals affect the same data.
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TjjUse getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
        // inflated and its seven text views and two buttons are cached there.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_tjj_use_manager, null);
            holder = new ViewHolder();
            holder.proname = (TextView) convertView
                    .findViewById(R.id.proname);
            holder.gdShuliang = (TextView) convertView.findViewById(R.id
                    .gdShuliang);
            holder.tjjname = (TextView) convertView.findViewById(R.id
                    .tjjname);
            holder.sjShuliang = (TextView) convertView.findViewById(R.id.sjShuliang);
            holder.useDate = (TextView) convertView.findViewById(R.id.useDate);
            holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.item_edit = (LinearLayout) convertView
                    .findViewById(R.id.item_edit);
            holder.item_delete = (LinearLayout) convertView
                    .findViewById(R.id.item_delete);
            convertView.setTag(holder);
        }
        final TjjUse item = getItem(position);
        holder.proname.setText(item.getProname());
        holder.tjjname.setText(item.getTjjname());
        // Quantity and unit are joined as strings, so gdShuliang "3" with unit "kg" shows "3kg";
        // sjShuliang is formatted the same way.
        holder.gdShuliang.setText(item.getGdShuliang() + item.getUnit());
        holder.sjShuliang.setText(item.getSjShuliang() + item.getUnit());
        holder.createtime.setText(item.getCreatetime());
        holder.useDate.setText(item.getUseDate());
        // The state is compared constant-first, so a null state falls to the else branch as
        // non-editable instead of throwing.
        if ("0".equals(item.getState())) {
            holder.state.setText(R.string.activity_add_or_edit_tjj_use_1);
            holder.item_edit.setVisibility(View.VISIBLE);
            holder.item_delete.setVisibility(View.VISIBLE);

            // Listeners are reattached on each editable bind so their closures capture this bind's
            // item; non-editable rows keep stale listeners but their buttons are hidden.
            holder.item_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    // Each dialog button reads the Dialog from the clicked view's tag and
                    // dismisses it before doing anything else.
                    ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?",
                            "确定", "取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View confirmView) {
                                    ((Dialog) confirmView.getTag()).dismiss();

                                    // The loading dialog is shown before the request and dismissed
                                    // at the start of onSuccess, before the response is checked.
                                    LoadingDialog.showProgressDialog(mContext);
                                    HttpManager.WorkHttp().delTjjUse(
                                            TornevelContext.getInstance()
                                                    .getCurrentUser().getToken(),
                                            item.getId(),
                                            new ResultCallback(mContext) {
                                                @Override
                                                public void onSuccess(JSONObject jsonObject) {
                                                    LoadingDialog.dismissProgressDialog();
                                                    if (jsonObject != null) {
                                                        try {
                                                            // Status "0" means the delete succeeded. Any other
                                                            // status shows the server's errorMsg, and a missing
                                                            // key throws, which shows the data-error message.
                                                            if (jsonObject.getString(
                                                                    "status")
                                                                    .equals("0")) {

                                                                Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT)
                                                                        .show();
                                                                // With more rows left, the deleted item itself is removed
                                                                // locally. Deleting the only row, or an item no longer in
                                                                // the list, asks the activity to refresh instead.
                                                                if (data.size() > 1 && data.remove(
                                                                            item)) {
                                                                    // Reached only when the list held more than one row
                                                                    // and remove found the item: with 3 rows the list
                                                                    // drops to 2 and redraws.
                                                                    notifyDataSetChanged();
                                                                } else {
                                                                    // Because && short-circuits, a single-row list never
                                                                    // calls remove, so the deleted item is still in data
                                                                    // when onRefresh is called.
                                                                    mContext.onRefresh();
                                                                }

                                                            } else {
                                                                Toast.makeText(
                                                                        mContext,
                                                                        jsonObject
                                                                                .getString(
                                                                                        "errorMsg"),
                                                                        Toast.LENGTH_SHORT)
                                                                        .show();
                                                            }

                                                        } catch (Exception e) {
                                                            Toast.makeText(
                                                                    mContext, R.string.system_reponse_data_error,
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    } else {
                                                        // A null response body shows the empty-response
                                                        // message, and no rows are changed.
                                                        Toast.makeText(mContext, R.string.system_reponse_null,
                                                                Toast.LENGTH_SHORT).show();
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
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View cancelView) {
                                    ((Dialog) cancelView.getTag()).dismiss();
                                }
                            });
                }
            });

            holder.item_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    // current is assigned before the activity starts, so it already names this
                    // item when the result for request 555 is delivered.
                    TornevelTjjUseAdapter.this.current = item;
                    Intent intent = new Intent(mContext, TornevelAddOrEditTjjUseActivity.class);
                    // The edit screen receives the record id and isEdit true; the result returns
                    // to the hosting activity's onActivityResult under request code 555.
                    intent.putExtra("id", item.getId());
                    intent.putExtra("isEdit", true);
                    mContext.startActivityForResult(intent, 555);
                }
            });
        } else {
            // Non-"0" states get the other label and both actions are hidden, which also covers a
            // recycled row that was editable before.
            holder.state.setText(R.string.activity_add_or_edit_tjj_use_2);
            holder.item_edit.setVisibility(View.GONE);
            holder.item_delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views in its tag so rebinding a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView useDate, proname, tjjname, gdShuliang, sjShuliang, createtime, state;
        LinearLayout item_edit, item_delete;
    }

}
