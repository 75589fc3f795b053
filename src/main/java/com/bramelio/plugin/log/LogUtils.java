/*
 * Thin wrappers over Android Log that use one fixed tag, and a null message prints as "null".
 */
package com.bramelio.plugin.log;

import android.util.Log;

public class LogUtils {
	public static void d(Object msg) {
		Log.d("bramelio", String.valueOf(msg));
	}

	public static void e(Object msg) {
		Log.e("bramelio", String.valueOf(msg));
	}
}
