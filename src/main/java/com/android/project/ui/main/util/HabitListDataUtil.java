/*
 * Loads the current user's habit list through one shared instance, trying three sources in order:
 * the in-memory list, a JSON file kept per user in the app's external files, and the server.
 * getData answers from memory alone only when that list is non-empty and fresh data is not
 * requested; otherwise it may answer from the file and then always calls requestData, so the
 * listener can fire twice. Server replies update only the in-memory list, and the file is written
 * only through setOriginData.
 */
package com.android.project.ui.main.util;

import android.text.TextUtils;

import com.android.project.api.BaseAPI;
import cn.com.zendelor.punchforest.MainApplication;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.habit.HabitBean;
import com.android.project.pro.bean.habit.HabitContentBean;
import com.android.project.util.ConUtil;
import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class HabitListDataUtil {

    public static final HabitListDataUtil sHabitListDataUtil = new HabitListDataUtil();

    public ArrayList<HabitContentBean> data;

    public static HabitListDataUtil instance() {
        return sHabitListDataUtil;
    }

    public void getData(boolean isFresh, CallBackListener listener) {
        // An empty list counts as no cache, so it falls through to the file and the network.
        if (data != null && !data.isEmpty() && !isFresh && listener != null) {
            listener.callBack(data);
        } else {
            // With isFresh true the file is skipped and only the network answers.
            if (!isFresh) {
                try {
                    HabitBean habitBean = getHabitBean();
                    if (habitBean != null) {
                        if (ConUtil.isRequestSuccess(habitBean.success)) {
                            data = habitBean.content;
                            if (listener != null) {
                                listener.callBack(data);
                            }
                        } else {
                            deleteOriginData();
                        }
                    } else {
                        deleteOriginData();
                    }
                } catch (Exception e) {
                    // A file that cannot be read or parsed is deleted too, so later calls do not
                    // try it again.
                    deleteOriginData();
                }
            }
            requestData(listener);
        }
    }

    public HabitBean getHabitBean() {
        String content = FileUtil.readFile(getHabitContentPath());
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Dates in the stored JSON are read in the pattern year-month-day hour:minute:second.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        return gson.fromJson(content, HabitBean.class);
    }

    /**
     * Clearing both copies makes the next getData find no cache and go to the network.
     */
    public void release() {
        deleteOriginData();
        data = null;
    }

    public void requestData(CallBackListener listener) {
        NetRequest.getFormRequest(BaseAPI.habitList, null, HabitBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                if (result != null) {
                    HabitBean dataBean = (HabitBean) result;
                    // On success the content replaces the in-memory list; on a reported failure
                    // the old list stays.
                    if (ConUtil.isRequestSuccess(dataBean.success)) {
                        data = dataBean.content;
                        if (listener != null) {
                            listener.callBack(dataBean.content);
                        }
                    } else {
                        ToastUtils.showToast(dataBean.message);
                        if (listener != null) {
                            listener.callBack(null);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.callBack(null);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                if (listener != null) {
                    listener.callBack(null);
                }
            }
        });
    }

    private String getHabitContentPath() {
        // Needs a logged-in user because it reads userInfoBean.userId; for userId 42 the path ends
        // in habit/42, giving each user a separate file.
        return MainApplication.getInstance().getExternalFilesDir("habit").getPath() + "/" + UserInfo.getInstance().userInfoBean.userId;
    }

    public void deleteOriginData() {
        FileUtil.deleteFile(getHabitContentPath());
    }

    public void setOriginData(String jsonStr) {
        // Deleting first means no earlier file remains before the save.
        FileUtil.deleteFile(getHabitContentPath());
        FileUtil.saveFile(getHabitContentPath(), jsonStr);
    }

    public interface CallBackListener {
        void callBack(ArrayList<HabitContentBean> data);
    }
}
