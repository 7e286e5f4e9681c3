// The stand-in shop's main screen and region paths (see Shop).
package shop;

class ShopHome {

	static void register(Shop shop) {
	}
}
