/*
 * Lists cooperation records, showing a title taken from each record's type, its description and
 * its update time. Each row's edit icon opens the add-or-edit screen with the record id. Its
 * delete icon shows a progress dialog and sends a delete request with the logged-in user's token.
 * On status "0" the record is dropped from the list and the rows are redrawn. Records arrive
 * through addList, which appends to what the adapter already holds.
 */
package com.tornevel.ticket.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.model.BusyCooperation;
import com.tornevel.ticket.busy.model.CooperationType;
import com.tornevel.ticket.common.dialog.LoadingDialog;
import com.tornevel.ticket.common.http.HttpManager;
import com.tornevel.ticket.common.http.ResultCallback;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.user.activity.TornevelAddOrEditBusyCooperationActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class MyBusyCooperationAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private TornevelBaseActivity mContext;
    /**
     * Grows only through addList; getList returns this same list, so changes made through it show
     * up here.
     */
    private ArrayList<BusyCooperation> groups = new ArrayList<BusyCooperation>();
    /**
     * One CooperationType is reused for every row: getView sets its type and reads the name back
     * at once, before the next row changes it.
     */
    private CooperationType type = new CooperationType();

    public MyBusyCooperationAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // The context must be an TornevelBaseActivity, or a ClassCastException is thrown.
        mContext=(TornevelBaseActivity)context;
    }

    /**
     * Appends without clearing; the caller must call notifyDataSetChanged afterwards to redraw.
     */
    public void addList(ArrayList<BusyCooperation> list) {
        groups.addAll(list);
    }

    public ArrayList<BusyCooperation> getList() {
        return groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public BusyCooperation getItem(int position) {
        return groups.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holder
     */
    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        ImageView edit;
        ImageView delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_my_cooperation, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.edit = (ImageView) convertView.findViewById(R.id.edit);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        }

        final BusyCooperation busyCooperation = getItem(position);
        // Htype is parsed as an integer; a non-numeric value throws NumberFormatException out of
        // getView.
        type.setType(Integer.valueOf(busyCooperation.getHtype()));
        holder.title.setText(type.getTypeName());
        holder.content.setText(busyCooperation.getDecription());
        holder.time.setText(busyCooperation.getUpdatetime());
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,TornevelAddOrEditBusyCooperationActivity.class);
                // The record id goes to the edit screen as a string under the "id" extra.
                intent.putExtra("id",String.valueOf(busyCooperation.getId()));
                mContext.startActivity(intent);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.showProgressDialog(mContext,mContext.getResources().getString(R.string.deleting));
                // A logged-in user is required here, since the token is read from getCurrentUser
                // without a check.
                HttpManager.BusyHttp().delHezuo(TornevelContext.getInstance().getCurrentUser().getToken(), String.valueOf(busyCooperation.getId()), new ResultCallback(mContext) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The progress dialog opened before the request is closed first, whatever
                        // the response holds.
                        LoadingDialog.dismissProgressDialog();
                        if (result != null) {
                            try {
                                if (result.getString("status").equals("0")) {
                                    // The row's record is removed only after the server returns
                                    // status "0".
                                    groups.remove(busyCooperation);
                                    MyBusyCooperationAdapter.this.notifyDataSetChanged();
                                    WinToast.toast(mContext, "删除合作信息成功!");
                                } else {
                                    WinToast.toast(mContext, result.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                                // A missing status or errorMsg key lands here and shows the
                                // generic response-error toast.
                                WinToast.toast(mContext, R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(mContext, R.string.system_reponse_null);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException ex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });

        return convertView;
    }

}
