/*
 * Lets the user pick one region from a server-provided list at one level of a province, city and
 * district chain. The launching intent's "result" extra chooses the title and doubles as the
 * result code, and its "id" extra is the parent id used to fetch the children. A tap writes the
 * chosen id and name back into that same intent, returns it with setResult, and closes the screen.
 */
package com.selvobex.yishi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.AddressListEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends BaseActivity {
    /**
     * Level from the "result" extra, defaulting to 1: 1 is province, 2 is city, and any other
     * value is district. It is also returned as the result code instead of RESULT_OK.
     */
    private int SELECTAREA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        SELECTAREA = getIntent().getIntExtra("result", 1);
        // The layout is set here, not in onCreate, because the title depends on the extra; the
        // views are looked up only after it.
        setContentViewWhileBar(R.layout.select_area_activity, SELECTAREA == 1 ? "选择省" : SELECTAREA == 2 ? "选择市" : "选择区");
        list = new ArrayList<>();
        adapter = new selctAdapter();
        listView = (ListView) findViewById(R.id.area_listView);
        listView.setAdapter(adapter);
        getData();
    }

    private ListView listView;
    private HolderView holderView = null;
    private List<AddressListEntity.Entity> list;
    private selctAdapter adapter;

    /**
     * 按传入的上级 id 加载地区列表.
     */
    private void getData() {
        String id = getIntent().getStringExtra("id");
        // A missing or empty id leaves pid empty, so the request path ends in a bare "/".
        String pid = TextUtils.isEmpty(id) ? "" : id;
        HH.init(Address.GETCTIYLIST + "/" + pid).call(new EntityHttpResponseHandler(this) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }

            @Override
            public void callBack(String response) {
                AddressListEntity object = JSON.parseObject(response, AddressListEntity.class);
                if (object.isSuccess()) {
                    List<AddressListEntity.Entity> entities = object.getEntity();
                    // Entries are appended rather than replacing the list, and a null or empty
                    // entity list leaves the screen empty.
                    if (entities != null && entities.size() > 0) {
                        list.addAll(entities);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The extras are added to the launching intent itself, so the caller gets its own extras
        // back along with id_select and name_select.
        getIntent().putExtra("id_select", list.get(position).getId());
        getIntent().putExtra("name_select", list.get(position).getName());
        setResult(SELECTAREA, getIntent());
        finish();
    }

    class selctAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a recycled row keeps its holder in the tag, so the name view is
            // looked up only when a row is first inflated. holderView is a shared field that is
            // reassigned on each call.
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(ProvinceActivity.this).inflate(R.layout.item_province, parent, false);
                holderView.area_name = (TextView) convertView.findViewById(R.id.area_name);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            holderView.area_name.setText(list.get(position).getName());
            return convertView;
        }


    }

    class HolderView {
        TextView area_name;
    }
}
