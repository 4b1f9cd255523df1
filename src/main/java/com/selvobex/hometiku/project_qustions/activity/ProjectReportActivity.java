/*
 * Shows a study report for a question-practice plan and lets the user share it as an image.
 * initView binds the views, reads the subject id, plan id and type from the Intent, and then
 * starts two POST requests. initData's callback fills the day counters, a seven-point weekly
 * correct-rate chart, a two-column grid of per-question-type rates and an expandable list of
 * sections. initDownData loads a QR code image into a block that stays hidden until sharing. On
 * share, that block is shown, and a posted task renders the whole ScrollView into a
 * JPEG-recompressed bitmap and hands it to ShareUtils.
 */
package com.selvobex.hometiku.project_qustions.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.application.BaseActivity;
import com.selvobex.hometiku.project_qustions.adapter.ExpandListViewAdapter;
import com.selvobex.hometiku.project_qustions.adapter.ProjectReportAdapter;
import com.selvobex.hometiku.project_qustions.bean.DownCodeUrlBean;
import com.selvobex.hometiku.project_qustions.bean.GetBrushQuestionPlanTotalAnswerReportBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ShareUtils;
import com.selvobex.utils.Utils;
import com.selvobex.view.LineView;
import com.selvobex.view.MyExpandableListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectReportActivity extends BaseActivity {

    private ImageView iv_return;
    private ImageView iv_share;
    private TextView tv_jianchi;
    private TextView tv_lianxu;
    private TextView tv_zql;
    private RecyclerView recyclerview;
    private LineView lineView;
    private MyExpandableListView professionDoctor_recyclerview;


    /**
     * Both ids come straight from Intent extras and are sent unchanged as request parameters, so
     * they are null if the caller omitted them.
     */
    private String subjectId, brush_question_plan_id;
    /**
     * Filled by appending in the report callback; the child-click listener indexes into it by
     * group position, so its order must match the adapter's data.
     */
    private List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.All_section_data> groups = new ArrayList<>();//设置分组
    private ExpandableListAdapter mAdapter;
    /**
     * Backs the two-column grid; the callback only appends to it and never clears it, so a second
     * successful response would show duplicate entries.
     */
    private List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.Question_type_correct_rate> list = new ArrayList<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.Question_type_correct_rate>();
    /**
     * Comes from the "type" extra, which defaults to 0; initData sends 1 only when this is exactly
     * 1, and 2 otherwise.
     */
    private int mType;

    /**
     * ns_id is the view that gets rendered for sharing; ll_ewm holds the QR code and is made
     * visible only when the share button is tapped.
     */
    private ScrollView ns_id;
    private ImageView lv;
    private ImageView iv_ewm;
    private LinearLayout ll_ewm;

    private LinearLayout ll_report;

    @Override
    public void initView() {
        setContentView(R.layout.activity_project_report);
        lineView = findViewById(R.id.lineview);
        tv_jianchi = findViewById(R.id.tv_jianchi);
        tv_lianxu = findViewById(R.id.tv_lianxu);
        tv_zql = findViewById(R.id.tv_zql);
        recyclerview = findViewById(R.id.recyclerview);
        professionDoctor_recyclerview = findViewById(R.id.professionDoctor_recyclerview);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        ll_report = findViewById(R.id.ll_report);
        ns_id =  this.findViewById(R.id.ns_id);
        lv =  findViewById(R.id.lv);
        iv_ewm =  findViewById(R.id.iv_ewm);
        ll_ewm =  findViewById(R.id.ll_ewm);
        // The extras must be read before initData runs, because initData sends them in its
        // request.
        subjectId = getIntent().getStringExtra("subjectId");
        brush_question_plan_id = getIntent().getStringExtra("brush_question_plan_id");
        mType = getIntent().getIntExtra("type", 0);
        // Both requests run independently; they touch different views, so their callbacks may
        // arrive in either order.
        initData();
        initDownData();
    }


    private void initDownData() {
        RequestParams requestParams = new RequestParams();
        // Sends no parameters; on success, Glide loads the returned code_url into iv_ewm, and on
        // failure only the base handler runs.
        HH.init(Address.GETDOWNLOADCODEURL, requestParams).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                DownCodeUrlBean bean = JSON.parseObject(response, DownCodeUrlBean.class);
                if (bean.isSuccess()) {
                    Glide.with(ProjectReportActivity.this).load(bean.getEntity().getCode_url()).into(iv_ewm);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

            }
        }).post();
    }

    private void initData() {
        RequestParams param = new RequestParams();
        param.put("new_subject_id", subjectId);
        param.put("brush_question_plan_id", brush_question_plan_id);
        // For example, an extra of 1 sends type 1, while a missing extra (0) or a 3 both send type
        // 2.
        if (mType == 1) {
            param.put("type", 1);
        } else {
            param.put("type", 2);
        }
        HH.init(Address.GETBRUSHQUESTIONPLANTOTALANSWERREPORT, param).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {

                GetBrushQuestionPlanTotalAnswerReportBean model = JSON.parseObject(response, GetBrushQuestionPlanTotalAnswerReportBean.class);
                // When success is false, nothing is filled in and the views keep their layout
                // defaults.
                if (model.isSuccess()) {
                    // The + "" turns the value into a String, so setText shows it as text.
                    tv_jianchi.setText(model.getEntity().getTotal_day_number() + "");
                    tv_lianxu.setText("连续刷题天数:" + model.getEntity().getContinuous_day_number() + "天");
                    tv_zql.setText("正确率:" + model.getEntity().getCorrect_rate() + "%");
                    List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.Week_correct_rate> week_correct_rate = model.getEntity().getWeek_correct_rate();
                    // Indices 0 to 6 are read directly, so the response needs at least seven
                    // weekly entries; fewer throws IndexOutOfBoundsException, and any beyond seven
                    // are ignored. The dates and the rates are passed as two parallel lists in the
                    // same order.
                    lineView.setList(Arrays.asList(week_correct_rate.get(0).getDate(), week_correct_rate.get(1).getDate(), week_correct_rate.get(2).getDate(), week_correct_rate.get(3).getDate(),
                            week_correct_rate.get(4).getDate(), week_correct_rate.get(5).getDate(), week_correct_rate.get(6).getDate()), Arrays.asList(week_correct_rate.get(0).getCorrect_rate(),
                            week_correct_rate.get(1).getCorrect_rate(), week_correct_rate.get(2).getCorrect_rate(), week_correct_rate.get(3).getCorrect_rate(),
                            week_correct_rate.get(4).getCorrect_rate(), week_correct_rate.get(5).getCorrect_rate(), week_correct_rate.get(6).getCorrect_rate()));
                    List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.Question_type_correct_rate> question_type_correct_rate = model.getEntity().getQuestion_type_correct_rate();
                    // Copies each question-type entry into the field list that the grid adapter is
                    // built on.
                    for (int i = 0; i < question_type_correct_rate.size(); i++) {
                        list.add(question_type_correct_rate.get(i));
                    }
                    ProjectReportAdapter projectReportAdapter = new ProjectReportAdapter(list, ProjectReportActivity.this);
                    // A span count of 2 lays the items out two per row, so five question types
                    // fill three rows.
                    recyclerview.setLayoutManager(new GridLayoutManager(ProjectReportActivity.this, 2));
                    recyclerview.setAdapter(projectReportAdapter);

                    List<GetBrushQuestionPlanTotalAnswerReportBean.EntityTotal.All_section_data> all_section_data = model.getEntity().getAll_section_data();
                    for (int i = 0; i < all_section_data.size(); i++) {
                        groups.add(all_section_data.get(i));
                    }
                    //设置二级数据
                    //创建适配器并加载数据
                    mAdapter = new ExpandListViewAdapter(groups, ProjectReportActivity.this);
                    //给列表设置适配器
                    professionDoctor_recyclerview.setGroupIndicator(null);
                    // The group indicator is cleared just before this, so the default expand arrow
                    // is not drawn.
                    professionDoctor_recyclerview.setAdapter(mAdapter);
                    professionDoctor_recyclerview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            // Looks up the tapped child through groups, using the group and child
                            // positions, and toasts its name; this relies on the adapter exposing
                            // groups in the same order.
                            Toast.makeText(ProjectReportActivity.this, groups.get(groupPosition).getChild().get(childPosition).getName(), Toast.LENGTH_SHORT).show();
                            return true; // 返回true时，说明点击事件已在二级列表上处理
                        }
                    });


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);

            }
        }).post();
    }


    @Override
    public void addOnClick() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.isFastDoubleClick drops a repeated tap, so finish is not called twice.
                if (Utils.isFastDoubleClick()) return;
                finish();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                // The QR-code block is set visible, and the snapshot waits for the layout pass
                // that makes room for it.
                ll_ewm.setVisibility(View.VISIBLE);
                // Posting delays the capture until after the work already queued on the UI thread.
                ns_id.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils shareUtils = new ShareUtils(ProjectReportActivity.this);
                        // The captured, JPEG-recompressed bitmap is passed to ShareUtils together
                        // with the argument 1.
                        shareUtils.showWithNetBitMap(1, getScrollViewBitmap(ns_id));
                    }
                });
            }
        });
    }

    /**
     * 截取ScrollView的屏幕
     **/
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // h adds up the heights of all the children, so the bitmap covers the full scrollable
        // content rather than only the visible viewport. For example, a 1920-pixel viewport around
        // a 4000-pixel child gives a 4000-pixel-tall bitmap, with its width taken from the
        // ScrollView.
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();

        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        // The RGB_565 bitmap has no alpha channel, so it is filled white first; areas the views
        // leave transparent then show as white rather than the bitmap's initial black.
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        // The drawn bitmap is replaced by its JPEG round-tripped copy, and that copy is what the
        // caller receives.
        bitmap = compressBitmap(bitmap);
        return bitmap;
    }

    /**
     * Encodes the bitmap as JPEG at quality 60 into memory and decodes the bytes back. The result
     * has the same dimensions but carries the JPEG loss, and it prints the raw, encoded and
     * readable byte counts on the way.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {

        System.out.println("bitmap==" + bitmap.getByteCount());

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 把位图的压缩信息写入到字节数组输出流中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
        System.out.println("bos=====" + bos.size());

        // 从字节数组输出流中获取字节数组data
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        System.out.println("bis=====" + bis.available());

        // 根据字节数组data创建BitmapFactory，生成压缩后的Bitmap
        Bitmap img = BitmapFactory.decodeStream(bis);
        // BitmapFactory.decodeStream returns null if the bytes cannot be decoded, so callers may
        // receive null.
        return img;
    }


}
