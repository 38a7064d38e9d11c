/*
 * Drives the habit editor and its picker screens end to end under Robolectric, checking what the
 * server stores afterwards. Each test starts the editor, or the sort or guide screen, from a plain
 * host activity. Each picker is built from the intent the editor started for a result, worked by
 * clicks, and its result is fed back to the editor with receiveResult. The main looper is idled by
 * hand after each click, so posted work and finish calls take effect before the next assertion. A
 * test ends by reading the habit list back through HabitListDataUtil and comparing its fields.
 */
package com.android.project.ui.habit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.user.UserFundBean;
import com.android.project.pro.bean.user.WXOrderBean;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.guide.GuideActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.detail.EditInputeActivity;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

/** Issue 6: the habit editor, its pickers, the sort screen and the guide's path, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HabitEditorTest {

    private Activity host;

    @Before
    public void setUp() {
        // Resets stored state, then logs in, so every test starts signed in with an empty habit
        // list.
        TestSupport.freshInstall();
        TestSupport.login();
        // Stands in for the screens that start the editor (home, habit detail, habit list).
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Drops anything the host started while being set up, so the first
        // getNextStartedActivityForResult in a test returns the screen under test.
        shadowOf(host).clearNextStartedActivities();
    }

    private static void idle() {
        // Runs every task already posted to the main looper; delayed tasks that are not yet due
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen that host has just started for a result. */
    private static <T extends Activity> T open(Activity host, Class<T> type) {
        // Consumes the started intent, so a second call sees the next one; the assertion fails
        // early if the host opened a different screen than expected.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the picker host has just started, lets act work it, and hands its result back to host. */
    private static <T extends Activity> void pick(Activity host, Class<T> type, Consumer<T> act) {
        // Peeks first because open consumes the entry, and receiveResult needs the original intent
        // to match the request the host made.
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        T screen = open(host, type);
        act.accept(screen);
        // Lets the picker's posted work and finish call run before the check that it closed.
        idle();
        assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    private static void clickRow(RecyclerView list, int position, int id) {
        idle();
        // Robolectric gives the list no size of its own; measuring and laying it out in a tall
        // frame binds the rows, otherwise findViewHolderForAdapterPosition returns null and the
        // click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    private static void confirm(boolean sure) {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(sure ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private static NewHabitActivity editor(Activity host) {
        NewHabitActivity editor = open(host, NewHabitActivity.class);
        // Blocks until the editor has set treeData, so clicks on the tree picker and the save
        // button do not run ahead of it.
        TestSupport.waitFor(() -> editor.treeData != null);
        return editor;
    }

    private static void title(NewHabitActivity editor, String title) {
        editor.findViewById(R.id.activity_newhabit_habitTitleRel).performClick();
        // The title screen's save button both sets the text and closes it, which pick requires.
        pick(editor, EditInputeActivity.class, a -> {
            a.contentEdit.setText(title);
            a.findViewById(R.id.title_head_saveBtn).performClick();
        });
    }

    private static void save(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Waits because the save click goes through the server before the screen finishes; a
        // refused save would time out here.
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static void seed(String name, String... more) {
        // Key and value pairs for the create request. Extra pairs are appended after the base, so
        // seed("读书", "treeId", "3", ...) sends 18 strings with treeId twice; the tests that assert
        // treeId "3" depend on the later pair taking effect.
        String[] base = {"isEasy", "yes", "treeId", "1", "icon", "5", "habitName", name, "type", "day", "days", "[1,3]"};
        String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        // A success other than "1" fails the test at seeding time rather than in a later
        // assertion.
        assertEquals("1", TestSupport.request(true, BaseAPI.create, BaseBean.class, all).success);
    }

    /** The habit list that home and the habits tab show, fresh from the server. */
    @SuppressWarnings("unchecked")
    private static ArrayList<HabitContentBean> list() {
        // A one-slot array lets the callback hand its result out of the lambda; waitFor polls
        // until the callback has filled it.
        Object[] got = new Object[1];
        HabitListDataUtil.instance().getData(true, data -> got[0] = data);
        TestSupport.waitFor(() -> got[0] != null);
        return (ArrayList<HabitContentBean>) got[0];
    }

    /** The billing stand-in's only way to pay: the test marks the order paid; the app then re-reads the user. */
    private static void becomeVip() {
        WXOrderBean order = TestSupport.request(true, BaseAPI.viporder, WXOrderBean.class, "productId", "1");
        assertTrue(TestSupport.server.markOrderPaid(order.content.prepayid));
        // Re-reading the user after payment lets UserInfo see the VIP state that the tree picker
        // and balance checks read.
        UserInfo.getInstance().setLoginBean(TestSupport.request(false, BaseAPI.userInfo, UserFundBean.class));
    }

    @Test
    public void createWithEveryPicker() {
        // Creates a new habit; later tests pass an existing habit and an editType.
        NewHabitActivity.jump(host, HomeActivity.REQUEST_REFUSHHABIT_CODE);
        NewHabitActivity editor = editor(host);

        editor.findViewById(R.id.activity_newhabit_typeRel).performClick();
        // Icon row 6 is stored as icon "7", one above its position.
        pick(editor, HabitIconActivity.class, a -> clickRow(a.iconRecycle, 6, R.id.item_treeicon_icon));
        title(editor, "晨跑");
        editor.findViewById(R.id.activity_newhabit_modelRel).performClick();
        pick(editor, HabitModelActivity.class, a -> {
            a.findViewById(R.id.activity_habitmodel_model1Rel).performClick();
            idle();
            a.findViewById(R.id.title_head_saveBtn).performClick();
        });
        editor.findViewById(R.id.activity_vipinfo_treeImg).performClick();
        // Tree row 0 becomes treeId "1" and is the only row open to a non-VIP user in this suite.
        pick(editor, HabitTreeActivity.class, a -> {
            TestSupport.waitFor(() -> a.habitTreeAdapter.getItemCount() == 3);
            clickRow(a.recycle, 0, R.id.item_habittree_rootRel);
        });
        editor.findViewById(R.id.ctivity_newhabit_dakaRateRel).performClick();
        pick(editor, HabitRateActivity.class, a -> {
            // The asserted text and signDays show that these two clicks leave weekdays 1 to 5
            // selected.
            a.sat.performClick();
            idle();
            a.sun.performClick();
            idle();
            // The month count cleared on its tab, then back to days: saving still works.
            a.rateMonth.performClick();
            idle();
            a.ereryMonthEdit.setText("");
            a.rateDate.performClick();
            idle();
            a.findViewById(R.id.title_head_saveBtn).performClick();
        });
        editor.findViewById(R.id.ctivity_newhabit_remindTimeRel).performClick();
        pick(editor, HabitNotifyActivity.class, a -> {
            a.findViewById(R.id.activity_habitnotify_addTimeImg).performClick();
            // The add-time button opens a TimePickerDialog; updating it and pressing OK adds 7:30
            // to the picker's list.
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(7, 30);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            a.questionEdit.setText("跑了吗");
            idle();
            a.findViewById(R.id.title_head_saveBtn).performClick();
        });
        // Checks the editor shows each picker's result before saving, so a failure here points at
        // the hand-back rather than the server.
        assertEquals("每天：星期一，星期二，星期三，星期四，星期五", editor.dakaRateText.getText().toString());
        assertEquals("7:30 跑了吗", editor.remindTimeText.getText().toString());
        assertEquals("严格模式", editor.modelText.getText().toString());
        save(editor, R.id.activity_newhabit_saveBtn);

        HabitContentBean habit = list().get(0);
        assertEquals("晨跑", habit.habitName);
        assertEquals("7", habit.icon);
        assertEquals(1, habit.isEasy);
        assertEquals("1", habit.treeId);
        assertEquals("day", habit.type);
        // Days are stored as a JSON array of weekday numbers, Monday being 1.
        assertEquals("[1,2,3,4,5]", habit.signDays);
        assertEquals("[\"7:30\"]", habit.remind);
        assertEquals("跑了吗", habit.question);
    }

    @Test
    public void anEmptyTitleIsRefused() {
        NewHabitActivity.jump(host, HomeActivity.REQUEST_REFUSHHABIT_CODE);
        NewHabitActivity editor = editor(host);
        // No title was ever picked, so the save click must be refused locally with a toast and
        // leave the editor open.
        editor.findViewById(R.id.activity_newhabit_saveBtn).performClick();
        idle();
        assertEquals("习惯标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The title editor closed at once: its delayed focus must not run on the unbound views.
        editor.findViewById(R.id.activity_newhabit_habitTitleRel).performClick();
        // Built through a controller so the test can destroy it right after the back click.
        ActivityController<EditInputeActivity> titleEditor = Robolectric.buildActivity(EditInputeActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup();
        titleEditor.get().findViewById(R.id.title_head_returnImg).performClick();
        titleEditor.destroy();
        // Running a second of delayed tasks fires anything the title screen posted; the test
        // passes only if none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTreeDearerThanTheGoldIsRefusedUnlessVip() {
        NewHabitActivity.jump(host, HomeActivity.REQUEST_REFUSHHABIT_CODE);
        NewHabitActivity editor = editor(host);
        editor.findViewById(R.id.activity_vipinfo_treeImg).performClick();
        HabitTreeActivity trees = open(editor, HabitTreeActivity.class);
        TestSupport.waitFor(() -> trees.habitTreeAdapter.getItemCount() == 3);
        // Row 1 costs more than the balance, so the picker stays open and shows a toast instead of
        // returning.
        clickRow(trees.recycle, 1, R.id.item_habittree_rootRel);
        assertEquals("金币不足，请选择其他树苗！", ShadowToast.getTextOfLatestToast());
        assertFalse(trees.isFinishing());

        becomeVip();
        idle();
        editor.findViewById(R.id.activity_vipinfo_treeImg).performClick();
        // After becoming VIP, row 2 is accepted: treePosition 2 maps to treeId "3".
        pick(editor, HabitTreeActivity.class, a -> clickRow(a.recycle, 2, R.id.item_habittree_rootRel));
        assertEquals(2, editor.treePosition);
        title(editor, "冥想");
        save(editor, R.id.activity_newhabit_saveBtn);
        assertEquals("3", list().get(0).treeId);
        // A VIP plants for free.
        assertEquals(0, UserInfo.getInstance().userInfoBean.balance);
    }

    @Test
    public void editAHabitShowsItsOwnTreeAndDaysAndSavesTheChange() {
        becomeVip();
        // Seeds a strict-flag, Monday and Wednesday habit with one reminder, overriding the
        // default tree with "3".
        seed("读书", "treeId", "3", "remind", "[\"8:00\"]", "question", "读完了吗");
        NewHabitActivity.jump(host, list().get(0), 1, HomeActivity.REQUEST_REFUSHHABIT_CODE);
        NewHabitActivity editor = editor(host);
        // treeId "3" is shown as row 2, the reverse of the mapping used when picking.
        assertEquals(2, editor.treePosition);
        assertEquals("每天：星期一，星期三", editor.dakaRateText.getText().toString());
        assertEquals("8:00 读完了吗", editor.remindTimeText.getText().toString());
        // editType 1 leaves the tree alone.
        editor.findViewById(R.id.activity_vipinfo_treeImg).performClick();
        idle();
        // With editType 1 the tree click starts nothing, so no started intent is queued.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        title(editor, "精读");
        editor.findViewById(R.id.ctivity_newhabit_dakaRateRel).performClick();
        pick(editor, HabitRateActivity.class, a -> {
            // The picker's dates array is indexed by weekday minus one, so days [1,3] load as 1 at
            // indices 0 and 2.
            assertArrayEquals(new int[]{1, 0, 1, 0, 0, 0, 0}, a.dates);
            a.rateWeek.performClick();
            // Switching to the weekly tab with 3 times replaces the weekday list, saved as type
            // "week" and times 3.
            a.ereryWeekEdit.setText("3");
            idle();
            a.findViewById(R.id.title_head_saveBtn).performClick();
        });
        editor.findViewById(R.id.ctivity_newhabit_remindTimeRel).performClick();
        pick(editor, HabitNotifyActivity.class, a -> {
            // Clicking the first row edits the existing 8:00 entry instead of adding a second one.
            clickRow(a.timeRecycle, 0, R.id.item_habitnotify_time_time);
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(21, 5);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            a.findViewById(R.id.title_head_saveBtn).performClick();
        });
        save(editor, R.id.activity_newhabit_saveBtn);

        HabitContentBean habit = list().get(0);
        assertEquals("精读", habit.habitName);
        assertEquals("week", habit.type);
        assertEquals(3, habit.times);
        // The minute is stored without padding, so 21:05 becomes "21:5".
        assertEquals("[\"21:5\"]", habit.remind);
        assertEquals("读完了吗", habit.question);
        assertEquals("3", habit.treeId);
    }

    @Test
    public void replantADeadTree() {
        // Seeds a habit due every day with the strict flag set to "no".
        seed("早起", "isEasy", "no", "days", "[1,2,3,4,5,6,7]");
        // A strict habit's tree dies on the first scheduled day without a sign.
        TestSupport.server.passDays(2);
        try {
            HabitContentBean dead = list().get(0);
            // The dead state is read from the server's list, not from the editor.
            assertEquals(10, dead.status);
            NewHabitActivity.jump(host, dead, 0, HomeActivity.REQUEST_REFUSHHABIT_CODE);
            NewHabitActivity editor = editor(host);
            // editType 0 leaves the title alone.
            editor.findViewById(R.id.activity_newhabit_habitTitleRel).performClick();
            idle();
            // With editType 0 the title cannot be changed, so clicking it starts no screen.
            assertNull(shadowOf(editor).getNextStartedActivityForResult());
            editor.findViewById(R.id.activity_newhabit_modelRel).performClick();
            pick(editor, HabitModelActivity.class, a -> {
                a.findViewById(R.id.activity_habitmodel_model0Rel).performClick();
                idle();
                a.findViewById(R.id.title_head_saveBtn).performClick();
            });
            save(editor, R.id.activity_newhabit_saveBtn);

            HabitContentBean habit = list().get(0);
            // Saving in this mode resets the status to 0 and stores the model chosen here as
            // isEasy 0.
            assertEquals(0, habit.status);
            assertEquals(0, habit.isEasy);
        } finally {
            TestSupport.server.passDays(-2);
        }
    }

    @Test
    public void deleteFromTheEditorAfterConfirming() {
        seed("跳绳");
        NewHabitActivity.jump(host, list().get(0), 1, HomeActivity.REQUEST_REFUSHHABIT_CODE);
        NewHabitActivity editor = editor(host);
        editor.findViewById(R.id.activity_newhabit_deleteBtn).performClick();
        // Cancelling must leave the habit and the editor in place; only the second, confirmed
        // delete removes it.
        confirm(false);
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.activity_newhabit_deleteBtn).performClick();
        confirm(true);
        TestSupport.waitFor(editor::isFinishing);
        // RESULT_OK tells the calling screen to refresh after the delete.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(list().isEmpty());
    }

    @Test
    public void sortAndDeleteInTheHabitList() throws Exception {
        seed("A");
        seed("B");
        seed("C");
        HabitEditActivity.jump(host, HomeActivity.REQUEST_REFUSHHABIT_CODE);
        HabitEditActivity sort = open(host, HabitEditActivity.class);
        TestSupport.waitFor(() -> sort.habitEditAdapter.data.size() == 3);
        // Deleting row 2 removes the third seeded habit, C; the list shrinks only after the server
        // confirms.
        clickRow(sort.recyclerView, 2, R.id.item_habitedit_delete);
        confirm(true);
        TestSupport.waitFor(() -> sort.habitEditAdapter.data.size() == 2);
        // The sort screen sets RESULT_OK as soon as something is deleted, before its own save.
        assertEquals(Activity.RESULT_OK, shadowOf(sort).getResultCode());

        // A drag moves B one place up: the step ItemTouchHelper hands to the screen's callback.
        RecyclerView rows = sort.recyclerView;
        // ItemTouchHelper keeps its callback in a private field; reflection reaches it so the test
        // can call onMove without simulating touch events.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Beyond the click, this lays the list out so rows 0 and 1 have view holders for onMove.
        clickRow(rows, 0, R.id.item_habitedit_rootView);
        ((ItemTouchHelper.Callback) callback.get(rows.getItemDecorationAt(0)))
                .onMove(rows, rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(0));
        // Saving sends the new order, which the habit list then returns as B before A.
        save(sort, R.id.title_head_saveBtn);

        ArrayList<HabitContentBean> habits = list();
        assertEquals(2, habits.size());
        assertEquals("B", habits.get(0).habitName);
        assertEquals("A", habits.get(1).habitName);
    }

    @Test
    public void theGuideLeadsToTheFirstHabitAndEndsOnHome() {
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // ActionActivity starts the guide itself; the test builds the guide from that started
        // intent.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(action).getNextStartedActivity()).setup().get();
        guide.guideFragment.getView().findViewById(R.id.fl_guide).performClick();
        idle();
        // Each tap on a page advances the pager by one, from 0 to 1 and then to 2.
        assertEquals(1, guide.mXViewPager.getCurrentItem());
        guide.guideFragment1.getView().findViewById(R.id.fl_guide).performClick();
        idle();
        assertEquals(2, guide.mXViewPager.getCurrentItem());
        guide.guideFragment2.getView().findViewById(R.id.fl_guide).performClick();
        // The last page starts the editor for a result; the intent is kept to answer it after
        // saving.
        ShadowActivity.IntentForResult started = shadowOf(guide).peekNextStartedActivityForResult();
        NewHabitActivity editor = editor(guide);
        title(editor, "喝水");
        save(editor, R.id.activity_newhabit_saveBtn);

        // Returning RESULT_OK makes the guide start home with type 1, finish itself, and record
        // the action key so the guide is not shown again.
        shadowOf(guide).receiveResult(started.intent, Activity.RESULT_OK, null);
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("type", 0));
        assertTrue(guide.isFinishing());
        assertEquals("action", SharedPreferencesUtil.getInstance().getValue(ActionActivity.KEY_APPACTION));
        assertEquals("喝水", list().get(0).habitName);
    }
}
