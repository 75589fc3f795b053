/*
 * Handles a reply that carries a tn. On respCode "00" it opens tn as a VIEW intent with request
 * code 0, so the payment app's result comes back to the activity. Any other reply goes to
 * mHandler.
 */
package com.bramelio.plugin.presenter;

import android.content.Intent;
import android.net.Uri;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.impl.TaskHandler;

//SK001应答：成功则用tn调起支付程序
class f implements TaskHandler {
	private final PayMethodActivity activity;

	f(PayMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleTaskResult(TaskMessage taskMessage) {
		if ("00".equals(taskMessage.response.get("respCode"))) {
			activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(taskMessage.response.get("tn"))), 0);
		} else {
			activity.mHandler.obtainMessage(0, taskMessage.response).sendToTarget();
		}
	}
}
