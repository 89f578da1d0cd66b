/*
 * Holds a record as plain text fields: each field is filled through its own setter, and some are
 * read back through a getter. No method converts, validates or links one field to another, so
 * callers get back exactly the strings that were set. Nothing is shared between instances or
 * synchronized. An instance filled on one thread and read on another therefore needs ordering
 * supplied from outside.
 */
package com.solnero.isnapp.api;

/**
 * No constructor is declared, so the default one leaves every field null until its setter runs,
 * and any getter can return null.
 */
public class UserData {
    /**
     * interStatus is "1" for a product in the favourites and is read back through getInterStatus.
     */
    private String interStatus;
    private String optName;
    private String pid;
    private String productName;
    /**
     * price and priceOld are text, so comparing them as strings orders by character and "10.00"
     * sorts before "9.50"; parse both before comparing amounts.
     */
    private String price;
    private String url;
    private String priceOld;
    private String sid;
    private String updateTime;
    private String optId;
    private String checkUid;
    private String sourcePid;
    private String createTime;
    /**
     * Times such as createTime and updateTime stay in whatever text form the setter received.
     */
    private String interCount;
    private String img;
    private String imgStatus;
    private String shopImg;
    private String imgChangeTime;
    private String workId;
    private String workTime;
    private String workStatus;
    private String isbn;
    private String kindlePrice;
    /**
     * kindlePrice, finishStatus and isWrong are text too and must be converted before arithmetic.
     */
    private String finishStatus;
    private String isWrong;
    private String info;
    private String spiderStatus;
    private String appShow;

    /**
     * Each setter stores the reference it is given with no check or trimming, so null, empty or
     * padded text passes through, and a later call overwrites an earlier one.
     */
    public void setInterStatus(String interStatus) { this.interStatus = interStatus; }
    public void setOptName(String optName) { this.optName = optName; }
    public void setPid(String pid) { this.pid = pid; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setPrice(String price) { this.price = price; }
    public void setUrl(String url) { this.url = url; }
    public void setPriceOld(String priceOld) { this.priceOld = priceOld; }
    public void setSid(String sid) { this.sid = sid; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
    public void setOptId(String optId) { this.optId = optId; }
    public void setCheckUid(String checkUid) { this.checkUid = checkUid; }
    public void setSourcePid(String sourcePid) { this.sourcePid = sourcePid; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public void setInterCount(String interCount) { this.interCount = interCount; }
    public void setImg(String img) { this.img = img; }
    public void setImgStatus(String imgStatus) { this.imgStatus = imgStatus; }
    public void setShopImg(String shopImg) { this.shopImg = shopImg; }
    public void setImgChangeTime(String imgChangeTime) { this.imgChangeTime = imgChangeTime; }
    public void setWorkId(String workId) { this.workId = workId; }
    public void setWorkTime(String workTime) { this.workTime = workTime; }
    public void setWorkStatus(String workStatus) { this.workStatus = workStatus; }
    public void setIsbn(String isbn) { this.isbn = isbn; }
    public void setKindlePrice(String kindlePrice) { this.kindlePrice = kindlePrice; }
    public void setFinishStatus(String finishStatus) { this.finishStatus = finishStatus; }
    public void setIsWrong(String isWrong) { this.isWrong = isWrong; }
    public void setInfo(String info) { this.info = info; }
    public void setSpiderStatus(String spiderStatus) { this.spiderStatus = spiderStatus; }
    public void setAppShow(String appShow) { this.appShow = appShow; }

    /**
     * Only these eighteen fields can be read back; the rest have no getter here.
     */
    public String getPid() { return pid; }
    public String getProductName() { return productName; }
    public String getPrice() { return price; }
    public String getPriceOld() { return priceOld; }
    public String getSid() { return sid; }
    public String getCheckUid() { return checkUid; }
    /**
     * interCount is text too, and a caller that parses it with Integer.parseInt gets
     * NumberFormatException for text that is not a whole number, such as "3.0".
     */
    public String getInterCount() { return interCount; }
    public String getIsbn() { return isbn; }
    public String getSpiderStatus() { return spiderStatus; }
    public String getAppShow() { return appShow; }
    /**
     * Returns the raw text, so a caller testing for "1" must use equals, not ==, because the
     * string is whatever object the setter received.
     */
    public String getInterStatus() { return interStatus; }
    public String getOptName() { return optName; }
    public String getInfo() { return info; }
    public String getUrl() { return url; }
    public String getImg() { return img; }
    public String getOptId() { return optId; }
    public String getShopImg() { return shopImg; }
    public String getCreateTime() { return createTime; }
}
