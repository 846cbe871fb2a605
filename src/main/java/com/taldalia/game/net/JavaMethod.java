package com.taldalia.game.net;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.ui.activity.AccountCenter;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;
import com.taldalia.game.view.floatview.FloatingView;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaMethod {
    private static final String TAG = "JavaMethod";
    private Activity activity;
    private AccountCenter accountCenter;
    private Handler uiHandler;

    public JavaMethod(Activity activity) {
        this.activity = activity;
        // Binding to the main looper rather than the caller's looper means posted work always runs
        // on the UI thread, whichever thread builds this object.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * These fields are static, so they are shared by all instances and overwritten by each
     * command; they are only read inside the posted runnable that set them.
     */
    private static String jsAction = "";
    private static String jsMessage = "";

    @JavascriptInterface
    public void getParamsFromInterface(final String param) {
        // Parsing and dispatch both happen inside the posted runnable. The WebView thread returns
        // at once, and the activity and SDK calls run on the UI thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    // optString yields "" for a missing key, so the equals checks below never
                    // throw. An unknown or missing action matches no branch and does nothing.
                    jsAction = jsonObject.optString("action");
                    Log.e(TAG, "run: >>>>>   " + jsAction);
                    jsMessage = jsonObject.optString("message");
                    if (jsAction.equals("GoBack")) {
                        // 返回
                        activity.finish();
                        LeLanLog.d("AccountCenter JavaMethod GoBack message=" + jsMessage);
                    } else if (jsAction.equals("BindPhoneBack")) {
                        // 更新手机号
                        LoginData.DataBean dataBean = LeLanSDK.getInstance().getLoginData().getData();
                        // The bean from the cached login data is changed and then written back.
                        // For {"action":"BindPhoneBack","message":"X"}, the stored phone number
                        // becomes "X".
                        dataBean.setPhone_number(jsMessage);
                        LeLanSDK.getInstance().getLoginData().setData(dataBean);
                        LeLanLog.d("AccountCenter JavaMethod BindPhoneBack message=" + jsMessage);
                    } else if (jsAction.equals("RealNameBack")) {
                        // 更改实名
                        LoginData.DataBean dataBean = LeLanSDK.getInstance().getLoginData().getData();
                        // The real-name flag is set to true whatever the message holds; the
                        // message is only logged.
                        dataBean.setIs_real(true);
                        LeLanSDK.getInstance().getLoginData().setData(dataBean);
                        LeLanLog.d("AccountCenter JavaMethod RealNameBack message=" + jsMessage);
                    } else if (jsAction.equals("ChangePasswordBack")) {
                        // 更改密码
                        Util.changeSharePreferencesPassword(activity, jsMessage);
                        // The new password is stored before the activity closes and onSwitch is
                        // called with it.
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);
                        LeLanLog.d("AccountCenter JavaMethod ChangePasswordBack");
                    } else if (jsAction.equals("SwitchAccount")) {
                        // 切换账号
                        FloatingView.get().hideDialog();//隐藏悬浮窗
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);//唤起登录页面
                        Log.e(TAG, "run: 切换账号");
                    } else if (jsAction.equals("tokenIllegal")) {
                        // token失效
                        activity.finish();
                        LeLanSDK.getInstance().onSwitch(activity);//唤起登录页面
                    }
                } catch (JSONException e) {
                    LeLanLog.e("javaMethod getParamsFromInterface e=" + e);
                    LeLanLog.e("");
                    e.printStackTrace();
                }
            }
        });

    }

    /*
     * 处理WebViewClient次要方法
     * shouldOverrideUrlLoading:处理拦截url js方法
     * */
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL itself. Each "js" scheme
                // URL is consumed this way.
                boolean flag = true;
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("jstojava")) {
                        String arg1 = uri.getQueryParameter("arg1");
                        String arg2 = uri.getQueryParameter("arg2");
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                } else {
                    // Any other scheme goes to the default handling, which lets the WebView load
                    // the URL normally.
                    flag = super.shouldOverrideUrlLoading(view, url);
                }
                return flag;

            }


        };
    }

    /*
     * WebChromeClient处理次要方法
     * onJsPrompt:处理拦截url
     * */
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      final JsPromptResult result) {
                // Returning true tells the WebView the prompt is handled, so no dialog appears. In
                // that case the result must be confirmed or cancelled, or the page's prompt() call
                // is left waiting.
                boolean flag = true;
                Uri uri = Uri.parse(message);
                // Putting the constant first in these checks keeps a message with no scheme or no
                // authority from throwing.
                if ("js".equals(uri.getScheme())) {
                    if ("jstojava".equals(uri.getAuthority())) {
                        String arg3 = uri.getQueryParameter("arg3");
                        String arg4 = uri.getQueryParameter("arg4");
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The confirm is posted to the main thread, and the page's
                                // prompt() call receives this fixed string.
                                result.confirm("我来自onJsPrompt");

                            }
                        });
                    } else {
                        // A "js" message with any other authority is cancelled, so prompt()
                        // returns null in the page.
                        result.cancel();
                    }
                } else {
                    // Non-"js" prompts fall back to the default handler, which shows the standard
                    // prompt dialog.
                    flag = super.onJsPrompt(view, url, message, defaultValue, result);
                }
                return flag;
            }

        };
    }


}
