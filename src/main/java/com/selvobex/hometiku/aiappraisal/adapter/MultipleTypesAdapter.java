/*
 * Feeds level cards to a banner. Every card inflates fragment_ai_appraisal into an ImageHolder
 * whatever its view type, and onBindView fills it with the level text and level name of the entry
 * at the given position. The entry's open status then picks the stage label, its background
 * drawable, the card background bitmap and the text colors. switchText maps test type numbers to
 * titles.
 */
package com.selvobex.hometiku.aiappraisal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.hometiku.aiappraisal.entity.LvEntity;
import com.selvobex.utils.ImageUtils;
import com.selvobex.yishi.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class MultipleTypesAdapter extends BannerAdapter<LvEntity.EntityBean, RecyclerView.ViewHolder> {

    /**
     * Used to read drawables, colors and bitmaps while binding.
     */
    private Context context;

    public MultipleTypesAdapter(Context context, List<LvEntity.EntityBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {


        // The same layout serves every view type.
        View layoutView = BannerUtils.getView(parent, R.layout.fragment_ai_appraisal);
        return new ImageHolder(layoutView);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, LvEntity.EntityBean data, int position, int size) {


        // onCreateHolder only ever creates ImageHolder, so this cast holds. The fields below are
        // read from mDatas at position rather than from the data argument.
        ImageHolder mImageHolder = (ImageHolder) holder;

        //LV的等级
        mImageHolder.mAiAppraisalTvLv.setText(mDatas.get(position).getLevel());

        //副标题
        mImageHolder.mAiAppraisalTvSubheading.setText(mDatas.get(position).getLevel_name());

        //开启状态（0：未开启 1：进行中  2：已完成）
        int statusType = mDatas.get(position).getOpen_status();

        // Status 0 uses backtextcolor041, the bk_two image, a color_dd subheading and a white
        // level. Status 1 uses backtextcolor011, bk_one and color_387dfc for both texts. Status 2
        // uses backtextcolor038, bk_three and color_FF9500. Any other value changes none of these,
        // so the holder keeps what its previous bind set.
        if (statusType == 0) {

            //未开启
            mImageHolder.mAiAppraisalTvStage.setText("未开启");
            mImageHolder.mAiAppraisalTvStage.setBackground(context.getResources().getDrawable(R.drawable.backtextcolor041));


            // The bitmap is read from resources again on each bind through ImageUtils.readBitMap.
            Bitmap mIconBkAiAppraisalLvStageBkTwo =
                    ImageUtils.readBitMap(context,R.drawable.icon_bk_ai_appraisal_lv_stage_bk_two);

            mImageHolder.mAiAppraisalImageLvBk.setImageBitmap(mIconBkAiAppraisalLvStageBkTwo);

            mImageHolder.mAiAppraisalTvSubheading.setTextColor(context.getResources().getColor(R.color.color_dd));
            mImageHolder.mAiAppraisalTvLv.setTextColor(context.getResources().getColor(R.color.white));

        } else if(statusType == 1){

            Bitmap mIconBkAiAppraisalLvStageBkTwo =
                    ImageUtils.readBitMap(context,R.drawable.icon_bk_ai_appraisal_lv_stage_bk_one);

            mImageHolder.mAiAppraisalImageLvBk.setImageBitmap(mIconBkAiAppraisalLvStageBkTwo);

            mImageHolder.mAiAppraisalTvStage.setText("进行中");
            mImageHolder.mAiAppraisalTvStage.setBackground(context.getResources().getDrawable(R.drawable.backtextcolor011));

            mImageHolder.mAiAppraisalTvSubheading.setTextColor(context.getResources().getColor(R.color.color_387dfc));
            mImageHolder.mAiAppraisalTvLv.setTextColor(context.getResources().getColor(R.color.color_387dfc));


        }else if(statusType == 2){
            //已完成
            mImageHolder.mAiAppraisalTvStage.setText("已完成");

            mImageHolder.mAiAppraisalTvStage.setBackground(context.getResources().getDrawable(R.drawable.backtextcolor038));

            Bitmap mIconBkAiAppraisalLvStageBkTwo =
                    ImageUtils.readBitMap(context,R.drawable.icon_bk_ai_appraisal_lv_stage_bk_three);

            mImageHolder.mAiAppraisalImageLvBk.setImageBitmap(mIconBkAiAppraisalLvStageBkTwo);


            mImageHolder.mAiAppraisalTvSubheading.setTextColor(context.getResources().getColor(R.color.color_FF9500));
            mImageHolder.mAiAppraisalTvLv.setTextColor(context.getResources().getColor(R.color.color_FF9500));
        }
    }

    /**
     * Maps test types 1 to 4 to titles, with 1 and 3 both giving the basic test title; 0,
     * negatives and values above 4 fall to the mock exam title.
     */
    private String switchText(int testType) {

        String mTitle = "";

        switch (testType) {

            case 1:

                mTitle = "基础摸底测评";
                break;

            case 2:

                mTitle = "重点知识测评";
                break;

            case 3:

                mTitle = "基础摸底测评";
                break;

            case 4:

                mTitle = "套卷演练测评";
                break;

            default:

                mTitle = "真题模拟考评";
                break;
        }

        return mTitle;
    }

    /**
     * Finds its four views once per inflated card, so binding only sets texts, colors and images.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        //lv等级
        private final TextView mAiAppraisalTvLv;
        //lv等级背景
        private final ImageView mAiAppraisalImageLvBk;
        //LV的副标题
        private final TextView mAiAppraisalTvSubheading;
        //LV的阶段
        private final TextView mAiAppraisalTvStage;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);


            //lv等级
            mAiAppraisalTvLv = (TextView) itemView.findViewById(R.id.ai_appraisal_tv_lv);

            //lv等级背景
            mAiAppraisalImageLvBk = (ImageView) itemView.findViewById(R.id.ai_appraisal_image_lv_bk);

            //LV的副标题
            mAiAppraisalTvSubheading = (TextView) itemView.findViewById(R.id.ai_appraisal_tv_subheading);

            //LV的阶段
            mAiAppraisalTvStage = (TextView) itemView.findViewById(R.id.ai_appraisal_tv_stage);


        }
    }
}
