/*
 * Renders a list of section entries as rows, one row per HtmlBean, and reuses inflated rows
 * through a VHitem holder stored as the view tag. For each position, getView reads that item and
 * the one after it, picks the row icon from pid, son and isE, and, when the item has a val, fills
 * in the score text, two five-star ratings through setStar and a trend arrow. Tapping a row's
 * index image opens TikuTiA for that section.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvobex.entity.TKAnalysisE;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.yishi.R;

import java.util.ArrayList;
import java.util.List;

public class TKFinishAdpt extends BaseAdapter {
    private Context context;
    /**
     * Each bind reads this list by position, and the divider logic also reads position + 1, so the
     * list must not change size while it is shown.
     */
    private List<TKAnalysisE.EntityBean.HtmlBean> htmlBeens;

    public TKFinishAdpt(Context context, List<TKAnalysisE.EntityBean.HtmlBean> htmlBeens) {
        this.context = context;
        this.htmlBeens = htmlBeens;
    }

    @Override
    public int getCount() {
        return htmlBeens == null ? 0 : htmlBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VHitem vh;
        // A row is inflated only when no recycled view is offered. Its child views are looked up
        // once and kept in the tag, and the else branch reads them back from there.
        if (convertView == null) {
            vh = new VHitem();
            convertView = View.inflate(context, R.layout.item_tikufinish_kaodian, null);
            vh.iv_circle = (ImageView) convertView.findViewById(R.id.iv_tikuindex_index);
            vh.line = convertView.findViewById(R.id.view_tikuindex_down);
            vh.tv_kaodian = (TextView) convertView.findViewById(R.id.tv_itemtiku_kaodian);
            vh.tv_line1 = (TextView) convertView.findViewById(R.id.tv_itemtiku_kaodian1);
            vh.iv_upbottm = (ImageView) convertView.findViewById(R.id.iv_itemtiku_upbottm);
            vh.iv_index = (ImageView) convertView.findViewById(R.id.iv_tikuindex_num);
            vh.star2 = (LinearLayout) convertView.findViewById(R.id.startview2);
            vh.star3 = (LinearLayout) convertView.findViewById(R.id.startview3);
            vh.rl = (RelativeLayout) convertView.findViewById(R.id.rl_kaodian);
            vh.tv_kdnum = (TextView) convertView.findViewById(R.id.tv_itemtiku_kaodiannum);
            vh.ll_info = (LinearLayout) convertView.findViewById(R.id.ll_itemtiku_info);
            convertView.setTag(vh);
        } else {
            vh = (VHitem) convertView.getTag();
        }
        // Both branches set visibility because a recycled row may still carry the state of an
        // earlier item. A null kdname hides the whole header block.
        if (htmlBeens.get(position).getKdname() == null) {
            vh.rl.setVisibility(View.GONE);
        } else {
            vh.rl.setVisibility(View.VISIBLE);
            vh.tv_kdnum.setText(htmlBeens.get(position).getKdname());
        }
        vh.tv_kaodian.setText(htmlBeens.get(position).getSectionname().replace("\n", ""));
        //下一项没有考点名时显示下方的线
        if (htmlBeens.size() - 1 == position) {
            // The last row never shows the lower line, so position + 1 is read only when a next
            // item exists.
            vh.line.setVisibility(View.INVISIBLE);
        } else {
            if (htmlBeens.get(position + 1).getKdname() == null) {
                vh.line.setVisibility(View.VISIBLE);
            } else {
                vh.line.setVisibility(View.INVISIBLE);
            }
        }
        // A pid of 0 uses the index_0x icons and any other pid uses the index_1x icons. Within
        // each set, no sons gives x2, sons with isE true gives x0, and sons with isE false gives
        // x1. For example, pid 5 with two sons and isE false shows index_11.
        if (htmlBeens.get(position).getPid() == 0) {
            if (htmlBeens.get(position).getSon() == null || htmlBeens.get(position).getSon().size() <= 0) {
                vh.iv_circle.setImageResource(R.drawable.index_02);
            } else {
                if (htmlBeens.get(position).isE())
                    vh.iv_circle.setImageResource(R.drawable.index_00);
                else
                    vh.iv_circle.setImageResource(R.drawable.index_01);
            }
        } else {
            if (htmlBeens.get(position).getSon() == null || htmlBeens.get(position).getSon().size() <= 0) {
                vh.iv_circle.setImageResource(R.drawable.index_12);
            } else {
                if (htmlBeens.get(position).isE())
                    vh.iv_circle.setImageResource(R.drawable.index_10);
                else
                    vh.iv_circle.setImageResource(R.drawable.index_11);
            }
        }
        // Without a val, the statistics block is removed and the index image is made invisible but
        // keeps its space.
        if (htmlBeens.get(position).getVal() == null) {
            vh.ll_info.setVisibility(View.GONE);
            vh.iv_index.setVisibility(View.INVISIBLE);
        } else {
            vh.iv_index.setVisibility(View.VISIBLE);
            vh.ll_info.setVisibility(View.VISIBLE);
            // For example, c 20, trueNum 15 and ftrue 75 produce 共20题，答对15题，正确率75%.
            vh.tv_line1.setText("共" + htmlBeens.get(position).getVal().getC() + "题，答对" + htmlBeens.get(position).getVal().getTrueNum() + "题，正确率" + htmlBeens.get(position).getVal().getFtrue() + "%");

            // star2 shows the previous estimated score and star3 the current one. Both calls pass
            // type 2, so the tiku_change drawables are used.
            setStar(vh.star2, htmlBeens.get(position).getVal().getLast_fa(), 2);
            setStar(vh.star3, htmlBeens.get(position).getVal().getFa(), 2);
            //  有上次和本次的预估分数
            if (htmlBeens.get(position).getVal().getLast_fa() > htmlBeens.get(position).getVal().getFa()) {
                //   上次分数大于本次     分数下降  向下箭头
                vh.iv_upbottm.setImageResource(R.drawable.tiku_downline);
            } else if (htmlBeens.get(position).getVal().getLast_fa() < htmlBeens.get(position).getVal().getFa()) {
                //   上次分数小于本次     分数上升  向上箭头
                vh.iv_upbottm.setImageResource(R.drawable.tiku_upline);
            } else {
                //          平分
                vh.iv_upbottm.setImageResource(R.drawable.tiku_stopline);
            }
        }

        // The listener is replaced on every bind so that the captured position matches the item a
        // recycled row now shows.
        vh.iv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TikuTiA.class);
                intent.putExtra("id", htmlBeens.get(position).getId());
                intent.putExtra("type", 1);
                intent.putExtra("title", htmlBeens.get(position).getSectionname());
                intent.putExtra("moshi", "2");
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Holds a row's child views. It is created once per inflated row.
     */
    class VHitem {
        ImageView iv_circle;
        View line;
        TextView tv_kaodian;
        RelativeLayout rl;
        TextView tv_kdnum;

        TextView tv_line1;
        LinearLayout ll_info;

        ImageView iv_upbottm;

        LinearLayout star2;
        LinearLayout star3;
        ImageView iv_index;
    }

    /**
     * @param layout 放星星控件的最外层  LinearLayout
     * @param pre    预估分     用来判断   星星数量
     * @param type   星星的样式   1 或其他
     */
    public void setStar(View layout, int pre, int type) {
        // Maps the score to a star count: below 60 gives 1, 60–69 gives 2, 70–79 gives 3, 80–89
        // gives 4, and 90 or above gives 5. For example, 85 gives 4.
        int num = 1;
        if (pre < 60) {
            num = 1;
        } else if (pre < 70) {
            num = 2;
        } else if (pre < 80) {
            num = 3;
        } else if (pre < 90) {
            num = 4;
        } else {
            num = 5;
        }
        // Lookups are scoped to the passed layout, so star2 and star3 can use the same five ids.
        List<ImageView> listView = new ArrayList<>();
        listView.add((ImageView) layout.findViewById(R.id.iv_start1));
        listView.add((ImageView) layout.findViewById(R.id.iv_start2));
        listView.add((ImageView) layout.findViewById(R.id.iv_start3));
        listView.add((ImageView) layout.findViewById(R.id.iv_start4));
        listView.add((ImageView) layout.findViewById(R.id.iv_start5));
        // The first num stars get the first drawable of the pair and the rest get the second. With
        // num 3, stars 1–3 get tiku_change and stars 4–5 get tiku_change2.
        if (type == 1) {
            for (int i = 0; i < listView.size(); i++) {
                if (i < num) {
                    ((ImageView) listView.get(i)).setImageResource(R.drawable.tiku_start);
                } else {
                    ((ImageView) listView.get(i)).setImageResource(R.drawable.tiku_start2);
                }
            }
        } else {
            for (int i = 0; i < listView.size(); i++) {
                if (i < num) {
                    ((ImageView) listView.get(i)).setImageResource(R.drawable.tiku_change);
                } else {
                    ((ImageView) listView.get(i)).setImageResource(R.drawable.tiku_change2);
                }
            }
        }

    }
}
