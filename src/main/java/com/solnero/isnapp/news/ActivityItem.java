package com.solnero.isnapp.news;

/**
 * One activity record used by both adapters. Every field is a String and stays null until its
 * setter runs.
 */
public class ActivityItem {
    private String region;
    private String status;
    private String remark;
    private String code;
    /**
     * id becomes the aid parameter of the detail page opened on item click.
     */
    private String id;
    private String title;
    private String icon;
    private String detail;
    private String subtitle;
    private String priority;
    private String extraInfo;
    private String date;
    /**
     * NewsAdapter parses this with Long.parseLong, so it must contain only decimal digits.
     */
    private String time;
    private String content;
    private String sortOrder;
    private String category;
    private String label;
    private String footer;
    private String footnote;
    private String source;
    private String link;
    private String rule;
    
    /**
     * Coin thresholds are stored as text. MoneyAdapter parses them with Integer.parseInt, so they
     * must be decimal integers or the row fails to bind. Level 1 is the lower threshold and level
     * 2 the higher in its checks.
     */
    private String level1Coins;
    private String imageUrl1;
    private String level2Coins;
    private String imageUrl2;
    private String endTime;
    private String newsImageUrl;

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLevel1Coins() {
        return level1Coins;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLevel2Coins() {
        return level2Coins;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel1Coins(String level1Coins) {
        this.level1Coins = level1Coins;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public void setLevel2Coins(String level2Coins) {
        this.level2Coins = level2Coins;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNewsImageUrl(String newsImageUrl) {
        this.newsImageUrl = newsImageUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
