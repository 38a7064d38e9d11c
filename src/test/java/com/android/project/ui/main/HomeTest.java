/*
 * Robolectric tests of the home screen for a signed-in user against the local test server, plus
 * static helpers that HabitTabTest imports. launch replays the intent ActionActivity starts into a
 * built HomeActivity and waits until today's list holds the expected number of habits. next drains
 * the activity's queue of started intents, row and tile find views by their shown text, and idle
 * runs pending main-looper work. The tests cover tab switching with temp-folder cleanup, loading
 * and refreshing the list, the offline cache file, check-in and cancel, a refused check-in, a
 * withered tree, the advert for non-VIP users and event 1002.
 */
package com.android.project.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.constant.CONSTANT;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.habit.YearSignBean;
import com.android.project.pro.bean.user.WXOrderBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.fragment.HomeFragment;
import com.android.project.ui.main.share.AdvertActivity;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.util.SoundPoolUtil;
import com.android.project.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

/** Issue 5: the home screen from the launcher, for a signed-in user, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Same start as HabitTabTest: fresh install, privacy accepted, signed in and the app-action
     * key set before launch replays ActionActivity's intent.
     */
    @Before
    public void setUp() {
        TestSupport.freshInstall();
        SharedPreferencesUtil.getInstance().setValue("key_privacy", "key_privacy");
        TestSupport.login();
        SharedPreferencesUtil.getInstance().setValue(ActionActivity.KEY_APPACTION, "action");
    }

    /** The launcher's way home (type 0), waiting until today's list holds that many habits. */
    static HomeActivity launch(int habits) {
        // setup() takes the activity through create, start and resume, so its start of
        // HomeActivity is already queued.
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // Robolectric records started activities without running them, so the queued intent is
        // built into HomeActivity here.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(action).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> home.homeFragment.mHomeAdapter.data.size() == habits);
        idle();
        return home;
    }

    static void idle() {
        // Runs the main looper's tasks that are due now without moving its clock; delayed work
        // needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of that class the activity started, skipping others; null if none. */
    static ShadowActivity.IntentForResult next(Activity activity, Class<?> screen) {
        // Each call removes an intent from the queue, so skipped screens are consumed and a later
        // call will not see them; the loop ends with null once the queue is empty.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** A list's row whose text view id shows name. */
    static View row(RecyclerView list, int textId, String name) {
        // Only attached children are searched, so a row scrolled out of view is reported as not
        // shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // contentEquals compares against any CharSequence, including styled text from the
            // TextView.
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    static View tile(HomeActivity home, String name) {
        // The row is found by its tree name, and its treeRel child is the view that takes taps.
        return row(home.homeFragment.habitRecycle, R.id.item_home_habit_treeNameText, name).findViewById(R.id.item_home_habit_treeRel);
    }

    private static String dayText(HomeActivity home, String name) {
        return ((TextView) tile(home, name).findViewById(R.id.item_home_habit_dayNumText)).getText().toString();
    }

    /**
     * Counts the server's check-in records for this habit in the current year.
     */
    private static int signsThisYear(String habitId) {
        return TestSupport.request(false, BaseAPI.yearSign, YearSignBean.class, "habitId", habitId,
                "year", "" + LocalDate.now().getYear()).content.size();
    }

    @Test
    public void homeSwitchesTabsCleansTheTempFolderAndRefreshesTheProfile() throws Exception {
        // The nickname is changed on the server before launch, so only the home screen's profile
        // refresh can bring it into UserInfo.
        TestSupport.request(true, BaseAPI.nickname, BaseBean.class, "name", "新名字");
        File shot = new File(CONSTANT.cacheTemp, "shot.jpg");
        shot.getParentFile().mkdirs();
        assertTrue(shot.createNewFile());
        HomeActivity home = launch(0);
        // Both the temp file's removal and the new nickname come from work the home screen starts,
        // so the test waits for them together.
        TestSupport.waitFor(() -> !shot.exists() && "新名字".equals(UserInfo.getInstance().userInfoBean.nickname));

        // Tabs are tapped as habit, circle, mine, today; the pager index is (i + 1) % 4, so habit
        // is 1, circle 2, mine 3 and today wraps to 0.
        int[] tabs = {R.id.activity_home_habitRel, R.id.activity_home_circleRel, R.id.activity_home_mineRel, R.id.activity_home_todayRel};
        int[] marks = {R.id.activity_home_habitSelectImg, R.id.activity_home_circleSelectImg, R.id.activity_home_mineSelectImg, R.id.activity_home_todaySelectImg};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle();
            assertEquals((i + 1) % 4, home.mXViewPager.getCurrentItem());
            assertEquals(View.VISIBLE, home.findViewById(marks[i]).getVisibility());
        }
        // After the last tap on today, the mine tab's mark is hidden again.
        assertEquals(View.GONE, home.findViewById(R.id.activity_home_mineSelectImg).getVisibility());
        // The mine tab's show() ran with the refreshed profile.
        assertEquals("新名字", home.mineFragment.userNameText.getText().toString());
    }

    @Test
    public void homeListsTheServersHabitsAndPullToRefreshReloads() throws Exception {
        Habits.create("读书");
        Habits.create("跑步");
        HomeActivity home = launch(2);
        HomeFragment today = home.homeFragment;
        assertEquals("连续打卡0天", dayText(home, "读书"));
        tile(home, "跑步");
        assertEquals(View.GONE, today.emptyLinear.getVisibility());
        // A new user starts with a balance of 0 and no VIP icon.
        assertEquals("0", today.balance.getText().toString());
        assertEquals(View.GONE, today.vipIcon.getVisibility());

        // Created after launch, so only the pull below brings 早起 into the list.
        Habits.create("早起");
        Screens.pull(today.habitRecycle);
        TestSupport.waitFor(() -> today.mHomeAdapter.data.size() == 3);
        idle();
        tile(home, "早起");

        // A network that answers with a web page instead of the server: the pull ends with an error,
        // the list stays, and a later pull reloads.
        String server = BaseAPI.baseUrl;
        // Screens.page's address minus the habitList path becomes the base, so the app's list
        // request lands on the HTML page.
        BaseAPI.baseUrl = Screens.page(BaseAPI.habitList, "<html><body>请先登录网络</body></html>").replace(BaseAPI.habitList, "");
        Screens.pull(today.habitRecycle);
        TestSupport.waitFor(() -> "网络连接异常，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        // The failed pull keeps the three loaded habits.
        assertEquals(3, today.mHomeAdapter.data.size());
        // Restores the real server before the next pull, or later tests would read the HTML page
        // too.
        BaseAPI.baseUrl = server;
        Habits.create("午睡");
        Screens.pull(today.habitRecycle);
        TestSupport.waitFor(() -> today.mHomeAdapter.data.size() == 4);
    }

    @Test
    public void withoutNetworkTodaysListComesFromTheUsersCacheFile() {
        Habits.create("读书");
        launch(1);
        // Clearing the in-memory copy leaves the user's cache file as the only source for the next
        // launch.
        HabitListDataUtil.instance().data = null; // a new process: only the file is left
        TestSupport.network(false);

        HomeActivity home = launch(1);
        tile(home, "读书");
        // The list still shows 读书 from the file while the toast reports the missing network.
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingChecksInWithTheSoundAndTappingAgainCancelsAfterConfirming() {
        String id = Habits.create("读书");
        // Turns on the check-in sound so the tap can be checked against the sound pool.
        SoundPoolUtil.updateTakeDaKaAudio(true);
        HomeActivity home = launch(1);
        HomeFragment today = home.homeFragment;

        tile(home, "读书").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the ring fills, then the check-in goes out
        assertTrue(shadowOf(SoundPoolUtil.soundPoolUtil.soundPool).wasResourcePlayed(R.raw.punch));
        // isSign turns 1 only after the server accepted the check-in.
        TestSupport.waitFor(() -> today.mHomeAdapter.data.get(0).isSign == 1);
        idle();
        assertEquals("连续打卡1天", dayText(home, "读书"));
        // The server holds exactly one check-in for this year.
        assertEquals(1, signsThisYear(id));

        // A second tap on a checked-in habit asks for confirmation first; the positive button
        // cancels.
        tile(home, "读书").performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> today.mHomeAdapter.data.get(0).isSign == 0);
        idle();
        assertEquals("连续打卡0天", dayText(home, "读书"));
        // The cancel removed the server's record too.
        assertEquals(0, signsThisYear(id));
    }

    @Test
    public void aRefusedCheckInShowsTheServersMessage() {
        String id = Habits.create("读书");
        HomeActivity home = launch(1);
        TestSupport.request(true, BaseAPI.delete, BaseBean.class, "habitId", id); // deleted on another device

        tile(home, "读书").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The check-in fails on the server and the app shows the server's message as a toast.
        TestSupport.waitFor(() -> "习惯不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused check-in leaves the bean unsigned.
        assertEquals(0, home.homeFragment.mHomeAdapter.data.get(0).isSign);
    }

    @Test
    public void aWitheredTreeOpensThePlantingScreen() {
        TestSupport.server.passDays(-2);
        try {
            // Created two days back, so by now yesterday's check-in is missing.
            Habits.create("读书", "isEasy", "no"); // strict: yesterday's missed check-in withers the tree
        } finally {
            TestSupport.server.passDays(2);
        }
        HomeActivity home = launch(1);
        // The status value carried by the bean for this habit is 10.
        assertEquals(10, home.homeFragment.mHomeAdapter.data.get(0).status);
        View tile = tile(home, "读书");
        // The withered tile shows its replant text.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.item_home_habit_againPlantText).getVisibility());

        tile.performClick();
        ShadowActivity.IntentForResult plant = next(home, NewHabitActivity.class);
        assertEquals(2000, plant.requestCode);
        // editType 0 is sent when replanting from home, unlike the 1 used by the detail's edit.
        assertEquals(0, plant.intent.getIntExtra("editType", -1));
        assertEquals("读书", ((HabitContentBean) plant.intent.getSerializableExtra("habitContent")).habitName);
    }

    @Test
    public void theAdvertEndsWithoutAnAdAndAVipGoesStraightHome() throws InterruptedException {
        // A home screen of the test before refreshes the profile a second after it opened: let that land first.
        Thread.sleep(1200);
        idle();
        // Buys VIP through an order that the server then marks paid.
        WXOrderBean order = TestSupport.request(true, BaseAPI.viporder, WXOrderBean.class, "productId", "1");
        assertTrue(TestSupport.server.markOrderPaid(order.content.prepayid));
        HomeActivity home = launch(0); // the app learns of the VIP only from the background refresh
        // The advert screen is still started on this launch; built from its intent, it finishes at
        // once because no ad is served.
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, next(home, AdvertActivity.class).intent).setup().get();
        idle();
        assertTrue(advert.isFinishing());

        // Waits for the background refresh to set VIP in UserInfo.
        TestSupport.waitFor(() -> UserInfo.getInstance().isVip());
        HomeActivity again = launch(0);
        // With VIP known at launch, no advert screen is started.
        assertNull(next(again, AdvertActivity.class));
        assertEquals(View.VISIBLE, again.homeFragment.vipIcon.getVisibility());
    }

    @Test
    public void event1002SendsTheUserBackToTheStartScreen() {
        HomeActivity home = launch(0);
        // Posted on the default EventBus; the home screen answers by starting ActionActivity and
        // finishing.
        EventBus.getDefault().post(new EventCenter(1002));
        assertTrue(next(home, ActionActivity.class) != null);
        assertTrue(home.isFinishing());
    }
}
