/*
 * Facade for the game. Each public method either forwards straight to TaldaLiaUser or TaldaLiaPay,
 * or posts the call to the main thread through TaldaLiaSDK.runOnMainThread, and several first
 * store the activity as TaldaLiaSDK's context. init installs a single ITaldaLiaSDKListener that
 * turns SDK events into calls on the game's TaldaLiaInitListener, most of them posted to the main
 * thread. The isSwitchAccount flag is set by the listener's string-argument onSwitchAccount and
 * onLoginResult, and it decides whether a later auth result reaches the game as a login or as an
 * account switch.
 */
package com.taldalia.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.base.ITaldaLiaSDKListener;
import com.taldalia.sdk.plugin.TaldaLiaPay;
import com.taldalia.sdk.plugin.TaldaLiaUser;
import com.taldalia.sdk.verify.UToken;

import java.util.List;

import org.json.JSONObject;

/**
 * SDK平台类, 游戏主Activity中的调用入口
 * 
 *
 */
public class TaldaLiaPlatform
{

  /**
   * Created lazily by getInstance on its first call.
   */
  private static TaldaLiaPlatform instance = null;
  
  /**
   * True after a switch-account notification and false after a login notification, and
   * onAuthResult reads it to route the token; it starts false, so an auth result that comes before
   * either notification counts as a login.
   */
  private boolean isSwitchAccount = false;

  private TaldaLiaPlatform()
  {
  }

  public static TaldaLiaPlatform getInstance()
  {
    if (instance == null)
    {
      instance = new TaldaLiaPlatform();
    }
    return instance;
  }

  /**
   * 自定义内容上报
   * @param data
   */
  public void adRegisterDataReport(String data){
    // Forwarded on the caller's thread without posting.
    TaldaLiaSDK.getInstance().adRegisterDataReport(data);
  }


  /**
   * 功能接口方法
   * @param context
   * @param interfaceType int 方法类型码，string方法参数
   * @param methodParams
   */
  public void extendedFunctionInterface(final Context context, final int interfaceType, final String methodParams){
    // Like most entry points here, the work is posted to the main thread and this method returns
    // at once; any result comes back through the listener that init installed.
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            TaldaLiaUser.getInstance().extendedFunctionInterface(context, interfaceType, methodParams);
          }
        }
    );
  }

  /**
   * 扫码功能接口方法
   * @param context
   * @param extendData
   */
  public void scanningFunction(final Context context, final String extendData){
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            TaldaLiaUser.getInstance().scanningFunction(context, extendData);
          }
        }
    );
  }

  /**
   * 判断权限是否完成
   * @param permissions
   */
  public void checkPermissions(final Activity activity, final String[] permissions){
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            TaldaLiaUser.getInstance().checkPermissions(activity,permissions);
          }
        }
    );
  }
  
  public void showAccountCenter()
  {
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // If the channel reports no support for showAccountCenter, the call is skipped and the
        // game gets no callback.
        if(TaldaLiaUser.getInstance().isSupport("showAccountCenter"))
        {
          TaldaLiaUser.getInstance().showAccountCenter();
        }
      }
    });
    
  }
  
  /**
   * 提交扩展数据
   * 
   * @param data
   *          扩展数据。参考 UserExtraData 类
   */
  public void submitExtraData(final UserExtraData data)
  {
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        TaldaLiaUser.getInstance().submitExtraData(data);
      }
    });
  }

  /**
   * 获取当前渠道
   * @return
   */
  public String getCurrChannel(Context context){
    // Runs on the caller's thread, unlike the posted methods, so the value can be returned
    // directly; getSubChannel and querySwitchStatus below do the same.
    return TaldaLiaUser.getInstance().getCurrChannel(context);
  }

  /**
   * 查询年龄
   * @param method
   */
  public void queryAge(int method){
    // Called on the caller's thread, not posted.
    TaldaLiaUser.getInstance().queryAge(method);
  }

  /**
   * 获取子渠道
   * @param context
   * @return
   */
  public String getSubChannel(Context context){
    return TaldaLiaUser.getInstance().getSubChannel(context);
  }

  /**
   * sdk状态检查引接口
   * @param jsonData
   * @return
   */
  public String querySwitchStatus(JSONObject jsonData){
    return TaldaLiaUser.getInstance().querySwitchStatus(jsonData);
  }

  /**
   * SDK的初始化接口
   * 
   * @param callback
   *          参考 TaldaLiaInitListener 类
   */
  public void init(final Activity activity,final TaldaLiaInitListener callback)
  {
    // A null callback is only logged: no listener is installed and TaldaLiaSDK is not initialised.
    if (callback == null)
    {
      Log.d("TaldaLiaSDK", "TaldaLiaInitListener must be not null.");
    } 
    else
    {
      Log.d("TaldaLiaSDK", "TaldaLiaPlaform init");

      try
      {
        // The listener is installed before TaldaLiaSDK.init, so results raised while init runs can
        // already reach the game.
        TaldaLiaSDK.getInstance().setSDKListener(new ITaldaLiaSDKListener() {
          @Override
          public void onAuthResult(final UToken authResult)
          {
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable()
            {
              @Override
              public void run()
              {
                // For example, once onSwitchAccount(String) has set the flag, a successful token
                // goes to callback.onSwitchAccount(token) and a failed one is only logged; with
                // the flag false, success gives onLoginResult(4, token) and failure gives
                // onLoginResult(5, null).
                if (isSwitchAccount) {
                  if (authResult.isSuc()) {
                    callback.onSwitchAccount(authResult);
                  } else {
                    Log.e("TaldaLiaSDK", "switch account auth failed.");
                  }
                }
                else{
                  if (!authResult.isSuc()) {
                    callback.onLoginResult(5, null);
                  }
                  else {
                    callback.onLoginResult(4, authResult);
                  }
                }
              }
            });
          }

          @Override
          public void onSwitchAccount(String result)
          {
            Log.d("TaldaLiaSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
            Log.d("TaldaLiaSDK", result);
            // Only records the mode; the game hears of the switch when onAuthResult arrives.
            isSwitchAccount = true;
          }

          @Override
          public void onSwitchAccount()
          {
            // Unlike the String overload, which only sets the flag, this tells the game at once,
            // on the main thread and without a token.
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable()
            {
              @Override
              public void run()
              {
                callback.onSwitchAccount();
              }
            });
          }


          @Override
          public void onLoginResult(String result)
          {
            Log.d("TaldaLiaSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
            Log.d("TaldaLiaSDK", result);
            // Resets the mode so the next auth result is reported as a login.
            isSwitchAccount = false;
          }

          @Override
          public void onRealNameResult(final int result)
          {
            Log.d("TaldaLiaSDK", "SDK 实名认证成功,不用做处理，在onRealNameResult中处理登录成功, 参数如下:");
            Log.d("TaldaLiaSDK", result + "");
            // Called on the current thread, not posted.
            callback.onRealNameResult(result);
          }

          @Override
          public void onExtendedFunctionInterface(final int interfaceType, final boolean result, final String resultData){
            Log.d("TaldaLiaSDK", "onExtendedFunctionInterface callback");
            Log.d("TaldaLiaSDK", interfaceType + "");
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable()
            {
              @Override
              public void run()
              {
                callback.onExtendedFunctionInterface(interfaceType,result,resultData);
              }
            });
          }

          @Override
          public void onResult(final int code, final String msg)
          {
            Log.d("TaldaLiaSDK", "onResult.code:" + code + ";msg:" + msg);
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable()
            {
              @Override
              public void run()
              {
                // Only the listed codes are forwarded, each with the same number: 1 and 2 go to
                // onInitResult, 5 to onLoginResult with no token, 10, 11 and 33 to 35 to
                // onPayResult, and 27, 28, 36 and 37 to onRealNameResult without msg; any other
                // code, such as 3, is dropped after the log above.
                switch (code)
                {
                case 1:
                  callback.onInitResult(1, msg);
                  break;

                case 2:
                  callback.onInitResult(2, msg);
                  break;

                case 5:
                  callback.onLoginResult(5, null);
                  break;

                case 10:
                  callback.onPayResult(10, msg);
                  break;

                case 11:
                  callback.onPayResult(11, msg);
                  break;

                case 27:
                  callback.onRealNameResult(27);
                  break;

                case 28:
                  callback.onRealNameResult(28);
                  break;

                case 33:
                    callback.onPayResult(33, msg);
                    break;
                case 34:
                  callback.onPayResult(34, msg);
                    break;
                case 35:
                  callback.onPayResult(35, msg);
                    break;

                case 36:
                  callback.onRealNameResult(36);
                  break;

                case 37:
                  callback.onRealNameResult(37);
                  break;

                default:
                  break;
                }
              }
            });
          }

          @Override
          public void onLogout()
          {
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable()
            {
              @Override
              public void run()
              {
                callback.onLogout();
              }
            });
          }

          @Override
          public void onProductQueryResult(final List<ProductQueryResult> productsListData)
          {
            // A null list is only logged and the game is not called, while an empty list is still
            // forwarded.
            if (productsListData == null)
            {
              Log.e("TaldaLiaSDK", "product query result with null. ");
            } else
            {
              Log.d("TaldaLiaSDK", "product query result:" + productsListData.size());


              TaldaLiaSDK.getInstance().runOnMainThread(new Runnable()
              {
                @Override
                public void run()
                {
                  callback.onProductQueryResult(productsListData);
                }
              });
            }
          }

          @Override
          public void onStateRequestResult(final String data){
            Log.d("TaldaLiaSDK", "状态请求结果返回成功,不用做处理，在onStateRequestResult中处理登录成功, 参数如下:");
            Log.d("TaldaLiaSDK", data);

            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable()
            {
              @Override
              public void run()
              {
                callback.onStateRequestResult(data);
              }
            });
          }
          
          @Override
          public void onGrantedPermissions(String[] permissions)
          {

          }

          @Override
          public void onDeniedPermissions(String[] permissions)
          {
          }

          @Override
          public void onQueryAgeResult(int result){
            Log.d("TaldaLiaSDK", "查询年龄接口调用成功,不用做处理，在onQueryAgeResult中处理登录成功, 参数如下:");
            Log.d("TaldaLiaSDK", "uid= " + result);
            callback.onQueryAgeResult(result);
          }

          @Override
          public void onBindPhoneQueryResult(int result) {
            Log.d("TaldaLiaSDK", "SDK 查询手机绑定结果接口,不用做处理，在onBindPhoneQueryResult中处理登录成功, 参数如下:");
            Log.d("TaldaLiaSDK", result + "");
            // The result is posted so the game receives it on the main thread, as with
            // onBindPhoneResult below.
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
              @Override
              public void run() {
                callback.onBindPhoneQueryResult(result);
              }
            });
          }

          @Override
          public void onBindPhoneResult(int result) {
            Log.d("TaldaLiaSDK", "SDK 绑定手机号成功,不用做处理，在onBindPhoneResult中处理登录成功, 参数如下:");
            Log.d("TaldaLiaSDK", result + "");
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
              @Override
              public void run() {
                callback.onBindPhoneResult(result);
              }
            });
          }
        });


        // The order matters: first init with the activity, then the onCreate lifecycle event. Any
        // exception from these two calls or from setSDKListener is reported to the game as
        // onInitResult(2, message).
        TaldaLiaSDK.getInstance().init(activity);
        TaldaLiaSDK.getInstance().onCreate();
      }
      catch (Exception e)
      {
        callback.onInitResult(2, e.getMessage());
        Log.e("TaldaLiaSDK", "init failed.", e);
        e.printStackTrace();
      }
    }
  }

  /**
   * 用户登录接口
   * 
   */
  public void login(Activity activity)
  {
    // The activity becomes TaldaLiaSDK's context before the post, so the channel login that runs
    // later uses it.
    TaldaLiaSDK.getInstance().setContext(activity);
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Starts the report task tagged "1" on the main thread, just before login.
        TaldaLiaSDK.getInstance().startBuriedLogReportTask("1");
        TaldaLiaUser.getInstance().login();
      }
    });
  }

  public void logout()
  {
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Without logout support nothing happens and the game gets no onLogout.
        if(TaldaLiaUser.getInstance().isSupport("logout"))
        {
          TaldaLiaUser.getInstance().logout();
        }
      }
    });
  }

  /**
   * 切换帐号接口
   */
  public void switchAccount()
  {
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Unlike logout and showAccountCenter, no support check is made before the call.
        TaldaLiaUser.getInstance().switchLogin();
      }
    });
  }

  /**
   * 调用支付接口, 由SDK来处理支付过程，并通过监听支付结果回调给游戏
   * 
   * @param data
   *          此次支付的必要参数信息
   */
  public void pay(Activity activity,final PayParams data)
  {
    // Stores the activity as context first, as login, queryProducts and realName also do.
    TaldaLiaSDK.getInstance().setContext(activity);
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        TaldaLiaPay.getInstance().pay(data);
      }
    });
  }

  /**
   * 查询商品列表请求
   * 
   */
  public void queryProducts(Activity activity)
  {
    TaldaLiaSDK.getInstance().setContext(activity);
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        TaldaLiaUser.getInstance().queryProducts();
      }
    });
  }

  /**
   * 退出SDK, 渠道不支持退出时直接回调游戏退出
   * 
   * @param callback
   *          退出回调
   */
  public void exitSDK(final TaldaLiaExitListener callback)
  {
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // If the channel supports exit, callback is not used here; otherwise onGameExit is called
        // directly, and a null callback means nothing happens.
        if (TaldaLiaUser.getInstance().isSupport("exit"))
        {
          TaldaLiaUser.getInstance().exit();
        }
        else 
        {
          if (callback != null)
          {
            callback.onGameExit();
          }
        }
      }
    });
  }

  /**
   * 实名认证接口
   */
  public void realName(Activity activity){
    TaldaLiaSDK.getInstance().setContext(activity);
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        TaldaLiaUser.getInstance().realName();
      }
    });
  }

  public void userExtraMethodEntrance(int type){
    TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // type can be captured by the posted Runnable because it is effectively final.
        TaldaLiaUser.getInstance().userExtraMethodEntrance(type);
      }
    });
  }

  /**
   * 查询手机绑定状态接口，通过回调返回结果
   * @param extension
   */
  public void queryBindPhone(int extension){
    // Runs on the caller's thread without posting; the listener's onBindPhoneQueryResult posts any
    // result to the game.
    TaldaLiaUser.getInstance().queryBindPhone(extension);
  }
}
