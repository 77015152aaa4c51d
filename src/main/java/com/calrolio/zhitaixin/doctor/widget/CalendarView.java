/*
 * Shows a month as a 7-column grid of day cells under an inflated title bar, and tracks two things
 * apart: the month on screen and the selected date. Month moves, refreshMonth and setTime update
 * those fields and then call refreshDays. refreshDays builds a 42-cell list of leading blanks, the
 * month's days and trailing next-month cells, and hands it to DayAdapter. DayAdapter reads the
 * selected fields and showCheckablePoint while binding, so they must be set before the list is
 * refreshed. The adapter colours each cell and records the bound cell that matches the selected
 * date in selectedModel.
 */
package com.calrolio.zhitaixin.doctor.widget;

import model.CalendarDate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseListAdapter;

import com.calrolio.zhitaixin.doctor.R;

import java.util.ArrayList;
import java.util.Calendar;

import listeners.GridDividerDecoration;

/**
 * 日历
 */
public class CalendarView extends LinearLayout {


    /**
     * The month on screen, 1-based (1–12), unlike Calendar.MONTH. The constructor sets it to
     * today's month.
     */
    public int viewYear;
    public int viewMonth;

    /**
     * Selected date, with a 1-based month; bound cells whose year, month and day all match it are
     * highlighted.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    public LinearLayout titleView;

    public NoScrollRecyclerView recyclerView;
    public DayAdapter dayAdapter;

    /**
     * Set only while binding a cell that matches the selected date, so it stays null until such a
     * cell is bound.
     */
    public CalendarDate selectedModel;
    /**
     * When true, only cells whose status is 0 to 2 get a point and a click listener; when false,
     * every current-month cell gets a tap listener.
     */
    public boolean showCheckablePoint;

    public OnDateSelectedListener dateSelectedListener;

    public interface OnDateSelectedListener {
        void onDateSelected(CalendarDate date);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);


        titleView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar_title, this, false);
        addView(titleView);

        dayAdapter = new DayAdapter();
        recyclerView = new NoScrollRecyclerView(getContext());
        recyclerView.setBackgroundColor(getResources().getColor(R.color.colorDivider));
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Seven columns, so grid column 0 is Sunday, given how refreshDays counts leading blanks.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerView.setAdapter(dayAdapter);
        recyclerView.addItemDecoration(new GridDividerDecoration(CalendarView.this));
        addView(recyclerView);

        // Both the selected date and the month on screen start at today.
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        // This shows today's month, which is also the month on screen.
        viewYear = selectedYear;
        viewMonth = selectedMonth;
        refreshDays(selectedYear, selectedMonth, null);
    }


    /**
     * 上翻月份
     */
    public long moveToPrevMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(viewYear, viewMonth - 2, 1);
        viewYear = calendar.get(Calendar.YEAR);
        viewMonth = calendar.get(Calendar.MONTH) + 1;
        refreshDays(viewYear, viewMonth, null);
        return calendar.getTimeInMillis();
    }

    /**
     * 下翻月份
     */
    public long moveToNextMonth() {
        // The 1-based viewMonth, read as a 0-based Calendar month, is already the next month; 12
        // rolls over to January of the following year.
        Calendar calendar = Calendar.getInstance();
        calendar.set(viewYear, viewMonth, 1);
        viewYear = calendar.get(Calendar.YEAR);
        viewMonth = calendar.get(Calendar.MONTH) + 1;
        refreshDays(viewYear, viewMonth, null);
        return calendar.getTimeInMillis();
    }

    /**
     * Builds the grid for a 1-based month; a non-empty calendarDatas replaces the generated day
     * cells but still gets the leading blanks and the padding to 42.
     */
    public void refreshDays(int year, int month, ArrayList<CalendarDate> calendarDatas) {
        ArrayList<CalendarDate> realList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Day 0 of a month is the last day of the month before, so its DAY_OF_WEEK equals the
        // number of cells the 1st must be shifted right. Example: if that day is a Sunday (1), one
        // blank is added and the 1st lands in the Monday column.
        calendar.set(year, month - 1, 0);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
      /*  (1 = 星期日
        ``````  2 = 星期一
        ``````  3 = 星期二
        ``````  4 = 星期三
        ``````  5 = 星期四
        ``````  6 = 星期五
        ``````  7 = 星期六*/
        if(weekday>6)
        {
            // Saturday (7) means the 1st falls on a Sunday, so no blank cell is needed.
            weekday=0;
        }
        for (int i = 0; i < weekday; i++) {
            realList.add(new CalendarDate(true));
        }

        if (calendarDatas!=null&&calendarDatas.size()>0)
        {
            realList.addAll(calendarDatas);
        }
        else {
            // Days 1 to N are appended, where N is the length of the month.
            int day = 0;
            while (true) {
                //当月天数
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.set(Calendar.YEAR, year);
                monthCalendar.set(Calendar.MONTH, month - 1);
                monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                // Rolling day 1 back by one wraps inside the same month without changing MONTH or
                // YEAR, so this reads the month's last day, for example 28 for a non-leap
                // February.
                monthCalendar.roll(Calendar.DAY_OF_MONTH, -1);
                if (day >= monthCalendar.get(Calendar.DAY_OF_MONTH)) {
                    break;
                }
                realList.add(new CalendarDate(year, month, ++day));
            }
        }
        // The grid is padded to 6 rows × 7 = 42 cells. Trailing cells are numbered 1, 2, … as the
        // following month and flagged nextMonth, which makes them grey and not clickable. If the
        // list already exceeds 42, nothing is added.
        int remaining = 6 * 7 - realList.size();
        for (int i = 0; i < remaining; i++) {
            CalendarDate calendarDate=new CalendarDate(false);
            calendarDate.day = i + 1;
            calendarDate.nextMonth = true;
            realList.add(calendarDate);
        }

        dayAdapter.setData(realList);

    }

    /**
     * 刷新日历
     */
    public void refreshMonth(ArrayList<CalendarDate> calendarDates, long utcTimeMS, boolean isRefresh) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(utcTimeMS);
        if (isRefresh) {//移动
            viewYear = calendar.get(Calendar.YEAR);
            viewMonth = calendar.get(Calendar.MONTH) + 1;
        } else {//不移动当前日期
            viewYear = selectedYear = calendar.get(Calendar.YEAR);
            viewMonth = selectedMonth = calendar.get(Calendar.MONTH) + 1;
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        }


        // The supplied dates are laid out under the newly chosen viewYear and viewMonth.
        refreshDays(viewYear, viewMonth, calendarDates);
    }

    /**
     * 当前选中日期的model
     */
    public CalendarDate getCurDateModel() {
        return selectedModel;
    }


    /**
     * Day 1 of the month on screen, at the current time of day.
     */
    public long getViewMonthTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(viewYear, viewMonth - 1, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The selected date at the current time of day, since only the date fields are set.
     */
    public long getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedYear, selectedMonth - 1, selectedDay);
        return calendar.getTimeInMillis();
    }


    /**
     * LinearLayout's own layout is not used: the title is placed at the top and the grid right
     * under it, both as wide as the title's measured width.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());
        recyclerView.layout(0, titleView.getMeasuredHeight(), titleView.getMeasuredWidth(), titleView.getMeasuredHeight() + recyclerView.getMeasuredHeight());

    }

    public final class DayAdapter extends BaseListAdapter {
        /**
         * Reference to the owning view.
         */
        public final CalendarView calendarView = CalendarView.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DayViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_calendar, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DayViewHolder holder = (DayViewHolder) viewHolder;
            CalendarDate model = (CalendarDate) getItem(position);
            View view = holder.itemView;
            // Holders are reused, so the listener is cleared first and each branch below sets only
            // the one it needs.
            view.setOnClickListener(null);

            if (model.empty) {
                holder.dateText.setVisibility(GONE);
                holder.pointView.setVisibility(GONE);
                view.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.dateText.setVisibility(VISIBLE);
                holder.dateText.setText(model.day + "");

                // The point shows only when points are enabled and status is 0, 1 or 2.
                boolean showPoint = showCheckablePoint && model.status <= 2 && model.status >= 0;
                //不可点击
                if (model.nextMonth) {
                    view.setOnClickListener(null);
                    holder.pointView.setVisibility(GONE);
                    holder.dateText.setTextColor(getResources().getColor(R.color.colorSecondTitle));
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (showPoint) {//点可用
                    view.setOnClickListener(new DayClickListener(DayAdapter.this, model));
                    holder.pointView.setVisibility(VISIBLE);

                    if (model.year == selectedYear && model.month == selectedMonth && model.day == selectedDay) {
                        holder.dateText.setTextColor(getResources().getColor(R.color.white));
                        holder.pointView.setImageResource(R.drawable.shape_point_white_6dp);
                        view.setBackgroundColor(getResources().getColor(R.color.main));
                        // Binding is where the selected cell's model is captured for
                        // getCurDateModel.
                        selectedModel = model;
                    } else {
                        holder.dateText.setTextColor(getResources().getColor(R.color.main));
                        holder.pointView.setImageResource(R.drawable.shape_point_pink_6dp);
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                    }

                } else//日期可点击
                {
                    // With points enabled, a cell without a valid status stays unclickable.
                    if (!showCheckablePoint) {
                        view.setOnClickListener(new DayTapListener(DayAdapter.this, model));
                    }
                    holder.pointView.setVisibility(GONE);
                    if (model.year == selectedYear && model.month == selectedMonth && model.day == selectedDay) {
                        holder.dateText.setTextColor(getResources().getColor(R.color.white));
                        view.setBackgroundColor(getResources().getColor(R.color.main));
                        selectedModel = model;
                    } else {
                        holder.dateText.setTextColor(getResources().getColor(R.color.colorFirstTitle));
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            }
        }


    }

    /**
     * Holds the date label and point icon of one grid cell.
     */
    public final class DayViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final ImageView pointView;

        public DayViewHolder(View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.tvDate);
            this.pointView = itemView.findViewById(R.id.ivPoint);
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    public void setShowCheckablePoint(boolean showCheckablePoint) {
        this.showCheckablePoint = showCheckablePoint;
    }

    /**
     * Moves the selection and the view to the given date together and rebuilds the days without
     * outside data.
     */
    public void setTime(long utcMs) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(utcMs);
        viewYear =selectedYear = calendar.get(Calendar.YEAR);
        viewMonth =selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        refreshDays(viewYear, viewMonth, null);
    }
}
