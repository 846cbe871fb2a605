/*
 * Carries one purchase from the game through the pay flow: product, price and quantities, server
 * and role, notify URL and order id, plus extension fields. Being Serializable lets it travel
 * inside an Intent; several fields have only setters, so their values leave this class only
 * through serialization or Gson.
 */
package com.taldalia.game.bean;

import java.io.Serializable;

/**
 * 支付参数: passed to WebPayActivity as a Serializable extra and kept (Gson) in the unconfirmed-order
 * cache of CheckOrderUtils. price is in hundredths (fen); retryTime counts the order queries left.
 */
public class LeLanPayParams implements Serializable {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Whole fen, for example 6.00 yuan is 600; an int holds up to 2147483647 fen, about 21.47
     * million yuan.
     */
    private int price;
    /**
     * ratio, buyNum and coinNum default to 0 when the game does not set them.
     */
    private int ratio;
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String payNotifyUrl;
    private String vip;
    /**
     * Null until setOrderID is called.
     */
    private String orderID;
    private String extension;
    private String channelPaySign;
    private String currency;
    private String adEctension;
    /**
     * Starts at 0 and changes only through setRetryTime.
     */
    private int retryTime;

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

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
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

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * Kept as given; no URL check is made here.
     */
    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * Extension text is passed through unchanged; nothing here parses it.
     */
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setChannelPaySign(String channelPaySign) {
        this.channelPaySign = channelPaySign;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAdEctension() {
        return adEctension;
    }

    public void setAdEctension(String adEctension) {
        this.adEctension = adEctension;
    }

    public int getRetryTime() {
        return retryTime;
    }

    /**
     * Stores any int, zero or negative included; no range is enforced here.
     */
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }
}
