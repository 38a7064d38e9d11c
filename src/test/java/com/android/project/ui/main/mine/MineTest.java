/*
 * Robolectric tests of the mine tab's screens for a user signed in from scratch. setUp installs
 * fresh, signs in through WXEntryActivity with a unique code, starts home, takes the advert intent
 * off the queue and opens the mine tab; home and mine are shared by each test. Each test then
 * drives screens through the Screens helpers and checks the outcome both on screen and on the
 * server with serverUser or direct posts. Covered are the punch-sound switch, nickname editing,
 * avatar upload, paged gold records, help, invites, logout, account removal and the VIP and
 * agreement links.
 */
package com.android.project.ui.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.project.Screens.click;
import static com.android.project.Screens.post;
import static com.android.project.Screens.returnResult;
import static com.android.project.Screens.serverUser;
import static com.android.project.Screens.start;
import static com.android.project.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.TestSupport;
import com.android.project.Screens;
import com.android.project.api.BaseAPI;
import com.android.project.logger.OSSCenter;
import com.android.project.pro.bean.BaseBean;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.detail.EditInputeActivity;
import com.android.project.ui.main.fragment.MineFragment;
import com.android.project.ui.main.share.AdvertActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.util.SoundPoolUtil;
import com.android.project.ui.vip.VipPayActivity;
import com.android.project.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import cn.com.zendelor.punchforest.common.activity.WebActivity;
import cn.com.zendelor.punchforest.home.activity.HelpDetailActivity;
import cn.com.zendelor.punchforest.wxapi.WXEntryActivity;

/** The mine tab's jobs, from the app's start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Kept so the account-removal test can sign in again with the same code.
     */
    private String wxCode;
    private HomeActivity home;
    private MineFragment mine;

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        // nanoTime makes the code, and so the account, new for each test.
        wxCode = "wx-mine-" + System.nanoTime();
        WXEntryActivity entry = TestSupport.signIn(wxCode);
        // Sign-in finishes asynchronously; the home screen starts only after the entry screen
        // closed.
        TestSupport.waitFor(entry::isFinishing);
        home = Screens.startHome();
        // A user who is no VIP gets the splash advert first (the stand-in serves none).
        assertEquals(AdvertActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Opens the mine tab, which fills mine's fields from UserInfo.
        click(home, R.id.activity_home_mineRel);
        mine = home.mineFragment;
    }

    @Test
    public void mineShowsTheUserAndThePunchSoundFollowsTheSwitch() {
        assertEquals(UserInfo.getInstance().userInfoBean.nickname, mine.userNameText.getText().toString());
        // A new user's default nickname begins with 用户.
        assertTrue(mine.userNameText.getText().toString().startsWith("用户"));
        assertEquals("升级VIP", mine.vipBtn.getText().toString());
        // The punch sound starts off for a new user.
        assertFalse(mine.aSwitch.isChecked());

        // The switch stores its state as the string "true" or "false" under the sound key.
        click(home, R.id.s_sound);
        assertEquals("true", SharedPreferencesUtil.getInstance().getValue(SoundPoolUtil.KEY_TAKEDAKAAUDIO));
        // A habit to punch on the home tab: its tile plays the punch sound.
        TestSupport.request(true, BaseAPI.create, BaseBean.class, "isEasy", "yes", "treeId", "1", "icon", "3",
                "habitName", "早起", "type", "day", "days", "[1,2,3,4,5,6,7]");
        // show(true) reloads today's list so the new habit appears without a pull.
        home.homeFragment.show(true);
        TestSupport.waitFor(() -> home.homeFragment.mHomeAdapter.getItemCount() == 1);
        click(home, R.id.activity_home_todayRel);
        // Tapping the tile plays the punch sound at once, before any check-in request.
        home.homeFragment.habitRecycle.findViewById(R.id.item_home_habit_treeRel).performClick();
        assertTrue(shadowOf(SoundPoolUtil.soundPoolUtil.soundPool).wasResourcePlayed(R.raw.punch));

        click(home, R.id.activity_home_mineRel);
        // Switching back off stores "false".
        click(home, R.id.s_sound);
        assertEquals("false", SharedPreferencesUtil.getInstance().getValue(SoundPoolUtil.KEY_TAKEDAKAAUDIO));
        assertFalse(mine.aSwitch.isChecked());
    }

    @Test
    public void nicknameChangeReachesTheServerAndMine() {
        click(home, R.id.fragment_mine_title);
        // peek leaves the intent in the queue; it is kept so returnResult can later deliver the
        // modify screen's result to home.
        Intent modifyIntent = shadowOf(home).peekNextStartedActivity();
        ModifyUserInfoActivity modify = start(home, ModifyUserInfoActivity.class);
        click(modify, R.id.cl_name);
        Intent editIntent = shadowOf(modify).peekNextStartedActivity();
        EditInputeActivity edit = start(modify, EditInputeActivity.class);
        // The edit screen opens with the current nickname filled in.
        assertEquals(mine.userNameText.getText().toString(), edit.contentEdit.getText().toString());

        // An empty name is refused on the spot.
        edit.contentEdit.setText("");
        click(edit, R.id.title_head_saveBtn);
        assertEquals("输入内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // The surrounding spaces are trimmed before saving, as the expected name shows.
        edit.contentEdit.setText(" 晨跑的人 ");
        click(edit, R.id.title_head_saveBtn);
        // Feeds the edit screen's result back into the modify screen, which then sends the new
        // name to the server.
        returnResult(modify, editIntent, edit);
        TestSupport.waitFor(() -> "晨跑的人".equals(modify.userNameText.getText().toString()));
        assertEquals("晨跑的人", serverUser().nickname);
        assertEquals("晨跑的人", UserInfo.getInstance().userInfoBean.nickname);

        // Back from the modify screen; its result reaches home and refreshes mine's name.
        modify.mHeadView.findViewById(R.id.left_btn).performClick();
        returnResult(home, modifyIntent, modify);
        assertEquals("晨跑的人", mine.userNameText.getText().toString());
    }

    /**
     * Null for anything that is not a bitmap drawable, such as a placeholder.
     */
    static Bitmap shown(android.widget.ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void avatarIsCroppedUploadedThroughOssStoredAndShown() throws Exception {
        // Mine shows the server's first avatar. Glide hands the same bitmap again for the same address.
        TestSupport.waitFor(() -> shown(mine.userIconImg) != null);
        // Kept to compare by identity at the end: a new bitmap object shows a new address was
        // loaded.
        Bitmap first = shown(mine.userIconImg);
        // Storage permissions are granted before the tap, after which the crop screen is expected
        // to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, R.id.iv_user);
        Intent modifyIntent = shadowOf(home).peekNextStartedActivity();
        ModifyUserInfoActivity modify = start(home, ModifyUserInfoActivity.class);
        click(modify, R.id.cl_avatar);
        // The crop screen's start may come later than the tap, so the test waits for it.
        TestSupport.waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
        CropActivity crop = start(modify, CropActivity.class);

        // The album hands back a photo.
        Intent album = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A 400 by 300 red PNG in the cache directory serves as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album request with the photo's file URI.
        shadowOf(crop).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // An upload that fails (nothing answers at the storage address) says so and lets the user confirm again.
        OSSCenter.endpoint = "http://127.0.0.1:1";
        click(crop, R.id.activity_crop_sure);
        TestSupport.waitFor(() -> "照片上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        // The failed upload closes its progress dialog and keeps the crop screen open for another
        // try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(crop.isFinishing());
        // Points storage uploads at the test server's port so the second confirm succeeds.
        OSSCenter.endpoint = "http://127.0.0.1:" + TestSupport.server.getPort();
        click(crop, R.id.activity_crop_sure);

        TestSupport.waitFor(() -> UserInfo.getInstance().userInfoBean.avatarPath.contains("/punchforest/portrait/"));
        String url = UserInfo.getInstance().userInfoBean.avatarPath;
        assertTrue(crop.isFinishing());
        assertEquals(url, serverUser().avatarPath);
        // Decoding the image from its stored address shows the upload landed on the server.
        assertNotNull(BitmapFactory.decodeStream(new URL(url).openStream()));

        modify.mHeadView.findViewById(R.id.left_btn).performClick();
        returnResult(home, modifyIntent, modify);
        TestSupport.waitFor(() -> shown(mine.userIconImg) != null && shown(mine.userIconImg) != first);
    }

    @Test
    public void goldRecordsPageTwentyAtATimeUntilTheEnd() throws Exception {
        String code = serverUser().userCode;
        // Twenty-one invited friends give 21 reward records: page one holds 20, page two 1 and
        // page three none.
        for (int i = 0; i < 21; i++) {
            post(BaseAPI.wxlogin, "code=friend-" + i + "-" + System.nanoTime() + "&invitationCode=" + code, null);
        }
        click(home, R.id.ll_gold_record);
        GoldRecordActivity records = start(home, GoldRecordActivity.class);
        TestSupport.waitFor(() -> records.goldRecordAdapter.getItemCount() == 20);
        RecyclerView list = records.lRecyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        // The first row shows the invite reward and its +50 amount.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("邀请好友奖励", ((TextView) first.itemView.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("+50金币", ((TextView) first.itemView.findViewById(R.id.tv_record)).getText().toString());

        // A load-more without network fails; the next one asks for that page again.
        TestSupport.network(false);
        // Scrolling far down reaches the end and triggers load-more, which fails offline.
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        TestSupport.network(true);
        // Scrolling back and down again triggers load-more once more, now with network.
        list.scrollBy(0, -100_000);
        list.scrollBy(0, 100_000);
        TestSupport.waitFor(() -> records.goldRecordAdapter.getItemCount() == 21);
        // The failed attempt did not move the page counter, so the retry fetched page two.
        assertEquals(2, records.pageNumber);
        list.scrollBy(0, 100_000);
        // The empty third page leaves 21 items, and the list's adapter count of 21 shows no footer
        // row.
        TestSupport.waitFor(() -> records.pageNumber == 3 && records.goldRecordAdapter.getItemCount() == 21
                && list.getAdapter().getItemCount() == 21);
        // The empty third page ended paging: no footer, and scrolling asks no more.
        list.scrollBy(0, -100_000);
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        // A further scroll to the end leaves the page counter at 3, so no more pages are asked
        // for.
        assertEquals(3, records.pageNumber);
    }

    @Test
    public void helpEntryOpensWithItsTitleAndText() {
        click(home, R.id.ll_help);
        HelpActivity help = start(home, HelpActivity.class);
        // The help entry's detail screen gets the matching title and text resources.
        click(help, R.id.tv_title_2_1);
        HelpDetailActivity detail = start(help, HelpDetailActivity.class);
        assertEquals(help.getString(R.string.help_title_2_1), text(detail, R.id.tv_help_title));
        assertEquals(help.getString(R.string.help_2_1), text(detail, R.id.tv_help_detail));
    }

    @Test
    public void inviteCodeAndInvitedFriendsWithTheirRewards() throws Exception {
        click(home, R.id.ll_inviteFriend);
        InviteFriendActivity invite = start(home, InviteFriendActivity.class);
        String code = UserInfo.getInstance().userInfoBean.userCode;
        assertEquals(code, text(invite, R.id.activity_invite_friend_codeText));
        // The invite link ends with the user's own code.
        assertTrue(text(invite, R.id.activity_invite_friend_urlText).endsWith("invitationCode=" + code));
        click(invite, R.id.activity_invite_friend_copyCodeBtn);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the code on the clipboard as the first item.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A friend signs in with this user's invitation code; the reply is the friend's user JSON.
        String friend = post(BaseAPI.wxlogin, "code=friend-" + System.nanoTime() + "&invitationCode=" + code, null);
        // The regular expression keeps only the nickname value from that JSON.
        String friendName = friend.replaceAll(".*\"nickname\":\"([^\"]*)\".*", "$1");
        click(home, R.id.ll_invitation_record);
        InvitationRecordActivity records = start(home, InvitationRecordActivity.class);
        TestSupport.waitFor(() -> records.invitationRecordAdapter.getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = records.lRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(friendName, ((TextView) row.itemView.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("+50金币", ((TextView) row.itemView.findViewById(R.id.tv_record)).getText().toString());
        // One invite adds 50 to the inviting user's balance on the server.
        assertEquals(50, serverUser().balance);
    }

    @Test
    public void logOutAfterConfirmingEndsTheSession() throws Exception {
        // Kept to check afterwards that the server no longer accepts this token.
        String token = UserInfo.getInstance().userInfoBean.token;
        click(home, R.id.ll_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the dialog keeps the user signed in.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserInfo.getInstance().isLogin());

        click(home, R.id.ll_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming signs the user out, closes home and returns to the start screen.
        assertFalse(UserInfo.getInstance().isLogin());
        assertTrue(home.isFinishing());
        assertEquals(ActionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Polls the server with the old token until its reply carries the success value 111111;
        // the lambda wraps IOException because it cannot throw checked exceptions.
        TestSupport.waitFor(() -> {
            try {
                return post(BaseAPI.userInfo, "", token).contains("\"success\":\"111111\"");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void logOffNeedsTheAgreementThenRemovesTheAccount() throws Exception {
        click(home, R.id.fragment_mine_title);
        ModifyUserInfoActivity modify = start(home, ModifyUserInfoActivity.class);
        click(modify, R.id.activity_modify_user_info_logoff);
        LogOffActivity logOff = start(modify, LogOffActivity.class);

        // Without the agreement ticked, removal is refused with a toast and the screen stays.
        click(logOff, R.id.activity_logoff_logoffBtn);
        assertEquals("请先阅读并同意注销须知", ShadowToast.getTextOfLatestToast());
        assertFalse(logOff.isFinishing());

        click(logOff, R.id.activity_logoff_aggressImg);
        click(logOff, R.id.activity_logoff_logoffBtn);
        // Removal closes the log-off, modify and home screens and signs the user out.
        TestSupport.waitFor(logOff::isFinishing);
        assertFalse(UserInfo.getInstance().isLogin());
        assertTrue(modify.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals(ActionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The same WeChat account now signs in as a new user.
        String again = post(BaseAPI.wxlogin, "code=" + wxCode, null);
        // Signing in with the same code now reports a new user, so the old account was removed.
        assertTrue(again, again.contains("\"isNew\":true"));
    }

    @Test
    public void vipRowAndAgreementLinksOpenTheirScreens() {
        click(home, R.id.fragment_mine_vipRel);
        // The VIP row starts the pay screen.
        assertEquals(VipPayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.tv_agreement_2);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        // The agreement link started one screen only.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Following the developer opens the Weibo app; on a phone without it the row says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws for intents that no installed activity
        // handles, and the row's toast is the answer expected here.
        click(home, R.id.ll_focus_on_developer);
        assertEquals("您还没有安装微博", ShadowToast.getTextOfLatestToast());
    }
}
