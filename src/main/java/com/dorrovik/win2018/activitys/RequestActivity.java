/*
 * Adds two tabs, gives the ViewPager an adapter sized by the tab count, and links the two both
 * ways. Swiping a page selects its tab through TabLayoutOnPageChangeListener, and tapping a tab
 * moves the pager through the CommonUtils listener.
 */
package com.dorrovik.win2018.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.adapters.MainPagerAdapter;
import com.dorrovik.win2018.utils.CommonUtils;

/**
 * The Paytm request and the transfer history, as two tabs over a ViewPager.
 */
public class RequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Paytm Request"));
        tabLayout.addTab(tabLayout.newTab().setText("History"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Both tabs are added above, so getTabCount() is 2 when the adapter is made.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // CommonUtils, built with the pager, is the listener that moves the pager when a tab is
        // chosen.
        tabLayout.addOnTabSelectedListener(new CommonUtils(viewPager));
    }
}
