/*
 * Shows a subject's chapters and sections in an expandable list loaded from the server. A section
 * opens practice when unlocked and runs a share-to-unlock flow when locked. initView reads the
 * subject id from the intent and calls initData, which posts it and fills the section_info list
 * behind the list adapter. Clicking a locked child fetches share details, then asks the server to
 * unlock that section; on success it opens a share sheet and records the child's group and child
 * positions. When the activity restarts, that recorded child is marked unlocked locally and the
 * list is reloaded.
 */
package com.selvobex.hometiku.chapter_exercises;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.MyExpandListViewAdapter;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.ChapterBean;
import com.selvobex.entity.TiKuShareBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ChapterExercisesActivity extends BaseActivity {

    private ExpandableListView lv;
    private MyExpandListViewAdapter adapter;
    private List<ChapterBean.EntityBean.SectionInfoBean> section_info;
    private List<ChapterBean.EntityBean.SectionInfoBean.ChildBean> child;
    private TextView tvChapter;
    /**
     * Set only after a successful unlock call, and cleared in onRestart once the recorded child is
     * marked unlocked.
     */
    private boolean isShare = false;
    //增加分享  成功  重新加载页面时  记录  是第几个了哪个小结
    private int mGroupPosition;
    //增加分享  成功  重新加载页面时  获取到传进来的 new_subject_id
    private String subjectId;
    //增加分享  成功  重新加载页面时  记录  是第几个了哪个小结
    private int mChildPosition;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.chapterexercises_activity, "章节练习");
        subjectId = getIntent().getStringExtra("subjectId");
        Logger.d("subjectId===" + subjectId);
        tvChapter = (TextView) findViewById(R.id.tv_Chapter);
        lv = (ExpandableListView) findViewById(R.id.elv);
        section_info = new ArrayList<>();
        child = new ArrayList<>();

        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", subjectId);
        HH.init(Address.JINTIKUNEWTIKUGETSECTIONLIST, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String responseBody) {
                ChapterBean chapterBean = JSON.parseObject(responseBody, ChapterBean.class);
                // A response without success leaves the list and the question-count heading
                // unchanged.
                if (chapterBean.isSuccess()) {
                    // Clearing first makes each reload replace the list contents instead of
                    // appending a second copy.
                    section_info.clear();
                    tvChapter.setText("本题库共有" + chapterBean.getEntity().getTotal_question_number() + "道题");
                    section_info.addAll(chapterBean.getEntity().getSection_info());
                    // The adapter is built only on the first successful load; later loads refill
                    // the list and notify it.
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new MyExpandListViewAdapter(ChapterExercisesActivity.this, section_info, subjectId);
                        lv.setAdapter(adapter);
                        // Only the first load expands the first group.
                        lv.expandGroup(0);
                    }
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        //子列表的点击事件
        ExpandableListView.OnChildClickListener ExpListener = new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // An unlock status of 0 starts the share-to-unlock flow; any other value opens the
                // practice screen for that section.
                if (section_info.get(groupPosition).getChild().get(childPosition).getUnlock_status() == 0) {
                    shareData(section_info.get(groupPosition).getChild().get(childPosition).getId(), groupPosition, childPosition);
                } else {
                    Intent intent = new Intent(ChapterExercisesActivity.this, ChapterExercisesTiA.class);
                    intent.putExtra("new_subject_id", subjectId);
                    // The section id travels as product_id, alongside type 1 and the subject id.
                    intent.putExtra("product_id", section_info.get(groupPosition).getChild().get(childPosition).getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);

                }
                return false;
            }
        };
        lv.setOnChildClickListener(ExpListener);
    }

    /**
     * 分享数据
     */
    private void shareData(final String id, final int groupPosition, final int childPosition) {
        RequestParams params = new RequestParams();
        params.put("type", 3);
        HH.init(Address.SHAREINFO, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String responseBody) {
                TiKuShareBean tiKuShareBean = JSON.parseObject(responseBody, TiKuShareBean.class);
                if (tiKuShareBean.isSuccess()) {
                    String url = tiKuShareBean.getEntity().getUrl();
                    String title = tiKuShareBean.getEntity().getTitle();
                    String imgUrl = tiKuShareBean.getEntity().getImg_url();
                    shareUnlock(id, url, title, "", imgUrl, groupPosition, childPosition);
                } else {
                    ToastUtil.show(ChapterExercisesActivity.this, "分享失败", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable e) {
                // Only delegates to the base handler; a failed request starts no unlock call.
                super.onFailure(statusCode, headers, responseBody,e);
            }
        }).post();
    }


    /**
     * 分享 解锁 接口
     *
     * @param id         小节id
     * @param url        分享路径
     * @param title      标题
     * @param content    描述
     * @param imageUrl   图片地址
     * @param position   分组位置
     * @param childIndex 子项位置
     */
    private void shareUnlock(String id, final String url, final String title, String content, final String imageUrl, final int position, final int childIndex) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", 4);
        HH.init(Address.SHAREUNLOCK, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String responseBody) {
                BaseEntity baseEntity = JSON.parseObject(responseBody, BaseEntity.class);
                // Only a successful unlock response opens the share sheet and records the
                // positions; a failure does nothing here.
                if (baseEntity.isSuccess()) {
                    ShareUtils shareUtils = new ShareUtils(ChapterExercisesActivity.this);
                    shareUtils.show(url, title, "最懂你的医考题库，医学考试轻松过关", imageUrl);
                    // The positions are kept so onRestart can mark this child unlocked without
                    // waiting for the reload.
                    isShare = true;
                    mGroupPosition = position;
                    mChildPosition = childIndex;
                }
            }
        }).post();
    }

    /**
     * 当回到当前页面的时候 判断是否 进行了分享
     * 如果分享  添加自己本地的状态
     * 之后总是重新请求一次数据
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // All three checks must hold, and the flag is cleared only when the local update is
        // applied.
        if (isShare && section_info.size() > 0 && null != adapter) {
            section_info.get(mGroupPosition).getChild().get(mChildPosition).setUnlock_status(1);
            adapter.notifyDataSetChanged();
            isShare = false;
        }
        // Reloads on every restart, whether or not a share happened, so the server's data replaces
        // the local change.
        initData();
    }
}
