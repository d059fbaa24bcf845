/*
 * Hosts the bottom-navigation screen and swaps one fragment at a time into R.id.container
 * according to the chosen tab. The selection listener reads the shared app data to get each tab's
 * URL or branch list, and shows a no-URL alert instead when that data is missing. onCreate sets up
 * the toolbar, the network helper and the activity reference before anything else, because the
 * listener uses them. It then opens the tab whose number HomeActivity stored in the app singleton,
 * and logs an analytics event.
 */
package com.talvilin.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.talvilin.main.R;
import com.talvilin.main.core.CoreActivity;
import com.talvilin.main.core.TalvilinApp;
import com.talvilin.main.fragment.BranchesFragment;
import com.talvilin.main.fragment.HomeFragment;
import com.talvilin.main.fragment.InsertFragment;
import com.talvilin.main.fragment.MapFragment;
import com.talvilin.main.model.response.AppResponseModel;
import com.talvilin.main.utils.CheckNetworkConnection;

public class MainActivity extends CoreActivity {

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Read once, when this activity object is built, so app data set later is not seen here;
        // it must already be set by then, since getWebTab is called on it directly.
        AppResponseModel responseModel = TalvilinApp.getInstance().getAppData();

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Tapping the tab that is already showing does nothing; the type of the active
                    // fragment decides this.
                    if (!(getActiveFragment() instanceof HomeFragment)) {
                        // Needs a web tab with a non-empty home URL; otherwise the alert is shown
                        // and the current fragment stays in place.
                        if (responseModel.getWebTab() != null && responseModel.getWebTab().getWebViewURL() != null && !TextUtils.isEmpty(responseModel.getWebTab().getWebViewURL()))
                            replaceFragment(HomeFragment.newInstance(responseModel.getWebTab().getWebViewURL()), "Homee");
                        else
                            checkNetwork.showAlertDialog(getString(R.string.no_url), true, activity);
                    }
                    // True is returned even when only the alert was shown, so the bar still marks
                    // this item as selected.
                    return true;
                case R.id.navigation_insert:

                    if (!(getActiveFragment() instanceof InsertFragment)) {
                        if (responseModel.getWebTab() != null && responseModel.getWebTab().getInsertURL() != null && !TextUtils.isEmpty(responseModel.getWebTab().getInsertURL()))
                            replaceFragment(InsertFragment.newInstance(responseModel.getWebTab().getInsertURL()), "Insert");
                        else
                            checkNetwork.showAlertDialog(getString(R.string.no_url), true, activity);
                    }
                    return true;
                case R.id.navigation_branches:

                    if (!(getActiveFragment() instanceof BranchesFragment)) {
                        // Branches and map both take the branch list; a non-null but empty list
                        // still passes and is handed to the fragment.
                        if (responseModel.getBranchesTab() != null && responseModel.getBranchesTab().getBranches() != null)
                            replaceFragment(BranchesFragment.newInstance(responseModel.getBranchesTab().getBranches()), "Branches");
                        else
                            checkNetwork.showAlertDialog(getString(R.string.no_url), true, activity);
                    }
                    return true;
                case R.id.navigation_map:
                    if (!(getActiveFragment() instanceof MapFragment)) {
                        if (responseModel.getBranchesTab() != null && responseModel.getBranchesTab().getBranches() != null)
                            replaceFragment(MapFragment.newInstance(responseModel.getBranchesTab().getBranches()), "Mapp");
                        else
                            checkNetwork.showAlertDialog(getString(R.string.no_url), true, activity);
                    }

                    return true;
            }
            // Ids outside the four tabs return false, so the bar does not select the item.
            return false;
        }

    };

    private Activity activity;
    private Toolbar toolbar;
    private CheckNetworkConnection checkNetwork;

    public static Intent newIntent(final Context packageContext) {
        return new Intent(packageContext, MainActivity.class);
    }

    public static Intent newIntent(final Context packageContext, final int couponId) {
        final Intent intent = newIntent(packageContext);
        // CLEAR_TOP closes any activities sitting above an existing MainActivity in the task when
        // this intent is used.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);


        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = findViewById(R.id.toolbar);
        initToolbar(toolbar);
        checkNetwork = new CheckNetworkConnection();
        activity = this;

        final BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Maps the stored tab number to a menu position: 2 to 1, 3 to 2, 4 to 3, and any other
        // value, 1 included, to 0. For example, the branches tile stores 3, so the item at
        // position 2 is passed to the listener and checked.
        int selectedFragment = TalvilinApp.getInstance().getSelectedFragment();
        if (selectedFragment == 2) {
            // The listener is called directly to load the fragment, and the item is checked
            // separately so the bar shows the same tab.
            mOnNavigationItemSelectedListener.onNavigationItemSelected(navigation.getMenu().getItem(1));
            navigation.getMenu().getItem(1).setChecked(true);
        } else if (selectedFragment == 3) {
            mOnNavigationItemSelectedListener.onNavigationItemSelected(navigation.getMenu().getItem(2));
            navigation.getMenu().getItem(2).setChecked(true);
        } else if (selectedFragment == 4) {
            mOnNavigationItemSelectedListener.onNavigationItemSelected(navigation.getMenu().getItem(3));
            navigation.getMenu().getItem(3).setChecked(true);
        } else {
            mOnNavigationItemSelectedListener.onNavigationItemSelected(navigation.getMenu().getItem(0));
            navigation.getMenu().getItem(0).setChecked(true);
        }

        // Logged once per onCreate, after the first tab has been set up.
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "AnaSayfa");
        TalvilinApp.getInstance().getmFirebaseAnalytics().logEvent("select_content", bundle);

    }

    protected void replaceFragment(final Fragment fragment, final String tag) {
        // The tag argument is not forwarded; every tab's fragment goes into R.id.container.
        super.replaceFragment(R.id.container, fragment, false);
    }

    @Override
    protected void addFragment(Fragment fragment) {
        super.addFragment(R.id.container, fragment);
    }

    @Override
    public String getClassName() {
        return "MainActivity";
    }

}
