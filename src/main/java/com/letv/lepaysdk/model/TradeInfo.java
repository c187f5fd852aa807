/*
 * Immutable cashier data for one payment, built by JsonParser.getTradeInfo. LePay uses it to fill
 * the password dialog and passes accessToken and creditcardToken to the verify, pay and query
 * calls.
 */
package com.letv.lepaysdk.model;

/**
 * 收银台信息：本次交易的 access_token、商品、金额和用户的默认支付卡
 */
public class TradeInfo {

	private final String accessToken;
	private final String productName;
	private final String price;
	/**
	 * Length of the response's cards array, or 0 when the array is absent.
	 */
	private final int cardCount;
	private final String creditcardToken;
	private final String bankName;

	public TradeInfo(String accessToken, String productName, String price, int cardCount, String creditcardToken, String bankName) {
		this.accessToken = accessToken;
		this.productName = productName;
		this.price = price;
		this.cardCount = cardCount;
		this.creditcardToken = creditcardToken;
		this.bankName = bankName;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getProductName() {
		return productName;
	}

	public String getPrice() {
		return price;
	}

	/** 用户绑定的卡数 */
	public int getCardCount() {
		return cardCount;
	}

	/** 默认卡（第一张）的 token，没有卡时为 null */
	public String getCreditcardToken() {
		return creditcardToken;
	}

	public String getBankName() {
		return bankName;
	}
}
