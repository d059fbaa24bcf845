/*
 * Checks, under Robolectric, how the branches tab (tab code 3) draws APP_JSON's two branches. The
 * list has one row per branch, and the phone, fax and GSM values get fixed label prefixes. An
 * empty second GSM is hidden, and row backgrounds alternate. App data is installed directly and
 * the tab is opened through MainTabsTest.openTab, then the list is sized and laid out by hand so
 * that it creates its rows.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvilin.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BranchListTest {

    /**
     * Reads a row's view by id as a plain string; it fails with a ClassCastException if that view
     * is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void oneRowABranchWithPrefixesHiddenEmptyGsm2AndAlternatingColours() {
        TestApp.setAppData(TestApp.APP_JSON);
        MainActivity main = MainTabsTest.openTab(3);
        ListView list = (ListView) main.findViewById(R.id.braches_list_view);
        // A ListView creates child rows only during layout, so it gets an exact 480 by 2000 pixel
        // size, tall enough for both rows to be counted by getChildCount.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Merkez", text(first, R.id.txt_branch_name));
        assertEquals("Cadde 1", text(first, R.id.txt_branch_address));
        assertEquals("T. 111", text(first, R.id.txt_branch_phone));
        assertEquals("F. 222", text(first, R.id.txt_branch_fax));
        assertEquals("GSM. 333", text(first, R.id.txt_branch_gsm1));
        assertEquals("GSM. 444", text(first, R.id.txt_branch_gsm2));
        assertEquals("a@b.c", text(first, R.id.txt_branch_e_mail));
        assertEquals("Sube", text(second, R.id.txt_branch_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_branch_gsm2).getVisibility());
        // Sube's GSM2 is the empty string in APP_JSON, so its row hides the view instead of
        // showing a bare "GSM. " prefix.
        assertEquals(View.GONE, second.findViewById(R.id.txt_branch_gsm2).getVisibility());

        // Row 0 takes menu_background_color and row 1 takes menu2_background_color.
        assertEquals(main.getResources().getColor(R.color.menu_background_color),
                ((ColorDrawable) first.findViewById(R.id.branches_item_layout).getBackground()).getColor());
        assertEquals(main.getResources().getColor(R.color.menu2_background_color),
                ((ColorDrawable) second.findViewById(R.id.branches_item_layout).getBackground()).getColor());
    }
}
