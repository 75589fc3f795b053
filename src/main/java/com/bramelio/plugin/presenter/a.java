/*
 * Main-thread handler that ends a payment from a final gateway reply: it turns the reply into one
 * merchant callback, then finishes all plugin screens and clears the shared cache.
 */
package com.bramelio.plugin.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;

import java.util.HashMap;

//网关应答：回调商户后结束插件
class a extends Handler {
	private final PayMethodActivity activity;

	a(PayMethodActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		HashMap<String, String> response = (HashMap<String, String>) msg.obj;
		String tradeStatus = response.get("tradeStatus");
		// The checks run in this order: a tradeStatus of SUCCESS wins; otherwise any respCode
		// other than "00" is a failure with that code and message; a "00" reply without SUCCESS,
		// such as a query answering NOTPAY, is reported as unknown.
		if ("SUCCESS".equals(tradeStatus)) {
			MerchantRouteManager.getInstance().callMerchantSuccess();
		} else if (!"00".equals(response.get("respCode"))) {
			MerchantRouteManager.getInstance().callMerchantFail(response.get("respCode"), response.get("respMsg"));
		} else {
			MerchantRouteManager.getInstance().callMerchantUnknown(tradeStatus);
		}
		activity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}
}
