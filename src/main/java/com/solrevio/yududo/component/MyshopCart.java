package com.solrevio.yududo.component;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/*
 * 购物车使用类
 * 定义 购物信息 包括 购物商品 商品总价 商品总数量  运费
 */
public class MyshopCart {
	/**
	 * One entry per product ID, so adding the same ID again replaces its quantity instead of
	 * adding to it.
	 */
	Map<Integer, Integer> productMap = new HashMap<Integer, Integer>();// 购物商品
																		// Key：商品ID
																		// value：商品数量
	BigDecimal total_price;
	int sum_num;
	BigDecimal shipping_fee;

	// 返回 购物商品
	public Map<Integer, Integer> getProductMap() {
		return productMap;
	}

	// 购物商品 设置和添加
	public void setProduct(Integer id, Integer num) {
		if (productMap.containsKey(id)) {
			productMap.remove(id);
			productMap.put(id, num);
		}
	}

	public void addProduct(Integer id, Integer num) {
		productMap.put(id, num);
	}

	// 购物商品 删除
	public void delProduct(Integer id) {
		productMap.remove(id);
	}

	// 返回商品 总价
	public BigDecimal getTotal_price() {
		return total_price;
	}

	// 设置 商品总价
	public void setTotal_price(BigDecimal total_price) {
		this.total_price = total_price;
	}

	// 返回商品 总数量
	public int getSum_num() {
		return sum_num;
	}

	// 设置 商品总数量
	public void setSum_num(int sum_num) {
		this.sum_num = sum_num;
	}

	// 返回 运费
	public BigDecimal getShipping_fee() {
		return shipping_fee;
	}

	// 设置 运费
	public void setShipping_fee(BigDecimal shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

}
