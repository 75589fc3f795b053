/*
 * Default loading indicator: a ProgressDialog that inherits show and dismiss and cannot be
 * cancelled by the user, so it stays until the reply dismisses it.
 */
package com.bramelio.plugin.view;

import android.app.Activity;
import android.app.ProgressDialog;

//默认进度条
public class DefaultLoadingDialog extends ProgressDialog implements BramelioLoading {
	public DefaultLoadingDialog(Activity activity) {
		super(activity);
		setCancelable(false);
	}

	@Override
	public void setLoadingMsg(String msg) {
		setMessage(msg);
	}
}
