/*
 * Exercises the circle screens against the replacement server. Users, habits and circles are set
 * up by direct requests, and everything else is done by clicks. The helpers at the end model
 * navigation: next builds a screen from the intent its host started for a result, back returns the
 * finished screen's result, edit drives the text editor, and pick chooses in the habit picker.
 * Started intents are consumed one per next call, and the main looper is idled between clicks so
 * posted work runs before the next click.
 */
package com.android.project.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.HabitBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.pro.bean.habit.MyTeamBean;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.circle.fragment.CircleAddHabitFragment;
import com.android.project.ui.circle.fragment.CircleDescFragment;
import com.android.project.ui.circle.fragment.CircleForestFragment;
import com.android.project.ui.circle.fragment.CircleMemberFragment;
import com.android.project.ui.habit.HabitIconActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.detail.DaKaDetailActivity;
import com.android.project.ui.main.detail.EditInputeActivity;
import com.android.project.ui.main.fragment.CircleFragment;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.ConUtil;
import com.android.project.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.qrcode.BarcodeDecoder;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        // Consent is given, so every ActionActivity that home() builds goes past the privacy
        // panel.
        SharedPreferencesUtil.getInstance().setValue("key_privacy", "key_privacy");
    }

    @Test
    public void circleTabListsMyCirclesWithTheirMembersAndOpensTheirScreens() {
        // Two users now share one circle, and the second one is signed in, so the list shows that
        // circle with both members.
        circleWithTwoMembers();
        HomeActivity home = home();
        CircleFragment list = circles(home);
        View row = row(list);
        assertEquals("2人打卡中", ((TextView) row.findViewById(R.id.item_circle_mumberText)).getText().toString());
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.item_circle_mumberRecycle)).getAdapter().getItemCount());

        // A second circle is created on the server behind the list's back; only the
        // pull-to-refresh can bring it in.
        TestSupport.request(true, BaseAPI.circleCreate, BaseBean.class, "icon", "2", "name", "读书圈", "des", "一起读书");
        Screens.pull(list.lRecyclerView);
        // Waits on the adapter data rather than the views, since the refreshed list arrives over
        // the network.
        TestSupport.waitFor(() -> list.circleAdapter.data.size() == 2);

        // The first row opens the circle at data index 0; the detail screen receives it through
        // its start intent.
        row.performClick();
        assertEquals(list.circleAdapter.data.get(0).id, next(home, CircleDetailActivity.class).teamBean.id);
        // Idles so the click guard is reset before the search button is clicked.
        idle();
        home.findViewById(R.id.fragment_circle_searchImg).performClick();
        next(home, SearchCircleActivity.class);
    }

    @Test
    public void ownerCreatesACircleWithAHabitThenEditsIt() {
        TestSupport.login();
        HomeActivity home = home();
        // The owner needs a habit so the picker has one to offer at row 0.
        createHabit("晨跑");
        CircleFragment list = circles(home);
        // A brand-new user has no circles, so the empty placeholder is shown.
        assertEquals(View.VISIBLE, list.emptyLinear.getVisibility());

        home.findViewById(R.id.fragment_circle_addBtn).performClick();
        NewCreatCircleActivity create = next(home, NewCreatCircleActivity.class);
        // Saving with no title is refused with a toast and leaves the screen open.
        create.findViewById(R.id.title_head_saveBtn).performClick();
        idle();
        assertEquals("圈子标题不能为空", ShadowToast.getTextOfLatestToast());
        idle();
        // Each field row opens EditInputeActivity for a result; edit types the text and returns it
        // to the create screen.
        create.findViewById(R.id.activity_newcreatecircle_circleTitleRel).performClick();
        edit(create, "跑步圈");
        idle();
        create.findViewById(R.id.activity_newcreatecircle_habitDescRel).performClick();
        edit(create, "每天跑三公里");
        idle();
        create.findViewById(R.id.activity_newcreatecircle_typeRel).performClick();
        HabitIconActivity icons = next(create, HabitIconActivity.class);
        RecyclerView grid = icons.findViewById(R.id.activity_habiticon_iconRecycle);
        // Icon position 4 ends up stored as icon "5" on the server, which is checked once the list
        // reloads.
        grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_treeicon_icon).performClick();
        back(icons, create);
        idle();
        create.findViewById(R.id.activity_newcreatecircle_addhabitRel).performClick();
        // Row 0 is the user's only habit, 晨跑.
        pick(create, 0);
        assertEquals("晨跑", create.habitText.getText().toString());
        create.findViewById(R.id.title_head_saveBtn).performClick();
        // Saving goes over the network, so the test waits for the screen to finish instead of
        // checking at once.
        TestSupport.waitFor(create::isFinishing);
        // Hands the create screen's result to home, after which the list is expected to reload
        // with one circle.
        back(create, home);
        TestSupport.waitFor(() -> list.circleAdapter.data.size() == 1);
        assertEquals("5", list.circleAdapter.data.get(0).icon);
        assertEquals(View.GONE, list.emptyLinear.getVisibility());

        row(list).performClick();
        CircleDetailActivity detail = next(home, CircleDetailActivity.class);
        detail.findViewById(R.id.activity_circledetail_descText).performClick();
        CircleDescFragment desc = detail.circleDescFragment;
        // The description tab loads its data over the network; its fields are read only after
        // circleDetailBean arrives.
        TestSupport.waitFor(() -> desc.circleDetailBean != null);
        assertEquals("晨跑", desc.habitText.getText().toString());
        // The owner sees an edit button on the description, which opens the same create screen
        // prefilled.
        desc.titleEditImg.performClick();
        NewCreatCircleActivity editor = next(detail, NewCreatCircleActivity.class);
        assertEquals("每天跑三公里", editor.circleDescTitle.getText().toString());
        editor.findViewById(R.id.activity_newcreatecircle_circleTitleRel).performClick();
        edit(editor, "夜跑圈");
        idle();
        editor.findViewById(R.id.title_head_saveBtn).performClick();
        TestSupport.waitFor(editor::isFinishing);
        back(editor, detail);
        // The new title must appear both on the open detail screen and, after returning, in home's
        // list.
        TestSupport.waitFor(() -> "夜跑圈".equals(desc.titleText.getText().toString()));
        detail.findViewById(R.id.activity_circledetail_returnImg).performClick();
        back(detail, home);
        TestSupport.waitFor(() -> "夜跑圈".equals(list.circleAdapter.data.get(0).name));
    }

    @Test
    public void secondUserFindsACircleByItsCodeAndJoinsWithAHabit() {
        TestSupport.login();
        // The first user creates a circle with no habit; its invitation code is read from the
        // myTeam list.
        TestSupport.request(true, BaseAPI.circleCreate, BaseBean.class, "icon", "3", "name", "跑步圈", "des", "每天跑");
        String code = TestSupport.request(false, BaseAPI.myTeam, MyTeamBean.class).content.get(0).teamCode;
        // From here on the second user is signed in.
        switchUser();
        createHabit("夜读");
        HomeActivity home = home();
        CircleFragment list = circles(home);
        home.findViewById(R.id.fragment_circle_searchImg).performClick();
        SearchCircleActivity search = next(home, SearchCircleActivity.class);

        // Picks a six-digit code that differs from the real one, so the search must fail.
        search.editText.setText("000000".equals(code) ? "111111" : "000000");
        search.findViewById(R.id.activity_searchcircle_searchBtn).performClick();
        TestSupport.waitFor(() -> "该圈子不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.resultRel.getVisibility());

        search.editText.setText(code);
        idle();
        search.findViewById(R.id.activity_searchcircle_searchBtn).performClick();
        TestSupport.waitFor(() -> search.resultRel.getVisibility() == View.VISIBLE);
        assertEquals("跑步圈", search.circleNameText.getText().toString());
        // Only the owner is in the circle before the join.
        assertEquals("1人打卡中", search.mumberText.getText().toString());
        search.findViewById(R.id.activity_searchcircle_addCircleBtn).performClick();
        // Joins with the second user's only habit, at picker row 0.
        pick(search, 0);
        TestSupport.waitFor(search::isFinishing);
        back(search, home);
        TestSupport.waitFor(() -> list.circleAdapter.data.size() == 1);
        assertEquals("2人打卡中", ((TextView) row(list).findViewById(R.id.item_circle_mumberText)).getText().toString());
        // The join carried a habit, and the list row for the circle reports isHabit as 1.
        assertEquals(1, list.circleAdapter.data.get(0).isHabit);

        // Joining twice is refused with the server's message.
        SearchCircleActivity again = Robolectric.buildActivity(SearchCircleActivity.class).setup().get();
        // A fresh search screen, built directly rather than from home, repeats the join.
        again.editText.setText(code);
        again.findViewById(R.id.activity_searchcircle_searchBtn).performClick();
        TestSupport.waitFor(() -> again.resultRel.getVisibility() == View.VISIBLE);
        again.findViewById(R.id.activity_searchcircle_addCircleBtn).performClick();
        // Passing -1 presses the picker's no-habit button, so this join carries no habit.
        pick(again, -1);
        TestSupport.waitFor(() -> "你已经在这个圈子里了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void detailTabsShowTheForestTheDescriptionAndTheMembers() {
        // owner is the first user's nickname; the user signed in now is the second member.
        String owner = circleWithTwoMembers();
        HomeActivity home = home();
        row(circles(home)).performClick();
        CircleDetailActivity detail = next(home, CircleDetailActivity.class);
        CircleForestFragment forest = detail.circleForestFragment;
        // Both members appear as children of the forest layout once it has loaded.
        TestSupport.waitFor(() -> forest.clForest.getChildCount() == 2);
        TextView who = forest.clForest.getChildAt(0).findViewById(R.id.view_forset_item_headText);
        assertEquals(owner, who.getText().toString());
        // The first child is the owner's, so the opened DaKaDetailActivity carries the owner's
        // habit 晨跑 as the content extra, flagged isCircleForest.
        forest.clForest.getChildAt(0).findViewById(R.id.view_forset_item_emptyImg).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(DaKaDetailActivity.class.getName(), opened.getComponent().getClassName());
        HabitContentBean habit = (HabitContentBean) opened.getSerializableExtra("content");
        assertTrue(habit.isCircleForest);
        assertEquals("晨跑", habit.habitName);

        detail.findViewById(R.id.activity_circledetail_descText).performClick();
        // The description tab sits at ViewPager index 1.
        assertEquals(1, detail.mXViewPager.getCurrentItem());
        CircleDescFragment desc = detail.circleDescFragment;
        TestSupport.waitFor(() -> desc.circleDetailBean != null);
        assertEquals("跑步圈", desc.titleText.getText().toString());
        assertEquals(owner, desc.createNameText.getText().toString());
        assertEquals("夜读", desc.habitText.getText().toString());
        // The signed-in user is not the owner, so there is no edit button, and habitText shows
        // this member's own habit 夜读.
        assertEquals(View.GONE, desc.titleEditImg.getVisibility());

        idle();
        detail.findViewById(R.id.activity_circledetail_memberText).performClick();
        CircleMemberFragment members = detail.circleMemberFragment;
        TestSupport.waitFor(() -> members.circleMemberAdapter.data.size() == 2);
        // memberName holds the owner's nickname even though the signed-in user is the other
        // member.
        assertEquals(owner, members.memberName.getText().toString());
    }

    @Test
    public void memberBindsAHabitToTheCircleAndLeavesIt() {
        TestSupport.login();
        TestSupport.request(true, BaseAPI.circleCreate, BaseBean.class, "icon", "3", "name", "跑步圈", "des", "每天跑");
        String teamId = TestSupport.request(false, BaseAPI.myTeam, MyTeamBean.class).content.get(0).id;
        switchUser();
        createHabit("夜读");
        // The second user joins without a habit, so the description should offer to add one.
        TestSupport.request(true, BaseAPI.circleJoin, BaseBean.class, "teamId", teamId);
        HomeActivity home = home();
        CircleFragment list = circles(home);
        // Without network the details do not load; adding a habit still opens the picker.
        TestSupport.network(false);
        row(list).performClick();
        CircleDetailActivity offline = next(home, CircleDetailActivity.class);
        offline.findViewById(R.id.activity_circledetail_descText).performClick();
        idle();
        // The details never arrive offline, yet the add-habit row still shows the picker fragment,
        // tagged with the host's simple class name.
        offline.circleDescFragment.getView().findViewById(R.id.fragment_circledesc_addhabitRel).performClick();
        idle();
        assertNotNull(offline.getSupportFragmentManager().findFragmentByTag("CircleDetailActivity"));
        // Restores the NetworkInfo saved by network(false), which must have run before this call.
        TestSupport.network(true);

        // The offline detail screen is left as it is, and a second one is opened from the same
        // row.
        row(list).performClick();
        CircleDetailActivity detail = next(home, CircleDetailActivity.class);
        detail.findViewById(R.id.activity_circledetail_descText).performClick();
        CircleDescFragment desc = detail.circleDescFragment;
        TestSupport.waitFor(() -> desc.circleDetailBean != null);
        // noAddhabitText is visible because this member has no habit bound to the circle yet.
        assertEquals(View.VISIBLE, desc.noAddhabitText.getVisibility());

        desc.getView().findViewById(R.id.fragment_circledesc_addhabitRel).performClick();
        pick(detail, 0);
        TestSupport.waitFor(() -> desc.habitLinear.getVisibility() == View.VISIBLE);
        assertEquals("夜读", desc.habitText.getText().toString());
        // The owner created the circle with no habit, and the forest is expected to show one entry
        // once this member's habit is bound.
        TestSupport.waitFor(() -> detail.circleForestFragment.clForest.getChildCount() == 1);

        desc.getView().findViewById(R.id.fragment_circledesc_logoutBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the leave dialog sends the request; the screen finishes with RESULT_OK, and
        // home then reloads an empty list.
        TestSupport.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        back(detail, home);
        TestSupport.waitFor(() -> list.circleAdapter.data.isEmpty());

        // Leaving a circle one is not in is refused with the server's message.
        BaseBean out = TestSupport.request(true, BaseAPI.circleOut, BaseBean.class, "teamId", teamId);
        assertFalse(ConUtil.isRequestSuccess(out.success));
        assertEquals("你不在这个圈子里", out.message);
    }

    /**
     * Native graphics, so the share card is drawn into real pixels that can be read back and
     * decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteDrawsTheShareCardAndHandsItOn() throws Exception {
        TestSupport.login();
        TestSupport.request(true, BaseAPI.circleCreate, BaseBean.class, "icon", "3", "name", "跑步圈", "des", "每天跑");
        HomeActivity home = home();
        row(circles(home)).performClick();
        CircleDetailActivity detail = next(home, CircleDetailActivity.class);
        // The creator is the owner, so the invite bar and the description's edit button both show.
        assertEquals(View.VISIBLE, detail.bottomInviteRel.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_circledesc_titleEditImg).getVisibility());

        ImageView avatar = detail.shareView.findViewById(R.id.iv_user_avatar);
        // Waits for the avatar to load before inviting, since the card is drawn from shareView.
        TestSupport.waitFor(() -> avatar.getDrawable() != null);
        detail.findViewById(R.id.activity_circledetail_invitationBtn).performClick();
        assertEquals(View.VISIBLE, detail.shareRel.getVisibility());
        // The invite click writes the card as a PNG to sharePath; reading it back checks the file
        // rather than the view.
        byte[] png = Files.readAllBytes(Paths.get(detail.sharePath));
        Bitmap card = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(UserInfo.getInstance().userInfoBean.nickname,
                ((TextView) detail.shareView.findViewById(R.id.tv_user_name)).getText().toString());
        View spot = (View) avatar.getParent(); // the avatar is drawn on the card's white
        // Samples the centre of the avatar's parent, taking its left and top as card coordinates;
        // white there would mean no avatar was drawn.
        assertNotEquals(Color.WHITE, card.getPixel(spot.getLeft() + spot.getWidth() / 2, spot.getTop() + spot.getHeight() / 2));
        // The QR code on the card must decode to the user's shareUrl.
        assertEquals(UserInfo.getInstance().userInfoBean.shareUrl, BarcodeDecoder.decode(card));
        idle();
        detail.findViewById(R.id.tv_share_more).performClick();
        // The more button wraps an ACTION_SEND with an image stream in a chooser.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        idle();
        detail.findViewById(R.id.tv_share_moment).performClick();
        idle();
        // Moments sharing needs WeChat, which is absent here, so only the toast is expected.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        idle();
        detail.findViewById(R.id.tv_share_empty).performClick();
        assertEquals(View.GONE, detail.shareRel.getVisibility());

        idle();
        detail.findViewById(R.id.activity_circledetail_copyText).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the circle's invitation code on the clipboard as the first clip
        // item.
        assertEquals(detail.teamBean.teamCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        idle();
        detail.findViewById(R.id.activity_circledetail_closebottomInviteImg).performClick();
        assertEquals(View.GONE, detail.bottomInviteRel.getVisibility());
        idle();
        detail.findViewById(R.id.activity_circledetail_returnImg).performClick();
        // Opening the detail again after the invite bar was closed must show the bar hidden.
        row(home.circleFragment).performClick();
        assertEquals(View.GONE, next(home, CircleDetailActivity.class).bottomInviteRel.getVisibility());
    }

    // ---- helpers ----

    /**
     * A circle made by one user with the habit 晨跑 and joined by a second user, signed in now, with the habit 夜读.
     * Returns the owner's nickname.
     */
    private static String circleWithTwoMembers() {
        TestSupport.login();
        String owner = UserInfo.getInstance().userInfoBean.nickname;
        // createHabit runs as an argument before the request is sent, so the habit exists when the
        // circle is created.
        TestSupport.request(true, BaseAPI.circleCreate, BaseBean.class, "icon", "3", "name", "跑步圈", "des", "每天跑",
                "habitId", createHabit("晨跑"));
        // The new owner has exactly this one circle, so index 0 is its id.
        String teamId = TestSupport.request(false, BaseAPI.myTeam, MyTeamBean.class).content.get(0).id;
        switchUser();
        // The second user joins in one request, with a new habit of their own.
        TestSupport.request(true, BaseAPI.circleJoin, BaseBean.class, "teamId", teamId, "habitId", createHabit("夜读"));
        return owner;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens home for the signed-in user as a later launch of the app does. */
    private static HomeActivity home() {
        SharedPreferencesUtil.getInstance().setValue(ActionActivity.KEY_APPACTION, "action");
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(action).getNextStartedActivity()).setup().get();
        // Consumes the splash advert's start-for-result, so the next call to next sees the intents
        // that later clicks start.
        shadowOf(home).getNextStartedActivityForResult(); // the splash advert
        return home;
    }

    /** Signs the current user out as the mine tab does, and a new user in. */
    private static void switchUser() {
        // Clears the held habit list before the new sign-in.
        HabitListDataUtil.instance().release();
        TestSupport.login();
    }

    /** The circle tab of home, once its list has loaded. */
    private static CircleFragment circles(HomeActivity home) {
        home.findViewById(R.id.activity_home_circleRel).performClick();
        // The progress view is gone once the list request has answered.
        TestSupport.waitFor(() -> home.circleFragment.progressRel.getVisibility() == View.GONE);
        return home.circleFragment;
    }

    /** The list's first circle row, once laid out. */
    private static View row(CircleFragment list) {
        // findViewById returns null until the first row is laid out, so this polls while the main
        // looper runs.
        TestSupport.waitFor(() -> list.getView().findViewById(R.id.item_circle_rootView) != null);
        return list.getView().findViewById(R.id.item_circle_rootView);
    }

    /** Creates a habit for the signed-in user through the server, as the habit editor does; its id. */
    private static String createHabit(String name) {
        // Days 1 to 7 are sent as a JSON array, and the server must report success as the string
        // "1".
        assertEquals("1", TestSupport.request(true, BaseAPI.create, BaseBean.class, "isEasy", "yes", "treeId", "1", "icon", "7",
                "habitName", name, "type", "day", "days", "[1,2,3,4,5,6,7]").success);
        HabitBean habits = TestSupport.request(false, BaseAPI.habitList, HabitBean.class);
        // Takes the last habit of the list as the one just created.
        return habits.content.get(habits.content.size() - 1).id;
    }

    /** The screen host started for a result, started the same way. */
    private static <T extends Activity> T next(Activity host, Class<T> type) {
        // Reads only start-for-result intents, so a plain startActivity from host would not be
        // found here.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the host that started it. */
    private static void back(Activity done, Activity host) {
        assertTrue(done.isFinishing());
        // Uses done's own intent as the request key; that is the intent host started, because next
        // built done from it.
        shadowOf(host).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Types text into the text editor host opened and saves it. */
    private static void edit(Activity host, String text) {
        EditInputeActivity editor = next(host, EditInputeActivity.class);
        ((EditText) editor.findViewById(R.id.activity_editinpute_contentEdit)).setText(text);
        editor.findViewById(R.id.title_head_saveBtn).performClick();
        // Saving finishes the editor, and its result goes back to host so the field shows the
        // text.
        back(editor, host);
    }

    /** Picks row (or "none" for -1) in the habit picker host has shown. */
    private static void pick(FragmentActivity host, int row) {
        idle();
        // The picker is found under the host's simple class name, the tag it is expected to be
        // added under.
        CircleAddHabitFragment picker = (CircleAddHabitFragment) host.getSupportFragmentManager()
                .findFragmentByTag(host.getClass().getSimpleName());
        if (row < 0) {
            picker.getView().findViewById(R.id.fragment_circleaddhabit_noSelectBtn).performClick();
        } else {
            // Waits until the picker's list, loaded over the network, has a holder at that
            // position.
            TestSupport.waitFor(() -> picker.habitRecycler.findViewHolderForAdapterPosition(row) != null);
            picker.habitRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_circleaddhabit_rootRel).performClick();
        }
        // Lets the choice's posted work run before the caller continues.
        idle();
    }
}
