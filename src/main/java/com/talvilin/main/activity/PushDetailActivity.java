/*
 * Shows the web page for an opened push notification in a WebView, taking its address from the
 * push URL in the shared app data. A loading dialog covers the screen until a page finishes; when
 * offline a non-cancelable alert appears instead and nothing is loaded. Links stay inside the
 * WebView. On recreation the saved WebView state is restored instead of loading the URL anew.
 */
package com.talvilin.main.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talvilin.main.R;
import com.talvilin.main.core.CoreActivity;
import com.talvilin.main.core.TalvilinApp;
import com.talvilin.main.utils.CheckNetworkConnection;

public class PushDetailActivity extends CoreActivity {

    private WebView webView;
    private Toolbar toolbar;
    private Context mContext;
    private ProgressDialog progressDialog;

    public static Intent newIntent(final Context context) {
        return new Intent(context, PushDetailActivity.class);
    }

    public static Intent newIntent(final Context context, final int branchId) {
        return newIntent(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_push_detail;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity context, used for the error toasts.
        mContext = this;

        toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);

        // Shown before any load; onPageFinished, or offline the dialog's button, dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Yükleniyor...");

        progressDialog.show();

        webView = findViewById(R.id.pushWebView);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every link loads in this same WebView; returning true keeps the system from
                // handing the URL to another app.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // onPageFinished runs again for every later page, so the dialog is dismissed only
                // while it is still showing.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                // Only a toast is shown; the loading dialog is left to onPageFinished.
                Toast.makeText(mContext, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });

        setWebViewSettings(webView);

        // getAppData() and getWebTab() are used without null checks, so both must already be set;
        // a null or empty push URL shows a fixed error text instead.
        if (!TextUtils.isEmpty(TalvilinApp.getInstance().getAppData().getWebTab().getPushURL())) {
            loadURL(savedInstanceState);
        } else
            webView.loadData(" Bildirim servislermizde beklenmeyen bir hata oluşmuştur.", "text/html", "UTF-8");

    }

    private void loadURL(final Bundle savedInstanceState) {
        final boolean isNetworkAvailable = CheckNetworkConnection.isConnectionAvailable(PushDetailActivity.this);
        if (isNetworkAvailable) {
            // A saved state means the activity is being recreated, so the WebView's saved history
            // and page are restored instead of loading the push URL.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(TalvilinApp.getInstance().getAppData().getWebTab().getPushURL());
            }
        } else {
            // Offline: a non-cancelable dialog whose only button closes it and the loading dialog;
            // nothing is loaded.
            AlertDialog.Builder builder = new AlertDialog.Builder(PushDetailActivity.this);
            builder.setCancelable(false);
            builder.setTitle("Özbereket");
            builder.setMessage(getResources().getString(R.string.no_internet_connection));
            builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings(final WebView webview) {
        final WebSettings webSettings = webview.getSettings();
        // JavaScript is turned on; the wide viewport together with overview mode lays pages out at
        // full width, zoomed out to fit the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        // Stores the WebView's back and forward state in the bundle that onCreate later passes to
        // loadURL for restoreState.
        webView.saveState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public String getClassName() {
        return "PushDetailActivity";
    }

}
