/*
 * Binds paged ChuKu outbound records to rows showing product name, quantity with unit, recipient,
 * time and a confirmation badge. Records whose state is "0" are unconfirmed and expose confirm and
 * edit actions. Confirming goes through a popup and then ChuKuManagerViewModel.confirmChuku. The
 * from field decides what a row tap does: open the record's details, or return the record to the
 * calling activity as a result and finish.
 */
package com.tornevel.ticket.canyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.activity.AddOrEditChuKuActivity;
import com.tornevel.ticket.canyin.bean.ChuKu;
import com.tornevel.ticket.canyin.model.ChuKuManagerViewModel;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.databinding.ItemChukuListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import java.util.Objects;

/**
 * @desc : 出库记录 分页列表适配器，和ChuKuManagerViewModel一起使用
 */
public class ChuKuManagerPagedListAdapter extends PagedListAdapter<ChuKu, ChuKuManagerPagedListAdapter.ChuKuItemViewHolder> {

    /**
     * Cast from the constructor's Context. Besides starting activities and reading colours, it
     * supplies the popup anchor through getMenu().
     */
    private BaseActivity activity;
    private ChuKuManagerViewModel viewModel;
    /**
     * Created on the first confirm click and shared by all rows afterwards.
     */
    private TipsPopupWindow ptpw;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Set by the host through setFrom. Any non-empty value switches row taps to pick mode, and the
     * tap handler reads it at click time.
     */
    private String from = null;//为空时点击查看详情，否则把选中项返回给上一页
    /**
     * The Context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public ChuKuManagerPagedListAdapter(Context context, ChuKuManagerViewModel chukuViewModel) {
        super(DIFF_CALLBACK);
        this.activity = (BaseActivity) context;
        this.viewModel = chukuViewModel;
    }

    private static DiffUtil.ItemCallback<ChuKu> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<ChuKu>() {
                @Override
                public boolean areItemsTheSame(
                        @NonNull ChuKu oldDataState, @NonNull ChuKu newDataState) {
                    // Objects.equals makes two null ids count as the same row.
                    return Objects.equals(oldDataState.getId(), newDataState.getId());
                }
                // Here the old id is compared with equals(), so it must be non-null. State is part
                // of the comparison, so a record that becomes confirmed is rebound with its new
                // badge and hidden edit area.
                @Override
                public boolean areContentsTheSame(
                        @NonNull ChuKu oldDataState, @NonNull ChuKu newDataState) {
                    // NOTE: if you use equals(), your object must properly override Object#equals()
                    // Incorrectly returning false here will result in too many animations.
                    return oldDataState.getId().equals(newDataState.getId())
                            && Objects.equals(oldDataState.getState(), newDataState.getState())
                            && Objects.equals(oldDataState.getProname(), newDataState.getProname())
                            && Objects.equals(oldDataState.getNumber(), newDataState.getNumber())
                            && Objects.equals(oldDataState.getUnit(), newDataState.getUnit())
                            && Objects.equals(oldDataState.getLingyongren(), newDataState.getLingyongren())
                            && Objects.equals(oldDataState.getLyTime(), newDataState.getLyTime());
                }
            };

    @NonNull
    @Override
    public ChuKuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemChukuListBinding binding = ItemChukuListBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ChuKuItemViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull ChuKuItemViewHolder holder, int position) {
        ChuKu item = getItem(position);
        holder.binding.name.setText(item.getProname());
        // Number and unit are joined with no separator, so 5 and "kg" show as "5kg". With no unit
        // only the number is shown.
        if (!TextUtils.isEmpty(item.getUnit())){
            holder.binding.productCount.setText(item.getNumber()+item.getUnit());
        }else{
            holder.binding.productCount.setText(item.getNumber());
        }
        holder.binding.lingYongRen.setText(item.getLingyongren());
        holder.binding.lyTime.setText(item.getLyTime());
        // Unconfirmed records get the R.color.system_bg_color_15 badge and a visible edit area,
        // and only these rows get confirm and edit listeners.
        if ("0".equals(item.getState())){
            holder.binding.state.setText("未确认");
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_15,null));
            holder.binding.edit.setVisibility(View.VISIBLE);
            holder.binding.itemSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ptpw==null) ptpw = new TipsPopupWindow(activity);
                    // The popup anchors on the activity's getMenu() view. Cancelling only
                    // dismisses it.
                    ptpw.showPopupWindow(activity.getMenu(), "是否确认该信息？确认后不可更改、删除",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                            // The row's current adapter position is passed along so the view
                            // model can refer to this row.
                            viewModel.confirmChuku(TornevelContext.getInstance()
                                    .getCurrentUser().getToken(), item.getId(), holder.getAdapterPosition());
                        }
                    },new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            ptpw.dismiss();
                        }
                    });
                }
            });
            holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 2 edits the record, passing its id and the adapter position it had when
                    // bound.
                    Intent intent = new Intent(activity, AddOrEditChuKuActivity.class);
                    intent.putExtra("oper_type", 2);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            });
        }else {
            // Any state other than "0", null included, is shown as confirmed, and the edit area is
            // hidden.
            holder.binding.state.setText("已确认");
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            holder.binding.edit.setVisibility(View.GONE);
        }
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With from empty, mode 3 shows the details. Otherwise the record goes back under
                // "data" with result code 222 and this activity finishes. Putting ChuKu as an
                // extra requires it to be Serializable or Parcelable.
                if (TextUtils.isEmpty(from)){
                    Intent intent = new Intent(activity, AddOrEditChuKuActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", item.getId());
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("data",item);
                    activity.setResult(222,intent);
                    activity.finish();
                }
            }
        });

    }
    /**
     * Keeps the generated binding, so binding a row reaches its views directly.
     */
    static class ChuKuItemViewHolder extends RecyclerView.ViewHolder {
        private ItemChukuListBinding binding;
        public ChuKuItemViewHolder(ItemChukuListBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }

}
