/*
 * Carries one detail row between DbPhotoDetailManager and its callers. Every field is a String,
 * including numeric-looking ones such as price and time, matching the text columns of
 * photo_recognize_detail_table. insertDetail writes each getter into its column, and
 * populateDetail sets each field from a cursor. Because the class is Serializable, an instance can
 * be passed wherever Java serialization is accepted.
 */
package com.solnero.isnapp.database;

import java.io.Serializable;

/**
 * Fields start null. A field left null is stored as SQL NULL, and a NULL column reads back as
 * null.
 */
public class PhotoDetailInfo implements Serializable{
    /**
     * This value ties detail rows to recognize rows with the same photo name; nothing checks that
     * such a row exists.
     */
    private String photoName;
    private String time;
    private String date;
    private String status;
    private String uid;
    private String pid;
    /**
     * Holds the p_name column; its accessors are getPName and setPName.
     */
    private String pName;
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
    
    public String getPhotoName() {
        return photoName;
    }
    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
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
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    public String getPName() {
        return pName;
    }
    /**
     * The parameter is called name, but it sets pName, not photoName.
     */
    public void setPName(String name) {
        this.pName = name;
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
