/*
 * Shows one timed question of a paged quiz hosted by AiTikuStartActivity, and reads and writes
 * that host's pager, question list and shared answer list directly. The arguments give the page
 * index and the product and subject ids. loadData renders the question, splits its options into
 * keys and texts, and starts a one-second countdown of 25 steps. A single-choice tap, or the
 * confirm button after multi-choice toggling, stores the answer in the shared list; the pager then
 * moves on after 200 ms, or on the last page every collected answer is posted to the server. When
 * the countdown runs out, the current selection is recorded the same way, and the final submit
 * waits for a network check.
 */
package com.selvobex.hometiku.aiappraisal.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseTiKuFragment;
import com.selvobex.entity.submitAnswerBean;
import com.selvobex.hometiku.aiappraisal.AiTikuStartActivity;
import com.selvobex.hometiku.aiappraisal.AiappraisalRecortActivity;
import com.selvobex.hometiku.chapter_exercises.AnswersBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.HttpUtils;
import com.selvobex.utils.IDialog;
import com.selvobex.view.NoScrollListView;
import com.selvobex.yishi.R;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

public class AiTikuFragment extends BaseTiKuFragment {


  private ProgressBar progressbar;
  private NoScrollListView list_tikuti;
  private TextView tv_tikuti_ti;
  private TextView tv_lookAnswer;
  /**
   * Option texts, option keys and toggled keys are parallel arrays indexed by option position,
   * built by getSelectString; they stay null when the question has no option text.
   */
  private String[] listString;
  private String[] listkey;
  private String[] listselectkey;
  private OneSelectAdapter adapter;
  /**
   * True when the question's question_type is "2"; that switches taps to toggling and shows the
   * confirm button.
   */
  private boolean isMoreSelect;
  /**
   * Holds the single chosen key, or for multi-select the toggled keys joined in option order.
   */
  private String selectStr = "";
  private int type;
  /**
   * Set once an answer is committed; after that, taps and the confirm button are ignored and
   * multi-select rows switch to the committed styling.
   */
  private boolean isSe;


  @Override
  protected int getLayoutId() {
    return R.layout.fastpracticetif;
  }

  private AiTikuStartActivity tikuA;
  private int id;
  private String mProductId;
  private String new_subject_id;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // tikuA is assigned only for this host type, and nearly every later method dereferences it, so
    // the fragment must live inside an AiTikuStartActivity.
    if (context instanceof AiTikuStartActivity) {
      tikuA = ((AiTikuStartActivity) context);
    }

  }

  @Override
  protected void initView(View mMainView) {
    // The fragment must be created with an arguments bundle; "position" is the page index used for
    // every section_info lookup.
    Bundle bundle = getArguments();
    id = bundle.getInt("position");
    type = bundle.getInt("type");
    mProductId = bundle.getString("product_id");
    new_subject_id = bundle.getString("subjectId");
    progressbar = (ProgressBar) mMainView.findViewById(R.id.progressbar);
    tv_tikuti_ti = (TextView) mMainView.findViewById(R.id.tv_tikuti_ti);
    list_tikuti = (NoScrollListView) mMainView.findViewById(R.id.list_tikuti);
    tv_lookAnswer = mMainView.findViewById(R.id.tv_lookAnswer);


  }

  /**
   * runnable2 performs the delayed page change after an answer and first cancels this page's
   * countdown, so the countdown cannot also fire once the pager has moved.
   */
  Handler handler2 = new Handler();
  Runnable runnable2 = new Runnable() {

    @Override
    public void run() {
      handler.removeCallbacks(runnable);
      tikuA.vp.setCurrentItem(id + 1);
    }
  };

  @Override
  protected void loadData() {
    // The first countdown tick runs one second after loading, and the runnable keeps reposting
    // itself from there.
    handler.postDelayed(runnable, 1000);
    // The question type name is prefixed in blue through an HTML font tag, followed by the
    // question text.
    tv_tikuti_ti.setText(Html.fromHtml("<font color=#387DFC>[" + tikuA.section_info.get(id).getType_name() + "]" + "</font>" + tikuA.section_info.get(id).getQuestion()));
    isMoreSelect = tikuA.section_info.get(id).getQuestion_type().equals("2");
    if (isMoreSelect) {
      tv_lookAnswer.setVisibility(View.VISIBLE);
    } else {
      tv_lookAnswer.setVisibility(View.INVISIBLE);
    }
    // Without option text the arrays stay null and the adapter shows zero rows.
    if (!TextUtils.isEmpty(tikuA.section_info.get(id).getQuestion_select())) {
      getSelectString(tikuA.section_info.get(id).getQuestion_select());
    }
    adapter = new OneSelectAdapter(getContext(), listString);
    list_tikuti.setAdapter(adapter);
    list_tikuti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!isSe) {
          if (isMoreSelect) {
            // listselectkey starts as nulls, so tapping option B stores "B" in slot 1, and tapping
            // it again clears it to "".
            if (TextUtils.isEmpty(listselectkey[i])) {
              listselectkey[i] = listkey[i];
            } else {
              listselectkey[i] = "";
            }
            // The confirm button is restyled as active as soon as any option has been toggled.
            tv_lookAnswer.setBackgroundResource(R.drawable.tikubacktextcolor08);
            tv_lookAnswer.setTextColor(Color.parseColor("#ffffff"));
            selectStr = getMoreSelect(listselectkey);

            adapter.notifyDataSetChanged();
          } else {
            // isSe is set before storing the answer, so a quick second tap on another row is
            // ignored.
            isSe = true;
            selectStr = listkey[i];
            Logger.d("selectStr==" + selectStr);
            // Walks the shared answer list. A matching entry is overwritten; if no entry matches, a
            // new answer is appended after the last entry. Either way the loop is ended by setting j
            // past the size.
            for (int j = 0; j < tikuA.list.size(); j++) {
              if (tikuA.section_info.get(id).getId().equals(tikuA.list.get(j).getQuestion_id())) {
                tikuA.list.set(j, new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                j = tikuA.list.size();
              } else if (j == tikuA.list.size() - 1) {
                tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
                j = tikuA.list.size();
              }
            }
            // With an empty shared list the loop body never runs, so the first answer is added
            // here.
            if (tikuA.list.size() == 0) {
              tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
            }
            adapter.notifyDataSetChanged();
            // The last-page test uses the pager's current item rather than id; on the last page
            // the answers are submitted at once with no delay.
            if (tikuA.section_info.size() == tikuA.vp.getCurrentItem() + 1) {
              handler.removeCallbacks(runnable);
              submitData();
            } else {
              if (tikuA.section_info.size() > id + 1) {
                handler.removeCallbacks(runnable);
                // The 200 ms delay keeps the redrawn selection on screen briefly before the pager
                // moves.
                handler2.postDelayed(runnable2, 200);
              }
            }
          }
        }
      }
    });
    tv_lookAnswer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // After a commit the button does nothing; if no option was toggled, an empty selectStr is
        // stored.
        if (isSe) {
          return;
        }

        for (int i = 0; i < tikuA.list.size(); i++) {
          if (tikuA.section_info.get(id).getId().equals(tikuA.list.get(i).getQuestion_id())) {
            tikuA.list.set(i, new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
            i = tikuA.list.size();
          } else if (i == tikuA.list.size() - 1) {
            tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
            i = tikuA.list.size();
          }
        }
        if (tikuA.list.size() == 0) {
          tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
        }
        Logger.d("selectStr==" + selectStr);

        isSe = true;
        adapter.notifyDataSetChanged();
        if (tikuA.section_info.size() == tikuA.vp.getCurrentItem() + 1) {
          handler.removeCallbacks(runnable);
          submitData();
        } else {
          if (tikuA.section_info.size() > id + 1) {
            handler.removeCallbacks(runnable);
            handler2.postDelayed(runnable2, 200);
          }
        }
      }
    });
  }

  private void submitData() {
    RequestParams mRequestParams = new RequestParams();
    mRequestParams.put("new_subject_id", new_subject_id);
    // question_info is the whole shared answer list serialised as a JSON array, and type is always
    // 3.
    mRequestParams.put("question_info", JSON.toJSON(tikuA.list).toString());
    mRequestParams.put("type", 3);
    mRequestParams.put("product_id", mProductId);
    HH.init(Address.SUBMITANSWER, mRequestParams).call(new EntityHttpResponseHandler() {
      @Override
      public void callBack(String string) {
        submitAnswerBean jsonObject = JSON.parseObject(string, submitAnswerBean.class);
        // A response without success leaves the fragment as it is, with no retry or message.
        if (jsonObject.isSuccess()) {
          int practice_record_id = jsonObject.getEntity().getPractice_record_id();
          Intent mIntent = new Intent();
          mIntent.putExtra("mId", practice_record_id);
          mIntent.putExtra("subjectId", new_subject_id);
          mIntent.putExtra("product_id", mProductId);
          mIntent.putExtra("mPosition", tikuA.mPosition);
          mIntent.putExtra("wheredoes", tikuA.wheredoes);
          mIntent.setClass(getActivity(), AiappraisalRecortActivity.class);
          startActivity(mIntent);
          tikuA.finish();
        }
      }
    }).post();
  }


  /**
   * The countdown starts at 25 and drops by one per tick, reaching zero on the 25th tick; the
   * progress bar shows the remaining value.
   */
  private int count = 25;
  private Handler handler = new Handler();
  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      count--;
      // When the countdown hits zero, the current selection (possibly empty) is recorded. The
      // pager advances if a next page exists; otherwise the answers are submitted.
      if (count == 0) {
        int currentItem = tikuA.vp.getCurrentItem();
        int size = tikuA.section_info.size();
        // A timeout on a page that is not the last appends an entry without looking for an
        // existing answer for this question.
        if (size > currentItem + 1) {
          tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
          tikuA.vp.setCurrentItem(currentItem + 1);
          currentItem = currentItem + 1;
        } else if (tikuA.section_info.size() == currentItem + 1) {
          // On the last page an answer that was already committed is not added a second time.
          if (!isSe) {
            tikuA.list.add(new AnswersBean(tikuA.section_info.get(id).getId(), selectStr));
          }
          getDetectionNetwork();
        }

      } else {
        progressbar.setProgress(count);
      }
      // The runnable reposts itself every second, even after count reaches zero. Only pasuse,
      // an answer, runnable2 and onDestroy remove it.
      handler.postDelayed(this, 1000);

    }
  };

  /**
   * Connectivity is checked before the final submit; when offline, a dialog either finishes the
   * host (left button) or runs this check again (right button).
   */
  private void getDetectionNetwork() {
    HttpUtils.isNetWorkAvailableOfGet(new HttpUtils.hasNetInterface() {
      @Override
      public void hasnet(boolean isHasnet, long times) {
        if (isHasnet) {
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

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing both handlers stops any later tick or delayed page change from touching the views
    // or the host after destruction.
    handler.removeCallbacksAndMessages(null);
    handler2.removeCallbacksAndMessages(null);

  }

  /**
   * 将选项文本拆分为选项字母和选项内容
   */
  private void getSelectString(String question_select) {
    // For example, "A.foo<br />B.bar" gives listkey ["A","B"] and listString ["foo","bar"], with
    // listselectkey left as nulls.
    String[] split = question_select.split("<br />");
    listString = new String[split.length];
    listselectkey = new String[split.length];
    listkey = new String[split.length];
    for (int i = 0; i < split.length; i++) {
      // The limit of 2 keeps later dots in the text: "A.1.5 mg" gives key "A" and content "1.5
      // mg"; a part with no dot becomes a key with empty content.
      String[] split1 = split[i].split("\\.", 2);
      listkey[i] = (split1[0]);
      if (split1.length > 1) {
        listString[i] = split1[1];
      } else {
        listString[i] = "";
      }
    }
  }


  /**
   * Joins the non-empty entries in array order, not tap order: ["A","","C"] gives "AC", and null
   * gives "".
   */
  public String getMoreSelect(String[] select) {
    if (select == null) {
      return "";
    }
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < select.length; i++) {
      if (!TextUtils.isEmpty(select[i])) {
        stringBuffer.append(select[i]);
      }
    }
    return stringBuffer.toString();

  }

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
      // The row count comes from the array passed in, so zero rows when the question had no
      // options.
      return select != null ? select.length : 0;
    }

    @Override
    public Object getItem(int arg0) {
      return null;
    }

    @Override
    public long getItemId(int arg0) {
      return 0;
    }

    @Override
    public View getView(final int arg0, View arg1, ViewGroup arg2) {
      TextView tv_item_doti_content, tv_item_doti_abc;
      // Each call inflates a new row without reusing arg1; rows read the fragment's own arrays and
      // selection state rather than the select field.
      View view = View.inflate(context, R.layout.tiku_option, null);
      tv_item_doti_content = (TextView) view.findViewById(R.id.tv_item_doti_content);
      tv_item_doti_content.setText(listString[arg0]);
      tv_item_doti_abc = (TextView) view.findViewById(R.id.tv_item_doti_abc);
      tv_item_doti_abc.setText(listkey[arg0]);
      tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_abcd);
      tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
      // Multi-select rows are blue when toggled before the commit; after it, every key badge uses
      // the empty shape and selected rows keep blue content text.
      if (isMoreSelect) {
        if (isSe) {
          if (selectStr.contains(listkey[arg0])) {
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
            tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
          } else {
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
            tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
          }

          if (tikuA.section_info.get(id).getQuestion_answer().contains(listkey[arg0])) {
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
          }


        } else {
          if (selectStr.contains(listkey[arg0])) {
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_blue);
            tv_item_doti_abc.setTextColor(Color.WHITE);
            tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
          } else {
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_moreselect_null);
            tv_item_doti_abc.setTextColor(Color.parseColor("#387DFC"));
          }
        }
      } else {
        // In single-select mode, only the row whose key equals selectStr is highlighted, and
        // nothing is highlighted before a tap.
        if (!TextUtils.isEmpty(selectStr)) {
          if (listkey[arg0].equals(selectStr)) {
            tv_item_doti_abc.setBackgroundResource(R.drawable.shape_tiku_select_ldd);
            tv_item_doti_abc.setTextColor(Color.WHITE);
            tv_item_doti_content.setTextColor(Color.parseColor("#387DFC"));
          }
          tikuA.section_info.get(id).getQuestion_answer().equals(listkey[arg0]);
        }
      }

      return view;
    }
  }

  /**
   * Stops this page's countdown without resetting count, so a later initstate resumes from the
   * same value.
   */
  public void pasuse() {

    handler.removeCallbacks(runnable);
  }

  public void initstate() {
    // Posts immediately, so the first decrement happens at once instead of after a second.
    handler.post(runnable);

  }
}
