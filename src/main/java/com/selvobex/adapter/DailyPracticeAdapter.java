/*
 * Fills a ListView with daily-practice rows, one per list entry, and routes each row's tap by the
 * entry's status code. getView reuses a recycled row through its ViewHolder tag, writes the exam
 * name, and toggles four widgets so that exactly one of them shows for statuses 0 to 3. The click
 * listener then acts on the same status: 0 launches a WeChat mini program through SmallProgram, 1
 * opens NewDailyPractice, and 2 or 3 open TikuFinishA on the saved practice record.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.entity.TiKuDailypracticeEntity;
import com.selvobex.new_tiku.NewDailyPractice;
import com.selvobex.tiku.TikuFinishA;
import com.selvobex.yishi.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class DailyPracticeAdapter extends BaseAdapter{
    private List<TiKuDailypracticeEntity.EntityBean.ListBeanX.ListBean> listg;
    private Context context;

    /**
     * Kept as a string but parsed to a long on each status-1 tap, so it must hold a decimal number
     * or that tap throws NumberFormatException.
     */
    private String subjectId ;//题目所属科目id

    public DailyPracticeAdapter(List<TiKuDailypracticeEntity.EntityBean.ListBeanX.ListBean> listg, Context context, String subjectId) {
        this.listg = listg;
        this.context = context;
        this.subjectId = subjectId;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return listg.size();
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
     * Builds the row views and holder only when no recycled view is offered; otherwise the holder
     * is taken back from the view's tag, so every row passed back in must have been built here.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;

        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.dailypractice_adapter, null);
            mHolder.daily_time =  (TextView) convertView.findViewById(R.id.daily_time);
            mHolder.tk_lock =  (TextView) convertView.findViewById(R.id.tk_lock);
            mHolder.goto_ti =  (TextView) convertView.findViewById(R.id.goto_ti);
            mHolder.dailypractice_entry =  (LinearLayout) convertView.findViewById(R.id.dailypractice_entry);
            mHolder.ti_correct = (TextView) convertView.findViewById(R.id.ti_correct);
            mHolder.late_lin =  (LinearLayout) convertView.findViewById(R.id.late_lin);
            mHolder.ti_late =  (TextView) convertView.findViewById(R.id.ti_late);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.daily_time.setText(listg.get(position).getExamname());
        // Read once and captured as final so the click listener below acts on the status the row
        // was bound with.
        final int status = listg.get(position).getStatus();
        // Each case sets all four widgets because a recycled row still shows the previous entry's
        // state; a status outside 0 to 3 changes none of them and the row keeps its old look.
        switch(status) {
            case 0:
                mHolder.tk_lock.setVisibility(View.VISIBLE);
                mHolder.goto_ti.setVisibility(View.GONE);
                mHolder.ti_correct.setVisibility(View.GONE);
                mHolder.late_lin.setVisibility(View.GONE);
                break;
            case 1:
                mHolder.tk_lock.setVisibility(View.GONE);
                mHolder.goto_ti.setVisibility(View.VISIBLE);
                mHolder.ti_correct.setVisibility(View.GONE);
                mHolder.late_lin.setVisibility(View.GONE);
                break;
            case 2:
                mHolder.tk_lock.setVisibility(View.GONE);
                mHolder.goto_ti.setVisibility(View.GONE);
                mHolder.ti_correct.setVisibility(View.VISIBLE);
                mHolder.late_lin.setVisibility(View.GONE);
                // Status 2 shows the rate alone, so a rate value of 80 gives "正确率80", while status
                // 3 shows it after a separator inside late_lin.
                mHolder.ti_correct.setText("正确率" + listg.get(position).getCorrect_rate());
                break;
            case 3:
                mHolder.tk_lock.setVisibility(View.GONE);
                mHolder.goto_ti.setVisibility(View.GONE);
                mHolder.ti_correct.setVisibility(View.GONE);
                mHolder.late_lin.setVisibility(View.VISIBLE);
                mHolder.ti_late.setText(" | 正确率" + listg.get(position).getCorrect_rate());
                break;
        }

        // A fresh listener replaces the old one on each bind, so a reused row always acts on its
        // current position and status.
        mHolder.dailypractice_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(status) {
                    case 0://OPENTYPE 0:微信跳小程序
                        SmallProgram(listg.get(position).getId(),listg.get(position).getHelp_id());
                        break;
                    case 1://OPENTYPE 1:去刷题
                        Intent intent = new Intent();
                        intent.setClass(context, NewDailyPractice.class);
                        intent.putExtra("tikuType", 3);

                        intent.putExtra("type", 29);
                        intent.putExtra("subjectId", Long.parseLong(subjectId));//所属科目id
                        // The entry id is a string here and is parsed on tap; a non-numeric id
                        // throws NumberFormatException.
                        intent.putExtra("id", Long.valueOf(listg.get(position).getId()));//题目id
                        intent.putExtra("title", "每日一练");

                        context.startActivity(intent);
                        break;
                    case 2://OPENTYPE 2:已完成刷题 重做
                        Intent intent2 = new Intent();
                        intent2.setClass(context, TikuFinishA.class);
                        // Statuses 2 and 3 send the same record id and type extras and differ only
                        // in how the row was drawn above.
                        intent2.putExtra("recordid", Long.valueOf(listg.get(position).getPractice_record_id()));
                        intent2.putExtra("type", listg.get(position).getType());

                        context.startActivity(intent2);
                        break;
                    case 3://OPENTYPE 3 错过刷题 重做
                        Intent intent3 = new Intent();
                        intent3.setClass(context, TikuFinishA.class);
                        intent3.putExtra("recordid", Long.valueOf(listg.get(position).getPractice_record_id()));
                        intent3.putExtra("type", listg.get(position).getType());

                        context.startActivity(intent3);
                        break;
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView daily_time;
        TextView tk_lock;
        TextView goto_ti;
        LinearLayout dailypractice_entry;
        TextView ti_correct;
        LinearLayout late_lin;
        TextView ti_late;
    }

    /**
     * 进入微信小程序页
     */
    private void SmallProgram(String id,int helpId) {
        // A new API handle is created on each tap; sendReq then asks the installed WeChat client
        // to open the mini program named by userName.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // The entry id and help id go in as query parameters: for id "15" and helpId 3 the path
        // ends in "live_course_id=15&pageType=newDailyRefining&helpId=3".
        req.path = " pages/help/help/help?live_course_id=" + id + "&pageType=newDailyRefining&helpId=" + helpId;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // 0 matches the SDK's release constant, so the published build is opened.
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
