/*
 * Handles the ORDER_INIT reply. On respCode "00" it stores the returned order number on the
 * activity and requests a voucher (B002) for that order and the chosen channel. Any other reply
 * goes straight to mHandler.
 */
package com.bramelio.plugin.presenter;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.impl.TaskHandler;

//ORDER_INIT应答
class e implements TaskHandler {
	private final PayMethodActivity activity;

	e(PayMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleTaskResult(TaskMessage taskMessage) {
		if ("00".equals(taskMessage.response.get("respCode"))) {
			activity.mhtOrderNo = taskMessage.response.get("mhtOrderNo");
			activity.payMethodModel.toB002(activity.mhtOrderNo, activity.payChannelType);
		} else {
			activity.mHandler.obtainMessage(0, taskMessage.response).sendToTarget();
		}
	}
}
