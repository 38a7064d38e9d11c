/*
 * Robolectric tests that drive the help, gold record and profile screens against the test server
 * that TestSupport exposes. Each test starts from a fresh install and a login. Screens are built
 * with Robolectric and tapped through Screens. Results are read from started intents, toasts, list
 * rows and the UserInfo singleton's bean. Server data is seeded with raw OkHttp posts and
 * TestSupport.request, and loading is asynchronous, so the tests poll with waitFor instead of
 * asserting at once.
 */
package cn.com.zendelor.punchforest;

import static cn.com.zendelor.punchforest.KotlinAddHabitTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.Screens;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.BaseBean;
import com.android.project.ui.main.util.UserInfo;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.com.zendelor.punchforest.home.activity.GoldRecordActivity;
import cn.com.zendelor.punchforest.home.activity.HelpActivity;
import cn.com.zendelor.punchforest.home.activity.HelpDetailActivity;
import cn.com.zendelor.punchforest.home.activity.ModifyUserInfoActivity;
import cn.com.zendelor.punchforest.home.activity.ModifyUserNameActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The Kotlin help, gold record and profile screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class KotlinAccountScreensTest {

    /**
     * Every test reads UserInfo's bean straight away (its userCode and userId), so the login must
     * have filled it before any test body runs.
     */
    @Before
    public void setUp() {
        TestSupport.freshInstall();
        TestSupport.login();
    }

    @Test
    public void helpRowOpensItsEntry() {
        // Tapping row 3_1 only records the intent it starts, because Robolectric does not launch
        // the next activity.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Screens.click(help, R.id.tv_title_3_1);
        Intent entry = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), entry.getComponent().getClassName());
        // The detail screen is built from the recorded intent, so the title and text checked below
        // prove the intent carried which help entry was chosen.
        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, entry).setup().get();
        assertEquals(help.getString(R.string.help_title_3_1), ((TextView) detail.findViewById(R.id.tv_help_title)).getText().toString());
        assertEquals(help.getString(R.string.help_3_1), ((TextView) detail.findViewById(R.id.tv_help_detail)).getText().toString());
    }

    @Test
    public void goldRecordsComeTwentyAPageAndLoadMoreAppendsTheRest() throws Exception {
        // 21 friends sign in with the user's invitation code: 21 rewards of 50 gold
        OkHttpClient http = new OkHttpClient();
        // 21 is one more than a page, so page 1 shows 20 records and load-more must fetch exactly
        // one.
        for (int i = 0; i < 21; i++) {
            // The nanoTime suffix makes every code unique, so each call signs in a new friend
            // instead of repeating one.
            Request signIn = new Request.Builder().url(TestSupport.server.baseUrl() + "wxlogin").post(new FormBody.Builder()
                    .add("code", "friend-" + i + "-" + System.nanoTime())
                    .add("invitationCode", UserInfo.getInstance().userInfoBean.userCode).build()).build();
            http.newCall(signIn).execute().close();
        }
        GoldRecordActivity gold = Robolectric.buildActivity(GoldRecordActivity.class).setup().get();
        RecyclerView list = gold.findViewById(R.id.rv_record);
        // the LRecyclerView adapter adds the refresh header and the footer rows
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20 + 2);
        // A scroll far past the end reaches the footer and triggers the next page; a count of 21 +
        // 2 means page 2 added the single remaining record.
        list.scrollBy(0, 100_000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 21 + 2);
        // Position 0 is the refresh header, so position 1 is the newest record; scrolling to it
        // makes its view holder bound before it is read.
        list.scrollToPosition(1);
        idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertEquals("+50", ((TextView) first.itemView.findViewById(R.id.tv_record)).getText().toString());
        assertEquals("邀请好友奖励", ((TextView) first.itemView.findViewById(R.id.tv_info)).getText().toString());

        // A tree bought meanwhile; a pull past the header's height reloads page 1, the purchase first.
        TestSupport.request(true, BaseAPI.create, BaseBean.class, "isEasy", "yes", "treeId", "2", "icon", "3",
                "habitName", "读书", "type", "day", "days", "[1,2,3,4,5,6,7]");
        // The pull reloads from page 1, so the count falls back to 20 + 2 and the second page is
        // dropped.
        Screens.pull(list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20 + 2);
        idle();
        TextView info = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_info);
        // Records come newest first, so the tree purchase made after the 21 rewards now sits on
        // top.
        assertTrue(info.getText().toString().startsWith("种植"));
    }

    @Test
    public void avatarIsUploadedAndTheNameChanged() throws Exception {
        // The profile test uploads an avatar through a faked picture-picker result, then renames
        // the user, and finally checks that both changes survive a reload of the user bean.
        ModifyUserInfoActivity profile = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        // what PictureSelector returns after the user picked and cropped a picture
        File picked = new File(profile.getCacheDir(), "picked.png");
        // A real 60 x 40 PNG is written so that the upload has an actual image file to read.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        Screens.click(profile, R.id.cl_avatar);
        // Tapping the avatar row opens the picker for a result, and that request is answered by
        // hand with a one-item selection.
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, selection));
        String userId = UserInfo.getInstance().userInfoBean.userId;
        // Upload and profile update are asynchronous; the avatar path only gains the server's
        // per-user folder once both have finished.
        TestSupport.waitFor(() -> UserInfo.getInstance().userInfoBean.avatarPath.contains("/PunchForest/UserAvatar/" + userId + "/"));
        String avatar = UserInfo.getInstance().userInfoBean.avatarPath;
        // A 200 response shows that the uploaded file is actually served at the returned address.
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().code());

        Screens.click(profile, R.id.cl_name);
        Intent rename = shadowOf(profile).getNextStartedActivity();
        assertEquals(ModifyUserNameActivity.class.getName(), rename.getComponent().getClassName());
        ModifyUserNameActivity name = Robolectric.buildActivity(ModifyUserNameActivity.class, rename).setup().get();
        // Clearing the field and submitting must be refused with the hint toast, before any rename
        // request is made.
        Screens.click(name, R.id.iv_clear);
        Screens.click(name, R.id.tv_submit);
        assertEquals(name.getString(R.string.modify_user_name_input_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_name)).setText("种树人");
        Screens.click(name, R.id.tv_submit);
        TestSupport.waitFor(() -> "种树人".equals(UserInfo.getInstance().userInfoBean.nickname));
        // Dropping the cached bean makes isLogin rebuild it, so the avatar comparison below checks
        // stored state rather than the object in memory.
        UserInfo.getInstance().userInfoBean = null;
        assertTrue(UserInfo.getInstance().isLogin());
        assertEquals(avatar, UserInfo.getInstance().userInfoBean.avatarPath);
    }
}
