/*
 * Runs the SDK's account, SMS, token, real-name, phone-binding and pay-init requests as background
 * tasks. Most methods make one LeLanProxy call inside a LeLanAsyncTask's doInBackground and pass
 * the parsed bean to the caller's listener in onPostExecute. When LeLanProxy throws
 * UnsupportedEncodingException, the trace is printed and the result stays null, and it is still
 * handed to onPostExecute. Alllogin also keeps the list of remembered accounts in shared
 * preferences under "selectphone", and writes the logged-in account to a file in the app's files
 * directory. The static data list is shared across all Alllogin calls in the process.
 */
package com.taldalia.game.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.AuthenticationListener;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.listener.PhoneBindListener;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.listener.ResetPwdListener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.LeLanProxy;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterBiz {

    /**
     * Log tag used by Alllogin's success-path log line.
     */
    private static final String TAG = "RegisterBiz";
    /**
     * Fallback list that Alllogin saves only when no "selectphone" list exists yet; being static,
     * it keeps every entry earlier calls added for the life of the process.
     */
    static List<SelectPhone> data = new ArrayList<>();


    /**
     * Logs in with the fields in hashmap through LeLanProxy.alllogin. loginMode decides which
     * request fields are remembered: 0 keeps name and password, 1 keeps the phone number only, 2
     * keeps phone number and password, and 3 copies both from the first saved entry. Any other
     * value keeps neither. On response code 0 it records is_real, updates the saved account list
     * and calls loginlistener.
     */
    public static void Alllogin(final Context context, final Map<String, String> hashmap, final int loginMode, final Loginlistener loginlistener) {


        // The work is split into doInBackground, which makes the request, and onPostExecute, which
        // receives that method's return value.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                LoginData loginData = null;
                try {
                    // loginMode is forwarded to the proxy as well as used below, so the same mode
                    // number must describe both the request and how the account is remembered.
                    loginData = LeLanProxy.alllogin(hashmap, loginMode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData loginData) {
                int code = loginData.getCode();
                String message = loginData.getMessage();
                // Code 0 takes the remembering path below; any other code skips it and goes
                // straight to the listener in the else branch.
                if (code == 0) {
                    // Stored in the shared LeLanConfig field before the listener runs, so listener
                    // code can already read the new value.
                    LeLanConfig.is_real = loginData.getData().isIs_real();
                    Log.e(TAG, "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
                    //    创建登陆账号实体类
                    SelectPhone selectPhone = new SelectPhone();
                    LoginData.DataBean dataBean = loginData.getData();
                    selectPhone.setAccount_id(dataBean.getAccount_id());
                    // Only these four modes set a name. With mode 1 the password stays unset, so a
                    // saved phone-only entry carries no password.
                    if (loginMode == 0) {
                        selectPhone.setName(hashmap.get("name"));
                        selectPhone.setPassword(hashmap.get("password"));
                    } else if (loginMode == 1) {
                        selectPhone.setName(hashmap.get("phone_number"));
                    } else if (loginMode == 2) {
                        selectPhone.setName(hashmap.get("phone_number"));
                        selectPhone.setPassword(hashmap.get("password"));
                    } else if (loginMode == 3) {
                        // Mode 3 takes name and password from the first saved entry. With a
                        // missing or empty list both stay unset, and the file write at the end is
                        // then skipped because the name is empty.
                        List<SelectPhone> sharedPreferenceData = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                        if (sharedPreferenceData != null && sharedPreferenceData.size() > 0) {
                            SelectPhone savedPhone = sharedPreferenceData.get(0);
                            selectPhone.setName(savedPhone.getName());
                            selectPhone.setPassword(savedPhone.getPassword());
                        }
                    }
                    // User type and token always come from the response, whatever the mode.
                    selectPhone.setUser_type(dataBean.getUser_type());
                    selectPhone.setToken(dataBean.getToken());
                    String account_id = dataBean.getAccount_id();
                    // Mode 3 leaves the saved list untouched; every other mode rewrites it with
                    // this account at the front.
                    if (loginMode != 3) {
                        List<SelectPhone> getdata = SharedPreferencesUtils.getSelectBean(context, "selectphone");
                        if (getdata != null && getdata.size() > 0) {

                            // Removes saved entries whose account_id matches the one just
                            // returned, then inserts the new entry at index 0. For example, saved
                            // [A, B] and a login as B gives [B', A].
                            for (int i = 0; i < getdata.size(); i++) {
                                SelectPhone phone = getdata.get(i);
                                Log.e("RegisterBiz", "onPostExecute: 用户类型   >>>   " + phone.getUser_type());
                                if (account_id.equals(phone.getAccount_id())) {
                                    // 移除账号ID相同的已存记录
                                    getdata.remove(i);
                                }
                            }
                            // 选入已经登陆的新号码

                            getdata.add(0, selectPhone);
                            // Written back under "selectphone", the same key read above, so the
                            // next login sees the new order.
                            SharedPreferencesUtils.putSelectBean(context, getdata, "selectphone");
                        } else {
                            // With no saved list, the new entry is appended to the static data
                            // list and that whole list is saved. Entries added by earlier calls in
                            // the same process are therefore saved again with it.
                            data.add(selectPhone);
                            SharedPreferencesUtils.putSelectBean(context, data, "selectphone");
                        }
                    }
                    // Only an account with a non-empty name is written to john.data, as a
                    // one-element list holding the entry just built.
                    if (!TextUtils.isEmpty(selectPhone.getName())) {

                        List<SelectPhone> sddata = new ArrayList<>();
                        sddata.add(selectPhone);
                        File file = new File(context.getFilesDir(), "john.data");
                        SharedPreferencesUtils.storetosd(file, sddata);
                    }
                    loginlistener.onLoginSuccess(loginData);
                } else {
                    LeLanLog.d("RegisterBiz loginlistener.onLonginFailed");
                    // A non-zero code reaches the same onLoginSuccess callback, so the listener
                    // has to read getCode to tell success from failure.
                    loginlistener.onLoginSuccess(loginData);
                }

            }
        }).start();
    }

    // 获取短信验证码
    public static void getsmscode(final String phone_number, final int sms_type, final SmsCodelistener smsCodelistener) {
        // The numeric sms_type is turned into the request's string by LeLanConfig.getsms_type
        // before sending. The listener's ongetsmscodesuccess then receives the Allbackinfo, or
        // null if the proxy threw.
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("sms_type", LeLanConfig.getsms_type(sms_type));
        hashmap.put("phone_number", phone_number);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                Allbackinfo allbackinfo = null;
                try {
                    allbackinfo = LeLanProxy.getmsmcode(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                smsCodelistener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();
    }

    // 特殊的获取短信验证码
    public static void getSpecialSMScode(final String phone_number, final int sms_type, final SmsCodelistener
            smsCodelistener) {
        // Same request fields and callback as getsmscode, but sent through
        // LeLanProxy.getSpecialSMScode. A listener shared by both can't tell from the callback
        // which method made the request.
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("sms_type", LeLanConfig.getsms_type(sms_type));
        hashmap.put("phone_number", phone_number);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                Allbackinfo allbackinfo = null;
                try {
                    allbackinfo = LeLanProxy.getSpecialSMScode(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                smsCodelistener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();
    }


    /**
     * Sends the token as the only request field to LeLanProxy.getAgeInfo in a background task;
     * this method takes no listener.
     */
    public static void getAge(String token) {
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("token", token);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Antiaddiction>() {
            @Override
            public Antiaddiction doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                Antiaddiction antiaddiction = null;
                try {
                    antiaddiction = LeLanProxy.getAgeInfo(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return antiaddiction;
            }
        }).setPostExecute(new IPostExecute<Antiaddiction>() {
            @Override
            public void onPostExecute(Antiaddiction antiaddiction) {
                int code = antiaddiction.getCode();
                String message = antiaddiction.getMessage();
                Antiaddiction.DataBean dataBean = antiaddiction.getData();
                if (dataBean != null) {
                    dataBean.getAge();
                }


            }
        }).start();
    }


    // 获取支付初始化信息
    public static void webpayinit(final Map<String, String> hashmap, final WebPayInitCallback callback) {
        // The caller's map is passed to LeLanProxy.webPayinit unchanged, so the caller must fill
        // every field the pay-init request needs. The callback receives the WebPayInit, or null
        // after an encoding exception.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, WebPayInit>() {
            @Override
            public WebPayInit doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                WebPayInit webPayInit = null;
                try {
                    webPayInit = LeLanProxy.webPayinit(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return webPayInit;
            }
        }).setPostExecute(new IPostExecute<WebPayInit>() {
            @Override
            public void onPostExecute(WebPayInit webPayInit) {
                callback.getpayinitsuccess(webPayInit);
            }
        }).start();
    }

    // 手机号绑定
    public static void phonebind(final Map<String, String> map, final PhoneBindListener listener) {
        // Sends the caller's map to LeLanProxy.phonebinding; phonebindsucces receives the
        // Bindphone whatever it reports, or null after an encoding exception.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Bindphone>() {
            @Override
            public Bindphone doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                Bindphone bindphone = null;
                try {
                    bindphone = LeLanProxy.phonebinding(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return bindphone;
            }
        }).setPostExecute(new IPostExecute<Bindphone>() {
            @Override
            public void onPostExecute(Bindphone bindphone) {
               listener.phonebindsucces(bindphone);
            }
        }).start();


    }

    // 账号注册
    public static void accountregister( final Map<String, String> map, final AllbackinfoListener listener) {

    }



    // TOKEN认证
    public static void tokentologin( final  Map<String, String> map, final Loginlistener loginlistener) {
        // Unlike Alllogin, token login doesn't touch the saved account list, the file or
        // LeLanConfig. The listener receives the LoginData exactly as returned, whatever its code.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                LoginData loginData = null;
                try {
                    loginData = LeLanProxy.tokenlogin(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData loginData) {
               loginlistener.onLoginSuccess(loginData);
            }
        }).start();

    }


    // 用 Token 获取新的 Token
    public static void getRefreshtoken(final Map<String, String> map, final RefreshTokenListener listener) {
        // Sends the caller's map to LeLanProxy.refreshToken and passes the RefreshToken to
        // getnewtokensuccess. Storing the new token is left to the listener, since nothing here
        // saves it.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, RefreshToken>() {
            @Override
            public RefreshToken doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                RefreshToken refreshToken = null;
                try {
                    refreshToken = LeLanProxy.refreshToken(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return refreshToken;
            }
        }).setPostExecute(new IPostExecute<RefreshToken>() {
            @Override
            public void onPostExecute(RefreshToken refreshToken) {
              listener.getnewtokensuccess(refreshToken);
            }
        }).start();
    }


    // 检查Token
    public static void verifytoken( final Map<String, String> map, final AllbackinfoListener listener) {
        // Sends the caller's map to LeLanProxy.verifytoken; the outcome is only in the Allbackinfo
        // handed to allbackinfosuccess, or null after an encoding exception.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                Allbackinfo allbackinfo = null;
                try {
                    allbackinfo = LeLanProxy.verifytoken(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

    // 密码找回
    public static void findpassword( final Map<String, String> map, final ResetPwdListener listener) {
        // Sends the caller's map to LeLanProxy.findpassword. getresetpswsucceess gets the
        // ResetPwdInfo whether or not the reset succeeded, so the listener must inspect it.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, ResetPwdInfo>() {
            @Override
            public ResetPwdInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                ResetPwdInfo resetPwdInfo = null;
                try {
                    resetPwdInfo = LeLanProxy.findpassword(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return resetPwdInfo;
            }
        }).setPostExecute(new IPostExecute<ResetPwdInfo>() {
            @Override
            public void onPostExecute(ResetPwdInfo resetPwdInfo) {
                listener.getresetpswsucceess(resetPwdInfo);
            }
        }).start();

    }

    // 实名认证
    public static void getauthentication( final Map<String, String> hashmap, final AuthenticationListener authenticationListener) {
        // Sends the caller's map to LeLanProxy.realname. Unlike Alllogin, nothing here updates
        // LeLanConfig.is_real; the AuthenticationInfo goes only to the listener.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, AuthenticationInfo>() {
            @Override
            public AuthenticationInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                AuthenticationInfo authenticationInfo = null;
                try {
                    authenticationInfo = LeLanProxy.realname(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return authenticationInfo;
            }
        }).setPostExecute(new IPostExecute<AuthenticationInfo>() {
            @Override
            public void onPostExecute(AuthenticationInfo authenticationInfo) {
                authenticationListener.getauthenticationsuccess(authenticationInfo);
            }
        }).start();

    }

    // 设备激活账号创建
    public static void FacilityActivate( final Map<String, String> hashmap, final AllbackinfoListener listener) {
        // Sends the caller's map to LeLanProxy.getfacilityinfo and passes the Allbackinfo, or null
        // after an encoding exception, to the same allbackinfosuccess callback that verifytoken
        // uses.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... params) {
                Allbackinfo allbackinfo = null;
                try {
                    allbackinfo = LeLanProxy.getfacilityinfo(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

}
