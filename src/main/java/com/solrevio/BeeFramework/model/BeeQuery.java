package com.solrevio.BeeFramework.model;

public class BeeQuery {
	/** The shop's address: the system property "shop.url", this machine's shop by default. */
	public static String serviceUrl() {
		// Changing the property takes effect on the next post.
		return System.getProperty("shop.url", "http://127.0.0.1:8360");
	}
}
