/*
 * Clears the activity's pending flag for Baidu pay and starts an order query (Q001) for the stored
 * order number, with the given time formatted as yyyyMMddHHmmss.
 */
package com.bramelio.plugin.presenter;

import java.text.SimpleDateFormat;
import java.util.Date;

//从百度支付返回后查询订单
class c implements Runnable {
	private final PayMethodActivity activity;
	private final Date now;

	c(PayMethodActivity activity, Date now) {
		this.activity = activity;
		this.now = now;
	}

	@Override
	public void run() {
		activity.baiduPayPending = false;
		activity.startThread("mhtOrderNo=" + activity.mhtOrderNo + "&queryTime="
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(now) + "&funcode=Q001");
	}
}
