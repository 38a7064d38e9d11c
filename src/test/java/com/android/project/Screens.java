package com.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.user.UserFundBean;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.main.HomeActivity;
import com.android.project.util.SharedPreferencesUtil;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Moving through the app's screens as a user does (clicks, pulls, results), for the job tests. */
public final class Screens {

    private Screens() {
    }

    /** A later launch of the signed-in user: the launcher opens home. */
    public static HomeActivity startHome() {
        SharedPreferencesUtil.getInstance().setValue("key_privacy", "key_privacy");
        SharedPreferencesUtil.getInstance().setValue(ActionActivity.KEY_APPACTION, "action");
        return start(Robolectric.buildActivity(ActionActivity.class).setup().get(), HomeActivity.class);
    }

    /** Starts the screen that was started last, with its intent, as the system would. */
    public static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a view and lets the main looper run (ButterKnife re-enables clicks by a post). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls a list down from its top as a finger does, 400 px over ten frames, and lets it go. */
    public static void pull(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, 10 + 40 * Math.min(i, 10), 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // a frame: the list lays out
        }
    }

    /** Hands child's result to parent, under the request code parent started it with. */
    public static void returnResult(Activity parent, Intent started, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The signed-in user as the server has it now. */
    public static UserFundBean.Content serverUser() {
        return TestSupport.request(false, BaseAPI.userInfo, UserFundBean.class).content;
    }

    /** A page served from this machine (stored on the replacement server as the OSS upload path stores files). */
    public static String page(String name, String html) throws IOException {
        URL url = new URL("http://127.0.0.1:" + TestSupport.server.getPort() + "/punchforest/" + name);
        HttpURLConnection put = (HttpURLConnection) url.openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "text/html;charset=UTF-8");
        put.getOutputStream().write(html.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
        return url.toString();
    }

    /** Posts a form to the server as another phone would (a friend signing in with an invitation code). */
    public static String post(String endpoint, String form, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server.baseUrl() + endpoint).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
