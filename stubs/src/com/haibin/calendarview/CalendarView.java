/*
 * Stand-in for com.haibin:calendarview (served nowhere reachable): one month's days in a grid under
 * a week bar (the class named by the week_bar_view attribute, else a plain WeekBar). A tap selects
 * a day, a horizontal swipe turns the month, and days given to setSchemeDate show their colour.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * In this stub the week always starts on Sunday, because WEEK_START is fixed, whereas the
 * library's CalendarView takes the first weekday from its week_start attribute. The stub also
 * keeps no date range, so it never calls onCalendarOutOfRange.
 */
public class CalendarView extends LinearLayout {
    private static final int WEEK_START = java.util.Calendar.SUNDAY;
    private final WeekBar weekBar;
    private final LinearLayout grid;
    /** The first day of the shown month. */
    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private float downX;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String weekBarClass = array.getString(R.styleable.CalendarView_week_bar_view);
        array.recycle();
        try {
            weekBar = weekBarClass == null ? new WeekBar(context)
                    : (WeekBar) Class.forName(weekBarClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("week_bar_view: " + weekBarClass, e);
        }
        addView(weekBar);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** Marks every listed day, in whatever month, with its scheme colour. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map;
        showMonth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyMonth();
    }

    private void notifyMonth() {
        if (monthListener != null) {
            monthListener.onMonthChange(shown.get(java.util.Calendar.YEAR), shown.get(java.util.Calendar.MONTH) + 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()) {
            event.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(event);
            shown.add(java.util.Calendar.MONTH, dx < 0 ? 1 : -1);
            showMonth();
            notifyMonth();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    private void showMonth() {
        grid.removeAllViews();
        int blanks = (shown.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7;
        int days = shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < (blanks + days + 6) / 7 * 7; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 8, 0, 8);
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (cell >= blanks && cell < blanks + days) {
                final Calendar day = new Calendar();
                day.setYear(shown.get(java.util.Calendar.YEAR));
                day.setMonth(shown.get(java.util.Calendar.MONTH) + 1);
                day.setDay(cell - blanks + 1);
                view.setText(String.valueOf(day.getDay()));
                Calendar scheme = schemes.get(day.toString());
                if (scheme != null) {
                    view.setBackgroundColor(scheme.getSchemeColor());
                }
                view.setOnClickListener(v -> {
                    if (selectListener != null) {
                        selectListener.onCalendarSelect(day, true);
                    }
                    weekBar.onDateSelected(day, WEEK_START, true);
                });
            }
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
