/*
 * Wraps NetExecutor for the app's API calls. formRequest checks connectivity, prefixes the path
 * with BaseAPI.baseUrl, logs the request and passes it on. Successful replies go to
 * handleCommonResponse, which parses the body with Gson into the caller's class or passes the raw
 * string on, and keeps a local backup of the habit list. The downloadFile overloads adapt
 * NetExecutor's NetLoadingListener to either a progress listener or a success/failure listener.
 * All request methods are static and do not go through getInstance.
 */
package com.android.project.http.util;

import android.text.TextUtils;

import com.android.project.api.BaseAPI;
import com.android.project.http.NetworkUtils;
import com.android.project.http.lsn.DownloadPregressListener;
import com.android.project.http.lsn.DownloadResultListener;
import com.android.project.http.lsn.OnResponseListener;
import com.android.project.http.manager.common.BaseNetLoading;
import com.android.project.http.manager.common.BaseNetResponse;
import com.android.project.http.manager.common.NetExecutor;
import com.android.project.http.manager.common.NetLoadingListener;
import com.android.project.http.manager.common.NetResponseListener;
import com.android.project.http.okhttputils.OkHttpUtils;
import com.android.project.logger.Logger;
import com.android.project.pro.bean.BaseBean;
import com.android.project.ui.main.util.HabitListDataUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class NetRequest {
	public static NetRequest mInstance;
	public static Object tag = "Request";

	/**
	 * Sent to NetExecutor as the retry count by the form and download paths. It starts at 0.
	 */
	public static int flag;
	public static final String REQUESTTAG="TamarauApi";

	public static NetRequest getInstance() {
		if (mInstance == null) {
			synchronized (NetRequest.class) {
				if (mInstance == null) {
					mInstance = new NetRequest();
				}
			}
		}
		return mInstance;
	}


	/**
	 * get请求
	 *
	 * @param url
	 * @param params
	 * @param resultCallback
	 */
	public static void getFormRequest(String url, Map<String, String> params, final Class clazz, OnResponseListener resultCallback) {
		// Every caller shares the static flag as retry count and the static tag.
		formRequest(NetExecutor.METHOD_GET, url, params, flag, tag, clazz, resultCallback);
	}

	public static void postFormRequest(String url, Map<String, String> params, final Class clazz, OnResponseListener resultCallback) {
		formRequest(NetExecutor.METHOD_POST, url, params, flag, tag, clazz, resultCallback);
	}

	/**
	 * @param method
	 * @param url
	 * @param params
	 * @param retryCount
	 * @param requestTag
	 * @param clazz
	 * @param resultCallback
	 */
	public static void formRequest(int method, final String url,
	                                final Map<String, String> params, int retryCount, Object requestTag, final Class clazz, final OnResponseListener resultCallback) {

		// Offline requests fail at once with code -1 and never reach NetExecutor. Codes used here
		// are -1 offline, -2 no error info, -3 unreadable response and -4 empty response.
		if (!NetworkUtils.isNetworkConnected(OkHttpUtils.getContext())) {
			resultCallback.onInternError(-1, "网络未连接");
			return;
		}
		// url stays the relative path. Logs and handleCommonResponse use that path, so the habit
		// list check compares paths, not full URLs.
		final String requestUrl = BaseAPI.baseUrl+url;
		Logger.e(REQUESTTAG, "[" + url + "] requestUrl--->>" + requestUrl + ",mParams---->>" + (params == null ? "" : params.toString()));

		NetExecutor.getInstance().formRequest(method, requestUrl, params, retryCount, requestTag, null, new NetResponseListener() {
			@Override
			public void onNetResponse(BaseNetResponse responseInfo) {
				try {
					// Logging is wrapped in try/catch so that a null response or extra cannot stop
					// the callback below.
					Logger.e(REQUESTTAG, "[" + url + "] response--->>" + responseInfo.getExtra().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				handleCommonResponse(url, responseInfo, clazz, resultCallback);
			}

			@Override
			public void onNetError(BaseNetResponse responseInfo) {
				try {
					Logger.e(REQUESTTAG, "[" + url + "] errorMsg--->>" + responseInfo.getExtra().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (resultCallback != null) {
					String errorMsg = "网络连接异常，请稍后再试！";
					if (responseInfo != null) {
						Logger.e(REQUESTTAG, "[" + url + "] errorCode--->>" + responseInfo.getState());
						// The executor's state becomes the error code. Its message is used unless
						// it is empty, in which case the generic text is shown.
						resultCallback.onInternError(responseInfo.getState(), TextUtils.isEmpty(responseInfo.getMsg()) ? errorMsg : responseInfo.getMsg());
					} else {
						resultCallback.onInternError(-2, "网络连接异常，请稍后再试！");
					}
				}
			}
		});
	}

	/**
	 * 文件下载
	 *
	 * @param url
	 * @param destDir
	 * @param fileName
	 */
	public static void downloadFile(String url, String destDir, String fileName, final DownloadPregressListener listener) {
		// Progress overload: it forwards progress, start and end to the listener but drops success
		// and error, so the caller learns of completion only through onAfter. It does no
		// connectivity check of its own.
		downloadFile(url, destDir, fileName, new NetLoadingListener() {
			@Override
			public void onProgress(BaseNetLoading netLoadingInfo) {
				if (listener != null) {
					listener.onProgress(netLoadingInfo.getCurrentSize(), netLoadingInfo.getTotalSize(), netLoadingInfo.getProgress(), netLoadingInfo.getNetworkSpeed());
				}
			}

			@Override
			public void onBefore() {
				if (listener != null) {
					listener.onBefore();
				}
			}

			@Override
			public void onAfter(BaseNetResponse responseInfo) {
				if (listener != null) {
					listener.onAfter();
				}
			}

			@Override
			public void onNetError(BaseNetResponse responseInfo) {

			}

			@Override
			public void onNetResponse(BaseNetResponse responseInfo) {


			}
		});
	}

	/**
	 * Result overload: when offline it fails at once with -1. Any NetExecutor error becomes -2
	 * without its details, and any response counts as success.
	 */
	public static void downloadFile(String url, String destDir, String fileName, final DownloadResultListener listener) {
		if (!NetworkUtils.isNetworkConnected(OkHttpUtils.getContext())) {
			listener.downFailed(-1,"网络未连接");
			return;
		}
		downloadFile(url, destDir, fileName, new NetLoadingListener() {
			@Override
			public void onProgress(BaseNetLoading netLoadingInfo) {


			}

			@Override
			public void onBefore() {

			}

			@Override
			public void onAfter(BaseNetResponse responseInfo) {

			}

			@Override
			public void onNetError(BaseNetResponse responseInfo) {
				if (listener != null) {
					listener.downFailed(-2,"下载出错");
				}
			}

			@Override
			public void onNetResponse(BaseNetResponse responseInfo) {
				if (listener != null) {
					listener.downloadSuccess();
				}
			}
		});
	}

	public static void downloadFile(String url, String destDir, String fileName, NetLoadingListener listener) {
		// Goes straight to NetExecutor with the shared flag.
		NetExecutor.getInstance().downloadFile(url, null, flag, null, listener, destDir, fileName);
	}

	/**
	 * 公共解析对象方法
	 * @param url
	 * @param responseInfo
	 * @param clazz
	 * @param resultCallback
	 */
	public static void handleCommonResponse(final String url, BaseNetResponse responseInfo, final Class clazz, OnResponseListener resultCallback) {

		// Code -4 covers a missing response and an empty body.
		if (responseInfo == null || TextUtils.isEmpty(responseInfo.getExtra().toString())) {
			resultCallback.onInternError(-4, "网络连接异常，请稍后再试！");
			return;
		}
		try {
			if (clazz != null) {
				// With a class, Gson parses the body and expects dates as yyyy-MM-dd HH:mm:ss.
				// With no class, the raw body string is passed on.
				final String response = responseInfo.getExtra().toString();
				//转javaBean
				Gson gson = new GsonBuilder()
						.setDateFormat("yyyy-MM-dd HH:mm:ss")
						.create();
				Object responseObject = gson.fromJson(response, clazz);
				//若是习惯列表数据,保存本地备份
				if (url.equals(BaseAPI.habitList)) {
					BaseBean baseBean = (BaseBean) responseObject;
					//保存返回的成功数据
					if (baseBean != null && isRequestSuccess(baseBean.success)) {
						if (url.equals(BaseAPI.habitList)) {
							HabitListDataUtil.instance().setOriginData(response);
						}
					}
					//删除缓存数据
					else {
						if (url.equals(BaseAPI.habitList)) {
							HabitListDataUtil.instance().deleteOriginData();
						}
					}
				}
				// statusCode and msg come from the transport response, not from the parsed bean.
				resultCallback.onComplete(responseObject, responseInfo.getStatusCode(), responseInfo.getMsg());
			} else {
				resultCallback.onComplete(responseInfo.getExtra().toString(), responseInfo.getStatusCode(), responseInfo.getMsg());
			}

		} catch (Exception e) {
			// A parse or cast failure reaches resultCallback as an error, so the caller stops waiting.
			e.printStackTrace();
			resultCallback.onInternError(-3, "网络连接异常，请稍后再试！");
		}

	}

	/**
	 * 请求成功判断
	 *
	 * @param success
	 * @return
	 */
	public static boolean isRequestSuccess(String success) {
		// Success means a non-empty string of at most two characters: "1" or "ok" pass, while
		// null, "" and the four-character "true" fail.
		if (TextUtils.isEmpty(success)) {
			return false;
		}
		if (success != null && success.length() <= 2) {
			return true;
		} else {
			return false;
		}
	}
}
