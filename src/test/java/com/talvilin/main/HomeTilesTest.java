/*
 * Clicks the four home-screen tiles in turn. Each click must store its tab code in the app
 * singleton and start MainActivity, which opens on the tab with that stored code.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talvilin.main.activity.HomeActivity;
import com.talvilin.main.activity.MainActivity;
import com.talvilin.main.core.TalvilinApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {

    @Test
    public void eachTileSetsItsTabAndOpensMain() {
        TestApp.setAppData(TestApp.APP_JSON);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tiles = {R.id.r_home_layout, R.id.r_insert_layout, R.id.r_branches_layout, R.id.r_location_layout};

        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Tile index i gives code i + 1. For example, the branches tile at index 2 gives code
            // 3, which is the code openTab uses for the branches tab.
            assertEquals(i + 1, TalvilinApp.getInstance().getSelectedFragment());
            assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
