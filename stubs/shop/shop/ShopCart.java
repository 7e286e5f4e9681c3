// The stand-in shop's cart paths (see Shop).
package shop;

class ShopCart {

	static void register(Shop shop) {
	}
}
