/*
 * Shows a paged list of companies, each row with name, number, contact and phone, plus an import
 * button. Paging matches rows by their hash code field through DIFF_CALLBACK. Pressing import
 * opens an ImportCompanyPopWindow. When that popup reports a Dictionary choice, the adapter asks
 * ImportCompanyViewModel to add the company, passing the current user's token, the row's hash code
 * and the chosen value. The user is read once in the constructor, so the token sent is the one
 * that was current when the adapter was built.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.bean.Dictionary;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.databinding.ItemImportCompanyBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.my.bean.CompanyInfo;
import com.tornevel.ticket.my.bean.User;
import com.tornevel.ticket.work.dialog.ImportCompanyPopWindow;
import com.tornevel.ticket.work.model.ImportCompanyViewModel;

import java.util.Objects;

public class ImportCompanyPagedListAdapter extends PagedListAdapter<CompanyInfo, ImportCompanyPagedListAdapter.ItemViewHolder> {

    /**
     * Rows match when their hash codes are equal, and count as unchanged when the fields they show
     * are equal too.
     */
    private static DiffUtil.ItemCallback<CompanyInfo> DIFF_CALLBACK = new DiffUtil.ItemCallback<CompanyInfo>() {
        @Override
        public boolean areItemsTheSame(CompanyInfo pd1, CompanyInfo pd2) {
            return Objects.equals(pd1.getHashcode(), pd2.getHashcode());
        }

        @Override
        public boolean areContentsTheSame(CompanyInfo pd1, CompanyInfo pd2) {
            // Hash codes are compared again here, so two rows with different hash codes are never
            // reported as unchanged.
            return Objects.equals(pd1.getHashcode(), pd2.getHashcode())
                    && Objects.equals(pd1.getCompName(), pd2.getCompName())
                    && Objects.equals(pd1.getCompNo(), pd2.getCompNo())
                    && Objects.equals(pd1.getCompContact(), pd2.getCompContact())
                    && Objects.equals(pd1.getCompContactPhone(), pd2.getCompContactPhone());
        }
    };


    /**
     * Cast from the constructor's Context. Its getMenu() view anchors the import popup.
     */
    private BaseActivity mActivity;
    private ImportCompanyViewModel viewModel;
    private ImportCompanyPopWindow importCompanyPopWindow;
    private User user;

    public ImportCompanyPagedListAdapter(Context activity, ImportCompanyViewModel viewModel) {
        super(DIFF_CALLBACK);
        // A ClassCastException is thrown here if the Context passed in is not a BaseActivity.
        this.mActivity = (BaseActivity) activity;
        this.viewModel = viewModel;
        // Captured once, so a later change of user is not seen by this adapter.
        this.user = TornevelContext.getInstance().getCurrentUser();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemImportCompanyBinding binding = ItemImportCompanyBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A paged list can return null placeholders for rows that have not loaded yet.
        final CompanyInfo productList = getItem(position);


        // A placeholder row leaves the recycled holder showing whatever it was last bound to.
        if (productList == null) {
            return;
        }

        holder.binding.compName.setText(productList.getCompName());
        holder.binding.compNo.setText(productList.getCompNo());

        // The contact and phone get text prefixes, and string concatenation prints a null value as
        // the word null.
        holder.binding.compContact.setText("联系人:" + productList.getCompContact());

        holder.binding.compContactPhone.setText("联系电话:" + productList.getCompContactPhone());


        holder.binding.btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new popup and stores it in the field, replacing any earlier
                // one.
                importCompanyPopWindow = new ImportCompanyPopWindow(mActivity, null, new PopupWindowRefreshUI() {
                    @Override
                    public void refreshViewUI(Object... params) {
                        // Only the first parameter is read, and nothing happens unless it is
                        // non-null. It is cast to Dictionary, so any other type throws here.
                        if (params != null && params[0] != null) {
                            Dictionary deptment = (Dictionary) params[0];
                            // productList is the item captured when this row was bound, so the
                            // request carries that row's hash code.
                            viewModel.addPulbicWldw(user.getToken(), productList.getHashcode(), deptment.getValue());
                        }
                    }
                });
                importCompanyPopWindow.showPopupWindow(mActivity.getMenu());
            }
        });

    }


    /**
     * Keeps the generated binding so onBindViewHolder reaches each row's views directly.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemImportCompanyBinding binding;

        public ItemViewHolder(@NonNull ItemImportCompanyBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
