package com.selvobex.hometiku.teacherclass;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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

import java.io.IOException;
import java.util.ArrayList;

/**
 * Course player: the course (LiveId) with its lessons in an expandable list, and the chosen lesson's video played by
 * the platform's MediaPlayer on a SurfaceView. The CC video SDK can't be had here, so a lesson is played from the
 * address the course details give in videoid. A lesson resumes where it was left (the caller's Watch_duration, else
 * its saved schedule_duration); switching lessons, reaching the end or leaving the screen saves the position reached
 * through SAVE_PROGRESS.
 */
public class SpeedPlayActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};
    private static final String[] SPEED_NAMES = {"1.0X", "1.25X", "1.5X", "2.0X"};

    private TextView tv_speed_lesson, tv_speed_time, tv_speed_play, tv_speed_rate;
    private ProgressBar pb_speed_progress;
    private ExpandableListView elv_speed;
    private SurfaceHolder mHolder;

    private String mLiveId, mSubjectId, mVideoId, mWatchDuration;
    private int mPositionExtra;
    private final ArrayList<SpeedPlayEntity.EntityBean> mGroups = new ArrayList<>();
    private final ArrayList<SpeedPlayEntity.EntityBean.ChildBean> mChilds = new ArrayList<>();
    private SpeedPlayExpandAdapter mAdapter;

    private SpeedPlayEntity.EntityBean.ChildBean mLesson;
    private MediaPlayer mPlayer;
    private boolean mPrepared, mStarted, mPlayWhenPrepared;
    private int mDuration;          //课时长度(秒)
    private int mStart;             //开始播放的位置(秒)
    private int mSavedPosition;
    private int mSpeedIndex;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            showProgress();
            mHandler.postDelayed(this, 1000);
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
        SurfaceView sv_speed = findViewById(R.id.sv_speed);
        sv_speed.getHolder().addCallback(this);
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
                play();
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
     * Makes the lesson at index the current one (its row gets the play icon) and prepares its video, after saving the
     * progress of the lesson being left. resume is the start position in seconds; null starts at the lesson's saved
     * schedule_duration, and a lesson watched to the end starts again.
     */
    private void selectLesson(int index, String resume) {
        SpeedPlayEntity.EntityBean.ChildBean lesson = mChilds.get(index);
        if (lesson == mLesson) {
            return;
        }
        pause();
        saveProgress();
        releasePlayer();
        mLesson = lesson;
        for (SpeedPlayEntity.EntityBean.ChildBean child : mChilds) {
            child.setBoolean(child == lesson);
        }
        mDuration = parseSeconds(lesson.getTimes());
        mStart = parseSeconds(TextUtils.isEmpty(resume) ? lesson.getSchedule_duration() : resume);
        if (mDuration > 0 && mStart >= mDuration) {
            mStart = 0;
        }
        mSavedPosition = mStart;
        tv_speed_lesson.setText(lesson.getName());
        mAdapter.notifyDataSetChanged();
        openPlayer(lesson.getVideoid());
        showProgress();
    }

    private void openPlayer(String url) {
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mp.getDuration() > 0) {
                    mDuration = mp.getDuration() / 1000;
                }
                if (mStart > 0) {
                    mp.seekTo(mStart * 1000);
                }
                if (mPlayWhenPrepared) {
                    play();
                }
                showProgress();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                pause();
                saveProgress();
                showProgress();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer();
                pause();
                showToast("视频播放失败");
                return true;
            }
        });
        try {
            mPlayer.setDataSource(url);
            if (mHolder != null) {
                mPlayer.setDisplay(mHolder);
            }
            mPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            releasePlayer();
            showToast("视频播放失败");
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mStarted = false;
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
                if (mPlayWhenPrepared || mPlayer != null && mPrepared && mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
                break;
            //倍速
            case R.id.tv_speed_rate:
                mSpeedIndex = (mSpeedIndex + 1) % SPEEDS.length;
                tv_speed_rate.setText(SPEED_NAMES[mSpeedIndex]);
                applySpeed();
                break;
        }
    }

    /** Plays the current lesson, at once when its video is prepared, else as soon as it is. */
    private void play() {
        if (mPlayer == null) {
            return;
        }
        tv_speed_play.setText("暂停");
        if (!mPrepared) {
            mPlayWhenPrepared = true;
            return;
        }
        mPlayWhenPrepared = false;
        mPlayer.start();
        mStarted = true;
        applySpeed();
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    private void pause() {
        mPlayWhenPrepared = false;
        mHandler.removeCallbacks(mTick);
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        tv_speed_play.setText("播放");
        showProgress();
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(SPEEDS[mSpeedIndex]));
        }
    }

    /** Seconds reached in the current lesson: where the player is once it has played, else where it will start. */
    private int position() {
        return mPlayer != null && mStarted ? mPlayer.getCurrentPosition() / 1000 : mStart;
    }

    private void showProgress() {
        int position = position();
        tv_speed_time.setText(formatTime(position) + " / " + formatTime(mDuration));
        pb_speed_progress.setMax(mDuration > 0 ? mDuration : 100);
        pb_speed_progress.setProgress(mDuration > 0 ? position : 0);
    }

    //保存学习进度
    private void saveProgress() {
        if (mLesson == null || position() == mSavedPosition) {
            return;
        }
        int watched = position();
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
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and saves where the lesson got to.
        pause();
        saveProgress();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        releasePlayer();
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
