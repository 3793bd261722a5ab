/*
 * Stand-in for a payment service (none can be reached): it takes an order and always answers
 * unpaid, pay_result = "cancel".
 */
package com.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BillingActivity extends Activity {
    public static final int REQUEST_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order extras (trade_no, title, notice, amount, user_id, pay_way) are not used.
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }
}
