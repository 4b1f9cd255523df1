package com.selvobex.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the question pages in a ViewPager. The view comes from getLayoutId and is handed to
 * initView; loadData runs once the page is shown to the user (not while the pager only
 * pre-creates it), since each page starts its own countdown there.
 */
public abstract class BaseTiKuFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isDataLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataLoaded = false;
    }

    private void tryLoadData() {
        if (isViewCreated && !isDataLoaded && getUserVisibleHint()) {
            isDataLoaded = true;
            loadData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void loadData();
}
