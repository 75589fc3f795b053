/*
 * Reports the final payment outcome (cancel, failure, success or unknown) back to the merchant
 * through two separate channels held in MessageCache. The first is a registered merchant activity,
 * reached by reflectively calling its onActivityResult. The second is a result receiver, called
 * with a ResponseParams object. Each public method checks the two channels separately, so either,
 * both or neither may be notified. Both channels get the same status code: the activity as Intent
 * extras keyed respCode, errorCode and respMsg, and the receiver as fields.
 */
package com.bramelio.plugin.manager.route;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.dto.ResponseParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 商户回调设计模块
 */
public class MerchantRouteManager {

	/**
	 * Resolved once when the manager is built, so every callback reads the current channels from
	 * this same MessageCache instance at the moment of the call.
	 */
	MessageCache messageCache= MessageCache.getInstance();
	/**
	 * Package-private constructor: code outside this package obtains the manager through
	 * getInstance.
	 */
	MerchantRouteManager(){}

	public static MerchantRouteManager getInstance(){
		return a.aF;
	}

	/**
	 * 取消回调结果
	 */
	public void callMerchantCancel() {
		// The activity channel is tried first, and the receiver below is still notified whatever
		// happens here, since commonTemplate swallows its own errors.
		if(messageCache.getMerchantCallResultActivity()!=null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode());
			intent.putExtras(bundle);
			// requestCode 0 and resultCode 1 are fixed for every outcome, so the merchant activity
			// must tell results apart by the respCode extra.
			commonTemplate(0,1,intent);
		}

		if (messageCache.getMerchantCallResultReceive() != null) {
			ResponseParams responseParams = new ResponseParams();
			responseParams.respCode = CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode();
			responseParams.respMsg = "cancel";
			messageCache.getMerchantCallResultReceive().onBramelioTransResult(responseParams);
		}

	}

	/**
	 * 失败回调
	 * 
	 * @param errorCode
	 * @param errorMsg
	 */
	public void callMerchantFail(String errorCode, String errorMsg) {

		if(messageCache.getMerchantCallResultActivity()!=null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
			bundle.putString("errorCode", errorCode);
			bundle.putString("respMsg", errorMsg);
			intent.putExtras(bundle);
			commonTemplate(0,1,intent);
		}

		if (messageCache.getMerchantCallResultReceive() != null) {
			ResponseParams responseParams = new ResponseParams();
			responseParams.respCode = CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode();
			responseParams.errorCode = errorCode;
			responseParams.respMsg = errorMsg;
			messageCache.getMerchantCallResultReceive().onBramelioTransResult(responseParams);
		}
	}

	/**
	 * 成功回调
	 */
	public void callMerchantSuccess() {
		if(messageCache.getMerchantCallResultActivity()!=null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode());
			intent.putExtras(bundle);
			commonTemplate(0,1,intent);
		}

		if (messageCache.getMerchantCallResultReceive() != null) {
			ResponseParams responseParams = new ResponseParams();
			responseParams.respCode = CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode();
			responseParams.respMsg = "success";
			messageCache.getMerchantCallResultReceive().onBramelioTransResult(responseParams);
		}
	}

	/***
	 * 未知
	 * 
	 * @param errorMsg
	 * @hide
	 */
	public void callMerchantUnknown(String errorMsg) {
		if(messageCache.getMerchantCallResultActivity()!=null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode());
			bundle.putString("respMsg", errorMsg);
			intent.putExtras(bundle);
			commonTemplate(0,1,intent);
		}

		if (messageCache.getMerchantCallResultReceive() != null) {
			ResponseParams responseParams = new ResponseParams();
			responseParams.respCode = CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode();
			responseParams.respMsg = errorMsg;
			messageCache.getMerchantCallResultReceive().onBramelioTransResult(responseParams);
		}
	}

	/**
	 * 通用方法
	 * @param requestCode
	 * @param resultCode
	 * @param data
     */
	private void commonTemplate(int requestCode,int resultCode,Intent data){
		try {
			// onActivityResult is looked up on android.app.Activity and made accessible because it
			// is protected; invoke still dispatches to the merchant activity's own override.
			Method method = android.app.Activity.class.
					getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			method.setAccessible(true);
			method.invoke(messageCache.getMerchantCallResultActivity(), requestCode, resultCode, data);// 调用通知支付结果
		} catch (NoSuchMethodException  e) {
			Log.e("bramelio", "未实现通知接口");
		} catch (IllegalAccessException e) {
			LogUtils.e("通知接口:非法参数");
		} catch (IllegalArgumentException e) {
			LogUtils.e("通知接口:非法参数");
		} catch (InvocationTargetException e) {
			LogUtils.e("通知接口:非法参数");
		}
	}
}
