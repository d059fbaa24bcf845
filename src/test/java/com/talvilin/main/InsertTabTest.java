/*
 * Exercises the insert tab (tab code 2) with real PDFs that the tests write into the server
 * folder. A download lands in files/talvilin/insert.pdf and is shown in a PDFView. The
 * InsertVersion and InsertUrl that were fetched are kept in the default shared preferences. Later
 * opens reuse the stored file until either value in the app data differs from the stored one.
 * Because each served PDF has a distinct page count, the count on screen tells which file was
 * loaded.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.talvilin.main.activity.MainActivity;
import com.talvilin.main.core.TalvilinApp;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;

/** The insert tab downloads the insert PDF when it is missing or changed, else shows the cache. */
@RunWith(RobolectricTestRunner.class)
public class InsertTabTest {

    /**
     * This is the insert URL inside APP_JSON; tests compare the stored preference with it and
     * replace it in the JSON text to change the URL.
     */
    private static final String URL = TestApp.SERVER.url("/insert.pdf");

    /**
     * Builds an in-memory PDF with the given number of blank pages, so that PDFView's page count
     * identifies the served file.
     */
    private static byte[] pdf(int pages) throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < pages; i++)
                document.addPage(new PDPage());
            document.save(out);
            return out.toByteArray();
        }
    }

    /** Opens the insert tab and waits for a download, if one starts, to end; returns the page count. */
    private static int openInsert(String json) throws Exception {
        TestApp.setAppData(json);
        final MainActivity main = MainTabsTest.openTab(2);
        // The download runs on a real thread behind a ProgressDialog, so the looper is idled until
        // no progress dialog is latest and showing, or until idleUntil's ten seconds pass.
        TestApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
            }
        });
        // The failure cases expect 0 here because no document reaches the view.
        return ((PDFView) main.findViewById(R.id.pdfView)).getPageCount();
    }

    private static File insertFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "talvilin/insert.pdf");
    }

    @Test
    public void firstOpenDownloadsStoresAndShowsThePdf() throws Exception {
        TestApp.serve("insert.pdf", pdf(2));

        // The served file has two pages and APP_JSON sets InsertVersion to 3, so the page count
        // and the stored version are checked against those numbers.
        assertEquals(2, openInsert(TestApp.APP_JSON));

        assertTrue(insertFile().exists());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(3, preferences.getInt("InsertVersion", 0));
        assertEquals(URL, preferences.getString("InsertUrl", null));
    }

    @Test
    public void cachedFileIsShownUntilVersionOrUrlChanges() throws Exception {
        TestApp.serve("insert.pdf", pdf(2));
        openInsert(TestApp.APP_JSON);
        TestApp.serve("insert.pdf", pdf(3));

        // The server now holds a three-page file, but version 3 and the URL are unchanged, so the
        // cached two-page file is still shown. Raising the version to 4 forces the three-page
        // download.
        assertEquals(2, openInsert(TestApp.APP_JSON));
        assertEquals(3, openInsert(TestApp.APP_JSON.replace("\"InsertVersion\":3", "\"InsertVersion\":4")));

        // Version 4 is already stored, so only the URL differs. Seeing the one-page other.pdf
        // shows that a URL change on its own triggers a new download.
        TestApp.serve("other.pdf", pdf(1));
        assertEquals(1, openInsert(TestApp.APP_JSON.replace("\"InsertVersion\":3", "\"InsertVersion\":4").replace(URL, TestApp.SERVER.url("/other.pdf"))));
    }

    @Test
    public void withoutAppDataAfterRecreationTheTabShowsTheNoUrlAlert() {
        TestApp.setAppData(TestApp.APP_JSON);
        TalvilinApp.getInstance().setSelectedFragment(2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing the app data after the first launch means the recreated activity finds no
        // insert URL and has to show the no_url alert.
        TalvilinApp.getInstance().setAppData(null);

        controller.recreate();
        assertEquals(controller.get().getString(R.string.no_url), TestApp.message(TestApp.latestDialog()));
    }

    @Test
    public void unreadableOrMissingPdfLeavesNoFile() throws Exception {
        TestApp.serve("insert.pdf", "not a pdf".getBytes("UTF-8"));
        assertEquals(0, openInsert(TestApp.APP_JSON));
        // A body that does not parse as a PDF must not be left on disk as insert.pdf.
        assertFalse(insertFile().exists());

        // Removing the served file makes the download itself fail; again no page is shown and no
        // file is kept.
        new File(TestApp.FOLDER, "insert.pdf").delete();
        assertEquals(0, openInsert(TestApp.APP_JSON));
        assertFalse(insertFile().exists());
    }
}
