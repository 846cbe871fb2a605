/*
 * Holds five device strings fixed at construction; there are no setters or getters here.
 */
package com.taldalia.game.bean;

/**
 * 设备信息, built by DeviceInformationBuilder.
 */
public class DeviceInformation {
    private String imei;
    private String model;
    private String androidId;
    private String systemVersion;
    private String nativePhoneNumber;

    /**
     * All five parameters are Strings, so swapping two arguments compiles silently; the order is
     * imei, model, androidId, systemVersion, nativePhoneNumber.
     */
    public DeviceInformation(String imei, String model, String androidId, String systemVersion, String nativePhoneNumber) {
        this.imei = imei;
        this.model = model;
        this.androidId = androidId;
        this.systemVersion = systemVersion;
        this.nativePhoneNumber = nativePhoneNumber;
    }
}
