package com.selvobex.application;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the main tabs. Subclasses build their own view in onCreateView; fetchData runs once the
 * view exists and the tab is first shown (visible in its pager and not hidden).
 */
public abstract class BaseViewPagerFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isDataFetched;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryFetchData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataFetched = false;
    }

    private void tryFetchData() {
        if (isViewCreated && !isDataFetched && getUserVisibleHint() && !isHidden()) {
            isDataFetched = true;
            fetchData();
        }
    }

    public abstract void fetchData();
}
