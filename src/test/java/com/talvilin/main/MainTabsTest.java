/*
 * Checks that MainActivity opens on the tab whose code is stored in the app singleton. The
 * matching fragment must be in the container and the matching bottom-navigation item checked.
 * Choosing another item must swap the fragment. openTab is the shared entry point for the other
 * tab tests. It stores the code before building the activity, because the activity reads the code
 * while it is set up.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;

import com.talvilin.main.activity.MainActivity;
import com.talvilin.main.core.TalvilinApp;
import com.talvilin.main.fragment.BranchesFragment;
import com.talvilin.main.fragment.HomeFragment;
import com.talvilin.main.fragment.InsertFragment;
import com.talvilin.main.fragment.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    static MainActivity openTab(int code) {
        TalvilinApp.getInstance().setSelectedFragment(code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper lets posted work, such as fragment transactions and dialogs, run
        // before the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void opensOnTheNamedTabAndSwapsOnTap() {
        TestApp.setAppData(TestApp.APP_JSON);
        Class<?>[] fragments = {HomeFragment.class, InsertFragment.class, BranchesFragment.class, MapFragment.class};

        // Codes run from 1 to 4 and index the fragment array and menu items at code - 1. Code 1
        // maps to HomeFragment and code 4 maps to MapFragment.
        for (int code = 1; code <= 4; code++) {
            MainActivity main = openTab(code);
            BottomNavigationView navigation = (BottomNavigationView) main.findViewById(R.id.navigation);
            assertEquals(fragments[code - 1], main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            assertTrue(navigation.getMenu().getItem(code - 1).isChecked());
        }

        MainActivity main = openTab(1);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_branches);
        // The selection change replaces the fragment through posted work, so the looper is idled
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BranchesFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void missingUrlOrBranchListShowsNoUrlAlertThatFinishes() {
        // The web URL is empty and there is no BranchesTab, so both the home tab (1) and the
        // branches tab (3) lack their data.
        TestApp.setAppData("{\"WebTab\":{\"WebViewURL\":\"\"}}");

        for (int code : new int[]{1, 3}) {
            MainActivity main = openTab(code);
            AlertDialog dialog = TestApp.latestDialog();
            assertEquals(main.getString(R.string.no_url), TestApp.message(dialog));
            assertFalse(main.isFinishing());
            // isFinishing is asserted false before the press, which shows that the finish comes
            // from the alert's button and not from the missing data alone.
            TestApp.pressButton(dialog);
            assertTrue(main.isFinishing());
        }
    }
}
