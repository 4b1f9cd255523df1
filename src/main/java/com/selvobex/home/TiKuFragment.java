/*
 * Shows the question-bank subjects of the saved major as tabs over a pager of
 * KnowledgeSectionFragment pages. initView registers on EventBus, reads the major id from
 * SPManager and fetches the subject list; choice rebuilds the pages, the adapter and the tab
 * titles from that list. Selecting a tab stores that subject's id in a field and in
 * Constants.SUBJECTID. The subject text view opens FirstClassMajorActivity, and the Mag event that
 * picker chain posts back saves the new profession, clears the tabs and refetches.
 */
package com.selvobex.home;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.GetJinTiKuSubjectBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ILog;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiKuFragment extends BaseFragment {

    private TabLayout tabLayout_knowledge_section;

    private ViewPager viewPager_knowledgeSection;
    private QuestionBankPagerAdapter questionBankPagerAdapter;
    /**
     * Shared by reference with the pager adapter; choice clears it and refills it for each new
     * subject list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Intent intent;
    private String professionId;
    private String subjectId;
    /**
     * The last fetched entity. Tab selections index into its subject_list, so it must match the
     * tabs currently shown.
     */
    private GetJinTiKuSubjectBean.EntityBean entityBean;
    private String id;
    private TextView textView_chooseSuject;
    private ImageView imageView_lookRankingList;
    /**
     * Inflated in getLayoutView; initView finds its children through it, so initView must run
     * after inflation.
     */
    private View view;
    private TextView tikuhomeGift, tikuhomeDate,tiku_textmy,tiku_textnews,tv_date;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_home_tiku, container,false);
        return view;
    }

    @Override
    public void initView() {
        // The guard prevents a second registration of the same instance, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tiku_textmy = (TextView)view.findViewById(R.id.tiku_textmy);
        tiku_textnews = (TextView)view.findViewById(R.id.tiku_textnews);
        textView_chooseSuject = (TextView) view.findViewById(R.id.textView_chooseSuject);
        viewPager_knowledgeSection = (ViewPager) view.findViewById(R.id.viewPager_knowledgeSection);
        tabLayout_knowledge_section = (TabLayout) view.findViewById(R.id.tabLayout_knowledge_section);
        textView_chooseSuject.setOnClickListener(this);
        // Reads the third-level id that the major picker saved with setMajorId, then fetches that
        // id's subjects.
        id = SPManager.getMajorId(mActivity);
        initTikuData(id);
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * @param mag 刷新页面,选择新的专业
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(Mag mag) {
        // Runs on the main thread because it touches views. It saves the new profession name and
        // id, clears the old tabs and refetches for the new id. The refetch is asynchronous, so
        // Constants.SUBJECTID is cleared before the new tabs arrive, and the tab listener sets it
        // again later.
        if (mag != null) {
            String professionId = mag.getProfessionId();
            String professionname = mag.getProfessionname();
            String id = mag.getId();
            SPManager.setProfessionName(mActivity, professionname);
            SPManager.setProfessionId(mActivity, professionId);
            tabLayout_knowledge_section.removeAllTabs();
            initTikuData(id);
            Constants.SUBJECTID = "";
            textView_chooseSuject.setText(professionname);
        }

        // This tracking call sits outside the null check and reports the stored profession id on
        // every delivery.
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("专业",SPManager.getProfessionId(getContext()));
        ZhugeSDK.getInstance().track(getContext(),"进入题库",hashMap);
    }

    /**
     * Posts the id to the subject endpoint, keeps the parsed entity for the tab listener and
     * passes its subject list to choice. onFailure only delegates to the parent handler, so a
     * failed request leaves the current tabs as they are.
     */
    private void initTikuData(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        HH.init(Address.GETJINTIKUSUBJECT,params)
                .call(new EntityHttpResponseHandler(mActivity,false) {
                    @Override
                    public void callBack(String successString) {
                        GetJinTiKuSubjectBean getJinTiKuSubjectBean = JSON.parseObject(successString,GetJinTiKuSubjectBean.class);
                        // entityBean is set before choice builds the tabs, because setting up tabs
                        // can fire onTabSelected, which reads it.
                        entityBean = getJinTiKuSubjectBean.getEntity();
                        choice(getJinTiKuSubjectBean.getEntity().getSubject_list());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String throwable, Throwable error) {
                        super.onFailure(statusCode, headers, throwable, error);
                    }
                }).post();
    }


    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, textView_chooseSuject,tv_date);
        /**
         * 当tab位置发生改变时
         */
        tabLayout_knowledge_section.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position equals its index in entityBean's subject_list, because choice
                // creates one tab per subject in that order.
                subjectId = entityBean.getSubject_list().get(tab.getPosition()).getId();
                Constants.SUBJECTID = entityBean.getSubject_list().get(tab.getPosition()).getId();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_chooseSuject:
                intent = new Intent(getContext(), FirstClassMajorActivity.class);
                intent.putExtra("from","TiKuFragment");
                // Opens the first-level picker tagged "TiKuFragment", so the picker chain ends by
                // posting Mag back here rather than starting MainActivity.
                startActivityForResult(intent,9999);
                break;
            case R.id.tv_date:
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String date;
                        // DatePicker months are zero-based, so one is added; month index 0 is
                        // shown as 1.
                        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        ILog.d(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        // Built as HTML so the date can take its own font colour between the two
                        // fixed phrases.
                        tikuhomeDate.setText(Html.fromHtml("<font color=#333333>距离考试还有</font>" + "<font color=#F44141>" +
                                date + "</font>" + "<font color=#333333>天</font>"));
                    }
                }, 2020, 1, 1);
                datePickerDialog.show();
                break;


        }
    }


    /**
     * @param subject_list 知识板块条目
     */
    public void choice(List<GetJinTiKuSubjectBean.EntityBean.SubjectListBean> subject_list) {
        // Pages from the previous list are removed from the fragment manager in one immediate
        // commit before the new ones are created. commitNowAllowingStateLoss applies the removal
        // at once and does not throw if the activity state is already saved.
        if (questionBankPagerAdapter != null) {
            FragmentTransaction transaction = questionBankPagerAdapter.fm.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        fragments.clear();
        for (int i = 0; i < subject_list.size(); i++) {
            KnowledgeSectionFragment knowledgeSectionFragment = new KnowledgeSectionFragment();
            Bundle bundle = new Bundle();
            // Each page receives its index as "id" and its subject's id as "subject_id".
            bundle.putInt("id", i);
            bundle.putString("subject_id", subject_list.get(i).getId());
            knowledgeSectionFragment.setArguments(bundle);
            fragments.add(knowledgeSectionFragment);
        }
        // Defaults to the first subject's id, or null for an empty list.
        subjectId = subject_list.isEmpty() ? null : subject_list.get(0).getId();
        // Uses the activity's fragment manager rather than this fragment's child manager, which is
        // why old pages are removed by hand above.
        questionBankPagerAdapter = new QuestionBankPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager_knowledgeSection.removeAllViews();
        viewPager_knowledgeSection.removeAllViewsInLayout();
        viewPager_knowledgeSection.setAdapter(questionBankPagerAdapter);

        // With autoRefresh false the tabs are not rebuilt on adapter changes. The adapter defines
        // no page titles, so the loop below sets them.
        tabLayout_knowledge_section.setupWithViewPager(viewPager_knowledgeSection, false);

        for (int i = 0; i < subject_list.size(); i++) {
            tabLayout_knowledge_section.getTabAt(i).setText(subject_list.get(i).getName());
        }
    }


    /**
     * Pager adapter over the shared fragment list. It keeps the manager so choice can remove old
     * pages through it.
     */
    public class QuestionBankPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fm;
        private ArrayList<Fragment> fragments;

        public QuestionBankPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
            this.notifyDataSetChanged();
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Returns zero for a null or empty list.
            return fragments == null || fragments.isEmpty() ? 0 : fragments.size();
        }

        /**
         * Skipping the parent's removal keeps pages attached when they are swiped away, so only
         * choice removes them.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 页面不销毁
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it requests each position from getItem again.
            return POSITION_NONE;
        }
    }
}
