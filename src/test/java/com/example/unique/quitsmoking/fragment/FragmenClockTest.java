/*
 * Covers the clock tab. A plan saved some days ago sets the duration text. Clocking in through the
 * floating button and its number dialog stores today's row through DbHelper and updates the info
 * line. clockIn drives one pass of that dialog and then idles the looper. A second clock-in asks
 * for confirmation first and then replaces the day's row. The count must be one to four digits,
 * and a count equal to the plan still warns.
 */
package com.example.unique.quitsmoking.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.example.unique.quitsmoking.MainActivity;
import com.example.unique.quitsmoking.R;
import com.example.unique.quitsmoking.TestSupport;
import com.example.unique.quitsmoking.bean.NoteInfo;
import com.example.unique.quitsmoking.database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmenClockTest {
    /**
     * Set by start(); tests read DbHelper through it after clocking in.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears DbHelper's static instance so it is rebuilt with this test's application and
        // database.
        TestSupport.resetDbHelper();
    }

    private View start() {
        activity = TestSupport.startOnTab(R.id.nav_clock);
        return activity.findViewById(R.id.fragment_container);
    }

    /** Presses the clock-in button and answers the input dialog; returns the dialog. */
    private AlertDialog clockIn(View screen, String count) {
        screen.findViewById(R.id.fab_clock).performClick();
        // The button must show the input dialog at once, without idling the looper.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText(count);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive click posted, so the saved row and refreshed text are in place
        // before the caller checks.
        TestSupport.idle();
        return input;
    }

    @Test
    public void clockInSavesTodaysCountAndComparesWithPlan() {
        // Plan started 10 days ago at 20 a day; after 12 today the text should show 20 - 12 = 8
        // fewer.
        TestSupport.savePlan(RuntimeEnvironment.getApplication(), 10, 20, 0.5, 1);
        View screen = start();
        assertEquals("10天", TestSupport.text(screen, R.id.duration_tv));
        assertEquals("今天还未打卡", TestSupport.text(screen, R.id.info_tv));

        assertFalse(clockIn(screen, "12").isShowing());
        NoteInfo today = DbHelper.getNoteInfo(activity, TestSupport.day(0));
        assertEquals(12, today.getQuantity());
        // The time is stored as HH:mm:ss taken at entry.
        assertTrue(today.getTime().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(TestSupport.text(screen, R.id.info_tv).contains("比戒烟前少抽了8支"));
    }

    @Test
    public void secondClockInAsksFirstThenReplacesTheDaysRow() {
        View screen = start();
        assertEquals("请点击右上角填写计划", TestSupport.text(screen, R.id.duration_tv));
        clockIn(screen, "12");

        screen.findViewById(R.id.fab_clock).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("今天已经打卡是否更新抽烟数量"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming closes the question and opens the input dialog, which then is the latest
        // dialog.
        assertFalse(ask.isShowing());
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText("0");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        // One row after two clock-ins today: the second replaces the first instead of adding a
        // row.
        assertEquals(1, DbHelper.getAllNoteInfo(activity).size());
        assertEquals(0, DbHelper.getNoteInfo(activity, TestSupport.day(0)).getQuantity());
        assertTrue(TestSupport.text(screen, R.id.info_tv).contains("又成功戒烟的一天"));
    }

    @Test
    public void inputOtherThanOneToFourDigitsKeepsDialogOpen() {
        View screen = start();
        // Letters, five digits and empty input each fail the 0-9999 check. The dialog stays open
        // with an error on its field, and the test dismisses it before the next try.
        for (String bad : new String[]{"abc", "12345", ""}) {
            AlertDialog input = clockIn(screen, bad);
            assertTrue(input.isShowing());
            assertEquals("请输入数字0-9999", ((EditText) input.findViewById(android.R.id.edit)).getError().toString());
            input.dismiss();
        }
        // None of the rejected inputs may leave a row for today.
        assertNull(DbHelper.getNoteInfo(activity, TestSupport.day(0)));
    }

    @Test
    public void countEqualToPlanWarns() {
        // A plan of 20 and a stored row of 20 for today: a count equal to the plan gives the
        // warning text, not a reduction.
        TestSupport.savePlan(RuntimeEnvironment.getApplication(), 3, 20, 0.5, 1);
        DbHelper.putNoteInfo(RuntimeEnvironment.getApplication(), new NoteInfo(TestSupport.day(0), "08:00:00", 20));
        View screen = start();
        assertEquals("今天抽了 20 支烟\n请注意少抽烟！", TestSupport.text(screen, R.id.info_tv));
    }
}
