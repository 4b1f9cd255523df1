package com.selvobex.hometiku.test_formula.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments built by the screen, one page per fragment in list order.
 */
public class FragmentVPAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;

    public FragmentVPAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
