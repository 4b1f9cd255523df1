/*
 * Template for the app's fragments: the host activity is cached when the fragment attaches, and
 * view creation runs the subclass's three hooks in a fixed order: getLayoutView, initView, then
 * addOnClick.
 */
package com.selvobex.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: onCreateView takes the view from getLayoutView, then calls
 * initView and addOnClick. mActivity is the host activity, set in onAttach.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mActivity stays null when the context is not an Activity; onAttach runs before
        // onCreateView, so the hooks can already use it.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutView(inflater, container, savedInstanceState);
        // initView takes no view, so getLayoutView must store the views it needs in fields before
        // this runs.
        initView();
        addOnClick();
        return view;
    }

    public abstract View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void addOnClick();

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        // getContext is null once the fragment is detached, and the toast is then skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
