/*
 * Tests the guide flow that leads to the first habit, and the editing of an existing habit in
 * AddHabitActivity. Both screens and the habits the server stored are checked. The class also
 * holds static helpers that the other test classes import: idle drains the main looper, habits
 * reads the habit list, createHabit posts a daily habit, and page finds a guide fragment's view.
 * Saving is asynchronous, so the tests wait for the GenericDialog that appears after a save before
 * reading server state. Results between activities are delivered by hand with receiveResult,
 * because Robolectric only records the intents that are started.
 */
package cn.com.zendelor.punchforest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.Screens;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.habit.HabitBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.ui.guide.GuideFragment;
import com.android.project.ui.guide.GuideFragment1;
import com.android.project.ui.guide.GuideFragment2;
import com.android.project.ui.habit.NewHabitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import cn.com.zendelor.punchforest.common.dialog.GenericDialog;
import cn.com.zendelor.punchforest.home.activity.AddHabitActivity;
import cn.com.zendelor.punchforest.home.activity.GuideActivity;
import cn.com.zendelor.punchforest.home.activity.GuideAddHabitActivity;
import cn.com.zendelor.punchforest.home.activity.MainActivity;

/** AddHabitActivity: the guide's first habit (name, tree and gold, days, reminder alarm) and an edit. */
@RunWith(RobolectricTestRunner.class)
public class KotlinAddHabitTest {

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        TestSupport.login();
    }

    /**
     * Runs everything queued on the main looper, so posted clicks, page changes and callbacks
     * finish before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's habits of the signed-in user, through the Java network layer. */
    static HabitBean habits() {
        // Callers treat content.get(0) as the first habit in the user's current order, and the
        // sort test relies on this.
        return TestSupport.request(false, BaseAPI.habitList, HabitBean.class);
    }

    /**
     * Creates an easy-mode daily habit on tree 1 with icon 3, on days 1 to 7. remind is a JSON
     * string array such as ["21:00"], or an empty string for none.
     */
    static void createHabit(String name, String remind) {
        TestSupport.request(true, BaseAPI.create, com.android.project.pro.bean.BaseBean.class, "isEasy", "yes",
                "treeId", "1", "icon", "3", "habitName", name, "type", "day", "days", "[1,2,3,4,5,6,7]",
                "remind", remind);
    }

    /**
     * Searches the fragments attached to the guide. If the pager has not created a fragment of
     * that type, an AssertionError naming the type ends the test.
     */
    static View page(GuideActivity guide, Class<? extends Fragment> type) {
        for (Fragment fragment : guide.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void guidePagesLeadToTheFirstHabitThenTheTabs() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Each tap on a guide page moves the pager on by one; idle lets the page change run before
        // the index is checked.
        page(guide, GuideFragment.class).findViewById(R.id.fl_guide).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        page(guide, GuideFragment1.class).findViewById(R.id.fl_guide).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // On the third page the tap does not add a page; instead it opens NewHabitActivity for a
        // result.
        page(guide, GuideFragment2.class).findViewById(R.id.fl_guide).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult newHabit = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(NewHabitActivity.class.getName(), newHabit.intent.getComponent().getClassName());
        // Only the OK result moves the guide on to MainActivity and finishes it.
        shadowOf(guide).receiveResult(newHabit.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideAddsTheFirstHabitWithItsAlarmThenOpensTheTabs() {
        GuideAddHabitActivity guide = Robolectric.buildActivity(GuideAddHabitActivity.class).setup().get();
        Screens.click(guide, R.id.tv_add_habit);
        Intent start = shadowOf(guide).getNextStartedActivityForResult().intent;
        AddHabitActivity add = Robolectric.buildActivity(AddHabitActivity.class, start).setup().get();
        // On its first open the add screen shows the cover layer, which is tapped away before the
        // form is used.
        assertEquals(View.VISIBLE, add.findViewById(R.id.cl_cover).getVisibility());
        Screens.click(add, R.id.cl_cover);

        // Saving with an empty name is refused with the hint toast and keeps the form on its first
        // step.
        Screens.click(add, R.id.tv_next_save);
        assertEquals(add.getString(R.string.add_habit_name_input_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.cl_first).getVisibility());

        // the shop: a new user has no gold for the 50-gold cherry tree, the oak is free
        Screens.click(add, R.id.iv_tree);
        RecyclerView shop = add.findViewById(R.id.rv_shop);
        // Shop items load asynchronously, so the test waits for all five items and for the row at
        // position 2 to be bound.
        TestSupport.waitFor(() -> shop.getAdapter().getItemCount() == 5 && shop.findViewHolderForAdapterPosition(2) != null);
        // The tree at position 2 costs more than a new user's balance, so the toast appears and
        // the shop stays open.
        shop.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(add.getString(R.string.gold_insufficient_balance), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.cl_tree).getVisibility());
        // Choosing the tree at position 1 succeeds and closes the shop.
        shop.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(View.GONE, add.findViewById(R.id.cl_tree).getVisibility());

        ((EditText) add.findViewById(R.id.et_name)).setText("早起");
        // With a name filled in, the same button moves on to the second step instead of saving.
        Screens.click(add, R.id.tv_next_save);
        assertEquals(View.VISIBLE, add.findViewById(R.id.cl_second).getVisibility());
        // Starting from all seven days, tapping Sunday leaves Monday to Saturday, which the server
        // stores as [1,2,3,4,5,6].
        Screens.click(add, R.id.tv_frequency_sun);
        Screens.click(add, R.id.iv_add_remind_time);
        // The reminder button shows an AlertDialog whose view is a TimePicker; confirming 07:30
        // adds that time.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) shadowOf(picker).getView();
        time.setHour(7);
        time.setMinute(30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((EditText) add.findViewById(R.id.et_remind_question)).setText("起床了吗");

        Screens.click(add, R.id.tv_next_save);
        // The GenericDialog appears only after the save has finished, and by then the alarm intent
        // has been started.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GenericDialog);
        Intent alarm = shadowOf(add).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(7, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        // Calendar numbers Sunday 1 and Monday 2, so the app's days 1 to 6 (Monday to Saturday)
        // become 2 to 7 here.
        assertArrayEquals(new int[]{2, 3, 4, 5, 6, 7}, alarm.getIntArrayExtra(AlarmClock.EXTRA_DAYS));
        assertEquals("起床了吗", alarm.getStringExtra(AlarmClock.EXTRA_MESSAGE));

        HabitContentBean saved = habits().content.get(0);
        assertEquals("早起", saved.habitName);
        assertEquals("[1,2,3,4,5,6]", saved.signDays);
        // Reminders are stored as a JSON array of HH:mm strings.
        assertEquals("[\"07:30\"]", saved.remind);
        assertEquals("1", saved.treeId);

        // Confirming the dialog finishes the add screen; the guide then gets OK and opens the
        // tabs.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(add.isFinishing());
        shadowOf(guide).receiveResult(start, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editRenamesTheHabitAndAsksBeforeResettingChangedAlarms() {
        // Created with one reminder at 21:00, so that removing it later counts as a changed alarm.
        createHabit("读书", "[\"21:00\"]");
        HabitContentBean habit = habits().content.get(0);
        // These keys match those that HabitDetailActivity is checked to send; a habit id puts the
        // screen into edit mode with its edit title.
        Intent edit = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddHabitActivity.class)
                .putExtra("habit id", habit.id).putExtra("habit name", habit.habitName).putExtra("habit icon", "3")
                .putExtra("habit tree id", "1").putExtra("habit frequency", "day")
                .putExtra("habit frequency days", new int[]{1, 2, 3, 4, 5, 6, 7})
                .putExtra("habit remind time", new String[]{"21:00"});
        AddHabitActivity add = Robolectric.buildActivity(AddHabitActivity.class, edit).setup().get();
        assertEquals(add.getString(R.string.add_habit_edit_title), ((android.widget.TextView) add.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) add.findViewById(R.id.et_name)).setText("");
        // An empty name is refused in edit mode just as it is for a new habit.
        Screens.click(add, R.id.tv_next_save);
        assertEquals(add.getString(R.string.add_habit_name_input_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("读书30分钟");
        Screens.click(add, R.id.tv_next_save);
        RecyclerView times = add.findViewById(R.id.rv_remind_time);
        TestSupport.waitFor(() -> times.findViewHolderForAdapterPosition(0) != null);
        // A long press on the only reminder row removes it, so the saved list differs from the
        // 21:00 the screen opened with.
        times.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        Screens.click(add, R.id.tv_next_save);

        // Because the reminders changed, the save asks about the alarms before it finishes.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GenericDialog);
        GenericDialog asked = (GenericDialog) ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.add_habit_alarm_changed_title), asked.getTitleView().getText().toString());
        // Even on the negative choice the habit is saved, with the new name and an empty reminder
        // list.
        asked.findViewById(R.id.dialog_negative_button).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        HabitContentBean saved = habits().content.get(0);
        assertEquals("读书30分钟", saved.habitName);
        assertEquals("[]", saved.remind);
    }
}
