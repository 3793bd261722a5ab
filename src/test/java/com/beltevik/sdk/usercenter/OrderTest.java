/*
 * Opens player1's order list and waits for three known orders. It then opens two details: the paid
 * Monthly Pass, with its amount, channel and success text, and the 300 Gems order, with two other
 * detail strings. A recreate at the end must land on the home fragment.
 */
package com.beltevik.sdk.usercenter;

import static org.junit.Assert.assertTrue;

import com.ilongyuan.sdk.common.R;

import org.junit.Test;

public class OrderTest extends CenterSteps {

    @Test
    public void listsTheOrdersAndOpensOnesDetail() throws Exception {
        openCenterAs("player1");
        tap(R.string.center_item_order);
        waitFor(() -> page().contains("60 Gems") && page().contains("Monthly Pass") && page().contains("300 Gems"));
        tap("Monthly Pass");
        waitFor(() -> page().contains("T2024100002"));
        String paid = page();
        assertTrue(paid, paid.contains("¥30.00") && paid.contains("WeChat")
                && paid.contains(center.getString(R.string.payment_success)));
        // clickBackBtn(null) returns to the list before the second row is tapped.
        center.clickBackBtn(null);
        tap("300 Gems");
        waitFor(() -> page().contains("T2024100003"));
        assertTrue(page(), page().contains(center.getString(R.string.frag_order_detail_2))
                && page().contains(center.getString(R.string.frag_order_detail_3)));

        recreate();
        assertTrue(onTop().toString(), onTop() instanceof UserCenterFragment);
    }
}
