package com.taldalia.game.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.game.ui.activity.PhoneRegister;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.view.floatview.FloatingView;

/**
 * 通用工具：防重复点击，SDK内结果回调给游戏
 */
public class GeneralUtils {
    // 在线时长计时器只启动一次（TaskUtils 每次 setTime 都会再加一个任务）
    private static boolean timeStarted = false;

    /**
     * 防止重复点击，规则同 PhoneRegister.isFastClick
     */
    public static boolean isFastClick() {
        return PhoneRegister.isFastClick();
    }

    /**
     * 在主线程把结果交给 LeLanSDK 的监听
     * @param code 4 登录成功(LoginData) 21 注册(LoginData) 12 实名成功 13 实名失败(AuthenticationInfo)
     */
    public static void sendMessageToCallback(final int code, final Object data) {
        LeLanLog.d("GeneralUtils sendMessageToCallback code=" + code);
        if (code == 4) {
            // 立即保存登录数据，随后打开的页面会读取
            LoginData loginData = (LoginData) data;
            LeLanSDK.getInstance().setLoginData(loginData);
            LeLanConfig.login_token = loginData.getData().getToken();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback(code, data);
            }
        });
    }

    private static void callback(int code, Object data) {
        ILeLanSDKListener listener = LeLanSDK.getInstance().getListener();
        if (code == 4) {
            LoginData loginData = (LoginData) data;
            LoginData.DataBean bean = loginData.getData();
            listener.onLoginSuccess(loginData.getCode(), bean.getAccount_id(), bean.getTs(), bean.getTick(), bean.getName(), loginData.getMessage());
            if (!timeStarted) {
                timeStarted = true;
                TaskUtils.getInstance().setTime();
            }
            Activity activity = LeLanSDK.getInstance().getContext();
            CheckOrderUtils.getInstance(activity).checkPayOrder(activity);
            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanSuspension())) {
                FloatingView.get().add().attach(activity);
            }
        } else if (code == 21) {
            LoginData loginData = (LoginData) data;
            listener.onRegisterSuccess(loginData.getCode(), loginData.getData().getUser_type(), loginData.getData().getAccount_id());
        } else if (code == 12) {
            AuthenticationInfo info = (AuthenticationInfo) data;
            listener.onRealNameSuccess(info.getCode(), info.getMessage(), info.getData() != null ? info.getData().getAge() : 0);
        } else if (code == 13) {
            AuthenticationInfo info = (AuthenticationInfo) data;
            listener.onResult(info.getCode(), info.getMessage());
        }
    }
}
