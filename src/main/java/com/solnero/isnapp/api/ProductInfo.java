/*
 * Plain holder for one matched product, filled by ResponseParser.parseProduct from one entry of a
 * result array. Every field is a string, and parsing stores an empty string for a missing key
 * rather than leaving the field null.
 */
package com.solnero.isnapp.api;

public class ProductInfo {
	/**
	 * Field names differ from the JSON keys in places. name comes from p_name, shopImg from
	 * shop_img, shopName from shop_name, optId from opt_id, and optName from opt_name.
	 */
	private String pid;
	private String name;
	private String price;
	private String sid;
	private String url;
	private String img;
	private String opt;
	private String shopImg;
	private String shopName;
	private String optId;
	private String optName;
	private String info;
	
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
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
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getOpt() {
		return opt;
	}
	public void setOpt(String opt) {
		this.opt = opt;
	}
	public String getShopImg() {
		return shopImg;
	}
	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getOptId() {
		return optId;
	}
	public void setOptId(String optId) {
		this.optId = optId;
	}
	public String getOptName() {
		return optName;
	}
	public void setOptName(String optName) {
		this.optName = optName;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

}
