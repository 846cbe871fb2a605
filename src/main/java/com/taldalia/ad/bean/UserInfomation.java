/*
 * Holds a player's account, role, server and version details as strings, assembled through the
 * nested Builder and read back through getters. The Builder has no defaults, so every value the
 * caller does not set is null in the built object, and build() copies all nine values at once.
 */
package com.taldalia.ad.bean;

/**
 * All nine values are plain strings, including numeric-looking ones such as the role level and
 * ids, so no format or range is checked here.
 */
public class UserInfomation {

    //   用户id
    String accountId;
    //   用户名
    String accountName;
    //    游戏角色
    String roleName;
    //    角色id
    String roleId;
    //    服务器名称ID
    String serverId;
    //    服务器名
    String serverName;
    //    角色等级
    String roleLevel;
    //    游戏版本
    String gameVersion;
    //    sdk版本
    String sdkVersion;


    /**
     * Private so instances come only from Builder.build(); it copies the builder's nine values as
     * they are at the moment build() runs.
     */
    private UserInfomation(Builder builder) {
        accountId = builder.accountId;
        accountName = builder.accountName;
        roleName = builder.roleName;
        roleId = builder.roleId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleLevel = builder.roleLevel;
        gameVersion = builder.gameVersion;
        sdkVersion = builder.sdkVersion;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * The level is text, so callers that compare or sort it must parse it first; compared as
     * strings, "10" orders before "9".
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Unlike a builder with preset values, every value here starts as null, so a caller that skips
     * a setter gets null from the matching getter.
     */
    public static final class Builder {
        private String accountId;
        private String accountName;
        private String roleName;
        private String roleId;
        private String serverId;
        private String serverName;
        private String roleLevel;
        private String gameVersion;
        private String sdkVersion;

        public Builder() {
        }

        public Builder setAccountId(String val) {
            accountId = val;
            return this;
        }

        public Builder setAccountName(String val) {
            accountName = val;
            return this;
        }

        public Builder setRoleName(String val) {
            roleName = val;
            return this;
        }

        public Builder setRoleId(String val) {
            roleId = val;
            return this;
        }

        public Builder setServerId(String val) {
            serverId = val;
            return this;
        }

        public Builder setServerName(String val) {
            serverName = val;
            return this;
        }

        public Builder setRoleLevel(String val) {
            roleLevel = val;
            return this;
        }

        public Builder setGameVersion(String val) {
            gameVersion = val;
            return this;
        }

        public Builder setSdkVersion(String val) {
            sdkVersion = val;
            return this;
        }

        /**
         * Each call yields a new, independent instance, so one builder can be reused after
         * changing only the values that differ.
         */
        public UserInfomation build() {
            return new UserInfomation(this);
        }
    }
}
