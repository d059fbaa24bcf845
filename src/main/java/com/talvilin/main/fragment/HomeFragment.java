/*
 * Shows a web page in a WebView, taking the URL from a fragment argument. onCreate reads the URL.
 * onViewCreated shows a progress dialog and sets a client that keeps links inside the WebView and
 * closes the dialog when a page finishes. It then enables JavaScript and either restores the saved
 * WebView state or loads the URL. With no connection a non-cancelable alert is shown instead of
 * loading, and onSaveInstanceState stores the WebView's history so a recreated fragment can
 * restore it.
 */
package com.talvilin.main.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talvilin.main.R;
import com.talvilin.main.core.CoreFragment;
import com.talvilin.main.utils.CheckNetworkConnection;

public class HomeFragment extends CoreFragment {

    private static final String KEY_WEB_VIEW_URL = "web_view_url";

    private WebView webView;
    private Bundle bundle;
    private String webURL;
    private ProgressDialog progressDialog;

    public static HomeFragment newInstance(String web_view_url) {
        HomeFragment fragment = new HomeFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_WEB_VIEW_URL, web_view_url);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate so it is ready before onViewCreated calls loadURL.
        webURL = getArguments().getString(KEY_WEB_VIEW_URL);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Shown before any load starts. onPageFinished, or offline the dialog's button, dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Y\u00fckleniyor...");
        progressDialog.show();

        webView = view.findViewById(R.id.homeWebView);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire for several pages, so isShowing keeps the dismiss from
                // running on a dialog that is already closed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The description is shown only as a short toast; the page area is left as the
                // WebView renders it.
                Toast.makeText(getContext(), "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });

        bundle = savedInstanceState;
        // Settings are applied before loadURL so the first page already runs with JavaScript and
        // the wide viewport.
        setWebViewSettings(webView);
        loadURL(savedInstanceState);
    }

    private void loadURL(@Nullable Bundle savedInstanceState) {
        // The connection check comes first, so even restoring saved state needs a connection.
        if (CheckNetworkConnection.isConnectionAvailable(getActivity())) {
            // A saved state means the fragment is being recreated; restoreState brings back the
            // history and current page instead of loading webURL again.
            if (savedInstanceState != null)
                webView.restoreState(savedInstanceState);
            else
                webView.loadUrl(webURL);
        } else {
            // With no connection nothing is loaded. The dialog can only be closed with its button,
            // which also closes the loading dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle("\u00d6zbereket");
            builder.setMessage(getResources().getString(R.string.no_internet_connection));
            builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    progressDialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings(WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        // Together with UseWideViewPort, pages follow their viewport meta tag and start zoomed out
        // to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // webView is still null if state is saved before onViewCreated has run.
        if (webView != null) {
            webView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }
}
