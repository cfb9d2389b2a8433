/*
 * Pages a ViewPager through a caller-supplied list of WordViewFragment instances, holding a
 * reference to that list rather than a copy.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ellaren.english.urdu.roman.dictionary.offline.fragments.WordViewFragment;

import java.util.ArrayList;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<WordViewFragment> fragments;

    public SectionsPagerAdapter(FragmentManager fm, ArrayList<WordViewFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Returns the stored fragment at index i instead of creating a new one, so page count and
     * order follow the list as it stands.
     */
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
