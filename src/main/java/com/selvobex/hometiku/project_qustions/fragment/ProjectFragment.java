/*
 * Shows one of two text views at a time and swaps them each time the image is tapped. A static
 * flag records which one is showing. initView reads from the view that getLayoutView inflates, so
 * it must run after getLayoutView.
 */
package com.selvobex.hometiku.project_qustions.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.application.BaseFragment;
import com.selvobex.yishi.R;

public class ProjectFragment extends BaseFragment {
    public View view;
    private TextView tv;
    private TextView tv_two;
    private ImageView iv_moji;
    /**
     * Static, so every instance shares it: 1 means tv_two is showing and tv is hidden, 0 means the
     * reverse.
     */
    public static int flag;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fm_project,container,false);
        return view;
    }

    @Override
    public void initView() {
        tv = (TextView) view.findViewById(R.id.tv);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        iv_moji = (ImageView) view.findViewById(R.id.iv_moji);
        // Seeds the flag from the layout's starting visibility so that the first tap flips the
        // current state; for example, a hidden tv_two gives 0, and the first tap then shows tv_two
        // and hides tv.
        flag = tv_two.getVisibility() == View.VISIBLE ? 1 : 0;
        iv_moji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the flag and the two visibilities together, so only one text
                // view is ever shown after a tap.
                if(flag==0){
                    flag=1;
                    tv_two.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.GONE);
                }else{
                    flag=0;
                    tv_two.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void addOnClick() {

    }
}
