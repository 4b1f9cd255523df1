/*
 * Shows one intro page: it reads the "position" argument set by GuideActivity and shows the
 * matching image, title and description for pages 0 to 3.
 */
package com.selvobex.yishi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.application.BaseFragment;

public class GuideFragmentA extends BaseFragment {
    private View view;
    private ImageView guide_image;
    private TextView guide_title,guide_context;
    private int id;
    /**
     * Set only when the host is a GuideActivity; otherwise it stays null.
     */
    private GuideActivity GuideA;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof GuideActivity){
            GuideA= (GuideActivity) context;
        }
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so initView can look up its child views, which means getLayoutView has to run
        // before initView.
        view = inflater.inflate(R.layout.guidefragment_a, container, false);
        return view;
    }
    @Override
    public void initView() {
        // Throws if no arguments were set. Any position other than 0 to 3 leaves the views as the
        // layout defines them.
        id = getArguments().getInt("position");
        guide_image = (ImageView) view.findViewById(R.id.guide_image);
        guide_title = (TextView) view.findViewById(R.id.guide_title);
        guide_context = (TextView) view.findViewById(R.id.guide_context);
        switch ( id){
            case 0:
                guide_image.setBackgroundResource(R.drawable.homeguide_1);
                guide_title.setText("精刷真题  精准提分");
                guide_context.setText("首创真题闯关模式：真题做的好,考分少不了！");
                break;
            case 1:
                guide_image.setBackgroundResource(R.drawable.homeguide_2);
                guide_title.setText("先测后练   高效提升");
                guide_context.setText("智能测评五级体系：循序渐进测水平,量体裁衣给计划！");
                break;
            case 2:
                guide_image.setBackgroundResource(R.drawable.homeguide_3);
                guide_title.setText("组队模考  名师解析");
                guide_context.setText("定期模考大赛,全真演练估分,讲练结合,不可错过！");
                break;
            case 3:
                guide_image.setBackgroundResource(R.drawable.homeguide_4);
                guide_title.setText("题课考点  靶向通关");
                guide_context.setText("题与知识融合,渗透学习精髓,让你考试没有弱点！");
                break;

        }

    }


    @Override
    public void addOnClick() {

    }

}
