/*
 * Shows the second-level list of a user's favorited or noted questions under one parent item, and
 * opens the section the user taps. initView reads the name, id, type and format extras, binds the
 * list and empty-state views, and wires item clicks. Each onResume then requests the list for the
 * current format: collections for 1 and notes for 2. The response replaces entity and fills
 * LvAdapter, or shows the empty panel with a message. A tap forwards the section's id, with this
 * screen's type and format, to one of three screens chosen by section type, then closes this one.
 */
package com.selvobex.new_tiku;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.ThreeListE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.new_tiku.new_tiku_practice.New_TKOjbectiveCollectionA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveCollectionA;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ThreeListA extends BaseActivity {
    /**
     * id is the parent id, sent as prent_id in both requests; type is sent unchanged to the server
     * and forwarded to every screen this one opens.
     */
    private String id,type;

    private LinearLayout three_ll;
    private TextView three_tv;
    private ListView three_lv;
    /**
     * Holds the rows of the last successful non-empty response; the click handler indexes into it,
     * and LvAdapter is handed the same list.
     */
    private List<ThreeListE.EntityBean> entity;
    private LvAdapter lvAdapter;
    /**
     * 1 selects collections and 2 selects notes; it defaults to 1 when the extra is absent, and
     * any other value makes onResume load nothing.
     */
    private int format ;

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        format = getIntent().getIntExtra("format",1);
        // Inflates the layout with a title bar showing the name extra; the views below can be
        // looked up only after this call.
        setContentViewWhileBar(R.layout.threelist_item,name);
        three_lv = (ListView) findViewById(R.id.three_lv);
        three_ll = (LinearLayout) findViewById(R.id.three_ll);
        three_tv = (TextView) findViewById(R.id.three_tv);
        three_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The row position maps directly onto entity because the adapter uses positions as
              // item ids. Section type "3" opens the objective collection, "2" the subjective
              // collection and "1" TikuAnalysisTwoA; any other value is ignored and this screen
              // stays open.
              switch (entity.get(position).getSection_type()){
                  case "3":
                      Intent intent = new Intent(ThreeListA.this, New_TKOjbectiveCollectionA.class);
                      // The id passed on is the tapped row's id, not the parent id field, which
                      // the click parameter named id shadows inside this method.
                      intent.putExtra("id",entity.get(position).getId());
                      intent.putExtra("format",format);
                      intent.putExtra("type",type);
                      startActivity(intent);
                      // Finishing here removes this list from the back stack, so leaving the next
                      // screen does not return to it.
                      finish();
                      break;
                  case "2":
                      Intent intent1 = new Intent(ThreeListA.this, New_TKSubjectiveCollectionA.class);
                      intent1.putExtra("id",entity.get(position).getId());
                      intent1.putExtra("format",format);
                      intent1.putExtra("type",type);
                      startActivity(intent1);
                      finish();
                      break;
                  case "1":
                      Intent intent2 = new Intent(ThreeListA.this, TikuAnalysisTwoA.class);
                      intent2.putExtra("id",entity.get(position).getId());
                      intent2.putExtra("type",type);
                      intent2.putExtra("format",format);
                      startActivity(intent2);
                      finish();
                      break;
              }
            }
        });
    }

    @Override
    public void addOnClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the list is fetched again each time the screen comes back to
        // the foreground.
        switch (format){
            case 1:
                myFavoriteTwoListData();//我的收藏
                break;

            case 2:
                myNoteTwoListData();//我的笔记
                break;


        }


    }

    /**
     * 我的收藏二级页面数据
     */
    private void myFavoriteTwoListData() {
        final RequestParams params = new RequestParams();
        // Both requests send the same four parameters and differ only in the address they post to.
        params.put("uid", SPManager.getUserId(this));
        params.put("type",type);
        params.put("prent_id",id);
        params.put("subject_id", Constants.SUBJECTID);
        HH.init(Address.COLLECTLIST, params)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String s) {
                        ThreeListE threeListE = JSON.parseObject(s, ThreeListE.class);
                        // A success flag with an empty entity and a failed flag both end in the
                        // same empty-state message, so the user sees no difference between them.
                        if (threeListE.isSuccess()) {
                            entity = threeListE.getEntity();
                            if (entity.size()!=0){
                                three_ll.setVisibility(View.GONE);
                                three_lv.setVisibility(View.VISIBLE);
                                // The adapter is created and bound once; later responses swap its
                                // list and notify it, so the ListView keeps the same adapter.
                                if (lvAdapter == null) {
                                    lvAdapter = new LvAdapter(1, entity);
                                    three_lv.setAdapter(lvAdapter);
                                } else {
                                    // The new list must be assigned because each parse yields a
                                    // fresh list; notifying alone would redraw the old rows.
                                    lvAdapter.entity = entity;
                                    lvAdapter.notifyDataSetChanged();
                                }
                            }else {
                                three_tv.setText("还未收藏试题！");
                                three_ll.setVisibility(View.VISIBLE);
                                three_lv.setVisibility(View.GONE);
                            }

                        }else {
                            three_tv.setText("还未收藏试题！");
                            three_ll.setVisibility(View.VISIBLE);
                            three_lv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Only the base handler runs, so whatever rows or empty panel were showing
                        // stay on screen.
                        super.onFailure(statusCode, headers, responseString, throwable);

                    }
                }).post();
    }


    /**
     * 我的笔记二级页面数据
     */
    private void myNoteTwoListData() {
        final RequestParams params = new RequestParams();
        params.put("uid", SPManager.getUserId(this));
        params.put("type",type);
        params.put("prent_id",id);
        params.put("subject_id", Constants.SUBJECTID);
        HH.init(Address.NEWMYNOTE, params)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String s) {
                        ThreeListE threeListE = JSON.parseObject(s, ThreeListE.class);
                        if (threeListE.isSuccess()) {
                            entity = threeListE.getEntity();
                            if (entity.size()!=0){
                                three_ll.setVisibility(View.GONE);
                                three_lv.setVisibility(View.VISIBLE);
                                if (lvAdapter == null) {
                                    // Format 1 is passed for notes as well; row text depends on
                                    // the activity's format, not on this argument.
                                    lvAdapter = new LvAdapter(1, entity);
                                    three_lv.setAdapter(lvAdapter);
                                } else {
                                    lvAdapter.entity = entity;
                                    lvAdapter.notifyDataSetChanged();
                                }
                            }else {
                                three_tv.setText("还未给任何试题添加笔记！");
                                three_ll.setVisibility(View.VISIBLE);
                                three_lv.setVisibility(View.GONE);
                            }

                        }else {
                            three_tv.setText("还未给任何试题添加笔记！");
                            three_ll.setVisibility(View.VISIBLE);
                            three_lv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);

                    }
                }).post();
    }

    /**
     * 适配器
     */
    class LvAdapter extends BaseAdapter {

        private int  format;
        private List<ThreeListE.EntityBean> entity;
        public LvAdapter(int format, List<ThreeListE.EntityBean> entity) {
            this.format = format;
            this.entity = entity;
        }

        @Override
        public int getCount() {
            // The count comes from the activity's format: both 1 and 2 show every row, and any
            // other value yields an empty list.
            switch (ThreeListA.this.format){
                case 1:
                    return entity.size();
                case 2:
                    return entity.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return entity.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and stores its holder as the tag; convertView is not
            // read.
            ViewHoler holer = new ViewHoler();
            View inflate = View.inflate(ThreeListA.this, R.layout.myfavorite_item, null);
            holer.new_sum = (TextView) inflate.findViewById(R.id.new_sum);
            holer.new_title = (TextView) inflate.findViewById(R.id.new_title);
            inflate.setTag(holer);
            holer.new_title.setText(entity.get(position).getName());

            Drawable drawable = getResources().getDrawable(R.drawable.arrow);
            // setCompoundDrawables draws with the drawable's bounds, so they are first set to its
            // minimum size; the arrow sits to the right of the count with 10 pixels of padding.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holer.new_sum.setCompoundDrawablePadding(10);
            holer.new_sum.setCompoundDrawables(null,null,drawable,null);

            // Collections show the collect count and notes show the note count, each followed by
            // 道题; under format 1, a row with collect count 5 reads "5道题".
            if (ThreeListA.this.format==1){
                holer.new_sum.setText(entity.get(position).getCollectNum()+"道题");
            }else {
                holer.new_sum.setText(entity.get(position).getNoteNum()+"道题");
            }

            return inflate;
        }
    }
    /**
     * Holds the two text views of one row.
     */
    class ViewHoler {
        TextView new_sum, new_title;
    }
}
