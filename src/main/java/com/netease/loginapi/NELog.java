/*
 * Debug logging gated by NEConfig.SDK_DEBUG. All three methods write through Log.i.
 */
package com.netease.loginapi;

import android.util.Log;

public class NELog
{
	public static void d(String tag, String msg)
	{
		if (NEConfig.SDK_DEBUG)
			Log.i(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		if (NEConfig.SDK_DEBUG)
			Log.i(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		if (NEConfig.SDK_DEBUG)
			Log.i(tag, msg);
	}

}
