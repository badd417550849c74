/*
 * Checks the main screen's navigation. The package's launch intent must target MainActivity and
 * open on the clock tab. The toolbar's plan menu item must be hidden on the mine tab, shown on the
 * clock tab, and start PlanActivity when clicked. Each test first clears DbHelper's static
 * instance so the fragments use this test's application.
 */
package com.example.unique.quitsmoking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.example.unique.quitsmoking.fragment.FragmenClock;
import com.example.unique.quitsmoking.fragment.FragmenMine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDbHelper();
    }

    @Test
    public void launcherStartsOnClockTab() {
        // Resolving the launcher intent through the package manager checks the manifest's launcher
        // entry rather than naming the class directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.unique.quitsmoking");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The clock fragment must already sit in the container after setup, with no tab selected
        // by the test.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmenClock);
        assertEquals("打卡", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void planItemShowsOnClockTabOnlyAndOpensPlan() {
        MainActivity activity = TestSupport.startOnTab(R.id.nav_mine);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("我的", toolbar.getTitle());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FragmenMine);
        // The plan item stays in the menu on the mine tab but is not visible.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_plan).isVisible());

        activity.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.nav_clock);
        // Runs pending main-looper work after the tab switch, before the menu item's visibility is
        // read.
        TestSupport.idle();
        MenuItem plan = toolbar.getMenu().findItem(R.id.menu_plan);
        assertTrue(plan.isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_plan);
        // getNextStartedActivity returns the oldest intent the shadow recorded, so the plan click
        // must be the first start of this activity.
        assertEquals(PlanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
