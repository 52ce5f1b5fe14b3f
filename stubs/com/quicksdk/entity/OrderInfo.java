// Stand-in for the QuickSDK billing service's order.
package com.quicksdk.entity;

public class OrderInfo {
	public String cpOrderID, goodsName, goodsID, extrasParams;
	public int amount, count;

	public void setCpOrderID(String v) { cpOrderID = v; }
	public void setGoodsName(String v) { goodsName = v; }
	public void setGoodsID(String v) { goodsID = v; }
	public void setExtrasParams(String v) { extrasParams = v; }
	public void setAmount(int v) { amount = v; }
	public void setCount(int v) { count = v; }
}
