/*
 * Lets the user pick one third-level subject under a second-level major, then records the choice
 * and moves on. initView posts the "id" extra to fetch both level names and the subject list,
 * which fill a grid through the inner adapter. Tapping a cell highlights it, remembers its
 * profession id, name and id, and activates the confirm button. Confirming posts that id to a
 * second endpoint, saves the three values in SPManager, then either posts a Mag event and closes,
 * or opens MainActivity or OneclickLogin depending on the "from" extra and a stored user id.
 */
package com.selvobex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.SecondaryBean;
import com.selvobex.entity.SecondaryMajorBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.login.OneclickLogin;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollGridView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SecondaryMajorActivity extends BaseActivity {

    /**
     * Caller tag from the "from" extra; on a successful confirm, empty or null takes the
     * login-check path, a value equal to fromNewMain posts an event, and any other value opens
     * MainActivity.
     */
    private String from;
    /**
     * The launching intent is kept so the back paths can retarget it to FirstClassMajorActivity,
     * which carries its existing extras, including "id", back with it.
     */
    private Intent intent;
    private String id;
    private ImageView img_return;

    private TextView tv_major, tv_major2, tv_ok;
    private NoScrollGridView gridview;
    private LinearLayout lin_ok;
    /**
     * Shared by reference with the adapter, so the position handed to the grid click listener
     * indexes straight into this list.
     */
    private List<SecondaryMajorBean.EntityBean.SubjectListBean> subject_list;
    private SecondaryMajorAdapter secondaryMajorAdapter;

    /**
     * Null until a cell is tapped, and the confirm click checks exactly that before doing
     * anything.
     */
    private String majorId;
    /**
     * Caller tag that makes a successful confirm post a Mag event and close this screen instead of
     * starting MainActivity.
     */
    private String fromNewMain = "TiKuFragment";
    private String majorName;
    /**
     * Sent to the section endpoint as "new_subject_id" and saved through setMajorId.
     */
    private String id1;//三级课程id

    @Override
    public void initView() {
        // The extras are read before the layout is set.
        intent = getIntent();
        from = intent.getStringExtra("from");

        id = intent.getStringExtra("id");
        setContentView(R.layout.secondarymajoractivity);
        img_return = (ImageView) findViewById(R.id.img_return);
        tv_major = findViewById(R.id.tv_major);
        tv_major2 = findViewById(R.id.tv_major2);
        gridview = findViewById(R.id.gridview);
        lin_ok = findViewById(R.id.lin_ok);
        tv_ok = findViewById(R.id.tv_ok);
        // The list must exist before initData runs, because the response handler appends to it.
        subject_list = new ArrayList<>();
        initData(id);

    }

    /**
     * Posts the second-level id to the profession-subject endpoint. On a success flag it shows
     * both level names, appends the returned subjects to the shared list and builds a fresh
     * adapter over it. Without the flag the grid stays empty, and no failure override is given
     * here.
     */
    private void initData(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        HH.init(Address.GETPROFESSIONSUBJECTLIST,params)
                .call(new EntityHttpResponseHandler(){
                    @Override
                    public void callBack(String successString) {
                        SecondaryMajorBean secondaryMajorBean = JSON.parseObject(successString,SecondaryMajorBean.class);
                        if (secondaryMajorBean.isSuccess()){
                            tv_major.setText(secondaryMajorBean.getEntity().getOne_level_name());
                            tv_major2.setText(secondaryMajorBean.getEntity().getTwo_level_name());
                            subject_list.addAll(secondaryMajorBean.getEntity().getSubject_list());
                            secondaryMajorAdapter = new SecondaryMajorAdapter(SecondaryMajorActivity.this,subject_list);
                            gridview.setAdapter(secondaryMajorAdapter);
                        }
                    }
                }).post();
    }

    @Override
    public void addOnClick() {
        // Both the return icon and the confirm button are routed to this activity's onClick.
        ClickUtils.setClickListener(this,img_return,lin_ok);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter redraws with the new highlight first, then the tapped item's three
                // values overwrite any earlier pick. Tapping position 2 and then position 0 leaves
                // item 0's values to be confirmed.
                secondaryMajorAdapter.changeState(i);
                majorId = subject_list.get(i).getProfession_id();
                majorName = subject_list.get(i).getName();
                id1 = subject_list.get(i).getId();
                // Switches the confirm button to its active look; nothing here resets it, so it
                // stays active after the first tap.
                lin_ok.setBackground(getResources().getDrawable(R.drawable.backtextcolor043));
                tv_ok.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reopens the first-level picker with the reused intent, tagged "TiKuFragment" and using
        // request code 9999, then closes this screen.
        intent.setClass(SecondaryMajorActivity.this,FirstClassMajorActivity.class);
        intent.putExtra("from","TiKuFragment");
        startActivityForResult(intent,9999);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_return:
                intent.setClass(SecondaryMajorActivity.this,FirstClassMajorActivity.class);
                intent.putExtra("from","TiKuFragment");
                startActivityForResult(intent,9999);
                finish();
                break;
            case R.id.lin_ok:
                // Confirming does nothing but show a toast until a grid cell has been tapped.
                if (TextUtils.isEmpty(majorId)){
                    ToastUtil.show(this,"请选择专业类型！",2);
                }else {
                    selectProfession(majorId,majorName,id1);
                }
                break;
        }
    }

    /**
     * Sends id1 as "new_subject_id" and checks only the success flag of the response. On success,
     * an empty from leads to OneclickLogin when no user id is stored and to MainActivity
     * otherwise; from equal to fromNewMain posts Mag; any other from opens MainActivity. On
     * failure fromNewMain gets no special case, so any non-empty from opens MainActivity.
     */
    private void selectProfession(String majorId, String majorName,String id1) {
        RequestParams params = new RequestParams();
        params.put("new_subject_id", id1);

        String url = Address.GETSECTIONLIST;
        HH.init(url, params).call(new EntityHttpResponseHandler(SecondaryMajorActivity.this) {
            @Override
            public void callBack(String successString) {
                SecondaryBean secondaryBean = JSON.parseObject(successString, SecondaryBean.class);
                if (secondaryBean.isSuccess()) {
                    // The choice is saved before any navigation, so the next screen can read it
                    // from preferences.
                    SPManager.setProfessionId(SecondaryMajorActivity.this, majorId);
                    SPManager.setProfessionName(SecondaryMajorActivity.this, majorName);
                    SPManager.setMajorId(SecondaryMajorActivity.this, id1);
                    if (!TextUtils.isEmpty(from)) {
                        if (fromNewMain.equals(from)) {
                            // Mag carries the choice to its subscribers;
                            // TiKuFragment.studentEventBus refreshes its tabs from it. This screen
                            // then finishes without starting another one.
                            Mag mag = new Mag();
                            mag.setProfessionId(majorId);
                            mag.setProfessionname(majorName);
                            mag.setId(id1);
                            EventBus.getDefault().post(mag);
                            finish();
                        } else {
                            // Each forward launch passes the same three values as "professionId",
                            // "professionName" and "id", then finishes this screen.
                            Intent intent = new Intent(SecondaryMajorActivity.this, MainActivity.class);
                            intent.putExtra("professionId", majorId);
                            intent.putExtra("professionName", majorName);
                            intent.putExtra("id",id1);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // With no caller tag, a missing stored user id sends the user to
                        // OneclickLogin with the choice attached.
                        if (TextUtils.isEmpty(SPManager.getUserId(SecondaryMajorActivity.this))) {
                            Intent intent = new Intent(SecondaryMajorActivity.this, OneclickLogin.class);
                            intent.putExtra("professionId", majorId);
                            intent.putExtra("professionName", majorName);
                            intent.putExtra("id",id1);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SecondaryMajorActivity.this, MainActivity.class);
                            intent.putExtra("professionId", majorId);
                            intent.putExtra("professionName", majorName);
                            intent.putExtra("id",id1);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // Same persistence as the success branch, so the choice is kept even when the
                    // server reports failure.
                    SPManager.setProfessionId(SecondaryMajorActivity.this, majorId);
                    SPManager.setProfessionName(SecondaryMajorActivity.this, majorName);
                    SPManager.setMajorId(SecondaryMajorActivity.this,id1);
                    if (!TextUtils.isEmpty(from)) {
                        Intent intent = new Intent(SecondaryMajorActivity.this, MainActivity.class);
                        intent.putExtra("professionId", majorId);
                        intent.putExtra("professionName", majorName);
                        intent.putExtra("id",id1);
                        startActivity(intent);
                        finish();
                    } else {
                        if (TextUtils.isEmpty(SPManager.getUserId(SecondaryMajorActivity.this))) {
                            Intent intent = new Intent(SecondaryMajorActivity.this, OneclickLogin.class);
                            intent.putExtra("professionId", majorId);
                            intent.putExtra("professionName", majorName);
                            intent.putExtra("id",id1);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SecondaryMajorActivity.this, MainActivity.class);
                            intent.putExtra("professionId", majorId);
                            intent.putExtra("professionName", majorName);
                            intent.putExtra("id",id1);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

            }
        }).post();
    }


    /**
     * Grid adapter that shows each subject name and tracks one selected position. It reads the
     * list passed to it by reference, so it reflects the activity's list after
     * notifyDataSetChanged.
     */
    public class SecondaryMajorAdapter extends BaseAdapter{
        private Context context;
        private List<SecondaryMajorBean.EntityBean.SubjectListBean> subject_list;
        public SecondaryMajorAdapter(Context context,List<SecondaryMajorBean.EntityBean.SubjectListBean> subject_list){
            this.context = context;
            this.subject_list = subject_list;
        }

        /**
         * -1 means no selection, so no cell matches it in getView.
         */
        private int selectorPosition = -1;
        /**
         * Stores the tapped position and makes the grid rebind its visible cells, which clears the
         * old highlight and draws the new one.
         */
        public void changeState(int position) {
            selectorPosition = position;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return subject_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled cell reuses its cached holder, and only a new cell is inflated. Every
            // bound value must therefore be set below for every position.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.secondarymajoradapter_tow, null);
                holder.textview = view.findViewById(R.id.textview);
                holder.lin_secondarymajor = view.findViewById(R.id.lin_secondarymajor);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.textview.setText(subject_list.get(i).getName());
            // 选中项高亮

            if (selectorPosition == i) {
                holder.lin_secondarymajor.setBackgroundResource(R.drawable.tikubacktextcolor05);
                holder.textview.setTextColor(Color.parseColor("#ee7800"));
            } else {
                // The text colour has to be reset here because a recycled cell may still carry the
                // highlight it had at another position.
                holder.lin_secondarymajor.setBackgroundResource(R.drawable.tikubacktextcolor05);
                holder.textview.setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }
        class ViewHolder {
            TextView textview;
            LinearLayout lin_secondarymajor;
        }
    }
}
