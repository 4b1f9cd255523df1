/*
 * Draws a grid of numbered circles, one per answer record, with white text on a background picked
 * by the record's state.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.dao.RecordTi;
import com.selvobex.yishi.R;

import java.util.List;

public class GridTikuAdpt extends BaseAdapter {
    private Context context;
    private List<RecordTi> tis;

    public GridTikuAdpt(Context context, List<RecordTi> tis) {
        this.context = context;
        this.tis = tis;
    }

    @Override
    public int getCount() {
        return tis.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new cell is inflated on every call and convertView is not reused, so no cell carries
     * anything over from an earlier position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View item = View.inflate(context, R.layout.item_tikuti_circle, null);
        TextView itemtext = (TextView) item.findViewById(R.id.tv_item_doti_abc);
        // State 1 gets the select_y background and any other value the red one; the text and its
        // colour are the same in both branches.
        if(tis.get(position).getTi_state()==1) {
            itemtext.setBackgroundResource(R.drawable.shape_tiku_select_y);
            itemtext.setTextColor(Color.WHITE);
            // Evaluated left to right, position + 1 is summed as integers before the string join,
            // so position 4 shows "5", not "41".
            itemtext.setText(position + 1 + "");
        }else{
            itemtext.setBackgroundResource(R.drawable.shape_tiku_select_red);
            itemtext.setTextColor(Color.WHITE);
            itemtext.setText(position + 1 + "");
        }
        return item;
    }
}
