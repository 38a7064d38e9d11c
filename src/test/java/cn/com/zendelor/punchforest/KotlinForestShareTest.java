/*
 * Tests the grown-tree share screen and the forest screen, using habits created on the test
 * server. sign punches a habit once, and the server's clock is moved with passDays so that the
 * punches fall on separate days. Both tests check that sharing opens ShareWayActivity with a
 * bitmap handed over through its static reference. The first test also checks the gold reward and
 * that closing the screen ends its coroutine scope.
 */
package cn.com.zendelor.punchforest;

import static cn.com.zendelor.punchforest.KotlinAddHabitTest.createHabit;
import static cn.com.zendelor.punchforest.KotlinAddHabitTest.habits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.project.Screens;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.BaseBean;
import com.android.project.ui.main.util.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import cn.com.zendelor.punchforest.common.activity.ShareWayActivity;
import cn.com.zendelor.punchforest.forest.activity.ForestActivity;
import cn.com.zendelor.punchforest.home.activity.PlantShareActivity;
import kotlinx.coroutines.CoroutineScopeKt;

/** The Kotlin forest and grown-tree share against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class KotlinForestShareTest {

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        TestSupport.login();
    }

    /**
     * Punches the habit once on the server's current day.
     */
    static void sign(String habitId) {
        TestSupport.request(true, BaseAPI.habitSign, BaseBean.class, "habitId", habitId);
    }

    @Test
    public void grownTreeIsSharedForTheGoldReward() {
        createHabit("冥想", "");
        String id = habits().content.get(0).id;
        // the oak grows with 21 punches, one a day
        for (int day = 0; day < 21; day++) {
            sign(id);
            // Moving the clock on one day between punches makes each punch count for a different
            // day.
            TestSupport.server.passDays(1);
        }
        // Winding back the 21 days returns the server clock to where it started before the share
        // screen loads.
        TestSupport.server.passDays(-21);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantShareActivity.class)
                .putExtra("habit id", id).putExtra("habit shared", false);
        ActivityController<PlantShareActivity> controller = Robolectric.buildActivity(PlantShareActivity.class, intent).setup();
        PlantShareActivity share = controller.get();
        TextView hint = share.findViewById(R.id.tv_hint);
        // The habit loads asynchronously, and once it has the hint names the grown tree.
        TestSupport.waitFor(() -> hint.getText().toString().contains("小橡树"));

        Screens.click(share, R.id.tv_share);
        assertEquals(ShareWayActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // The image reaches ShareWayActivity through a static reference rather than the intent,
        // and it is already set when that activity is started.
        assertNotNull(ShareWayActivity.sharedBitmapRef.get());
        // 20 for growing the tree, 100 for sharing it
        TestSupport.waitFor(() -> UserInfo.getInstance().userInfoBean.balance == 120);
        // Closing the screen stops what it still runs.
        controller.pause().stop().destroy();
        // Passing the activity to isActive means it is itself a CoroutineScope, and destroying it
        // must have cancelled that scope.
        assertFalse(CoroutineScopeKt.isActive(share));
    }

    @Test
    public void forestShowsEachHabitsTreesWithStatistics() {
        createHabit("读书", "");
        createHabit("跑步", "");
        ForestActivity forest = Robolectric.buildActivity(ForestActivity.class).setup().get();
        TextView statistics = forest.findViewById(R.id.tv_statistics);
        // The statistics line stays empty until the forest data has arrived.
        TestSupport.waitFor(() -> statistics.getText().length() > 0);
        // Two habits on tree 1 give a count of 2 oaks and one child view per habit in the forest
        // layout.
        assertEquals("小橡树：2 棵", statistics.getText().toString());
        assertEquals(2, ((ViewGroup) forest.findViewById(R.id.cl_forest)).getChildCount());

        Screens.click(forest, R.id.iv_share);
        assertEquals(ShareWayActivity.class.getName(), shadowOf(forest).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(ShareWayActivity.sharedBitmapRef.get());
    }
}
