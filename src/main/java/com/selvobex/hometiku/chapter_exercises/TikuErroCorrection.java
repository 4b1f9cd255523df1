/*
 * Lets the learner report a problem with one question. Five fixed error categories appear in a
 * grid, and a tap highlights one and records its code. A submit tap sends the category code, the
 * typed description, and the new_subject_id and question_id extras from the launching intent to HH
 * with Address.NEWQUESTIONCORRECTERROR. callBack parses the reply as BaseEntity and shows its
 * message, and the screen also closes when the reply reports success.
 */
package com.selvobex.hometiku.chapter_exercises;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.TikuErroCorrectionBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 纠错
 */
public class TikuErroCorrection extends BaseActivity {

    private ArrayList<TikuErroCorrectionBean> arrayList = new ArrayList<>();
    private GridView errorcorrection;
    private EditText error_EditText;
    private LinearLayout lin_Submit;
    private ErrorCorrectionAdapter errorCorrectionAdapter;
    /**
     * This holds the code of the tapped category; it stays 0, and 0 is sent, if the user submits
     * without tapping one.
     */
    private int type = 0;
    private String question_id;//题目Id
    private String new_subject_id;

    @Override
    public void initView() {
        new_subject_id = getIntent().getStringExtra("new_subject_id");
        question_id = getIntent().getStringExtra("question_id");

        setContentViewWhileBar(R.layout.tiku_errorcorrection, "纠错");
        // Each category pairs its label with the code sent as error_type, from 11 to 15. The grid
        // shows them in this order, so a grid position indexes this list directly.
        arrayList.add(new TikuErroCorrectionBean("含有错别字", 11));
        arrayList.add(new TikuErroCorrectionBean("答案不正确", 12));
        arrayList.add(new TikuErroCorrectionBean("题目不完整", 13));
        arrayList.add(new TikuErroCorrectionBean("图片不存在", 14));
        arrayList.add(new TikuErroCorrectionBean("解析不正确", 15));
        errorcorrection = findViewById(R.id.errorcorrection);
        error_EditText = findViewById(R.id.error_EditText);
        lin_Submit = findViewById(R.id.lin_Submit);
        errorCorrectionAdapter = new ErrorCorrectionAdapter(arrayList, this);
        errorcorrection.setAdapter(errorCorrectionAdapter);
    }

    /**
     * All four values go out as request parameters. The activity finishes only when the reply
     * reports success, so after a failed submit the typed text stays in place for another try.
     */
    private void initData(String new_subject_id, String question_id, String describe, int error_type) {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", new_subject_id);
        params.put("question_id", question_id);
        params.put("describe", describe);
        params.put("error_type", error_type);
        HH.init(Address.NEWQUESTIONCORRECTERROR, params)
                .call(new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String result) {
                        BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
                        if (baseEntity.isSuccess()) {
                            ToastUtil.show(TikuErroCorrection.this, baseEntity.getMessage(), 0);
                            TikuErroCorrection.this.finish();
                        } else {
                            ToastUtil.show(TikuErroCorrection.this, baseEntity.getMessage(), 1);
                        }
                    }
                }).post();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_Submit:
                // Only an empty description is refused; TextUtils.isEmpty does not trim, so a
                // description of spaces alone is still sent.
                if (!TextUtils.isEmpty(error_EditText.getText().toString())) {
                    initData(new_subject_id, question_id, error_EditText.getText().toString(), type);
                } else {
                    ToastUtil.show(this, "请填写内容后提交！", 2);
                }
                break;
        }
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, lin_Submit);
        errorcorrection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight and the code come from the same list the adapter shows, so the
                // tapped cell and the recorded category match.
                errorCorrectionAdapter.changeState(position);
                type = arrayList.get(position).getType();
            }
        });
    }

    class ErrorCorrectionAdapter extends BaseAdapter {

        private int selectorPosition = -1;//-1 表示尚未选择任何错误类型
        private Context context;
        private ArrayList<TikuErroCorrectionBean> arrayList;

        public ErrorCorrectionAdapter(ArrayList<TikuErroCorrectionBean> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        /**
         * The tapped position is stored and the grid redrawn, so the previously highlighted cell
         * loses its highlight.
         */
        public void changeState(int position) {
            selectorPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return arrayList.size();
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
            Viewholder viewholder;
            // Cells are recycled through the Viewholder kept in the tag, so both branches below
            // must set the background and the text colour, or a reused cell would keep an old
            // highlight.
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = View.inflate(context, R.layout.errorcorrectionadapter, null);
                viewholder.error_lin = convertView.findViewById(R.id.error_lin);
                viewholder.error_tv = convertView.findViewById(R.id.error_tv);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            viewholder.error_tv.setText(arrayList.get(position).getName());
            if (selectorPosition == position) {
                viewholder.error_lin.setBackgroundResource(R.drawable.tikubacktextcolor04);
                viewholder.error_tv.setTextColor(Color.parseColor("#387DFC"));
            } else {
                viewholder.error_lin.setBackgroundResource(R.drawable.tikubacktextcolor02);
                viewholder.error_tv.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

        class Viewholder {
            LinearLayout error_lin;
            TextView error_tv;
        }

    }
}
