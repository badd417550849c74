/*
 * Checks the mine tab's figures built from a saved plan and stored daily rows. It also checks that
 * without a plan the tab asks for one while its rows still open the about and feedback screens.
 */
package com.example.unique.quitsmoking.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.example.unique.quitsmoking.AboutActivity;
import com.example.unique.quitsmoking.FeedbackActivity;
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

@RunWith(RobolectricTestRunner.class)
public class FragmenMineTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDbHelper();
    }

    /** 0 is smoke-free, 7 and 20 (equal to the plan) are fewer, 25 is more. */
    @Test
    public void countsDaysByPlanAndSumsSavings() {
        Context context = RuntimeEnvironment.getApplication();
        // Plan started 10 days ago at 20 a day and 0.5 each.
        TestSupport.savePlan(context, 10, 20, 0.5, 1);
        int[] counts = {0, 7, 25, 20};
        for (int i = 0; i < counts.length; i++) {
            // Rows for today and the three days before, with counts 0, 7, 25 and 20 in that order.
            DbHelper.putNoteInfo(context, new NoteInfo(TestSupport.day(-i), "08:00:00", counts[i]));
        }
        View screen = TestSupport.startOnTab(R.id.nav_mine).findViewById(R.id.fragment_container);
        assertEquals("戒烟10天:", TestSupport.text(screen, R.id.duration_tv));
        assertEquals("总计签到：4 天", TestSupport.text(screen, R.id.duration2_tv));
        assertEquals("其中 1 天抽烟比以前更多", TestSupport.text(screen, R.id.duration3_tv));
        assertEquals("有 3 天抽烟比以前少，其中有 1 天没有抽烟", TestSupport.text(screen, R.id.duration4_tv));
        // 74.00 matches 10 days × 20 × 0.5 = 100, less the 0 + 7 + 25 + 20 = 52 smoked × 0.5 = 26.
        assertEquals("节约了：74.00 元", TestSupport.text(screen, R.id.save_tv));
    }

    @Test
    public void withoutPlanAsksForOneAndRowsOpenAboutAndFeedback() {
        MainActivity activity = TestSupport.startOnTab(R.id.nav_mine);
        View screen = activity.findViewById(R.id.fragment_container);
        assertEquals("请添加计划！", TestSupport.text(screen, R.id.duration_tv));
        // Without a plan the savings line holds a single space.
        assertEquals(" ", TestSupport.text(screen, R.id.save_tv));

        screen.findViewById(R.id.about_tv).performClick();
        // Each click must record one start; getNextStartedActivity takes them in order.
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.feedback_tv).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
