/*
 * Base activity that sets its content layout from the subclass, swaps fragments in the
 * R.id.container view and runs network requests through one Volley queue built on first use.
 * getRequestQueue creates and starts the queue, addToRequestQueue stamps each request with a fixed
 * retry policy before queueing it, and onDestroy stops the queue. The activity is itself a Volley
 * listener: its success handler does nothing and its error handler prints the stack trace. Both
 * the toolbar logo and the home menu item open HomeActivity when getClassName returns
 * "PushDetailActivity"; otherwise they act as the back button.
 */
package com.talvilin.main.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.talvilin.main.R;
import com.talvilin.main.activity.HomeActivity;

import java.lang.reflect.Field;

public abstract class CoreActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener {

    /**
     * Null until getRequestQueue first runs; package-private, so other classes in core can reach
     * it.
     */
    RequestQueue requestQueue;

    private Context mContext;
    private Toolbar toolbar;
    /**
     * 20 seconds, given in milliseconds as DefaultRetryPolicy expects.
     */
    private static final int TIMEOUT_MS = 20 * 1000;

    /**
     * Inflated by onCreate through setContentView, so it must be a valid layout id before any view
     * lookups.
     */
    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());
    }

    protected Fragment getActiveFragment() {
        // Returns the fragment now in R.id.container, or null when the container is empty.
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected void replaceFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragment(R.id.container, fragment, addToBackStack);
    }

    protected void replaceFragment(Fragment fragment) {
        replaceFragment(R.id.container, fragment, false);
    }

    protected void addFragment(Fragment fragment) {
        addFragment(R.id.container, fragment);
    }

    /**
     * With addToBackStack the transaction is recorded under a null name, so the back button pops
     * it and brings back the earlier fragment.
     */
    public void replaceFragment(@IdRes int containerId, Fragment fragment, boolean addToBackStack) {
        if (addToBackStack)
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
        else
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Adds on top of whatever is already in the container and always records the transaction, so
     * each call grows the back stack by one entry.
     */
    public void addFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).addToBackStack(null).commit();
    }

    public void replaceFragment(@IdRes int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        if (addToBackStack)
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(null).commit();
        else
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Later calls return the same queue until onDestroy stops it.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.start();
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // The queue's dispatcher threads end with the activity.
        if (requestQueue != null)
            requestQueue.stop();
        super.onDestroy();
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request queued here gets TIMEOUT_MS, no retries and the default backoff, whatever
        // it carried before.
        req.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT_MS,
                0, // no retries
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    @Override
    public void onResponse(Object response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

    /**
     * Raw-typed shortcut for subclasses; it adds nothing beyond addToRequestQueue.
     */
    protected void addRequest(Request request) {
        addToRequestQueue(request);
    }

    /**
     * A null toolbar is accepted and leaves the action bar unset. The logo is set before
     * setToolbarLogoClickListener so that the logo view exists when reflection looks it up.
     */
    protected void initToolbar(Toolbar toolbar_) {
        toolbar = toolbar_;
        if (toolbar != null) {
            toolbar.setLogo(R.drawable.ic_talvilin);
            toolbar.getLogo().setVisible(true, false);
            toolbar.setTitle("");
            toolbar.setSubtitle("");
            setToolbarLogoClickListener();
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white));

            setSupportActionBar(toolbar);

        }
    }

    // Toolbar does not expose its logo view, so it is reached through reflection
    private void setToolbarLogoClickListener() {
        try {
            // If Toolbar has no field by this name, NoSuchFieldException lands in the catch and
            // the logo simply gets no click handler.
            Field f = Toolbar.class.getDeclaredField("mLogoView");
            f.setAccessible(true);
            ImageView logoView = (ImageView) f.get(toolbar);
            if (logoView != null) {
                logoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the back-stack depth at error level on each logo tap.
                        Log.e("back stack entry", "" + getSupportFragmentManager().getBackStackEntryCount());
                        // The base getClassName returns "CoreActivity", so only a subclass that
                        // returns "PushDetailActivity" takes this branch.
                        if (TextUtils.equals(getClassName(), "PushDetailActivity")) {
                            startActivity(HomeActivity.newIntent(getApplicationContext()));
                        } else
                            onBackPressed();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        // Only android.R.id.home is consumed here; every other id goes to the superclass.
        switch (item.getItemId()) {
            default:
                handled = super.onOptionsItemSelected(item);
                break;

            case android.R.id.home: {
                if (TextUtils.equals(getClassName(), "PushDetailActivity"))
                    startActivity(HomeActivity.newIntent(getApplicationContext()));
                else
                    onBackPressed();

                handled = true;
                break;
            }

        }

        return handled;
    }

    /**
     * Compared as plain text by the logo and home handlers, so a subclass must return exactly
     * "PushDetailActivity" to get the home-screen behaviour.
     */
    public String getClassName() {
        return "CoreActivity";
    }
}
