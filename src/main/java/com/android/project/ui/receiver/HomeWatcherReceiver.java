/*
 * Listens for the system broadcast sent when system dialogs are closed. It reacts when the reason
 * is the home key, recent apps, lock or assist. In each of these cases it sets the static
 * isClickHome flag and calls AdvertActivity.setAdvertTime. The receiver is registered and
 * unregistered through static methods that keep the instance in a static field.
 */
package com.android.project.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.android.project.ui.main.share.AdvertActivity;

public class HomeWatcherReceiver extends BroadcastReceiver
{
	public static final String LOG_TAG = "ceshi";
	/**
	 * Name of the intent extra that holds the reason the dialogs were closed.
	 */
	public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	public static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
	public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	public static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
	public static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
	public static HomeWatcherReceiver mHomeKeyReceiver;
	/**
	 * Set to true by clickHome; nothing in this class sets it back to false.
	 */
	public static boolean isClickHome = false;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
		{
			// A missing extra gives null, which matches none of the four reasons and so triggers
			// nothing.
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason))
			{
				clickHome();
			} else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason))
			{
				clickHome();
			} else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason))
			{
				clickHome();
			} else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason))
			{
				clickHome();
			}
		}
	}

	private void clickHome()
	{
		isClickHome = true;
		AdvertActivity.setAdvertTime();
		Log.e(LOG_TAG, "clickHome: ");
	}

	public static void registerHomeKeyReceiver(Context context)
	{
		// Each call replaces the stored instance, and the stored one is the instance that
		// unregisterHomeKeyReceiver removes.
		mHomeKeyReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(mHomeKeyReceiver, homeFilter);
	}

	public static void unregisterHomeKeyReceiver(Context context)
	{
		if (null != mHomeKeyReceiver)
		{
			context.unregisterReceiver(mHomeKeyReceiver);
		}
	}
}
