/*
 * Inflates the same guidefragment_a layout as GuideFragmentA but fills in no content and sets no
 * listeners, so it shows the layout's defaults.
 */
package com.selvobex.yishi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvobex.application.BaseFragment;

public class GuideFragmentD extends BaseFragment {

    /**
     * Only kept as the value returned by getLayoutView.
     */
    private View view;
    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.guidefragment_a, container, false);
        return view;
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void initView() {

    }

}
