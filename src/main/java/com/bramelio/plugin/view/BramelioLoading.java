/*
 * Loading indicator that PayMethodModel shows before each request and dismisses when the reply
 * arrives.
 */
package com.bramelio.plugin.view;

//进度条，商户可传入自己的实现
public interface BramelioLoading {
	void setLoadingMsg(String msg);

	void show();

	void dismiss();
}
