/*
 * Handles the VOUCHER_GET reply: it marks a Baidu payment as pending only when the voucher call
 * succeeded and the channel code equals BAIDU_PAY's "05". It then hands the reply to f, which
 * launches the tn or forwards the failure.
 */
package com.bramelio.plugin.presenter;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.impl.TaskHandler;

//VOUCHER_GET应答，百度支付返回后查询订单
class g implements TaskHandler {
	private final PayMethodActivity activity;

	g(PayMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleTaskResult(TaskMessage taskMessage) {
		activity.baiduPayPending = "00".equals(taskMessage.response.get("respCode"))
				&& TRANS_TYPE.BAIDU_PAY.getCode().equals(activity.payChannelType);
		new f(activity).handleTaskResult(taskMessage);
	}
}
