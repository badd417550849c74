/*
 * Tests the note tab's calendar. Before each test a row for today and a row for one other day are
 * stored. Each test then checks the day detail panel, cell colours, toolbar subtitle or week bar
 * while it taps days or swipes the month. cell finds a day's TextView by its label in the grid
 * below the week bar. The two other days are chosen to differ from today and from each other, so
 * the tests hold on any day of the month.
 */
package com.example.unique.quitsmoking.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.unique.quitsmoking.MainActivity;
import com.example.unique.quitsmoking.R;
import com.example.unique.quitsmoking.TestSupport;
import com.example.unique.quitsmoking.bean.NoteInfo;
import com.example.unique.quitsmoking.database.DbHelper;
import com.example.unique.quitsmoking.view.WeekBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FragmentNoteTest {
    private final Calendar today = Calendar.getInstance();
    /** Two other days of this month: the first has a record, the second none. */
    private final int other = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
    /**
     * Day 3, or day 4 when today is the 3rd or other had to be 2. For example, on the 1st other is
     * 2 and empty is 4, on the 3rd other is 1 and empty is 4, and on the 4th other is 1 and empty
     * is 3.
     */
    private final int empty = today.get(Calendar.DAY_OF_MONTH) == 3 || other == 2 ? 4 : 3;
    private MainActivity activity;
    private View screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDbHelper();
        // Today's row counts 7 and the other day's counts 0, the two cases the colour and detail
        // tests compare.
        DbHelper.putNoteInfo(RuntimeEnvironment.getApplication(), new NoteInfo(TestSupport.day(0), "09:30:00", 7));
        DbHelper.putNoteInfo(RuntimeEnvironment.getApplication(), new NoteInfo(date(other), "21:00:00", 0));
    }

    private void open() {
        activity = TestSupport.startOnTab(R.id.nav_note);
        screen = activity.findViewById(R.id.fragment_container);
    }

    private static String date(int day) {
        // Formats this year and month with %tY and %<tm, where < reuses the same Calendar,
        // followed by the day padded to two digits, e.g. day 1 gives yyyy-MM-01.
        return String.format("%tY-%<tm-%02d", Calendar.getInstance(), day);
    }

    /** The calendar grid's cell of a day of the shown month. */
    private TextView cell(int day) {
        // Child 0 of the calendar view is the week bar and child 1 the grid of week rows, each row
        // holding day cells.
        ViewGroup grid = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.calendar_view)).getChildAt(1);
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                TextView cell = (TextView) week.getChildAt(i);
                // The first cell whose text equals the number is returned.
                if (cell.getText().toString().equals(String.valueOf(day))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    @Test
    public void showsTodaysRecordAndTappedDaysDetails() {
        // Plan of 20 a day, 0.5 each and content factor 1.5.
        TestSupport.savePlan(RuntimeEnvironment.getApplication(), 10, 20, 0.5, 1.5);
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content_ll).getVisibility());
        assertEquals("7 (戒烟前20)", TestSupport.text(screen, R.id.note_num_tv));
        assertEquals("09:30:00", TestSupport.text(screen, R.id.note_time_tv));
        // 6.50 = (20 - 7) × 0.5 and 10.50 = 7 × 1.5; the other day's 0 later gives (20 - 0) × 0.5
        // = 10.00.
        assertEquals("节约 6.50元", TestSupport.text(screen, R.id.note_save_tv));
        assertEquals("10.50", TestSupport.text(screen, R.id.note_content_tv));

        cell(other).performClick();
        assertEquals("0 (戒烟前20)", TestSupport.text(screen, R.id.note_num_tv));
        assertEquals("节约 10.00元", TestSupport.text(screen, R.id.note_save_tv));

        // A day with no row hides the detail panel and shows the empty view.
        cell(empty).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.content_ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_content_show).getVisibility());
    }

    @Test
    public void dayDetailsWithoutPlanAskForOne() {
        open();
        // Without a plan the count shows without the before-quitting part, and both plan-based
        // fields ask for a plan.
        assertEquals("7", TestSupport.text(screen, R.id.note_num_tv));
        assertEquals("请填写计划获取详情", TestSupport.text(screen, R.id.note_save_tv));
        assertEquals("请填写计划获取详情", TestSupport.text(screen, R.id.note_content_tv));
    }

    @Test
    public void marksClockedInDaysByCount() {
        open();
        int yellow = activity.getResources().getColor(R.color.yellow);
        int green = activity.getResources().getColor(R.color.darkseagreen);
        // Today's row of 7 is drawn yellow, the other day's row of 0 green, and a day with no row
        // has no background.
        assertEquals(yellow, ((ColorDrawable) cell(today.get(Calendar.DAY_OF_MONTH)).getBackground()).getColor());
        assertEquals(green, ((ColorDrawable) cell(other).getBackground()).getColor());
        assertNull(cell(empty).getBackground());
    }

    @Test
    public void subtitleFollowsShownMonth() {
        open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(" " + today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1), toolbar.getSubtitle());

        View calendar = screen.findViewById(R.id.calendar_view);
        long now = SystemClock.uptimeMillis();
        // A drag from x 300 to x 20 within 100 ms is a leftward swipe, after which the next month
        // should be shown.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        TestSupport.idle();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // The expected subtitle is the year and 1-based month of the following month, which also
        // covers a year end.
        assertEquals(" " + next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1), toolbar.getSubtitle());
    }

    @Test
    public void weekBarMarksTappedDaysWeekday() {
        open();
        // Child 0 of the calendar view is the week bar, whose seven children are weekday names
        // starting with Sunday.
        WeekBarView weekBar = (WeekBarView) ((ViewGroup) screen.findViewById(R.id.calendar_view)).getChildAt(0);
        Calendar day = Calendar.getInstance();
        String names = "日一二三四五六";
        for (int tap : new int[]{other, empty}) {
            cell(tap).performClick();
            day.set(Calendar.DAY_OF_MONTH, tap);
            for (int i = 0; i < 7; i++) {
                TextView name = (TextView) weekBar.getChildAt(i);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus 1 indexes the
                // names string; only the tapped day's weekday should be selected.
                boolean tapped = name.getText().equals(String.valueOf(names.charAt(day.get(Calendar.DAY_OF_WEEK) - 1)));
                assertEquals(tapped, name.isSelected());
            }
        }
    }
}
