/*
 * Tests three habit screens with data from the test server: choosing a tree and a mode, reordering
 * and deleting habits, and the habit detail screen with its hand-off to editing. Habits are seeded
 * with the helpers from KotlinAddHabitTest. Outcomes are read both from each screen's result
 * intent and from the server's habit list. List rows load asynchronously, so each test waits for
 * the view holders it needs before touching them.
 */
package cn.com.zendelor.punchforest;

import static cn.com.zendelor.punchforest.KotlinAddHabitTest.createHabit;
import static cn.com.zendelor.punchforest.KotlinAddHabitTest.habits;
import static cn.com.zendelor.punchforest.KotlinAddHabitTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.Screens;
import com.android.project.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zendelor.punchforest.common.dialog.GenericDialog;
import cn.com.zendelor.punchforest.common.helper.ItemDragCallback;
import cn.com.zendelor.punchforest.home.activity.AddHabitActivity;
import cn.com.zendelor.punchforest.home.activity.ChooseTreeActivity;
import cn.com.zendelor.punchforest.home.activity.HabitDetailActivity;
import cn.com.zendelor.punchforest.home.activity.SortHabitActivity;

/** ChooseTreeActivity, SortHabitActivity and HabitDetailActivity against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class KotlinHabitScreensTest {

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        TestSupport.login();
    }

    @Test
    public void chooseTreeReturnsTheModeAndTree() {
        // The extras give the screen the current tree, icon and habit name to start from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTreeActivity.class)
                .putExtra("tree id", "1").putExtra("habit icon", "3").putExtra("habit name", "跑步");
        ChooseTreeActivity choose = Robolectric.buildActivity(ChooseTreeActivity.class, intent).setup().get();
        // Strict mode comes back as mode 1 in the result intent.
        Screens.click(choose, R.id.tv_mode_strict);
        RecyclerView shop = choose.findViewById(R.id.rv_shop);
        TestSupport.waitFor(() -> shop.findViewHolderForAdapterPosition(3) != null);
        // The tree at shop position 3 is returned as tree id "3".
        shop.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Saving puts RESULT_OK and the chosen mode and tree on the result intent.
        Screens.click(choose, R.id.tv_next_save);

        ShadowActivity result = shadowOf(choose);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(1, result.getResultIntent().getIntExtra("mode", -1));
        assertEquals("3", result.getResultIntent().getStringExtra("tree id"));
    }

    @Test
    public void sortSavesTheDraggedOrderAndDeleteAsksFirst() {
        createHabit("读书", "");
        createHabit("跑步", "");
        SortHabitActivity sort = Robolectric.buildActivity(SortHabitActivity.class).setup().get();
        RecyclerView list = sort.findViewById(R.id.rv_sort);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // what ItemTouchHelper calls while the first row is dragged below the second
        new ItemDragCallback(sort.adapter, sort.adapter.getItems()) {
        }.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // onMove above has swapped the two rows in the adapter's item list; saving sends that
        // order, and the screen finishes once the server accepts it.
        Screens.click(sort, R.id.tv_save);
        TestSupport.waitFor(sort::isFinishing);
        assertEquals("跑步", habits().content.get(0).habitName);

        // A new screen loads the order from the server, so row 0 is now the moved habit.
        SortHabitActivity again = Robolectric.buildActivity(SortHabitActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.rv_sort);
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Deleting does nothing until the confirmation dialog is accepted.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        GenericDialog confirm = (GenericDialog) ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.delete_habit_confirm_message), confirm.getTitleView().getText().toString());
        confirm.findViewById(R.id.dialog_positive_button).performClick();
        // The row leaves the adapter only after the server deletes the habit, leaving just the one
        // that was not moved.
        TestSupport.waitFor(() -> again.adapter.getItems().size() == 1);
        assertEquals(1, habits().content.size());
        assertEquals("读书", habits().content.get(0).habitName);
    }

    @Test
    public void detailShowsTheHabitAndHandsAnEditBack() {
        createHabit("跑步", "[\"07:00\"]");
        String id = habits().content.get(0).id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HabitDetailActivity.class)
                .putExtra("habit id", id).putExtra("habit name", "跑步");
        // setup is followed by recreate, so the values checked below must come through the
        // recreated activity.
        ActivityController<HabitDetailActivity> controller = Robolectric.buildActivity(HabitDetailActivity.class, intent).setup();
        // Recreated (as after a rotation), the screen keeps its habit and its detail.
        controller.recreate();
        HabitDetailActivity detail = controller.get();
        assertEquals("跑步", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The name field is filled only after the detail request returns, while the title comes
        // from the intent extra.
        TestSupport.waitFor(() -> "跑步".contentEquals(((TextView) detail.findViewById(R.id.tv_name)).getText()));
        assertEquals("提醒：07:00", ((TextView) detail.findViewById(R.id.tv_remind)).getText().toString());
        // Days 1 to 7 are shown as every day, with all seven weekdays listed.
        assertEquals("每天打卡（周一二三四五六日）", ((TextView) detail.findViewById(R.id.tv_frequency)).getText().toString());

        Screens.click(detail, R.id.tv_edit);
        // The edit request carries the habit id and its reminders as a string array, the extras
        // AddHabitActivity reads.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddHabitActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(id, edit.intent.getStringExtra("habit id"));
        assertEquals("07:00", edit.intent.getStringArrayExtra("habit remind time")[0]);
        // After an OK edit result, going back finishes the detail screen with OK for its own
        // caller.
        shadowOf(detail).receiveResult(edit.intent, Activity.RESULT_OK, null);
        idle();
        Screens.click(detail, R.id.iv_nav_left_btn);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
