// The stand-in shop's browsing lists paths (see Shop).
package shop;

class ShopLists {

	static void register(Shop shop) {
	}
}
