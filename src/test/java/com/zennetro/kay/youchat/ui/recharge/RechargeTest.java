/*
 * Drives the recharge screen against the inherited server state. Each test gets a freshly launched
 * screen with IAppPay's recorded state reset. The tests cover the price list, the pay-choice popup
 * that the "pay_channel" preference shapes, the Ping++ and IAppPay flows, and the order-status
 * polling after a payment, moved along with advance. tapPrice returns the popup a tap shows;
 * payWithPingpp taps a way to pay in it; answerPingpp feeds the payment screen's result back with
 * receiveResult, after which polling or a toast follows.
 */
package com.zennetro.kay.youchat.ui.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iapppay.sdk.main.IAppPay;
import com.pingplusplus.android.PaymentActivity;
import com.solriren.library.db.RealmHelper;
import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.AppTestCase;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.RechargeRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestCase {

    private RechageActivity activity;

    @Before
    public void openRecharge() {
        // Reset before launch, so a pay parameter or queued answer from an earlier test cannot
        // carry over.
        IAppPay.reset();
        activity = launch(RechageActivity.class, null).get();
    }

    @Test
    public void showsStoredDiamondsAndSixPrices() {
        // The signed-in user's stored diamonds start at 0.
        assertEquals("0", text(activity.findViewById(R.id.tv_rechage_diamond_number)));
        String[] prices = {"60", "300", "980", "1980", "3280", "6480"};
        String[] buttons = {"¥6", "¥30", "¥98", "¥198", "¥328", "¥648"};
        ListView list = activity.findViewById(R.id.noScrollviewList_recharge);
        // The tall screen lays out all six rows; row i pairs prices[i] with buttons[i].
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(prices[i], text(list.getChildAt(i).findViewById(R.id.tv_rc_price)));
            assertEquals(buttons[i], text(list.getChildAt(i).findViewById(R.id.tv_rc_btn_price)));
        }
    }

    @Test
    public void payChoiceFollowsTheChannel() {
        // Each row: channel, then the Alipay and the WeChat visibility. Channel 1 shows Alipay
        // only, 2 WeChat only, 3 both; position 2 is the ¥98 price, hence "98元".
        int[][] shown = {{1, View.VISIBLE, View.GONE}, {2, View.GONE, View.VISIBLE}, {3, View.VISIBLE, View.VISIBLE}};
        for (int[] row : shown) {
            setChannel(row[0]);
            PopupWindow choice = tapPrice(2);
            assertTrue(choice.isShowing());
            assertEquals(row[1], choice.getContentView().findViewById(R.id.ll_ali_pay).getVisibility());
            assertEquals(row[2], choice.getContentView().findViewById(R.id.ll_wx_pay).getVisibility());
            assertEquals("98元", text(choice.getContentView().findViewById(R.id.alipay_money)));
            assertEquals("98元", text(choice.getContentView().findViewById(R.id.wechat_money)));
            choice.getContentView().findViewById(R.id.ll_cancle).performClick();
            assertFalse(choice.isShowing());
            // Cancel closes the popup and brings the window's alpha back to 1.
            assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        }
    }

    @Test
    public void pingppAnswerDecides() {
        payWithPingpp(2, R.id.ll_wx_pay);
        Intent payment = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The first order is YC000001; ¥98 goes into the charge as an amount of 9800, with channel
        // wx for the WeChat choice.
        assertTrue(payment.getStringExtra(PaymentActivity.EXTRA_CHARGE)
                .matches(".*\"order_no\":\"YC000001\",\"amount\":9800,\"channel\":\"wx\".*"));
        // A null answer lets the payment screen's own result decide; here that ends in a cancel
        // toast with the loading dialog closed.
        answerPingpp(null);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(loading().isShowing());

        payWithPingpp(0, R.id.ll_ali_pay);
        // The screen puts error_msg right after "Payment failed", so ": declined" gives "Payment
        // failed: declined".
        answerPingpp(new Intent().putExtra("pay_result", "fail").putExtra("error_msg", ": declined"));
        assertEquals("Payment failed: declined", ShadowToast.getTextOfLatestToast());
        assertFalse(loading().isShowing());

        payWithPingpp(0, R.id.ll_ali_pay);
        answerPingpp(new Intent().putExtra("pay_result", "success"));
        assertPolling();
    }

    @Test
    public void aiBeiPaysTheServersTransaction() {
        // Channel 4 pays through IAppPay with the server's transaction id. With no answer queued,
        // nothing follows: no loading dialog, no toast.
        setChannel(4);
        tapPrice(0);
        assertTrue(IAppPay.lastPayParam().startsWith("transid=tr_YC000001&"));
        assertFalse(loading().isShowing());
        assertNull(ShadowToast.getLatestToast());

        // Queues a success for the next pay; the second order is YC000002 and polling starts.
        IAppPay.answerNextPay(IAppPay.PAY_SUCCESS);
        tapPrice(0);
        assertTrue(IAppPay.lastPayParam().startsWith("transid=tr_YC000002&"));
        assertPolling();
    }

    @Test
    public void pollingChecksUntilPaid() {
        payWithPingpp(0, R.id.ll_ali_pay);
        answerPingpp(new Intent().putExtra("pay_result", "success"));
        // Checks run at 1 s, 3 s and 5 s. The order is marked paid after the third; at 7 s there
        // is still no toast and loading shows; the success toast comes at 9 s.
        advance(1000);
        advance(2000);
        advance(2000);
        RechargeRoutes.markLatestOrderPaid(server);
        advance(2000);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(loading().isShowing());
        advance(2000);
        assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
        assertFalse(loading().isShowing());
        assertEquals("60", text(activity.findViewById(R.id.tv_rechage_diamond_number)));
        UserInfo stored = new RealmHelper().get(UserInfo.class);
        assertEquals("60", stored.getDiamond());
        // The stored user takes both balances from the server's answer.
        assertEquals("1260", stored.getAll_diamond());
    }

    @Test
    public void pollingGivesUpAfterTheFifthCheckCountingErrors() {
        payWithPingpp(0, R.id.ll_ali_pay);
        answerPingpp(new Intent().putExtra("pay_result", "success"));
        advance(1000);
        advance(2000);
        // The order is removed after the checks at 1 s and 3 s. The checks at 5 s and 7 s then
        // fail with no toast, and the fifth, at 9 s, ends in "Payment failed".
        server.state().getAsJsonArray("orders").remove(0);
        advance(2000);
        advance(2000);
        assertNull(ShadowToast.getLatestToast());
        advance(2000);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertFalse(loading().isShowing());
        // Ten more seconds add no toast, so polling stopped after the fifth check.
        advance(10000);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anOrderThatFailsEndsWithItsToast() {
        // With the first product gone, ordering position 0 fails with its toast and the loading
        // dialog closed.
        server.state().getAsJsonArray("products").remove(0);
        payWithPingpp(0, R.id.ll_ali_pay);
        assertEquals("Could not create the order", ShadowToast.getTextOfLatestToast());
        assertFalse(loading().isShowing());

        // An expired token gives the network toast, and no order is stored.
        server.userByUid("10001").addProperty("token", "expired");
        payWithPingpp(1, R.id.ll_ali_pay);
        assertEquals("The network is unstable, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(loading().isShowing());
        assertEquals(0, server.state().getAsJsonArray("orders").size());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void setChannel(int channel) {
        // Written as a string after launch; the later tapPrice calls show that a tap reads the
        // current value.
        PreferenceUtil.putString(activity, "pay_channel", String.valueOf(channel));
    }

    /** Taps the price at position and answers with the pay choice that the tap showed, if any. */
    private PopupWindow tapPrice(int position) {
        ListView list = activity.findViewById(R.id.noScrollviewList_recharge);
        // The position is passed as the item id too.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
        // If the tap showed no popup, this is the last popup shown before it, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the price, picks the way to pay in the pay choice, and lets the server answer. */
    private void payWithPingpp(int position, int way) {
        tapPrice(position).getContentView().findViewById(way).performClick();
        idle();
    }

    /** Ping++'s answer: the stand-in payment screen's when answer is null, else the test's own. */
    private void answerPingpp(Intent answer) {
        // Taking the recorded start lets receiveResult match the answer to that request.
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        int resultCode = Activity.RESULT_OK;
        if (answer == null) {
            // Creating the payment screen with the charge intent is enough for it to set its
            // result code and intent.
            Activity screen = Robolectric.buildActivity(PaymentActivity.class, payment.intent).create().get();
            resultCode = shadowOf(screen).getResultCode();
            answer = shadowOf(screen).getResultIntent();
        }
        shadowOf(activity).receiveResult(payment.intent, resultCode, answer);
        idle();
    }

    private static Dialog loading() {
        return ShadowDialog.getLatestDialog();
    }

    /** Polling has started: the loading dialog stays and the order's status is checked (unpaid, so logged) a second later. */
    private void assertPolling() {
        assertTrue(loading().isShowing());
        advance(1000);
        // The first check runs one second after success, and an unpaid order is logged under
        // "YouChat" as "status: 0".
        assertTrue(ShadowLog.getLogsForTag("YouChat").stream().anyMatch(log -> log.msg.equals("status: 0")));
    }
}
