package com.android.project.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.CropBean;
import com.android.project.pro.bean.habit.HabitBean;
import com.android.project.pro.bean.habit.MyTeamBean;
import com.android.project.ui.circle.CircleDetailActivity;
import com.android.project.ui.circle.NewCreatCircleActivity;
import com.android.project.ui.circle.SearchCircleActivity;
import com.android.project.ui.guide.GuideActivity;
import com.android.project.ui.habit.HabitEditActivity;
import com.android.project.ui.habit.HabitIconActivity;
import com.android.project.ui.habit.HabitModelActivity;
import com.android.project.ui.habit.HabitNotifyActivity;
import com.android.project.ui.habit.HabitRateActivity;
import com.android.project.ui.habit.HabitTreeActivity;
import com.android.project.ui.habit.NewHabitActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.detail.DaKaDetailActivity;
import com.android.project.ui.main.detail.EditInputeActivity;
import com.android.project.ui.main.mine.CropActivity;
import com.android.project.ui.main.mine.GoldRecordActivity;
import com.android.project.ui.main.mine.HelpActivity;
import com.android.project.ui.main.mine.InvitationRecordActivity;
import com.android.project.ui.main.mine.InviteFriendActivity;
import com.android.project.ui.main.mine.LogOffActivity;
import com.android.project.ui.main.mine.ModifyUserInfoActivity;
import com.android.project.ui.main.share.AdvertActivity;
import com.android.project.ui.vip.VipInfoActivity;
import com.android.project.ui.vip.VipPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.Consumer;

import cn.com.zendelor.punchforest.common.activity.WebActivity;
import cn.com.zendelor.punchforest.home.activity.HelpDetailActivity;
import cn.com.zendelor.punchforest.home.activity.ShareActivity;

/**
 * Each screen of the Java program, started by its own jump(...) with what its callers pass, opens and shows
 * its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest {

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        TestSupport.login();
    }

    private static void open(String name, Consumer<FragmentActivity> jump) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        jump.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(name + " was not started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            ViewGroup content = screen.findViewById(android.R.id.content);
            assertTrue(name + " shows nothing", content.getChildCount() > 0);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name, e);
        }
    }

    @Test
    public void everyScreenOpens() {
        TestSupport.request(true, BaseAPI.create, BaseBean.class, "isEasy", "yes", "treeId", "1", "icon", "3",
                "habitName", "读书", "type", "day", "days", "[1,2,3,4,5,6,7]");
        TestSupport.request(true, BaseAPI.circleCreate, BaseBean.class, "icon", "5", "name", "读书会", "des", "每天读书");
        HabitBean habits = TestSupport.request(false, BaseAPI.habitList, HabitBean.class);
        MyTeamBean teams = TestSupport.request(false, BaseAPI.myTeam, MyTeamBean.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        open("ActionActivity", a -> ActionActivity.jump(a));
        open("HomeActivity", a -> HomeActivity.jump(a, 1));
        open("GuideActivity", a -> GuideActivity.jump(a));
        open("NewHabitActivity", a -> NewHabitActivity.jump(a, 1));
        open("NewHabitActivity (edit)", a -> NewHabitActivity.jump(a, habits.content.get(0), 1, 1));
        open("HabitIconActivity", a -> HabitIconActivity.jump(a, 1));
        open("HabitModelActivity", a -> HabitModelActivity.jump(a, 0, 1));
        open("HabitRateActivity", a -> HabitRateActivity.jump(a, 0, new int[]{1, 1, 1, 1, 1, 1, 1}, 3, 10, 1));
        open("HabitNotifyActivity", a -> HabitNotifyActivity.jump(a, new ArrayList<>(), "", 1));
        open("HabitTreeActivity", a -> HabitTreeActivity.jump(a, 1));
        open("HabitEditActivity", a -> HabitEditActivity.jump(a, 1));
        open("DaKaDetailActivity", a -> DaKaDetailActivity.jump(a, habits.content.get(0), 1));
        open("EditInputeActivity", a -> EditInputeActivity.jump(a, "名称", "读书", 1));
        open("AdvertActivity", a -> AdvertActivity.jump(a));
        open("ModifyUserInfoActivity", a -> ModifyUserInfoActivity.jump(a, 1));
        open("CropActivity", a -> CropActivity.jump(a, new CropBean()));
        open("GoldRecordActivity", a -> GoldRecordActivity.jump(a));
        open("HelpActivity", a -> HelpActivity.jump(a));
        open("HelpDetailActivity", a -> HelpDetailActivity.jump(a, "标题", "内容"));
        open("InviteFriendActivity", a -> InviteFriendActivity.jump(a));
        open("InvitationRecordActivity", a -> InvitationRecordActivity.jump(a));
        open("LogOffActivity", a -> LogOffActivity.jump(a));
        open("ShareActivity", a -> ShareActivity.jump(a, 1));
        open("VipInfoActivity", a -> VipInfoActivity.jump(a, 1));
        open("VipPayActivity", a -> VipPayActivity.jump(a, 1));
        open("WebActivity", a -> WebActivity.jump(a, TestSupport.server.baseUrl() + "none", "网页"));
        open("NewCreatCircleActivity", a -> NewCreatCircleActivity.jump(a, 1));
        open("SearchCircleActivity", a -> SearchCircleActivity.jump(a, 1));
        open("CircleDetailActivity", a -> CircleDetailActivity.jump(a, teams.content.get(0), 1));
    }
}
