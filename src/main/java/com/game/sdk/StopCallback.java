/*
 * ICallback tied to StopTask. Its onFinished ignores the request code and data.
 */
package com.game.sdk;

import org.json.JSONObject;

import prj.iyinghun.platform.sdk.iapi.ICallback;

class StopCallback implements ICallback {
    private final StopTask owner;
    
    StopCallback(StopTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(int requestCode, JSONObject data) {
    }
}
