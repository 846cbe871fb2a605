/*
 * Gathers five device details (IMEI, model, Android system ID, system version and phone number)
 * through chained setters. It passes them to the DeviceInformation constructor in that order. Any
 * value left unset goes in as null, because the builder only stores the strings it is given and
 * never reads the device itself.
 */
package com.taldalia.game.bean;

public class DeviceInformationBuilder {
   private String imei;                // imei号 注（ 需要读取imei号权限）
    private String model;                // 设备型号
    private String androidId;                     // Android 系统ID
    private String systemVersion;        // 系统版本
    private String nativePhoneNumber;    // 手机号码

    public DeviceInformationBuilder setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInformationBuilder setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceInformationBuilder setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public DeviceInformationBuilder setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }

    public DeviceInformationBuilder setNativePhoneNumber(String nativePhoneNumber) {
        this.nativePhoneNumber = nativePhoneNumber;
        return this;
    }

    public DeviceInformation createDeviceInformation(){
        // All five arguments are Strings taken by position, so this order decides which value
        // lands in which field of DeviceInformation; swapping two of them would still compile.
        return new DeviceInformation(
                imei,
                model,
                androidId,
                systemVersion,
                nativePhoneNumber
        );
    }

}
