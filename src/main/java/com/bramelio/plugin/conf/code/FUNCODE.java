/*
 * Gateway function codes, each holding the string that send appends as the funcode form field.
 */
package com.bramelio.plugin.conf.code;

//网关功能码
public enum FUNCODE {
	ORDER_INIT("B001"), VOUCHER_GET("B002"), SK001("SK001"), ORDER_QUERY("Q001");

	private final String code;

	FUNCODE(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
