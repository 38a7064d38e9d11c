/*
 * Covers WeChat sign-in from the launcher, with privacy consent already given. A first sign-in
 * stores a token and opens GuideActivity. Repeating the same code opens HomeActivity. An empty
 * code leaves the user signed out and shows the server's message.
 */
package com.android.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.project.R;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.db.Util.DBUserInfoUtil;
import com.android.project.pro.bean.user.UserFundBean;
import com.android.project.ui.guide.GuideActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.zendelor.punchforest.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActionActivity entry;

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        // Without this stored value the launcher shows the privacy panel instead of the login
        // button.
        SharedPreferencesUtil.getInstance().setValue("key_privacy", "key_privacy");
        entry = Robolectric.buildActivity(ActionActivity.class).setup().get();
    }

    private String nextScreen() {
        // Robolectric keeps one queue of started intents for the application, so this also returns
        // screens that WXEntryActivity starts after a sign-in.
        return shadowOf(entry).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginButtonWithoutWeChatSaysSo() {
        entry.findViewById(R.id.activity_action_btn).performClick();
        // The test environment has no WeChat app installed, so the click ends in this toast
        // instead of an auth request.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewUserIsStoredAndGoesToTheGuide() {
        TestSupport.login();

        assertTrue(UserInfo.getInstance().isLogin());
        // Checks that the token reached the local database as well as the in-memory UserInfo.
        assertNotNull(DBUserInfoUtil.getUserInfoBean().token);
        assertEquals(GuideActivity.class.getName(), nextScreen());

        // Another WeChat account signing in on this phone replaces the user the app holds.
        String first = UserInfo.getInstance().userInfoBean.token;
        WXEntryActivity other = TestSupport.signIn("wx-other-" + System.nanoTime());
        TestSupport.waitFor(other::isFinishing);
        String second = UserInfo.getInstance().userInfoBean.token;
        assertNotEquals(first, second);
        assertEquals(DBUserInfoUtil.getUserInfoBean().token, second);
    }

    @Test
    public void aRefusedCodeShowsTheServersMessageAndLeavesTheUserOut() {
        // An empty code goes through unchanged, and the server answers with its missing-parameter
        // message.
        WXEntryActivity weChatEntry = TestSupport.signIn("");
        // An earlier test's background call may toast first; wait for the sign-in's own answer.
        TestSupport.waitFor(() -> "缺少参数code".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("缺少参数code", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.getInstance().isLogin());
        assertFalse(weChatEntry.isFinishing());
    }

    @Test
    public void aKnownUserGoesHomeAndCallsCarryItsToken() {
        String code = "wx-known-" + System.nanoTime();
        WXEntryActivity first = TestSupport.signIn(code);
        TestSupport.waitFor(first::isFinishing);
        assertEquals(GuideActivity.class.getName(), nextScreen());
        // Logs out in memory only, so the second sign-in with the same code meets a user the
        // server already knows.
        UserInfo.getInstance().logOut();
        WXEntryActivity again = TestSupport.signIn(code);
        TestSupport.waitFor(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextScreen());
        // Starting the app again goes straight home.
        entry = Robolectric.buildActivity(ActionActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextScreen());

        // The userInfo request names no user, so a matching id means it identified the signed-in
        // user.
        UserFundBean answer = TestSupport.request(false, BaseAPI.userInfo, UserFundBean.class);
        assertEquals(UserInfo.getInstance().userInfoBean.userId, answer.content.userId);
    }
}
