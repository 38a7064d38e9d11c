/*
 * Robolectric tests that drive the habits tab of HomeActivity against the local test server. They
 * cover paging between list, detail and forest, the list's totals and pull-to-refresh, the
 * detail's counts, calendar and year grid, the standalone detail screen, and the forest
 * statistics. Every test starts from setUp's fresh install and sign-in. Tests that need history
 * call homeWithCheckIns, which moves the server clock to each day in DAYS and taps the home tile
 * there. The launching, idling, intent and row lookups come from HomeTest's static helpers.
 */
package com.android.project.ui.main;

import static com.android.project.ui.main.HomeTest.idle;
import static com.android.project.ui.main.HomeTest.launch;
import static com.android.project.ui.main.HomeTest.next;
import static com.android.project.ui.main.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.user.WXOrderBean;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.habit.HabitEditActivity;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.detail.DaKaDetailActivity;
import com.android.project.ui.main.fragment.AllHabitListFragment;
import com.android.project.ui.main.fragment.DaKaDetailFragment;
import com.android.project.ui.main.fragment.HabitFragment;
import com.android.project.ui.main.fragment.HomeFragment;
import com.android.project.ui.main.fragment.MyForestFragment;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.ui.main.view.ForestView;
import com.android.project.util.SharedPreferencesUtil;
import com.haibin.calendarview.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Issue 7: the habits tab (list, detail with calendar and year grid, my forest) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HabitTabTest {

    /**
     * Read once when the class loads, so DAYS and every expectation share one reference day. DAYS
     * holds three distinct dates because each choice steps away from NOW: on the first of a month
     * the second date is the next day instead of the day before, and in January the other month is
     * February.
     */
    private static final LocalDate NOW = LocalDate.now();
    /** Check-in days, oldest first: two days of this month and one of another month, all in this year. */
    private static final LocalDate[] DAYS = new TreeSet<>(Arrays.asList(NOW,
            NOW.getDayOfMonth() > 1 ? NOW.minusDays(1) : NOW.plusDays(1),
            NOW.getMonthValue() > 1 ? NOW.minusMonths(1) : NOW.plusMonths(1))).toArray(new LocalDate[0]);

    /**
     * launch builds HomeActivity from whatever ActionActivity starts next, so these preferences
     * and the sign-in must be in place before any test launches.
     */
    @Before
    public void setUp() {
        TestSupport.freshInstall();
        SharedPreferencesUtil.getInstance().setValue("key_privacy", "key_privacy");
        TestSupport.login();
        SharedPreferencesUtil.getInstance().setValue(ActionActivity.KEY_APPACTION, "action");
    }

    /** Home with 读书 (remind 07:30) checked in through the home screen on DAYS, and 跑步 never. */
    private static HomeActivity homeWithCheckIns() {
        // The remind time given here is what the detail later shows as 07:30; 跑步 gets the defaults
        // from Habits.create.
        Habits.create("读书", "remind", "[\"07:30\"]");
        Habits.create("跑步");
        HomeActivity home = launch(2);
        for (LocalDate day : DAYS) {
            // Negative for past days, for example -1 for yesterday, zero for NOW.
            int offset = (int) ChronoUnit.DAYS.between(NOW, day);
            // Moves the server's date, so the check-in sent below is recorded on that day rather
            // than today.
            TestSupport.server.passDays(offset);
            try {
                // The wait below compares by identity, so it passes only once the pull has stored
                // a new list object; equal contents would not count.
                Object before = HabitListDataUtil.instance().data;
                Screens.pull(home.homeFragment.habitRecycle); // that day's list
                TestSupport.waitFor(() -> HabitListDataUtil.instance().data != before);
                idle();
                HomeTest.tile(home, "读书").performClick();
                // Advances the main looper a full second so the tap's delayed check-in request
                // actually goes out.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Reads isSign from the adapter's bean for that name, which flips to 1 only after
                // the server answered.
                TestSupport.waitFor(() -> bean(home.homeFragment, "读书").isSign == 1);
            } finally {
                // Runs even if a wait fails, so later days and later tests are not left on a
                // shifted server date.
                TestSupport.server.passDays(-offset);
            }
        }
        return home;
    }

    private static HabitContentBean bean(HomeFragment today, String name) {
        // findFirst().get() throws NoSuchElementException when no bean has that name, which fails
        // the test at once.
        return today.mHomeAdapter.data.stream().filter(b -> b.habitName.equals(name)).findFirst().get();
    }

    private static HabitFragment habitTab(HomeActivity home) {
        // Taps the bottom bar's habits entry and idles so the tab's fragment and its pager are in
        // place before they are read.
        home.findViewById(R.id.activity_home_habitRel).performClick();
        idle();
        return home.habitFragment;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Waits until the detail shows its habit's counts. */
    private static void waitForDetail(DaKaDetailFragment detail, String total) {
        // The total text, such as "3次", arrives asynchronously, so the helper polls until it
        // matches exactly.
        TestSupport.waitFor(() -> total.equals(text(detail.tvTotalPunchedTimes)));
    }

    /** The days the year grid marks as checked in, as dates of the year it shows. */
    private static Set<LocalDate> yearGrid(DaKaDetailFragment detail) {
        Set<LocalDate> punched = new HashSet<>();
        LinearLayout[] months = {detail.llJan, detail.llFeb, detail.llMar, detail.llApr, detail.llMay, detail.llJun,
                detail.llJul, detail.llAug, detail.llSep, detail.llOct, detail.llNov, detail.llDec};
        // Drawables loaded from one resource share a constant state, so comparing constant states
        // tells the punched marker apart from the other day icons.
        Object mark = detail.getResources().getDrawable(R.drawable.ic_habit_detail_yearly_punched_day).getConstantState();
        for (int m = 0; m < 12; m++) {
            for (int d = 0; d < months[m].getChildCount(); d++) {
                if (mark.equals(((ImageView) months[m].getChildAt(d)).getDrawable().getConstantState())) {
                    // Child index and month index are zero-based. The third child of llMar, for
                    // example, becomes March 3 of the year the grid shows.
                    punched.add(LocalDate.of(detail.currentYear, m + 1, d + 1));
                }
            }
        }
        return punched;
    }

    /** The dates the calendar marks (the stand-in keeps them by yyyyMMdd). */
    @SuppressWarnings("unchecked")
    private static Set<String> calendarMarks(CalendarView calendar) throws Exception {
        // CalendarView keeps its marks in a private field, read here by reflection; renaming that
        // field breaks this helper.
        Field schemes = CalendarView.class.getDeclaredField("schemes");
        schemes.setAccessible(true);
        return ((Map<String, ?>) schemes.get(calendar)).keySet();
    }

    @Test
    public void habitTabSwitchesBetweenListDetailAndForest() {
        HomeActivity home = launch(0);
        HabitFragment tab = habitTab(home);
        // Pager pages are 0 for the list, 1 for the detail and 2 for the forest.
        assertEquals(0, tab.mXViewPager.getCurrentItem());
        click(tab.detailPage);
        assertEquals(1, tab.mXViewPager.getCurrentItem());
        click(tab.myForestText);
        assertEquals(2, tab.mXViewPager.getCurrentItem());
        // The list/detail mode switch is hidden while the forest page shows.
        assertEquals(View.GONE, tab.modeLinear.getVisibility());
        // With no habits the forest offers to add one.
        TestSupport.waitFor(() -> tab.myForestFragment.emptyLinear.getVisibility() == View.VISIBLE);
        click(tab.myForestFragment.getView().findViewById(R.id.fragment_habit_addBtn));
        // New habit screens are started for result with request code 2000, in all of these tests.
        assertEquals(2000, next(home, NewHabitActivity.class).requestCode);
        click(tab.allHabitText); // back to the mode chosen last
        assertEquals(1, tab.mXViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.modeLinear.getVisibility());
        click(tab.listPage);
        assertEquals(0, tab.mXViewPager.getCurrentItem());
    }

    @Test
    public void habitListShowsTotalsRefreshesAndOpensItsScreens() {
        HomeActivity home = launch(0);
        AllHabitListFragment list = habitTab(home).allHabitListFragment;
        TestSupport.waitFor(() -> list.emptyLinear.getVisibility() == View.VISIBLE);
        click(list.getView().findViewById(R.id.fragment_habit_addBtn));
        assertEquals(2000, next(home, NewHabitActivity.class).requestCode);

        // A pull without network ends with the error and leaves the list pullable.
        TestSupport.network(false);
        // The pull goes out while TestSupport reports no network, so it fails before reaching the
        // server.
        Screens.pull(list.habitRecycle);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        TestSupport.network(true);
        String id = Habits.create("读书");
        // The check-in is made directly on the server, so the list only learns of it through the
        // pull below.
        TestSupport.request(true, BaseAPI.habitSign, BaseBean.class, "habitId", id);
        Screens.pull(list.habitRecycle);
        TestSupport.waitFor(() -> list.allHabitListAdapter.data.size() == 1);
        idle();
        assertEquals(View.GONE, list.emptyLinear.getVisibility());
        View row = row(list.habitRecycle, R.id.item_allhabitlist_nameText, "读书");
        // A total of 1 shows the single server-side check-in reached the row.
        assertEquals("1", text(row.findViewById(R.id.tv_total_punched_times)));
        // Only one edit button exists in the list's header, so findViewById on the RecyclerView
        // finds it.
        click(list.habitRecycle.findViewById(R.id.view_allhabit_top_editBtn));
        assertEquals(2000, next(home, HabitEditActivity.class).requestCode);
    }

    @Test
    public void detailShowsTheCheckInsInCountsCalendarAndYearGrid() throws Exception {
        HomeActivity home = homeWithCheckIns();
        HabitFragment tab = habitTab(home);
        click(tab.detailPage);
        DaKaDetailFragment detail = tab.allHabitDetailFragment.daKaDetailFragment;
        // Three check-ins were seeded, one per entry of DAYS.
        waitForDetail(detail, "3次");
        // NOW and its neighbouring day form a run of two; the day in the other month is weeks away
        // and starts its own run, so the longest streak is 2.
        assertEquals("2天", text(detail.tvLongestContinuousTimes));
        assertEquals("每天：每天", text(detail.frequencyText));
        assertEquals("07:30", text(detail.remindTimeText));
        assertEquals(1f, detail.ivStatus1.getAlpha(), 0); // 3 of 21 check-ins: the first stage
        assertEquals(0.4f, detail.ivStatus2.getAlpha(), 0);
        // One check-in so far means one tree drawn in the detail's forest view.
        TestSupport.waitFor(() -> detail.forestView.getForest() != null && detail.forestView.getForest().size() == 1);

        Set<String> days = new HashSet<>();
        for (LocalDate day : DAYS) {
            // BASIC_ISO_DATE gives yyyyMMdd, the key form the calendar's marks use.
            days.add(day.format(DateTimeFormatter.BASIC_ISO_DATE));
        }
        // DAYS all fall in this year, so the grid must mark exactly those three dates.
        TestSupport.waitFor(() -> yearGrid(detail).equals(new HashSet<>(Arrays.asList(DAYS))));
        assertEquals(days, calendarMarks(detail.mCalendarView));
        assertEquals(NOW.getYear() + "年" + NOW.getMonthValue() + "月", text(detail.tvMonth));
        // DAYS is sorted, so the day in the other month is either first (an earlier month) or last
        // (a later month).
        LocalDate other = DAYS[0].getMonthValue() != NOW.getMonthValue() ? DAYS[0] : DAYS[2];
        // Steps the calendar one month toward that day, backward if it lies before NOW.
        click(detail.getView().findViewById(other.isBefore(NOW) ? R.id.tv_prev_month : R.id.tv_next_month));
        assertEquals(NOW.getYear() + "年" + other.getMonthValue() + "月", text(detail.tvMonth));

        click(detail.tvPrevYear);
        // No check-ins were made last year, so its grid is empty once the year label reads the
        // previous year.
        TestSupport.waitFor(() -> yearGrid(detail).isEmpty() && text(detail.tvYear).equals("" + (NOW.getYear() - 1)));
        click(detail.tvNextYear);
        // Returning to this year brings back the three marked days.
        TestSupport.waitFor(() -> yearGrid(detail).size() == 3);

        // Not VIP: the native ads are asked for, and the stand-in serves none.
        assertEquals(0, detail.advertRecycler.getAdapter().getItemCount());
        click(detail.tvEdit);
        ShadowActivity.IntentForResult edit = next(home, NewHabitActivity.class);
        // editType 1 marks editing an existing habit, unlike the 0 sent when replanting from home.
        assertEquals(1, edit.intent.getIntExtra("editType", -1));
        assertEquals("读书", ((HabitContentBean) edit.intent.getSerializableExtra("habitContent")).habitName);
        click(detail.tvSort);
        assertEquals(2000, next(home, HabitEditActivity.class).requestCode);

        // The strip picks the habit shown.
        click(row(tab.allHabitDetailFragment.recyclerView, R.id.tv_name, "跑步"));
        waitForDetail(detail, "0次");
        TestSupport.waitFor(() -> yearGrid(detail).isEmpty());
        assertEquals(new HashSet<>(), calendarMarks(detail.mCalendarView)); // none of 读书's days stay
    }

    @Test
    public void detailScreenShowsOneHabitAndHidesEditingForACircleForest() {
        HomeActivity home = homeWithCheckIns();
        AllHabitListFragment list = habitTab(home).allHabitListFragment;
        TestSupport.waitFor(() -> list.allHabitListAdapter.data.size() == 2);
        idle();
        // Opening a row starts the standalone detail screen for result with code 4000.
        click(row(list.habitRecycle, R.id.item_allhabitlist_nameText, "读书"));
        ShadowActivity.IntentForResult open = next(home, DaKaDetailActivity.class);
        assertEquals(4000, open.requestCode);
        // Robolectric does not run started activities, so the captured intent is built into the
        // screen by hand.
        DaKaDetailActivity screen = Robolectric.buildActivity(DaKaDetailActivity.class, open.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("读书", text(screen.titleText));
        waitForDetail(screen.daKaDetailFragment, "3次");
        // The standalone screen keeps editing but hides sorting.
        assertEquals(View.VISIBLE, screen.daKaDetailFragment.tvEdit.getVisibility());
        assertEquals(View.GONE, screen.daKaDetailFragment.tvSort.getVisibility());
        // An edit saved there closes the detail with RESULT_OK for the list to reload.
        click(screen.daKaDetailFragment.tvEdit);
        ShadowActivity.IntentForResult edit = next(screen, NewHabitActivity.class);
        // Delivers RESULT_OK from the edit screen as if the user saved there.
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The intent's "content" extra carries the habit bean that the circle case reuses.
        HabitContentBean member = (HabitContentBean) open.intent.getSerializableExtra("content");
        member.isCircleForest = true; // as a circle's forest opens a member's habit
        DaKaDetailActivity.jump(home, member, -1);
        DaKaDetailActivity circle = Robolectric.buildActivity(DaKaDetailActivity.class, next(home, DaKaDetailActivity.class).intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForDetail(circle.daKaDetailFragment, "3次");
        // For a circle's forest both editing and sorting are hidden.
        assertEquals(View.GONE, circle.daKaDetailFragment.tvEdit.getVisibility());
        assertEquals(View.GONE, circle.daKaDetailFragment.tvSort.getVisibility());
    }

    @Test
    public void myForestDrawsEveryTreeWithCountsPerTreeAndWithered() {
        WXOrderBean order = TestSupport.request(true, BaseAPI.viporder, WXOrderBean.class, "productId", "1");
        TestSupport.server.markOrderPaid(order.content.prepayid); // a VIP plants any tree for free
        Habits.create("读书");
        // treeId 2 puts this habit on a second kind of tree.
        Habits.create("跑步", "treeId", "2");
        // Creating 早起 two days back leaves yesterday unchecked by now.
        TestSupport.server.passDays(-2);
        try {
            Habits.create("早起", "isEasy", "no"); // strict, and yesterday was missed: withered
        } finally {
            TestSupport.server.passDays(2);
        }
        HabitFragment tab = habitTab(launch(3));
        click(tab.myForestText);
        MyForestFragment forest = tab.myForestFragment;
        TestSupport.waitFor(() -> forest.clForest.getChildCount() == 3);
        assertEquals(View.GONE, forest.emptyLinear.getVisibility());
        // Three habits on two trees, one withered, give counts 2, 1 and 1. The lines are compared
        // as a set, so their order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("小橡树：2", "樱花树：1", "枯萎：1")),
                new HashSet<>(Arrays.asList(text(forest.tvStatistics).split("\n"))));
        // The third card's forest view must hold that habit's single tree.
        ForestView card = forest.clForest.getChildAt(2).findViewById(R.id.view_forset_item_forestview);
        TestSupport.waitFor(() -> card.getForest().size() == 1);
    }
}
