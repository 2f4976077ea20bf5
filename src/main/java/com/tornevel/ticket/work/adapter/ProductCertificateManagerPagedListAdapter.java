/*
 * Shows a paged list of issued certificates with product name, creation date and status, and gives
 * each row ways to view, void and share it. The row and image taps open the certificate's web page
 * in WebDetailActivity, the share button sends the same URL as text, and the void button asks for
 * confirmation in a popup before calling the view model. Every URL is the view-page path plus the
 * certificate's no, prefixed by website when set and otherwise by the current user's web path. The
 * adapter only starts the void request; the row changes once a new list with the new status
 * reaches the diff.
 */
package com.tornevel.ticket.work.adapter;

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
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.dialog.TipsPopupWindow;
import com.tornevel.ticket.common.utils.ShareUtil;
import com.tornevel.ticket.databinding.ItemProductCertificateManagerBinding;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.tornevel.ticket.work.bean.Certificate;
import com.tornevel.ticket.work.model.ProductCertificateManagerViewModel;

import java.text.SimpleDateFormat;
import java.util.Objects;

public class ProductCertificateManagerPagedListAdapter extends PagedListAdapter<Certificate, ProductCertificateManagerPagedListAdapter.ProductCertificateItemViewHolder> {


    /**
     * Cast from the constructor context; getMenu supplies the anchor for the confirm popup, so the
     * host must be a BaseActivity.
     */
    private BaseActivity activity;

    /**
     * Receives void requests; results return to the host through the view model, not through this
     * adapter.
     */
    private ProductCertificateManagerViewModel viewModel;

    /**
     * One popup shared by all rows, created on the first void tap and reused after that.
     */
    private TipsPopupWindow ptpw;

    private static DiffUtil.ItemCallback<Certificate> DIFF_CALLBACK = new DiffUtil.ItemCallback<Certificate>() {
        @Override
        public boolean areItemsTheSame(Certificate oldItem, Certificate newItem) {
            // Certificates are keyed by no. Contents are judged by no and status, so a status
            // change under the same no is redrawn by the diff.
            return Objects.equals(oldItem.getNo(), newItem.getNo());
        }

        @Override
        public boolean areContentsTheSame(Certificate oldItem, Certificate newItem) {
            return oldItem.getNo().equals(newItem.getNo())
                    && Objects.equals(oldItem.getStatus(), newItem.getStatus());
        }
    };

    /**
     * Parse and format both use this pattern, which normalises createtime to its date part.
     */
    private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /** 服务链接 **/
    private String website;

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Nothing else needs calling before use; website may be set at any time and is read at click
     * time.
     */
    public ProductCertificateManagerPagedListAdapter(@NonNull Context context, ProductCertificateManagerViewModel viewModel) {
        super(DIFF_CALLBACK);
        activity = (BaseActivity)context;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public ProductCertificateItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemProductCertificateManagerBinding binding = ItemProductCertificateManagerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductCertificateItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCertificateItemViewHolder holder, int position) {

        Certificate certificate = getItem(position);

        holder.binding.productName.setText(certificate.getProname());
        try {
            // SimpleDateFormat.parse reads only the leading date, so a value with a trailing time
            // prints as the date alone; a null or bad value is logged and the text is left unset.
            holder.binding.createtime.setText(sDateFormat.format(sDateFormat.parse(certificate.getCreatetime())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.binding.getRoot().setOnClickListener((v)->{
            Intent intent = new Intent(activity, WebDetailActivity.class);
            intent.putExtra("title", "合格证明");

            // Empty website falls back to the current user's web path, so a user must be logged in
            // for this tap.
            if(TextUtils.isEmpty(website)){
                intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + certificate.getNo());
            }else{
                intent.putExtra("url", website + "/jsp/certificate/certificateView.html?no=" + certificate.getNo());
            }
            activity.startActivity(intent);
        });

        // Status "0" is shown as normal with the edit button visible; any other value, null
        // included, is shown as voided and hides edit.
        if("0".equals(certificate.getStatus())){
            holder.binding.state.setText("正常");
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            holder.binding.edit.setVisibility(View.VISIBLE);
        }else{
            holder.binding.state.setText("已作废");
            // Uses the two-argument getColor with a null theme, unlike the normal branch above.
            holder.binding.state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_15, null));
            holder.binding.edit.setVisibility(View.GONE);
        }

        holder.binding.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WebDetailActivity.class);
                intent.putExtra("title", "合格证明");

                if(TextUtils.isEmpty(website)){
                    intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + certificate.getNo());
                }else{
                    intent.putExtra("url", website + "/jsp/certificate/certificateView.html?no=" + certificate.getNo());
                }
                activity.startActivity(intent);
            }
        });

        holder.binding.itemCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ptpw == null) {
                    ptpw = new TipsPopupWindow(activity);
                }

                // The popup is anchored on the host's menu view; the first listener confirms, the
                // second only closes the popup.
                ptpw.showPopupWindow(activity.getMenu(), "是否作废？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                        // Sends the current user's token and the certificate no; the popup closes
                        // before the request starts.
                        viewModel.cancelCertificate(TornevelContext.getInstance().getCurrentUser().getToken(), certificate.getNo());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ptpw.dismiss();
                    }
                });
            }
        });

        holder.binding.itemShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same URL as the row tap so the shared link opens the same page.
                String url = null;
                if(TextUtils.isEmpty(website)){
                    url = TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + certificate.getNo();
                }else{
                    url = website + "/jsp/certificate/certificateView.html?no=" + certificate.getNo();
                }
                ShareUtil.shareText(activity, url, "食用农产品合格证明");
            }
        });
    }

    /**
     * Holds the row binding so onBindViewHolder reaches its views directly.
     */
    static class ProductCertificateItemViewHolder extends RecyclerView.ViewHolder{

        private ItemProductCertificateManagerBinding binding;

        public ProductCertificateItemViewHolder(@NonNull ItemProductCertificateManagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
