/*
 * Receives lifecycle calls forwarded from a proxy Application. At attach time it keeps the base
 * context in a static field. On create it starts LeLanSDK's application-level setup, using the
 * host Application that TaldaLiaSDK holds. The other hooks do nothing, and the resource and
 * system-service lookups return null.
 */
package com.taldalia.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.taldalia.game.LeLanSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

public class LeLanApplication implements IApplicationListener {
    private static Context mContext;

    @Override
    public void onProxyAttachBaseContext(Context base) {
        // The field is static, so the context is shared across all instances of this listener and
        // stays after the instance is gone.
        mContext = base;
    }

    @Override
    public void onProxyCreate() {
        TaldaLiaLog.d("TaldaLiaOfficialApplication onProxyCreate... lelanApplicationInit");
        // Passes the host Application from TaldaLiaSDK, not the base context stored at attach time.
        LeLanSDK.getInstance().lelanApplicationInit(TaldaLiaSDK.getInstance().getApplication());
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyTerminate() {
    }

    @Override
    public Resources onProxyGetResource() {
        return null;
    }

    @Override
    public Object onProxyGetSystemService(String name) {
        return null;
    }
}
