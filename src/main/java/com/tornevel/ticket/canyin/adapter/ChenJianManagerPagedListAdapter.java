/*
 * Shows a paged list of ChenJian records in a RecyclerView, each row with its username, department
 * name, duty and jkzoutdate text above a month grid of day cells. setMonth works out moreDay, the
 * number of blank cells to put before day 1, from the weekday of the month's first day; every row
 * bound after that call reads it, and it stays 0 until the first call. onBindViewHolder rebuilds a
 * row's grid each time: blank cells, then 31 day cells, all placed by a ConstraintLayout Flow in
 * the order of a generated id array. A day whose field holds JSON is parsed by Gson into a
 * ChenJian2 and shows √ or x. Tapping such a cell makes onClick send that object to
 * EditChenJianItemActivity and wait for a result.
 */
package com.tornevel.ticket.canyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.canyin.activity.EditChenJianItemActivity;
import com.tornevel.ticket.canyin.bean.ChenJian;
import com.tornevel.ticket.canyin.bean.ChenJian2;
import com.tornevel.ticket.databinding.ItemChenjianListBinding;
import com.tornevel.ticket.main.activity.BaseActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.xutils.image.ImageOptions;

/**
 * The adapter is also the click listener for every day cell that has data, so one instance handles
 * taps from all rows and reads which record was tapped from the view's tag alone.
 */
public class ChenJianManagerPagedListAdapter extends PagedListAdapter<ChenJian, ChenJianManagerPagedListAdapter.ItemViewHolder> implements View.OnClickListener {
    /**
     * Cast from the constructor's Context and used for inflating cells, creating the Flow, reading
     * colours and starting the edit screen, so the adapter must not outlive that activity.
     */
    private BaseActivity activity;
    /**
     * Image loading options for xUtils, set up once in the constructor: centre-crop scaling, with
     * the same default mipmap shown while loading and on failure.
     */
    private ImageOptions.Builder builder;
    /**
     * A string the caller may set and read back; within this class it is only stored by setFrom
     * and returned by getFrom, and it stays null until set.
     */
    private String from = null;
    /**
     * One Gson instance is reused for every day field of every bind, so no parser is created
     * inside the 31 parsing steps.
     */
    private Gson gson = new Gson();
    /**
     * Count of blank leading cells, from 0 to 6, set by setMonth and shared by all rows; it both
     * sizes the id array and shifts every day's index, so all rows bound afterward use the same
     * offset.
     */
    private int moreDay = 0;

    /**
     * Static, so every adapter instance shares it. The paging diff first matches items by id, then
     * checks whether a matched item's visible fields changed.
     */
    private static DiffUtil.ItemCallback<ChenJian> DIFF_CALLBACK = new DiffUtil.ItemCallback<ChenJian>() {
        @Override
        public boolean areItemsTheSame(@NonNull ChenJian oldItem, @NonNull ChenJian newItem) {
            // Objects.equals treats two null ids as equal, so two records that both lack an id
            // count as the same item.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        // Only called for pairs that areItemsTheSame accepted; returning false makes the adapter
        // rebind that row, which rebuilds its whole day grid from scratch.
        @Override
        public boolean areContentsTheSame(@NonNull ChenJian oldItem, @NonNull ChenJian newItem) {
            // Compares the fields shown in the row, the day fields included, so a change to any
            // of them rebinds it.
            return Objects.equals(oldItem.getId(), newItem.getId())
                    && Objects.equals(oldItem.getUsername(), newItem.getUsername())
                    && Objects.equals(oldItem.getDeptename(), newItem.getDeptename())
                    && Objects.equals(oldItem.getDuty(), newItem.getDuty())
                    && Objects.equals(oldItem.getJkzoutdate(), newItem.getJkzoutdate())
                    && Objects.equals(oldItem.getDay1(), newItem.getDay1())
                    && Objects.equals(oldItem.getDay2(), newItem.getDay2())
                    && Objects.equals(oldItem.getDay3(), newItem.getDay3())
                    && Objects.equals(oldItem.getDay4(), newItem.getDay4())
                    && Objects.equals(oldItem.getDay5(), newItem.getDay5())
                    && Objects.equals(oldItem.getDay6(), newItem.getDay6())
                    && Objects.equals(oldItem.getDay7(), newItem.getDay7())
                    && Objects.equals(oldItem.getDay8(), newItem.getDay8())
                    && Objects.equals(oldItem.getDay9(), newItem.getDay9())
                    && Objects.equals(oldItem.getDay10(), newItem.getDay10())
                    && Objects.equals(oldItem.getDay11(), newItem.getDay11())
                    && Objects.equals(oldItem.getDay12(), newItem.getDay12())
                    && Objects.equals(oldItem.getDay13(), newItem.getDay13())
                    && Objects.equals(oldItem.getDay14(), newItem.getDay14())
                    && Objects.equals(oldItem.getDay15(), newItem.getDay15())
                    && Objects.equals(oldItem.getDay16(), newItem.getDay16())
                    && Objects.equals(oldItem.getDay17(), newItem.getDay17())
                    && Objects.equals(oldItem.getDay18(), newItem.getDay18())
                    && Objects.equals(oldItem.getDay19(), newItem.getDay19())
                    && Objects.equals(oldItem.getDay20(), newItem.getDay20())
                    && Objects.equals(oldItem.getDay21(), newItem.getDay21())
                    && Objects.equals(oldItem.getDay22(), newItem.getDay22())
                    && Objects.equals(oldItem.getDay23(), newItem.getDay23())
                    && Objects.equals(oldItem.getDay24(), newItem.getDay24())
                    && Objects.equals(oldItem.getDay25(), newItem.getDay25())
                    && Objects.equals(oldItem.getDay26(), newItem.getDay26())
                    && Objects.equals(oldItem.getDay27(), newItem.getDay27())
                    && Objects.equals(oldItem.getDay28(), newItem.getDay28())
                    && Objects.equals(oldItem.getDay29(), newItem.getDay29())
                    && Objects.equals(oldItem.getDay30(), newItem.getDay30())
                    && Objects.equals(oldItem.getDay31(), newItem.getDay31());
        }
    };

    /**
     * Throws ClassCastException unless the Context passed in is a BaseActivity, so the adapter
     * must be built with the hosting activity and not an application context.
     */
    public ChenJianManagerPagedListAdapter(Context context) {
        // Hands the shared callback to PagedListAdapter, which runs the list diff off the main
        // thread when a new PagedList is submitted.
        super(DIFF_CALLBACK);
        activity = (BaseActivity) context;
        builder = new ImageOptions.Builder();
        // Both the placeholder and the final image use centre-crop, and fade-in is on, so a loaded
        // image replaces the default one with an animation and not a jump.
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.mipmap.square_icon_default)
                .setFailureDrawableId(R.mipmap.square_icon_default)
                .setFadeIn(true);
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Only the year and month of the given date matter: the Calendar is set to day 1 of that
     * month, in the default time zone, before the weekday is read.
     */
    public void setMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH,1);

        // number of empty cells before the first day of the month (week starts on Sunday)
        int dayNum;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the switch sets moreDay to
        // dayNum minus 1; a month whose first day is a Wednesday gives 4, so moreDay is 3 and
        // three blank cells come before day 1.
        dayNum = cal.get(Calendar.DAY_OF_WEEK);
        // The seven cases cover every value DAY_OF_WEEK can return, so each call replaces moreDay.
        // Nothing here tells the adapter to rebind, so rows already on screen keep their old
        // offset until they are rebound.
        switch (dayNum) {
            case 2:
                moreDay = 1;
                break;
            case 3:
                moreDay = 2;
                break;
            case 4:
                moreDay = 3;
                break;
            case 5:
                moreDay = 4;
                break;
            case 6:
                moreDay = 5;
                break;
            case 7:
                moreDay = 6;
                break;
            case 1:
                moreDay = 0;
                break;
        }
    }
    /**
     * Only the row binding is inflated here, not attached to the parent, since RecyclerView
     * attaches it itself; the day grid is built later, on every bind, because its content depends
     * on the item.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemChenjianListBinding binding = ItemChenjianListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemViewHolder(binding);
    }

    /**
     * Each bind rebuilds the grid from nothing: it clears the container, adds a new Flow, inflates
     * moreDay blank cells and then 31 day cells, gives each a fresh id and finally passes the ids
     * to the Flow. Day blocks 1 to 31 differ only in which getter they read, the label they set
     * and the index they write.
     */
    @Override
    public void onBindViewHolder(@NonNull ChenJianManagerPagedListAdapter.ItemViewHolder holder, int position) {
        // getItem also tells the PagedList which position is shown, which drives the loading of
        // nearby pages; the lines below read fields straight from the result, so a loaded item
        // must be present at this position.
        ChenJian chenJian = getItem(position);
        holder.binding.name.setText(chenJian.getUsername());
        holder.binding.deptid.setText(chenJian.getDeptename());
        holder.binding.duty.setText(chenJian.getDuty());
        holder.binding.jkzoutdate.setText(chenJian.getJkzoutdate());
        // Needed because holders are recycled: without clearing, a reused row would keep the
        // previous item's Flow and cells and add another full set next to them.
        holder.binding.stateLayout.removeAllViews();

        // The Flow spans the container's full width and wraps its height, so it wraps cells at the
        // row's width and grows as tall as the wrapped rows need.
        ConstraintLayout.LayoutParams flowLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A new Flow on every bind, since the old one was removed with the other children above.
        Flow flow = new Flow(activity);
        // WRAP_ALIGNED wraps cells onto new rows when the width runs out and lines them up into
        // columns across rows, which makes the grid line up by weekday.
        flow.setWrapMode(Flow.WRAP_ALIGNED);

        // A horizontal bias of 0 pushes the placed cells to the start side, so a short last row
        // begins under the first column.
        flow.setHorizontalBias(0f);
        // The Flow sits in the same container as the cells it will reference; it only arranges
        // views whose ids appear in its referenced list.
        holder.binding.stateLayout.addView(flow, flowLayoutParams);

        // One slot for each blank cell and one for each of the 31 days; with moreDay 3 the array
        // holds 34 ids, blanks at 0 to 2 and days 1 to 31 at 3 to 33.
        int[] ids = new int[31 + moreDay];

        // empty placeholder cells before day 1
        for (int i = 0; i < moreDay; i++) {
            // Each cell is inflated against the container for its layout params but not attached
            // (the false argument), so the explicit addView below is the only attach.
            View dayView = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
            // generateViewId gives an id not used by any other view or resource, which Flow needs,
            // because it finds its cells by id; a cell without an id could not be referenced.
            int dayViewId = View.generateViewId();
            ids[i] = dayViewId;
            dayView.setId(dayViewId);
            // Blank cells get no tag and no listener, so tapping one does nothing, and their text
            // is left as the layout inflates it.
            holder.binding.stateLayout.addView(dayView);
        }

        // Day 1's block is the pattern for all 31: inflate a cell, label it, and only if the day's
        // field is non-empty, parse it, tag the cell, make it clickable and set the mark.
        View day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        TextView dayData = day.findViewById(R.id.day);
        TextView state = day.findViewById(R.id.state);
        dayData.setText("1");
        // TextUtils.isEmpty is true for both null and "", so a day with no data shows only its
        // number, with no tag and no click listener.
        if (!TextUtils.isEmpty(chenJian.getDay1())) {
            // Gson throws JsonSyntaxException on text that is not valid JSON, which would abort
            // this bind; valid JSON missing fields leaves those fields null.
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay1(),ChenJian2.class);
            // The parsed object gets the row's id and the day label, so the object handed to the
            // edit screen says which record and which day it is.
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("1");
            // The tag is the only link between the cell and its data; onClick reads it back, and
            // its being non-null is what marks a cell as editable.
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            // Only the exact string "0" shows √ in colour 17; any other value, null included,
            // shows x in colour 18.
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        // The id is made after the content is set but before the cell is added; the order only
        // matters in that the id must be in the array before setReferencedIds runs at the end.
        int dayId = View.generateViewId();
        // Day n goes to index n - 1 + moreDay; with moreDay 0, day 1 takes slot 0, right after an
        // empty run of blanks.
        ids[0 + moreDay] = dayId;
        day.setId(dayId);
        // Cells are added in the same order as their ids in the array; the Flow places them by
        // array order, so the array, not the order of the children, decides where each day lands.
        holder.binding.stateLayout.addView(day);

        // The local day, dayData and state variables are reused for each later cell; each block
        // reassigns all three before using them, so no cell writes into an earlier cell's views.
        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("2");
        if (!TextUtils.isEmpty(chenJian.getDay2())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay2(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("2");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        // Each block moves the index on by one, so days fill consecutive slots with no gaps or
        // overwrites; with moreDay 2, day 2 goes to slot 3.
        ids[1 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("3");
        if (!TextUtils.isEmpty(chenJian.getDay3())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay3(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("3");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[2 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("4");
        // A day with data and a day without still take one slot each, so a missing record never
        // shifts the following days to other columns.
        if (!TextUtils.isEmpty(chenJian.getDay4())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay4(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("4");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[3 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("5");
        if (!TextUtils.isEmpty(chenJian.getDay5())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay5(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("5");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        // With moreDay 6 (a month starting on a Saturday), day 5 goes to slot 10: blanks fill
        // slots 0 to 5 and days 1 to 5 fill 6 to 10.
        ids[4 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("6");
        if (!TextUtils.isEmpty(chenJian.getDay6())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay6(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("6");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[5 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("7");
        if (!TextUtils.isEmpty(chenJian.getDay7())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay7(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("7");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[6 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("8");
        // Each day is checked on its own, so day 8 may be editable while days 7 and 9 are not;
        // clickability follows only from that day's field.
        if (!TextUtils.isEmpty(chenJian.getDay8())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay8(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("8");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[7 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("9");
        if (!TextUtils.isEmpty(chenJian.getDay9())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay9(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("9");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[8 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        // The label is a string literal, separate from the array index; changing the slot formula
        // would not change which number a cell shows.
        dayData.setText("10");
        if (!TextUtils.isEmpty(chenJian.getDay10())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay10(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("10");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        // With moreDay 4, day 10 is stored at 9 + 4 = 13, the fourteenth referenced id.
        ids[9 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("11");
        if (!TextUtils.isEmpty(chenJian.getDay11())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay11(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("11");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[10 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("12");
        if (!TextUtils.isEmpty(chenJian.getDay12())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay12(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("12");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[11 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("13");
        if (!TextUtils.isEmpty(chenJian.getDay13())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay13(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("13");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[12 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("14");
        // The parse and the tag happen on every bind, so a new ChenJian2 object is created for
        // this day each time the row comes back on screen.
        if (!TextUtils.isEmpty(chenJian.getDay14())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay14(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("14");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[13 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        // Day 15 sits at 14 + moreDay; with the largest offset, 6, that is slot 20, still far
        // inside the 37-slot array.
        dayData.setText("15");
        if (!TextUtils.isEmpty(chenJian.getDay15())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay15(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("15");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[14 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("16");
        if (!TextUtils.isEmpty(chenJian.getDay16())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay16(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("16");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[15 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("17");
        if (!TextUtils.isEmpty(chenJian.getDay17())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay17(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("17");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[16 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("18");
        if (!TextUtils.isEmpty(chenJian.getDay18())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay18(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("18");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        // The same fresh-id rule holds here: ids from an earlier bind of this holder are never
        // reused, because generateViewId hands out a new one each call.
        ids[17 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("19");
        if (!TextUtils.isEmpty(chenJian.getDay19())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay19(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("19");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[18 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("20");
        if (!TextUtils.isEmpty(chenJian.getDay20())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay20(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("20");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[19 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        // From the Flow's point of view every day cell is the same; only the id array sets its
        // place, and the tag sets whether it responds to taps.
        dayData.setText("21");
        if (!TextUtils.isEmpty(chenJian.getDay21())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay21(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("21");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[20 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("22");
        if (!TextUtils.isEmpty(chenJian.getDay22())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay22(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("22");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[21 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("23");
        if (!TextUtils.isEmpty(chenJian.getDay23())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay23(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("23");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[22 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("24");
        if (!TextUtils.isEmpty(chenJian.getDay24())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay24(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("24");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[23 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("25");
        // Colours are looked up from the activity's resources on every bind, once per day that has
        // data.
        if (!TextUtils.isEmpty(chenJian.getDay25())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay25(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("25");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[24 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("26");
        if (!TextUtils.isEmpty(chenJian.getDay26())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay26(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("26");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[25 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("27");
        if (!TextUtils.isEmpty(chenJian.getDay27())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay27(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("27");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[26 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("28");
        if (!TextUtils.isEmpty(chenJian.getDay28())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay28(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            // The tag is set before setDay here, but it holds a reference to the same object, so
            // the day value set on the next line is already there when onClick reads the tag.
            day.setTag(chenJian2);
            chenJian2.setDay("28");
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[27 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        // Cells 29 to 31 are built for every month, February included; when their fields are empty
        // they show only their numbers and cannot be tapped.
        dayData.setText("29");
        if (!TextUtils.isEmpty(chenJian.getDay29())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay29(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("29");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[28 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        // Day 30 goes to slot 29 + moreDay; with moreDay 5 that is 34, leaving slots 35 and 36 for
        // day 31 and no one else.
        dayData.setText("30");
        if (!TextUtils.isEmpty(chenJian.getDay30())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay30(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("30");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        ids[29 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        day = LayoutInflater.from(activity).inflate(R.layout.item_chenjian2_list, holder.binding.stateLayout, false);
        dayData = day.findViewById(R.id.day);
        state = day.findViewById(R.id.state);
        dayData.setText("31");
        // The last block reads getDay31, the last of the day getters that areContentsTheSame also
        // compares, so a change here causes a rebind like any other day.
        if (!TextUtils.isEmpty(chenJian.getDay31())) {
            ChenJian2 chenJian2 = gson.fromJson(chenJian.getDay31(),ChenJian2.class);
            chenJian2.setId(chenJian.getId());
            chenJian2.setDay("31");
            day.setTag(chenJian2);
            day.setOnClickListener(this);
            if ("0".equals(chenJian2.getHege())) {
                state.setText("√");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_17));
            } else {
                state.setText("x");
                state.setTextColor(activity.getResources().getColor(R.color.system_bg_color_18));
            }
        }
        dayId = View.generateViewId();
        // With moreDay 6, day 31 lands at 30 + 6 = 36, the last slot of the 37-element array, so
        // every slot has been filled exactly once.
        ids[30 + moreDay] = dayId;
        day.setId(dayId);
        holder.binding.stateLayout.addView(day);

        // Called after every cell is in the container and every id is in the array; the Flow then
        // arranges all referenced cells, blanks first, in array order.
        flow.setReferencedIds(ids);
    }

    /**
     * Only day cells with parsed data ever have this listener set, so the tag check guards against
     * any other view being routed here.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The cast holds because every tag set in onBindViewHolder is a ChenJian2, so the
            // object arrives with the row id and day filled in.
            ChenJian2 chenJian2 = (ChenJian2) v.getTag();
            Intent intent = new Intent(activity, EditChenJianItemActivity.class);
            // The object travels under the key "data"; putExtra has no overload for a plain
            // Object, so ChenJian2 must be Serializable or Parcelable for this line to compile.
            intent.putExtra("data", chenJian2);
            // Started from the activity, not the adapter, with request code 111, so the result
            // goes to that activity's onActivityResult; nothing here refreshes the list after the
            // edit.
            activity.startActivityForResult(intent,111);
        }
    }

    /**
     * Holds the generated row binding, so binding can reach the row's fields and day container
     * without findViewById; the day cells themselves are not kept here.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemChenjianListBinding binding;

        public ItemViewHolder(ItemChenjianListBinding binding) {
            super(binding.getRoot());
            // The binding's root view is the holder's itemView, passed to the superclass on the
            // line above, so the holder and the binding always refer to the same row.
            this.binding = binding;
        }
    }
}
