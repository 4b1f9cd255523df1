/*
 * Shows a flattened tree of Points as list rows. It takes the first item's level as the top level,
 * then picks each row's icon and its upper and lower connector lines from the item's level, child
 * flag, expanded state and the level of the next item. The title adds a question count, taken from
 * the error count or the total count depending on the isError flag given at construction.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.dao.Points;
import com.selvobex.yishi.R;

import java.util.List;

/*
 * 类描述：TiKuIndex适配器
 */

public class TiKuPracticeListAdapter extends BaseAdapter {
    private List<Points> pointsList;
    private Context context;

    /**
     * When true, titles show getChildError; otherwise they show getHasquestionsnumber.
     */
    private boolean isError;

    public TiKuPracticeListAdapter(List<Points> categories, Context context, boolean isError) {
        this.pointsList = categories;
        this.context = context;
        this.isError = isError;
    }

    @Override
    public int getCount() {
        return pointsList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tikuindex, null);
            vh = new VH();
            vh.tv_f = (TextView) convertView.findViewById(R.id.tv_tikuindex_f);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_tikuindex_title);
            vh.iv_do = (ImageView) convertView.findViewById(R.id.iv_tikuindex_num);
            vh.view_down = convertView.findViewById(R.id.view_tikuindex_down);
            vh.view_up = convertView.findViewById(R.id.view_tikuindex_up);
            vh.iv_index = (ImageView) convertView.findViewById(R.id.iv_tikuindex_index);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        //判断当前考点是否为第一级
        if (pointsList.get(position).getLevel() == pointsList.get(0).getLevel()) {
            if (pointsList.get(position).getIs_child() == 0) {
                //没有子集
                vh.iv_index.setImageResource(R.drawable.index_02);
                // A top-level item without children shows no lines. Expanded parents show only the
                // lower line, which joins their first child beneath them.
                vh.view_up.setVisibility(View.INVISIBLE);
                vh.view_down.setVisibility(View.INVISIBLE);
            } else {
                //有子集
                //判断是否展开
                if (pointsList.get(position).isExpanded()) {
                    //展开
                    vh.iv_index.setImageResource(R.drawable.index_00);
                    vh.view_up.setVisibility(View.INVISIBLE);
                    vh.view_down.setVisibility(View.VISIBLE);
                } else {
                    //未展开
                    vh.iv_index.setImageResource(R.drawable.index_01);
                    vh.view_up.setVisibility(View.INVISIBLE);
                    vh.view_down.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (pointsList.get(position).getIs_child() == 0) {
                vh.iv_index.setImageResource(R.drawable.index_12);
            } else {
                if (pointsList.get(position).isExpanded()) {
                    vh.iv_index.setImageResource(R.drawable.index_10);
                } else {
                    vh.iv_index.setImageResource(R.drawable.index_11);
                }
            }
            // A nested item always shows the upper line. The lower line shows only when the next
            // item is also nested. For levels [1, 2, 2, 1], position 1 shows both lines, and
            // position 2 shows only the upper line because the next item is top level.
            if (pointsList.size() - 1 == position) {
                vh.view_up.setVisibility(View.VISIBLE);
                vh.view_down.setVisibility(View.INVISIBLE);
            } else {
                if (pointsList.get(position + 1).getLevel() == pointsList.get(0).getLevel()) {
                    vh.view_up.setVisibility(View.VISIBLE);
                    vh.view_down.setVisibility(View.INVISIBLE);
                } else {
                    vh.view_up.setVisibility(View.VISIBLE);
                    vh.view_down.setVisibility(View.VISIBLE);
                }
            }
        }
        // Shows the raw child flag and the path, joined by a colon.
        vh.tv_f.setText(pointsList.get(position).getIs_child()+":"+pointsList.get(position).getPath());
        if (isError) {
            // Newlines are removed from the section name before the count is appended. For
            // example, a name "Section" with a count of 12 becomes Section(12道题).
            vh.tv_title.setText(pointsList.get(position).getSectionname().replace("\n", "") + "(" + pointsList.get(position).getChildError() + "道题)");
        } else {
            vh.tv_title.setText(pointsList.get(position).getSectionname().replace("\n", "") + "(" + pointsList.get(position).getHasquestionsnumber() + "道题)");
        }

        return convertView;
    }

    class VH {
        TextView tv_f;
        TextView tv_title;
        ImageView iv_do;
        ImageView iv_index;//    每一项的图标

        View view_up;//       上方的线是否显示
        View view_down;//       下方的线是否显示
    }

}
