/*
 * Caches the tree list from the server in one shared instance, so later callers get it without a
 * new request. getData hands the cached list straight to the callback. Otherwise it sends a GET
 * for BaseAPI.treeList and stores bean.content only when isRequestSuccess accepts bean.success,
 * then calls back. On failure it shows a toast and leaves mData null, so the next call asks again.
 */
package com.android.project.ui.habit.util;

import android.text.TextUtils;

import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.TreeBean;
import com.android.project.util.ToastUtils;

import java.util.List;

public class TreeDataUtil {

    public static final TreeDataUtil mTreeDataUtil = new TreeDataUtil();

    public static TreeDataUtil getInstance(){
        return mTreeDataUtil;
    }

    public List<TreeBean.Content> mData;
    public interface CallBack{
        void callBack(List<TreeBean.Content> contents);
    }

    public void getData(final CallBack callBack){
        // Two calls made before the first response arrives both find mData null, and each sends
        // its own request.
        if(mData!=null){
            if(callBack!=null){
                callBack.callBack(mData);
            }
        } else {
            NetRequest.getFormRequest(BaseAPI.treeList, null, TreeBean.class, new OnResponseListener() {
                @Override
                public void onComplete(Object result, int statusCode, String msg) {
                    if(result!=null){
                        TreeBean bean = (TreeBean) result;
                        if(isRequestSuccess(bean.success)){
                            mData = bean.content;
                            if(callBack!=null){
                                callBack.callBack(mData);
                            }
                        } else {
                            // On an unsuccessful response the callback is never invoked, so
                            // callers get no result at all.
                            ToastUtils.showToast(bean.message);
                        }
                    }
                }

                @Override
                public void onInternError(int code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Null or empty gives false, and any string of at most two characters gives true: "1" gives
     * true, while "false" (length 5) gives false.
     */
    public boolean isRequestSuccess(String success){
        if(TextUtils.isEmpty(success)){
            return false;
        }
        return success.length()<=2;
    }

}
