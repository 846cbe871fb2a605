/*
 * Shows a payment page in a portrait-locked WebView, loading the URL passed in the "web_url"
 * intent extra. The WebViewClient keeps http and https links inside the view, reloading each with
 * a Referer header picked by LeLanCode.SERVER_TYPE. Any other scheme is handed to the system as an
 * ACTION_VIEW intent, with a toast if WeChat or Alipay is missing. The activity closes from the
 * back area in the title bar, or when the page sends {"action":"GoBack"} through the "androidjs"
 * bridge.
 */
package com.taldalia.game.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview 支付页面
 */
public class WebPayShowActivity extends BaseActivity {
    private WebView webpay;
    /**
     * Set while the object is built, so the inflater and each ResourceUtil lookup in onCreate and
     * initview can use it.
     */
    private Context mContext = this;
    private RelativeLayout titleLayout;
    private RelativeLayout titleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout and view ids are looked up by resource name at runtime, so these names must
        // match the resources the app ships.
        View layout = inflater.inflate(ResourceUtil.getLayoutId(
                mContext, "lelangf_activity_web_pay_show"), null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(layout);
        initview();
    }

    private void initview() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("web_url");
        LeLanLog.e("我接受到的url" + url);
        titleLayout = (RelativeLayout) findViewById(
                ResourceUtil.getId(mContext, "title_layout"));
        titleBack = (RelativeLayout) findViewById(
                ResourceUtil.getId(mContext, "webpay_goback_rl"));
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webpay = (WebView) findViewById(ResourceUtil.getId(mContext, "web_show"));
        webpay.loadUrl(url);
        webpay.getSettings().setJavaScriptEnabled(true);
        webpay.getSettings().setSupportZoom(true);
        webpay.getSettings().setBuiltInZoomControls(true);
        webpay.getSettings().setUseWideViewPort(true);
        webpay.getSettings()
                .setLoadWithOverviewMode(true);
        // Remote debugging of the page is switched on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webpay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webpay.getSettings().setAppCacheEnabled(true);
        webpay.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices keep the WebView's
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webpay.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webpay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });

        webpay.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webpay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL itself, because this method
                // has already reloaded it or sent it to another app.
                boolean flag = true;
                // The title bar follows the page: a URL containing "h5Continue" hides it, and any
                // other URL brings it back.
                if (url.contains("h5Continue")) {
                    titleLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                }
                LeLanLog.e("加载到的url" + url);
                LeLanLog.d("WebPayActivity shouldOverrideUrlLoading loadUrl：" + url);
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    // 2001: 正式服
                    if (LeLanCode.SERVER_TYPE == 2001) {
                        LeLanLog.d("WebPayActivity shouldOverrideUrlLoading formal");
                        // view.loadUrl with extra headers starts a new load that carries the
                        // production Referer.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "https://pay.game-vendor.example/pay/wap");//生产
                        view.loadUrl(url, extraHeaders);
                    } else {
                        LeLanLog.d("WebPayActivity shouldOverrideUrlLoading develop" +
                                " url=" + url);
                        // Same reload as above, but with the test-server Referer for any
                        // SERVER_TYPE other than 2001.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://test-pay.game-vendor.example/pay/wap");//测试
                        view.loadUrl(url, extraHeaders);
                    }
                } else {
                    try {
                        LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url");
                        LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity " +
                                "url " + url);
                        // Lets whichever installed app handles the scheme open the link, such as a
                        // wallet app for a payment deep link.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        // No app handles the link. For WeChat pay or Alipay links the user is told
                        // to install the app and the load is dropped. Other schemes set flag to
                        // false, so the WebView tries the URL itself.
                        if (url.startsWith("weixin://wap/pay?")) {
                            Toast.makeText(mContext, LanguageUtil.showString(mContext, "lelangf_please_install_wechat"), Toast.LENGTH_SHORT).show();
                            return true;
                        } else if (url.startsWith("alipays://")) {
                            Toast.makeText(mContext, LanguageUtil.showString(mContext, "lelangf_please_install_ali"), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        flag = false;
                    }
                }
                return flag;
            }
        });
        // Page scripts reach AndroidJS as window.androidjs, so a call is
        // androidjs.messages('{"action":"GoBack"}').
        webpay.addJavascriptInterface(new AndroidJS(), "androidjs");
    }

    final class AndroidJS {
        @JavascriptInterface
        public void messages(String message) {
            try {
                LeLanLog.d("WebPayActivity AndroidJS message=" + message);
                // The message must be a JSON object with a string "action". "GoBack" closes the
                // activity and any other action is ignored. Malformed JSON or a missing "action"
                // key throws JSONException, which is only printed.
                JSONObject json = new JSONObject(message);
                String action = json.getString("action");
                if (action.equals("GoBack")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
