/*
 * Holds one mutable static switch that any caller can read or change and that starts as true.
 */
package com.bramelio.plugin.conf;

public class f {
	public static boolean q = true;//是否检查安全环境
}
