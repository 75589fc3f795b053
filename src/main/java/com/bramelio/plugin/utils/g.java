/*
 * Environment check: q ignores its context and returns a new instance. a shows a long toast when
 * the build tags contain test-keys or an su binary exists at either path, and otherwise does
 * nothing, so the payment goes on in both cases.
 */
package com.bramelio.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.io.File;

//安全环境检查
public class g {
	public static g q(Context context) {
		return new g();
	}

	//设备疑似root时提示风险，支付继续
	public void a(Activity activity) {
		// Build.TAGS can be null, so it is checked before contains is called.
		if ((Build.TAGS != null && Build.TAGS.contains("test-keys"))
				|| new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) {
			Toast.makeText(activity, "当前支付环境存在风险", Toast.LENGTH_LONG).show();
		}
	}
}
