/*
 * Hands a FragmentPagerAdapter its two pages; the adapter calls getItem only when the fragment
 * manager holds no fragment for that position yet.
 */
package com.evvirio.features.station.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvirio.features.station.fragment.GraphFragment;
import com.evvirio.features.station.fragment.GraphTableFragment;

/**
 * The station screen's bottom panel pages: 0 is the graph and 1 is the table.
 */
public class GraphPagerAdapter extends FragmentPagerAdapter {

    public GraphPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gives the table page, which covers 1, the only other
        // position below getCount.
        return position == 0 ? new GraphFragment() : new GraphTableFragment();
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of pages getItem can build.
        return 2;
    }
}
