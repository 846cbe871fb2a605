package prj.iyinghun.platform.sdk.iapi;

import org.json.JSONObject;

/** Stand-in for the Yinghun channel SDK's result callback. */
public interface ICallback {
    void onFinished(int code, JSONObject data);
}
