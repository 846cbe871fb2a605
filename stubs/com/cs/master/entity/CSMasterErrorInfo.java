package com.cs.master.entity;

/** Stand-in for the CSMaster channel SDK's error info. */
public class CSMasterErrorInfo {
    private final int errorCode;

    public CSMasterErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
