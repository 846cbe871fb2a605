/*
 * Shows the help center as a web page on a portrait-only screen, with a spacer view shown on
 * notched screens. initview configures the WebView with JavaScript and DOM storage, takes its
 * clients from a JavaMethod instance and exposes that same object to page scripts. onDestroy tears
 * the WebView down before the base class finishes.
 */
package com.taldalia.game.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.taldalia.game.net.JavaMethod;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.Util;

/**
 * 帮助中心界面，使用帮助界面
 */
public class HelpActivity extends BaseActivity {
    private static final String TAG="HelpActivity";
    private WebView helpwebview;
    private Context mContext=this;
    private View status;
    private Boolean result;
    private JavaMethod javaMethod;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(mContext,"lelangf_activity_help"),null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(layout);
        initview();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initview() {
        // Notched screens get the status spacer visible, and other screens have it removed from
        // the layout.
        result= Util.hasNotchScreen(this);
        //初始化Java与JS交互对象
        javaMethod = new JavaMethod(this);
        helpwebview= (WebView) findViewById(ResourceUtil.getId(mContext,"helpwebview"));
        status= findViewById(ResourceUtil.getId(mContext,"status_view"));
        if (result){
            status.setVisibility(View.VISIBLE);
        }else {
            status.setVisibility(View.GONE);
        }
        WebSettings webSettings = helpwebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop on, hence the version check.
            helpwebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        helpwebview.setWebViewClient(javaMethod.getWebViewClient());
        helpwebview.setWebChromeClient(javaMethod.getWebChromeClient());
        // Page JavaScript reaches the methods of javaMethod under the name "android".
        helpwebview.addJavascriptInterface(javaMethod, "android");
        helpwebview.loadUrl("https://api-h5.sdk.example?page=help");
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: 销毁方法被调用");
        if (helpwebview != null) {
            // Blank content, cleared history, removal from the parent, then destroy: the WebView
            // must leave the view tree before destroy. The field is nulled so a later call skips
            // this block.
            helpwebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            helpwebview.setTag(null);
            helpwebview.clearHistory();
            ((ViewGroup)helpwebview.getParent()).removeView(helpwebview);
            helpwebview.destroy();
            helpwebview = null;
        }
        super.onDestroy();
    }
}
