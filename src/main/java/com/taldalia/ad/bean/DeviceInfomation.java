/*
 * Holds a device's identifier strings (device string, OAID, Android ID, IMEI, name and system),
 * filled in through the nested Builder and read back through getters. Each Builder setter stores
 * one value and returns the same builder for chaining, and build() copies all six values into a
 * new instance.
 */
package com.taldalia.ad.bean;

public class DeviceInfomation {

    /**
     * Package-private and not final, so code in this package can still reassign these fields after
     * construction.
     */
    String devStr;
    String oaid;
    String androidId;
    String devName;
    String devSys;
    String imei;

    /**
     * Private so that instances come only from Builder.build(); any value never set on the builder
     * stays null here.
     */
    private DeviceInfomation(Builder builder) {
        devStr = builder.devStr;
        oaid = builder.oaid;
        androidId = builder.androidId;
        devName = builder.devName;
        devSys = builder.devSys;
        imei = builder.imei;
    }

    public String getDevStr() {
        return devStr;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getDevName() {
        return devName;
    }

    public String getImei() {
        return imei;
    }

    public String getDevSys() {
        return devSys;
    }

    public static final class Builder {
        private String devStr;
        private String oaid;
        private String androidId;
        private String imei;
        private String devName;
        private String devSys;

        public Builder() {
        }

        public Builder setDevStr(String val) {
            devStr = val;
            return this;
        }

        /**
         * Spelled setOAID, unlike the getter getOaid, but it fills the same oaid value.
         */
        public Builder setOAID(String val) {
            oaid = val;
            return this;
        }

        public Builder setAndroidId(String val) {
            androidId = val;
            return this;
        }

        public Builder setImei(String val) {
            imei = val;
            return this;
        }

        public Builder setDevName(String val) {
            devName = val;
            return this;
        }

        public Builder setDevSys(String val) {
            devSys = val;
            return this;
        }

        /**
         * Each call creates a separate instance from the builder's current values, so one builder
         * can produce several objects that differ only in the setters called between calls.
         */
        public DeviceInfomation build() {
            return new DeviceInfomation(this);
        }
    }
}
