package com.cs.master.entity.user;

/** Stand-in for the CSMaster channel SDK's login result. */
public class CSMasterGotUserInfo {
    private String age, userName, timestamp, token;

    public String getAge() { return age; }
    public String getUserName() { return userName; }
    public String getTimestamp() { return timestamp; }
    public String getToken() { return token; }
}
