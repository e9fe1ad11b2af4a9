/*
 * Gives the main screen's pager exactly one page: every request, whatever the position, gets a new
 * settings fragment titled "Settings", and a count of one stops the pager asking past position 0.
 */
package com.syvotra.circlecontrolapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvotra.circlecontrolapp.fragment.FragmentSetting;

public class AdapterPager extends FragmentPagerAdapter {

    public AdapterPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new FragmentSetting();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Settings";
    }
}
