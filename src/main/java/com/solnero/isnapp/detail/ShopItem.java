package com.solnero.isnapp.detail;

/**
 * Holder for one shop row: price holds the price as text, and url is the page
 * ShoppingWebViewActivity opens.
 */
public class ShopItem {
	private String shopImage;
	private String name;
	private String price;

	public String getShopImage() {
		return shopImage;
	}

	public void setShopImage(String shopImage) {
		this.shopImage = shopImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String url;
}
