/*
 * Builds the Loginlistener that login screens share. On success it stores the token and real-name
 * state in LeLanConfig, applies play-time rules for minors, sends the login and registration
 * messages through GeneralUtils, and then opens phone binding, real-name, the visitor time query
 * or the announcement. Other server codes lead to a toast, a return to AccountLogin, or, for 1003,
 * a token refresh that repeats the login with a new listener. When no dialog is passed, the
 * calling activity is finished after navigation; with a dialog it stays open.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.AnnouncementActivity;
import com.taldalia.game.ui.activity.NoGrowUpCanNotEnter;
import com.taldalia.game.ui.activity.PhoneBinding;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号登录成功，自动登录成功，手机验证 登录成功
 */

public class LoginUtils {
    private static final String TAG="LoginUtils";
    private static LoginUtils loginUtils;

    private LoginUtils(){
    }

    /**
     * Double-checked lazy creation; the lock is the UserUtils class object, shared with any other
     * code that synchronizes on it.
     */
    public static LoginUtils getInstance(){
        if (loginUtils == null){
            synchronized (UserUtils.class) {
                if(loginUtils == null) {
                    loginUtils = new LoginUtils();
                }
            }
        }
        return loginUtils;
    }

    /**
     * button is re-enabled on each success response, a null dialog means the caller is a screen to
     * finish after navigation, and isReg forces the registration message even when the server does
     * not flag one.
     */
    public Loginlistener loginToListen(final Activity mContext, final Button button, final Dialog dialog,final boolean isReg){
         return new Loginlistener() {

            @Override
            public void onLoginSuccess(final LoginData loginData) {
                // Runs before the code check, so the loading dialog closes and the button works
                // again for any server result.
                DialogUtils.getInstance().dismissDialog();
                if (button!=null){
                    button.setClickable(true);
                }
                int code=loginData.getCode();
                String msg=loginData.getMessage();
                LeLanLog.d("AccountLogin onLoginSuccess code="+code+" msg="+msg);
                LoginData.DataBean dataBean=loginData.getData();
                if (code==0 && dataBean != null){
                    String token = dataBean.getToken();
                    boolean is_real=dataBean.isIs_real();
                    String phone_number=dataBean.getPhone_number();
                    // These globals are set before the branches below, which read
                    // LeLanConfig.is_real and IS_GROW_UP.
                    LeLanConfig.login_token=token;
                    LeLanConfig.SWITCH_ACCOUNT=false;
                    LeLanConfig.is_real = is_real;
                    LeLanConfig.IS_MEDIUM_COLSE=false;
                    LeLanConfig.IS_CLICK=false;
                    if (is_real){
                        if (dataBean.getAge() < 18){
                            // Both window bounds come from the init info; if either parses to 0 or
                            // less, the time check is skipped.
                            long date_st = DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_st(), "yyyy-MM-dd HH:mm:ss");
                            long date_end = DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_end(), "yyyy-MM-dd HH:mm:ss");
                            // Server time in seconds, turned into milliseconds: "120" gives
                            // 120000; a missing value gives 0.
                            long nowTimeStamp = TextUtils.isEmpty(loginData.getData().getTs())? 0 : Long.valueOf(loginData.getData().getTs()) * 1000;
                            if ( "display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult()) ) {
                                if (date_st > 0 && date_end > 0) {
                                    // Only the hour and minute of each bound are passed; inside
                                    // the window the blocking screen opens over the caller,
                                    // otherwise the time query runs with "2".
                                    if (TimeUtils.isCurrentInTimeScope(TimeUtils.getTime(date_st).hour, TimeUtils.getTime(date_st).minute,
                                            TimeUtils.getTime(date_end).hour,TimeUtils.getTime(date_end).minute,nowTimeStamp)){
                                        StartActivityUtil.activityJumpNotFinish(mContext, NoGrowUpCanNotEnter.class);
                                    } else {
                                        SDKTimesUtils.getInstance().getSDKTimes(mContext, "2");
                                    }
                                } else {
                                    SDKTimesUtils.getInstance().getSDKTimes(mContext, "2");
                                }
                            }
                            // Set for every verified minor whatever the adult switch says; for
                            // unverified users IS_GROW_UP keeps its earlier value.
                            LeLanConfig. IS_GROW_UP = false;
                        }else {
                            LeLanConfig. IS_GROW_UP = true;
                        }
                    }

                    // The exit-check service starts for unverified users unless the visitor
                    // duration is "0", and for verified minors; verified adults never start it.
                    if ((!is_real && !LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorDuration().equals("0")) || (is_real && !LeLanConfig.IS_GROW_UP)){
                        Intent serviceIntent = new Intent(mContext, CheckExitService.class);
                        mContext.startService(serviceIntent);
                    }


                    // Message 4 with the login data goes out on every successful login.
                    GeneralUtils.sendMessageToCallback(4,loginData);
                    // When the server or the caller marks this login as a registration, it is
                    // cached with type 2 and reported as message 21.
                    if (dataBean.isIs_reg_login()||isReg){
                        RegisterCacheUtils.getInstance().addRegisterCache(mContext,loginData.getData().getAccount_id(),2);
                        //SDK内发送
                        GeneralUtils.sendMessageToCallback(21,loginData);
                    }
                    //后端是否开启实名认证
                    String cardauthname = LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname();
                    LeLanLog.d("AccountLogin shushuuuuu cardauthname="+cardauthname);
                    // With no cached registration on this device, one is recorded with type 1 and
                    // message 21 is sent.
                    if (!RegisterCacheUtils.getInstance().isExistRegisterCacle(mContext)){
                        RegisterCacheUtils.getInstance().addRegisterCache(mContext,loginData.getData().getAccount_id(),1);
                        //SDK内触发回调
                        GeneralUtils.sendMessageToCallback(21,loginData);
                    }
                    // Phone binding takes priority over every later branch: with no phone number
                    // and a hard or medium binding rule, PhoneBinding opens with the is_real flag.
                    if (TextUtils.isEmpty(phone_number) && ("hard".equals(dataBean.getBind_phone()) || "medium".equals(dataBean.getBind_phone()))) {
                        //跳转手机绑定界面
                        Intent intent = new Intent(mContext, PhoneBinding.class);
                        intent.putExtra("is_real",is_real);
                        mContext.startActivity(intent);
                        if (dialog==null){
                            mContext.finish();
                        }

                    } else if("display".equals(cardauthname)) {
                            // Forced real-name mode: unverified users get the visitor time query
                            // ("1") when visitor mode is on, else RealNameActivity in login mode;
                            // verified users may see the announcement.
                            LeLanLog.d("LoginUtils","后端开启 强制实名认证");
                            LeLanLog.d("AccountLogin is_real="+LeLanConfig.is_real);
                            if (!is_real) {
                                LeLanLog.d("没有进行实名认证的用户 跳转实名认证界面");
                                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                                    SDKTimesUtils.getInstance().getSDKTimes(mContext, "1");
                                } else {
                                    Intent intent = new Intent(mContext, RealNameActivity.class);
                                    intent.putExtra("openmode","login");
                                    mContext.startActivity(intent);
                                }
                                if (dialog==null){
                                    mContext.finish();
                                }


                            } else  if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
                                // The announcement opens only when isNoticeDay allows it; either
                                // way a null dialog finishes the caller.
                                if (SharedPreferencesUtils.isNoticeDay(mContext)){
                                    Intent intent = new Intent(mContext, AnnouncementActivity.class);
                                    mContext.startActivity(intent);
                                    if (dialog==null){
                                        mContext.finish();
                                    }

                                }else {
                                    if (dialog==null){
                                        mContext.finish();
                                    }

                                }
                            } else {
                                if (dialog==null){
                                    mContext.finish();
                                }
                            }

                    } else {
                        // Outside forced mode, "gentle" lets unverified users in without the
                        // real-name screen; any other value, null included, shows the real-name
                        // screen or the visitor time query.
                        if (!is_real){
                            LeLanLog.d("AutomaticLogin is_real = " + LeLanConfig.is_real);
                            if (LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName() != null &&
                                    LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthName().equals("gentle")) {
                                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                                    SDKTimesUtils.getInstance().getSDKTimes(mContext, "1");
                                    if (dialog==null){
                                        mContext.finish();
                                    }

                                } else {
                                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
                                        if (SharedPreferencesUtils.isNoticeDay(mContext)) {
                                            Intent intent = new Intent(mContext, AnnouncementActivity.class);
                                            mContext.startActivity(intent);
                                            if (dialog==null){
                                                mContext.finish();
                                            }
                                        }else {
                                            if (dialog==null){
                                                mContext.finish();
                                            }
                                        }
                                    } else {
                                        if (dialog==null){
                                            mContext.finish();
                                        }
                                    }

                                }
                            } else {
                                //缺省为弹出实名
                                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitor())) {
                                    SDKTimesUtils.getInstance().getSDKTimes(mContext, "1");

                                } else {
                                    Intent intent = new Intent(mContext, RealNameActivity.class);
                                    intent.putExtra("openmode","login");
                                    mContext.startActivity(intent);
                                }
                                if (dialog==null){
                                    mContext.finish();
                                }

                            }
                        } else {
                            // Verified users outside forced mode see only the announcement, under
                            // the same day check.
                            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanNotice())){
                                if (SharedPreferencesUtils.isNoticeDay(mContext)){
                                    Intent intent = new Intent(mContext, AnnouncementActivity.class);
                                    mContext.startActivity(intent);
                                    if (dialog==null){
                                        mContext.finish();
                                    }

                                }else {
                                    if (dialog==null){
                                        mContext.finish();
                                    }

                                }
                            } else {
                                if (dialog==null){
                                    mContext.finish();
                                }

                            }

                        }
                    }


                }else if(code==1000){
                    // 1000 is a parameter error: a toast and no navigation.
                    ToastUtil.showInfo(mContext, "参数错误");

                }else if (code==1006) {
                    // 1006 is an invalid token: back to account login with auto login off, and the
                    // passed dialog closed if it is showing.
                    StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                    LeLanConfig.AUTO_FLAG = false;
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    LeLanLog.d("AutoMaticLoginDialog code="+code+"Token非法");
                }else if (code == 2401){
                    // 2401: account info could not be fetched, so a toast shows and the account
                    // login screen opens.
                    ToastUtil.showInfo(mContext, "获取账号信息失败");
                    StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                }else if (code == 1003){
                    // 1003 is an expired token: after a refresh, the login repeats with the new
                    // token and the channel ids, read from JSON when the config holds 0; the new
                    // listener has no button but keeps the dialog and isReg.
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newtoken) {
                            Map<String, String> hashmap= new HashMap<>();
                            hashmap.put("token", newtoken);
                            hashmap.put("ad_channel_id", (LeLanConfig.ad_channel_id == 0 ? Util.getADChannelIDFromJSON(mContext) : LeLanConfig.ad_channel_id) + "");
                            hashmap.put("channel_id", (LeLanConfig.channel_id == 0 ? Util.getChannelIdFromJSON(mContext) : LeLanConfig.channel_id) + "");
                            AsynchronousOperationUtil.Alllogin(mContext,hashmap,3,LoginUtils.this.loginToListen(mContext,null,dialog,isReg));
                        }

                        @Override
                        public void onRefreshFailure(int code,String error) {
                            // A failed refresh sends the user back to account login.
                            StartActivityUtil.activityJumpNotFinish(mContext, AccountLogin.class);
                        }
                    });
                    LeLanLog.d("AutoMaticLoginDialog code="+code+"token过期");
                } else if (code == 10001) {
                    // 10001 and every other code show the server message unchanged.
                    ToastUtil.showInfo(mContext, msg);
                } else{
                    ToastUtil.showInfo(mContext, msg);
                }
            }

            @Override
            public void onLonginFailed(String error) {
                 // An empty error shows the localized lelangf_net_request_error text; any other
                 // text is shown as is.
                 if (error.equals("")){
                     ToastUtil.showInfo(mContext, LanguageUtil.showString(mContext, "lelangf_net_request_error"));
                 }else {
                     ToastUtil.showInfo(mContext,error);
                 }
            }
        };
    }


}
