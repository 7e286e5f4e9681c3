/*
 * Holds process-wide state in static fields with plain getters and setters: an item and product
 * list id, a phone number, the latest SMS security code that MessageModel writes, a REGIONS list
 * and three region2 strings. Every caller reads and overwrites the same single copy, and nothing
 * here is synchronized.
 */
package com.solrevio.yududo.model;

import com.solrevio.yududo.protocol.REGIONS;

import java.util.ArrayList;

public class StaticData {
	private static int item = 0;
	private static int productListId = 0;
	/**
	 * Holds "123456" until setSecurityCode is first called, so getSecurityCode returns that value
	 * before any code has been generated.
	 */
	private static String securityCode = "123456";
	private static String phone = "";
	
	/**
	 * Unlike the string fields this starts as null, and clear does not reset it, so
	 * getRegionsList0 can return null.
	 */
	private static ArrayList<REGIONS> regionsList0;
	private static String region2Id = "";
	private static String region2AddressId = "";
	private static String region2Name = "";
	
	public static int getItem() {
		return item;
	}
	public static void setItem(int item) {
		StaticData.item = item;
	}
	public static int getProductListId() {
		return productListId;
	}
	public static void setProductListId(int productListId) {
		StaticData.productListId = productListId;
	}
	public static String getPhone() {
		return phone;
	}
	public static void setPhone(String phone) {
		StaticData.phone = phone;
	}
	
	public static String getSecurityCode() {
		return securityCode;
	}
	public static void setSecurityCode(String securityCode) {
		StaticData.securityCode = securityCode;
	}
	public static ArrayList<REGIONS> getRegionsList0() {
		return regionsList0;
	}
	public static void setRegionsList0(ArrayList<REGIONS> regionsList0) {
		StaticData.regionsList0 = regionsList0;
	}
	public static String getRegion2Id() {
		return region2Id;
	}
	public static void setRegion2Id(String region2Id) {
		StaticData.region2Id = region2Id;
	}
	public static String getRegion2Name() {
		return region2Name;
	}
	public static void setRegion2Name(String region2Name) {
		StaticData.region2Name = region2Name;
	}
	public static String getRegion2AddressId() {
		return region2AddressId;
	}
	public static void setRegion2AddressId(String region2AddressId) {
		StaticData.region2AddressId = region2AddressId;
	}
	/**
	 * Resets only the region2 id, address id and name to empty strings; item, productListId,
	 * phone, the security code and regionsList0 keep their values.
	 */
	public static void clear()
	{
		setRegion2AddressId("");
		setRegion2Id("");
		setRegion2Name("");
	}
	
}
