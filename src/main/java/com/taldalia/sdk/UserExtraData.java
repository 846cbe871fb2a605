/*
 * Mutable bean for one role event the game submits. dataType says which event it is, and the other
 * fields describe the server and role at that moment. It checks nothing, so unset numbers read 0
 * and unset strings read null. UDAgent sends every field except partyMasterID.
 */
package com.taldalia.sdk;

/**
 * Role data the game submits (select server, create role, login, level up, ...).
 */
public class UserExtraData {
    /**
     * An integer event code; the codes are not defined in this class.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * A long timestamp; UDAgent sends it as a decimal string, with "0" when it was never set.
     */
    private long roleCreateTime;
    /**
     * A String, unlike the int roleLevel in PayParams.
     */
    private String roleLevel;
    /**
     * Sent as "0" when unset, because UDAgent appends it to an empty string.
     */
    private int moneyNum;
    /**
     * Kept as a String so any format passes through unchanged.
     */
    private String power;
    /**
     * Also a long; its unit is not fixed here.
     */
    private long roleLevelUpTime;
    /**
     * Not included in the analytics role report.
     */
    private String partyMasterID;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }
}
