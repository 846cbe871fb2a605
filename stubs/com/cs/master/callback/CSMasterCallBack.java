package com.cs.master.callback;

import com.cs.master.entity.CSMasterErrorInfo;

/** Stand-in for the CSMaster channel SDK's result callback. */
public interface CSMasterCallBack<T> {
    void onSuccess(T result);

    void onFailed(CSMasterErrorInfo errorInfo);
}
