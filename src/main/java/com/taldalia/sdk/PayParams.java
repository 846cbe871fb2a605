/*
 * A mutable bean describing one purchase: product, price and quantities, server and role, plus
 * currency, notify URL and a free-form extension string. The setters store values as given and
 * check nothing, so an unset int reads 0 and an unset String reads null.
 */
package com.taldalia.sdk;

/**
 * Pay request handed from the game to the pay plugin. Ratio, order id and channel pay sign are
 * read by the pay bridges but set by nothing.
 */
public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Kept as a whole number; the unit is not set by this class.
     */
    private int price;
    /**
     * There is no setter, so getRatio returns 0 on every instance.
     */
    private int ratio;
    /**
     * The number of units bought; 0 if never set.
     */
    private int buyNum;
    /**
     * The in-game currency amount, kept apart from price.
     */
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * An int here, while UserExtraData keeps roleLevel as a String, so copying between them needs
     * a conversion.
     */
    private int roleLevel;
    /**
     * Held as a String rather than a number.
     */
    private String vip;
    private String extension;
    /**
     * There is no setter, so getOrderID returns null.
     */
    private String orderID;
    /**
     * There is no setter, so getChannelPaySign returns null.
     */
    private String channelPaySign;
    private String currency;
    /**
     * Stored as given; the class does not check its format.
     */
    private String payNotifyUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRatio() {
        return ratio;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getChannelPaySign() {
        return channelPaySign;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
