/*
 * Shows a paged list of Pdk records with their product fields and an upload status read from the
 * JSON in each record's ext field. Tapping a row opens PdkDetailActivity with the record and the
 * host activity's billtype. When ext reports an upload, an image view is shown and tagged with the
 * stored path. Tapping that view opens either a web certificate page or a full-screen image list,
 * depending on the form of the path.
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
import com.tornevel.ticket.common.activity.BigViewListActivity;
import com.tornevel.ticket.common.activity.WebDetailActivity;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemPdkManagerBinding;
import com.tornevel.ticket.work.activity.PdkDetailActivity;
import com.tornevel.ticket.work.activity.PdkManagerActivity;
import com.tornevel.ticket.work.bean.Pdk;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PdkManagerPagedListAdapter extends PagedListAdapter<Pdk, PdkManagerPagedListAdapter.PdkItemViewHolder> {

    /**
     * Rows match by id. A row counts as unchanged only when every shown field and ext also match,
     * so a change in upload status redraws it.
     */
    private static DiffUtil.ItemCallback<Pdk> DIFF_CALLBACK = new DiffUtil.ItemCallback<Pdk>() {
        @Override
        public boolean areItemsTheSame(Pdk pd1, Pdk pd2) {
            return Objects.equals(pd1.getId(), pd2.getId());
        }

        @Override
        public boolean areContentsTheSame(Pdk pd1, Pdk pd2) {
            return Objects.equals(pd1.getId(), pd2.getId())
                    && Objects.equals(pd1.getProname(), pd2.getProname())
                    && Objects.equals(pd1.getCreatetime(), pd2.getCreatetime())
                    && Objects.equals(pd1.getProcode(), pd2.getProcode())
                    && Objects.equals(pd1.getProipc(), pd2.getProipc())
                    && Objects.equals(pd1.getProcount(), pd2.getProcount())
                    && Objects.equals(pd1.getSentityname(), pd2.getSentityname())
                    && Objects.equals(pd1.getEntityname(), pd2.getEntityname())
                    && Objects.equals(pd1.getExt(), pd2.getExt());
        }
    };


    /**
     * Cast from the constructor's Context. Its billtype field is forwarded to the detail screen.
     */
    private PdkManagerActivity activity;


    public PdkManagerPagedListAdapter(Context activity) {
        super(DIFF_CALLBACK);
        this.activity = (PdkManagerActivity) activity;
    }

    @NonNull
    @Override
    public PdkItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPdkManagerBinding binding = ItemPdkManagerBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new PdkItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PdkItemViewHolder holder, int position) {
        final Pdk pdk = getItem(position);
        holder.binding.proname.setText(pdk.getProname());
        holder.binding.createtime.setText(pdk.getCreatetime());
        holder.binding.procode.setText(pdk.getProcode());
        holder.binding.proipc.setText(pdk.getProipc());
        holder.binding.procount.setText(pdk.getProcount());
        holder.binding.sentityname.setText(pdk.getSentityname());
        holder.binding.entityname.setText(pdk.getEntityname());

        // Hidden by default on every bind so a recycled holder does not keep a previous row's
        // image. Only the uploaded branch shows it again.
        holder.binding.img.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(pdk.getExt())) {
            try {
                JSONObject obj = new JSONObject(pdk.getExt());
                // A u value of 1 gives the not-uploaded label, and any other number counts as
                // uploaded. For example, {"u":0,"path":"a.jpg,b.jpg"} shows the uploaded label and
                // tags the view with a.jpg,b.jpg. A missing u makes getInt throw, which lands in
                // the catch.
                if (1 == obj.getInt("u")) {
                    // 未上传
                    holder.binding.report.setText("未上传");
                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
                } else {
                    // 已上传
                    holder.binding.report.setText("已上传");
                    holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_text_color));
                    // If path is missing, getString throws before the tag and visibility are set.
                    // The catch then relabels the row as not uploaded and leaves the image hidden.
                    holder.binding.img.setTag(obj.getString("path"));
                    holder.binding.img.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // A malformed ext, or one without the expected keys, ends here and gets the
                // not-uploaded label and colour.
                e.printStackTrace();
                holder.binding.report.setText("未上传");
                holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        } else {
            holder.binding.report.setText("未上传");
            holder.binding.report.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
        }

        // pdk is the item captured at this bind, so the detail screen receives that row's record.
        holder.binding.getRoot().setOnClickListener(v -> {
            Intent intent = new Intent(activity, PdkDetailActivity.class);
            intent.putExtra("data", pdk);
            intent.putExtra("billtype", activity.billtype);
            activity.startActivity(intent);
        });

        holder.binding.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the path set at bind time. An empty or missing tag does nothing.
                String path = (String) v.getTag();
                if (!TextUtils.isEmpty(path)) {
                    // A path containing hgz: opens the certificate page, using the segment after
                    // the first colon as the no parameter. For example, hgz:123 gives
                    // certificateView.html?no=123 under the user's webpath.
                    if (path.contains("hgz:")) {
                        // 合格证明
                        Intent intent = new Intent(activity, WebDetailActivity.class);
                        intent.putExtra("title", "合格证明");
                        String[] paths = path.split(":");
                        intent.putExtra("url", TornevelContext.getInstance().getCurrentUser().getWebpath() + "/jsp/certificate/certificateView.html?no=" + paths[1]);
                        activity.startActivity(intent);
                    } else {
                        // Any other path is treated as a comma-separated list. Each entry becomes
                        // a full URL through ImageUtils.getImageUrl, and the viewer opens at the
                        // first image. For example, a.jpg,b.jpg gives two images starting at index
                        // 0.
                        ArrayList lis = new ArrayList();
                        String[] paths = path.split(",");
                        for (String s : paths) {
                            lis.add(ImageUtils.getImageUrl(s));
                        }
                        Intent intent = new Intent(activity, BigViewListActivity.class);
                        intent.putExtra("index", 0);
                        intent.putExtra("bigPics", (String[]) lis.toArray(new String[lis.size()]));
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Keeps the generated binding so the bind code reaches each row's views directly.
     */
    static class PdkItemViewHolder extends RecyclerView.ViewHolder {
        private ItemPdkManagerBinding binding;

        public PdkItemViewHolder(@NonNull ItemPdkManagerBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
