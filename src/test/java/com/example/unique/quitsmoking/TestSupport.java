package com.example.unique.quitsmoking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.unique.quitsmoking.bao.SPUtils;
import com.example.unique.quitsmoking.bean.Plan;
import com.example.unique.quitsmoking.database.DbHelper;
import com.example.unique.quitsmoking.utils.Constants;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Shared steps of the job tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** DbHelper keeps the first Context in a static field; each test's application gets its own. */
    public static void resetDbHelper() throws Exception {
        // Looked up by name, so renaming the field in DbHelper throws NoSuchFieldException here.
        Field helper = DbHelper.class.getDeclaredField("mDbhelper");
        helper.setAccessible(true);
        // A static field, so the target object is null.
        helper.set(null, null);
    }

    /** yyyy-MM-dd of today plus the given days. */
    public static String day(int offset) {
        // Local time zone. day(0) is today and day(-10) ten days ago; a test running across
        // midnight would shift these.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * Stored as the app stores it: Gson JSON under the plan key. Age stays 0. With daysAgo 10 the
     * plan date is ten days before today.
     */
    public static void savePlan(Context context, int daysAgo, int num, double price, double content) {
        Plan plan = new Plan();
        plan.setDate(day(-daysAgo));
        plan.setNum(num);
        plan.setPrice(price);
        plan.setContent(content);
        SPUtils.put(context, Constants.SP_KEY_PLAN, new Gson().toJson(plan));
    }

    /** Starts the app as the launcher does and opens the given bottom tab. */
    public static MainActivity startOnTab(int navId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(navId);
        idle();
        return activity;
    }

    public static void idle() {
        // Runs only the tasks already due on the main looper; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown in a view tree, one per line. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
