package com.cs.master.callback;

/** Stand-in for the CSMaster channel SDK's quit-dialog callback. */
public interface CSMasterQuitCallBack {
    void quit();

    void cancel();
}
