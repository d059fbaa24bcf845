/*
 * Shows a PDF cached under the app's files directory and downloads it again when needed. init
 * compares the version and URL last stored in the default SharedPreferences with those in the app
 * data's web tab and saves the server values. It then either hands the argument URL to
 * PdfDownloader or renders the cached file with PDFView. A render error deletes the cached file,
 * so the next init downloads it again. Any exception, including missing app data, ends in an alert
 * built from R.string.no_url.
 */
package com.talvilin.main.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.talvilin.main.R;
import com.talvilin.main.core.CoreFragment;
import com.talvilin.main.core.TalvilinApp;
import com.talvilin.main.utils.CheckNetworkConnection;
import com.talvilin.main.utils.PdfDownloader;

import java.io.File;

public class InsertFragment extends CoreFragment {

    private static final String KEY_WEB_VIEW_URL = "web_view_url";

    private PDFView pdfView;
    private PdfDownloader pdfDownloader;

    public static InsertFragment newInstance(String web_view_url) {
        InsertFragment fragment = new InsertFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_WEB_VIEW_URL, web_view_url);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static InsertFragment newInstance() {
        return new InsertFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_insert;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        pdfView = view.findViewById(R.id.pdfView);
        init();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the cached talvilin/insert.pdf, or downloads it again. Stored defaults are version 0
     * and the string "url" before the first run.
     */
    void init() {

        try {
            final File filesDir = new File(getContext().getFilesDir(), "talvilin");
            if (!filesDir.exists()) {
                // mkdir creates only this last folder; the files directory itself is created by
                // getFilesDir.
                filesDir.mkdir();
            }

            final File filePdfInsert = new File(filesDir, "insert.pdf");

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            int version = sharedPreferences.getInt("InsertVersion", 0);
            String url = sharedPreferences.getString("InsertUrl", "url");

            // Starting from the stored values means a server version of 0 or a null server URL
            // keeps what was stored. Example: stored version 3 with server version 0 leaves
            // serverVersion at 3, so the version gives no reason to download.
            int serverVersion = version;
            String serverUrl = url;

            if (TalvilinApp.getInstance().getAppData().getWebTab().getInsertVersion() != 0)
                serverVersion = TalvilinApp.getInstance().getAppData().getWebTab().getInsertVersion();

            if (TalvilinApp.getInstance().getAppData().getWebTab().getInsertURL() != null)
                serverUrl = TalvilinApp.getInstance().getAppData().getWebTab().getInsertURL();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("InsertVersion", serverVersion);
            editor.putString("InsertUrl", serverUrl);
            // apply writes in the background; the comparison below uses the local values read
            // before this write.
            editor.apply();

            // Download again when no cached file exists or the server reports a new version or URL
            if (!filePdfInsert.exists() || version != serverVersion || !TextUtils.equals(url, serverUrl)) {
                // Example: stored version 2 and server version 3 differ, so the old file is
                // deleted and fetched again.
                if (filePdfInsert.exists())
                    filePdfInsert.delete();

                pdfDownloader = new PdfDownloader(getActivity(), pdfView);
                // The download URL comes from the fragment arguments; serverUrl only decides
                // whether to download.
                pdfDownloader.Download(getArguments().getString(KEY_WEB_VIEW_URL));

            } else {
                // The cached file is rendered straight from disk, with no network needed.
                pdfView.fromFile(filePdfInsert).onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Log.e("Talvilin", "PDF Hatas\u0131");
                        // Only the cached file is removed; the view stays as it is until init runs
                        // again.
                        if (filePdfInsert.exists())
                            filePdfInsert.delete();
                    }
                }).load();
            }
        } catch (Exception e) {
            // No app data (the process was recreated) or another failure: the tab's alert for missing content
            Log.e("Talvilin", "" + e);
            new CheckNetworkConnection().showAlertDialog(getString(R.string.no_url), true, getActivity());
        }
    }
}
