/*
 * The setters write into one instance that every build() returns, so later setters still change
 * it.
 */
package com.cs.master.entity.user;

/** Stand-in for the CSMaster channel SDK's payer role info; it only holds the values. */
public class CSMasterCpUserInfo {
    private String roleName, roleId, userName, gameLevel, vipLevel, zoneName, balance;

    public static class Builder {
        private final CSMasterCpUserInfo info = new CSMasterCpUserInfo();

        public Builder setRoleName(String v) { info.roleName = v; return this; }
        public Builder setRoleId(String v) { info.roleId = v; return this; }
        public Builder setUserName(String v) { info.userName = v; return this; }
        public Builder setGameLevel(String v) { info.gameLevel = v; return this; }
        public Builder setVipLevel(String v) { info.vipLevel = v; return this; }
        public Builder setZoneName(String v) { info.zoneName = v; return this; }
        public Builder setBalance(String v) { info.balance = v; return this; }

        public CSMasterCpUserInfo build() {
            return info;
        }
    }
}
