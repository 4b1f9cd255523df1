package com.selvobex.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selvobex.application.BaseFragment;

import java.util.List;

/**
 * Serves the fragments built up front by the screen rather than creating them on demand.
 * (Moved out of yishi.GuideActivity, where it was the inner ViewPagerAdapter.)
 */
public class TiViewPageAdpt extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragmentList;
    public TiViewPageAdpt(@NonNull FragmentManager fm,List<BaseFragment> list) {
        super(fm);
        this.fragmentList = list;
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
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as changed whenever the adapter is notified.
        return POSITION_NONE;
    }
    /**
     * super is not called, so pages that scroll out of range are not removed from the
     * container.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
