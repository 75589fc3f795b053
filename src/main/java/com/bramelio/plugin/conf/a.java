/*
 * Handles a failed start of the direct channel: logs the throwable, reports PE002 and its message
 * to the merchant, finishes the cached plugin activity, then clears the shared cache.
 */
package com.bramelio.plugin.conf;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;

//直连渠道启动失败处理
public class a {
	public static void a(Throwable throwable) {
		LogUtils.e(throwable);
		MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE002.name(), BRAMELIO_ERROR_CODE.PE002.getErrorMsg());
		// This must run before clearAll, which sets the plugin activity to null.
		MessageCache.getInstance().getPluginActivity().finish();
		MessageCache.getInstance().clearAll();
	}
}
