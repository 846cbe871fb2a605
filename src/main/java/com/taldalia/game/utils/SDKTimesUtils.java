/*
 * Tracks a player's accumulated online time against limits from the init info, shows the visitor
 * or minor hint screens when a limit is reached, and uploads locally stored time. getSDKTimes
 * fetches the server total into LeLanConfig.SDK_ONLINE_TIME and may set IS_NO_GROW_UP_MODEL.
 * updateSDKTimes reads both when it adds that total, the database time and the newly counted
 * seconds, then stores a row through DBUtils. uploadingSDKTime sends a stored row through
 * setSDKOnlineTimes, which keeps the values in the instance fields. The shared upload callback and
 * the token-refresh callback then use those fields to delete the row or resend it.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.UserOnlineTimeBean;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.GetSDKTimeListener;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.ui.activity.NoGrowUpHint;
import com.taldalia.game.ui.activity.RealNameHint;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：时长相关工具类
 */
public class SDKTimesUtils {
    /**
     * Single instance, created on the first getInstance call.
     */
    private static SDKTimesUtils sdkTimesUtils;
    /**
     * The four fields hold the values of the latest setSDKOnlineTimes upload; a later upload
     * before the server answers replaces them, and the callbacks then use the newer values.
     */
    private String mType;
    private String mDuration;
    private String mToken;
    private String mAccountid;

    private SDKTimesUtils() {
    }

    /**
     * Creates the instance on first use, checking again inside the class lock so two threads
     * racing here build only one.
     */
    public static SDKTimesUtils getInstance() {
        if (sdkTimesUtils == null) {
            synchronized (SDKTimesUtils.class) {
                if (sdkTimesUtils == null) {
                    sdkTimesUtils = new SDKTimesUtils();
                }
            }
        }
        return sdkTimesUtils;
    }

    /**
     * 获取用户累计在线时长
     */
    public void getSDKTimes(final Activity activity, final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("token", LeLanConfig.login_token);
        // The request is asynchronous, so everything below runs later in the callback, not before
        // this method returns.
        AsynchronousOperationUtil.getSDKTimes(params, new GetSDKTimeListener() {
            @Override
            public void getTimeSuccess(SDKTimeBean sdkTimeBean) {
                // Both values stay 0 unless the reply code is 0 with data; set_duration also stays
                // 0 when the visitor setting is empty or "0", which later suppresses the visitor
                // hint.
                int diff_duration = 0;
                long nogrowup_duration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonageDuration();
                int set_duration = 0;
                if (sdkTimeBean.getCode() == 0) {
                    if (sdkTimeBean.getData() != null) {
                        LeLanLog.e("sdkTimes:" + sdkTimeBean.getData().getDuration());
                        LeLanConfig.SDK_ONLINE_TIME = sdkTimeBean.getData().getDuration();
                        String visitor_duration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration();
                        if (!TextUtils.isEmpty(visitor_duration) && !visitor_duration.equals("0")) {
                            // A non-numeric setting makes parseInt throw NumberFormatException
                            // inside the callback.
                            set_duration = Integer.parseInt(visitor_duration);
                        }
                        int onlineTime = sdkTimeBean.getData().getDuration();

                        // Remaining visitor time: a setting of 60 with 45 already online gives 15,
                        // while 70 online gives -10, clamped to 0 below.
                        diff_duration = set_duration - onlineTime;
                    }
                    if (diff_duration < 0) {
                        diff_duration = 0;
                    }
                }
                // Visitor hint for type "1": shown whenever a limit is set, even with 0 remaining,
                // passing the remaining amount as the duration extra.
                if (type.equals("1") && "display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                    if (set_duration > 0) {
                        Intent intent = new Intent(activity, RealNameHint.class);
                        intent.putExtra("duration", diff_duration);
                        activity.startActivity(intent);
                    }
                }
                // The minor check for type "2" compares the server duration to the nonage setting
                // unscaled, while updateSDKTimes multiplies that setting by 60.
                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult()) && type.equals("2") && sdkTimeBean.getData() != null) {
                    if (sdkTimeBean.getData().getDuration() >= nogrowup_duration) {
                        // With num of 3 or more the hint screen opens and the flag is cleared;
                        // with num 2 no screen opens and the flag is set, which makes
                        // updateSDKTimes use type "3" and judge by server time only.
                        if (sdkTimeBean.getData().getNum() >= 3) {
                            StartActivityUtil.activityJumpNotFinish(activity, NoGrowUpHint.class);
                        }
                        if (sdkTimeBean.getData().getNum() < 3) {
                            LeLanConfig.IS_NO_GROW_UP_MODEL = true;
                        } else {
                            LeLanConfig.IS_NO_GROW_UP_MODEL = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * 上报用户在线时长，参数不全时删除该账号的本地数据
     */
    public void setSDKOnlineTimes(String type, String token, String duration, String accountid) {
        // Type, token and duration are all required; otherwise nothing is sent, and the rows of
        // the given account id are deleted when that id is not empty.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(duration)) {
            Map<String, String> params = new HashMap<>();
            // Stored before sending because allbackinfoListener and loginToRefresh read them when
            // the answer arrives.
            mType = type;
            mToken = token;
            mDuration = duration;
            mAccountid = accountid;
            params.put("type", type);
            params.put("duration", duration);
            params.put("token", token);
            AsynchronousOperationUtil.setSDKOnlineTime(params, allbackinfoListener);
        } else {
            if (!TextUtils.isEmpty(accountid)) {
                DBUtils.getInstance().delData(accountid);
            }
        }
    }

    /**
     * 累计在线时长并写入数据库，达到设置时长时弹出提示
     */
    public void updateSDKTimes(final long count) {
        // Sums seconds: SDK_ONLINE_TIME is scaled by 60, so a server value of 10 gives 600, and
        // with 30 stored seconds and a count of 15 sumOnline is 645.
        long dbTime = DBUtils.getInstance().getThisData(LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        long sdkTimes = LeLanConfig.SDK_ONLINE_TIME * 60;
        long sumOnline = sdkTimes + dbTime + count;

        // The visitor limit is in minutes and is converted to seconds. An empty setting counts as
        // 0, as in getSDKTimes.
        String visitorDuration = LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration();
        long visiterTime = TextUtils.isEmpty(visitorDuration) ? 0 : Long.parseLong(visitorDuration) * 60;
        // Used as minutes here, scaled by 60 at each comparison.
        long adultTime = LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonageDuration();
        // Label stored with the row: it stays "1" outside real-name mode and for real-name adults,
        // becomes "2" for an unflagged minor and "3" for a flagged minor.
        String type = "1";

        if (LeLanConfig.is_real) {
            ToastUtil.showDebugToast(LeLanSDK.getInstance().getContext(), "未成年模式--后台设置时间：" + adultTime * 60 + ",累计总时长：" + sumOnline + ",是否已达到每日设置上限" + LeLanConfig.IS_NO_GROW_UP_MODEL);
            // In real-name mode a row is stored only when the minor setting is "display";
            // otherwise the counted seconds are not saved.
            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                if (!LeLanConfig.IS_GROW_UP) {
                    if (LeLanConfig.IS_NO_GROW_UP_MODEL) {
                        type = "3";
                        // A flagged minor is judged by server time alone, and the hint reopens
                        // only once the local part (stored seconds plus count) reaches 300: with a
                        // 60 minute limit, 3600 server seconds, 285 stored and a count of 15, that
                        // part is 300, so it shows.
                        if (sdkTimes >= adultTime * 60) {
                            if (sumOnline - sdkTimes >= 300 && !ActivityUtil.getInstance().isForeground
                                    (LeLanSDK.getInstance().getContext(), "RealNameActivity")) {
                                StartActivityUtil.activityJumpNotFinish(LeLanSDK.getInstance().getContext(), NoGrowUpHint.class);
                            }
                        }
                    } else {
                        type = "2";
                        // An unflagged minor is judged on the full sum, so each call at or past
                        // the limit reopens the hint unless the real-name screen is on top.
                        if (sumOnline >= adultTime * 60) {
                            if (!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameActivity")) {
                                StartActivityUtil.activityJumpNotFinish(LeLanSDK.getInstance().getContext(), NoGrowUpHint.class);
                            }
                        }
                    }
                }

                // The row is stored even when a hint was just shown, so the counted seconds are
                // kept either way.
                DBUtils.getInstance().insertData(type, LeLanConfig.login_token, String.valueOf(count), LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
            }
        } else {
            type = "1";
            ToastUtil.showDebugToast(LeLanSDK.getInstance().getContext(), "游客模式--后台设置游客时间：" + visiterTime + ",累计总时长：" + sumOnline);
            // A visitor limit of 0 or empty disables the hint, but the seconds are still stored
            // below.
            if (visiterTime > 0) {
                if (sumOnline >= visiterTime) {
                    if (!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameActivity")) {
                        //不在实名认证页面时才弹出提示
                        Intent intent = new Intent(LeLanSDK.getInstance().getContext(), RealNameHint.class);
                        // A duration of 0 tells the hint that no visitor time remains.
                        intent.putExtra("duration", 0);
                        LeLanSDK.getInstance().getContext().startActivity(intent);
                    }
                }
            }
            DBUtils.getInstance().insertData(type, LeLanConfig.login_token, String.valueOf(count), LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        }
    }

    /**
     * token刷新回调，刷新成功后重新上报时长
     */
    public RefreshTokenListener loginToRefresh() {
        // Each call builds a new listener; it reads and updates the shared fields, so it resends
        // whichever upload was stored last.
        return new RefreshTokenListener() {
            @Override
            public void getnewtokensuccess(RefreshToken refreshToken) {
                // On a non-zero code or an error nothing is resent and the stored row stays in the
                // database.
                int code = refreshToken.getCode();
                if (code == 0) {
                    RefreshToken.DataBean dataBean = refreshToken.getData();
                    String newtoken = dataBean.getToken();
                    // The new token replaces the old one for later uploads, and for the login when
                    // it was the login's token.
                    if (mToken.equals(LeLanConfig.login_token)) {
                        LeLanConfig.login_token = newtoken;
                    }
                    mToken = newtoken;
                    Map<String, String> hashmap = new HashMap<>();
                    hashmap.put("token", newtoken);
                    hashmap.put("type", mType);
                    hashmap.put("duration", mDuration);
                    // Goes back through allbackinfoListener, so another 1003 answer starts another
                    // refresh with the new token.
                    AsynchronousOperationUtil.setSDKOnlineTime(hashmap, allbackinfoListener);
                }
            }

            @Override
            public void getnewtokenerror() {
            }
        };
    }


    /**
     * 时长上报回调，成功则删除数据库数据，code为1003时刷新token
     */
    private AllbackinfoListener allbackinfoListener = new AllbackinfoListener() {
        @Override
        public void allbackinfosuccess(Allbackinfo allbackinfo) {
            int code = allbackinfo.getCode();
            if (allbackinfo.getCode() == 0) {
                // Deletes by the account id of the latest upload, which matches the answered
                // upload only if no other upload started meanwhile.
                DBUtils.getInstance().delData(mAccountid);
            } else if (code == 1003) {
                //刷新token，重走数据上报接口
                Map<String, String> hashmap = new HashMap<>();
                // The refresh uses the token from the latest upload; the resend itself happens in
                // loginToRefresh.
                hashmap.put("token", mToken);
                AsynchronousOperationUtil.getRefreshtoken(hashmap, loginToRefresh());
            }
        }

        @Override
        public void allbackinfoerror() {

        }
    };

    /**
     * Reads one stored row and uploads it; if its type, token or duration is empty,
     * setSDKOnlineTimes deletes the row instead.
     */
    public void uploadingSDKTime() {
        UserOnlineTimeBean userOnlineTimeBean = DBUtils.getInstance().getThisOnlineBean();
        SDKTimesUtils.getInstance().setSDKOnlineTimes(userOnlineTimeBean.getType(), userOnlineTimeBean.getToken(), userOnlineTimeBean.getDuration(), userOnlineTimeBean.getAccountid());
    }
}
