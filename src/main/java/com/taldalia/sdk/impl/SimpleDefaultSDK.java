/*
 * Bridges the wrapper SDK's static entry points (init, login, logout, pay, exit) to the LeLanSDK
 * channel library. Each channel call first probes for com.taldalia.game.LeLanSDK with
 * Class.forName, and does nothing, or only logs, when that class is absent. initSDK registers one
 * ILeLanSDKListener, kept in a static field, that turns channel callbacks into TaldaLiaSDK events.
 * It also registers an activity callback that forwards destroy, stop and permission results to the
 * channel. The static loggingOut flag lets logout reuse the channel exit flow, and the listener's
 * exit callback reads it to choose between reporting a logout and finishing the activity.
 */
package com.taldalia.sdk.impl;

import android.content.Intent;
import android.content.res.Configuration;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.listener.ILeLanSDKListener;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.sdk.ActivityCallbackAdapter;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.SDKParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.log.TaldaLiaLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认实现的ShiYueSDK SDK的作用 <br>
 * 你可以自己写ShiYueSDK具体实现 参照此类实现
 * 
 */
public class SimpleDefaultSDK
{
  public static final String TAG = "SimpleDefaultSDK";
  /**
   * Created lazily by getInstance on its first call.
   */
  private static SimpleDefaultSDK instance = null;
  /**
   * Set only by the private initSDK and null until then; exit and logout pass it straight to the
   * channel, so initSDK has to run before either.
   */
  private static ILeLanSDKListener leLanSDKListener;
  /**
   * Set by logout just before it starts the channel exit flow and cleared by the listener's exit
   * callback, so that callback can tell a logout from a real quit.
   */
  private static boolean loggingOut;

  private SimpleDefaultSDK()
  {
  }

  /**
   * Starts the channel exit flow, and the result comes back through the listener's exit callback,
   * which finishes the activity unless a logout is still pending; a missing channel class is
   * swallowed and exit has no effect.
   */
  public static void exit()
  {
    try
    {
      Class.forName("com.taldalia.game.LeLanSDK");
      LeLanSDK.getInstance().exit(TaldaLiaSDK.getInstance().getContext(),leLanSDKListener);
    }
    catch(ClassNotFoundException e)
    {
    }
  }

  public static SimpleDefaultSDK getInstance()
  {
    if(instance == null)
    {
      // SimpleDefaultSDK 这里写自己的SDK实现
      instance = new SimpleDefaultSDK();
    }
    return instance;
  }

  /**
   * Does its work only when LeLanSDK is on the classpath; otherwise it logs an error and registers
   * neither the channel listener nor the activity callback.
   */
  private static void initSDK()
  {
    TaldaLiaLog.d("SimpleDefaultSDKDefault LeLanSdK 初始化");
    
    try
    {
      // 仅在乐览SDK存在时才进行初始化
      Class.forName("com.taldalia.game.LeLanSDK");
      // Configured before initData further down, so the channel's web API already has its base
      // address when it starts.
      WebServerApi.initWebConfiguration("http://test.game-sdk.example/");
      leLanSDKListener = new ILeLanSDKListener() {
        @Override
        public void exit(int code, String msg) {
          // logout runs the same LeLan exit flow: the game is told of the logout and stays open
          if (loggingOut) {
            // Cleared first, so a later channel exit that logout did not start finishes the
            // activity.
            loggingOut = false;
            TaldaLiaSDK.getInstance().onLogout();
          } else {
            // A plain exit closes the hosting activity, which is TaldaLiaSDK's context.
            TaldaLiaSDK.getInstance().getContext().finish();
          }
        }

        @Override
        public void onBindPhoneSuccess(int code, String msg) {

        }

        @Override
        public void onInitSuccess(int code, String msg) {
          TaldaLiaLog.d("1init success");
          // Code 1 is the value TaldaLiaPlatform's listener routes to the game's onInitResult(1,
          // msg).
          TaldaLiaSDK.getInstance().onResult(1, "init success");
        }

        @Override
        public void onLoginSuccess(int state, String uid, String timeStamp, String tick, String name, String msg) {
          TaldaLiaLog.d("SimpleDefaultSDKuid  >>>  " + uid + "timeStamp " + timeStamp + "name "+ name);
          // Packs the login fields under the keys account, ts, tick and account_name and passes
          // the JSON string to TaldaLiaSDK.onLoginResult; if a JSONException is thrown it is only
          // printed and no login result is delivered.
          JSONObject jsonObject = new JSONObject();
          try {
            jsonObject.put("account", uid);
            jsonObject.put("ts", timeStamp);
            jsonObject.put("tick", tick);
            jsonObject.put("account_name",name);
            TaldaLiaSDK.getInstance().onLoginResult(jsonObject.toString());
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onSwitch() {
          TaldaLiaLog.d("SimpleDefaultSDK切换账号");
          // A channel-side account switch is passed on as a switch-account event without any login
          // data.
          TaldaLiaSDK.getInstance().onSwitchAccount();
        }

        // Logout is reported through the exit callback above instead, which the loggingOut flag
        // steers.
        @Override
        public void onLogout(int state, String msg) {

        }

        @Override
        public void onRealNameSuccess(int state, String msg, int age) {

        }

        @Override
        public void onRegisterSuccess(int state, String msg, String extendData) {
          TaldaLiaLog.d("SimpleDefaultSDK头条上报 注册");
        }

        @Override
        public void onResult(int state, String msg) {

        }

        @Override
        public void onSwitchLoginSuccess(int state, String uid, String timeStamp, String tick) {
        }
      };

      // Portrait maps to 1001, and any other orientation value maps to 1002; for example, a
      // landscape device passes 1002 to initData.
      int orientation = (TaldaLiaSDK.getInstance().getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ?
                1001 : 1002;
      // Registers the listener with the channel, and init success later arrives through
      // onInitSuccess above.
      LeLanSDK.getInstance().initData(TaldaLiaSDK.getInstance().getContext(), 2002, orientation, leLanSDKListener);

          // Hooks the host activity's lifecycle so the channel sees destroy, stop and permission
          // results; the other overrides only call super, and onActivityResult does nothing.
          TaldaLiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter()
          {
            public void onActivityResult(int requestCode, int resultCode, Intent data)
            {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
              super.onConfigurationChanged(newConfig);
            }

            @Override
            public void onCreate() {
              super.onCreate();
            }

            @Override
            public void onDestroy() {
              super.onDestroy();
              try {
                Class.forName("com.taldalia.game.LeLanSDK");
                LeLanSDK.getInstance().onDestroy();
              } catch (ClassNotFoundException e) {
              }
            }

            @Override
            public void onNewIntent(Intent intent) {
              super.onNewIntent(intent);
            }

            @Override
            public void onPause() {
              super.onPause();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                   int[] grantResults) {
              super.onRequestPermissionsResult(requestCode, permissions, grantResults);
              try {
                Class.forName("com.taldalia.game.LeLanSDK");
                LeLanSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
              } catch (ClassNotFoundException e) {
              }
            }

            @Override
            public void onRestart() {
              super.onRestart();
            }

            @Override
            public void onResume() {
              super.onResume();
            }

            @Override
            public void onStart() {
              super.onStart();
            }

            @Override
            public void onStop() {
              super.onStop();
              try {
                Class.forName("com.taldalia.game.LeLanSDK");
                LeLanSDK.getInstance().onStop(TaldaLiaSDK.getInstance().getContext());
              } catch (ClassNotFoundException e) {
              }
            }

          });
    }
    catch(ClassNotFoundException e)
    {
      TaldaLiaLog.e("SimpleDefaultSDKDefault LeLanSdK ClassNotFoundException");
    }
  }

  public static void initTouTiaoAction() {
    TaldaLiaLog.d("initTouTiaoAction 头条激活上报");

  }

  /**
   * Starts the channel login, whose outcome arrives through onLoginSuccess and is reported to
   * TaldaLiaSDK as JSON.
   */
  public static void login()
  {
    TaldaLiaLog.d("SimpleDefaultSDKSHIYUE登录");
    try
    {

      Class.forName("com.taldalia.game.LeLanSDK");
      TaldaLiaLog.e("有这个类哦");

      LeLanSDK.getInstance().login(TaldaLiaSDK.getInstance().getContext());
    }
    catch(ClassNotFoundException e)
    {
      TaldaLiaLog.e("没有这个类哦");
    }
  }

  private void setActivityCallback(ActivityCallbackAdapter activityCallbackAdapter)
  {

  }

  /**
   * Logs out by running the channel exit flow with loggingOut set, so the listener's exit callback
   * calls onLogout and leaves the activity open.
   */
  public static void logout()
  {
    TaldaLiaLog.d("SimpleDefaultSDKlogout");
    try
    {
      Class.forName("com.taldalia.game.LeLanSDK");
      // Set before exit is called so the callback sees it whenever it fires.
      loggingOut = true;
      LeLanSDK.getInstance().exit(TaldaLiaSDK.getInstance().getContext(),leLanSDKListener);
    }
    catch(ClassNotFoundException e)
    {
    }
  }

  /**
   * Checks the activity's launch intent: if FLAG_ACTIVITY_BROUGHT_TO_FRONT is set, an existing
   * task was brought forward, so this activity is finished and the public initSDK skips
   * initialisation.
   */
  private static void parseSDKParams(SDKParams param)
  {
    Intent intent = TaldaLiaSDK.getInstance().getContext().getIntent();
    // The flag is 0x00400000, so any flags value with that bit set gives a nonzero mask and ends
    // this launch.
    if((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
      TaldaLiaSDK.getInstance().getContext().finish();
      return;
    }
    else{
      TaldaLiaLog.d("initSDK parseSDKParams");

    }
  }

  /**
   * Copies the wrapper's PayParams into LeLanPayParams one field at a time and starts the channel
   * payment; if the channel class is missing nothing happens and no result is reported.
   */
  public static void pay(PayParams payParams)
  {
    TaldaLiaLog.d("SimpleDefaultSDKpay");

    try
    {
      Class.forName("com.taldalia.game.LeLanSDK");
      LeLanPayParams sdkPayParams = new LeLanPayParams();
      sdkPayParams.setProductId(payParams.getProductId());
      sdkPayParams.setProductName(payParams.getProductName());
      sdkPayParams.setProductDesc(payParams.getProductDesc());
      sdkPayParams.setPrice(payParams.getPrice());
      sdkPayParams.setRatio(payParams.getRatio());
      sdkPayParams.setBuyNum(payParams.getBuyNum());
      sdkPayParams.setCoinNum(payParams.getCoinNum());
      sdkPayParams.setServerId(payParams.getServerId());
      sdkPayParams.setServerName(payParams.getServerName());
      sdkPayParams.setRoleId(payParams.getRoleId());
      sdkPayParams.setRoleName(payParams.getRoleName());
      sdkPayParams.setRoleLevel(payParams.getRoleLevel());
      sdkPayParams.setPayNotifyUrl(payParams.getExtension());
      sdkPayParams.setVip(payParams.getVip());
      sdkPayParams.setOrderID(payParams.getOrderID());
      sdkPayParams.setExtension(payParams.getOrderID());
      sdkPayParams.setChannelPaySign(payParams.getChannelPaySign());
      sdkPayParams.setCurrency(payParams.getCurrency());

      TaldaLiaLog.d("SimpleDefaultSDKNotifyUrl=" + payParams.getPayNotifyUrl() + "Extension=" + payParams.getExtension());
      TaldaLiaLog.d("SimpleDefaultSDKLeLanPayTest:  OrderID= "+payParams.getOrderID() + "sign=" + payParams.getChannelPaySign());
      LeLanSDK.getInstance().pay(TaldaLiaSDK.getInstance().getContext(), sdkPayParams);
    }
    catch(ClassNotFoundException e)
    {
    }
  }

  /**
   * 初始化SDK
   * 
   * @param sdkParams SDK必要的参数
   */
  public void initSDK(SDKParams sdkParams)
  {
    TaldaLiaLog.d("");
    // Runs first because it may finish the activity, and the check below reads that state.
    parseSDKParams(sdkParams);
    // a launch that parseSDKParams finished (brought to front) is not initialised
    if (!TaldaLiaSDK.getInstance().getContext().isFinishing()) {
      initSDK();
    }
  }

  public static void realName() {
    
  }
  
  public static void submitGameData(UserExtraData userExtraData) 
  {
    
  }

  public static void showUserCenter()
  {

  }

  /**
   * Does not involve the channel: it raises the switch-account event straight through TaldaLiaSDK,
   * the same call the listener's onSwitch makes.
   */
  public static void switchLgoin() {
    TaldaLiaLog.d("SimpleDefaultSDKswitchLgoin");
    TaldaLiaSDK.getInstance().onSwitchAccount();
  }

}
