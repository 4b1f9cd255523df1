/*
 * Shows the sections of one exam-paper course, identified by the "id" intent extra, and lets the
 * user practise, pay, redo or view the analysis for each section. onResume empties the shared list
 * and calls initData, which posts live_id. On success, initData refills that list and shows the
 * last-watched name when the response has one. The adapter is created on the first successful
 * response and holds the same list object, so later refreshes only call notifyDataSetChanged. Row
 * buttons open PayActivity, DetailsPageTiA or TikuFinishA depending on the section's status and
 * purchase flag.
 */
package com.selvobex.new_tiku;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.DetailsPageBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.tiku.TikuFinishA;
import com.selvobex.view.XListView;
import com.selvobex.yishi.PayActivity;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @DESC: 试卷详情页面
 */
public class DetailsPageActivity extends BaseActivity {
	private XListView xlist_infolist;
	private TextView continuec_text;
	private LinearLayout continuec_live,continuec_lin;
	private int id;

	@Override
	public void initView() {
		// 0 is used when the extra is missing, and is then sent as live_id.
		id = getIntent().getIntExtra("id", 0);
		setContentViewWhileBar(R.layout.detailspage_activity, "真题一课");
		xlist_infolist = (XListView) findViewById(R.id.xlist_infolist);
		continuec_text = (TextView) findViewById(R.id.continuec_text);
		continuec_live = (LinearLayout) findViewById(R.id.continuec_live);
		continuec_lin = (LinearLayout) findViewById(R.id.continuec_lin);
		lsit = new ArrayList<DetailsPageBean.EntityBean.SectionListBean>();
		// Both pull gestures are off because the whole section list arrives in one request made
		// from onResume.
		xlist_infolist.setPullLoadEnable(false);
		xlist_infolist.setPullRefreshEnable(false);

	}

	private DetailsPageBean detailsPageBean;
	private List<DetailsPageBean.EntityBean.SectionListBean> lsit;

	@Override
	protected void onResume() {
		super.onResume();
		// Without this clear, every return to the screen would append the sections again through
		// addAll. Notifying right away keeps the list view's item count in step with the emptied
		// list until the response arrives.
		lsit.clear();
		if (detailsPageAdapter != null) {
			detailsPageAdapter.notifyDataSetChanged();
		}
		continuec_text.setText("");
		initData();
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.put("live_id", id);
		HH.init(Address.JINTIKULIVECOURSEDETAILS, params).call(new EntityHttpResponseHandler() {
			@Override
			public void callBack(String result) {

				detailsPageBean = JSON.parseObject(result, DetailsPageBean.class);

				// When success is false nothing is added, so the list stays empty after the clear
				// in onResume.
				if (detailsPageBean.isSuccess()) {
					lsit.addAll(detailsPageBean.getEntity().getSection_list());
					// A null watch history hides the resume row; otherwise the history's name
					// follows the label.
					if (detailsPageBean.getEntity().getWatch_history()==null) {
						continuec_lin.setVisibility(View.GONE);
					}else {
						continuec_lin.setVisibility(View.VISIBLE);
						continuec_text.setText("上次听到:"+detailsPageBean.getEntity().getWatch_history().getName());
					}
					// Only the first successful response creates the adapter; after that the same
					// list object is refilled and notified.
					if (detailsPageAdapter == null) {
						detailsPageAdapter = new DetailsPageAdapter(DetailsPageActivity.this, lsit);
						xlist_infolist.setAdapter(detailsPageAdapter);
					} else {
						detailsPageAdapter.notifyDataSetChanged();
					}

				}
			}

		}).post();

	}

	private DetailsPageAdapter detailsPageAdapter;

	/**
	 * Binds section beans to rows. Its lsit field is the activity's list object, not a copy, so
	 * sections added in initData appear after notifyDataSetChanged.
	 */
	class DetailsPageAdapter extends BaseAdapter {
		Context context;
		List<DetailsPageBean.EntityBean.SectionListBean> lsit;

		public DetailsPageAdapter(Context context, List<DetailsPageBean.EntityBean.SectionListBean> lsit) {
			this.context = context;
			this.lsit = lsit;
		}

		@Override
		public int getCount() {
			return lsit.size();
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
		public View getView(final int position, View contentView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (null == contentView) {
				viewHolder = new ViewHolder();
				contentView = View.inflate(context, R.layout.detailspage_adapter, null);

				viewHolder.detailspage_title = (TextView) contentView.findViewById(R.id.detailspage_title);
				viewHolder.detailspage_sum_a = (TextView) contentView.findViewById(R.id.detailspage_sum_a);
				viewHolder.detailspage_sum_b = (TextView) contentView.findViewById(R.id.detailspage_sum_b);
				viewHolder.detailspage_orrect = (TextView) contentView.findViewById(R.id.detailspage_orrect);
				viewHolder.detailspage_text = (TextView) contentView.findViewById(R.id.detailspage_text);

				viewHolder.detailspage_freequestion = (LinearLayout) contentView
						.findViewById(R.id.detailspage_freequestion);
				viewHolder.detailspage_analysis = (LinearLayout) contentView.findViewById(R.id.detailspage_analysis);
				viewHolder.detailspage_redo = (LinearLayout) contentView.findViewById(R.id.detailspage_redo);
				viewHolder.detailspage_seelive = (LinearLayout) contentView.findViewById(R.id.detailspage_seelive);
				viewHolder.tiku_linlive = (LinearLayout) contentView.findViewById(R.id.tiku_linlive);
				viewHolder.view_xx = (View) contentView.findViewById(R.id.view_xx);
				viewHolder.live_name = (TextView) contentView.findViewById(R.id.live_name);
				viewHolder.live_teacher = (TextView) contentView.findViewById(R.id.live_teacher);
				viewHolder.live_data = (TextView) contentView.findViewById(R.id.live_data);
				viewHolder.live_time = (TextView) contentView.findViewById(R.id.live_time);
				viewHolder.live_state = (TextView) contentView.findViewById(R.id.live_state);
				// Colors from the freshly inflated layout are saved once per row view, so a
				// recycled row can be reset before a live status recolors it.
				viewHolder.live_state_colors = viewHolder.live_state.getTextColors();

				contentView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) contentView.getTag();
			}
			viewHolder.detailspage_title.setText(lsit.get(position).getName());
			viewHolder.detailspage_sum_a
					.setText(lsit.get(position).getAlready_do_question_num() + "/");
			viewHolder.detailspage_sum_b.setText(lsit.get(position).getQuestion_num());
			viewHolder.detailspage_orrect.setText("正确率:" + lsit.get(position).getCorrect_rate());
			viewHolder.live_name.setText(lsit.get(position).getLive_name());
			viewHolder.live_teacher.setText("教师:" + lsit.get(position).getTeacher_name());
			viewHolder.live_data.setText(lsit.get(position).getLive_time_day());
			viewHolder.live_time.setText(lsit.get(position).getLive_time_minute());
			// An Is_live value of "0" hides the live block; any other value shows it and fills in
			// the live status text.
			if (lsit.get(position).getIs_live().equals("0")) {
				viewHolder.view_xx.setVisibility(View.GONE);
				viewHolder.tiku_linlive.setVisibility(View.GONE);
			} else {
				viewHolder.view_xx.setVisibility(View.VISIBLE);
				viewHolder.tiku_linlive.setVisibility(View.VISIBLE);
				// Resetting first matters for recycled rows. A view that showed "直播未开始" in red and
				// is reused for a status "1" row would otherwise keep the red color.
				viewHolder.live_state.setTextColor(viewHolder.live_state_colors);
				if (lsit.get(position).getLive_status().equals("0")) {
					viewHolder.live_state.setText("直播未开始");
					viewHolder.live_state.setTextColor(Color.parseColor("#fe4752"));
				} else if (lsit.get(position).getLive_status().equals("1")) {
					viewHolder.live_state.setText("直播中");
				} else if (lsit.get(position).getLive_status().equals("3")) {
					viewHolder.live_state.setText("及时回看");
				}
			}
			// Statuses 1 and 2 show the practice button with different labels. Status 4 hides it
			// and shows analysis and redo instead.
			switch (lsit.get(position).getStatus()) {
			case 1:
				viewHolder.detailspage_text.setText("    做题    ");
				viewHolder.detailspage_freequestion.setVisibility(View.VISIBLE);
				viewHolder.detailspage_analysis.setVisibility(View.GONE);
				viewHolder.detailspage_redo.setVisibility(View.GONE);
				break;
			case 2:
				viewHolder.detailspage_text.setText("免费答题");
				viewHolder.detailspage_freequestion.setVisibility(View.VISIBLE);
				viewHolder.detailspage_analysis.setVisibility(View.GONE);
				viewHolder.detailspage_redo.setVisibility(View.GONE);
				break;
			case 4:
				viewHolder.detailspage_freequestion.setVisibility(View.GONE);
				viewHolder.detailspage_analysis.setVisibility(View.VISIBLE);
				viewHolder.detailspage_redo.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			// Listeners are set on every bind so the captured position matches the row the
			// recycled view now shows. Each handler reads the bean again at click time.
			viewHolder.detailspage_freequestion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Status 1 with Is_buy 0 opens payment with goods type 7 and the live id. A
					// bought status 1 section or a free status 2 section opens the practice screen
					// with type 30 and the section id as simulate_exam_id. startActivity is the
					// enclosing activity's, since the adapter is an inner class.
					if (lsit.get(position).getStatus() == 1) {
						if (lsit.get(position).getIs_buy() == 0) {
							Intent paintent = new Intent(context, PayActivity.class);
							paintent.putExtra("goodsType", 7);
							paintent.putExtra("live_id", lsit.get(position).getLive_id());
							startActivity(paintent);
						} else {
							Intent intent = new Intent(context, DetailsPageTiA.class);
							intent.putExtra("type", 30);
							intent.putExtra("simulate_exam_id", lsit.get(position).getId());
							startActivity(intent);

						}
					} else if (lsit.get(position).getStatus() == 2) {
						Intent intent = new Intent(context, DetailsPageTiA.class);
						intent.putExtra("type", 30);
						intent.putExtra("simulate_exam_id", lsit.get(position).getId());
						startActivity(intent);
					}
				}
			});
			// Redo opens the same practice screen as a first attempt, with type 30 and the section
			// id.
			viewHolder.detailspage_redo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DetailsPageTiA.class);
					intent.putExtra("type", 30);
					intent.putExtra("simulate_exam_id", lsit.get(position).getId());
					startActivity(intent);
				}
			});
			viewHolder.detailspage_analysis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, TikuFinishA.class);
					// Passes the section's practice record id as a Long under "recordid", together
					// with type 30, to the result screen.
					intent.putExtra("recordid", Long.valueOf(lsit.get(position).getPractice_record_id()));
					intent.putExtra("type", 30);
					startActivity(intent);
				}
			});
			viewHolder.detailspage_seelive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only an unbought status 1 section reacts here, by opening payment the same
					// way the practice button does; other cases do nothing.
					if (lsit.get(position).getStatus() == 1) {
						if (lsit.get(position).getIs_buy() == 0) {
							Intent paintent = new Intent(context, PayActivity.class);
							paintent.putExtra("goodsType", 7);
							paintent.putExtra("live_id", lsit.get(position).getLive_id());
							startActivity(paintent);
						}
					} else if (lsit.get(position).getStatus() == 2) {
					}
				}
			});
			return contentView;
		}

		class ViewHolder {
			TextView detailspage_title;
			TextView detailspage_sum_a;
			TextView detailspage_sum_b;
			TextView detailspage_orrect;
			TextView detailspage_text;
			LinearLayout detailspage_freequestion;
			LinearLayout detailspage_analysis;
			LinearLayout detailspage_redo;
			LinearLayout detailspage_seelive;
			LinearLayout tiku_linlive;
			TextView live_name;
			TextView live_teacher;
			TextView live_data;
			TextView live_time;
			TextView live_state;
			ColorStateList live_state_colors;
			View view_xx;
		}

	}

	@Override
	public void addOnClick() {

		continuec_live.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
