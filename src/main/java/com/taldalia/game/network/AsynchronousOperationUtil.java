/*
 * Sends each of the SDK's server requests on a LeLanAsyncTask and delivers the parsed reply to a
 * caller-supplied listener. A LeLanProxy call in the background step produces a bean, or a raw
 * JSON string for the red-dot request, and the post-execute step either forwards it unchanged or
 * reads it first. Alllogin, getAgeInfo, redDotInfoObtain, obtainAnnouncement and uploadEx read the
 * reply themselves. A successful Alllogin saves the account through UserUtils and then starts
 * redDotInfoObtain and obtainAnnouncement with the new token; these write flags into LeLanConfig
 * and store the announcement in LeLanConfig and LeLanSDK. getAgeInfo calls itself again with a
 * refreshed token when the server answers 1003. Every method returns void, so callers get results
 * only through their listeners.
 */
package com.taldalia.game.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.crash.CrashSPManager;
import com.taldalia.crash.bean.MessageBean;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.Announcement;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.RealName;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.RegisterInfo;
import com.taldalia.game.bean.ResetPwdInfo;
import com.taldalia.game.bean.SDKTimeBean;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.bean.UploadExBean;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.AuthenticationListener;
import com.taldalia.game.listener.GetAgeListener;
import com.taldalia.game.listener.GetSDKTimeListener;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.listener.PhoneBindListener;
import com.taldalia.game.listener.QueryRealNameInfoListener;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.listener.Registerlistener;
import com.taldalia.game.listener.ResetPwdListener;
import com.taldalia.game.listener.ScanVerifyListener;
import com.taldalia.game.listener.SmsCodelistener;
import com.taldalia.game.listener.UploadExListener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.LeLanProxy;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.utils.RSAUtils;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.UserUtils;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能---所有请求数据的异步任务的发送和处理
 */
public class AsynchronousOperationUtil {

    /**
     * Every request below follows the same shape: the proxy call runs in doInBackground, an
     * UnsupportedEncodingException is printed and becomes a null result, and onPostExecute hands
     * that result to the listener. Where onPostExecute reads the result itself, a null result goes
     * to the listener's error method when it has one and is dropped otherwise.
     */
    private final static String TAG = "Asynchronous";
    static List<SelectPhone> data = new ArrayList<>();


    /**
     * @功能---请求登录的数据 1--验证码登录 0--账号登录 3--自动登录 4--多账号切换
     */
    public static void Alllogin(Context context, Map<String,String> hashmap, int loginMode, Loginlistener loginlistener) {
        // Mode 2 is handled below as well as the modes listed above. Any other loginMode value saves an
        // entry with no name or password.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, LoginData>() {
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                LoginData loginData=null;
                try {
                    // The same hashmap is read again once the reply arrives, for the saved name
                    // and password and for the crash-report copy. It must therefore still hold the
                    // request fields when post-execute runs.
                    loginData = LeLanProxy.alllogin(hashmap,loginMode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>() {
            @Override
            public void onPostExecute(LoginData loginData) {
                // Only a missing reply reaches onLonginFailed, and it carries an empty message.
                // Every reply from the server, failed or not, goes to onLoginSuccess further down.
                if (loginData == null) {
                    loginlistener.onLonginFailed("");
                    return;
                }
                // The outcome is chosen by code and data together. Code 0 with no data is handled
                // as a failed login here. Code 0 with data is the success path. Any other code is
                // forwarded to the listener below.
                int code = loginData.getCode();
                loginData.getMessage();
                if (code == 0) {
                    // When the reply has code 0 but no data, the listener gets no callback at all.
                    // Instead, the failure is shown to the user and recorded locally, as long as
                    // the check on the next line passes.
                    if (loginData.getData() == null) {
                        // 登录失败
                        if (LeLanSDK.getInstance().getContext() != null && context instanceof Activity) {
                            ((Activity) context).finish();
                            // The failure steps run in a fixed order: the caller's activity is
                            // finished, a toast is shown from the string resource
                            // "lelangf_login_fail", and AccountLogin is opened from the SDK's
                            // stored context without finishing that context. If the SDK context is
                            // null or the caller's context is not an Activity, none of this
                            // happens and the failure is silent.
                            ToastUtil.showInfo(context, context.getString(ResourceUtil.getStringId(context, "lelangf_login_fail")));
                            StartActivityUtil.activityJumpNotFinish(LeLanSDK.getInstance().getContext(), AccountLogin.class);
                            // The report is built from a copy of the request map, so removing
                            // "password" keeps the password out of the stored report and leaves
                            // the caller's map unchanged. Any other field, such as the phone
                            // number, is kept.
                            Map<String, String> requestData = new HashMap<>(hashmap);
                            requestData.remove("password");
                            // The MessageBean has three parts: a fixed title, the reply text, and
                            // a detail string that joins the reply with the request fields that
                            // remain after the password is removed.
                            MessageBean messageBean = new MessageBean("登录错误", "登录返回值-->"+loginData.toString(), loginData.toString()+";请求数据："+requestData.toString());
                            if (LeLanSDK.getInstance().getContext() != null) {
                                // The crash record is saved with a null first argument, the SDK
                                // context and the type value 3. Any code that reads these records
                                // back must expect that type.
                                CrashSPManager.getInstance().saveCrashInfo(null, LeLanSDK.getInstance().getContext(), 3, messageBean);
                            }
                        }

                    } else {
                        // The real-name flag is copied into LeLanConfig before the account is
                        // saved and before the listener is called. Code run from onLoginSuccess
                        // therefore reads the value from this login.
                        LeLanConfig.is_real = loginData.getData().isIs_real();
                        Log.e(TAG, "onPostExecute:    LeLanConfig.is_real   " + LeLanConfig.is_real);
                        // 登录成功
                        LoginData.DataBean dataBean = loginData.getData();
                        // The saved entry always takes account_id, user_type and token from the
                        // response; name and password depend on loginMode.
                        SelectPhone selectPhone = new SelectPhone();
                        selectPhone.setAccount_id(dataBean.getAccount_id());
                        selectPhone.setUser_type(dataBean.getUser_type());
                        selectPhone.setToken(dataBean.getToken());
                        // Mode 0 stores the name and password exactly as they were sent in the
                        // request map.
                        if (loginMode == 0) {
                            selectPhone.setName(hashmap.get("name"));
                            selectPhone.setPassword(hashmap.get("password"));
                        } else if (loginMode == 1) {
                            // In mode 1 the saved name is the phone number from the request. The
                            // password is not taken from the request. It comes from the reply's
                            // password_rsa field or, when that field is empty, from the locally
                            // saved entry for the same account.
                            selectPhone.setName(hashmap.get("phone_number"));
                            if (loginData.getData() != null) {
                                if (!TextUtils.isEmpty(loginData.getData().getPassword_rsa())) {
                                    try {
                                        // password_rsa is decrypted with the "LeLanPublicKey"
                                        // value read through Util.getStringDataFromXML, using
                                        // UTF-8. If that key is empty, or decryption throws, the
                                        // exception is printed and the entry is saved without a
                                        // password. The login still succeeds.
                                        if (!TextUtils.isEmpty(Util.getStringDataFromXML(context, "LeLanPublicKey"))) {
                                            String LeLanPublicKey = Util.getStringDataFromXML(context, "LeLanPublicKey");
                                            String pwd = RSAUtils.decryptPublic(loginData.getData().getPassword_rsa(),
                                                    LeLanPublicKey, "UTF-8");
                                            selectPhone.setPassword(pwd);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // 密码从本地账号中获取
                                    SelectPhone thisSelecphone = UserUtils.getInstance().getThisUser((Activity) context, (selectPhone.getAccount_id()));
                                    // An existing password is copied only when a saved entry
                                    // exists and its password is not empty. Otherwise the new
                                    // entry has no password.
                                    if (thisSelecphone != null && !TextUtils.isEmpty(thisSelecphone.getPassword())) {
                                        selectPhone.setPassword(thisSelecphone.getPassword());
                                    }
                                }
                            }
                        } else if (loginMode == 2) {
                            // Mode 2 takes both the phone number and the password from the
                            // request. Mode 1 never uses the request password.
                            selectPhone.setName(hashmap.get("phone_number"));
                            selectPhone.setPassword(hashmap.get("password"));
                        } else if (loginMode == 3) {
                            LeLanLog.d("AsynchronousOperationUtil Alllogin onPostExecute loginMode == 3");
                            SharedPreferencesUtils.getSelectBean(context, "selectphone");
                            // Mode 3 looks up the saved entry by the account_id in the reply and
                            // uses its name and password. This lookup also casts context to
                            // Activity. If no entry exists, only the reply's name is stored,
                            // without a password.
                            SelectPhone phone = UserUtils.getInstance().getThisUser((Activity) context, (dataBean.getAccount_id()));
                            if (phone != null) {
                                selectPhone.setName(phone.getName());
                                selectPhone.setPassword(phone.getPassword());
                            } else {
                                selectPhone.setName(dataBean.getName());
                            }
                        } else if (loginMode == 4) {
                            // Mode 4 keeps only the name the server returns, so the saved entry
                            // for this account has no password.
                            selectPhone.setName(dataBean.getName());
                        }
                        // The account is saved before the follow-up requests start and before the
                        // listener is called.
                        UserUtils.getInstance().saveLoginData(context, selectPhone);

                        // The follow-up requests send only the token from this reply, not the
                        // caller's request map.
                        Map<String, String> tokenHashmap = new HashMap<>();
                        tokenHashmap.put("token", dataBean.getToken());
                        // Both calls only start their own tasks. The try covers exceptions thrown
                        // while starting them. Failures inside those requests are handled within
                        // each task and never reach this catch.
                        try {
                            redDotInfoObtain(tokenHashmap);
                            obtainAnnouncement(tokenHashmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The listener is called after both follow-up tasks are started, not after
                        // they finish. The red-dot flags and the announcement may not yet reflect
                        // this login when onLoginSuccess runs.
                        loginlistener.onLoginSuccess(loginData);
                    }
                } else {
                    LeLanLog.d("AsynchronousOperationUtil loginlistener.onLonginFailed");
                    // Non-zero codes also go to onLoginSuccess, with the whole reply. Callers must
                    // check getCode() to tell a failure reported by the server from a real login;
                    // the only sign is the debug log line above.
                    loginlistener.onLoginSuccess(loginData);
                }
            }
        }).start();
    }

    /**
     * @功能---请求获取验证码
     */

    public static void getsmscode(String phone_number, int sms_type, SmsCodelistener smsCodelistener) {
        Map<String, String> hashmap = new HashMap<>();
        // The integer sms_type is turned into the server's string form by LeLanConfig.getsms_type
        // before it is placed in the map, next to the raw phone number.
        hashmap.put("sms_type", LeLanConfig.getsms_type(sms_type));
        hashmap.put("phone_number", phone_number);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,Allbackinfo>(){
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                Allbackinfo allbackinfo=null;
                try {
                    allbackinfo = LeLanProxy.getmsmcode(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>(){
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                smsCodelistener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();
    }

    /**
     * Builds the same two-field request as getsmscode but sends it through
     * LeLanProxy.getSpecialSMScode. The reply goes to the same ongetsmscodesuccess callback, so
     * the listener cannot tell from the callback which request answered.
     */
    public static void getSpecialSMScode(String phone_number, int sms_type, SmsCodelistener smsCodelistener) {
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("sms_type", LeLanConfig.getsms_type(sms_type));
        hashmap.put("phone_number", phone_number);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,Allbackinfo>(){
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                Allbackinfo allbackinfo=null;
                try {
                    allbackinfo = LeLanProxy.getSpecialSMScode(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>(){
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                smsCodelistener.ongetsmscodesuccess(allbackinfo);
            }
        }).start();
    }
    /**
     * The request map holds only the token. The RealName reply is passed to queryRealNameResult
     * without any check of its code.
     */
    public static void queryRealNameInfo(String token, QueryRealNameInfoListener queryRealNameInfoListener){
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("token", token);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,RealName>(){
            @Override
            public RealName doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                RealName realName=null;
                try {
                    realName = LeLanProxy.getrealnameinfo(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return realName;
            }
        }).setPostExecute(new IPostExecute<RealName>(){
            @Override
            public void onPostExecute(RealName realName) {
                queryRealNameInfoListener.queryRealNameResult(realName);
            }
        }).start();
    }

    /**
     * Reduces the reply to a single age number. Whenever no age is available, 0 is reported
     * through getAgeListenerSuccess: code 0 without data, a failed token refresh, or any code
     * other than 0 or 1003. A missing reply produces no callback at all.
     */
    public static void getAgeInfo(String token, GetAgeListener getAgeListener){
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("token", token);
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,Antiaddiction>(){
            @Override
            public Antiaddiction doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                Antiaddiction antiaddiction=null;
                try {
                    antiaddiction = LeLanProxy.getAgeInfo(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return antiaddiction;
            }
        }).setPostExecute(new IPostExecute<Antiaddiction>(){
            @Override
            public void onPostExecute(Antiaddiction antiaddiction) {
                if(antiaddiction!=null){
                    LeLanLog.d("getAgeInfo code="+antiaddiction.getCode());
                    LeLanLog.d("getAgeInfo msg="+antiaddiction.getMessage());
                    int code=antiaddiction.getCode();
                    antiaddiction.getMessage();
                // Example: a reply with code 0 and data age 20 gives getAgeListenerSuccess(20).
                // The same code with no data object gives getAgeListenerSuccess(0).
                if(code==0){
                    if(antiaddiction.getData()!=null){
                        int age=antiaddiction.getData().getAge();
                        getAgeListener.getAgeListenerSuccess(age);
                    }else{
                        getAgeListener.getAgeListenerSuccess(0);
                    }
                }else if(code==1003){
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newToken) {
                            // On refresh success the whole request is started again with the new
                            // token and the same listener. Example: the first call returns 1003,
                            // the refresh yields token B, and the call with B returns code 0 and
                            // age 18, so the listener receives 18 once. This repeats for as long
                            // as the server answers 1003 and each refresh succeeds.
                            getAgeInfo(newToken,getAgeListener);
                        }

                        @Override
                        public void onRefreshFailure(int code, String msg) {
                            // The refresh failure's code and message are dropped, and the caller
                            // just sees age 0.
                            getAgeListener.getAgeListenerSuccess(0);
                        }

                    });
                }else{
                    // Any other code, including a server error, is reported as age 0, the same
                    // value as a reply with no data.
                    getAgeListener.getAgeListenerSuccess(0);
                }
                }
            }
        }).start();
    }






    /**
     * The caller builds the whole payment-init map. This method adds no fields and does not read
     * the WebPayInit reply.
     */
    public static void webpayinit(Map<String,String> hashmap, WebPayInitCallback webPayInitCallback) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, WebPayInit>() {
            @Override
            public WebPayInit doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                    WebPayInit  webPayInit=null;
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
                webPayInitCallback.getpayinitsuccess(webPayInit);
            }
        }).start();
    }


    /**
     * Sends the caller's binding map as it is. Whatever Bindphone comes back, including a failed
     * one, is passed to phonebindsucces, so the listener must judge success from the bean.
     */
    public static void phonebind(Map<String,String> map,PhoneBindListener listener){
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,Bindphone>(){
            @Override
            public Bindphone doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                Bindphone   phone=null;
                try {
                    phone = LeLanProxy.phonebinding(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return phone;
            }
        }).setPostExecute(new IPostExecute<Bindphone>(){
            @Override
            public void onPostExecute(Bindphone info) {
                listener.phonebindsucces(info);
            }
        }).start();
    }


    /**
     * Registration forwards the reply to onRegistersuccess. Unlike Alllogin, nothing is saved
     * locally, so saving any account after registration is left to the listener.
     */
    public  static void accountregister(Map<String,String> map,Registerlistener listener){
    LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, RegisterInfo>() {
        @Override
        public RegisterInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                RegisterInfo   registerInfo=null;
            try {
                registerInfo = LeLanProxy.accountRegister(map);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return registerInfo;
        }
    }).setPostExecute(new IPostExecute<RegisterInfo>() {
        @Override
        public void onPostExecute(RegisterInfo registerInfo) {
             listener.onRegistersuccess(registerInfo);
        }
    }).start();
  }


    /**
     *tokentologin
     */
    public static void  tokentologin(Map<String,String> map,Loginlistener loginlistener){
        // Token login passes the LoginData straight to onLoginSuccess. It skips everything
        // Alllogin does after a reply: the code check, the account save, the is_real update and
        // the red-dot and announcement requests.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,LoginData>(){
            @Override
            public LoginData doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                LoginData   loginData=null;
                try {
                    loginData = LeLanProxy.tokenlogin(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return loginData;
            }
        }).setPostExecute(new IPostExecute<LoginData>(){
            @Override
            public void onPostExecute(LoginData info) {
                  loginlistener.onLoginSuccess(info);
            }
        }).start();

    }
    /**
     * refreshToken
     */
    public static void getRefreshtoken(Map<String,String> map,RefreshTokenListener listener){
        // The RefreshToken reply is handed over as it is. This method does not store the new
        // token, so keeping it is up to the listener.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,RefreshToken>(){
            @Override
            public RefreshToken doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                RefreshToken   refreshToken=null;
                try {
                    refreshToken = LeLanProxy.refreshToken(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return refreshToken;
            }
        }).setPostExecute(new IPostExecute<RefreshToken>(){
            @Override
            public void onPostExecute(RefreshToken refreshToken) {
                 listener.getnewtokensuccess(refreshToken);
            }
        }).start();
    }
    /**
     *verifytoken
     */
     public static void verifytoken(Map<String,String> map,AllbackinfoListener listener){
         // Sends the caller's map to the token-verification endpoint and passes the reply to
         // allbackinfosuccess. It does not use allbackinfoerror, even though AllbackinfoListener
         // has one.
         LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,Allbackinfo>(){
             @Override
             public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                      Allbackinfo allbackinfo=null;
                 try {
                     allbackinfo = LeLanProxy.verifytoken(map);
                 } catch (UnsupportedEncodingException e) {
                     e.printStackTrace();
                 }
                 return allbackinfo;
             }
         }).setPostExecute(new IPostExecute<Allbackinfo>(){
             @Override
             public void onPostExecute(Allbackinfo allbackinfo) {
                 listener.allbackinfosuccess(allbackinfo);
             }
         }).start();
       }
      /**
       * findpassword
       */

      public  static  void findpassword(Map<String,String> map,ResetPwdListener listener){
          // Password recovery reports through getresetpswsucceess, the same callback used by
          // changePswByName. A listener shared by both cannot tell which request answered.
          LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,ResetPwdInfo>(){
              @Override
              public ResetPwdInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                    ResetPwdInfo resetPwdInfo=null;
                  try {
                      resetPwdInfo = LeLanProxy.findpassword(map);
                  } catch (UnsupportedEncodingException e) {
                      e.printStackTrace();
                  }
                  return resetPwdInfo;
              }
          }).setPostExecute(new IPostExecute<ResetPwdInfo>(){
              @Override
              public void onPostExecute(ResetPwdInfo resetPwdInfo) {
                   listener.getresetpswsucceess(resetPwdInfo);
              }
          }).start();
      }
      /**
       * Changes a password using the fields in the caller's map, through
       * LeLanProxy.changePsdByName. The reply is forwarded unchanged.
       */
      public  static void changePswByName(Map<String,String> map,ResetPwdListener listener){
          LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,ResetPwdInfo>(){
              @Override
              public ResetPwdInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                   ResetPwdInfo resetPwdInfo=null;
                  try {
                      resetPwdInfo = LeLanProxy.changePsdByName(map);
                  } catch (UnsupportedEncodingException e) {
                      e.printStackTrace();
                  }
                  return resetPwdInfo;
              }
          }).setPostExecute(new IPostExecute<ResetPwdInfo>(){
              @Override
              public void onPostExecute(ResetPwdInfo resetPwdInfo) {
                   listener.getresetpswsucceess(resetPwdInfo);
              }
          }).start();
      }

      /**
       * Submits real-name data through LeLanProxy.realname. This is a different endpoint from
       * queryRealNameInfo, which only reads the stored result. The AuthenticationInfo reply is
       * forwarded unchanged.
       */
      public  static void getauthentication(Map<String,String> hashmap, AuthenticationListener authenticationListener){
          LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,AuthenticationInfo>(){
              @Override
              public AuthenticationInfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                   AuthenticationInfo authenticationInfo=null;
                  try {
                      authenticationInfo = LeLanProxy.realname(hashmap);
                  } catch (UnsupportedEncodingException e) {
                      e.printStackTrace();
                  }
                  return authenticationInfo;
              }
          }).setPostExecute(new IPostExecute<AuthenticationInfo>(){
              @Override
              public void onPostExecute(AuthenticationInfo authenticationInfo) {
                  authenticationListener.getauthenticationsuccess(authenticationInfo);
              }
          }).start();
      }

    /**
     * Sends the caller's device map through LeLanProxy.getfacilityinfo. Success and failure
     * replies both go to allbackinfosuccess.
     */
    public  static void FacilityActivate(Map<String,String> hashmap, AllbackinfoListener listener){
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void,Integer,Allbackinfo>(){
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                Allbackinfo allbackinfo=null;
                try {
                    allbackinfo = LeLanProxy.getfacilityinfo(hashmap);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>(){
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                  listener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

    /**
     * 小红点相关信息
     */
    public static void redDotInfoObtain(Map<String, String> hashMap) {
        // Works on the raw JSON string rather than a bean. Its only effect is to set the two
        // red-dot flags in LeLanConfig when the reply holds a coupon object.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, String>() {
            @Override
            public String doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {

                // The result starts as an empty string, not null. An encoding failure therefore
                // returns "", which the null-or-empty check below treats the same as no reply.
                String result = "";
                try {
                    LeLanLog.d("redDotInfoObtain doInBackground before http times=" + System.currentTimeMillis());
                    result = LeLanProxy.obtainRedDotInfo(hashMap);
                    LeLanLog.d("redDotInfoObtain doInBackground times=" + System.currentTimeMillis());
                    LeLanLog.d("AsynOptionUtils redDotInfoObtain result=" + result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;

            }
        }).setPostExecute(new IPostExecute<String>() {
            @Override
            public void onPostExecute(String  result) {
                LeLanLog.d("redDotInfoObtain onPostExecute times=" + System.currentTimeMillis());
                LeLanLog.d("AsynOptionUtils redDotInfoObtain result=" + result);

                if (result == null || result.equals("")) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when "code" is missing or not a number. A reply with no
                    // code field is therefore handled as success, and a data.coupon object in it
                    // still sets the flags.
                    int code = jsonObject.optInt("code");
                    jsonObject.optString("message");

                    LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute code=" + code);
                    if (code == 0) {
                        JSONObject redDotData = jsonObject.optJSONObject("data");
                        LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute redDotData=" + redDotData);
                        // A missing or non-object "data" gives null here, and the coupon lookup is
                        // skipped instead of throwing.
                        JSONObject coupon = redDotData == null ? null : redDotData.optJSONObject("coupon");
                        LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute coupon=" + coupon);

                        // The flags are only ever set to true in this method. A reply without a
                        // coupon leaves them as they were, so values set by an earlier login
                        // remain.
                        if (coupon != null) {
                            LeLanLog.d("AsynOptionUtils redDotInfoObtain onPostExecute coupon!=null");
                            LeLanConfig.is_admin_dot = true;
                            LeLanConfig.is_float_ball_dot = true;
                        }
                    }


                } catch (JSONException e) {
                    // Malformed JSON is printed and leaves both flags unchanged.
                    e.printStackTrace();
                }


            }
        }).start();
    }

    /**
     * 获取公告
     */
    public static void obtainAnnouncement(Map<String, String> hashmap) {

        // Fetches the announcement and stores it in both LeLanConfig.announcement and the LeLanSDK
        // instance. No listener is involved; other code reads the stored copies.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Announcement>() {
            @Override
            public Announcement doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                Announcement announcement = null;
                try {
                    LeLanLog.d("obtainAnnouncement doInBackground before times=" + System.currentTimeMillis());
                    announcement = LeLanProxy.obtainAnnouncementInfo(hashmap);
                    LeLanLog.d("obtainAnnouncement doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return announcement;
            }
        }).setPostExecute(new IPostExecute<Announcement>() {
            @Override
            public void onPostExecute(Announcement announcement) {
                // When no reply arrives, the stored announcement is not cleared, so any earlier
                // announcement stays in place.
                if (announcement == null) {
                    return;
                }
                LeLanLog.d("AsynOptionUtils obtainAnnouncement result=" + announcement.getCode());
                LeLanLog.d("content=" + announcement.getContent());
                LeLanLog.d("obtainAnnouncement onPostExecute times=" + System.currentTimeMillis());

                // Both places receive the same object, so LeLanConfig and LeLanSDK stay in step
                // after each successful fetch.
                LeLanConfig.announcement = announcement;
                LeLanSDK.getInstance().setAccouncement(announcement);
            }
        }).start();
    }

    /**
     * Only params is sent to the server. infos and context are kept for the callback and passed to
     * onUploadSuccess only when the reply reports success.
     */
    public static void uploadEx(Context context, Map<String, String> params, Map<String, String> infos, UploadExListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, UploadExBean>() {
            @Override
            public UploadExBean doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                UploadExBean uploadExBean = null;
                try {
                    LeLanLog.d("uploadEx doInBackground before times=" + System.currentTimeMillis());
                    uploadExBean = LeLanProxy.uploadExMessage(params);
                    LeLanLog.d("uploadEx doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return uploadExBean;

            }
        }).setPostExecute(new IPostExecute<UploadExBean>() {
            @Override
            public void onPostExecute(UploadExBean info) {
                // A missing reply, or one where isSuccess() is false, ends silently. The listener
                // has no failure callback here.
                if (info == null) {
                    return;
                }
                LeLanLog.d("AsynOptionUtils uploadEx result=" + info.isSuccess() + " message:" + info.getMessage());
                if (info.isSuccess()) {
                    listener.onUploadSuccess(context, infos);
                }
            }
        }).start();
    }

    /**
     * 上报步骤日志
     */
    public static void reportStepLog(Map<String, String> hashmap) {

        // Sends the step log and only logs the reply's code and message. The caller gets no
        // result, and a missing reply is ignored.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {

                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("reportStepLog doInBackground before times=" + System.currentTimeMillis());
                    allbackinfo = LeLanProxy.reportStepLog(hashmap);
                    LeLanLog.d("reportStepLog doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                if (allbackinfo == null) {
                    return;
                }
                LeLanLog.d("AsynOptionUtils reportStepLog result=" + allbackinfo.getCode());
                LeLanLog.d("message=" + allbackinfo.getMessage());
                LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
            }
        }).start();

    }

    /**
     * 扫码校验
     */
    public static void scanVerify(Map<String, String> hashmap, ScanVerifyListener scanVerifyListener) {

        // The verification response is logged and then passed to the listener. A null response is
        // dropped, as the listener has no error method.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {

                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("scanVerify doInBackground before times=" + System.currentTimeMillis());
                    allbackinfo = LeLanProxy.scanVerify(hashmap);
                    LeLanLog.d("scanVerify doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                if (allbackinfo == null) {
                    return;
                }
                // A reply is logged before the listener is called. These log lines reuse the
                // reportStepLog text, so searching the logs for scanVerify will not find them.
                LeLanLog.d("AsynOptionUtils reportStepLog result=" + allbackinfo.getCode());
                LeLanLog.d("message=" + allbackinfo.getMessage());
                LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
                scanVerifyListener.scanVerifySuccess(allbackinfo);
            }
        }).start();

    }


    public static void getSDKTimes(Map<String, String> hashmap, GetSDKTimeListener getSDKTimeListener) {

        // The time response is logged and then passed to the listener. A null response is dropped,
        // as the listener has no error method.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, SDKTimeBean>() {
            @Override
            public SDKTimeBean doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {

                SDKTimeBean sdkTimeBean = null;
                try {
                    LeLanLog.d("getSDKTimes doInBackground before times=" + System.currentTimeMillis());
                    // The request map comes from the caller as it is. The SDKTimeBean is passed to
                    // getTimeSuccess without any check of its code.
                    sdkTimeBean = LeLanProxy.getSDKTimes(hashmap);
                    LeLanLog.d("getSDKTimes doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return sdkTimeBean;
            }
        }).setPostExecute(new IPostExecute<SDKTimeBean>() {
            @Override
            public void onPostExecute(SDKTimeBean sdkTimeBean) {
                if (sdkTimeBean == null) {
                    return;
                }
                LeLanLog.d("message=" + sdkTimeBean.getMessage());
                LeLanLog.d("reportStepLog onPostExecute times=" + System.currentTimeMillis());
                getSDKTimeListener.getTimeSuccess(sdkTimeBean);
            }
        }).start();
    }

    public static void setSDKOnlineTime(Map<String, String> hashmap, AllbackinfoListener allbackinfoListener) {

        // The response is logged and then passed to the listener; a null response goes to
        // allbackinfoerror.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {

                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("setSDKOnlineTime doInBackground before times=" + System.currentTimeMillis());
                    // Unlike scanVerify and getSDKTimes, this method routes a missing reply to
                    // allbackinfoerror, so this listener always receives exactly one callback.
                    allbackinfo = LeLanProxy.setSDKOnlineTime(hashmap);
                    LeLanLog.d("setSDKOnlineTime doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                if (allbackinfo == null) {
                    allbackinfoListener.allbackinfoerror();
                    return;
                }
                LeLanLog.d("message=" + allbackinfo.getMessage());
                allbackinfoListener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

    public static void checkAdultPay(Map<String, String> hashmap, AllbackinfoListener allbackinfoListener) {

        // The adult-pay check response is logged and then passed to the listener; a null response
        // goes to allbackinfoerror.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {

                Allbackinfo allbackinfo = null;
                try {
                    LeLanLog.d("scanVerify doInBackground before times=" + System.currentTimeMillis());
                    // The log lines around this call reuse the "scanVerify" text, so timing logs
                    // for the adult-pay check show up under that name.
                    allbackinfo = LeLanProxy.checkAdultPay(hashmap);
                    LeLanLog.d("scanVerify doInBackground times=" + System.currentTimeMillis());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo allbackinfo) {
                if (allbackinfo == null) {
                    allbackinfoListener.allbackinfoerror();
                    return;
                }
                LeLanLog.d("message=" + allbackinfo.getMessage());
                allbackinfoListener.allbackinfosuccess(allbackinfo);
            }
        }).start();
    }

    /**
     * 订单查询
     */
    public static void queryPayOrder(Map<String, String> map, AllbackinfoListener allbackinfoListener){
        // Order query. Its error routing matches setSDKOnlineTime, but the background step catches
        // more broadly.
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                Allbackinfo allbackinfo=null;
                try {
                    LeLanLog.d("queryPayOrder doInBackground before times = " + System.currentTimeMillis());
                     allbackinfo = LeLanProxy.queryPayOrder(map);
                    LeLanLog.d("queryPayOrder doInBackground after times = " + System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return allbackinfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo info) {
                if (info == null) {
                    allbackinfoListener.allbackinfoerror();
                } else {
                    allbackinfoListener.allbackinfosuccess(info);
                }
            }
        }).start();
    }


    /**
     * Slide-verification registration. The reply, even a missing one, goes to allbackinfosuccess,
     * and allbackinfoerror is never called.
     */
    public static void slideRegister(Map<String, String> map, AllbackinfoListener listener) {
        LeLanAsyncTask.newBuilder().setDoInBackground(new IDoInBackground<Void, Integer, Allbackinfo>() {
            @Override
            public Allbackinfo doInBackground(IPublishProgress<Integer> publishProgress, Void... values) {
                Allbackinfo slideInfo= null;
                try {
                    slideInfo = LeLanProxy.slideRegister(map);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return slideInfo;
            }
        }).setPostExecute(new IPostExecute<Allbackinfo>() {
            @Override
            public void onPostExecute(Allbackinfo slideInfo) {
                // 回执
                listener.allbackinfosuccess(slideInfo);
            }
        }).start();
    }
}
