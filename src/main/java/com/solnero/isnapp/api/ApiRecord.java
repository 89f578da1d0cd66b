/*
 * Holds one image-search response as filled by ResponseParser.parseRecord: its time, date, status
 * and uid strings plus the list of matched products.
 */
package com.solnero.isnapp.api;

import java.util.List;

public class ApiRecord {
	private String time;
	private String date;
	private String status;
	private String uid;
	/**
	 * parseRecord sets this on every record it returns, possibly to an empty list.
	 */
	private List<ProductInfo> result;
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setResult(List<ProductInfo> result) {
		this.result = result;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public List<ProductInfo> getResult() {
		return result;
	}

}
