/*
 * Robolectric tests drive the in-app browser and the share flow from a logged-in home screen.
 * Because Robolectric's WebView fetches nothing, the browser tests rebuild the page history and
 * load callbacks through the WebView shadow and call the page's script bridge themselves. The
 * share test follows the card from the share screen to the share-ways screen and back. It checks
 * that home's balance text changes only after the share screen's result is handed back to home,
 * even though the user data was refreshed earlier.
 */
package com.android.project.ui.main.share;

import static com.android.project.Screens.click;
import static com.android.project.Screens.page;
import static com.android.project.Screens.post;
import static com.android.project.Screens.returnResult;
import static com.android.project.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.constant.CONSTANT;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.Duration;

import cn.com.zendelor.punchforest.common.activity.ShareWayActivity;
import cn.com.zendelor.punchforest.common.activity.WebActivity;
import cn.com.zendelor.punchforest.home.activity.ShareActivity;

/** The in-app browser and the share card, from their callers. */
@RunWith(RobolectricTestRunner.class)
public class WebAndShareTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        TestSupport.login();
        home = Screens.startHome();
        // Takes the intent home starts on launch out of the queue, so later getNextStartedActivity
        // calls in a test see only what that test's own taps started.
        shadowOf(home).getNextStartedActivity();
    }

    /** Picks an item of the page's more-menu. */
    private static void menu(WebActivity web, int item) {
        // performIdentifierAction runs the same handler a tap on the item would. Idling the main
        // looper then runs anything that handler posted, such as the toast, before the caller
        // asserts.
        web.popupMenu.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webPageLoadsGoesBackInItsHistoryAndItsMenuCopiesOpensAndRefreshes() throws Exception {
        String first = page("first.html", "<html><head><title>第一页</title></head><body><a href='second.html'>下一页</a></body></html>");
        String second = page("second.html", "<html><body>第二页</body></html>");
        WebActivity.jump(home, first, "用户协议");
        WebActivity web = start(home, WebActivity.class);
        WebView view = web.agentWeb.getWebCreator().getWebView();
        ShadowWebView shadow = shadowOf(view);
        assertEquals(first, shadow.getLastLoadedUrl());
        // The header shows the title passed to jump, not the page's own title element.
        assertEquals("用户协议", web.titleView.getText().toString());
        // Robolectric's WebView fetches nothing: the test plays its part in the page history.
        shadow.pushEntryToHistory(first);
        // Runs the web client's page-load callbacks, as they would run after a real load finished.
        shadow.performSuccessfulPageLoadClientCallbacks();

        // The user follows the link, then goes back in the page's history, then closes.
        view.loadUrl(second);
        shadow.pushEntryToHistory(second);
        // With two entries in the history, back steps within the WebView and the screen stays
        // open. The later press, with one entry left, finishes it.
        web.backButton.performClick();
        assertEquals(first, view.getUrl());
        assertFalse(web.isFinishing());

        web.moreButton.performClick();
        menu(web, R.id.menu_browser_copy);
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(web.getString(R.string.copy_to_clipboard_success), ShadowToast.getTextOfLatestToast());
        menu(web, R.id.menu_browser_open_in_browser);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent browser = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(first), browser.getData());
        menu(web, R.id.menu_browser_clear);
        assertTrue(shadow.wasClearCacheCalled());
        assertEquals(web.getString(R.string.clear_temp_success), ShadowToast.getTextOfLatestToast());
        menu(web, R.id.menu_browser_refresh);
        // The menu's refresh reloads once. Pull-to-refresh then adds a second reload after the
        // looper has idled through its two seconds, so the count of 2 proves that both paths
        // reload.
        assertEquals(1, shadow.getReloadInvocations());
        web.refreshLayout.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, shadow.getReloadInvocations());

        web.backButton.performClick();
        assertTrue(web.isFinishing());

        // Recreated (as after a rotation), the screen loads its page again.
        ActivityController<WebActivity> again = Robolectric.buildActivity(WebActivity.class, web.getIntent()).setup();
        again.recreate();
        assertEquals(first, shadowOf(again.get().agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void thePagesScriptClosesTheScreen() throws Exception {
        WebActivity.jump(home, page("close.html", "<script>bitbuy.finish()</script>"), "帮助");
        WebActivity web = start(home, WebActivity.class);
        // The bridge object the page reaches as bitbuy. Robolectric runs no script, so the test
        // calls its method directly.
        Object js = shadowOf(web.agentWeb.getWebCreator().getWebView()).getJavascriptInterface("bitbuy");
        Method finish = js.getClass().getMethod("finish");
        // WebView exposes only methods carrying this annotation to page scripts, so without it the
        // page's call would do nothing.
        assertNotNull(finish.getAnnotation(JavascriptInterface.class));
        finish.setAccessible(true);
        finish.invoke(js);
        assertTrue(web.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareCardGoesToTheShareWaysAndTheCallerReadsTheBalanceAgain() throws Exception {
        click(home, R.id.activity_home_todayRel);
        // A freshly logged-in user's balance reads 0.
        assertEquals("0", home.homeFragment.balance.getText().toString());
        click(home, R.id.title_vip_balanceRoot);
        // Peeked rather than taken, so start can still launch from it and returnResult can later
        // match the result to it.
        Intent shareIntent = shadowOf(home).peekNextStartedActivity();
        ShareActivity share = start(home, ShareActivity.class);
        // Meanwhile a friend signs in with the user's code and the app reads the user again (as at home's start).
        post(BaseAPI.wxlogin, "code=friend-" + System.nanoTime() + "&invitationCode="
                + UserInfo.getInstance().userInfoBean.userCode, null);
        home.requestUserInfo();
        TestSupport.waitFor(() -> UserInfo.getInstance().userInfoBean.balance == 50);
        // The user data now holds 50, but home's text keeps the old value until the share screen
        // returns.
        assertEquals("0", home.homeFragment.balance.getText().toString());
        click(share, R.id.tv_share);
        // The rendered card reaches the share-ways screen through a static weak reference, not the
        // intent. assertSame proves that the screen holds that very object.
        Bitmap card = ShareWayActivity.sharedBitmapRef.get();
        assertNotNull(card);
        ShareWayActivity ways = start(share, ShareWayActivity.class);
        assertSame(card, ways.bitmap);

        // No WeChat on this phone: the WeChat ways say so.
        click(ways, R.id.text_share_timeline);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // With WeChat on it, the picture is stored and handed to the WeChat SDK (whose check of WeChat's
        // signature then stops it here).
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(new byte[] {1})};
        // Installing a package named like WeChat is enough for the share ways to treat WeChat as
        // present.
        shadowOf(ways.getPackageManager()).installPackage(weChat);
        click(ways, R.id.text_share_friend);
        // The saved file proves that the picture was stored before the WeChat SDK was reached.
        assertTrue(new File(CONSTANT.cacheTemp, "share_way.png").isFile());
        // A picture already of the thumbnail's size goes the same way.
        ShareWayActivity.sharedBitmapRef = new WeakReference<>(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        // A fresh screen is built because the open one already holds the old bitmap. The new one
        // reads the 150×150 picture from the replaced reference.
        click(Robolectric.buildActivity(ShareWayActivity.class, ways.getIntent()).setup().get(), R.id.text_share_friend);
        // The system share stores the picture and offers it to any app that takes an image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(ways, R.id.text_share_system);
        // The chooser is started only after the picture has been stored off the main thread, so
        // the test waits until it appears.
        TestSupport.waitFor(() -> shadowOf(ways).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(ways).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        click(ways, R.id.layout_close);
        assertTrue(ways.isFinishing());

        click(share, R.id.iv_close);
        // Closing the share screen sets RESULT_OK. Once that result is delivered, home re-reads
        // the balance and shows 50.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        returnResult(home, shareIntent, share);
        assertEquals("50", home.homeFragment.balance.getText().toString());
    }
}
