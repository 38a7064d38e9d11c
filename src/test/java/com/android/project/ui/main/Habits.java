package com.android.project.ui.main;

import static org.junit.Assert.assertEquals;

import com.android.project.TestSupport;
import com.android.project.api.BaseAPI;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.habit.AllForestBean;

import java.util.List;

/** Test helper: server calls as the app makes them, with the signed-in user's token (habits for the tests). */
final class Habits {

    private Habits() {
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
        assertEquals("1", TestSupport.request(true, BaseAPI.create, BaseBean.class, all).success);
        List<AllForestBean.Content> habits = TestSupport.request(false, BaseAPI.allForest, AllForestBean.class).content;
        return habits.get(habits.size() - 1).forestPlantTreeInfos.get(0).habitId;
    }
}
