/*
 * Shows the paper list for one subject in one of two modes picked by the "type" intent extra (1 or
 * 2), which sets the titles and the ZhugeSDK event sent on entry. initView reads the extras and
 * calls initData once; initData posts subjectId and type, keeps the returned entity, fills the
 * shared mList and shows either the list or the no-data layout. List taps depend on that entity's
 * buy-info status: status 1 opens TikuTiNoSaveA for the tapped paper, and status 2 or 3 opens
 * TikuBuyA. The buy_state label always opens TikuBuyA, and every tap path first passes
 * LoginUtils.showLoginDialogToLogin.
 */
package com.selvobex.home;

import android.content.Context;
import android.content.Intent;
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
import com.selvobex.entity.New_TiKuBoutiqueBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.tiku.TikuBuyA;
import com.selvobex.tiku.TikuTiNoSaveA;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.LoginUtils;
import com.selvobex.view.XListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TiKuGaoPinActivity extends BaseActivity {

    private ImageView imageViewTiKuDayPracticeBack;
    private LinearLayout linearLayoutTiKuGaoPinNoData;
    private TextView textViewTikuGaopinAndJingPinTitle;
    private TextView titleName, titleTime, buyState;
    private XListView courseList;


    /**
     * Rows on screen; this same instance is given to the adapter, so addAll in initData followed
     * by notifyDataSetChanged updates the list without a new adapter.
     */
    private List<New_TiKuBoutiqueBean.EntityBean.ProductInfoBean> mList;
    private TiKuBoutiqueAdapter tiKuBoutiqueAdapter;
    /**
     * Stays null until the first successful response; the item click handler reads its buy info.
     */
    private New_TiKuBoutiqueBean.EntityBean entity;
    /**
     * Defaults to 0 when the extra is absent, in which case neither title branch runs and the
     * layout's own texts stay.
     */
    private int type;
    private String subjectId;

    @Override
    public void initView() {
        setContentView(R.layout.new_tiku_gaopin);
        titleName = findViewById(R.id.title_name);
        titleTime = findViewById(R.id.title_time);
        buyState = findViewById(R.id.buy_state);
        courseList = findViewById(R.id.xlist);
        // Pull refresh and load more are both off, so the only load is the single initData call.
        courseList.setPullRefreshEnable(false);
        courseList.setPullLoadEnable(false);
        linearLayoutTiKuGaoPinNoData = (LinearLayout) findViewById(R.id.linearLayout_tiKuGaoPinNoData);
        imageViewTiKuDayPracticeBack = (ImageView) findViewById(R.id.imageView_tiKuDayPracticeBack);
        textViewTikuGaopinAndJingPinTitle = (TextView) findViewById(R.id.textView_tikuGaopinAndJingPinTitle);

        // Event properties carry the stored profession id; the map is only sent when type is 1 or
        // 2.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("专业", SPManager.getProfessionId(TiKuGaoPinActivity.this));
        type = getIntent().getIntExtra("type", 0);
        subjectId = getIntent().getStringExtra("subjectId");
        if (type == 1) {
            ZhugeSDK.getInstance().track(TiKuGaoPinActivity.this, "进入高频考题", map);
            textViewTikuGaopinAndJingPinTitle.setText("高频考题");
            titleName.setText("高频考题-VIP专享模块");
        } else if (type == 2) {
            ZhugeSDK.getInstance().track(TiKuGaoPinActivity.this, "进入精品试卷", map);
            titleName.setText("精品试卷-VIP专享模块");
            textViewTikuGaopinAndJingPinTitle.setText("精品试卷");
        }
        mList = new ArrayList<>();
        mList.clear();
        initData();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(TiKuGaoPinActivity.this, imageViewTiKuDayPracticeBack, buyState);
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap does nothing unless showLoginDialogToLogin returns true.
                if (LoginUtils.showLoginDialogToLogin(TiKuGaoPinActivity.this, "高频考点")) {
                    Intent intent = new Intent();
                    // Status 1 opens the paper itself: for example, with type 2 the intent carries
                    // type 13, tikuType 2, and the tapped row's subject id, paper id and exam
                    // name.
                    if (entity.getBuyInfo().getStatus() == 1) {
                        intent.setClass(TiKuGaoPinActivity.this, TikuTiNoSaveA.class);
                        intent.putExtra("type", 13);
                        intent.putExtra("tikuType", type);
                        // list positions are offset by one for the list header
                        intent.putExtra("subjectId", mList.get(i - 1).getSubjectid());
                        intent.putExtra("id", mList.get(i - 1).getId());
                        intent.putExtra("title", mList.get(i - 1).getExamname());
                    } else if (entity.getBuyInfo().getStatus() == 2 || entity.getBuyInfo().getStatus() == 3) {
                        intent = new Intent(TiKuGaoPinActivity.this, TikuBuyA.class);
                        if (type == 1) {
                            intent.putExtra("title", "高频考点");
                        } else {
                            intent.putExtra("title", "精品试卷");
                        }
                        intent.putExtra("type", type);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Receives the clicks registered through ClickUtils in addOnClick.
        switch (v.getId()) {
            case R.id.imageView_tiKuDayPracticeBack:
                TiKuGaoPinActivity.this.finish();
                break;
            // Unlike list taps, this path does not look at the buy status.
            case R.id.buy_state:
                if (LoginUtils.showLoginDialogToLogin(TiKuGaoPinActivity.this, "高频考点")) {
                    Intent intent = new Intent(TiKuGaoPinActivity.this, TikuBuyA.class);
                    if (type == 1) {
                        intent.putExtra("title", "高频考点");
                    } else {
                        intent.putExtra("title", "精品试卷");
                    }
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
        }
    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.put("subjecid", subjectId);
        params.put("type", type);
        // The response handler runs later, so entity and mList stay empty until it arrives.
        HH.init(Address.NEWTIKUBOUTIQUETEST, params).call(
                new EntityHttpResponseHandler() {
                    @Override
                    public void callBack(String responseString) {
                        // fastjson maps the whole response body onto New_TiKuBoutiqueBean.
                        New_TiKuBoutiqueBean tiKuBoutiqueBean = JSON.parseObject(responseString, New_TiKuBoutiqueBean.class);
                        if (tiKuBoutiqueBean.isSuccess()) {
                            entity = tiKuBoutiqueBean.getEntity();
                            List<New_TiKuBoutiqueBean.EntityBean.ProductInfoBean> product_info = entity.getProductInfo();
                            // Status 1 sets the button label and shows remaining days, e.g.
                            // getDays() of 30 gives "剩余30天". Statuses 2 and 3 set the same label
                            // and leave titleTime as the layout has it.
                            if (entity.getBuyInfo().getStatus() == 1) {
                                buyState.setText("续费");
                                titleTime.setText("剩余" + tiKuBoutiqueBean.getEntity().getBuyInfo().getDays() + "天");
                                titleTime.setVisibility(View.VISIBLE);
                            } else if (entity.getBuyInfo().getStatus() == 2) {
                                buyState.setText("购买");
                            } else if (entity.getBuyInfo().getStatus() == 3) {
                                buyState.setText("购买");
                            }
                            // A null product list leaves mList as it was, which leads to the
                            // no-data layout below.
                            if (product_info != null) {
                                mList.addAll(product_info);
                            }
                            // The adapter is built on the first successful response; later
                            // responses only notify it.
                            if (tiKuBoutiqueAdapter == null) {
                                tiKuBoutiqueAdapter = new TiKuBoutiqueAdapter(mList, TiKuGaoPinActivity.this);
                                courseList.setAdapter(tiKuBoutiqueAdapter);
                            } else {
                                tiKuBoutiqueAdapter.notifyDataSetChanged();
                            }

                            // Exactly one of the list and the no-data layout is visible, chosen by
                            // whether any rows were loaded.
                            if (mList.size() > 0) {
                                linearLayoutTiKuGaoPinNoData.setVisibility(View.GONE);
                                courseList.setVisibility(View.VISIBLE);
                            } else {
                                linearLayoutTiKuGaoPinNoData.setVisibility(View.VISIBLE);
                                courseList.setVisibility(View.GONE);
                            }
                        } else {
                            // Here mList is only what earlier responses added; initData is called
                            // only from initView in this file, so on a first unsuccessful reply it
                            // is empty and the no-data layout shows.
                            if (mList.size() > 0) {
                                linearLayoutTiKuGaoPinNoData.setVisibility(View.GONE);
                                courseList.setVisibility(View.VISIBLE);
                            } else {
                                linearLayoutTiKuGaoPinNoData.setVisibility(View.VISIBLE);
                                courseList.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // Only the superclass handling runs, so the views keep their layout state.
                        super.onFailure(statusCode, headers, responseString, throwable);

                    }
                }
        ).post();
    }

    /**
     * Reads the activity's list by reference, so getCount follows whatever initData has added.
     */
    class TiKuBoutiqueAdapter extends BaseAdapter {

        private List<New_TiKuBoutiqueBean.EntityBean.ProductInfoBean> mList;
        private Context context;

        public TiKuBoutiqueAdapter(List<New_TiKuBoutiqueBean.EntityBean.ProductInfoBean> mList, Context context) {
            this.mList = mList;
            this.context = context;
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
        public int getCount() {
            return mList.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; the ViewHolder in the
            // tag keeps the title TextView so later binds skip findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.new_tiku_boutique_adapter, null);
                holder.newTitle = view.findViewById(R.id.new_title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Each row shows only the paper's exam name.
            holder.newTitle.setText(mList.get(i).getExamname());
            return view;
        }

        class ViewHolder {
            TextView newTitle;
        }
    }
}
