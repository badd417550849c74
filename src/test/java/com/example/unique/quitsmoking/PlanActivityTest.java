/*
 * Tests the plan form; fill builds the activity, types the five fields and presses the OK menu
 * item. A complete form shows a success toast, finishes the activity and is restored into a fresh
 * instance. An empty price field shows a warning and leaves the plan key unset. The date field's
 * end icon opens a date picker set from the typed date, and the picked date is written back
 * without zero padding.
 */
package com.example.unique.quitsmoking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.unique.quitsmoking.bao.SPUtils;
import com.example.unique.quitsmoking.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {

    /**
     * Every value is typed as text, so the activity does all parsing; passing an empty string
     * exercises the completeness check.
     */
    private static PlanActivity fill(String age, String date, String num, String price, String content) {
        PlanActivity activity = Robolectric.buildActivity(PlanActivity.class).setup().get();
        activity.<EditText>findViewById(R.id.age_et).setText(age);
        activity.<EditText>findViewById(R.id.begin_date_et).setText(date);
        activity.<EditText>findViewById(R.id.smoke_num_et).setText(num);
        activity.<EditText>findViewById(R.id.price_et).setText(price);
        activity.<EditText>findViewById(R.id.content_et).setText(content);
        shadowOf(activity).clickMenuItem(R.id.menu_ok);
        return activity;
    }

    @Test
    public void savesPlanAndRefillsItOnReopen() {
        PlanActivity activity = fill("30", "2026-3-5", "20", "0.5", "1.2");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // A fresh instance has to read the plan back from storage, so each field should show the
        // text typed before, including the unpadded date and "0.5".
        PlanActivity again = Robolectric.buildActivity(PlanActivity.class).setup().get();
        assertEquals("戒烟计划", again.<Toolbar>findViewById(R.id.toolbar).getTitle());
        assertEquals("30", TestSupport.text(again.getWindow().getDecorView(), R.id.age_et));
        assertEquals("2026-3-5", TestSupport.text(again.getWindow().getDecorView(), R.id.begin_date_et));
        assertEquals("20", TestSupport.text(again.getWindow().getDecorView(), R.id.smoke_num_et));
        assertEquals("0.5", TestSupport.text(again.getWindow().getDecorView(), R.id.price_et));
        assertEquals("1.2", TestSupport.text(again.getWindow().getDecorView(), R.id.content_et));
    }

    @Test
    public void incompleteFormSavesNothing() {
        PlanActivity activity = fill("30", "2026-3-5", "20", "", "1.2");
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A String default makes SPUtils read the key as a string; "" back means nothing was
        // stored.
        assertEquals("", SPUtils.get(activity, Constants.SP_KEY_PLAN, ""));
    }

    @Test
    public void dateIconOpensPickerAtTypedDateAndWritesPickUnpadded() {
        PlanActivity activity = Robolectric.buildActivity(PlanActivity.class).setup().get();
        EditText date = activity.findViewById(R.id.begin_date_et);
        date.setText("2025-11-20");
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at x = width - 1, y = 1 lands at the field's right edge, where the date
        // icon sits; no ACTION_DOWN precedes it.
        date.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, date.getWidth() - 1, 1, 0));

        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker datePicker = picker.getDatePicker();
        assertEquals(2025, datePicker.getYear());
        // DatePicker months count from 0, so the 11 in 2025-11-20 appears as 10.
        assertEquals(10, datePicker.getMonth());
        assertEquals(20, datePicker.getDayOfMonth());
        // Month index 2 is March, so the expected field text is 2026-3-5 with month and day
        // unpadded.
        picker.updateDate(2026, 2, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2026-3-5", date.getText().toString());
    }
}
