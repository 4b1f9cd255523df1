/*
 * Builds ViewPager pages from CardItem entries, one inflated card layout per item. addCardItem
 * grows the item list and a parallel list of card views. instantiateItem inflates a page, styles
 * it from the item's stage and stores its CardView at the same index, and destroyItem clears that
 * slot. The first card's elevation becomes the base for every later page's max elevation.
 */
package com.selvobex.hometiku.aiappraisal.testutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.selvobex.utils.ImageUtils;
import com.selvobex.yishi.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Parallel to mViews: index i of both lists refers to the same page, so every add must touch
     * both.
     */
    private List<CardItem> mData;
    private List<CardView> mViews;
    private float mBaseElevation;
    private final Context mContext;

    public CardPagerAdapter(Context context) {
        this.mContext = context;

        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        // A null placeholder keeps mViews the same length as mData, so instantiateItem can later
        // set the slot at this position.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a page that has not been instantiated yet or has already been
        // destroyed.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_ai_appraisal, container, false);

        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.card_ai_appraisal);

        // Zero stands for "not yet set": the first card built supplies the base, and later cards
        // reuse that value unless it is still zero.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Max elevation is eight times the base; for example, a base of 4 gives 32.
        cardView.setMaxCardElevation(mBaseElevation *  MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot so getCardViewAt reports no view for pages the pager has dropped.
        mViews.set(position, null);
    }

    private void bind(CardItem item, View view) {

        TextView tvLv = (TextView) view.findViewById(R.id.ai_appraisal_tv_lv);
        TextView tvSubheading = (TextView) view.findViewById(R.id.ai_appraisal_tv_subheading);
        TextView tvStage = (TextView) view.findViewById(R.id.ai_appraisal_tv_stage);
        ImageView imageLvBk = (ImageView) view.findViewById(R.id.ai_appraisal_image_lv_bk);


        // Each known stage sets a label, the label background, the level background image and one
        // colour shared by the level and subheading texts. Any other stage leaves the inflated
        // layout unchanged.
        switch (item.getTextStage()){

            case 0:
                tvStage.setText("未开启");
                tvStage.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor041));
                imageLvBk.setImageBitmap(ImageUtils.readBitMap(mContext,R.drawable.icon_bk_ai_appraisal_lv_stage_bk_two));
                tvSubheading.setTextColor(mContext.getResources().getColor(R.color.color_99));
                tvLv.setTextColor(mContext.getResources().getColor(R.color.color_99));
                break;

            case 1:
                tvStage.setText("进行中");
                tvStage.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor011));
                imageLvBk.setImageBitmap(ImageUtils.readBitMap(mContext,R.drawable.icon_bk_ai_appraisal_lv_stage_bk_one));
                tvSubheading.setTextColor(mContext.getResources().getColor(R.color.color_387dfc));
                tvLv.setTextColor(mContext.getResources().getColor(R.color.color_387dfc));
                break;

            case 2:
                tvStage.setText("已完成");
                tvStage.setBackground(mContext.getResources().getDrawable(R.drawable.backtextcolor038));
                imageLvBk.setImageBitmap(ImageUtils.readBitMap(mContext,R.drawable.icon_bk_ai_appraisal_lv_stage_bk_three));
                tvSubheading.setTextColor(mContext.getResources().getColor(R.color.color_FF9500));
                tvLv.setTextColor(mContext.getResources().getColor(R.color.color_FF9500));
                break;

                default:
                    break;

        }
    }




}
