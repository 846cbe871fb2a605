/*
 * Payment callback created by CpPayAltTask. Both handlers are empty, so no result from doPayBySDK
 * is reported back to the game.
 */
package com.game.sdk;

import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;

class CpPayAltCallback implements CSMasterCallBack<Bundle> {
    private final CpPayAltTask owner;
    
    CpPayAltCallback(CpPayAltTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final Bundle bundle) {
    }
    
    @Override
    public void onFailed(CSMasterErrorInfo errorInfo) {
    }
}
