/*
 * Listener that the merchant stores in MessageCache to receive each payment result.
 */
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

//商户接收支付结果的接口
public interface ReceivePayResult {
	void onBramelioTransResult(ResponseParams responseParams);
}
