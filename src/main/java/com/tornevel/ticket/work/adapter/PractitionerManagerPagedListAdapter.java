/*
 * Shows a paged list of practitioner records, one row each with name, duty, health-certificate
 * date, the first ID-card image and an expiry badge. The paging library diffs incoming pages
 * through DIFF_CALLBACK, onCreateViewHolder inflates a row binding and onBindViewHolder fills it
 * and attaches click listeners that start AddOrEditPractitionerActivity from the host activity.
 * The from field switches a row tap between opening the record and handing it back to the calling
 * screen, so it must be set before the user taps a row.
 */
package com.tornevel.ticket.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.utils.DateTimeUtils;
import com.tornevel.ticket.common.utils.ImageUtils;
import com.tornevel.ticket.databinding.ItemPractitionerListBinding;
import com.tornevel.ticket.work.activity.AddOrEditPractitionerActivity;
import com.tornevel.ticket.work.bean.Practitioners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Rows come from a PagedList submitted by the host; the adapter keeps no list of its own and reads
 * each row with getItem.
 */
public class PractitionerManagerPagedListAdapter extends PagedListAdapter<Practitioners, PractitionerManagerPagedListAdapter.PractitionerItemViewHolder> {


    /**
     * The constructor's context cast to AppCompatActivity; every listener starts screens or sets
     * results through it, so a context of another type fails in the constructor with
     * ClassCastException.
     */
    private AppCompatActivity activity;
    /**
     * One options builder shared by all rows; build() is called on each bind so every image load
     * gets the same settings.
     */
    private ImageOptions.Builder builder;

    /**
     * Rows are matched by id; Objects.equals also treats two null ids as the same row.
     */
    private static DiffUtil.ItemCallback<Practitioners> DIFF_CALLBACK = new DiffUtil.ItemCallback<Practitioners>() {
        @Override
        public boolean areItemsTheSame(Practitioners oldItem, Practitioners newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Practitioners oldItem, Practitioners newItem) {
            // A matched row is redrawn when its ID card number, id or any shown field differs.
            return Objects.equals(oldItem.getIdCard(), newItem.getIdCard()) && Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getName(), newItem.getName())
                    && Objects.equals(oldItem.getDuty(), newItem.getDuty())
                    && Objects.equals(oldItem.getJkzDate(), newItem.getJkzDate())
                    && Objects.equals(oldItem.getIdCardImg(), newItem.getIdCardImg())
                    && Objects.equals(oldItem.getType(), newItem.getType());
        }
    };

    /**
     * Null or empty means browse mode; any non-empty value puts the list in picker mode, where a
     * row tap returns the record instead of opening it.
     */
    private String from = null;

    /**
     * Parses jkzDate written as four-digit year, month and day joined by hyphens; other layouts
     * fail to parse.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public PractitionerManagerPagedListAdapter(@NonNull Context context) {
        super(DIFF_CALLBACK);
        // Host activity kept for the listeners created in onBindViewHolder.
        activity = (AppCompatActivity) context;
        builder = new ImageOptions.Builder();
        // 设置加载过程中的图片
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same default icon is used while loading and after a failed load, so a row always
        // shows an image.
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);
    }

    @NonNull
    @Override
    public PractitionerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemPractitionerListBinding binding = ItemPractitionerListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PractitionerItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PractitionerItemViewHolder holder, int position) {

        Practitioners practitioners = getItem(position);
        holder.binding.name.setText(practitioners.getName());
        holder.binding.duty.setText("职务:" + practitioners.getDuty());
        holder.binding.jkzDate.setText("健康证:" + practitioners.getJkzDate());

        // A null or empty image field skips loading and falls to the default icon below.
        if (!TextUtils.isEmpty(practitioners.getIdCardImg())) {
            // Only the first comma-separated entry is shown, e.g. "a.jpg,b.jpg" gives "a.jpg",
            // which ImageUtils turns into a full URL.
            String info = practitioners.getIdCardImg().split(",")[0];
            String picUrl = ImageUtils.getImageUrl(info);

            x.image().bind(holder.binding.pic, picUrl, builder.build());
        } else {
            // Set explicitly so a recycled row does not keep the previous record's picture.
            holder.binding.pic.setImageResource(R.mipmap.square_icon_default);
        }

        //类型为0时不显示状态
        if ("0".equals(practitioners.getType())) {
            holder.binding.state.setVisibility(View.GONE);
        } else {
            holder.binding.state.setVisibility(View.VISIBLE);

            // Type "1" means already expired; any type other than "0" and "1", null included,
            // takes the about-to-expire branch.
            if ("1".equals(practitioners.getType())) {
                holder.binding.state.setText("已过期");
            } else {
                //将过期
                try {
                    // The day count is computed only on API 26 and above; older devices get the
                    // fixed about-to-expire text.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Counts days from now to the parsed jkzDate; if the count is 12 the badge
                        // reads 12 followed by the days-later suffix.
                        long days = DateTimeUtils.getCountBetweenTwoDays(new Date(), sdf.parse(practitioners.getJkzDate()));
                        holder.binding.state.setText(days + "天后过期");
                    }else{
                        holder.binding.state.setText("将过期");
                    }

                } catch (ParseException e) {
                    // A jkzDate that does not parse gets the fixed about-to-expire text.
                    holder.binding.state.setText("将过期");
                }
            }
        }

        // Edit opens the form in mode 2 with the row position and id, with request code 111 so the
        // host can match the result in onActivityResult.
        holder.binding.itemEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddOrEditPractitionerActivity.class);
                intent.putExtra("oper_type", 2);
                intent.putExtra("position", position);
                intent.putExtra("id", practitioners.getId());
                activity.startActivityForResult(intent, 111);
            }
        });

        // The root tap depends on from when it is clicked, not when bound, so changing from takes
        // effect on the next tap.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(from)) {
                    // Browse mode opens the same form in mode 3 with only the record id.
                    Intent intent = new Intent(activity, AddOrEditPractitionerActivity.class);
                    intent.putExtra("oper_type", 3);
                    intent.putExtra("id", practitioners.getId());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // Picker mode returns the whole record under "data" with result code 222 and
                    // closes the host, so the caller must have started it for a result.
                    intent.putExtra("data", practitioners);
                    activity.setResult(222, intent);
                    activity.finish();
                }
            }
        });
    }


    static class PractitionerItemViewHolder extends RecyclerView.ViewHolder {

        private ItemPractitionerListBinding binding;

        public PractitionerItemViewHolder(@NonNull ItemPractitionerListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
