/*
 * Process-wide singleton holding the state that the merchant app and the plugin share during one
 * payment: the merchant's result activity and listener, the plugin activity, the loading view, a
 * theme id and a started flag. Callers set and read these fields through plain accessors. clearAll
 * resets everything at the end of a payment, so later reads give null, 0 or false until the fields
 * are set again.
 */
package com.bramelio.plugin.manager.cache;

import android.app.Activity;

import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.view.BramelioLoading;

//插件与商户间共享的缓存
public class MessageCache {
	/**
	 * This is created eagerly when the class loads, so getInstance has no lazy-init step and never
	 * returns null.
	 */
	private static final MessageCache instance = new MessageCache();
	private Activity merchantCallResultActivity;
	private ReceivePayResult merchantCallResultReceive;
	private Activity pluginActivity;
	private BramelioLoading mhtLoading;
	private int payMethodActivityTheme;
	private boolean pluginStarted;

	public static MessageCache getInstance() {
		return instance;
	}

	public Activity getMerchantCallResultActivity() {
		return merchantCallResultActivity;
	}

	public void setMerchantCallResultActivity(Activity merchantCallResultActivity) {
		this.merchantCallResultActivity = merchantCallResultActivity;
	}

	public ReceivePayResult getMerchantCallResultReceive() {
		return merchantCallResultReceive;
	}

	public void setMerchantCallResultReceive(ReceivePayResult merchantCallResultReceive) {
		this.merchantCallResultReceive = merchantCallResultReceive;
	}

	public Activity getPluginActivity() {
		return pluginActivity;
	}

	public void setPluginActivity(Activity pluginActivity) {
		this.pluginActivity = pluginActivity;
	}

	public BramelioLoading getMhtLoading() {
		return mhtLoading;
	}

	public void setMhtLoading(BramelioLoading mhtLoading) {
		this.mhtLoading = mhtLoading;
	}

	public int getPayMethodActivityTheme() {
		return payMethodActivityTheme;
	}

	public void setPayMethodActivityTheme(int payMethodActivityTheme) {
		this.payMethodActivityTheme = payMethodActivityTheme;
	}

	public void setPluginStarted(boolean pluginStarted) {
		this.pluginStarted = pluginStarted;
	}

	/**
	 * This resets every field, so a caller that still needs one of them, such as the plugin
	 * activity, must read it first, as conf.a does.
	 */
	public void clearAll() {
		merchantCallResultActivity = null;
		merchantCallResultReceive = null;
		pluginActivity = null;
		mhtLoading = null;
		payMethodActivityTheme = 0;
		pluginStarted = false;
	}
}
