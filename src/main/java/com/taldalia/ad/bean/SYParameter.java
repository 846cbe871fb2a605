/*
 * Carries project, channel, app and ad identifiers as strings, assembled through the nested
 * Builder and read through getters. The Builder starts every value at a default, so a caller only
 * sets the ones that differ and build() copies all six into a new instance.
 */
package com.taldalia.ad.bean;

public class SYParameter {

    /**
     * Package-private and not final, so code in this package can reassign them after build().
     */
    String projectId;
    String channelId;
    String AppId;
    String ADChannelId;
    String ADId;
    String ADDirector;

    /**
     * Private so the only way to get an instance is Builder.build(), which guarantees the defaults
     * below were applied.
     */
    private SYParameter(Builder builder) {
        projectId = builder.projectId;
        channelId = builder.channelId;
        AppId = builder.AppId;
        ADChannelId = builder.ADChannelId;
        ADId = builder.ADId;
        ADDirector = builder.ADDirector;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppId() {
        return AppId;
    }

    public String getADChannelId() {
        return ADChannelId;
    }

    public String getADId() {
        return ADId;
    }

    public String getADDirector() {
        return ADDirector;
    }


    public static final class Builder {
        /**
         * With no setter calls, build() yields projectId, AppId, ADChannelId, ADId and ADDirector
         * of "1" and channelId of "1001"; passing null to a setter replaces the default with null
         * rather than keeping it.
         */
        private String projectId = "1";
        private String channelId = "1001";
        private String AppId = "1";
        private String ADChannelId = "1";
        private String ADId = "1";
        private String ADDirector = "1";

        public Builder() {
        }

        public Builder setProjectId(String val) {
            projectId = val;
            return this;
        }

        public Builder setChannelId(String val) {
            channelId = val;
            return this;
        }

        public Builder setAppId(String val) {
            AppId = val;
            return this;
        }

        public Builder setADChannelId(String val) {
            ADChannelId = val;
            return this;
        }

        public Builder setADId(String val) {
            ADId = val;
            return this;
        }


        public Builder setADDirector(String val) {
            ADDirector = val;
            return this;
        }

        /**
         * Returns a new instance on each call, so changing one setter, for example setADId, and
         * calling build() again leaves earlier objects unchanged.
         */
        public SYParameter build() {
            return new SYParameter(this);
        }
    }
}
