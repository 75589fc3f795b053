/*
 * Result handed to the merchant: in the tests respCode holds codes like "01" and errorCode holds
 * codes like "PE002".
 */
package com.bramelio.plugin.manager.route.dto;

//回调商户的结果
public class ResponseParams {
	public String respCode;
	public String errorCode;
	public String respMsg;
}
