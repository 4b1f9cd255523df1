/*
 * Loads the user's favorite or noted questions for one level of sections and shows them as a list,
 * with the launching intent's "format" choosing favorites (1, the default) or notes (2). onResume
 * posts the request each time the screen comes back. The response replaces `entity` and then fills
 * the list through `LvAdapter`, or shows an empty-state layout instead. Tapping a row either opens
 * a question screen chosen by the row's section type, when the row is a last stage, or opens
 * `ThreeListA` to go one level deeper. Every screen opened from a row gets the same "format" and
 * "type" extras, and this activity closes itself after starting it.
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
import com.selvobex.entity.SecondListE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.new_tiku.new_tiku_practice.New_TKOjbectiveCollectionA;
import com.selvobex.new_tiku.new_tiku_practice.New_TKSubjectiveCollectionA;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class SecondListA extends BaseActivity {

    private ListView second_lv;
    private LvAdapter lvAdapter;
    /**
     * Mode from the intent: 1 loads favorites and 2 loads notes. Any other value makes onResume
     * send no request, so the list stays empty.
     */
    private int format;
    /**
     * Rows from the latest successful response. The click listener indexes this list by row
     * position, and it is the same list the adapter shows, so positions line up.
     */
    private List<SecondListE.EntityBean> entity;
    /**
     * Sent with every request and passed on to whichever screen a row opens.
     */
    private String type;
    /**
     * Empty-state container. It is shown in place of the list when the response has no rows or
     * reports no success.
     */
    private LinearLayout second_ll;
    private TextView second_tv;


    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        format = getIntent().getIntExtra("format", 1);
        type = getIntent().getStringExtra("type");
        // Sets the layout and the bar title from the "name" extra. It must run before the
        // findViewById calls below, which look up views in this layout.
        setContentViewWhileBar(R.layout.secondlista_item, name);
        second_lv = (ListView) findViewById(R.id.second_lv);
        second_ll = (LinearLayout) findViewById(R.id.second_ll);
        second_tv = (TextView) findViewById(R.id.second_tv);
        second_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose is_last_stage is 1 has no deeper level, so it opens a question
                // screen. Any other value drills down through ThreeListA.
                String section_type = entity.get(position).getSection_type();
                int is_last_stage = entity.get(position).getIs_last_stage();
                if (is_last_stage == 1) {
                    // Chooses the question screen by section type "1", "2" or "3". Any other value
                    // matches no case, so the tap does nothing and this activity stays open.
                    switch (section_type) {
                        case "1":
                            Intent intent1 = new Intent(SecondListA.this, TikuAnalysisTwoA.class);
                            intent1.putExtra("id", entity.get(position).getId());
                            intent1.putExtra("type", type);
                            intent1.putExtra("format", format);
                            startActivity(intent1);
                            // Calling finish removes this list from the back stack, so Back from
                            // the opened screen skips it.
                            finish();
                            break;
                        case "2":
                            Intent intent3 = new Intent(SecondListA.this, New_TKSubjectiveCollectionA.class);
                            intent3.putExtra("id", entity.get(position).getId());
                            intent3.putExtra("format", format);
                            intent3.putExtra("type", type);
                            startActivity(intent3);
                            finish();
                            break;
                        case "3":
                            Intent intent2 = new Intent(SecondListA.this, New_TKOjbectiveCollectionA.class);
                            intent2.putExtra("id", entity.get(position).getId());
                            intent2.putExtra("format", format);
                            intent2.putExtra("type", type);

                            startActivity(intent2);
                            finish();
                            break;
                    }

                } else {
                    // Passes the row's id and name so the next level can load and title its own
                    // list.
                    Intent intent = new Intent(SecondListA.this, ThreeListA.class);
                    intent.putExtra("format", format);
                    intent.putExtra("id", entity.get(position).getId());
                    intent.putExtra("type", type);
                    intent.putExtra("name", entity.get(position).getName());
                    startActivity(intent);
                    finish();
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the request is sent again each time the activity returns to the
        // foreground, not only once.
        switch (format) {
            case 1:
                myFavoriteTwoListData();
                break;
            case 2:
                myNoteTwoListData();
                break;
        }

    }

    //笔记
    private void myNoteTwoListData() {
        RequestParams params = new RequestParams();
        params.put("uid", SPManager.getUserId(this));
        params.put("type", type);
        params.put("subject_id", Constants.SUBJECTID);
        // The handler's callBack receives the raw response string once the post completes.
        HH.init(Address.NEWMYNOTE, params)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String s) {
                        SecondListE secondListE = JSON.parseObject(s, SecondListE.class);
                        if (secondListE.isSuccess()) {
                            // The previous list is dropped. The adapter, if one exists, is pointed
                            // at this new list below.
                            entity = secondListE.getEntity();
                            // The first non-empty response creates the adapter. Later responses
                            // hand it the new list and notify it.
                            if (entity.size() != 0) {
                                second_ll.setVisibility(View.GONE);
                                second_lv.setVisibility(View.VISIBLE);
                                if (lvAdapter == null) {
                                    lvAdapter = new LvAdapter(1, entity);
                                    second_lv.setAdapter(lvAdapter);
                                } else {
                                    lvAdapter.entity = entity;
                                    lvAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty entity list and an unsuccessful response both end in
                                // the same empty-state message.
                                second_tv.setText("还未给任何试题添加笔记！");
                                second_ll.setVisibility(View.VISIBLE);
                                second_lv.setVisibility(View.GONE);
                            }
                        } else {
                            second_tv.setText("还未给任何试题添加笔记！");
                            second_ll.setVisibility(View.VISIBLE);
                            second_lv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        // Only delegates to the base handler, so the list and empty-state views
                        // keep whatever they showed before.
                        super.onFailure(i, headers, s, throwable);

                    }
                }).post();
    }

    //收藏
    private void myFavoriteTwoListData() {
        RequestParams params = new RequestParams();
        params.put("uid", SPManager.getUserId(this));
        params.put("type", type);
        params.put("subject_id", Constants.SUBJECTID);
        // Same parameters as the notes request, but posted to the collect-list address and with a
        // favorites empty-state message.
        HH.init(Address.COLLECTLIST, params)
                .call(new EntityHttpResponseHandler(this) {
                    @Override
                    public void callBack(String s) {
                        SecondListE secondListE = JSON.parseObject(s, SecondListE.class);
                        if (secondListE.isSuccess()) {
                            entity = secondListE.getEntity();
                            if (entity.size() != 0) {
                                second_ll.setVisibility(View.GONE);
                                second_lv.setVisibility(View.VISIBLE);

                                // Same reuse rule as the notes loader: the first non-empty
                                // response builds the adapter, and later ones swap in the new list
                                // and notify it.
                                if (lvAdapter == null) {
                                    lvAdapter = new LvAdapter(1, entity);
                                    second_lv.setAdapter(lvAdapter);
                                } else {
                                    lvAdapter.entity = entity;
                                    lvAdapter.notifyDataSetChanged();
                                }
                            } else {
                                second_tv.setText("还未收藏试题！");
                                second_ll.setVisibility(View.VISIBLE);
                                second_lv.setVisibility(View.GONE);
                            }
                        } else {
                            second_tv.setText("还未收藏试题！");
                            second_ll.setVisibility(View.VISIBLE);
                            second_lv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        super.onFailure(i, headers, s, throwable);

                    }
                }).post();
    }

    @Override
    public void addOnClick() {

    }

    /**
     * Keeps the list it is given without copying it. The activity, as the outer class, replaces
     * that field directly before calling notifyDataSetChanged.
     */
    class LvAdapter extends BaseAdapter {

        private List<SecondListE.EntityBean> entity;
        /**
         * Both loaders pass 1 here, whichever mode the activity is in.
         */
        private int formatnum;

        public LvAdapter(int format, List<SecondListE.EntityBean> entity) {
            this.formatnum = format;

            this.entity = entity;

        }

        @Override
        public int getCount() {
            // The value 10 is used only if formatnum is neither 1 nor 2. Both cases return
            // entity.size(), so an empty list gives 0 rows.
            int count = 10;
            switch (formatnum) {
                case 1:
                    count = entity.size();
                    break;
                case 2:
                    count = entity.size();
                    break;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return entity.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, matching how the click listener indexes entity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and never reuses convertView.
            ViewHoler vh = new ViewHoler();
            View v = View.inflate(SecondListA.this, R.layout.myfavorite_item, null);
            vh.new_sum = (TextView) v.findViewById(R.id.new_sum);
            vh.new_title = (TextView) v.findViewById(R.id.new_title);
            v.setTag(vh);
            // Switches on the activity's format field, not on formatnum. Format 1 shows the
            // collect count, and any other value shows the note count.
            switch (format) {
                case 1:
                    vh.new_title.setText(entity.get(position).getName());
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow);
                    // setCompoundDrawables draws the drawable at the bounds it already has, so
                    // without these bounds the arrow would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    vh.new_sum.setCompoundDrawablePadding(10);
                    vh.new_sum.setCompoundDrawables(null, null, drawable, null);
                    // For example, a collect count of 5 produces the text "5道题", with the arrow
                    // placed to the right of it.
                    vh.new_sum.setText(entity.get(position).getCollectNum() + "道题");
                    break;
                default:
                    vh.new_title.setText(entity.get(position).getName());
                    Drawable drawable1 = getResources().getDrawable(R.drawable.arrow);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    vh.new_sum.setCompoundDrawablePadding(10);
                    vh.new_sum.setCompoundDrawables(null, null, drawable1, null);
                    vh.new_sum.setText(entity.get(position).getNoteNum() + "道题");
                    break;
            }
            return v;
        }

    }

    /**
     * Holds one row's two text views. It is stored as the row's tag.
     */
    class ViewHoler {
        TextView new_title, new_sum;
    }
}
