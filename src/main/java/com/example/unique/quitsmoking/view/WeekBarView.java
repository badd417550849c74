/*
 * Custom weekday header for the calendar view that tracks which weekday label is highlighted. On
 * each date selection it clears the previously highlighted child TextView, highlights the one for
 * the new date, and stores that index for the next call.
 */
package com.example.unique.quitsmoking.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.example.unique.quitsmoking.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class WeekBarView extends WeekBar {
    /**
     * Starts at 0, so the first selection clears child 0's highlight.
     */
    private int mPreSelectedIndex;
    private int selectColor, unSelectColor;


    public WeekBarView(Context context) {
        super(context);
        // The exact class check means subclasses skip this inflation and colour lookup.
        if (WeekBarView.class.getName().equals(this.getClass().getName())) {
            LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, true);
            selectColor = context.getResources().getColor(R.color.colorPrimary);
        }
    }


    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        int index = getViewIndexByCalendar(calendar, weekStart);
        TextView preSelectedView = (TextView) getChildAt(mPreSelectedIndex);
        TextView selectedView = (TextView) getChildAt(index);
        // 0 means not yet recorded, so the previous label's text colour is captured only once.
        if (unSelectColor == 0) {
            unSelectColor = preSelectedView.getCurrentTextColor();
        }
        preSelectedView.setSelected(false);
        selectedView.setSelected(true);
        mPreSelectedIndex = index;
        super.onDateSelected(calendar, weekStart, isClick);
    }

    @Override
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return super.getViewIndexByCalendar(calendar, weekStart);
    }



}
