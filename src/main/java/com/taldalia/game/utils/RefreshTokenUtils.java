/*
 * Exchanges the current login token for a new one through the server and reports the result to a
 * listener supplied by the caller. One shared instance serves every caller; PayUtils uses it
 * whenever a request answers with code 1003.
 */
package com.taldalia.game.utils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.network.AsynchronousOperationUtil;

import java.util.HashMap;
import java.util.Map;

public class RefreshTokenUtils {

    private static RefreshTokenUtils refreshTokenUtils;

    private RefreshTokenUtils() {
    }

    public static RefreshTokenUtils getInstance() {
        if (refreshTokenUtils == null) {
            synchronized (RefreshTokenUtils.class) {
                if (refreshTokenUtils == null) {
                    refreshTokenUtils = new RefreshTokenUtils();
                }
            }
        }
        return refreshTokenUtils;
    }

    /**
     * Sends whatever token LeLanConfig holds at call time; the listener is called later, from the
     * asynchronous callback.
     */
    public void refreshToken(RefreshListener mRefreshListener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LeLanConfig.login_token);
        AsynchronousOperationUtil.getRefreshtoken(map, new RefreshTokenListener() {
            @Override
            public void getnewtokensuccess(RefreshToken refreshToken) {
                int code = refreshToken.getCode();
                String msg = refreshToken.getMessage();
                // Code 0 carries the new token in its data. Any other code goes to
                // onRefreshFailure with the server's code and message.
                if (code == 0) {
                    RefreshToken.DataBean dataBean = refreshToken.getData();
                    String newtoken = dataBean.getToken();
                    //update token
                    UserUtils.getInstance().updateUserToken(LeLanSDK.getInstance().getContext(), LeLanConfig.login_token, newtoken);
                    // The user record is updated first because that call is passed the old token
                    // read from LeLanConfig; overwriting the config before it would pass the new
                    // token twice.
                    LeLanConfig.login_token = newtoken;
                    //callback
                    mRefreshListener.onRefreshSuccess(newtoken);
                } else {
                    //callback
                    mRefreshListener.onRefreshFailure(code, msg);
                }


            }

            // A network error calls neither listener method, so the caller hears nothing back.
            @Override
            public void getnewtokenerror() {

            }
        });
    }

    /**
     * Callers repeat their request in onRefreshSuccess and branch on the server code in
     * onRefreshFailure.
     */
    public interface RefreshListener {
        void onRefreshSuccess(String newtoken);

        void onRefreshFailure(int code, String msg);
    }
}
