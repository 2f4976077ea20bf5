/*
 * Shows a list of ChenJian records, one row per record, each with four text fields and 31 day
 * cells filled from JSON strings on the record. getView parses each non-empty day string with Gson
 * into a ChenJian2, sets on it the record's id and that cell's day number, and stores it as the
 * tag of the cell's parent view. The cell then shows a green check when hege is "0" and a red x
 * otherwise. The adapter is also the click listener for every cell parent: onClick reads that tag
 * and starts the edit activity for result with request code 111. Records come in through addList,
 * or through the same list that getList returns.
 */
package com.tornevel.ticket.work.canyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornevel.ticket.R;
import com.tornevel.ticket.main.activity.TornevelBaseActivity;
import com.tornevel.ticket.work.canyin.activity.TornevelEditChenJianItemActivity;
import com.tornevel.ticket.canyin.bean.ChenJian;
import com.tornevel.ticket.canyin.bean.ChenJian2;

import java.util.ArrayList;

/**
 * Adapter for a list of ChenJian rows, each showing four text fields plus up to 31 day cells. A
 * day cell shows a check or a cross from that day's JSON, and tapping a filled cell opens
 * TornevelEditChenJianItemActivity for it.
 */
public class TornevelChenJianAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Held as TornevelBaseActivity rather than Context because onClick needs startActivityForResult,
     * so the result comes back to the hosting activity.
     */
    private TornevelBaseActivity mContext;
    /**
     * Backing list for getCount and getItem. addList appends to it, and getList returns this same
     * instance, so changes made through either show up on the next redraw.
     */
    private ArrayList<ChenJian> data = new ArrayList<>();
    /**
     * One Gson instance, reused for every day cell parsed in getView, up to 31 per row bound.
     */
    private Gson gson = new Gson();
    /**
     * Built from the constructor's context and used only in getView to inflate
     * item_chen_jian_list.
     */
    private LayoutInflater mLayoutInflater;

    public TornevelChenJianAdapter(Context context) {
        // The context must be an TornevelBaseActivity. Any other Context, such as an application
        // context, throws ClassCastException here.
        mContext = (TornevelBaseActivity) context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows every record
     * twice. It does not notify the widget, so the caller must call notifyDataSetChanged
     * afterwards for new rows to appear. A null list makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addList(ArrayList<ChenJian> list) {
        data.addAll(list);
    }

    /**
     * Returns the live backing list, not a copy. Clearing or editing it changes what getCount and
     * getItem report, and the widget redraws only after notifyDataSetChanged.
     */
    public ArrayList<ChenJian> getList() {
        return data;
    }


    /**
     * Registered in getView on the parent of every day TextView, whether the cell is filled or
     * not. Filled cells carry a ChenJian2 tag and empty ones a null tag, so a tap on an empty cell
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The cast holds because getView only ever sets a ChenJian2 or null as the tag on
            // these parent views.
            ChenJian2 day = (ChenJian2) v.getTag();
            Intent intent = new Intent(mContext, TornevelEditChenJianItemActivity.class);
            // Passes the parsed ChenJian2 with its id and day already set by getView. putExtra
            // accepting this type means ChenJian2 is Serializable or Parcelable.
            intent.putExtra("data", day);
            // Started for result on the host activity, so the edit screen's result arrives in that
            // activity's onActivityResult with request code 111, not in this adapter.
            mContext.startActivityForResult(intent, 111);
        }
    }

    /**
     * One row per ChenJian in data, and zero rows until something has been added.
     */
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ChenJian getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1. getView
        // relies on the widget passing only valid positions.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0. Row identity comes from the position and, for day cells,
        // from the ChenJian id copied into each tag.
        return 0;
    }

    /**
     * Reuses a recycled row when it carries a ViewHolder, and otherwise inflates a new one and
     * caches its 35 TextViews. It then rewrites the four text fields and all 31 day cells. Each
     * cell's text and tag are set on every bind, so a recycled row shows only the current record.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view with no tag has no holder to reuse, so it is handled like a missing view
        // and a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_chen_jian_list, null);
            holder = new ViewHolder();

            // Each findViewById runs only here, once per inflated row. Later binds read the cached
            // fields from the holder.
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.duty = (TextView) convertView.findViewById(R.id.duty);
            holder.deptid = (TextView) convertView.findViewById(R.id.deptid);
            holder.jkzoutdate = (TextView) convertView.findViewById(R.id.jkzoutdate);

            // day1 to day31 are looked up by the layout ids of the same names, and each later
            // block calls getParent on its field.
            holder.day1 = (TextView) convertView.findViewById(R.id.day1);
            holder.day2 = (TextView) convertView.findViewById(R.id.day2);
            holder.day3 = (TextView) convertView.findViewById(R.id.day3);
            holder.day4 = (TextView) convertView.findViewById(R.id.day4);
            holder.day5 = (TextView) convertView.findViewById(R.id.day5);
            holder.day6 = (TextView) convertView.findViewById(R.id.day6);
            holder.day7 = (TextView) convertView.findViewById(R.id.day7);
            holder.day8 = (TextView) convertView.findViewById(R.id.day8);
            holder.day9 = (TextView) convertView.findViewById(R.id.day9);
            holder.day10 = (TextView) convertView.findViewById(R.id.day10);
            holder.day11 = (TextView) convertView.findViewById(R.id.day11);
            holder.day12 = (TextView) convertView.findViewById(R.id.day12);
            holder.day13 = (TextView) convertView.findViewById(R.id.day13);
            holder.day14 = (TextView) convertView.findViewById(R.id.day14);
            holder.day15 = (TextView) convertView.findViewById(R.id.day15);
            holder.day16 = (TextView) convertView.findViewById(R.id.day16);
            holder.day17 = (TextView) convertView.findViewById(R.id.day17);
            holder.day18 = (TextView) convertView.findViewById(R.id.day18);
            holder.day19 = (TextView) convertView.findViewById(R.id.day19);
            holder.day20 = (TextView) convertView.findViewById(R.id.day20);
            holder.day21 = (TextView) convertView.findViewById(R.id.day21);
            holder.day22 = (TextView) convertView.findViewById(R.id.day22);
            holder.day23 = (TextView) convertView.findViewById(R.id.day23);
            holder.day24 = (TextView) convertView.findViewById(R.id.day24);
            holder.day25 = (TextView) convertView.findViewById(R.id.day25);
            holder.day26 = (TextView) convertView.findViewById(R.id.day26);
            holder.day27 = (TextView) convertView.findViewById(R.id.day27);
            holder.day28 = (TextView) convertView.findViewById(R.id.day28);
            holder.day29 = (TextView) convertView.findViewById(R.id.day29);
            holder.day30 = (TextView) convertView.findViewById(R.id.day30);
            holder.day31 = (TextView) convertView.findViewById(R.id.day31);
            // The holder becomes the root's tag, which the getTag check above and the else branch
            // read when this row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChenJian item = getItem(position);
        // Text fields are set straight from the getters, and a TextView shows a null value as
        // empty text.
        holder.name.setText(item.getUsername());
        holder.duty.setText(item.getDuty());
        holder.jkzoutdate.setText(item.getJkzoutdate());
        // The view named deptid is filled from getDeptename.
        holder.deptid.setText(item.getDeptename());


        // The click target is the day TextView's parent, not the TextView itself, because that
        // parent holds the tag onClick reads. The listener is set again on every bind, which
        // changes nothing because it is always this adapter.
        View parent1 = (View) holder.day1.getParent();
        parent1.setOnClickListener(this);
        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the cell blank
        // and untappable.
        if (!TextUtils.isEmpty(item.getDay1())) {
            // Gson builds a new ChenJian2 on each bind. Malformed JSON makes fromJson throw
            // JsonSyntaxException, which aborts the whole getView call.
            ChenJian2 day1 = gson.fromJson(item.getDay1(), ChenJian2.class);
            // id and day are overwritten after parsing, so whatever the JSON held for them is
            // replaced by the record's id and this cell's day number as text.
            day1.setId(item.getId());
            day1.setDay("1");
            // This tag replaces whatever a recycled row left on this cell, so a tap opens the day
            // shown here and not an earlier record's day.
            parent1.setTag(day1);


            // Only a hege of exactly "0" counts as a check. "1", any other string, or a missing
            // hege (null) all take the cross branch. Example: day1 = {"hege":"0"} shows a green
            // check, while {"hege":"1"} or {} shows a red x.
            if ("0".equals(day1.getHege())) {
                holder.day1.setText("√");
                // The color comes from the framework's holo_green_dark resource, looked up through
                // the host activity's Resources on every bind.
                holder.day1.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day1.setText("x");
                holder.day1.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            // Clearing the tag matters on recycled rows. Without it, a cell left empty for this
            // record would keep the previous record's ChenJian2, and a tap would open that other
            // record.
            parent1.setTag(null);
            // Empty text hides any mark left on this cell by the row's previous record.
            holder.day1.setText("");
        }

        // Days 2 through 31 repeat the day 1 steps, and only the getter, the holder field and the
        // day string differ. Example: for day 2 the tag gets day "2", which lets the edit screen
        // tell which column was tapped.
        View parent2 = (View) holder.day2.getParent();
        parent2.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay2())) {
            ChenJian2 day2 = gson.fromJson(item.getDay2(), ChenJian2.class);
            day2.setId(item.getId());
            day2.setDay("2");
            parent2.setTag(day2);
            if ("0".equals(day2.getHege())) {
                holder.day2.setText("√");
                holder.day2.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day2.setText("x");
                holder.day2.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent2.setTag(null);
            holder.day2.setText("");
        }

        View parent3 = (View) holder.day3.getParent();
        parent3.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay3())) {
            ChenJian2 day3 = gson.fromJson(item.getDay3(), ChenJian2.class);
            day3.setId(item.getId());
            day3.setDay("3");
            parent3.setTag(day3);
            if ("0".equals(day3.getHege())) {
                holder.day3.setText("√");
                holder.day3.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day3.setText("x");
                holder.day3.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent3.setTag(null);
            holder.day3.setText("");
        }

        View parent4 = (View) holder.day4.getParent();
        parent4.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay4())) {
            ChenJian2 day4 = gson.fromJson(item.getDay4(), ChenJian2.class);
            day4.setId(item.getId());
            day4.setDay("4");
            parent4.setTag(day4);
            if ("0".equals(day4.getHege())) {
                holder.day4.setText("√");
                holder.day4.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day4.setText("x");
                holder.day4.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent4.setTag(null);
            holder.day4.setText("");
        }

        View parent5 = (View) holder.day5.getParent();
        parent5.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay5())) {
            ChenJian2 day5 = gson.fromJson(item.getDay5(), ChenJian2.class);
            day5.setId(item.getId());
            day5.setDay("5");
            parent5.setTag(day5);
            if ("0".equals(day5.getHege())) {
                holder.day5.setText("√");
                holder.day5.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day5.setText("x");
                holder.day5.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent5.setTag(null);
            holder.day5.setText("");
        }

        View parent6 = (View) holder.day6.getParent();
        parent6.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay6())) {
            ChenJian2 day6 = gson.fromJson(item.getDay6(), ChenJian2.class);
            day6.setId(item.getId());
            day6.setDay("6");
            parent6.setTag(day6);
            if ("0".equals(day6.getHege())) {
                holder.day6.setText("√");
                holder.day6.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day6.setText("x");
                holder.day6.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent6.setTag(null);
            holder.day6.setText("");
        }

        View parent7 = (View) holder.day7.getParent();
        parent7.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay7())) {
            ChenJian2 day7 = gson.fromJson(item.getDay7(), ChenJian2.class);
            day7.setId(item.getId());
            day7.setDay("7");
            parent7.setTag(day7);
            if ("0".equals(day7.getHege())) {
                holder.day7.setText("√");
                holder.day7.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day7.setText("x");
                holder.day7.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent7.setTag(null);
            holder.day7.setText("");
        }

        View parent8 = (View) holder.day8.getParent();
        parent8.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay8())) {
            ChenJian2 day8 = gson.fromJson(item.getDay8(), ChenJian2.class);
            day8.setId(item.getId());
            day8.setDay("8");
            parent8.setTag(day8);
            if ("0".equals(day8.getHege())) {
                holder.day8.setText("√");
                holder.day8.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day8.setText("x");
                holder.day8.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent8.setTag(null);
            holder.day8.setText("");
        }

        View parent9 = (View) holder.day9.getParent();
        parent9.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay9())) {
            ChenJian2 day9 = gson.fromJson(item.getDay9(), ChenJian2.class);
            day9.setId(item.getId());
            day9.setDay("9");
            parent9.setTag(day9);
            if ("0".equals(day9.getHege())) {
                holder.day9.setText("√");
                holder.day9.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day9.setText("x");
                holder.day9.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent9.setTag(null);
            holder.day9.setText("");
        }

        View parent10 = (View) holder.day10.getParent();
        parent10.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay10())) {
            ChenJian2 day10 = gson.fromJson(item.getDay10(), ChenJian2.class);
            day10.setId(item.getId());
            // setDay receives the day as text, here "10", matching how every other block passes
            // its number.
            day10.setDay("10");
            parent10.setTag(day10);
            if ("0".equals(day10.getHege())) {
                holder.day10.setText("√");
                holder.day10.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day10.setText("x");
                holder.day10.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent10.setTag(null);
            holder.day10.setText("");
        }

        View parent11 = (View) holder.day11.getParent();
        parent11.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay11())) {
            ChenJian2 day11 = gson.fromJson(item.getDay11(), ChenJian2.class);
            day11.setId(item.getId());
            day11.setDay("11");
            parent11.setTag(day11);
            if ("0".equals(day11.getHege())) {
                holder.day11.setText("√");
                holder.day11.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day11.setText("x");
                holder.day11.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent11.setTag(null);
            holder.day11.setText("");
        }

        View parent12 = (View) holder.day12.getParent();
        parent12.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay12())) {
            ChenJian2 day12 = gson.fromJson(item.getDay12(), ChenJian2.class);
            day12.setId(item.getId());
            day12.setDay("12");
            parent12.setTag(day12);
            if ("0".equals(day12.getHege())) {
                holder.day12.setText("√");
                holder.day12.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day12.setText("x");
                holder.day12.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent12.setTag(null);
            holder.day12.setText("");
        }

        View parent13 = (View) holder.day13.getParent();
        parent13.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay13())) {
            ChenJian2 day13 = gson.fromJson(item.getDay13(), ChenJian2.class);
            day13.setId(item.getId());
            day13.setDay("13");
            parent13.setTag(day13);
            if ("0".equals(day13.getHege())) {
                holder.day13.setText("√");
                holder.day13.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day13.setText("x");
                holder.day13.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent13.setTag(null);
            holder.day13.setText("");
        }

        View parent14 = (View) holder.day14.getParent();
        parent14.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay14())) {
            ChenJian2 day14 = gson.fromJson(item.getDay14(), ChenJian2.class);
            day14.setId(item.getId());
            day14.setDay("14");
            parent14.setTag(day14);
            if ("0".equals(day14.getHege())) {
                holder.day14.setText("√");
                holder.day14.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day14.setText("x");
                holder.day14.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent14.setTag(null);
            holder.day14.setText("");
        }

        View parent15 = (View) holder.day15.getParent();
        parent15.setOnClickListener(this);
        // Each cell is parsed on its own, so a bad JSON string on day 15 throws only after days 1
        // to 14 of this row have already been bound.
        if (!TextUtils.isEmpty(item.getDay15())) {
            ChenJian2 day15 = gson.fromJson(item.getDay15(), ChenJian2.class);
            day15.setId(item.getId());
            day15.setDay("15");
            parent15.setTag(day15);
            if ("0".equals(day15.getHege())) {
                holder.day15.setText("√");
                holder.day15.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day15.setText("x");
                holder.day15.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent15.setTag(null);
            holder.day15.setText("");
        }

        View parent16 = (View) holder.day16.getParent();
        parent16.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay16())) {
            ChenJian2 day16 = gson.fromJson(item.getDay16(), ChenJian2.class);
            day16.setId(item.getId());
            day16.setDay("16");
            parent16.setTag(day16);
            if ("0".equals(day16.getHege())) {
                holder.day16.setText("√");
                holder.day16.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day16.setText("x");
                holder.day16.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent16.setTag(null);
            holder.day16.setText("");
        }

        View parent17 = (View) holder.day17.getParent();
        parent17.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay17())) {
            ChenJian2 day17 = gson.fromJson(item.getDay17(), ChenJian2.class);
            day17.setId(item.getId());
            day17.setDay("17");
            parent17.setTag(day17);
            if ("0".equals(day17.getHege())) {
                holder.day17.setText("√");
                holder.day17.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day17.setText("x");
                holder.day17.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent17.setTag(null);
            holder.day17.setText("");
        }

        View parent18 = (View) holder.day18.getParent();
        parent18.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay18())) {
            ChenJian2 day18 = gson.fromJson(item.getDay18(), ChenJian2.class);
            day18.setId(item.getId());
            day18.setDay("18");
            parent18.setTag(day18);
            if ("0".equals(day18.getHege())) {
                holder.day18.setText("√");
                holder.day18.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day18.setText("x");
                holder.day18.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent18.setTag(null);
            holder.day18.setText("");
        }

        View parent19 = (View) holder.day19.getParent();
        parent19.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay19())) {
            ChenJian2 day19 = gson.fromJson(item.getDay19(), ChenJian2.class);
            day19.setId(item.getId());
            day19.setDay("19");
            parent19.setTag(day19);
            if ("0".equals(day19.getHege())) {
                holder.day19.setText("√");
                holder.day19.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day19.setText("x");
                holder.day19.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent19.setTag(null);
            holder.day19.setText("");
        }

        View parent20 = (View) holder.day20.getParent();
        parent20.setOnClickListener(this);
        // Worked case: a record whose getDay20 returns {"hege":"0"} gives this cell's parent a tag
        // holding that record's id, day "20" and hege "0", and the cell shows a green check.
        if (!TextUtils.isEmpty(item.getDay20())) {
            ChenJian2 day20 = gson.fromJson(item.getDay20(), ChenJian2.class);
            day20.setId(item.getId());
            day20.setDay("20");
            parent20.setTag(day20);
            if ("0".equals(day20.getHege())) {
                holder.day20.setText("√");
                holder.day20.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day20.setText("x");
                holder.day20.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent20.setTag(null);
            holder.day20.setText("");
        }

        View parent21 = (View) holder.day21.getParent();
        parent21.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay21())) {
            ChenJian2 day21 = gson.fromJson(item.getDay21(), ChenJian2.class);
            day21.setId(item.getId());
            day21.setDay("21");
            parent21.setTag(day21);
            if ("0".equals(day21.getHege())) {
                holder.day21.setText("√");
                holder.day21.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day21.setText("x");
                holder.day21.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent21.setTag(null);
            holder.day21.setText("");
        }

        View parent22 = (View) holder.day22.getParent();
        parent22.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay22())) {
            ChenJian2 day22 = gson.fromJson(item.getDay22(), ChenJian2.class);
            day22.setId(item.getId());
            day22.setDay("22");
            parent22.setTag(day22);
            if ("0".equals(day22.getHege())) {
                holder.day22.setText("√");
                holder.day22.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day22.setText("x");
                holder.day22.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent22.setTag(null);
            holder.day22.setText("");
        }

        View parent23 = (View) holder.day23.getParent();
        parent23.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay23())) {
            ChenJian2 day23 = gson.fromJson(item.getDay23(), ChenJian2.class);
            day23.setId(item.getId());
            day23.setDay("23");
            parent23.setTag(day23);
            if ("0".equals(day23.getHege())) {
                holder.day23.setText("√");
                holder.day23.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day23.setText("x");
                holder.day23.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent23.setTag(null);
            holder.day23.setText("");
        }

        View parent24 = (View) holder.day24.getParent();
        parent24.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay24())) {
            ChenJian2 day24 = gson.fromJson(item.getDay24(), ChenJian2.class);
            day24.setId(item.getId());
            day24.setDay("24");
            parent24.setTag(day24);
            if ("0".equals(day24.getHege())) {
                holder.day24.setText("√");
                holder.day24.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day24.setText("x");
                holder.day24.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent24.setTag(null);
            holder.day24.setText("");
        }

        View parent25 = (View) holder.day25.getParent();
        parent25.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay25())) {
            ChenJian2 day25 = gson.fromJson(item.getDay25(), ChenJian2.class);
            day25.setId(item.getId());
            day25.setDay("25");
            parent25.setTag(day25);
            if ("0".equals(day25.getHege())) {
                holder.day25.setText("√");
                holder.day25.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day25.setText("x");
                holder.day25.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent25.setTag(null);
            holder.day25.setText("");
        }

        View parent26 = (View) holder.day26.getParent();
        parent26.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay26())) {
            ChenJian2 day26 = gson.fromJson(item.getDay26(), ChenJian2.class);
            day26.setId(item.getId());
            day26.setDay("26");
            parent26.setTag(day26);
            if ("0".equals(day26.getHege())) {
                holder.day26.setText("√");
                holder.day26.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day26.setText("x");
                holder.day26.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent26.setTag(null);
            holder.day26.setText("");
        }

        View parent27 = (View) holder.day27.getParent();
        parent27.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay27())) {
            ChenJian2 day27 = gson.fromJson(item.getDay27(), ChenJian2.class);
            day27.setId(item.getId());
            day27.setDay("27");
            parent27.setTag(day27);
            if ("0".equals(day27.getHege())) {
                holder.day27.setText("√");
                holder.day27.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day27.setText("x");
                holder.day27.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent27.setTag(null);
            holder.day27.setText("");
        }

        View parent28 = (View) holder.day28.getParent();
        parent28.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay28())) {
            ChenJian2 day28 = gson.fromJson(item.getDay28(), ChenJian2.class);
            day28.setId(item.getId());
            day28.setDay("28");
            parent28.setTag(day28);
            if ("0".equals(day28.getHege())) {
                holder.day28.setText("√");
                holder.day28.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day28.setText("x");
                holder.day28.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent28.setTag(null);
            holder.day28.setText("");
        }

        // Days 29 to 31 get no special handling. A record whose getDay29 to getDay31 return null
        // or "" simply shows blank, untappable cells there.
        View parent29 = (View) holder.day29.getParent();
        parent29.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay29())) {
            ChenJian2 day29 = gson.fromJson(item.getDay29(), ChenJian2.class);
            day29.setId(item.getId());
            day29.setDay("29");
            parent29.setTag(day29);
            if ("0".equals(day29.getHege())) {
                holder.day29.setText("√");
                holder.day29.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day29.setText("x");
                holder.day29.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent29.setTag(null);
            holder.day29.setText("");
        }

        View parent30 = (View) holder.day30.getParent();
        parent30.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay30())) {
            ChenJian2 day30 = gson.fromJson(item.getDay30(), ChenJian2.class);
            day30.setId(item.getId());
            day30.setDay("30");
            parent30.setTag(day30);
            if ("0".equals(day30.getHege())) {
                holder.day30.setText("√");
                holder.day30.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day30.setText("x");
                holder.day30.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent30.setTag(null);
            holder.day30.setText("");
        }

        // Day 31 is the last cell. No loop or array ties the 31 blocks together, so adding or
        // changing a column means editing the holder field, its findViewById line and its own
        // block here.
        View parent31 = (View) holder.day31.getParent();
        parent31.setOnClickListener(this);
        if (!TextUtils.isEmpty(item.getDay31())) {
            ChenJian2 day31 = gson.fromJson(item.getDay31(), ChenJian2.class);
            day31.setId(item.getId());
            day31.setDay("31");
            parent31.setTag(day31);
            if ("0".equals(day31.getHege())) {
                holder.day31.setText("√");
                holder.day31.setTextColor(mContext.getResources().getColor(android.R.color.holo_green_dark));
            } else {
                holder.day31.setText("x");
                holder.day31.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            }
        } else {
            parent31.setTag(null);
            holder.day31.setText("");
        }
        // Returns the bound row, whether it was newly inflated or recycled.
        return convertView;
    }

    /**
     * Caches the 35 TextViews of one inflated row so that rebinding a recycled row skips
     * findViewById. Being static, it holds no reference to the adapter. It holds views only, while
     * the tags on the day parents carry each cell's data.
     */
    static class ViewHolder {
        TextView name;
        TextView duty;
        TextView jkzoutdate;
        TextView deptid;

        /**
         * Fields day1 to day31 each pair with getDay1 to getDay31 on ChenJian and with the day
         * string set on that cell's ChenJian2.
         */
        TextView day1;
        TextView day2;
        TextView day3;
        TextView day4;
        TextView day5;
        TextView day6;
        TextView day7;
        TextView day8;
        TextView day9;
        TextView day10;
        TextView day11;
        TextView day12;
        TextView day13;
        TextView day14;
        TextView day15;
        TextView day16;
        TextView day17;
        TextView day18;
        TextView day19;
        TextView day20;
        TextView day21;
        TextView day22;
        TextView day23;
        TextView day24;
        TextView day25;
        TextView day26;
        TextView day27;
        TextView day28;
        TextView day29;
        TextView day30;
        TextView day31;

    }
}
