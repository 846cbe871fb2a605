package cn.com.chinatelecom.account.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the carrier (China Telecom) one-key login SDK, i.e. the device's carrier service.
 * It shows no auth page: the pre-login answers with the device's masked number (a failure when the
 * device has none, as with no SIM), the auth page answers at once as if the user confirmed, with an
 * access code made from the app id and the time.
 * Answers are posted to the main thread.
 */
public class CtAuth {
    /** The device's phone number (a test may set it); the pre-login reports it masked. */
    public static String phoneNumber = "13800000000";
    private static final CtAuth instance = new CtAuth();
    private String appId, appSecret;

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void requestPreLogin(Object setting, ResultListener listener) {
        if (appId == null) {
            answer(listener, "{\"result\":-1,\"msg\":\"未初始化\"}");
            return;
        }
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            answer(listener, "{\"result\":-1,\"msg\":\"未检测到手机号\"}");
            return;
        }
        String masked = phoneNumber.length() == 11 ? phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7) : phoneNumber;
        answer(listener, "{\"result\":0,\"msg\":\"成功\",\"data\":{\"number\":\"" + masked + "\",\"operatorType\":\"CT\"}}");
    }

    public void openAuthActivity(Context context, AuthPageConfig pageConfig, AuthViewConfig viewConfig, ResultListener listener) {
        if (appId == null) {
            answer(listener, "{\"result\":-1,\"msg\":\"未初始化\"}");
            return;
        }
        long now = System.currentTimeMillis();
        String accessCode = UUID.nameUUIDFromBytes((appId + now).getBytes()).toString().replace("-", "");
        String authCode = UUID.nameUUIDFromBytes((appSecret + now).getBytes()).toString().replace("-", "");
        answer(listener, "{\"result\":0,\"msg\":\"成功\",\"data\":{\"accessCode\":\"" + accessCode
                + "\",\"authCode\":\"" + authCode + "\",\"operatorType\":\"CT\"}}");
    }

    public void finishAuthActivity() {
    }

    private static void answer(final ResultListener listener, final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(json);
            }
        });
    }
}
