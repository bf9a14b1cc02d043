/*
 * Pages a fixed list of caller-supplied fragments through FragmentStatePagerAdapter, which saves
 * and destroys off-screen fragments; the count and each page come straight from the list.
 */
package com.daldarix.schooloa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance for that index rather than building a new fragment.
        return fragments.get(position);
    }

    /**
     * Makes the pager recreate its fragments on every data set change.
     */
    @Override
    public int getItemPosition(Object object){ 
        return POSITION_NONE;
    }
}
