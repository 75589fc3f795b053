/*
 * Transparent activity with no visible content that starts a payment and relays the outcome to the
 * merchant. onCreate reads the request through BasePresenter.init and sends the pre-signed string
 * to the model, choosing toSK001 or toB001 by channel type. Model results come back through
 * modelCallBack, which picks a handler by function code. Results from an external payment app
 * arrive in onActivityResult, which maps them to MerchantRouteManager callbacks and then closes
 * every plugin activity and clears the cache.
 */
package com.bramelio.plugin.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.impl.TaskHandler;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.model.PayMethodModel;

import java.util.Date;

public class PayMethodActivity extends BasePresenter {
	PayMethodModel payMethodModel = null;
	String mhtOrderNo;
	String payChannelType;
	private Bundle extras;
	RequestParams requestParams;

	private String preSignStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When recreated from saved state, the saved request is restored and initialised, but the
		// activity finishes at once instead of restarting the payment.
		if (savedInstanceState != null) {// 如果app activtys杀死状态下重建
			extras = savedInstanceState
					.getBundle("bundle");
			init();// 初始化
			this.finish();
		} else {
			try {
				extras = this.getIntent().getExtras();
				init();// 初始化
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				if (!TRANS_TYPE.ALIPAY.getCode().equals(payChannelType) &&
						!TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(payChannelType) &&
						!TRANS_TYPE.UPMP.getCode().equals(payChannelType)&&
						!TRANS_TYPE.QQ_PAY.getCode().equals(payChannelType)) {
					//调用商户回调(取消)
					MerchantRouteManager.getInstance().callMerchantCancel();
					//预留一次回收资源机会
					MessageCache.getInstance().clearAll();
					this.finishAllPresenter();// 结束activity
				} else {
					com.bramelio.plugin.conf.a.a(throwable);
				}
				return;
			}
			// ALIPAY, WECHAT_WAPORBANK_PAY, UPMP and QQ_PAY go to SK001; any other type goes to
			// B001.
			if (TRANS_TYPE.ALIPAY.getCode().equals(payChannelType) ||
					TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(payChannelType) ||
					TRANS_TYPE.UPMP.getCode().equals(payChannelType)||
					TRANS_TYPE.QQ_PAY.getCode().equals(payChannelType)) {
				LogUtils.d("调用SK001");
				payMethodModel.toSK001(preSignStr);
			} else {
				LogUtils.d("调用B001");
				payMethodModel.toB001(preSignStr);
			}
		}

	}
	Boolean channelCalled=false;

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		requestParams = (RequestParams) extras.getSerializable("REQUEST_PARAMS");
		preSignStr=extras.getString("PRE_SIGN_STR");
		payChannelType=requestParams.payChannelType;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the launch extras under the key that onCreate reads back when the activity is
		// recreated.
		outState.putBundle("bundle", extras);
		super.onSaveInstanceState(outState);
	}

	Handler mHandler=new a(this);

	@Override
	protected void bindModel() {
		payMethodModel = new PayMethodModel(this, loading);
	}

	/**
	 * 设置窗口样式
	 */
	@Override
	public void bindView() {
		int themeId=MessageCache.getInstance().getPayMethodActivityTheme();
		if (themeId==0) {
			themeId = android.R.style.Theme_NoTitleBar;
		}
		setTheme(themeId);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		this.setContentView(layout);
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * 接收外部支付程序的返回参数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result while baiduPayPending is set is ignored and the activity stays open.
		if(data == null && baiduPayPending){
			return;
		}

		// Any other null result counts as cancel. For example, pay_result "fail" leads to
		// callMerchantFail with PE004, while a value matching none of the three strings notifies
		// no one but still closes the flow below.
		String respCode = data == null ? "cancel" : data.getStringExtra("pay_result");

		if(respCode != null  && respCode.equals("success")){
			MerchantRouteManager.getInstance().callMerchantSuccess();
		}

		if(respCode != null  && respCode.equals("fail")){
			MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE004.name(),BRAMELIO_ERROR_CODE.PE004.getErrorMsg());
		}

		if(respCode != null  && respCode.equals("cancel")){
			MerchantRouteManager.getInstance().callMerchantCancel();
		}

		// Presenters are finished and the cache cleared only after the callbacks, which read their
		// targets from MessageCache.
		this.finishAllPresenter();
		//预留一次回收资源机会
		MessageCache.getInstance().clearAll();
	}

	/**
	 * 模型回掉处理
	 * @param taskMessage
     */
	@Override
	public void modelCallBack(TaskMessage taskMessage) {
		LogUtils.d(taskMessage);
		TaskHandler taskHandler = null;
		switch (taskMessage.funcode) {
			case ORDER_INIT:
				taskHandler = new e(this);
				break;
			case VOUCHER_GET:
				taskHandler = new g(this);
				break;
			case SK001:
				taskHandler = new f(this);
				break;
			default:
				LogUtils.e("未知FUNCODE" + taskMessage);
				return;
		}
		taskHandler.handleTaskResult(taskMessage);
	}

	Boolean baiduPayPending=false;

	/**
	 * 百度支付返回插件时，启动处理线程
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs only for the BAIDU_PAY channel while baiduPayPending is set, handing the resume
		// time to the worker along with this activity.
		if(payChannelType!=null&& TRANS_TYPE.BAIDU_PAY.getCode().equals(payChannelType)&&baiduPayPending){
			Date now = new Date(System.currentTimeMillis());
			new Thread(new c(this,now)).start();
		}
	}
	@Override
	public void releaseViewResource() {
	}

	void startThread(String message) {
		new b(this, message).start();
	}

}
