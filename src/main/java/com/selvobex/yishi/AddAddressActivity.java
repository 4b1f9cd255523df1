/*
 * Edits or creates a shipping address. When started with the boolean "edit" extra set, initView
 * loads the address named by the "id" extra and fills the form; otherwise the form starts empty.
 * Province, city and district are picked one level at a time in ProvinceActivity with request
 * codes 1, 2 and 3, and onActivityResult stores each pick into fields shared with the loader and
 * the save path. Saving checks the inputs in order and then posts to the update or the add
 * endpoint, closing the screen on success.
 */
package com.selvobex.yishi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.AddressEntity;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.EntityAddress;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.RegexUtils;
import com.selvobex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class AddAddressActivity extends BaseActivity {

    /**
     * Filled from the text fields only when save is pressed; addressId comes from the starting
     * intent and is sent only when editing.
     */
    private String receiver_name, contact_telephone, receipt_address, addressId;// 收件人，收件人电话，收件人地址，地址id
    /**
     * "0" or "1", toggled by the select row and sent as addressDefault; in edit mode the loaded
     * address overrides it.
     */
    private String number = "0";// 是否设为默认
    private LinearLayout province, city, district;// 省,市,区
    /**
     * Ids and names are set by the loader or by picker results; the names decide whether a level
     * counts as chosen, while the ids are what gets sent.
     */
    private String province_id,// 省id
            city_id,// 市id
            district_id,// 区id
            city_name, district_name, province_name;// 市，区，省名称
    private Button save_address;// 保存地址
    private EditText edit_name, edit_address, edit_num;// 收件人，地址，电话
    private LinearLayout select; // 设为默认
    private ImageView select_img;// 默认选择
    private TextView province_text, city_text, district_text;// 市，区，省名称显示view
    /**
     * True when the starting intent carries "edit" set; chooses the title, whether data is loaded
     * and which endpoint save calls.
     */
    private boolean isEdit;// 编辑
    private Intent getIntent;// 接受intent

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installs the layout with an empty title; initView sets the real title once the mode is
        // known.
        setContentViewWhileBar(R.layout.activity_add_address, "");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        getIntent = getIntent();
        isEdit = getIntent.getBooleanExtra("edit", false);
        addressId = getIntent.getStringExtra("id");
        edit_num = findViewById(R.id.edit_num);
        edit_name = findViewById(R.id.edit_name);
        edit_address = findViewById(R.id.edit_address);
        save_address = findViewById(R.id.save_address);
        province = findViewById(R.id.province);
        city = findViewById(R.id.city);
        district = findViewById(R.id.district);
        province_text = findViewById(R.id.province_text);
        city_text = findViewById(R.id.city_text);
        district_text = findViewById(R.id.district_text);
        select = findViewById(R.id.select);
        select_img = findViewById(R.id.select_img);
        if (isEdit) {
            tv_while_title.setText("编辑收货地址");
            // Only edit mode loads the saved address, so in add mode every field starts empty and
            // number stays "0".
            getAddressData(addressId);
        } else {
            tv_while_title.setText("新增收货地址");
        }
    }

    @Override
    public void addOnClick() {
        save_address.setOnClickListener(this);
        select.setOnClickListener(this);
        province.setOnClickListener(this);
        city.setOnClickListener(this);
        district.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.province:
                Intent intent = new Intent();
                intent.setClass(AddAddressActivity.this, ProvinceActivity.class);
                // The "result" extra and the request code are both 1 here; onActivityResult only
                // accepts a reply whose result code equals the request code.
                intent.putExtra("result", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.city:
                // The city picker opens only after a province name is set, and it receives
                // province_id as its "id" extra.
                if (TextUtils.isEmpty(province_name)) {
                    ToastUtil.show(AddAddressActivity.this, "请先选择省", 2);
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(AddAddressActivity.this, ProvinceActivity.class);
                    intent1.putExtra("result", 2);
                    intent1.putExtra("id", province_id);
                    startActivityForResult(intent1, 2);
                }
                break;
            case R.id.district:
                // Same rule one level down: the district picker opens only after a city is chosen,
                // with city_id as its "id" extra.
                if (TextUtils.isEmpty(city_name)) {
                    ToastUtil.show(AddAddressActivity.this, "请先选择市", 2);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(AddAddressActivity.this, ProvinceActivity.class);
                    intent2.putExtra("result", 3);
                    intent2.putExtra("id", city_id);
                    startActivityForResult(intent2, 3);
                }
                break;
            case R.id.save_address:
                // Inputs are trimmed, so text of only spaces counts as empty.
                receiver_name = edit_name.getText().toString().trim();
                contact_telephone = edit_num.getText().toString().trim();
                receipt_address = edit_address.getText().toString().trim();
                if (TextUtils.isEmpty(receiver_name)) {
                    ToastUtil.show(AddAddressActivity.this, "请输入姓名", 2);
                    return;
                }
                if (TextUtils.isEmpty(receipt_address)) {
                    ToastUtil.show(AddAddressActivity.this, "请输入详细地址", 2);
                    return;
                }
                // length counts characters, so for example a four-character address is rejected
                // while five passes.
                if (receipt_address.length() < 5) {
                    ToastUtil.show(AddAddressActivity.this, "详细地址输入不得少于五个字", 2);
                    return;
                }
                if (TextUtils.isEmpty(contact_telephone)) {
                    ToastUtil.show(AddAddressActivity.this, "请输入联系电话", 2);
                    return;
                }
                if (TextUtils.isEmpty(province_name)) {
                    ToastUtil.show(AddAddressActivity.this, "选择省", 2);
                    return;
                }
                if (TextUtils.isEmpty(city_name)) {
                    ToastUtil.show(AddAddressActivity.this, "选择市", 2);
                    return;
                }
                if (TextUtils.isEmpty(district_name)) {
                    ToastUtil.show(AddAddressActivity.this, "选择区", 2);
                    return;
                }
                // The phone format is checked last, after the region checks, so a missing region
                // is reported before a malformed number.
                if (!RegexUtils.isMobileExact(contact_telephone)) {
                    ToastUtil.show(AddAddressActivity.this, "请输入正确的电话", 2);
                    return;
                }
                // Editing sends the loaded addressId to the update call; otherwise a new address
                // is added. Both close the screen only when the server reports success.
                if (isEdit) {
                    saveAddress(addressId, province_id, city_id, district_id, receiver_name, receipt_address, contact_telephone, number);
                } else {
                    addAddress(province_id, city_id, district_id, receiver_name, receipt_address, contact_telephone, number);
                }
                break;
            case R.id.select:
                // Flips between "0" and "1" and swaps the checkbox image to match.
                if ("0".equals(number)) {
                    number = "1";
                    select_img.setBackgroundResource(R.drawable.downloading_select_y);
                } else {
                    number = "0";
                    select_img.setBackgroundResource(R.drawable.downloading_select_n);
                }
                break;
        }
    }

    /**
     * 获取地址信息
     */
    private void getAddressData(String addressId) {
        RequestParams params = new RequestParams();
        params.put("id", addressId);

        // Posts the id asynchronously; the callback fills the form only when the response reports
        // success, and failures fall through to the shared handler.
        HH.init(Address.SAVEADDRESSSHOWLIST, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String response) {
                AddressEntity bEntity = JSON.parseObject(response, AddressEntity.class);

                if (bEntity.isSuccess() == true) {
                    // Every field is read from the first element of the returned entity list.
                    edit_name.setText(((EntityAddress) bEntity.getEntity().get(0)).getReceiver_name());
                    edit_address.setText(((EntityAddress) bEntity.getEntity().get(0)).getReceipt_address());
                    // Ids and names are stored as well as shown, so saving an unchanged address
                    // passes the region checks without opening the pickers again.
                    province_id = ((EntityAddress) bEntity.getEntity().get(0)).getProvince_id();
                    city_id = ((EntityAddress) bEntity.getEntity().get(0)).getCity_id();
                    district_id = ((EntityAddress) bEntity.getEntity().get(0)).getDistrict_id();
                    edit_num.setText(((EntityAddress) bEntity.getEntity().get(0)).getContact_telephone());
                    number = ((EntityAddress) bEntity.getEntity().get(0)).getIf_this_address_as_default_one();
                    province_name = ((EntityAddress) bEntity.getEntity().get(0)).getProvinceName();
                    city_name = ((EntityAddress) bEntity.getEntity().get(0)).getCityName();
                    district_name = ((EntityAddress) bEntity.getEntity().get(0)).getDistrictName();
                    province_text.setText(province_name);
                    city_text.setText(city_name);
                    district_text.setText(district_name);
                    // Any value other than "0" shows the default-address checkbox as selected.
                    if ("0".equals(number)) {
                        select_img.setBackgroundResource(R.drawable.downloading_select_n);
                    } else {
                        select_img.setBackgroundResource(R.drawable.downloading_select_y);
                    }
                }
            }

        }).post();

    }

    /**
     * 保存修改
     */
    private void saveAddress(String addressId, String province_id, String city_id, String
            district_id, String receiver_name, String receipt_address, String contact_telephone, String number) {
        // Sends the same fields as addAddress plus the address id under "id".
        RequestParams params = new RequestParams();
        params.put("id", addressId);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        params.put("receiver_name", receiver_name);
        params.put("receipt_address", receipt_address);
        params.put("contact_telephone", contact_telephone);
        params.put("addressDefault", number);
        HH.init(Address.SAVEADDRESS, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String response) {
                BaseEntity entity = JSON.parseObject(response, BaseEntity.class);

                // On success a toast confirms and the screen closes; otherwise the server's
                // message is shown and the form stays open for another try.
                if (entity.isSuccess() == true) {
                    ToastUtil.show(AddAddressActivity.this, "修改成功", 0);
                    finish();
                } else {
                    ToastUtil.show(AddAddressActivity.this, entity.getMessage(), 1);
                }
            }

        }).post();

    }

    /**
     * 添加地址
     */
    private void addAddress(String province_id, String city_id, String district_id, String receiver_name,
                            String receipt_address, String contact_telephone, String number) {
        // Posts the chosen region ids, contact details and default flag; no id is sent, which is
        // what separates it from saveAddress.
        RequestParams params = new RequestParams();
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        params.put("receiver_name", receiver_name);
        params.put("receipt_address", receipt_address);
        params.put("contact_telephone", contact_telephone);
        params.put("addressDefault", number);
        HH.init(Address.ADDADDRESS, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String response) {
                BaseEntity entity = JSON.parseObject(response, BaseEntity.class);

                if (entity.isSuccess() == true) {
                    ToastUtil.show(AddAddressActivity.this, "添加成功", 0);
                    finish();
                } else {
                    ToastUtil.show(AddAddressActivity.this, entity.getMessage(), 1);
                }
            }

        }).post();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch accepts a reply only when result code equals request code, so a cancelled
        // picker leaves every field unchanged.
        if (requestCode == 1 && resultCode == 1) {
            province_name = data.getStringExtra("name_select");
            province_id = data.getStringExtra("id_select");
            // A new province invalidates the lower levels: city and district ids become "0" and
            // their names empty, so both must be picked again before saving. For example, after
            // picking a province, city and district, choosing another province blanks the city and
            // district texts and save stops at the city check.
            city_id = "0";
            district_id = "0";
            city_name = "";
            district_name = "";
        } else {
            if (requestCode == 2 && resultCode == 2) {
                city_name = data.getStringExtra("name_select");
                city_id = data.getStringExtra("id_select");
                // A new city likewise clears only the district.
                district_id = "0";
                district_name = "";
            } else {
                if (requestCode == 3 && resultCode == 3) {
                    district_name = data.getStringExtra("name_select");
                    district_id = data.getStringExtra("id_select");
                }
            }

        }
        // The three labels are refreshed after every result, matched or not, from the current
        // names.
        province_text.setText(province_name);
        city_text.setText(city_name);
        district_text.setText(district_name);

    }
}
