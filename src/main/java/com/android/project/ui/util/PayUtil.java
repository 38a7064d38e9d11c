/*
 * Runs the payment flow through a shared instance. pay posts a product id to the order endpoint
 * and stores the returned order. When the order succeeds, it hands the order to WechatHelper to
 * start the payment. requestWeiXinPayResult later sends the prepay id from that stored order to
 * the result endpoint, so a pay call must first have returned an order. Each request shows a toast
 * and calls the given listener after an error or a completion.
 */
package com.android.project.ui.util;

import android.content.Context;

import app.wechat.WechatHelper;

import com.android.project.api.BaseAPI;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.util.NetRequest;
import com.android.project.pro.bean.user.WXOrderBean;
import com.android.project.pro.bean.user.WXPayResultBean;
import com.android.project.util.ConUtil;
import com.android.project.util.ToastUtils;

import java.util.HashMap;

/**
 * 支付
 */
public class PayUtil {
    /**
     * Written by pay whenever a response arrives, even one whose success flag fails, and read by
     * requestWeiXinPayResult.
     */
    public WXOrderBean mWxOrderBean;

    public CallBackListener callBackListener;

    /**
     * Created eagerly when the class loads, so every caller shares the stored order.
     */
    public static final PayUtil sPayUtil = new PayUtil();

    public static PayUtil instance() {
        return sPayUtil;
    }

    public void pay(final Context context, String productId, final CallBackListener calBackListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        // The order response is parsed into WXOrderBean and delivered to the listener below.
        NetRequest.postFormRequest(BaseAPI.viporder, params,
                WXOrderBean.class, new OnResponseListener() {
                    @Override
                    public void onInternError(int code, String msg) {
                        ToastUtils.showToast(msg);
                        if(calBackListener!=null){
                            calBackListener.callBack();
                        }
                    }

                    @Override
                    public void onComplete(Object result, int statusCode, String msg) {
                        if (result != null) {
                            WXOrderBean wxOrderBean = (WXOrderBean) result;
                            mWxOrderBean = wxOrderBean;
                            // The payment is launched only when ConUtil.isRequestSuccess accepts
                            // the success field; otherwise the server message is shown.
                            if (ConUtil.isRequestSuccess(wxOrderBean.success)) {
                                WechatHelper.getInstance()
                                        .pay(context, wxOrderBean);
                            } else {
                                ToastUtils.showToast(wxOrderBean.message);
                            }
                        }
                        // The listener runs whether or not a payment was launched, including for a
                        // null result, so it marks the end of the order request rather than of the
                        // payment.
                        if(calBackListener!=null){
                            calBackListener.callBack();
                        }
                    }
                });
    }

    public void requestWeiXinPayResult(final CallBackListener calBackListener){
        HashMap<String, String> params = new HashMap<>();
        // Requires that an earlier pay response set mWxOrderBean and its content, since prepayid
        // is read from both.
        params.put("prepayId", mWxOrderBean.content.prepayid);
        NetRequest.getFormRequest(BaseAPI.vipresult, params,
                WXPayResultBean.class, new OnResponseListener() {
                    @Override
                    public void onInternError(int code, String msg) {
                        ToastUtils.showToast(msg);
                        if(calBackListener!=null){
                            calBackListener.callBack();
                        }

                    }

                    @Override
                    public void onComplete(Object result, int statusCode, String msg) {
                        if (result != null) {
                            WXPayResultBean wxResultBean = (WXPayResultBean) result;
                            if (ConUtil.isRequestSuccess(wxResultBean.success)) {
                                // On success the server's description of the payment result is
                                // shown to the user.
                                ToastUtils.showToast(wxResultBean.content.des);
                            } else {
                                ToastUtils.showToast(wxResultBean.message);
                            }
                        }
                        if(calBackListener!=null){
                            calBackListener.callBack();
                        }
                    }
                });
    }

    /**
     * Single no-argument callback that both requests fire once they are finished.
     */
    public interface CallBackListener{
        void callBack();

    }


}
