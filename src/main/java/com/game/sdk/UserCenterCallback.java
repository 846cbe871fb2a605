/*
 * User-centre callback for UserCenterTask. Both handlers are empty, so the result of opening the
 * user centre is not acted on.
 */
package com.game.sdk;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;

class UserCenterCallback implements CSMasterCallBack<String> {
    private final UserCenterTask owner;
    
    UserCenterCallback(UserCenterTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(final String msg) {
    }
    
    @Override
    public void onFailed(CSMasterErrorInfo errorInfo) {
    }
}
