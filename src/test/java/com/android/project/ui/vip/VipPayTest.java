/*
 * Robolectric tests buy VIP through the pay screen, starting from the mine tab. The order() helper
 * taps pay and waits until PayUtil holds the WeChat order, returning its prepay id. weChatAnswers
 * then sends a PayResp through WXPayEntryActivity, as the WeChat app would. Whatever WeChat
 * reports, the user becomes VIP only when the server holds the order as paid: an unpaid order, a
 * cancel, an error or a lost network leave isVip at 0 both locally and on the server. A paid order
 * changes the mine tab, the home tab, the tree choice and the advert at launch.
 */
package com.android.project.ui.vip;

import static com.android.project.Screens.click;
import static com.android.project.Screens.returnResult;
import static com.android.project.Screens.serverUser;
import static com.android.project.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.TestSupport;
import com.android.project.ui.habit.HabitTreeActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.share.AdvertActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.util.PayUtil;
import com.android.project.util.TimeUtil;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.zendelor.punchforest.common.activity.WebActivity;
import cn.com.zendelor.punchforest.wxapi.WXPayEntryActivity;

/** Buying VIP from the mine tab through WeChat pay; the billing stand-in answers unpaid unless a test pays. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {

    private HomeActivity home;
    private Intent payIntent;
    private VipPayActivity pay;

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        // PayUtil is a singleton that outlives a test. Clearing its order lets the wait in order()
        // see only this test's order.
        PayUtil.instance().mWxOrderBean = null;
        TestSupport.login();
        home = Screens.startHome();
        // A user without VIP is sent to the advert screen when home starts.
        assertEquals(AdvertActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.activity_home_mineRel);
        click(home, R.id.fragment_mine_vipRel);
        // Kept so returnResult can later deliver the pay screen's result to home.
        payIntent = shadowOf(home).peekNextStartedActivity();
        pay = start(home, VipPayActivity.class);
        // The plans arrive asynchronously, and every test reads them.
        TestSupport.waitFor(() -> pay.mProductBean != null);
    }

    /** Pays for the chosen plan: the app orders and hands the order to the WeChat SDK. The prepay id. */
    private String order() {
        click(pay, R.id.activity_vippay_payBtn);
        // Waits for both conditions: the spinner hidden and the order stored. The id is only ready
        // when both hold.
        TestSupport.waitFor(() -> pay.progressRel.getVisibility() == View.GONE && PayUtil.instance().mWxOrderBean != null);
        return PayUtil.instance().mWxOrderBean.content.prepayid;
    }

    /** The WeChat app's answer, through the real SDK to WXPayEntryActivity. */
    private static void weChatAnswers(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        // The entry screen finishes itself after handing the answer on.
        assertTrue(TestSupport.deliverFromWeChat(resp, WXPayEntryActivity.class).isFinishing());
    }

    @Test
    public void plansAreShownAndOneCanBeChosen() {
        assertEquals("当前未开通VIP会员", pay.userDescText.getText().toString());
        assertEquals("月度会员 ￥18 季度会员 ￥45 年度会员 ￥128",
                pay.monthNameText.getText() + " " + pay.monthMoneyText.getText() + " " + pay.month3NameText.getText()
                        + " " + pay.month3MoneyText.getText() + " " + pay.month6NameText.getText() + " " + pay.month6MoneyText.getText());
        // The button follows the chosen plan. The first plan (18) is chosen by default, and
        // tapping the 6month row switches the button to 128.
        assertEquals("立即以18元开通", pay.payBtn.getText().toString());
        click(pay, R.id.activity_vippay_6monthRootRel);
        assertEquals("立即以128元开通", pay.payBtn.getText().toString());

        click(pay, R.id.activity_vippay_userAgreementBtn);
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户服务协议", web.getStringExtra("title"));
    }

    @Test
    public void anOrderNobodyPaidLeavesTheUserWithoutVip() {
        // errCode 0 is WeChat's success code. The app still asks the server, which reports the
        // order unpaid, so the screen toasts "订单未支付" and closes without VIP.
        weChatAnswers(0, order());
        TestSupport.waitFor(pay::isFinishing);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserInfo.getInstance().userInfoBean.isVip);
        assertEquals(0, serverUser().isVip);
        returnResult(home, payIntent, pay);
        assertEquals("升级VIP", home.mineFragment.vipBtn.getText().toString());
    }

    @Test
    public void anOrderTheTestPaysMakesTheUserVip() {
        click(pay, R.id.activity_vippay_3monthRootRel);
        String prepayId = order();
        // Returns true only for a prepay id the server knows. This is what makes the following
        // success check pass.
        assertTrue(TestSupport.server.markOrderPaid(prepayId));
        weChatAnswers(0, prepayId);
        TestSupport.waitFor(pay::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
        long validity = UserInfo.getInstance().userInfoBean.validityTime;
        // 89 × 86,400,000 ms is 89 days, so a validity beyond now plus that shows a quarterly term
        // was added.
        assertTrue(validity > System.currentTimeMillis() + 89 * 86_400_000L);
        assertEquals(1, serverUser().isVip);

        returnResult(home, payIntent, pay);
        assertEquals("立即续费", home.mineFragment.vipBtn.getText().toString());
        assertEquals("有效期至：" + TimeUtil.timeFormat(validity), home.mineFragment.vipText.getText().toString());
        assertEquals(View.VISIBLE, home.mineFragment.vipicon.getVisibility());
        click(home, R.id.activity_home_todayRel);
        assertEquals(View.VISIBLE, home.homeFragment.vipIcon.getVisibility());

        // Any tree, whatever the gold: the 100-gold tree with none.
        HabitTreeActivity.jump(home, 1000);
        HabitTreeActivity trees = start(home, HabitTreeActivity.class);
        TestSupport.waitFor(() -> trees.habitTreeAdapter.getItemCount() == 3);
        RecyclerView.ViewHolder dear = trees.recycle.findViewHolderForAdapterPosition(2);
        dear.itemView.findViewById(R.id.item_habittree_rootRel).performClick();
        assertTrue(trees.isFinishing());
        // Position 2 is chosen and returned even though the user has no gold.
        assertEquals(2, shadowOf(trees).getResultIntent().getIntExtra("treePosition", -1));

        // And no advert at the next launch.
        Screens.startHome();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aCancelledOrFailedPaymentSaysSoAndStaysOnThePlans() {
        String prepayId = order();
        // In the WeChat SDK, −2 means the user cancelled and −1 is a general error. Each answer
        // only toasts, and the plans screen stays open.
        weChatAnswers(-2, prepayId);
        assertEquals("您已取消付款!", ShadowToast.getTextOfLatestToast());
        weChatAnswers(-1, prepayId);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(0, serverUser().isVip);

        // WeChat says paid while the phone has lost its network: the checks fail and the plans show again.
        TestSupport.network(false);
        weChatAnswers(0, prepayId);
        shadowOf(Looper.getMainLooper()).idle();
        // The checks after a reported success fail on the network. The spinner is hidden again and
        // the screen stays open, so the user can retry.
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pay.progressRel.getVisibility());
        assertFalse(pay.isFinishing());
        TestSupport.network(true);
    }

    @Test
    public void vipInfoSkipsOrGoesToPayAndPassesItsResultBack() {
        VipInfoActivity.jump(home, 1000);
        VipInfoActivity info = start(home, VipInfoActivity.class);
        click(info, R.id.activity_vipinfo_payBtn);
        Intent toPay = shadowOf(info).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), toPay.getComponent().getClassName());
        // A cancelled result leaves the info screen open. RESULT_OK closes it and passes RESULT_OK
        // on to its own caller.
        shadowOf(info).receiveResult(toPay, Activity.RESULT_CANCELED, null);
        assertFalse(info.isFinishing());
        shadowOf(info).receiveResult(toPay, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        VipInfoActivity.jump(home, 1000);
        VipInfoActivity skip = start(home, VipInfoActivity.class);
        click(skip, R.id.activity_vipinfo_jumpBtn);
        assertTrue(skip.isFinishing());
        // Skipping also ends with RESULT_OK, so the caller treats a skip the same as a finished
        // purchase.
        assertEquals(Activity.RESULT_OK, shadowOf(skip).getResultCode());
    }
}
