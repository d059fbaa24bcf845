/*
 * Checks the toolbar's navigation button and logo by reaching Toolbar's private view fields
 * through reflection. On MainActivity the logo is visible and either button finishes the activity.
 * On PushDetailActivity either button starts HomeActivity instead.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.talvilin.main.activity.HomeActivity;
import com.talvilin.main.activity.MainActivity;
import com.talvilin.main.activity.PushDetailActivity;
import com.talvilin.main.core.CoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The toolbar's logo and navigation button go back, or home from the push page. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    /**
     * Reads a private field of the support Toolbar by name; it throws NoSuchFieldException if the
     * class declares no such field.
     */
    private static View toolbarChild(CoreActivity activity, String field) throws Exception {
        Field f = Toolbar.class.getDeclaredField(field);
        f.setAccessible(true);
        // The field is read from the activity's R.id.toolbar view, so that view has to be a
        // support Toolbar.
        return (View) f.get(activity.findViewById(R.id.toolbar));
    }

    @Test
    public void logoShowsAndBothButtonsGoBackOnMain() throws Exception {
        TestApp.setAppData(TestApp.APP_JSON);
        for (String button : new String[]{"mNavButtonView", "mLogoView"}) {
            // Each pass builds a new activity because the click in the previous pass finished the
            // old one.
            MainActivity main = MainTabsTest.openTab(3);
            assertEquals(View.VISIBLE, toolbarChild(main, "mLogoView").getVisibility());
            toolbarChild(main, button).performClick();
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void bothButtonsOpenHomeFromThePushPage() throws Exception {
        TestApp.setAppData(TestApp.APP_JSON);
        for (String button : new String[]{"mNavButtonView", "mLogoView"}) {
            PushDetailActivity push = Robolectric.buildActivity(PushDetailActivity.class).setup().get();
            toolbarChild(push, button).performClick();
            assertEquals(HomeActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
