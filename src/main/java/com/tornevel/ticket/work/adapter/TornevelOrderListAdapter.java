/*
 * Binds a list of ticket orders to rows of an order-management screen, and lets each row delete,
 * edit, share or refund its order. Rows are built in getView from the adapter's own list, which
 * callers fill with addList and read through getList. Which actions a row offers depends on the
 * host activity's billtype, on whether the order was created by "system", and on the order's state
 * string. Deleting calls the server and then either drops the row locally or asks the activity to
 * reload through onRefresh(). Editing records the tapped order in current before opening the edit
 * screen.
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
import com.tornevel.ticket.common.model.PopupWindowRefreshUI;
import com.tornevel.ticket.common.view.WinToast;
import com.tornevel.ticket.work.activity.TornevelAddOrEditOrderActivity;
import com.tornevel.ticket.work.activity.TornevelAddRefundOrderActivity;
import com.tornevel.ticket.work.activity.TornevelOrderManagerActivity;
import com.tornevel.ticket.work.model.TicketOrder;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TornevelOrderListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Kept as the concrete activity type so getView can read its billtype field and call
     * onRefresh(), startActivity and startActivityForResult on it.
     */
    private TornevelOrderManagerActivity mContext;
    /**
     * Null unless the activity implements PopupWindowRefreshUI, in which case every share button
     * click does nothing.
     */
    private PopupWindowRefreshUI refreshUI;

    /**
     * The order whose edit button was tapped most recently. It stays null until an edit click, and
     * it is not cleared afterwards.
     */
    private TicketOrder current;

    /**
     * Overwrites whatever an edit click stored, since both write the same field.
     */
    public void setCurrent(TicketOrder current) {
        this.current = current;
    }

    /**
     * Returns the order recorded by setCurrent or by the last edit click, or null if neither has
     * happened.
     */
    public TicketOrder getCurrent() {
        return current;
    }

    /**
     * Backing list for every row, and the same object that getList hands out.
     */
    private ArrayList<TicketOrder> data = new ArrayList<>();
    public TornevelOrderListAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        // The context must be an TornevelOrderManagerActivity, or this cast throws
        // ClassCastException. The adapter reads billtype and calls onRefresh() on it.
        this.mContext = (TornevelOrderManagerActivity) mContext;
        // Always true when the cast above succeeded and the activity implements the interface, so
        // refreshUI is set once, at construction.
        if(this.mContext instanceof PopupWindowRefreshUI){
            this.refreshUI = (PopupWindowRefreshUI) this.mContext;
        }
    }

    /**
     * Appends to the existing rows rather than replacing them, and duplicates are kept. The method
     * does not call notifyDataSetChanged(), so the list only redraws once the caller does.
     */
    public void addList(ArrayList<TicketOrder> data){
        this.data.addAll(data);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change what getCount and
     * getItem report.
     */
    public ArrayList<TicketOrder> getList(){
        return data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TicketOrder getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view is reused only if it carries a ViewHolder tag. Otherwise a fresh row is
        // inflated and its child views are looked up once.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null parent means the root's layout_* attributes are not resolved
            // against the ListView.
            convertView = mLayoutInflater.inflate(R.layout.item_order_manager, null);
            viewHolder = new ViewHolder();
            viewHolder.billNo = (TextView) convertView.findViewById(R.id.billNo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.code = (TextView) convertView.findViewById(R.id.code);
            viewHolder.createtime = (TextView) convertView.findViewById(R.id.createtime);
            viewHolder.createuser = (TextView) convertView.findViewById(R.id.createuser);
            viewHolder.state = (TextView) convertView.findViewById(R.id.state);
            viewHolder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
            viewHolder.main = (LinearLayout) convertView.findViewById(R.id.main);
            viewHolder.item_edit = (LinearLayout) convertView.findViewById(R.id.item_edit);
            viewHolder.item_delete = (LinearLayout) convertView.findViewById(R.id.item_delete);
            viewHolder.other = (LinearLayout) convertView.findViewById(R.id.other);
            viewHolder.item_share = (LinearLayout) convertView.findViewById(R.id.item_share);
            viewHolder.item_refund = (LinearLayout) convertView.findViewById(R.id.item_refund);
            // Storing the holder as the tag is what lets the else branch below skip findViewById
            // on recycled rows.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below capture this exact order. Each listener then acts on
        // the order bound at the time it was set, even if the row is later recycled.
        final TicketOrder item = getItem(position);
        viewHolder.billNo.setText(item.getBillNumber());
        viewHolder.name.setText(item.getOentityname());
        viewHolder.code.setText(item.getOentitycode());
        viewHolder.createtime.setText(item.getCreatetime());
        // An order created by "system" is shown with a fixed label instead of the raw user name.
        // Any other value, including null, is shown as is.
        String createuser = "system".equals(item.getCreateuser()) ? "系统生成" : item.getCreateuser();
        viewHolder.createuser.setText(createuser);
        //单据类型
        if (mContext.billtype == 1) {
            // For billtype 1, state "0" shows the edit and delete section (main). "-1" and "-2"
            // show only a status with the action row hidden. Any other state shows the share and
            // refund section (other).
            if ("0".equals(item.getState())) {
                viewHolder.state.setText(R.string.activity_add_or_edit_order_13);
                viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_24));
                viewHolder.edit.setVisibility(View.VISIBLE);
                viewHolder.main.setVisibility(View.VISIBLE);
                viewHolder.other.setVisibility(View.GONE);
                //删除
                viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation first. The two listeners handle the confirm and
                        // cancel buttons, and each one gets its Dialog from the clicked view's
                        // tag.
                        ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The button's tag is expected to hold the dialog that
                                        // ShowUpdateDialog created. It is dismissed before the
                                        // request, so a second tap cannot start another delete.
                                        Dialog d = (Dialog) v.getTag();
                                        d.dismiss();
                                        LoadingDialog.showProgressDialog(mContext);
                                        // The current user's token, the bill number and the entity
                                        // id identify the order on the server. The result arrives
                                        // later, through the ResultCallback.
                                        HttpManager.WorkHttp().delOrder(TornevelContext.getInstance().getCurrentUser().getToken(), item.getBillNumber(), item.getEntityid() ,new ResultCallback(mContext) {
                                            @Override
                                            public void onSuccess(JSONObject result) {
                                                // The progress dialog is closed only here in
                                                // onSuccess. The empty onCancelled and onFinished
                                                // below leave it as is.
                                                LoadingDialog.dismissProgressDialog();
                                                if (result != null) {
                                                    try {
                                                        // getString throws when "status" is missing or null,
                                                        // which lands in the catch and shows the data-error
                                                        // toast.
                                                        String status = result.getString("status");
                                                        if (status.equals("0")) {
                                                            Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                                            // With 3 rows, deleting one removes it locally and
                                                            // leaves 2. With exactly 1 row, the activity reloads
                                                            // instead of the adapter removing its last row.
                                                            if (data.size() > 1) {
                                                                // item is the order captured when this row was
                                                                // bound. The row is dropped from the same list that
                                                                // getView reads, and notifyDataSetChanged() then
                                                                // redraws the rows.
                                                                data.remove(item);
                                                                notifyDataSetChanged();
                                                            } else {
                                                                mContext.onRefresh();
                                                            }
                                                        } else {
                                                            // Any non-"0" status shows the server's errorMsg. If
                                                            // that key is missing, the resulting exception also
                                                            // goes to the catch below.
                                                            Toast.makeText(mContext, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            // Nothing happens on cancellation.
                                            @Override
                                            public void onCancelled(Callback.CancelledException e) {

                                            }

                                            @Override
                                            public void onFinished() {

                                            }
                                        });


                                    }

                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the dialog, and the order is left
                                        // untouched.
                                        Dialog d = (Dialog) v.getTag();
                                        d.dismiss();
                                    }

                                }

                        );
                    }
                });
                viewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Editing is allowed only when the user's NeedKucun value is exactly "-1".
                        // Any other value, including null, shows the toast instead.
                        if("-1".equals(TornevelContext.getInstance().getCurrentUser().getNeedKucun())){
                            // current is set before the activity starts, so the order being edited
                            // can be read back through getCurrent.
                            current = item;
                            Intent intent = new Intent(mContext, TornevelAddOrEditOrderActivity.class);
                            intent.putExtra("billNumber", item.getBillNumber());
                            intent.putExtra("type", mContext.billtype);
                            intent.putExtra("isEdit", true);
                            // Request code 555 routes the result to the activity's
                            // onActivityResult. This is the only launch in the adapter that asks
                            // for a result.
                            mContext.startActivityForResult(intent,555);
                        }else{
                            WinToast.toast(mContext,"您单位已开启库存限制模式，修改功能关闭，请删除后重新添加");
                        }

                    }
                });
            } else if ("-1".equals(item.getState())) {
                // States "-1" and "-2" only set the status text and color and hide the edit
                // section. Their listeners are not reassigned.
                viewHolder.state.setText(R.string.activity_add_or_edit_order_15);
                viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                viewHolder.edit.setVisibility(View.GONE);
            } else if ("-2".equals(item.getState())) {
                viewHolder.state.setText(R.string.activity_add_or_edit_order_22);
                viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                viewHolder.edit.setVisibility(View.GONE);
            } else {
                // Any state other than "0", "-1" or "-2" falls here, including null, because the
                // "0".equals checks are null-safe.
                viewHolder.state.setText(R.string.activity_add_or_edit_order_14);
                viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                viewHolder.edit.setVisibility(View.VISIBLE);
                viewHolder.main.setVisibility(View.GONE);
                viewHolder.other.setVisibility(View.VISIBLE);
                viewHolder.item_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the whole order to the activity's popup handling. Without the
                        // interface, the tap is ignored.
                        if(refreshUI != null){
                            refreshUI.refreshViewUI(item);
                        }
                    }
                });
                viewHolder.item_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The refund screen receives only the bill number and is started without a
                        // request code, so no result comes back here.
                        Intent intent = new Intent(mContext, TornevelAddRefundOrderActivity.class);
                        intent.putExtra("billNumber", item.getBillNumber());
                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            // For any billtype other than 1, the creator decides the actions. Orders created by
            // "system" never offer edit or delete, and user-created orders follow the billtype 1
            // rules with a different status text.
            if ("system".equals(item.getCreateuser())) {
                if ("0".equals(item.getState())) {
                    viewHolder.state.setText(R.string.activity_order_manager_6);
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_24));
                    // A system-created order in state "0" shows its status with the action row
                    // hidden, so it can be neither edited nor deleted here.
                    viewHolder.edit.setVisibility(View.GONE);
                } else if ("-1".equals(item.getState())) {
                    viewHolder.state.setText(R.string.activity_add_or_edit_order_15);
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                    viewHolder.edit.setVisibility(View.GONE);
                } else if ("-2".equals(item.getState())) {
                    viewHolder.state.setText(R.string.activity_add_or_edit_order_22);
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                    viewHolder.edit.setVisibility(View.GONE);
                } else {
                    // Share and refund stay available for system-created orders in any state other
                    // than "0", "-1" or "-2".
                    viewHolder.state.setText(R.string.activity_order_manager_5);
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                    viewHolder.edit.setVisibility(View.VISIBLE);
                    viewHolder.main.setVisibility(View.GONE);
                    viewHolder.other.setVisibility(View.VISIBLE);
                    viewHolder.item_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(refreshUI != null){
                                refreshUI.refreshViewUI(item);
                            }
                        }
                    });
                    viewHolder.item_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, TornevelAddRefundOrderActivity.class);
                            intent.putExtra("billNumber", item.getBillNumber());
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                // User-created orders in state "0" get the same delete and edit actions as
                // billtype 1, using the activity_order_manager_6 status text.
                if ("0".equals(item.getState())) {
                    viewHolder.state.setText(R.string.activity_order_manager_6);
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_24));
                    viewHolder.edit.setVisibility(View.VISIBLE);
                    viewHolder.main.setVisibility(View.VISIBLE);
                    viewHolder.other.setVisibility(View.GONE);
                    viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShowSystemDialog.ShowUpdateDialog(mContext, "是否删除?", "确定", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Dialog d = (Dialog) v.getTag();
                                            d.dismiss();
                                            LoadingDialog.showProgressDialog(mContext);
                                            HttpManager.WorkHttp().delOrder(TornevelContext.getInstance().getCurrentUser().getToken(), item.getBillNumber(), item.getEntityid()  ,new ResultCallback(mContext) {
                                                @Override
                                                public void onSuccess(JSONObject result) {
                                                    LoadingDialog.dismissProgressDialog();
                                                    if (result != null) {
                                                        try {
                                                            String status = result.getString("status");
                                                            if (status.equals("0")) {
                                                                Toast.makeText(mContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                                                // Same rule as the billtype 1 delete: remove locally
                                                                // when more than one row remains, otherwise reload
                                                                // through onRefresh().
                                                                if (data.size() > 1) {
                                                                    data.remove(item);
                                                                    notifyDataSetChanged();
                                                                } else {
                                                                    mContext.onRefresh();
                                                                }
                                                            } else {
                                                                Toast.makeText(mContext, result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (Exception e) {
                                                            Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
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

                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Dialog d = (Dialog) v.getTag();
                                            d.dismiss();
                                        }

                                    }

                            );
                        }
                    });
                    viewHolder.item_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the billtype 1 edit, this path does not check NeedKucun, so
                            // editing is always offered here.
                            current = item;
                            Intent intent = new Intent(mContext, TornevelAddOrEditOrderActivity.class);
                            intent.putExtra("billNumber", item.getBillNumber());
                            intent.putExtra("type", mContext.billtype);
                            intent.putExtra("isEdit", true);
                            // Started with startActivity, so no request code is sent and
                            // onActivityResult is not triggered for this edit.
                            mContext.startActivity(intent);
                        }
                    });
                } else if ("-1".equals(item.getState())) {
                    viewHolder.state.setText(R.string.activity_add_or_edit_order_15);
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                    viewHolder.edit.setVisibility(View.GONE);
                } else if ("-2".equals(item.getState())) {
                    viewHolder.state.setText(R.string.activity_add_or_edit_order_22);
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                    viewHolder.edit.setVisibility(View.GONE);
                } else {
                    // Matches the billtype 1 fallback, but with the activity_order_manager_5
                    // status text.
                    viewHolder.state.setText(R.string.activity_order_manager_5);
                    viewHolder.state.setTextColor(mContext.getResources().getColor(R.color.system_text_color_35));
                    viewHolder.edit.setVisibility(View.VISIBLE);
                    viewHolder.main.setVisibility(View.GONE);
                    viewHolder.other.setVisibility(View.VISIBLE);
                    // The share and refund listeners repeat the billtype 1 behavior, capturing
                    // this row's order.
                    viewHolder.item_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(refreshUI != null){
                                refreshUI.refreshViewUI(item);
                            }
                        }
                    });
                    viewHolder.item_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, TornevelAddRefundOrderActivity.class);
                            intent.putExtra("billNumber", item.getBillNumber());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        }
        // The returned view is either a fresh row or the recycled one, now rebound to this
        // position's order.
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the lookups. The edit, main and other
     * layouts are the sections whose visibility getView switches per state.
     */
    static class ViewHolder {
        TextView billNo;
        TextView name;
        TextView code;
        TextView createtime;
        TextView createuser;
        TextView state;
        LinearLayout edit;
        LinearLayout main;
        LinearLayout item_edit;
        LinearLayout item_delete;
        LinearLayout other;
        LinearLayout item_share;
        LinearLayout item_refund;
    }

}
