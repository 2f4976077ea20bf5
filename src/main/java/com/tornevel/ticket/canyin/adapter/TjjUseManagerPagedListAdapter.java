/*
 * Shows paged TjjUse records as list rows, each with product, name, person, creation time and a
 * state label. Rows whose state is "0" show as unconfirmed and get edit controls. Confirm opens a
 * shared popup that passes the user's token, the item id and the row's position to
 * viewModel.confirmTjjUse. Edit opens AddOrEditTjjUseActivity for a result. A tap on the row reads
 * from at click time: when from is empty it opens the record for viewing, otherwise it hands the
 * item back to the calling activity and closes it.
 */
package com.tornevel.ticket.canyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.activity.AddOrEditTjjUseActivity;
import com.tornevel.ticket.canyin.bean.TjjUse;
import com.tornevel.ticket.canyin.model.TjjUseManagerViewModel;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.databinding.ItemTjjUseListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

public class TjjUseManagerPagedListAdapter extends PagedListAdapter<TjjUse, TjjUseManagerPagedListAdapter.ItemViewHolder> {

    /**
     * Rows are matched by id and compared by the fields shown in the row, so a change to any of
     * those fields on a row with the same id causes DiffUtil to rebind that row.
     */
    private static DiffUtil.ItemCallback<TjjUse> DIFF_CALLBACK = new DiffUtil.ItemCallback<TjjUse>() {
        @Override
        public boolean areItemsTheSame(TjjUse oldItem, TjjUse newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(TjjUse oldItem, TjjUse newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getState(), newItem.getState())
                    && Objects.equals(oldItem.getProname(), newItem.getProname())
                    && Objects.equals(oldItem.getTjjname(), newItem.getTjjname())
                    && Objects.equals(oldItem.getPersonname(), newItem.getPersonname())
                    && Objects.equals(oldItem.getCreatetime(), newItem.getCreatetime());
        }
    };

    /**
     * Cast from the constructor's context, so the constructor throws ClassCastException if the
     * context is not a BaseActivity; it supplies colours, the popup anchor and every activity
     * launch.
     */
    private BaseActivity activity;
    private TjjUseManagerViewModel viewModel;
    /**
     * Created on the first confirm tap and reused afterwards, so one popup serves every row of
     * this adapter.
     */
    private TipsPopupWindow ptpw;
    /**
     * Null or empty means browse mode; any non-empty value makes a row tap return the item instead
     * of opening it.
     */
    private String from = null;

    public TjjUseManagerPagedListAdapter(Context context, TjjUseManagerViewModel viewModel) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
        this.viewModel = viewModel;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemTjjUseListBinding binding = ItemTjjUseListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final TjjUse item = getItem(position);
        holder.binding.name.setText(item.getProname());
        holder.binding.tjjname.setText(item.getTjjname());
        holder.binding.personname.setText(item.getPersonname());
        holder.binding.useDate.setText(item.getCreatetime());
        // The literal comes first, so a null state gives false and the row falls into the
        // confirmed branch, as does any value other than "0".
        if ("0".equals(item.getState())) {
            holder.binding.state.setText("未确认");
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_15, null));
            // Both branches set the edit area's visibility because holders are recycled; a row
            // bound after an unconfirmed one would otherwise keep its edit controls.
            holder.binding.edit.setVisibility(View.VISIBLE);

            holder.binding.itemSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ptpw == null) {
                        ptpw = new TipsPopupWindow(activity);
                    }
                    // The popup is anchored on the activity's menu view; the first listener
                    // confirms, the second only dismisses.
                    ptpw.showPopupWindow(activity.getMenu(), "是否确认该信息？确认后不可更改、删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                            // The position is the row's current one, looked up at click time.
                            viewModel.confirmTjjUse(TornevelContext.getInstance().getCurrentUser().getToken(), item.getId(), holder.getAdapterPosition());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                        }
                    });
                }
            });

            // oper_type 2 opens the editor for this id; its result comes back to the activity
            // under request code 111.
            holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AddOrEditTjjUseActivity.class);
                    intent.putExtra("oper_type", 2);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("position", position);
                    activity.startActivityForResult(intent, 111);
                }
            });
        } else {
            // Any state other than "0", null included, is labelled as confirmed and hides the edit
            // controls.
            holder.binding.state.setText("已确认");
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            holder.binding.edit.setVisibility(View.GONE);
        }

        // Set on every bind, whatever the state, so confirmed rows can still be opened or picked.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, so both mean browse mode.
                if(TextUtils.isEmpty(from)) {
                    Intent intent = new Intent(activity, AddOrEditTjjUseActivity.class);
                    // oper_type 3 opens the same activity used for editing, for this record only,
                    // and expects no result.
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    activity.startActivity(intent);
                } else {
                    // Opened for selection: hand the chosen item back to the caller
                    Intent intent = new Intent();
                    intent.putExtra("data", item);
                    // Result code 222 carries the item under the "data" key; finish then returns
                    // control to the activity that started this list.
                    activity.setResult(222, intent);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches each row view directly without
     * lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemTjjUseListBinding binding;
        public ItemViewHolder(ItemTjjUseListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
