/*
 * Shows a full-screen popup of scrolling wheels for picking year, month, day, hour, minute and
 * second, starting from a given Date, or from the current time when that Date is null. init()
 * seeds six int fields from a Calendar and builds an Integer list and an adapter for each wheel.
 * It also registers listeners that copy each wheel's selection back into those fields, and a year
 * or month change rebuilds the day list for the new month length. On confirm, the fields either
 * become formatted text in the TextView passed to showPopupWindow(View, TextView) or go to the
 * refresh callback, so the show method that was called decides the output path.
 */
package com.tornevel.ticket.common.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornevel.ticket.R;
import com.tornevel.ticket.common.bean.PopupWindowRefreshUI;
import com.tornevel.ticket.thirdparty.lib.wheelview.OnWheelChangedListener;
import com.tornevel.ticket.thirdparty.lib.wheelview.OnWheelScrollListener;
import com.tornevel.ticket.thirdparty.lib.wheelview.WheelView;
import com.tornevel.ticket.thirdparty.lib.wheelview.adapter.AbstractWheelTextAdapter1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateTimePopupWindow extends BasePopupWindow implements View.OnClickListener {
    private WheelView wvYear, wvMonth, wvDay, wvHour, wvMinute, wvSecond;
    private LinearLayout top_layout;
    private TextView btnSure, btnCancel, showView;

    private AddressTextAdapter yearAdapter;
    private AddressTextAdapter monthAdapter;
    private AddressTextAdapter dayAdapter;
    private AddressTextAdapter hourAdapter;
    private AddressTextAdapter minuteAdapter;
    private AddressTextAdapter secondAdapter;
    private PopupWindowRefreshUI refresh;
    /**
     * Selected values, with -1 meaning not yet set. The month is kept 1-based (January is 1),
     * unlike Calendar.MONTH, and init fills all six from the calendar before any wheel is built.
     */
    private int intYear = -1;
    private int intMonth = -1;
    private int intDay = -1;
    private int intHour = -1;
    private int intMinute = -1;
    private int intSecond = -1;

    /**
     * Values behind each wheel, held by reference in the adapters; arrDays is cleared and refilled
     * in place whenever the month length must be recomputed.
     */
    private ArrayList<Integer> arrYears = new ArrayList<Integer>();
    private ArrayList<Integer> arrMonths = new ArrayList<Integer>();
    private ArrayList<Integer> arrDays = new ArrayList<Integer>();
    private ArrayList<Integer> arrHours = new ArrayList<Integer>();
    private ArrayList<Integer> arrMinutes = new ArrayList<Integer>();
    private ArrayList<Integer> arrSeconds = new ArrayList<Integer>();

    private int maxsize = 16;
    private int minsize = 14;
    /**
     * Seeded from the supplied time in init, then reused by initDays to compute month lengths, so
     * after init it no longer holds that time.
     */
    private Calendar calendar = Calendar.getInstance();
    private Date time;
    boolean isShowOnlyDate = false, isShowOnlyMonth = false;
    /**
     * Separate Calendar used only on confirm, to build the Date that sdf formats.
     */
    Calendar c = Calendar.getInstance();
    /**
     * Output format for the target TextView; when it is still null at confirm, the pattern
     * yyyy-MM-dd HH:mm:ss is created and kept.
     */
    private SimpleDateFormat sdf = null;

    /**
     * Date and time wheels both shown.
     */
    public DateTimePopupWindow(AppCompatActivity context, Date time, PopupWindowRefreshUI refresh) {
        this(context, time, refresh, false);
    }

    /**
     * Date-only mode hides the hour, minute and second wheels, but their fields keep the initial
     * time's values and still reach the output on confirm.
     */
    public DateTimePopupWindow(AppCompatActivity context, Date time,
                               PopupWindowRefreshUI refresh, boolean isShowOnlyDate) {
        super(context);
        this.context = context;
        this.refresh = refresh;
        this.time = time;
        this.isShowOnlyDate = isShowOnlyDate;
        // init reads the flags and the time, so they must be assigned before this call.
        init();
    }

    /**
     * Month-only mode also hides the day wheel, so the confirmed day is the initial one until a
     * year or month change resets it to 1.
     */
    public DateTimePopupWindow(AppCompatActivity context, Date time,
                               PopupWindowRefreshUI refresh, boolean isShowOnlyDate, boolean isShowOnlyMonth) {
        super(context);
        this.context = context;
        this.refresh = refresh;
        this.time = time;
        this.isShowOnlyDate = isShowOnlyDate;
        this.isShowOnlyMonth = isShowOnlyMonth;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.popupwindow_date_time, null);
        wvYear = view.findViewById(R.id.wv_year);
        wvMonth = view.findViewById(R.id.wv_month);
        wvDay = view.findViewById(R.id.wv_day);
        wvHour = view.findViewById(R.id.wv_hour);
        wvMinute = view.findViewById(R.id.wv_minute);
        wvSecond = view.findViewById(R.id.wv_second);
        btnSure = view.findViewById(R.id.btn_myinfo_sure);
        btnCancel = view.findViewById(R.id.btn_myinfo_cancel);
        top_layout = view.findViewById(R.id.top_layout);
        if (isShowOnlyDate) {
            wvHour.setVisibility(View.GONE);
            wvMinute.setVisibility(View.GONE);
            wvSecond.setVisibility(View.GONE);
        }
        if (isShowOnlyMonth) {
            wvDay.setVisibility(View.GONE);
            wvHour.setVisibility(View.GONE);
            wvMinute.setVisibility(View.GONE);
            wvSecond.setVisibility(View.GONE);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Alpha 0xb0 over black dims the screen behind the wheels; a tap on top_layout dismisses
        // without saving.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        top_layout.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // With a null time the calendar keeps the current moment from Calendar.getInstance(). The
        // month is shifted by one, e.g. Calendar.MONTH 0 becomes 1 for January.
        if (time != null) calendar.setTime(time);
        intYear = calendar.get(Calendar.YEAR);
        intMonth = calendar.get(Calendar.MONTH) + 1;
        intDay = calendar.get(Calendar.DATE);
        intHour = calendar.get(Calendar.HOUR_OF_DAY);
        intMinute = calendar.get(Calendar.MINUTE);
        intSecond = calendar.get(Calendar.SECOND);

        // The build order matters: initDays needs intYear and intMonth already set, and each later
        // init fills the previous field from its list only if that field is still -1.
        initYears();
        // The current item is the value's list index, e.g. 2024 sits at index 54 because the list
        // starts at 1970.
        yearAdapter = new AddressTextAdapter(context, arrYears,
                getYearItem(intYear), maxsize, minsize, "年");
        wvYear.setVisibleItems(5);
        wvYear.setViewAdapter(yearAdapter);
        wvYear.setCurrentItem(getYearItem(intYear));

        initMonths();
        monthAdapter = new AddressTextAdapter(context, arrMonths,
                getMonthItem(intMonth), maxsize, minsize, "月");
        wvMonth.setVisibleItems(5);
        wvMonth.setViewAdapter(monthAdapter);
        wvMonth.setCurrentItem(getMonthItem(intMonth));

        // Days follow months so that the day list matches the initial month, e.g. 29 entries for
        // February 2024.
        initDays(intMonth);
        dayAdapter = new AddressTextAdapter(context, arrDays,
                getDayItem(intDay), maxsize, minsize, "日");
        wvDay.setVisibleItems(5);
        wvDay.setViewAdapter(dayAdapter);
        wvDay.setCurrentItem(getDayItem(intDay));

        initHours();
        hourAdapter = new AddressTextAdapter(context, arrHours,
                getHourItem(intHour), maxsize, minsize, "时");
        wvHour.setVisibleItems(5);
        wvHour.setViewAdapter(hourAdapter);
        wvHour.setCurrentItem(getHourItem(intHour));

        initMinutes();
        minuteAdapter = new AddressTextAdapter(context, arrMinutes,
                getMinuteItem(intMinute), maxsize, minsize, "分");
        wvMinute.setVisibleItems(5);
        wvMinute.setViewAdapter(minuteAdapter);
        wvMinute.setCurrentItem(getMinuteItem(intMinute));

        initSeconds();
        secondAdapter = new AddressTextAdapter(context, arrSeconds,
                getSecondItem(intSecond), maxsize, minsize, "秒");
        wvSecond.setVisibleItems(5);
        wvSecond.setViewAdapter(secondAdapter);
        wvSecond.setCurrentItem(getSecondItem(intSecond));

        // A year change can alter February's length (28 days in 2023, 29 in 2024), so the day list
        // is rebuilt for the current month and the day wheel is reset to its first entry, making
        // intDay 1.
        wvYear.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                intYear = yearAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(String.valueOf(intYear), yearAdapter);
                // 初始化天
                initDays(intMonth);
                // Reset first, so intDay stays -1 if the rebuilt list is empty.
                intDay = -1;
                // The wheel gets a fresh adapter over the refilled arrDays, starting at index 0.
                dayAdapter = new AddressTextAdapter(context, arrDays, 0,
                        maxsize, minsize, "日");
                wvDay.setVisibleItems(5);
                wvDay.setViewAdapter(dayAdapter);
                wvDay.setCurrentItem(0);
                if (arrDays.size() > 0) {
                    intDay = arrDays.get(0);
                    setTextviewSize(String.valueOf(intDay),
                            dayAdapter);
                }
            }
        });

        wvYear.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            // Re-reads the settled position after a scroll ends; the bounds check skips the read
            // when the position lies past the end of the list.
            public void onScrollingFinished(WheelView wheel) {
                if (yearAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    intYear = yearAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(String.valueOf(intYear), yearAdapter);
                }
            }
        });

        // Same rebuild as for the year: moving from January to April cuts the day list from 31 to
        // 30 entries and resets the day to 1.
        wvMonth.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                intMonth = monthAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(String.valueOf(intMonth), monthAdapter);
                // 初始化天
                initDays(intMonth);
                intDay = -1;
                dayAdapter = new AddressTextAdapter(context, arrDays, 0,
                        maxsize, minsize, "日");
                wvDay.setVisibleItems(5);
                wvDay.setViewAdapter(dayAdapter);
                wvDay.setCurrentItem(0);
                if (arrDays.size() > 0) {
                    intDay = arrDays.get(0);
                    setTextviewSize(String.valueOf(intDay),
                            dayAdapter);
                }
            }
        });

        wvMonth.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                if (monthAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    intMonth = monthAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(String.valueOf(intMonth), monthAdapter);
                }
            }
        });

        // Day, hour, minute and second changes only copy the selected value and affect no other
        // wheel.
        wvDay.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                intDay = dayAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(String.valueOf(intDay), dayAdapter);
            }
        });
        wvDay.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                if (dayAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    intDay = dayAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(String.valueOf(intDay), dayAdapter);
                }
            }
        });

        wvHour.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                intHour = hourAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(String.valueOf(intHour), hourAdapter);
            }
        });
        wvHour.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                if (hourAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    intHour = hourAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(String.valueOf(intHour), hourAdapter);
                }
            }
        });

        wvMinute.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                intMinute = minuteAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(String.valueOf(intMinute), minuteAdapter);
            }
        });
        wvMinute.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                if (minuteAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    intMinute = minuteAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(String.valueOf(intMinute), minuteAdapter);
                }
            }
        });

        wvSecond.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                intSecond = secondAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(String.valueOf(intSecond), secondAdapter);
            }
        });
        wvSecond.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                if (secondAdapter.getItemsCount() > wheel.getCurrentItem()) {
                    intSecond = secondAdapter.getItem(wheel.getCurrentItem());
                    setTextviewSize(String.valueOf(intSecond), secondAdapter);
                }
            }
        });
    }

    /**
     * Setting showView sends the confirm result into that TextView instead of to the refresh
     * callback; plain showPopupWindow(view) leaves showView as it was.
     */
    public void showPopupWindow(View view, TextView showView) {
        this.showView = showView;
        showPopupWindow(view);
    }

    /**
     * Takes effect only if called before confirm; when unset, onClick creates the default pattern.
     */
    public void setDateTimeFormat(SimpleDateFormat sdf) {
        this.sdf = sdf;
    }

    @Override
    public void onClick(View v) {
        // Confirm dismisses in both branches; cancel and a tap on top_layout dismiss without
        // writing anything.
        if (v == btnSure) {
            if (showView != null) {
                // The month goes back to 0-based for Calendar.set, e.g. intMonth 3 becomes 2 for
                // March; the refresh path below receives the 1-based month instead.
                c.set(intYear, intMonth - 1, intDay, intHour, intMinute, intSecond);
                try {
                    if (sdf == null) {
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    }
                    showView.setText(sdf.format(c.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                refresh.refreshViewUI(intYear, intMonth, intDay, intHour, intMinute, intSecond);
            }
            dismiss();
        } else if (v == btnCancel) {
            dismiss();
        } else if (v == top_layout) {
            dismiss();
        }
    }

    /**
     * Fixed range from 1970 to 2099, 130 entries. The list is appended to without clearing, so
     * this relies on being called once, as are the month, hour, minute and second builders.
     */
    public void initYears() {
        for (int i = 1970; i <= 2099; i++) {
            arrYears.add(i);
        }
    }

    public void initMonths() {
        // The fallback to the first list entry applies only when the field is still -1. init fills
        // every field from the calendar first, so on that path it changes nothing.
        if (intYear == -1 && arrYears.size() > 0) {
            intYear = arrYears.get(0);
        }
        for (int i = 1; i <= 12; i++) {
            arrMonths.add(i);
        }
    }

    /**
     * The parameter is only tested for -1; the month set on the calendar is always this.intMonth,
     * which the callers pass in anyway.
     */
    public void initDays(int intMonth) {
        arrDays.clear();
        if (intMonth == -1 && arrMonths.size() > 0) {
            intMonth = arrMonths.get(0);
            this.intMonth = intMonth;
        }
        if (intMonth > -1) {
            // Day 1 is set before year and month so that a lenient Calendar cannot roll over. For
            // example, day 31 with the month set to April would move into May, giving 31 instead
            // of 30.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, intYear);
            calendar.set(Calendar.MONTH, this.intMonth - 1);
            // getActualMaximum accounts for leap years, e.g. year 2024 with month 2 gives 29.
            int DAY_OF_MONTH = calendar
                    .getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= DAY_OF_MONTH; i++) {
                arrDays.add(i);
            }
        }
    }

    /**
     * Hours run from 0 to 23 to match HOUR_OF_DAY; minutes and seconds below run from 0 to 59.
     */
    public void initHours() {
        if (intDay == -1 && arrDays.size() > 0) {
            intDay = arrDays.get(0);
        }
        for (int i = 0; i < 24; i++) {
            arrHours.add(i);
        }
    }

    public void initMinutes() {
        if (intHour == -1 && arrHours.size() > 0) {
            intHour = arrHours.get(0);
        }
        for (int i = 0; i < 60; i++) {
            arrMinutes.add(i);
        }
    }

    public void initSeconds() {
        if (intMinute == -1 && arrMinutes.size() > 0) {
            intMinute = arrMinutes.get(0);
        }
        for (int i = 0; i < 60; i++) {
            arrSeconds.add(i);
        }
    }

    // Returns the list size when the value is not found
    public int getYearItem(int intYear) {
        // This is a linear search whose index always equals i, and an input of -1 returns 0, the
        // first entry. The five lookups below repeat the same pattern.
        int index = 0;
        if (intYear != -1) {
            int size = arrYears.size();
            for (int i = 0; i < size; i++) {
                if (intYear == arrYears.get(i)) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * For example, month 5 maps to index 4.
     */
    public int getMonthItem(int intMonth) {
        int index = 0;
        if (intMonth != -1) {
            int size = arrMonths.size();
            for (int i = 0; i < size; i++) {
                if (intMonth == arrMonths.get(i)) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    public int getDayItem(int intDay) {
        int index = 0;
        if (intDay != -1) {
            int size = arrDays.size();
            for (int i = 0; i < size; i++) {
                if (intDay == arrDays.get(i)) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    public int getHourItem(int intHour) {
        int index = 0;
        if (intHour != -1) {
            int size = arrHours.size();
            for (int i = 0; i < size; i++) {
                if (intHour == arrHours.get(i)) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    public int getMinuteItem(int intMinute) {
        int index = 0;
        if (intMinute != -1) {
            int size = arrMinutes.size();
            for (int i = 0; i < size; i++) {
                if (intMinute == arrMinutes.get(i)) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    public int getSecondItem(int intSecond) {
        int index = 0;
        if (intSecond != -1) {
            int size = arrSeconds.size();
            for (int i = 0; i < size; i++) {
                if (intSecond == arrSeconds.get(i)) {
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * Wheel adapter over an Integer list shared by reference with the popup, so refilling arrDays
     * changes what this adapter reports.
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter1 {
        ArrayList<Integer> list;
        private String unit;

        protected AddressTextAdapter(Context context, ArrayList<Integer> list,
                                     int currentItem, int maxsize, int minsize, String unit) {
            // Item rows come from item_date_time, with the number written into tempValue; maxsize
            // and minsize are handed to the superclass unchanged.
            super(context, R.layout.item_date_time, 0, currentItem, maxsize,
                    minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
            this.unit = unit;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            if (view.findViewById(R.id.unit) != null) {
                ((TextView) view.findViewById(R.id.unit)).setText(unit);
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        /**
         * Used by the listeners to read a wheel's value; list.get throws for an index outside the
         * list.
         */
        public Integer getItem(int index) {
            return list.get(index);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + String.valueOf(list.get(index));
        }
    }

    public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
    }
}
