/*
 * Merchant request parameters, made Serializable so they can be passed as an Intent extra.
 */
package com.bramelio.plugin.manager.route.dto;

import java.io.Serializable;

//商户请求参数
public class RequestParams implements Serializable {
	public String payChannelType;//支付渠道 TRANS_TYPE
}
