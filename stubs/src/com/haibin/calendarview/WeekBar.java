/*
 * Stand-in for com.haibin:calendarview (served nowhere reachable): the weekday bar above the
 * month grid. A plain WeekBar shows the weekday names itself; a subclass fills itself.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        if (WeekBar.class == getClass()) {
            for (char name : "日一二三四五六".toCharArray()) {
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setText(String.valueOf(name));
                addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /** Called when a day is selected; weekStart is java.util.Calendar's SUNDAY..SATURDAY. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The index in the bar of the calendar's weekday, for a week that starts on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return (date.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }
}
