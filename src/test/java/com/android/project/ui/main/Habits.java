package com.android.project.ui.main;

import static org.junit.Assert.assertEquals;

import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.AllForestBean;

import java.util.HashMap;
import java.util.List;

/** Test helper: server calls as the app makes them, with the signed-in user's token (habits for the tests). */
final class Habits {

    private Habits() {
    }

    /** GET or POST api with key/value params through the app's network layer; returns the parsed reply. */
    static <T extends BaseBean> T call(boolean post, String api, Class<T> type, String... keyValues) {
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
                answer[0] = new AssertionError(msg);
            }
        };
        if (post) {
            NetRequest.postFormRequest(api, params, type, listener);
        } else {
            NetRequest.getFormRequest(api, params, type, listener);
        }
        TestSupport.waitFor(() -> answer[0] != null);
        if (answer[0] instanceof AssertionError) {
            throw (AssertionError) answer[0];
        }
        return type.cast(answer[0]);
    }

    /**
     * Creates a daily habit as NewHabitActivity does, loose and on the free tree unless more (key/value pairs,
     * e.g. "isEasy", "no" for strict) says otherwise; returns its id.
     */
    static String create(String name, String... more) {
        String[] params = {"isEasy", "yes", "treeId", "1", "icon", "3", "habitName", name, "type", "day",
                "days", "[1,2,3,4,5,6,7]"};
        String[] all = java.util.Arrays.copyOf(params, params.length + more.length);
        System.arraycopy(more, 0, all, params.length, more.length);
        assertEquals("1", call(true, BaseAPI.create, BaseBean.class, all).success);
        List<AllForestBean.Content> habits = call(false, BaseAPI.allForest, AllForestBean.class).content;
        return habits.get(habits.size() - 1).forestPlantTreeInfos.get(0).habitId;
    }
}
