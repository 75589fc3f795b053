/*
 * Payment channel types, whose code strings fill RequestParams.payChannelType and the B002
 * request.
 */
package com.bramelio.plugin.conf.code;

//支付渠道类型
public enum TRANS_TYPE {
	ALIPAY("01"), WECHAT_WAPORBANK_PAY("02"), UPMP("03"), QQ_PAY("04"), BAIDU_PAY("05");

	private final String code;

	TRANS_TYPE(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
