/*
 * Worker thread that posts one raw form to the gateway and hands the reply map to the activity's
 * mHandler as message 0.
 */
package com.bramelio.plugin.presenter;

import com.bramelio.plugin.model.PayMethodModel;

//请求网关，应答交给mHandler
class b extends Thread {
	private final PayMethodActivity activity;
	private final String message;

	b(PayMethodActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.mHandler.obtainMessage(0, PayMethodModel.post(message)).sendToTarget();
	}
}
