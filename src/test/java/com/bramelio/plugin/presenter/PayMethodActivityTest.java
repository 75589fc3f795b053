/*
 * Robolectric tests that drive PayMethodActivity end to end against a local gateway and check the
 * ResponseParams passed to the listener stored in MessageCache. Each test starts the activity with
 * a channel and a pre-sign string. It waits for the gateway threads while idling the main looper,
 * then checks the codes and whether the activity is finishing. The cases cover payment-app
 * results, the order query after Baidu pay, gateway and network errors, a start without extras,
 * the conf.a failure path, a rooted device and restoring from saved state.
 */
package com.bramelio.plugin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.stub.GatewayStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URL;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PayMethodActivityTest {
	ResponseParams result;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new server on a free port, and the model reads this property on every
		// post.
		System.setProperty("bramelio.gateway.url", GatewayStub.start());
		reset();
	}

	void reset() {
		result = null;
		// The listener keeps only the latest result, so reset runs between cases and await waits
		// for a new one.
		MessageCache.getInstance().setMerchantCallResultReceive(r -> result = r);
	}

	static ActivityController<PayMethodActivity> start(TRANS_TYPE channel, String preSignStr) {
		RequestParams requestParams = new RequestParams();
		requestParams.payChannelType = channel.getCode();
		Intent intent = new Intent().putExtra("REQUEST_PARAMS", requestParams).putExtra("PRE_SIGN_STR", preSignStr);
		return Robolectric.buildActivity(PayMethodActivity.class, intent).setup();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// This polls up to 500 times at 10 ms each, about five seconds. Each round idles the main
		// looper so that results posted from worker threads are delivered.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static Intent payApp(PayMethodActivity activity) throws InterruptedException {
		// The payment app is launched after asynchronous gateway calls, so the test waits for it;
		// its tn points at the stub's /pay page for order A1.
		await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().contains("/pay?mhtOrderNo=A1"));
		return intent;
	}

	void assertResult(String respCode, String errorCode) throws InterruptedException {
		await(() -> result != null);
		assertEquals(respCode, result.respCode);
		assertEquals(errorCode, result.errorCode);
	}

	@Test
	public void directChannelReportsPayAppResult() throws Exception {
		// Each row gives the pay_result extra, the expected respCode and the expected errorCode. A
		// null result intent is expected to count as a cancel.
		for (String[] c : new String[][]{{"success", "00", null}, {"fail", "01", "PE004"}, {"cancel", "02", null}, {null, "02", null}}) {
			reset();
			PayMethodActivity activity = start(TRANS_TYPE.UPMP, "mhtOrderNo=A1&mhtOrderAmt=100").get();
			shadowOf(activity).receiveResult(payApp(activity), Activity.RESULT_OK, c[0] == null ? null : new Intent().putExtra("pay_result", c[0]));
			assertResult(c[1], c[2]);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void orderInitChannelQueriesOrderOnReturn() throws Exception {
		ActivityController<PayMethodActivity> controller = start(TRANS_TYPE.BAIDU_PAY, "mhtOrderNo=A1");
		// Fetching tn marks the order as paid, so the query made on resume sees SUCCESS and
		// reports "00".
		new URL(payApp(controller.get()).getDataString()).openStream().close();
		controller.pause().resume();
		assertResult("00", null);

		reset();
		controller = start(TRANS_TYPE.BAIDU_PAY, "mhtOrderNo=A1");
		// Here the order is never paid, so the query answers NOTPAY and the merchant gets "03",
		// unknown.
		shadowOf(controller.get()).receiveResult(payApp(controller.get()), Activity.RESULT_CANCELED, null);
		controller.pause().resume();
		assertResult("03", null);
	}

	@Test
	public void gatewayErrorsFailThePayment() throws Exception {
		// An empty order number makes the gateway answer E01, which reaches the merchant as a
		// failure with that error code.
		PayMethodActivity activity = start(TRANS_TYPE.UPMP, "mhtOrderNo=").get();
		assertResult("01", "E01");
		assertTrue(activity.isFinishing());

		reset();
		// Binding and then closing the socket leaves a port with nothing listening, so the
		// connection fails and the result carries PE001.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("bramelio.gateway.url", "http://127.0.0.1:" + closed.getLocalPort() + "/gateway");
		}
		start(TRANS_TYPE.BAIDU_PAY, "mhtOrderNo=A1");
		assertResult("01", "PE001");
	}

	public static class MerchantActivity extends Activity {
		Intent data;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			this.data = data;
		}
	}

	public static class ShopActivity extends MerchantActivity {}

	//商户的Activity与ReceivePayResult同时收到结果
	@Test
	public void failedStartReportsToMerchant() throws Exception {
		MerchantActivity merchant = Robolectric.buildActivity(ShopActivity.class).setup().get();
		MessageCache.getInstance().setMerchantCallResultActivity(merchant);
		// The activity is started without any extras, so it reports "02" and finishes without
		// calling the gateway.
		PayMethodActivity activity = Robolectric.buildActivity(PayMethodActivity.class).setup().get();
		assertResult("02", null);
		assertEquals("02", merchant.data.getStringExtra("respCode"));
		assertTrue(activity.isFinishing());

		reset();
		Activity plugin = Robolectric.buildActivity(Activity.class).setup().get();
		MessageCache.getInstance().setPluginActivity(plugin);
		// This calls the direct-channel failure path with the plugin activity already cached, so
		// that path can finish it.
		com.bramelio.plugin.conf.a.a(new IllegalStateException());
		assertResult("01", "PE002");
		assertTrue(plugin.isFinishing());
	}

	@Test
	public void rootedDeviceWarnsAndPays() throws Exception {
		// The test-keys tag triggers the risk toast, yet the payment app is still launched.
		ShadowBuild.setTags("test-keys");
		PayMethodActivity activity = start(TRANS_TYPE.UPMP, "mhtOrderNo=A1").get();
		assertEquals("当前支付环境存在风险", ShadowToast.getTextOfLatestToast());
		payApp(activity);
	}

	@Test
	public void restoreAndFinishByClassNameFinish() throws Exception {
		PayMethodActivity activity = start(TRANS_TYPE.UPMP, "mhtOrderNo=A1").get();
		payApp(activity);
		// Passing this activity's own class to finishPresenterByClassName finishes the activity
		// itself.
		activity.finishPresenterByClassName(PayMethodActivity.class);
		assertTrue(activity.isFinishing());

		Bundle saved = new Bundle();
		saved.putBundle("bundle", activity.getIntent().getExtras());
		// An activity recreated from a saved bundle finishes instead of running the payment again.
		assertTrue(Robolectric.buildActivity(PayMethodActivity.class).setup(saved).get().isFinishing());
	}
}
