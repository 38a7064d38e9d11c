/*
 * Walks one user through the Kotlin screens in order. A logged-out MainActivity forwards to
 * LoginActivity, the agreement link opens WebActivity, and login is refused until the box is
 * checked. A simulated WeChat sign-in then starts MainActivity, whose mine button swaps tabs and
 * whose first back press is swallowed. Each step reads the intent the step before it started, so
 * the assertions must keep this order.
 */
package cn.com.zendelor.punchforest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.android.project.TestSupport;
import com.android.project.ui.main.fragment.HomeFragment;
import com.android.project.ui.main.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.zendelor.punchforest.common.activity.WebActivity;
import cn.com.zendelor.punchforest.home.activity.LoginActivity;
import cn.com.zendelor.punchforest.home.activity.MainActivity;

/** The Kotlin shell: a logged-out user is sent to LoginActivity, signs in through WeChat, gets the tabs. */
@RunWith(RobolectricTestRunner.class)
public class KotlinLoginTest {

    @Before
    public void setUp() {
        // Starts the replacement server on first use and resets the singletons a previous test
        // left, so the user begins logged out.
        TestSupport.freshInstall();
    }

    private static String next(android.app.Activity from) {
        // Each call consumes one queued started intent, so the calls must follow the order in
        // which the screens were started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutUserLogsInFromLoginActivityAndGetsTheTabs() {
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(loggedOut.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(loggedOut));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_agreement_1).performClick();
        assertEquals(WebActivity.class.getName(), next(login));
        login.cbAgreement.setChecked(false);
        login.findViewById(R.id.tv_login).performClick();
        // Polls instead of asserting at once, running the main looper between checks, in case the
        // hint toast comes from posted work.
        TestSupport.waitFor(() -> login.getString(R.string.login_agreement_hint).equals(ShadowToast.getTextOfLatestToast()));
        login.cbAgreement.setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        // With the box checked, the click gets past the agreement check; the test environment has
        // no WeChat app, so this toast is the expected end.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        TestSupport.login();
        assertTrue(login.isFinishing());
        Intent tabs = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tabs.getComponent().getClassName());

        // Builds the tabs screen from the exact intent LoginActivity sent, so whatever it carries
        // reaches MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tabs).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getCanonicalName()).isVisible());
        main.findViewById(R.id.iv_mine_default).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getCanonicalName()).isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mine_selected).getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
