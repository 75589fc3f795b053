/*
 * Sends gateway requests for the payment screen. Each to* method builds a form body. send then
 * appends the function code, shows the loading view, runs post on a new thread and goes back to
 * the main looper to dismiss the loading view and pass a TaskMessage to the presenter. Presenter
 * class b also calls post directly. A reply is a single line of key=value pairs. An IOException
 * becomes a PE001 reply instead of propagating, so the presenter handles it like any other gateway
 * error.
 */
package com.bramelio.plugin.model;

import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.conf.code.FUNCODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.view.BramelioLoading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

//支付方式模型，与网关交互
public class PayMethodModel {
	private final Presenter presenter;
	private final BramelioLoading loading;

	public PayMethodModel(Presenter presenter, BramelioLoading loading) {
		this.presenter = presenter;
		this.loading = loading;
	}

	public void toSK001(String preSignStr) {
		send(FUNCODE.SK001, preSignStr);
	}

	public void toB001(String preSignStr) {
		send(FUNCODE.ORDER_INIT, preSignStr);
	}

	/**
	 * The values are joined as they are, without URL encoding, so they must not contain & or = or
	 * the gateway will split them differently.
	 */
	public void toB002(String mhtOrderNo, String payChannelType) {
		send(FUNCODE.VOUCHER_GET, "mhtOrderNo=" + mhtOrderNo + "&payChannelType=" + payChannelType);
	}

	//后台线程请求网关，主线程回调Presenter
	private void send(FUNCODE funcode, String body) {
		loading.show();
		new Thread(() -> {
			TaskMessage taskMessage = new TaskMessage();
			taskMessage.funcode = funcode;
			taskMessage.response = post(body + "&funcode=" + funcode.getCode());
			// The loading view and the presenter callbacks must run on the UI thread, so the
			// result is posted to a main-looper handler rather than delivered from the worker
			// thread.
			new Handler(Looper.getMainLooper()).post(() -> {
				loading.dismiss();
				presenter.modelCallBack(taskMessage);
			});
		}).start();
	}

	//向网关POST表单，应答为key=value&...
	public static HashMap<String, String> post(String body) {
		HashMap<String, String> response = new HashMap<>();
		try {
			// The endpoint comes from the system property bramelio.gateway.url, which the tests
			// point at their local gateway, and falls back to a fixed local address when the
			// property is unset.
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("bramelio.gateway.url", "http://localhost:8030/gateway")).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.getBytes("UTF-8"));
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				// Only the first line is read. The limit of 2 on split keeps any later '=' in the
				// value: for "respCode=00&tn=a%3Db", tn becomes "a=b" after decoding. Keys are not
				// decoded.
				for (String pair : in.readLine().split("&")) {
					String[] kv = pair.split("=", 2);
					response.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
				}
			}
		} catch (IOException e) {
			// Network failures are turned into a PE001 reply, and a test expects this when the
			// port is closed.
			LogUtils.e(e);
			response.put("respCode", BRAMELIO_ERROR_CODE.PE001.name());
			response.put("respMsg", BRAMELIO_ERROR_CODE.PE001.getErrorMsg());
		}
		return response;
	}
}
