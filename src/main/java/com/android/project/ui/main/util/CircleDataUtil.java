/*
 * Fetches the user's team data from the server and hands it to a callback, keeping the last
 * successful reply in a static field. When a call does not ask for fresh data and a reply is
 * cached, the callback runs at once with it and runs again when the network reply arrives, so
 * callers can be called twice. Every failure path ends with a null callback, and server-reported
 * failures also show their message as a toast.
 */
package com.android.project.ui.main.util;

import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.habit.MyTeamBean;
import com.android.project.util.ConUtil;
import com.android.project.util.ToastUtils;

public class CircleDataUtil {
    /**
     * Last successful team reply, kept across calls; a reply that reports failure clears it.
     */
    public static MyTeamBean myTeamBean;

    public static void requestData(boolean isFresh, CallBack callBack) {
        if (!isFresh && myTeamBean != null && callBack != null) {
            callBack.callBack(myTeamBean);
        }
        NetRequest.getFormRequest(BaseAPI.myTeam, null, MyTeamBean.class, new OnResponseListener() {
            @Override
            public void onComplete(Object result, int statusCode, String msg) {
                if (result != null) {
                    myTeamBean = (MyTeamBean) result;
                    if (ConUtil.isRequestSuccess(myTeamBean.success)) {
                        if (callBack != null) {
                            callBack.callBack(myTeamBean);
                        }
                    } else {
                        ToastUtils.showToast(myTeamBean.message);
                        myTeamBean = null;
                        if (callBack != null) {
                            callBack.callBack(null);
                        }
                    }
                } else {
                    // A null result leaves any cached team untouched, unlike a reply that reports
                    // failure.
                    if (callBack != null) {
                        callBack.callBack(null);
                    }
                }
            }

            @Override
            public void onInternError(int code, String msg) {
                ToastUtils.showToast(msg);
                if (callBack != null) {
                    callBack.callBack(null);
                }
            }
        });
    }

    public interface CallBack {
        void callBack(MyTeamBean myTeamBean);
    }
}
