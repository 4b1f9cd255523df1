/*
 * Runs a four-page intro ViewPager with four dot images and a confirm button. Page changes come
 * back to this activity, which highlights the dot for the current page and restyles the button.
 * Tapping the button stores in SPManager that the guide has been seen, opens AgreementActivityA
 * and finishes this screen.
 */
package com.selvobex.yishi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.adapter.TiViewPageAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.login.AgreementActivityA;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private ViewPager viewPager;
    private TextView tv_ok;
    /**
     * The fragments handed to TiViewPageAdpt, in page order.
     */
    private ArrayList<BaseFragment> list;
    /**
     * Reused for the single navigation done in onClick.
     */
    private Intent intent;
    private ImageView image_1,image_2,image_3,image_4;
    @Override
    public void initView() {
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tv_ok=findViewById(R.id.tv_ok);
        image_1 = (ImageView) findViewById(R.id.image_1);
        image_2 = (ImageView) findViewById(R.id.image_2);
        image_3 = (ImageView) findViewById(R.id.image_3);
        image_4 = (ImageView) findViewById(R.id.image_4);
        intent=new Intent();
        list=new ArrayList<>();
        // Makes four GuideFragmentA pages whose "position" argument runs from 0 to 3. This count
        // matches the four dots and the four cases in onPageSelected and in
        // GuideFragmentA.initView.
        for (int i = 0; i <4 ; i++) {
            GuideFragmentA guideFragment=new GuideFragmentA();
            Bundle bundle=new Bundle();
            bundle.putInt("position",i);
            guideFragment.setArguments(bundle);
            list.add(guideFragment);
        }
        TiViewPageAdpt viewPagerAdapter=new TiViewPageAdpt(getSupportFragmentManager(),list);
        viewPager.setAdapter(viewPagerAdapter);
        // The activity itself receives the page callbacks below.
        viewPager.setOnPageChangeListener(this);
        // The dots start as case 0 of onPageSelected shows them. tv_ok is not styled here, so on
        // the first page its look comes from the layout.
        image_1.setBackgroundResource(R.drawable.login_ldd);
        image_2.setBackgroundResource(R.drawable.g_dd);
        image_3.setBackgroundResource(R.drawable.g_dd);
        image_4.setBackgroundResource(R.drawable.g_dd);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one dot gets login_ldd and the others get g_dd. Pages 0 to 2 give the button
        // tikubacktextcolor01 with blue text, and page 3 gives it tikubacktextcolor03 with white
        // text. For example, selecting position 3 highlights image_4 and turns the text white.
        switch (position){
            case 0:
                image_1.setBackgroundResource(R.drawable.login_ldd);
                image_2.setBackgroundResource(R.drawable.g_dd);
                image_3.setBackgroundResource(R.drawable.g_dd);
                image_4.setBackgroundResource(R.drawable.g_dd);
                tv_ok.setBackground(getResources().getDrawable(R.drawable.tikubacktextcolor01));
                tv_ok.setTextColor(Color.parseColor("#387DFC"));
                break;
            case 1:
                image_1.setBackgroundResource(R.drawable.g_dd);
                image_2.setBackgroundResource(R.drawable.login_ldd);
                image_3.setBackgroundResource(R.drawable.g_dd);
                image_4.setBackgroundResource(R.drawable.g_dd);
                tv_ok.setBackground(getResources().getDrawable(R.drawable.tikubacktextcolor01));
                tv_ok.setTextColor(Color.parseColor("#387DFC"));
                break;
            case 2:
                image_1.setBackgroundResource(R.drawable.g_dd);
                image_2.setBackgroundResource(R.drawable.g_dd);
                image_3.setBackgroundResource(R.drawable.login_ldd);
                image_4.setBackgroundResource(R.drawable.g_dd);
                tv_ok.setBackground(getResources().getDrawable(R.drawable.tikubacktextcolor01));
                tv_ok.setTextColor(Color.parseColor("#387DFC"));
                break;
            case 3:
                image_1.setBackgroundResource(R.drawable.g_dd);
                image_2.setBackgroundResource(R.drawable.g_dd);
                image_3.setBackgroundResource(R.drawable.g_dd);
                image_4.setBackgroundResource(R.drawable.login_ldd);
                tv_ok.setBackground(getResources().getDrawable(R.drawable.tikubacktextcolor03));
                tv_ok.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void addOnClick() {
        tv_ok.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_ok:
                // Both flags are written before leaving. finish() removes the guide, so pressing
                // Back in the agreement screen does not return to it.
                SPManager.setIsFirst(this,false);
                SPManager.setGuide(this,1);
               intent.setClass(this, AgreementActivityA.class);
               startActivity(intent);
               finish();
                break;
        }
    }

}
