/*
 * Checks the about screen: its toolbar title, and that the icon view's background is the exact
 * application icon drawable. It also checks the app name and the version line.
 */
package com.example.unique.quitsmoking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsIconLabelAndVersionCode() {
        // Robolectric's package manager has no icons of its own: give it the manifest's, as Android would.
        Context context = RuntimeEnvironment.getApplication();
        // The drawable comes from the manifest's icon resource. It is registered with the shadow
        // package manager so the activity's icon lookup returns this same instance, which
        // assertSame then checks by identity.
        Drawable icon = context.getDrawable(context.getApplicationInfo().icon);
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(), icon);
        // setup() drives the activity through create, start and resume, so the views are built and
        // filled before the asserts.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("关于我们", activity.<Toolbar>findViewById(R.id.toolbar).getTitle());
        assertSame(icon, screen.findViewById(R.id.icon_about).getBackground());
        assertEquals(activity.getString(R.string.app_name), TestSupport.text(screen, R.id.app_name_tv));
        assertEquals("当前版本：1", TestSupport.text(screen, R.id.version_tv));
    }
}
