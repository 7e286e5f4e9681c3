package com.solrevio.yududo.model;

public class ShoppingCartModel {
	private static ShoppingCartModel instance;
	/** The number of goods in the signed-in user's cart. */
	public int goods_num;

	public static ShoppingCartModel getInstance() {
		if (instance == null) {
			instance = new ShoppingCartModel();
		}
		return instance;
	}
}
