/*
 * Full-screen WebView page whose address comes from the "page" extra: news_details opens the
 * stored announcement link, any other value is appended with the login token to the formal or test
 * H5 host picked by the server type. Page scripts reach native code through the JavaMethod object
 * registered under the name android, which also supplies the WebView and Chrome clients. onDestroy
 * blanks, detaches and destroys the WebView.
 */
package com.taldalia.game.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.net.JavaMethod;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.utils.log.LeLanLog;

/**
 * H5 个人中心（客服、资讯、礼包、账号、活动详情），extra "page" 选择页面
 */
public class AccountCenter extends BaseActivity {
    private static final String TAG = "AccountCenter";
    private WebView webView;
    private JavaMethod javaMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1002 forces landscape, 1001 portrait; any other value leaves the orientation as
        // declared.
        if (LeLanConfig.screen_orientation == 1002) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (LeLanConfig.screen_orientation == 1001) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        webView = new WebView(this);
        setContentView(webView);
        //初始化Java与JS交互对象
        javaMethod = new JavaMethod(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(javaMethod.getWebViewClient());
        webView.setWebChromeClient(javaMethod.getWebChromeClient());
        // Registered before loadUrl so the first page load can already call it from script.
        webView.addJavascriptInterface(javaMethod, "android");
        String page = getIntent().getStringExtra("page");
        String url;
        if ("news_details".equals(page)) {
            // 公告的活动链接
            url = LeLanConfig.AnnouncementURL;
        } else {
            // Example: page account with SERVER_TYPE 2001 yields the formal host followed by
            // page=account&token= and the token; a null page becomes the text null.
            url = (LeLanCode.SERVER_TYPE == 2001 ? WebServerApi.HOST_H5_SERVER_FORMAL : WebServerApi.HOST_H5_SERVER_DEVELOP)
                    + "page=" + page + "&token=" + LeLanConfig.login_token;
        }
        LeLanLog.d(TAG + " loadUrl " + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and history cleared before the view leaves its parent, and
            // removal comes before destroy, since destroy is meant for a WebView no longer
            // attached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
