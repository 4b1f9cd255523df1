/*
 * Shows one list screen in two modes chosen by the "format" intent extra: 1 lists MyFavoriteE
 * groups fetched from Address.COLLECTLIST, 2 lists MyNoteE groups fetched from Address.NEWMYNOTE.
 * initView picks the mode and finds the views, then each onResume posts the matching request for
 * the stored user, so the list is reloaded whenever the screen comes back to the front. The
 * response callback stores the parsed list in a field, creates or refreshes the single LvAdapter
 * and switches between the list and the empty-state panel. Tapping a row opens SecondListA or
 * ThreeListA depending on that row's is_last_stage value, passing its name, type and the mode.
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
import com.selvobex.entity.MyFavoriteE;
import com.selvobex.entity.MyNoteE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyFavoriteA extends BaseActivity {

    /**
     * Mode of the screen: 1 for the MyFavoriteE list, 2 for the MyNoteE list; both initView and
     * onResume branch on it.
     */
    private int format;
    /**
     * Stays null until the first successful non-empty response, then that one adapter is reused
     * and only its list is swapped.
     */
    LvAdapter lvAdapter = null;
    private ListView lv;
    private String subjectId;
    private TextView nolv_tv;
    private LinearLayout no_ll;
    /**
     * Last lists received from the server; the click listeners index them by row position, so they
     * must match what the adapter shows.
     */
    private List<MyFavoriteE.EntityBean> entity;
    private List<MyNoteE.EntityBean> entityNote;


    @Override
    public void addOnClick() {

    }

    @Override
    public void initView() {
        // Defaults to 1 when the extra is absent, so a bare launch shows the MyFavoriteE mode; a
        // value other than 1 or 2 sets no layout here and loads nothing in onResume.
        format = getIntent().getIntExtra("format", 1);
        // Read only by the MyNoteE request; the MyFavoriteE request takes its subject from
        // Constants instead.
        subjectId = getIntent().getStringExtra("subjectId");
        switch (format) {
            case 1:
                setContentViewWhileBar(R.layout.myfavorite_layout, "我的收藏");
                break;
            case 2:
                setContentViewWhileBar(R.layout.myfavorite_layout, "我的笔记");
                break;

        }
        lv = findViewById(R.id.favorite_lv);
        nolv_tv = findViewById(R.id.nolv_tv);
        no_ll = findViewById(R.id.no_ll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so coming back from a detail screen refetches and
        // shows any changed counts.
        switch (format) {
            case 1:
                myFavoriteData();
                break;
            case 2:
                myNotesData();
                break;

        }

    }

    private void myNotesData() {
        RequestParams params = new RequestParams();
        params.put("uid", SPManager.getUserId(MyFavoriteA.this));
        params.put("subject_id", subjectId);
        HH.init(Address.NEWMYNOTE, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String s) {
                MyNoteE myNoteE = JSON.parseObject(s, MyNoteE.class);
                if (myNoteE.isSuccess()) {
                    entityNote = myNoteE.getEntity();
                    // An empty list and an unsuccessful response both end in the same empty-state
                    // panel with the notes message.
                    if (entityNote.size() != 0) {
                        // The activity's format never changes, so an adapter that already exists
                        // here was built in mode 2 and only needs its entityNote list replaced.
                        if (lvAdapter == null) {
                            lvAdapter = new LvAdapter(2, entityNote, 1);
                            lv.setAdapter(lvAdapter);
                        } else {
                            lvAdapter.entityNote = entityNote;
                            lvAdapter.notifyDataSetChanged();
                        }
                        no_ll.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    } else {
                        nolv_tv.setText("还未给任何试题添加笔记！");
                        no_ll.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } else {
                    nolv_tv.setText("还未给任何试题添加笔记！");
                    no_ll.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Only delegates to the handler; the list and empty panel keep whatever state they
                // had before the request.
                super.onFailure(i, headers, s, throwable);

            }
        }).post();
        // Registered right after the request is posted rather than inside the callback, and again
        // on every resume, each time replacing the previous listener; rows only exist after a
        // non-empty response, so position always refers to the list stored then.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reached from the notes loader, where format is 2, so the else branch that reads
                // entityNote is the one taken.
                if (format == 1) {
                    // An is_last_stage of 0 opens SecondListA; any other value opens ThreeListA,
                    // with the same three extras either way.
                    if (entity.get(position).getIs_last_stage() == 0) {
                        Intent intent = new Intent(MyFavoriteA.this, SecondListA.class);
                        intent.putExtra("name", entity.get(position).getName());
                        intent.putExtra("format", format);
                        intent.putExtra("type", entity.get(position).getType());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyFavoriteA.this, ThreeListA.class);
                        intent.putExtra("name", entity.get(position).getName());
                        intent.putExtra("format", format);
                        intent.putExtra("type", entity.get(position).getType());
                        startActivity(intent);
                    }
                } else {
                    if (entityNote.get(position).getIs_last_stage() == 0) {
                        Intent intent = new Intent(MyFavoriteA.this, SecondListA.class);
                        intent.putExtra("name", entityNote.get(position).getName());
                        intent.putExtra("format", format);
                        intent.putExtra("type", entityNote.get(position).getType());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyFavoriteA.this, ThreeListA.class);
                        intent.putExtra("name", entityNote.get(position).getName());
                        intent.putExtra("format", format);
                        intent.putExtra("type", entityNote.get(position).getType());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void myFavoriteData() {
        RequestParams params = new RequestParams();
        params.put("uid", SPManager.getUserId(MyFavoriteA.this));
        // Unlike the notes request, the subject here comes from Constants.SUBJECTID, not from the
        // intent's subjectId.
        params.put("subject_id", Constants.SUBJECTID);
        HH.init(Address.COLLECTLIST, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String s) {
                MyFavoriteE myFavoriteE = JSON.parseObject(s, MyFavoriteE.class);
                if (myFavoriteE.isSuccess()) {
                    entity = myFavoriteE.getEntity();
                    // Success with an empty list and failure both show the favorites empty message
                    // and hide the list.
                    if (entity.size() != 0) {
                        if (lvAdapter == null) {
                            lvAdapter = new LvAdapter(1, entity);
                            lv.setAdapter(lvAdapter);
                        } else {
                            lvAdapter.entity = entity;
                            lvAdapter.notifyDataSetChanged();
                        }
                        no_ll.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    } else {
                        nolv_tv.setText("还未收藏试题！");
                        no_ll.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    }
                } else {
                    nolv_tv.setText("还未收藏试题！");
                    no_ll.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
            }
        }).post();

        // Replaces any earlier listener and reads only entity, matching the mode-1 adapter built
        // above.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (entity.get(position).getIs_last_stage() == 0) {
                    Intent intent = new Intent(MyFavoriteA.this, SecondListA.class);
                    intent.putExtra("name", entity.get(position).getName());
                    intent.putExtra("format", format);
                    intent.putExtra("type", entity.get(position).getType());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyFavoriteA.this, ThreeListA.class);
                    intent.putExtra("name", entity.get(position).getName());
                    intent.putExtra("format", format);
                    intent.putExtra("type", entity.get(position).getType());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Serves one of two lists chosen by its own format field: entity when format is 1, entityNote
     * otherwise.
     */
    class LvAdapter extends BaseAdapter {
        /**
         * Set once in the constructor and separate from the activity's field of the same name.
         */
        private int format;
        private List<MyFavoriteE.EntityBean> entity;
        private List<MyNoteE.EntityBean> entityNote;

        private LvAdapter(int format, List<MyFavoriteE.EntityBean> entity) {
            this.format = format;
            this.entity = entity;
        }

        // The extra int only separates this overload from the favorites one after erasure.
        private LvAdapter(int format, List<MyNoteE.EntityBean> entity, int i) {
            this.format = format;
            this.entityNote = entity;
        }

        @Override
        public int getCount() {
            // A format other than 1 or 2 reports zero rows, so the list stays empty instead of
            // reading a null list.
            switch (format) {
                case 1:
                    return entity.size();
                case 2:
                    return entityNote.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Any format other than 1 falls through to entityNote.
            if (format == 1) {
                return entity.get(position);
            }
            return entityNote.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they carry no server identity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so no row views are
            // recycled while scrolling.
            ViewHoler holer = new ViewHoler();
            View view = View.inflate(MyFavoriteA.this, R.layout.myfavorite_item, null);
            holer.new_sum = view.findViewById(R.id.new_sum);
            holer.new_title = view.findViewById(R.id.new_title);
            view.setTag(holer);
            if (format == 1) {
                holer.new_title.setText(entity.get(position).getName());
                Drawable drawable = getResources().getDrawable(R.drawable.arrow);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the arrow would be drawn with zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holer.new_sum.setCompoundDrawablePadding(10);
                holer.new_sum.setCompoundDrawables(null, null, drawable, null);
                // The count is concatenated as text, so a collectNum of 5 shows "5道题".
                holer.new_sum.setText(entity.get(position).getCollectNum() + "道题");
            } else {
                holer.new_title.setText(entityNote.get(position).getName());
                Drawable drawable = getResources().getDrawable(R.drawable.arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holer.new_sum.setCompoundDrawablePadding(10);
                holer.new_sum.setCompoundDrawables(null, null, drawable, null);
                // Same layout as the favorites row, but the count comes from getNoteNum.
                holer.new_sum.setText(entityNote.get(position).getNoteNum() + "道题");
            }
            return view;
        }
    }

    /**
     * Holds the title and count views of one inflated row, attached to it as its tag.
     */
    class ViewHoler {
        TextView new_title;
        TextView new_sum;
    }
}
