/*
 * Shows a home screen of four tappable tiles. Each tile records a tab number from 1 to 4 in the
 * app singleton and then opens MainActivity, which reads that number when it is created to pick
 * the tab it opens first. The tile listeners are attached in onStart, so they are set again
 * whenever this screen comes back into view. newIntent starts this screen as the root of a fresh
 * task.
 */
package com.talvilin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvilin.main.R;
import com.talvilin.main.core.CoreActivity;
import com.talvilin.main.core.TalvilinApp;

public class HomeActivity extends CoreActivity {

    Context mContext;

    public static Intent newIntent(final Context packageContext) {
        final Intent intent = new Intent(packageContext, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK ends every activity already in the task, so nothing
        // remains below this screen and back does not return to the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }

    public static Intent newIntent(final Context packageContext, final String parentName) {
        final Intent intent = newIntent(packageContext);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        init();
    }

    private void init() {

        // The application context is kept only to build the MainActivity intents; startActivity
        // itself is called on this activity.
        mContext = getApplicationContext();

        final RelativeLayout homeLayout = findViewById(R.id.r_home_layout);
        final RelativeLayout insertLayout = findViewById(R.id.r_insert_layout);
        final RelativeLayout branchesLayout = findViewById(R.id.r_branches_layout);
        final RelativeLayout locationLayout = findViewById(R.id.r_location_layout);

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 stands for the home tab; MainActivity maps 2, 3 and 4 to the other menu
                // positions and any other value to home.
                TalvilinApp.getInstance().setSelectedFragment(1);
                startActivity(MainActivity.newIntent(mContext));
            }
        });

        insertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalvilinApp.getInstance().setSelectedFragment(2);
                startActivity(MainActivity.newIntent(mContext));
            }
        });

        branchesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalvilinApp.getInstance().setSelectedFragment(3);
                startActivity(MainActivity.newIntent(mContext));
            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalvilinApp.getInstance().setSelectedFragment(4);
                startActivity(MainActivity.newIntent(mContext));
            }
        });
    }
}
