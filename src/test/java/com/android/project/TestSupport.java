package com.android.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.project.api.BaseAPI;
import com.android.project.logger.OSSCenter;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.ui.habit.util.TreeDataUtil;
import com.android.project.ui.main.util.CircleDataUtil;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.ui.util.SoundPoolUtil;
import com.android.project.util.SharedPreferencesUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.com.zendelor.punchforest.wxapi.WXEntryActivity;
import server.ReplacementServer;

/**
 * What the tests share: the replacement server on a free loopback port, a fresh install for each test, the
 * WeChat app's part in sign-in and pay (a response delivered through the real SDK), and waiting for the
 * network while the main looper runs.
 */
public final class TestSupport {

    public static ReplacementServer server;
    private static final AtomicInteger CODES = new AtomicInteger();

    private TestSupport() {
    }

    /** Call first in each test: starts the server once and clears what a previous test left in memory. */
    public static void freshInstall() {
        if (server == null) {
            server = new ReplacementServer(0);
            server.start();
        }
        BaseAPI.baseUrl = server.baseUrl();
        OSSCenter.endpoint = "http://127.0.0.1:" + server.getPort();
        SharedPreferencesUtil.mSharedPreferencesUtil = new SharedPreferencesUtil();
        UserInfo.getInstance().logOut();
        HabitListDataUtil.instance().data = null;
        TreeDataUtil.getInstance().mData = null;
        CircleDataUtil.myTeamBean = null;
        SoundPoolUtil.soundPoolUtil = null;
        // ButterKnife takes clicks again after a post to the main looper, which a test ending right after a click drops.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static NetworkInfo online;

    /** Takes the phone's network away (false) or gives it back (true). */
    public static void network(boolean on) {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            online = net.getActiveNetworkInfo();
        }
        shadowOf(net).setActiveNetworkInfo(on ? online : null);
    }

    /** Runs the main looper until the condition holds, for up to 10 s of real time (network replies). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Plays the WeChat app: sends resp to the app's entry activity the way WeChat does, through the SDK's own
     * channel, and starts that activity with the intent it sent.
     */
    public static <T extends Activity> T deliverFromWeChat(BaseResp resp, Class<T> entry) {
        Context app = RuntimeEnvironment.getApplication();
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(weChat, args));
        // The SDK sends through a PendingIntent, which starts the activity from the application.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(entry, sent).setup().get();
    }

    /** WeChat hands the app an auth code for the user it signed in; the login then runs in WXEntryActivity. */
    public static WXEntryActivity signIn(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return deliverFromWeChat(resp, WXEntryActivity.class);
    }

    /** Signs a new user in through WeChat, as after the login button, and waits until the app stored it. */
    public static void login() {
        // As after logging out: the app keeps the user it holds until then.
        UserInfo.getInstance().logOut();
        WXEntryActivity entry = signIn("wx-code-" + CODES.incrementAndGet() + "-" + System.nanoTime());
        waitFor(() -> entry.isFinishing());
    }

    /** A call through the app's network layer, for what a test sets up. */
    @SuppressWarnings("unchecked")
    public static <T> T request(boolean post, String url, Class<T> type, String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Object[] answer = new Object[1];
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onComplete(Object result, int code, String msg) {
                answer[0] = result;
            }

            @Override
            public void onInternError(int code, String msg) {
                answer[0] = msg;
            }
        };
        if (post) {
            NetRequest.postFormRequest(url, params, type, listener);
        } else {
            NetRequest.getFormRequest(url, params, type, listener);
        }
        TestSupport.waitFor(() -> answer[0] != null);
        return (T) answer[0];
    }
}
