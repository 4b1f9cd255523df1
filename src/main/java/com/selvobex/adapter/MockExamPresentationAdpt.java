/*
 * Renders exam sections as list rows, where entries carry a parent id and a child list; each row
 * shows an icon chosen by level and children, an optional header, and, when results exist, a score
 * summary with two star rows and a trend arrow. getView recycles rows through the VHitem tag, then
 * reads the current entry and, for the connector line, the next one. setStar turns a score into
 * one to five lit stars. Tapping a row's index icon opens TikuTiA on that section.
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

import com.selvobex.entity.TKMockExamPresentationBean;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.yishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试展现
 */
public class MockExamPresentationAdpt extends BaseAdapter {
    private Context context;
    List<TKMockExamPresentationBean.EntityBean.HtmlBean> htmlBeens;

    public MockExamPresentationAdpt(Context context, List<TKMockExamPresentationBean.EntityBean.HtmlBean> htmlBeens) {
      this.context = context;
      this.htmlBeens = htmlBeens;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which reads the list directly, is never called
        // for it.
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

        VHitem vHitem = null;
        if (convertView == null) {
            vHitem = new VHitem();
            convertView = View.inflate(context, R.layout.item_tikufinish_kaodian, null);
            vHitem.iv_circle = (ImageView) convertView.findViewById(R.id.iv_tikuindex_index);
            vHitem.line = convertView.findViewById(R.id.view_tikuindex_down);
            vHitem.tv_kaodian = (TextView) convertView.findViewById(R.id.tv_itemtiku_kaodian);
            vHitem.tv_line1 = (TextView) convertView.findViewById(R.id.tv_itemtiku_kaodian1);
            vHitem.iv_upbottm = (ImageView) convertView.findViewById(R.id.iv_itemtiku_upbottm);
            vHitem.iv_index = (ImageView) convertView.findViewById(R.id.iv_tikuindex_num);
            vHitem.star2 = (LinearLayout) convertView.findViewById(R.id.startview2);
            vHitem.star3 = (LinearLayout) convertView.findViewById(R.id.startview3);
            vHitem.rl=(RelativeLayout)convertView.findViewById(R.id.rl_kaodian);
            vHitem.tv_kdnum=(TextView)convertView.findViewById(R.id.tv_itemtiku_kaodiannum);
            vHitem.ll_info=(LinearLayout)convertView.findViewById(R.id.ll_itemtiku_info);
            convertView.setTag(vHitem);
        } else {
            vHitem = (VHitem) convertView.getTag();
        }

        // Rows with a kdname show it in the header block; rows without one hide the block.
        if(htmlBeens.get(position).getKdname()==null)
        {
            vHitem.rl.setVisibility(View.GONE);
        }else {
            vHitem.rl.setVisibility(View.VISIBLE);
            vHitem.tv_kdnum.setText(htmlBeens.get(position).getKdname());
        }
        // The section name must be non-null; line breaks in it are removed before display.
        vHitem.tv_kaodian.setText(htmlBeens.get(position).getSectionname().replace("\n", ""));
        // The connector below a row shows only when another row follows and that next row has no
        // kdname, so the line stops before each header and after the last row.
        if (htmlBeens.size() - 1 == position) {
            vHitem.line.setVisibility(View.INVISIBLE);
        } else {
            if (htmlBeens.get(position + 1).getKdname() == null) {
                vHitem.line.setVisibility(View.VISIBLE);
            } else {
                vHitem.line.setVisibility(View.INVISIBLE);
            }
        }

        // A pid of 0 picks the index_0x icons and any other pid the index_1x set; within each, a
        // row with children uses x=0 when isE() is true and x=1 when false, and a childless row
        // uses x=2, so pid 0 with two children and isE() false gives index_01.
        if (htmlBeens.get(position).getPid() == 0l) {
            if (htmlBeens.get(position).getSon() != null && htmlBeens.get(position).getSon().size() > 0) {
                if (htmlBeens.get(position).isE()) {
                    vHitem.iv_circle.setImageResource(R.drawable.index_00);
                } else {
                    vHitem.iv_circle.setImageResource(R.drawable.index_01);
                }
            } else {
                vHitem.iv_circle.setImageResource(R.drawable.index_02);
            }
        } else {
            if (htmlBeens.get(position).getSon() != null && htmlBeens.get(position).getSon().size() > 0) {
                if (htmlBeens.get(position).isE()) {
                    vHitem.iv_circle.setImageResource(R.drawable.index_10);
                } else {
                    vHitem.iv_circle.setImageResource(R.drawable.index_11);
                }
            } else {
                vHitem.iv_circle.setImageResource(R.drawable.index_12);
            }
        }

        // Without a val the info block is removed but iv_index only turns invisible, so its space
        // in the row is kept.
        if (htmlBeens.get(position).getVal() == null) {
            vHitem.ll_info.setVisibility(View.GONE);
            vHitem.iv_index.setVisibility(View.INVISIBLE);
        }else {
            vHitem.iv_index.setVisibility(View.VISIBLE);
            vHitem.ll_info.setVisibility(View.VISIBLE);
            // With C 20, TrueNum 15 and Ftrue 75 this reads "共20题，答对15题，正确率75%".
            vHitem.tv_line1.setText("共" + htmlBeens.get(position).
                    getVal().getC() + "题，答对" + htmlBeens.get(position).
                    getVal().getTrueNum() + "题，正确率" +
                    htmlBeens.get(position).getVal().getFtrue() + "%");
            // star2 reflects last_fa and star3 reflects fa; both use style 2, the tiku_change
            // pair.
            setStar(vHitem.star2, htmlBeens.get(position).getVal().getLast_fa(), 2);
            setStar(vHitem.star3, htmlBeens.get(position).getVal().getFa(), 2);
            // last_fa 85 against fa 72 shows tiku_downline, the reverse shows tiku_upline, and
            // equal scores show tiku_stopline.
            if(htmlBeens.get(position).getVal().getLast_fa() > htmlBeens.get(position).getVal().getFa())
            {
                vHitem.iv_upbottm.setImageResource(R.drawable.tiku_downline);
            }else if(htmlBeens.get(position).getVal().getLast_fa() < htmlBeens.get(position).getVal().getFa())
            {
                vHitem.iv_upbottm.setImageResource(R.drawable.tiku_upline);
            }else
            {
                vHitem.iv_upbottm.setImageResource(R.drawable.tiku_stopline);
            }
        }

            // Set on every bind, whatever val holds; TikuTiA gets the section id, type 1, the
            // section name as title, and moshi as the string "2".
            vHitem.iv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TikuTiA.class);
                intent.putExtra("id", htmlBeens.get(position).getId());//id
                intent.putExtra("type",1);
                intent.putExtra("title", htmlBeens.get(position).getSectionname());//题库名称
                intent.putExtra("moshi","2");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class VHitem {
         ImageView iv_circle;
         ImageView iv_index;
         TextView tv_kaodian;
         TextView tv_line1;
         TextView tv_kdnum;
         View line;
         LinearLayout star2, star3;
         RelativeLayout rl;
         LinearLayout ll_info;
         ImageView iv_upbottm;
    }
    /**
     * 根据分数设置星星
     *
     * @param container
     */
    public void setStar(View container, int score, int style) {
        // Scores fall into bands of ten: below 60 gives 1, 60 to 69 gives 2, 70 to 79 gives 3, 80
        // to 89 gives 4, and 90 or more gives 5, so even a negative score lights one star.
        int pingfen = 1;
        if (score < 60) {
            pingfen = 1;
        } else if (score < 70) {
            pingfen = 2;
        } else if (score < 80) {
            pingfen = 3;
        } else if (score < 90) {
            pingfen = 4;
        } else {
            pingfen = 5;
        }
        // The container must hold five ImageViews with ids iv_start1 to iv_start5; they are looked
        // up again on each call.
        List<ImageView> stars = new ArrayList<>();
        stars.add((ImageView) container.findViewById(R.id.iv_start1));
        stars.add((ImageView) container.findViewById(R.id.iv_start2));
        stars.add((ImageView) container.findViewById(R.id.iv_start3));
        stars.add((ImageView) container.findViewById(R.id.iv_start4));
        stars.add((ImageView) container.findViewById(R.id.iv_start5));
        // Stars with an index below the count get the first drawable of the pair and the rest the
        // second, so a score of 72 gives three of the first and two of the second. Style 1 uses
        // the tiku_start pair and any other style the tiku_change pair.
        if (style == 1) {
            for (int i = 0; i < stars.size(); i++) {
                if (i < pingfen) {
                    stars.get(i).setImageResource(R.drawable.tiku_start);
                } else {
                    stars.get(i).setImageResource(R.drawable.tiku_start2);
                }
            }
        } else {
            for (int i = 0; i < stars.size(); i++) {
                if (i < pingfen) {
                    stars.get(i).setImageResource(R.drawable.tiku_change);
                } else {
                    stars.get(i).setImageResource(R.drawable.tiku_change2);
                }
            }
        }
    }
}
