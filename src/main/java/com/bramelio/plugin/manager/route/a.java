/*
 * Package-private holder that creates one MerchantRouteManager eagerly in a static field.
 */
package com.bramelio.plugin.manager.route;

class a {
	static final MerchantRouteManager aF = new MerchantRouteManager();
}
