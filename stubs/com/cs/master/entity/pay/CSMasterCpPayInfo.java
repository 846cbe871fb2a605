/*
 * Each setter only stores its value, with no check on any field.
 */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

/** Stand-in for the CSMaster channel SDK's payment order info; it only holds the values. */
public class CSMasterCpPayInfo {
    private CSMasterCpUserInfo cpUserInfo;
    private String developerUrl, amount, productName, productId, appName, zoneId, zoneName, extraData, productNameNoCount;
    private int ratio, count;

    public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo) { this.cpUserInfo = cpUserInfo; }
    public void setDeveloperUrl(String developerUrl) { this.developerUrl = developerUrl; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public void setExtraData(String extraData) { this.extraData = extraData; }
    public void setProductNameNoCount(String productNameNoCount) { this.productNameNoCount = productNameNoCount; }
    public void setCount(int count) { this.count = count; }
}
