// The stand-in shop's search, goods lists and details paths (see Shop).
package shop;

class ShopGoods {

	static void register(Shop shop) {
	}
}
