package cn.dordefen.square.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import m.dordefen.cn.R;

/**
 * One month as a 7-column grid, weeks starting on Sunday. The shown month is the current month
 * moved by jumpYear years and jumpMonth months. Cells before the 1st and after the last day are
 * blank; study days, today and the clicked cell get their own backgrounds.
 */
public class CalendarAdapter extends BaseAdapter {

    private Context context;
    private Resources res;
    private int showYear;
    private int showMonth;
    private int daysOfMonth;
    private int dayOfWeek;
    private int rows;
    private int currentFlag = -1;
    private int clickPosition = -1;
    private int cellSize;
    private ArrayList<Integer> studyDay = new ArrayList<Integer>();

    public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear, int year_c, int month_c, int day_c) {
        this.context = context;
        this.res = rs;
        int months = (year_c + jumpYear) * 12 + (month_c - 1) + jumpMonth;
        showYear = months / 12;
        showMonth = months % 12 + 1;

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(showYear, showMonth - 1, 1);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        rows = (dayOfWeek + daysOfMonth + 6) / 7;
        if (showYear == year_c && showMonth == month_c) {
            currentFlag = dayOfWeek + day_c - 1;
        }
        cellSize = (rs.getDisplayMetrics().widthPixels - (int) (20 * rs.getDisplayMetrics().density)) / 7;
    }

    public int getRow() {
        return rows;
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    public String getShowMonth() {
        return String.valueOf(showMonth);
    }

    /**
     * Grid position of the month's 1st.
     */
    public int getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * Grid position of today, or -1 when the shown month is not the current one.
     */
    public int getCurrentFlag() {
        return currentFlag;
    }

    public void setClick(int position) {
        clickPosition = position;
    }

    /**
     * day_list holds the days of the shown month with study records, each either a day number or
     * a "y-m-d" date.
     */
    public void setStudyDay(ArrayList<String> day_list) {
        studyDay.clear();
        for (String day : day_list) {
            String[] parts = day.split("-");
            studyDay.add(dayOfWeek + Integer.parseInt(parts[parts.length - 1].trim()) - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Grid positions of the study days.
     */
    public ArrayList<Integer> getStudyDay() {
        return studyDay;
    }

    @Override
    public int getCount() {
        return rows * 7;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_day_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tvtext);
        int day = position - dayOfWeek + 1;
        if (day < 1 || day > daysOfMonth) {
            textView.setText("");
            textView.setBackgroundDrawable(null);
            return convertView;
        }
        textView.setText(String.valueOf(day));
        boolean study = studyDay.contains(position);
        if (position == clickPosition) {
            textView.setBackgroundDrawable(res.getDrawable(study ? R.drawable.canlendar_item_click1 : R.drawable.canlendar_item_click));
        } else {
            textView.setBackgroundDrawable(res.getDrawable(study ? R.drawable.calendar_study_item : R.drawable.calendar_item_bg));
        }
        if (currentFlag != -1 && position > currentFlag) {
            // Days still to come in the current month.
            textView.setTextColor(Color.parseColor("#C8C8C8"));
        } else if (position == currentFlag) {
            textView.setTextColor(Color.parseColor("#1ECFA7"));
        } else {
            textView.setTextColor(Color.parseColor("#151517"));
        }
        return convertView;
    }
}
