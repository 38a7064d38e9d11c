package com.android.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.project.R;
import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.http.util.NetRequest;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.pro.bean.user.UserFundBean;
import com.android.project.ui.guide.GuideActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.freshInstall();
        SharedPreferencesUtil.getInstance().setValue("key_privacy", "key_privacy");
    }

    @Test
    public void loginButtonWithoutWeChatSaysSo() {
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        activity.findViewById(R.id.activity_action_btn).performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatLoginSignsANewUserInAndOpensTheGuide() {
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        TestSupport.login();

        assertTrue(UserInfo.getInstance().isLogin());
        assertNotNull(UserInfo.getInstance().userInfoBean.token);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterLaunchOfASignedInUserGoesHomeAndCallsCarryTheToken() {
        TestSupport.login();
        SharedPreferencesUtil.getInstance().setValue(ActionActivity.KEY_APPACTION, "action");
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        final UserFundBean[] answer = new UserFundBean[1];
        NetRequest.getFormRequest(BaseAPI.userInfo, null, UserFundBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int code, String msg) {
                answer[0] = (UserFundBean) result;
            }

            @Override
            public void onInternError(int code, String msg) {
            }
        });
        TestSupport.waitFor(() -> answer[0] != null);
        assertEquals("1", answer[0].success);
        assertEquals(UserInfo.getInstance().userInfoBean.userId, answer[0].content.userId);
    }
}
