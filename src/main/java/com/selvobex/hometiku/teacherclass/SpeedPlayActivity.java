package com.selvobex.hometiku.teacherclass;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.BaseEntity;
import com.selvobex.hometiku.teacherclass.adapter.SpeedPlayExpandAdapter;
import com.selvobex.hometiku.teacherclass.entity.SpeedPlayEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Course player: the course (LiveId) with its lessons in an expandable list, and a player area for
 * the chosen lesson. The CC video SDK can't be had here, so the player area is a stand-in that
 * plays by counting seconds at the chosen speed with a Handler. Switching lessons or leaving the
 * screen saves the watched position of the lesson through SAVE_PROGRESS.
 */
public class SpeedPlayActivity extends BaseActivity {

    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};
    private static final String[] SPEED_NAMES = {"1.0X", "1.25X", "1.5X", "2.0X"};

    private TextView tv_speed_lesson, tv_speed_time, tv_speed_play, tv_speed_rate;
    private ProgressBar pb_speed_progress;
    private ExpandableListView elv_speed;

    private String mLiveId, mSubjectId, mVideoId, mWatchDuration;
    private int mPositionExtra;
    private final ArrayList<SpeedPlayEntity.EntityBean> mGroups = new ArrayList<>();
    private final ArrayList<SpeedPlayEntity.EntityBean.ChildBean> mChilds = new ArrayList<>();
    private SpeedPlayExpandAdapter mAdapter;

    private SpeedPlayEntity.EntityBean.ChildBean mLesson;
    private int mDuration;          //课时长度(秒)，0 为未知
    private float mPosition;        //播放位置(秒)
    private int mSavedPosition;
    private int mSpeedIndex;
    private boolean mPlaying;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mPosition += SPEEDS[mSpeedIndex];
            if (mDuration > 0 && mPosition >= mDuration) {
                mPosition = mDuration;
                setPlaying(false);
            } else {
                mHandler.postDelayed(this, 1000);
            }
            showProgress();
        }
    };

    @Override
    public void initView() {
        mLiveId = getIntent().getStringExtra("LiveId");
        mSubjectId = getIntent().getStringExtra("SubjectId");
        mVideoId = getIntent().getStringExtra("VideoId");
        mWatchDuration = getIntent().getStringExtra("Watch_duration");
        mPositionExtra = getIntent().getIntExtra("position", -1);
        String title = getIntent().getStringExtra("title");
        setContentViewWhileBar(R.layout.activity_speed_play, TextUtils.isEmpty(title) ? "课程详情" : title);
        tv_speed_lesson = findViewById(R.id.tv_speed_lesson);
        tv_speed_time = findViewById(R.id.tv_speed_time);
        tv_speed_play = findViewById(R.id.tv_speed_play);
        tv_speed_rate = findViewById(R.id.tv_speed_rate);
        pb_speed_progress = findViewById(R.id.pb_speed_progress);
        elv_speed = findViewById(R.id.elv_speed);
        mAdapter = new SpeedPlayExpandAdapter(this, mChilds, mGroups);
        elv_speed.setGroupIndicator(null);
        elv_speed.setAdapter(mAdapter);
        getCourseDetails();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, tv_speed_play, tv_speed_rate);
        elv_speed.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectLesson(childPosition, null);
                setPlaying(true);
                return true;
            }
        });
    }

    private void getCourseDetails() {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        params.put("live_id", mLiveId);
        HH.init(Address.COURSE_DETAILS, params).call(new EntityHttpResponseHandler(this, true) {
            @Override
            public void callBack(String response) {
                SpeedPlayEntity entity = JSON.parseObject(response, SpeedPlayEntity.class);
                if (entity.isSuccess()) {
                    SpeedPlayEntity.EntityBean bean = entity.getEntity();
                    if (bean == null || bean.getChild() == null || bean.getChild().isEmpty()) {
                        showToast("暂无数据");
                        return;
                    }
                    tv_while_title.setText(bean.getName());
                    mGroups.clear();
                    mGroups.add(bean);
                    mChilds.clear();
                    mChilds.addAll(bean.getChild());
                    // The lesson the caller named (by cc video id, else by index) resumes at the
                    // caller's Watch_duration; otherwise the first lesson at its saved progress.
                    int index = -1;
                    for (int i = 0; i < mChilds.size(); i++) {
                        if (!TextUtils.isEmpty(mVideoId) && mVideoId.equals(mChilds.get(i).getCc_video_id())) {
                            index = i;
                            break;
                        }
                    }
                    if (index < 0 && mPositionExtra >= 0 && mPositionExtra < mChilds.size()) {
                        index = mPositionExtra;
                    }
                    if (index >= 0) {
                        selectLesson(index, mWatchDuration);
                    } else {
                        selectLesson(0, null);
                    }
                    elv_speed.expandGroup(0);
                } else {
                    showToast(entity.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    /**
     * Makes the lesson at index the current one (its row gets the play icon), after saving the
     * progress of the lesson being left. resume is the start position in seconds; null starts at
     * the lesson's saved schedule_duration, and a lesson watched to the end starts again.
     */
    private void selectLesson(int index, String resume) {
        SpeedPlayEntity.EntityBean.ChildBean lesson = mChilds.get(index);
        if (lesson == mLesson) {
            return;
        }
        setPlaying(false);
        saveProgress();
        mLesson = lesson;
        for (SpeedPlayEntity.EntityBean.ChildBean child : mChilds) {
            child.setBoolean(child == lesson);
        }
        mDuration = parseSeconds(lesson.getTimes());
        mPosition = parseSeconds(TextUtils.isEmpty(resume) ? lesson.getSchedule_duration() : resume);
        if (mDuration > 0 && mPosition >= mDuration) {
            mPosition = 0;
        }
        mSavedPosition = (int) mPosition;
        tv_speed_lesson.setText(lesson.getName());
        mAdapter.notifyDataSetChanged();
        showProgress();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //播放/暂停
            case R.id.tv_speed_play:
                if (mLesson == null) {
                    return;
                }
                if (!mPlaying && mDuration > 0 && mPosition >= mDuration) {
                    mPosition = 0;
                }
                setPlaying(!mPlaying);
                showProgress();
                break;
            //倍速
            case R.id.tv_speed_rate:
                mSpeedIndex = (mSpeedIndex + 1) % SPEEDS.length;
                tv_speed_rate.setText(SPEED_NAMES[mSpeedIndex]);
                break;
        }
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        mHandler.removeCallbacks(mTick);
        if (playing) {
            mHandler.postDelayed(mTick, 1000);
        }
        tv_speed_play.setText(playing ? "暂停" : "播放");
    }

    private void showProgress() {
        int position = (int) mPosition;
        tv_speed_time.setText(formatTime(position) + " / " + formatTime(mDuration));
        pb_speed_progress.setMax(mDuration > 0 ? mDuration : 100);
        pb_speed_progress.setProgress(mDuration > 0 ? position : 0);
    }

    //保存学习进度
    private void saveProgress() {
        if (mLesson == null || (int) mPosition == mSavedPosition) {
            return;
        }
        int watched = (int) mPosition;
        mSavedPosition = watched;
        mLesson.setSchedule_duration(watched + "");
        if (mDuration > 0) {
            mLesson.setWatch_percentage(Math.max(mLesson.getWatch_percentage(), Math.min(100, watched * 100 / mDuration)));
        }
        mAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.put("new_subject_id", mSubjectId);
        params.put("live_id", mLiveId);
        params.put("video_id", mLesson.getId());
        params.put("watch_duration", watched);
        HH.init(Address.SAVE_PROGRESS, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                BaseEntity entity = JSON.parseObject(response, BaseEntity.class);
                if (!entity.isSuccess()) {
                    showToast(entity.getMessage());
                }
            }
        }).post();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and saves where the lesson got to.
        setPlaying(false);
        saveProgress();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }

    /**
     * Seconds from "hh:mm:ss", "mm:ss" or a plain number of seconds; 0 when empty or unreadable.
     */
    private static int parseSeconds(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            int seconds = 0;
            for (String part : text.trim().split(":")) {
                seconds = seconds * 60 + (int) Float.parseFloat(part.trim());
            }
            return Math.max(0, seconds);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
