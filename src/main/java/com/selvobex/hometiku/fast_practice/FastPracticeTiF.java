/*
 * Shows one practice question as a page in the pager of the host FastPracticeTiA, with a 25-second
 * countdown that moves to the next page or submits when it runs out. The option string is split
 * into keys and texts for a list adapter. The chosen answer is written into the host's shared
 * answer list, replacing any entry for the same question id. On the last page a network check runs
 * first, then every collected answer is posted and a report screen picked by type is opened.
 * loadData needs tikuA from onAttach and the views from initView.
 */
package com.selvobex.hometiku.fast_practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseTiKuFragment;
import com.selvobex.entity.submitAnswerBean;
import com.selvobex.hometiku.chapter_exercises.AnswersBean;
import com.selvobex.hometiku.truetopiccheckpoint.TopicEndReportActivity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

public class FastPracticeTiF extends BaseTiKuFragment {
	private ProgressBar progressbar;
	private TextView tv_tikuti_ti,tv_lookAnswer;
	private NoScrollListView list_tikuti;
	private FastPracticeTiA tikuA;
	/**
	 * Pager position, also used as the index into tikuA.section_info for this question.
	 */
	private int id;
	/**
	 * 1 or 2; selects the request type and report screen in submitData.
	 */
	private int type;
	private String mProductId;
	private String[] listString;// 选项信息
	private String[] listkey;// KEY值
	/**
	 * For multi-choice, each slot holds its option key when picked and is empty otherwise.
	 */
	private String[] listselectkey;// SelectKey保存
	private OneSelectAdapter adapter;
	/**
	 * Set once an answer is committed; later taps are ignored and the adapter switches to answered
	 * styling.
	 */
	private boolean isSe;
	/**
	 * One key for single choice, or the picked keys joined in option order for multi-choice, e.g.
	 * A and C give "AC".
	 */
	private String selectStr = "";
	private String new_subject_id;
	/** 多选题即是TRUE */
	private boolean isMoreSelect;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a FastPracticeTiA host is kept; the rest of the fragment reads its pager, question
		// list and answer list.
		if (context instanceof FastPracticeTiA) {
			tikuA = (FastPracticeTiA) context;
		}
	}

	@Override
	protected void initView(View view) {
		Bundle bundle = getArguments();
		id = bundle.getInt("position");
		type = bundle.getInt("type");
		mProductId = bundle.getString("productid");
		new_subject_id = bundle.getString("new_subject_id");
		progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

		tv_tikuti_ti = (TextView) view.findViewById(R.id.tv_tikuti_ti);
		list_tikuti = (NoScrollListView) view.findViewById(R.id.list_tikuti);
		tv_lookAnswer = (TextView) view.findViewById(R.id.tv_lookAnswer);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fastpracticetif;
	}

	Handler handler2 = new Handler();
	/**
	 * Cancels the countdown, then shows the next page.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			handler.removeCallbacks(runnable);
			tikuA.vp.setCurrentItem(id + 1);
			Logger.d("tikuA.vp.getCurrentItem()==" + tikuA.vp.getCurrentItem() + 1);
			Logger.d("tikuA.section_info.size()" + tikuA.section_info.size());
		}
	};
	/**
	 * Seconds left; each tick lowers it by one and the progress bar shows the value.
	 */
	private int count = 25;
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The runnable reposts itself each second until removeCallbacks drops it.
			count--;
			if (count == 0) {
				int currentItem = tikuA.vp.getCurrentItem();
				int size = tikuA.section_info.size();
				// Example: 10 questions with page 9 showing means the last page, so the answer is
				// stored and submission starts.
				if (size == currentItem + 1) {
					// Adds an entry with the current selectStr, which is empty if nothing was
					// picked.
					tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
					getDetectionNetwork();
				}
				// Example: page 3 of 10 stores the answer and moves to page 4.
				if (tikuA.section_info.size() > (currentItem + 1)) {
					tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
					tikuA.vp.setCurrentItem(currentItem + 1);
				}
			} else{
				progressbar.setProgress(count);
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void loadData() {
		// The countdown starts when the page loads; pasuse and initstate stop and resume it.
		handler.postDelayed(runnable, 1000);
		// Html.fromHtml renders the type name in blue brackets before the question text.
		tv_tikuti_ti.setText(Html
				.fromHtml("<font color=#387DFC>[" + tikuA.section_info.get(id).getType_name() + "]</font>"+tikuA.section_info.get(id).getQuestion()));
		// Question type "2" marks a multi-choice question.
		if (tikuA.section_info.get(id).getQuestion_type().equals("2")) {
			isMoreSelect = true;
		} else {
			isMoreSelect = false;
		}

		if (isMoreSelect) {
			// tv_lookAnswer commits the answer, so it is shown only for multi-choice.
			tv_lookAnswer.setVisibility(View.VISIBLE);
		} else {
			tv_lookAnswer.setVisibility(View.INVISIBLE);
		}

		// With no option text, listString stays null and the adapter shows no rows.
		if (!TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select())) {
			getSelectString(tikuA.section_info.get(id).getQuestion_select());
		}

		adapter = new OneSelectAdapter(getContext(), listString);
		list_tikuti.setAdapter(adapter);
		list_tikuti.setOnItemClickListener((parent, view, position, rowId) -> {

			if (!isSe) {
				if (isMoreSelect) {
					// 多选题
					if (TextUtils.isEmpty(listselectkey[position])) {
						// A tap toggles the key on or off, so picking twice removes it.
						listselectkey[position] = listkey[position];
					} else {
						listselectkey[position] = "";
					}
					// Restyles the commit button once any option is tapped.
					tv_lookAnswer.setBackgroundResource(R.drawable.tikubacktextcolor08);
					tv_lookAnswer.setTextColor(Color.parseColor("#ffffff"));
					selectStr = getMoreSelect(listselectkey);
					adapter.notifyDataSetChanged();
				} else {
					// 单选题
					isSe = true;
					selectStr = listkey[position];
					// A correct pick calls the host's initAdd.
					if (tikuA.section_info.get(id).getQuestion_answer().equals(listkey[position])) {
						tikuA.initAdd();
					}

					Logger.d("selectStr==" + selectStr);

					// Replaces entries carrying this question id.
					boolean found = false;
					for (int j = 0; j < tikuA.list.size(); j++) {
						if (tikuA.section_info.get(id).getId().equals(tikuA.list.get(j).getQuestion_id())) {
							tikuA.list.set(j, new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
							found = true;
						}
					}
					// Without an entry for this question (also for an empty list), one entry is added here.
					if (!found) {
						tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
					}
					adapter.notifyDataSetChanged();

					// The last page submits at once; other pages advance after 500 ms.
					if (tikuA.section_info.size() == tikuA.vp.getCurrentItem() + 1) {
						handler.removeCallbacks(runnable);
						getDetectionNetwork();
					} else if (tikuA.section_info.size() > id + 1) {
						handler.removeCallbacks(runnable);
						handler2.postDelayed(runnable2, 500);
					}
				}
			}
		});

		tv_lookAnswer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSe) {
					return;
				}
				// Exact string match, so "AC" is right only if the stored answer is also "AC" and
				// not "CA".
				if (tikuA.section_info.get(id).getQuestion_answer().equals(selectStr)) {
					tikuA.initAdd();
				}
				// Same replace-or-add step as for single choice, keeping one entry per question
				// id.
				boolean found = false;
				for (int j = 0; j < tikuA.list.size(); j++) {
					if (tikuA.section_info.get(id).getId().equals(tikuA.list.get(j).getQuestion_id())) {
						tikuA.list.set(j, new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
						found = true;
					}
				}
				if (!found) {
					tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
				}
				Logger.d("selectStr==" + selectStr);
				isSe = true;
				adapter.notifyDataSetChanged();

				// Last page submits; other pages advance after 200 ms.
				if (tikuA.section_info.size() == tikuA.vp.getCurrentItem() + 1) {
					handler.removeCallbacks(runnable);
					getDetectionNetwork();
				} else if (tikuA.section_info.size() > id + 1) {
					handler.removeCallbacks(runnable);
					handler2.postDelayed(runnable2, 200);
				}

			}
		});
	}

	private void getDetectionNetwork() {
		// Offline, the dialog's right button retries this check and its left button closes the
		// host.
		HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
			@Override
			public void hasnet(boolean hasnet, long time) {
				if (hasnet) {
					submitData();
				} else {
					iDialog.showDialog(getContext(), "提示", "当前网络不可用，请检查你的网络设置", "重新连接", "放弃连接");
				}
			}
		});
	}
	private IDialog iDialog = new IDialog() {
		@Override
		public void leftButton() {
			tikuA.finish();
		}

		@Override
		public void rightButton() {
			getDetectionNetwork();
		}
	};

	private void submitData() {
		RequestParams params = new RequestParams();
		params.put("new_subject_id", new_subject_id);
		// The whole shared answer list is sent as one JSON string.
		params.put("question_info", JSON.toJSON(tikuA.list).toString());
		// Type 1 sends request type 5; type 2 sends 6 plus cost_time and product_id.
		if (type == 1) {
			params.put("type", 5);
		} else if (type == 2) {
			params.put("type", 6);
			params.put("cost_time", tikuA.timem);
			params.put("product_id", mProductId);
		}
		HH.init(Address.SUBMITANSWER, params).call(new EntityHttpResponseHandler() {
			@Override
			public void callBack(String response) {
				submitAnswerBean bean = JSON.parseObject(response, submitAnswerBean.class);
				// On success the returned record id goes to the report screen and the host closes;
				// otherwise the server message is toasted.
				if (bean.isSuccess()) {
					int practice_record_id = bean.getEntity().getPractice_record_id();
					Intent intent = new Intent();
					intent.putExtra("record_id", practice_record_id);
					intent.putExtra("subjectId", new_subject_id);
					intent.putExtra("type", type);
					intent.putExtra("ProductId", mProductId);
					if (type == 1) {
						intent.setClass(getContext(), AnswerReportA.class);
						startActivity(intent);
						tikuA.finish();
					} else if (type == 2) {
						intent.setClass(getContext(), TopicEndReportActivity.class);
						startActivity(intent);
						tikuA.finish();
					}
				} else {
					ToastUtil.show(tikuA, bean.getMessage(), 1);
				}
			}
		}).post();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending ticks and page moves so none run after the fragment is gone.
		handler.removeCallbacksAndMessages(null);
		handler2.removeCallbacksAndMessages(null);
	}

	private void getSelectString(String Select) {
		// Options arrive as "KEY.text" parts joined by "<br />"; all three arrays get one slot per
		// part.
		String[] split = Select.split("<br />");
		listString = new String[split.length];
		listselectkey = new String[split.length];
		listkey = new String[split.length];
		for (int i = 0; i < split.length; i++) {
			// The limit of 2 splits at the first dot only: "A.3.5 mg" gives key "A" and text "3.5
			// mg"; a part with no dot gets empty text.
			String[] split2 = split[i].split("\\.", 2);
			listkey[i] = split2[0];
			if (split2.length > 1)
				listString[i] = split2[1];
			else
				listString[i] = "";
		}
	}

	/**
	 * 根据keys数值数组来获得多选答案
	 */

	public String getMoreSelect(String[] keys) {
		// Keys are joined in array order, skipping empty slots; null gives "".
		if (keys == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < keys.length; i++) {
			if (!TextUtils.isEmpty(keys[i])) {
				sb.append(keys[i]);
			}
		}
		return sb.toString();
	}

	/* 暂停计时 */
	public void pasuse() {
		// Stops the countdown and keeps count as it is.
		handler.removeCallbacks(runnable);
	}

	/* 继续开始 */
	public void initstate() {
		// Posts without delay, so one tick runs at once and lowers count.
		handler.post(runnable);
	}

	/**
	 * Rows are read from the outer listString and listkey; the select array only sets the row
	 * count.
	 */
	class OneSelectAdapter extends BaseAdapter {
		Context context;
		String[] select;

		public OneSelectAdapter(Context context, String[] select) {
			super();
			this.context = context;
			this.select = select;
		}

		@Override
		public int getCount() {
			return select == null ? 0 : select.length;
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
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new row is inflated on each call; the recycled view is not reused.
			View v = View.inflate(context, R.layout.tiku_option, null);
			TextView tv_item_doti_content = (TextView) v.findViewById(R.id.tv_item_doti_content);// 选项内容
			tv_item_doti_content.setText(listString[i]);
			TextView tv_item_doti_abc = (TextView) v.findViewById(R.id.tv_item_doti_abc);// ABC
			tv_item_doti_abc.setText(listkey[i]);
			tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
			tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
			// selectStr.contains checks a substring, so a key counts as picked when it appears
			// anywhere in the joined string.
			if (isMoreSelect) {
				// 多选题
				if (isSe) {// 已答题
					// 当前答案包含多选key值
					if (selectStr.contains(listkey[i])) {
						tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
						tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
					} else {
						tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
						tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
					}
					if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[i])) {
						tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
					}
				} else {// 未答题
					// 当前答案包含多选key值
					if (selectStr.contains(listkey[i])) {
						// Before committing, picked keys get the blue shape with white text.
						tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_blue);
						tv_item_doti_abc.setTextColor(Color.WHITE);
						tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
					} else {
						tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
						tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
					}
				}
			} else {
				// 单选题
				if (!TextUtils.isEmpty(selectStr)) {// 已答题
					// Only the row whose key equals the chosen key is highlighted.
					if (listkey[i].equals(selectStr)) {
						tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_ldd);
						tv_item_doti_abc.setTextColor(Color.WHITE);
						tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
					}
					tikuA.section_info.get(id).getQuestion_answer().equals(listkey[i]);
				}
			}
			return v;
		}
	}

}
