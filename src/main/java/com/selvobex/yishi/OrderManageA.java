/*
 * Shows an order-management menu whose order and address entries open OrderListA and
 * AddressManageActivity. It registers a receiver for the "changePage" action in initView and
 * unregisters it in onDestroy; receiving that broadcast finishes this screen.
 */
package com.selvobex.yishi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.selvobex.application.BaseActivity;

public class OrderManageA extends BaseActivity {

    private TextView my_order,my_shopping,my_address;
    /**
     * One Intent is reused for every tap; setClass retargets it before each start.
     */
    private Intent intent;
    private BroadCast broadCast;


    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.activity_order_manage, "订单管理");
        intent = new Intent();
        // The null check keeps the receiver from being registered twice on one instance, and
        // onDestroy unregisters it only when it exists.
        if (broadCast == null) {
            broadCast = new BroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("changePage");
            registerReceiver(broadCast, filter);
        }
        my_order = (TextView) findViewById(R.id.my_order);
        my_address = (TextView) findViewById(R.id.my_address);
        my_shopping = (TextView) findViewById(R.id.my_shopping);

    }

    @Override
    public void addOnClick() {
        my_order.setOnClickListener(this);
        my_address.setOnClickListener(this);
        my_shopping.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_address:
                intent.setClass(this, AddressManageActivity.class);
                startActivity(intent);
                break;
            case R.id.my_order:
                intent.setClass(this, OrderListA.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadCast != null) {
            unregisterReceiver(broadCast);
        }
    }

    class BroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, although the filter admits only "changePage".
            if ("changePage".equals(intent.getAction())) {
                finish();
            }
        }
    }

}
