/*
 * Plugin error codes: the constant's name is passed as the error code and the message travels with
 * it.
 */
package com.bramelio.plugin.conf.flags;

//插件错误码
public enum BRAMELIO_ERROR_CODE {
	PE001("网络连接失败"), PE002("插件启动失败"), PE004("支付失败");

	private final String errorMsg;

	BRAMELIO_ERROR_CODE(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
