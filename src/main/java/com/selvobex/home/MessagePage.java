/*
 * Shows a message page whose single visible entry links to the gold coin record. Each time the
 * page resumes, it fetches the news list and writes the gold_coin_record text from the response
 * into tv_name. Tapping the back view finishes the page, and tapping the coin row opens
 * GoldRecord. The inner adapter builds a fixed one-row list with the same title and icon.
 */
package com.selvobex.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.MessagePageBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.yishi.GoldRecord;
import com.selvobex.yishi.R;

public class MessagePage extends BaseActivity {
    private TextView ti_back, tv_name;
    private LinearLayout lin_jinbi;

    @Override
    public void initView() {
        setContentView(R.layout.messagepage);
        ti_back = findViewById(R.id.ti_back);
        tv_name = findViewById(R.id.tv_name);
        lin_jinbi = findViewById(R.id.lin_jinbi);
    }

    /**
     * Fetching here rather than in initView refreshes the coin text on every return to the page,
     * for example after coming back from GoldRecord.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // The request sends no parameters, and tv_name keeps its previous text unless the response
        // reports success.
        HH.init(Address.GETNEWSLIST).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String object) {
                MessagePageBean messagePageBean = JSON.parseObject(object, MessagePageBean.class);
                if (messagePageBean.isSuccess()) {
                    tv_name.setText(messagePageBean.getEntity().getGold_coin_record());
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        // Registers both views so their taps reach the onClick below, which picks the action by
        // view id.
        ClickUtils.setClickListener(this, ti_back, lin_jinbi);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ti_back:
                finish();
                break;
            case R.id.lin_jinbi:
                startActivity(new Intent(this,GoldRecord.class));
                break;
            default:
                break;
        }
    }

    /**
     * Reports exactly one row with a null item and id 0, so position 0 is the only row getView
     * ever builds.
     */
    class MessageAdapter extends BaseAdapter {
        private Context context;

        public MessageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return 1;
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
            // View-holder pattern: a new row inflates the layout and stores its views in a tag,
            // and a recycled row reads them back instead of calling findViewById again.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.message_adapter, null);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.image_ic = convertView.findViewById(R.id.image_ic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only position 0 gets the coin record title and icon; tv_name in the holder is not
            // set here and keeps the layout's text.
            if (position == 0) {
                holder.tv_title.setText("金币记录");
                holder.image_ic.setImageDrawable(getResources().getDrawable(R.drawable.jinbi_ic));
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_name;
            ImageView image_ic;
        }
    }

}
