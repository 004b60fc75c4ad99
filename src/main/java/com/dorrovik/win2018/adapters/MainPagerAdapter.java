/*
 * Supplies the pages of a view pager: position 0 is a new PaytmRequestFragment and position 1 a
 * new BalanceHistoryFragment. FragmentStatePagerAdapter calls getItem only when it needs a fresh
 * fragment, and it may destroy and rebuild pages as the user swipes.
 */
package com.dorrovik.win2018.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorrovik.win2018.activitys.BalanceHistoryFragment;
import com.dorrovik.win2018.task.PaytmRequestFragment;

public final class MainPagerAdapter extends FragmentStatePagerAdapter {
    private int count;



    /**
     * Any count above 2 makes getItem return null for the extra pages.
     */
    public MainPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.count = count;
    }

    @Override
    public final Fragment getItem(int position) {
        // A new fragment is returned on every call; no page instance is cached here.
        if (position == 0) {
            return new PaytmRequestFragment();
        }
        if (position != 1) {
            return null;
        }
        return new BalanceHistoryFragment();
    }

    @Override
    public final int getCount() {
        return this.count;
    }
}
