/*
 * The builder writes straight into one shared instance, so each build() returns that same object
 * and later setters still change it; the friends list is kept as the given reference, and no value
 * is checked.
 */
package com.cs.master.entity.user;

import java.util.List;

/** Stand-in for the CSMaster channel SDK's role report; it only holds the values. */
public class CSMasterPlatformSubUserInfo {
    private int power, professionId, guildId, guildTitleId, roleCTime;
    private String profession, guildName, guildTitleName, gender, userName, roleName, roleId, gameLevel, zoneId, zoneName, balance, vipLevel;
    private List<?> friendsList;

    public static class Builder {
        private final CSMasterPlatformSubUserInfo info = new CSMasterPlatformSubUserInfo();

        public Builder setPower(int v) { info.power = v; return this; }
        public Builder setProfessionId(int v) { info.professionId = v; return this; }
        public Builder setProfession(String v) { info.profession = v; return this; }
        public Builder setGuildName(String v) { info.guildName = v; return this; }
        public Builder setGuildId(int v) { info.guildId = v; return this; }
        public Builder setGuildTitleId(int v) { info.guildTitleId = v; return this; }
        public Builder setGuildTitleName(String v) { info.guildTitleName = v; return this; }
        public Builder setGender(String v) { info.gender = v; return this; }
        public Builder setUserName(String v) { info.userName = v; return this; }
        public Builder setRoleName(String v) { info.roleName = v; return this; }
        public Builder setRoleId(String v) { info.roleId = v; return this; }
        public Builder setGameLevel(String v) { info.gameLevel = v; return this; }
        public Builder setZoneId(String v) { info.zoneId = v; return this; }
        public Builder setZoneName(String v) { info.zoneName = v; return this; }
        public Builder setBalance(String v) { info.balance = v; return this; }
        public Builder setRoleCTime(int v) { info.roleCTime = v; return this; }
        public Builder setVipLevel(String v) { info.vipLevel = v; return this; }
        public Builder setFriendsList(List<?> v) { info.friendsList = v; return this; }

        public CSMasterPlatformSubUserInfo build() {
            return info;
        }
    }
}
