/*
 * Shows a one-month calendar grid inside a ViewFlipper and lets the user move between months and
 * pick a day. The constructor reads today's date, builds a CalendarAdapter for the static month
 * offset, sizes the flipper to the adapter's row count and puts a first grid in it. Button clicks
 * and horizontal flings both lead to enterNextMonth or enterPrevMonth, which step the offset, swap
 * in a new grid and adapter, and post a date event. Tapping a day cell highlights it and posts
 * that day. The event name depends on the state from setState, and only states 2 and 6 post
 * anything.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.square.calendar.CalendarAdapter;
import cn.dordefen.square.squareentity.YPLessonEntity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import m.dordefen.cn.R;

public class YPCalendarViewHolder extends YPBaseViewHolder {

	public static final String YPCALENDAR_CLICK_DAY = "YPCALENDAR_CLICK_DAY";
	public static final String YPCALENDAR_OTHER_CLICK_DAY = "YPCALENDAR_OTHER_CLICK_DAY";
	private int state;
	private GridView gridView = null;
	private CalendarAdapter calV = null;
	private GestureDetector gestureDetector = null;
	/**
	 * Passed to the month-step methods as the insert offset. At 0 the new grid goes in at index 1,
	 * behind the single existing child.
	 */
	private int gvFlag = 0;
	// 跳转后的月份
	private static int jumpMonth = 0;
	// 跳转后的年份
	private static int jumpYear = 0;
	
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	@InjectView(R.id.currentMonth)
	TextView currentMonth;
	@InjectView(R.id.flipper)
	ViewFlipper flipper;

	public YPCalendarViewHolder(View view, Context context) {
		super(view, context);
      ButterKnife.inject(this, view);
		Date date = new Date();
		// The pattern has no zero padding, so month and day parse as plain ints and later match
		// the unpadded strings built with "" + month_c.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date); // 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
		gestureDetector = new GestureDetector(context, new MyGestureListener());
		calV = new CalendarAdapter(context, context.getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c);
		
		// Each cell is treated as square, one seventh of the screen width less 20dp. The product
		// is computed before the division, so truncation happens once. Example at density 3 on a
		// 1080px screen with 6 rows: 6 * 1020 = 6120, / 7 = 874, plus 45 gives 919px.
		int height = calV.getRow() * (DPIUtils.getScreenWidth() - DPIUtils.dip2px(20))/7 + DPIUtils.dip2px(15);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height);
		flipper.setLayoutParams(params);
		
		// Leaves exactly one child at index 0, which the month-step methods rely on when they add
		// at index 1 and then remove index 0.
		flipper.removeAllViews();
		addGridView();
		gridView.setAdapter(calV);
		flipper.addView(gridView);
		addTextToTopTextView(currentMonth);
		
	}
	@Override
	public void setData(Object data) {
	   // Other data types, and an entity whose day_list is null, leave the adapter's study days
	   // unchanged.
	   if(data instanceof YPLessonEntity){
		   	YPLessonEntity entity = (YPLessonEntity) data;
            if(entity.day_list != null){
                calV.setStudyDay(entity.day_list);
            }
	   }
	}
	
	public void setState(int state){
		this.state = state;
	}

	/**
	 * The order matters. addGridView replaces the gridView field, so the new adapter and the
	 * insert both target the fresh grid. showNext runs the left push animation, and
	 * removeViewAt(0) then drops the old grid so the flipper holds one child again.
	 */
	private void enterNextMonth(int gvFlag) {
		addGridView(); // 添加一个gridView
		jumpMonth++; // 下一个月
		calV = new CalendarAdapter(context, context.getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c);
		gridView.setAdapter(calV);
		addTextToTopTextView(currentMonth);
		flipper.addView(gridView, gvFlag + 1);
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,R.anim.push_left_out));
		flipper.showNext();
		flipper.removeViewAt(0);
		String date;
		// The current month reports today, and any other month reports its 1st. Example: stepping
		// the offset from -1 to 0 lands on today's month, so today's full date is posted.
		if (calV.getShowYear().equals("" + year_c)
				&& calV.getShowMonth().equals("" + month_c)) {
			date = year_c + "-" + month_c + "-" + day_c;
		} else {
			date = calV.getShowYear() + "-" + calV.getShowMonth() + "-1";
		}
		// State 2 posts the other-user event name, state 6 posts the own-calendar name, and any
		// other state posts nothing.
		if(state == 2){
			YPEventBusEvent event= new YPEventBusEvent(YPCALENDAR_OTHER_CLICK_DAY,date);
			EventBus.getDefault().post(event);
		}else if(state == 6){
			YPEventBusEvent event= new YPEventBusEvent(YPCALENDAR_CLICK_DAY,date);
			EventBus.getDefault().post(event);
		}
	 
		
	}

	/**
	 * Mirrors enterNextMonth with showPrevious and right push animations. Nothing here bounds how
	 * far back the offset can go.
	 */
	private void enterPrevMonth(int gvFlag) {
		addGridView(); // 添加一个gridView
		jumpMonth--; // 上一个月

		calV = new CalendarAdapter(context, context.getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c);
		gridView.setAdapter(calV);
		addTextToTopTextView(currentMonth);
		flipper.addView(gridView, gvFlag + 1);
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_right_out));
		flipper.showPrevious();
		flipper.removeViewAt(0);
		String date;
		if (calV.getShowYear().equals("" + year_c)
				&& calV.getShowMonth().equals("" + month_c)) {
			date = year_c + "-" + month_c + "-" + day_c;
		} else {
			date = calV.getShowYear() + "-" + calV.getShowMonth() + "-1";
		}
		if(state == 2){
			YPEventBusEvent event= new YPEventBusEvent(YPCALENDAR_OTHER_CLICK_DAY,date);
			EventBus.getDefault().post(event);
		}else if(state == 6){
			YPEventBusEvent event= new YPEventBusEvent(YPCALENDAR_CLICK_DAY,date);
			EventBus.getDefault().post(event);
		}
        
	}

	/**
	 * 加载当前时期的控件
	 * 
	 * @param view
	 */
	public void addTextToTopTextView(TextView view) {
		// Produces text such as the year, then 年, then the month, then 月, then a tab. Both values
		// are read from the adapter's shown month.
		StringBuffer textDate = new StringBuffer();
		textDate.append(calV.getShowYear()).append("年").append(
				calV.getShowMonth()).append("月").append("\t");
		view.setText(textDate);
	}

	/**
	 * clear() wipes the time fields so set() gives the 1st of the month. Calendar months are
	 * zero-based, hence the minus one. For example, month 2 of a leap year returns 29.
	 */
	private int daysInShownMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Integer.parseInt(calV.getShowYear()), Integer.parseInt(calV.getShowMonth()) - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Remember the last highlighted cell and its grid position so the next tap can restore that
	 * cell's background.
	 */
	private TextView clickText;
	private int pos;

	private void addGridView() {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each call builds a new 7-column grid and overwrites gridView. Touches on it feed the
		// shared gestureDetector, so flinging across cells changes the month.
		gridView = new GridView(context);
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉点击时的背景
		gridView.setOnTouchListener(new View.OnTouchListener() {
			// 将gridview中的触摸事件回传给gestureDetector
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event); // gridView的onTouch就会相应GestureDetector的onTouchEvent方法
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 某格被点击时
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Used as the count of cells before the 1st, so the day number is position - day +
				// 1. Example: with day 3, position 3 is day 1 and position 12 is day 10.
				int day = calV.getDayOfWeek();
				calV.setClick(position);
				ArrayList<Integer> arr = calV.getStudyDay();
				
				TextView textView = (TextView) view.findViewById(R.id.tvtext);
					// When getCurrentFlag() is -1, every cell from the 1st to the month's last day
					// is accepted. Otherwise only cells from the 1st up to that flag are accepted.
					if (position >= day && (calV.getCurrentFlag() == -1 ? position - day + 1 <= daysInShownMonth() : position <= calV.getCurrentFlag())) {// 如果今天是31号，而选择的是35号，则不会跳转天数
						// First tap: there is no previous cell to restore. Positions listed in the
						// study-day array get the study highlight, and all others get the plain
						// highlight.
						if(null == clickText){
							clickText = textView;
							pos = position;
							if(arr.contains(position))
								textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.canlendar_item_click1));
							else
								textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.canlendar_item_click));
						}else{
							
							// The four branches pick the new cell's highlight from whether it is a
							// study day. They return the previous cell to its study or plain
							// background from whether pos is a study day.
							if(arr.contains(position) && arr.contains(pos)){
								textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.canlendar_item_click1));
								clickText.setBackgroundResource(R.drawable.calendar_study_item);
							}else if(arr.contains(position)){
								textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.canlendar_item_click1));
								clickText.setBackgroundResource(R.drawable.calendar_item_bg);
							}else if(arr.contains(pos)){
								textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.canlendar_item_click));
								clickText.setBackgroundResource(R.drawable.calendar_study_item);
						    }else{
						    	textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.canlendar_item_click));	
						    	clickText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.calendar_item_bg));						    
						    }
							clickText = textView;
							pos = position;
						
							
						}
						// The posted date is the shown year, month and day number, joined by
						// dashes without padding.
						if(state == 2){
							YPEventBusEvent event= new YPEventBusEvent(YPCALENDAR_OTHER_CLICK_DAY,
									calV.getShowYear() + "-" + calV.getShowMonth() + "-" + (position - day + 1));
							EventBus.getDefault().post(event);
						}else if(state == 6){
							YPEventBusEvent event= new YPEventBusEvent(YPCALENDAR_CLICK_DAY,
									calV.getShowYear() + "-" + calV.getShowMonth() + "-" + (position - day + 1)); 
							EventBus.getDefault().post(event);
						}
					}
			}
		});
		gridView.setLayoutParams(params);
	}

	@OnClick({R.id.nextMonth,R.id.prevMonth})
	void Onclick(View view){
		// Next only steps while the offset is below 0, so the user can't move past offset 0.
		// Previous has no limit.
		switch(view.getId()){
		case R.id.prevMonth:
			enterPrevMonth(gvFlag);
			break;
		case R.id.nextMonth:
			if (jumpMonth < 0) {
				enterNextMonth(gvFlag);
			}
			break;
		}
	}
	/**
	 * Forwards horizontal flings of more than 120 pixels to month changes. Example: a fling from x
	 * 400 to x 250 gives 150 > 120, so it counts as a left swipe and moves to the next month, but
	 * only while jumpMonth < 0. A right swipe always goes back. Shorter flings return false.
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		// 用户按下触摸屏、快速移动后松开
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1.getX() - e2.getX() > 120) { // 向左滑动
				if (jumpMonth < 0) {
					enterNextMonth(gvFlag);
				}
				return true;

			} else if (e1.getX() - e2.getX() < -120) { // 向右滑动
				enterPrevMonth(gvFlag);
				return true;

			}
			return false;
		}
	}
}
