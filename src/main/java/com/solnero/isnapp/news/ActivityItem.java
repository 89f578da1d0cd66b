/*
 * Holds the data for one activity or news entry, filled through setters and read by the adapters.
 * Every field is a String, including numeric ones such as the coin thresholds and the time, so
 * readers must parse them. Many fields have setters but no getter.
 */
package com.solnero.isnapp.news;

public class ActivityItem {
    private String creditSmallProduct;
    private String countryId;
    private String pushTitle;
    private String cateStr;
    /**
     * Becomes the aid query parameter when a news row is tapped.
     */
    private String id;
    /**
     * Shown in both prize slots by MoneyAdapter and as the headline by NewsAdapter.
     */
    private String title;
    private String endTime;
    private String mode;
    private String isActivity;
    private String pushDescription;
    private String url;
    private String sourceId;
    /**
     * NewsAdapter parses this with Long.parseLong and passes it to CommonUtils.formatTimestamp, so
     * it must hold a decimal number.
     */
    private String time;
    /**
     * Body text shown under the title in a news row.
     */
    private String content;
    private String creditBigProduct;
    private String createTime;
    private String optId;
    private String pushImgUrl;
    private String topProductTitle;
    private String pushUrl;
    private String returnMsg;
    private String wishing;
    
    /**
     * Decimal coin threshold for prize slot 1; MoneyAdapter parses it with Integer.parseInt and
     * also shows it on the button.
     */
    private String level1Coins;
    /**
     * Image for prize slot 1, loaded by ImageLoader.
     */
    private String imageUrl1;
    /**
     * Threshold for prize slot 2; together with level 1 it splits the balance into three button
     * states, e.g. below 100, 100 to 299, and 300 or more for levels 100 and 300.
     */
    private String level2Coins;
    /**
     * Image for prize slot 2, loaded by ImageLoader.
     */
    private String imageUrl2;
    private String useCredit;
    /**
     * Icon for the news row, loaded by ImageLoader.
     */
    private String newsImageUrl;

    public void setPushImgUrl(String pushImgUrl) {
        this.pushImgUrl = pushImgUrl;
    }

    public void setTopProductTitle(String topProductTitle) {
        this.topProductTitle = topProductTitle;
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

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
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

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLevel2Coins() {
        return level2Coins;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWishing(String wishing) {
        this.wishing = wishing;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public void setCateStr(String cateStr) {
        this.cateStr = cateStr;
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

    public void setUseCredit(String useCredit) {
        this.useCredit = useCredit;
    }

    public void setNewsImageUrl(String newsImageUrl) {
        this.newsImageUrl = newsImageUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreditBigProduct(String creditBigProduct) {
        this.creditBigProduct = creditBigProduct;
    }

    public void setCreditSmallProduct(String creditSmallProduct) {
        this.creditSmallProduct = creditSmallProduct;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushDescription(String pushDescription) {
        this.pushDescription = pushDescription;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}
