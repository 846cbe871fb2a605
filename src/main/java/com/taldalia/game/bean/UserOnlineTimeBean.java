/*
 * One stored online-time record, filled once through the five-argument constructor and read back
 * through getters only.
 */
package com.taldalia.game.bean;

/**
 * 在线时长记录: one row of the DBUtils "time" table.
 */
public class UserOnlineTimeBean {
    private int id;
    private String type;
    private String token;
    /**
     * duration is a String, not a number, so callers must parse it before doing arithmetic.
     */
    private String duration;
    private String accountid;

    public UserOnlineTimeBean() {
    }

    public UserOnlineTimeBean(int id, String type, String token, String duration, String accountid) {
        this.id = id;
        this.type = type;
        this.token = token;
        this.duration = duration;
        this.accountid = accountid;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getDuration() {
        return duration;
    }

    public String getAccountid() {
        return accountid;
    }
}
