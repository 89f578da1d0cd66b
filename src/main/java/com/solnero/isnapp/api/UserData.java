package com.solnero.isnapp.api;

/**
 * Plain holder: every field is a String stored as given, null included, with no parsing or checks.
 */
public class UserData {
    /**
     * sessionId travels with the profile data and is read back through getSessionId.
     */
    private String sessionId;
    private String updatedAt;
    private String name;
    private String email;
    private String phone;
    private String avatarUrl;
    private String gender;
    private String nickname;
    private String birthday;
    private String company;
    private String title;
    private String city;
    private String province;
    /**
     * Dates such as createdAt and updatedAt stay in whatever text form the setter received.
     */
    private String createdAt;
    private String status;
    private String signature;
    private String openId;
    private String school;
    private String website;
    private String address;
    private String zipCode;
    private String bio;
    private String level;
    /**
     * score, level and rank are text too and must be converted before any arithmetic.
     */
    private String score;
    private String rank;
    private String extra;
    private String remark;
    private String tag;

    /**
     * Every field has a setter, so any of them can be filled from a response.
     */
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }
    public void setName(String name) { this.name = name; }
    public void setEmail(String email) { this.email = email; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void setGender(String gender) { this.gender = gender; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public void setCompany(String company) { this.company = company; }
    public void setTitle(String title) { this.title = title; }
    public void setCity(String city) { this.city = city; }
    public void setProvince(String province) { this.province = province; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public void setStatus(String status) { this.status = status; }
    public void setSignature(String signature) { this.signature = signature; }
    public void setOpenId(String openId) { this.openId = openId; }
    public void setSchool(String school) { this.school = school; }
    public void setWebsite(String website) { this.website = website; }
    public void setAddress(String address) { this.address = address; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }
    public void setBio(String bio) { this.bio = bio; }
    public void setLevel(String level) { this.level = level; }
    public void setScore(String score) { this.score = score; }
    public void setRank(String rank) { this.rank = rank; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setTag(String tag) { this.tag = tag; }

    /**
     * Only these eighteen fields can be read back; the rest have no getter here.
     */
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getGender() { return gender; }
    public String getNickname() { return nickname; }
    public String getTitle() { return title; }
    public String getCreatedAt() { return createdAt; }
    public String getBio() { return bio; }
    public String getRemark() { return remark; }
    public String getTag() { return tag; }
    public String getSessionId() { return sessionId; }
    public String getUpdatedAt() { return updatedAt; }
    public String getExtra() { return extra; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getStatus() { return status; }
    public String getCompany() { return company; }
    public String getOpenId() { return openId; }
    public String getProvince() { return province; }
}
