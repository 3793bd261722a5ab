/*
 * The SDK's pay page: shows the product and amount of the game's order, lists the pay modes and
 * hands the order with the chosen mode to the billing service (com.billing.BillingActivity). Its
 * answer goes to the game's ILongPayCallback, then the page closes.
 */
package com.beltevik.sdk.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.billing.BillingActivity;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.adapter.PayModeListAdapter;
import com.beltevik.sdk.i.ILongPayCallback;
import com.beltevik.sdk.modle.PayModeInfo;
import com.beltevik.sdk.usercenter.widget.v7.widget.LinearLayoutManager;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The page depends on IlongSDK.pay having set payCallback and placed the order in the extras. It
 * ends once billing answers or the user presses back.
 */
public class SdkPayActivity extends Activity {

    /**
     * Set by IlongSDK.pay before it starts this page.
     */
    public static ILongPayCallback payCallback;

    /**
     * The extras from IlongSDK.pay. The keys read here are product_name, amount, app_order_id and
     * product_id.
     */
    private Bundle order;
    /**
     * List order is row order. The adapter's selected index points into this list and is not the
     * pay_way number: with WeChat off, row 1 is UnionPay, with pay_way 2.
     */
    private ArrayList<PayModeInfo> payModes = new ArrayList<PayModeInfo>();
    private PayModeListAdapter adapter;
    private RecyclerView rvModes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ilong_sdk_pay);
        order = getIntent().getExtras();

        ((TextView) findViewById(R.id.ilong_sdk_pay_product)).setText(
                getString(R.string.ilong_sdk_pay_product, order.getString("product_name")));
        ((TextView) findViewById(R.id.ilong_sdk_pay_amount)).setText(
                getString(R.string.ilong_sdk_pay_amount, order.getString("amount")));

        // The pay_way numbers are those of the recharge screen: 0 Alipay, 1 WeChat, 2 UnionPay.
        payModes.add(new PayModeInfo(0, getString(R.string.ilong_sdk_pay_alipay), R.drawable.ilong_sdk_pay_alipay, true));
        // WeChat is listed only when the pack config has a wx_config whose wx_pay is 1.
        if (IlongSDK.packInfoModel.getWx_config() != null && IlongSDK.packInfoModel.getWx_config().getWx_pay() == 1) {
            payModes.add(new PayModeInfo(1, getString(R.string.ilong_sdk_pay_wechat), R.drawable.ilong_sdk_pay_wechat, false));
        }
        payModes.add(new PayModeInfo(2, getString(R.string.ilong_sdk_pay_union), R.drawable.ilong_sdk_pay_union, false));

        rvModes = (RecyclerView) findViewById(R.id.ilong_sdk_pay_modes);
        adapter = new PayModeListAdapter(payModes, this, false, new PayModeListAdapter.OnItemclickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap records the chosen row and redraws the whole list so the selection mark
                // moves.
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            }
        });
        rvModes.setLayoutManager(new LinearLayoutManager(this));
        rvModes.setAdapter(adapter);

        ((Button) findViewById(R.id.ilong_sdk_pay_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBilling();
            }
        });
    }

    private void startBilling() {
        Intent intent = new Intent(this, BillingActivity.class);
        intent.putExtra("trade_no", order.getString("app_order_id"));
        intent.putExtra("title", order.getString("product_name"));
        intent.putExtra("notice", order.getString("product_id"));
        intent.putExtra("amount", order.getString("amount"));
        // Sends "" when no user is loaded. Otherwise the numeric id goes as text.
        intent.putExtra("user_id", IlongSDK.mUserInfo != null ? IlongSDK.mUserInfo.getId() + "" : "");
        // Sends the chosen row's pay-mode number as text, for example "2" for UnionPay.
        intent.putExtra("pay_way", payModes.get(adapter.getSelectedIndex()).getPayModeIndex() + "");
        // The request code routes the billing answer back to onActivityResult.
        startActivityForResult(intent, BillingActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (requestCode == BillingActivity.REQUEST_CODE) {
            // pay_result: success, fail or cancel; none when billing was left without an answer
            String result = data != null ? data.getStringExtra("pay_result") : null;
            // The check ignores case. Any other value, null included, goes to onFailed unchanged,
            // so the game can receive null when billing returned no data.
            if ("success".equalsIgnoreCase(result)) {
                payCallback.onSuccess(order.getString("app_order_id"));
            } else {
                payCallback.onFailed(result);
            }
            // The page closes after any billing answer, so each order gets one callback from here.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the page without paying
        payCallback.onFailed("cancel");
        // The game hears "cancel" before the page closes.
        super.onBackPressed();
    }
}
