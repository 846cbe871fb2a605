/*
 * Hosts the payment web page in a WebView and links it back to the SDK. onCreate picks a landscape
 * or portrait layout. initview then reads the pay parameters and login state and calls payinit,
 * which loads the pay_url intent extra. payinit also installs a WebViewClient that hands each
 * intercepted URL to WebPayShowActivity or to an external app. The callback field instead builds
 * the pay URL from LeLanPayParams when a pay-init reply says pay_type "1", and both it and
 * refreshTokenListener rerun payinit after a token refresh. The page talks back through AndroidJS,
 * which closes the screen, caches order ids and switches the header between payment and voucher
 * modes.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.RefreshToken;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.RefreshTokenListener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.LeLanProxy;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.utils.CheckOrderUtils;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.RefreshTokenUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.ToastUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPayActivity extends BaseActivity {

    /**
     * Payment WebView; payinit and the callback both configure and load it, so whichever runs last
     * decides its clients and URL.
     */
    private WebView webpay;
    /**
     * Header button used in voucher mode; its click asks the page to close the voucher view rather
     * than leaving the activity.
     */
    private RelativeLayout back;
    private TextView mTvTitle;
    /**
     * Header button used in payment mode; its click finishes the activity.
     */
    private RelativeLayout gobackrl;

    /**
     * Kept as strings: initview takes the LeLanConfig value, or reads the id from the bundled JSON
     * through Util when the config value is 0.
     */
    private String ad_channel_id;
    private String channel_id;

    private List<SelectPhone> data;
    private List<SelectPhone> sddata;
    private String account_id;
    /**
     * Points at the activity itself, so the anonymous listeners can reach resources and cast it
     * back to Activity for LeLanSDK.onSwitch.
     */
    private Context mContext = this;

    private String subject = "闪烁之光";
    private float amount = 1;
    private String product_id = "1";
    private String srv_id = "1";
    private int role_id = 1;
    private String notify_url = "http://notify.example/api.php/pf/game/dan/";
    private String exdata = "";
    private String sign = "";

    /**
     * Last pay URL handed to webpay; the callback rebuilds it from the pay parameters, while
     * payinit overwrites it with the pay_url intent extra.
     */
    private String weburl;
    private WebView webShow;
    /**
     * Current login token, seeded from LeLanConfig.login_token and replaced by either refresh path
     * before payinit runs again.
     */
    private String token;
    /**
     * Read from the leLanPayParams intent extra in initview; the callback builds its URL from
     * these fields and AndroidJS writes order ids into it, so both rely on initview having run.
     */
    private LeLanPayParams leLanPayParams;

    /**
     * Acts on a pay-init reply by code: 0 loads the web pay page when pay_type is "1", 1003
     * refreshes the token and retries, 1006 finishes and sends the user to log in again through
     * onSwitch, and 10001 shows the server message; other codes do nothing.
     */
    public WebPayInitCallback callback = new WebPayInitCallback() {

        @Override
        public void getpayinitsuccess(WebPayInit webPayInit) {
            int code = webPayInit.getCode();
            String msg = webPayInit.getMessage();
            if (code == 0) {
                WebPayInit.DataBean dataBean = webPayInit.getData();
                String pay_type = dataBean.getPay_type();
                LeLanLog.d("WebPayActivity WebPayInitCallback pay_type ="+pay_type);

                // Only pay_type "1" builds and loads a page; "4" and every other value only log
                // and leave webpay untouched.
                if ("1".equals(pay_type)) {//web支付
                    Map<String, String> haspmap = new HashMap<>();

                    haspmap.put("token", token);
                    haspmap.put("subject", leLanPayParams.getProductName());
                    // The price is divided by 100.0 before sending, so a price of 600 becomes the
                    // string "6.0" and 99 becomes "0.99".
                    haspmap.put("amount", leLanPayParams.getPrice()/100.0 + "");
                    haspmap.put("product_id", leLanPayParams.getProductId());
                    haspmap.put("account_id", account_id);
                    haspmap.put("srv_id", leLanPayParams.getServerId());
                    haspmap.put("role_id", leLanPayParams.getRoleId() + "");
                    haspmap.put("notify_url", leLanPayParams.getPayNotifyUrl());
                    haspmap.put("exdata", leLanPayParams.getExtension());
                    haspmap.put("ad_channel_id", ad_channel_id + "");
                    haspmap.put("channel_id", channel_id + "");
                    LeLanLog.d("WebPayActivity getpayinitsuccess ad_extension =" + leLanPayParams.getAdEctension());

                    try {
                        //判断网页支付是否有追加字段参数（不是每个游戏方都会有的）
                        if (!TextUtils.isEmpty(leLanPayParams.getAdEctension())) {
                            // Optional extra fields arrive as a JSON object string. Each key is
                            // merged into the same query map, so a key that repeats a base field
                            // such as amount replaces it, and pairs with an empty key or value are
                            // skipped; for example {"vip":"3"} adds vip=3.
                            JSONObject jsonObject = new JSONObject(leLanPayParams.getAdEctension());
                            //json遍历
                            Iterator<String> adExtension = jsonObject.keys();
                            while (adExtension.hasNext()) {
                                String key = adExtension.next();
                                String value = jsonObject.getString(key);
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    LeLanLog.d("WebPayActivity getpayinitsuccess key ="+key);
                                    LeLanLog.d("WebPayActivity getpayinitsuccess value ="+value);
                                    haspmap.put(key, value);
                                }
                            }
                        }


                        // LeLanProxy.getpayur turns the map into the query string, which is
                        // appended after a question mark to the ACTION_PAY endpoint.
                        weburl = WebServerApi.ACTION_PAY + "?" + LeLanProxy.getpayur(haspmap);
                        // 完整URL带有token，只记录地址部分
                        LeLanLog.e("WebPayActivity initview: 支付URL  "+WebServerApi.ACTION_PAY);
                    } catch (UnsupportedEncodingException | JSONException e) {
                        // If encoding or the extension JSON fails, weburl keeps its earlier value,
                        // and that earlier URL is what gets loaded next.
                        e.printStackTrace();
                    }
                    webpay.loadUrl(weburl);
                    //支持javascript
                    webpay.getSettings().setJavaScriptEnabled(true);
                    webpay.getSettings().setSupportZoom(true);
                    webpay.getSettings().setBuiltInZoomControls(true);
                    webpay.getSettings().setUseWideViewPort(true);
                    webpay.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                    // Remote inspection of the WebView is on only when the app is built
                    // debuggable.
                    webpay.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                    webpay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  // 设置允许JS弹窗
                    webpay.getSettings().setAppCacheEnabled(true);//是否使用缓存
                    webpay.getSettings().setDomStorageEnabled(true);//开启DOM storage API
                    // setMixedContentMode exists only from Lollipop, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //5.0以上允许混合内容（兼容模式）
                        webpay.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    webpay.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);

                        }
                    });
                    // Calling setWebChromeClient again replaces the client set just above, so only
                    // this one stays attached.
                    webpay.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);

                        }
                    });

                    // Intercepts each navigation the page starts and returns true, so webpay never
                    // loads it itself; http and https links and unknown schemes are forwarded to
                    // WebPayShowActivity as web_url and this activity finishes.
                    webpay.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // The forwarding intent is built up front and used by every branch
                            // that does not return early.
                            Intent intent = new Intent(WebPayActivity.this, WebPayShowActivity.class);
                            // The empty branch lets plain web links fall through unchanged to the
                            // forwarding code below.
                            if (url.startsWith("https://") || url.startsWith("http://")) {
                            } else if (url.startsWith("weixin://wap/pay?")) {//接入微信H5支付
                                // A weixin H5 pay link is opened in whichever app handles the
                                // scheme; on success the method returns early and this activity
                                // stays open behind it.
                                try {
                                    LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url");
                                    LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url " + url);
                                    Intent intent1 = new Intent();
                                    intent1.setAction(Intent.ACTION_VIEW);
                                    intent1.setData(Uri.parse(url));
                                    startActivity(intent1);
                                    return true;
                                } catch (android.content.ActivityNotFoundException ex) {
                                    // When no app takes the link, a toast is shown and a fallback
                                    // page is loaded here, yet the original weixin link is still
                                    // forwarded to WebPayShowActivity below.
                                    if (url.startsWith("weixin://wap/pay?")) {
                                        Toast.makeText(WebPayActivity.this, LanguageUtil.showString(mContext, "lelangf_please_install_wechat"), Toast.LENGTH_SHORT).show();
                                        view.loadUrl("http://weixin.qq.com/");
                                    } else if (url.startsWith("alipays://")) {
                                        Toast.makeText(WebPayActivity.this, LanguageUtil.showString(mContext, "lelangf_please_install_ali"), Toast.LENGTH_SHORT).show();
                                        view.loadUrl("https://mobile.alipay.com/index.htm?cid=wap_dc");
                                        url = "http://weixin.qq.com/";
                                    }
                                }
                            }
                            intent.putExtra("web_url", url);
                            startActivity(intent);
                            finish();
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }
                    });
                    // Exposes AndroidJS to page scripts as window.androidjs, so the page can call
                    // androidjs.messages with a JSON string.
                    webpay.addJavascriptInterface(new AndroidJS(), "androidjs");
                } else if ("4".equals(pay_type)) {//应用宝沙箱支付
                    LeLanLog.e("WebPayActivity setWebViewClient pay_type = 4  应用宝沙箱支付");

                } else {//其他
                    LeLanLog.e("WebPayActivity setWebViewClient pay_type = 其他 其他类型支付");
                }
            } else if (code == 1003) {//token过期 自动刷新token
                LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                // The refresh runs asynchronously; on success the new token replaces the field and
                // payinit runs again with it.
                RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                    @Override
                    public void onRefreshSuccess(String newtoken) {
                        LeLanLog.e("WebPayActivity RefreshTokenListener newtoken refreshed");

                        token=newtoken;
                        //调用初始化支付
                        payinit(token, account_id,"1");
                    }

                    @Override
                    public void onRefreshFailure(int code, String msg) {
                        // Refresh failures use the same codes as the init reply: 1003 only logs,
                        // 1006 finishes and switches account, and 10001 shows the message.
                        if (code == 1003) {
                            LeLanLog.d("WebPayActivity  refreshToken result code=" + code + "token过期");
                        } else if (code == 1006) {
                            //refreshToken非法 跳转重新登录
                            finish();
                            LeLanSDK.getInstance().onSwitch((Activity) mContext);
                            LeLanLog.d("WebPayActivity  refreshToken result code=" + code + "token非法");

                        } else if (code == 10001) {
                            //参数错误
                            ToastUtil.showInfo(mContext, msg);
                        }
                    }
                });
            } else if (code == 1006) {//token非法 跳转重新登录
                LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");

                // finish is requested before onSwitch, so the login flow opens as this screen goes
                // away.
                finish();
                LeLanSDK.getInstance().onSwitch((Activity) mContext);
            } else if (code == 10001) {//参数错误
                ToastUtil.showInfo(mContext, msg);
            }
        }

        @Override
        public void getpayiniterror() {

        }
    };

    //通过刷新token
    private RefreshTokenListener refreshTokenListener = new RefreshTokenListener() {
        // Second refresh handler, which also saves the new token into the stored account list
        // before rerunning payinit; the other codes are handled as in the callback.
        @Override
        public void getnewtokensuccess(RefreshToken refreshToken) {
            int code = refreshToken.getCode();
            String msg = refreshToken.getMessage();
            if (code == 0) {
                RefreshToken.DataBean dataBean = refreshToken.getData();
                String newtoken = dataBean.getToken();
                LeLanLog.e("WebPayActivity RefreshTokenListener newtoken refreshed");

                //保存在本地
                List<SelectPhone> data = SharedPreferencesUtils.getSelectBean(mContext, "selectphone");
                // The first saved entry is taken as the current account, so this path needs the
                // selectphone list to hold at least one entry.
                SelectPhone selectPhone = data.get(0);
                selectPhone.setToken(newtoken);
                selectPhone.setName(selectPhone.getName());
                selectPhone.setPassword(selectPhone.getPassword());
                selectPhone.setUser_type(selectPhone.getUser_type());
                selectPhone.setAccount_id(selectPhone.getAccount_id());
                // Removing and reinserting at index 0 keeps the updated account first in the list
                // written back under selectphone.
                data.remove(0);
                data.add(0, selectPhone);
                SharedPreferencesUtils.putSelectBean(mContext, data, "selectphone");

                token = newtoken;
                //调用初始化支付
                payinit(token, account_id, "1");
            } else if (code == 1003) {
                LeLanLog.d("WebPayActivity  refreshToken result code=" + code + "token过期");
            } else if (code == 1006) {
                //refreshToken非法 跳转重新登录
                finish();
                LeLanSDK.getInstance().onSwitch((Activity) mContext);
                LeLanLog.d("WebPayActivity  refreshToken result code=" + code + "token非法");

            } else if (code == 10001) {
                //参数错误
                ToastUtil.showInfo(mContext, msg);
            }

        }

        @Override
        public void getnewtokenerror() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout=null;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only screen_orientation 1002 (landscape) and 1001 (portrait) pick a layout and lock the
        // orientation; initview has to run after setContentView because it finds its views by id
        // in that layout.
        if (LeLanConfig.screen_orientation == 1002){//横屏
            LeLanLog.e("onCreate: 横屏");
            layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_new_web_pay"), null);
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        }else if (LeLanConfig.screen_orientation == 1001){//竖屏
            LeLanLog.e("onCreate: 竖屏");
            layout = inflater.inflate(ResourceUtil.getLayoutId(mContext, "lelangf_activity_new_web_pay_portrait"), null);
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        }

        setContentView(layout);
        initview();
    }

    /**
     * Wires the header, resolves channel and account ids and starts loading; the activity finishes
     * at once if the login token or account id is empty.
     */
    private void initview() {
        leLanPayParams = (LeLanPayParams) getIntent().getSerializableExtra("leLanPayParams");
        webpay = (WebView) findViewById(ResourceUtil.getId(mContext, "web_pay"));
        mTvTitle = (TextView) findViewById(ResourceUtil.getId(mContext, "title"));
        gobackrl = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "webpay_goback_rl"));

        back = (RelativeLayout) findViewById(ResourceUtil.getId(mContext, "goback"));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below JELLY_BEAN_MR2 the script runs through a javascript: URL; otherwise
                // evaluateJavascript runs it and the returned value is ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webpay.loadUrl("javascript:window.Payment.closeVoucher()");
                } else {
                    webpay.evaluateJavascript("javascript:window.Payment.closeVoucher()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }

            }
        });

        // Saved account list from SharedPreferences under selectphone; the token used below comes
        // from LeLanConfig instead.
        data = SharedPreferencesUtils.getSelectBean(this, "selectphone");
        // A config id of 0 means unset: for example an ad_channel_id of 0 is read from the bundled
        // JSON, while 25 becomes "25".
        ad_channel_id = LeLanConfig.ad_channel_id == 0 ? (Util.getADChannelIDFromJSON(this)) : "" + LeLanConfig.ad_channel_id;
        channel_id = LeLanConfig.channel_id == 0 ? (Util.getChannelIdFromJSON(this)) : "" + LeLanConfig.channel_id;
        // Relies on LeLanSDK already holding login data, since the account id is read through it
        // with no checks.
        account_id = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        if (!TextUtils.isEmpty(LeLanConfig.login_token) && !TextUtils.isEmpty(account_id)) {
            token = LeLanConfig.login_token;
            // role_level is passed as "1" on every call in this class.
            payinit(LeLanConfig.login_token, account_id,"1");
        } else {
            ToastUtil.showInfo(this, "token或者账号id为空");
            finish();
        }

        // This listener is attached after the token check, even on the path that has already
        // called finish.
        gobackrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化支付，加载 intent 中的 pay_url
     *
     * @param token
     * @param account_id
     */
    private void payinit(String token, String account_id, String role_level) {
        // The page to load is the pay_url intent extra; an absent or empty extra finishes the
        // activity.
        weburl = getIntent().getStringExtra("pay_url");
        if (TextUtils.isEmpty(weburl)){
            finish();
        }else {
            webpay.loadUrl(weburl);
            //支持javascript
            webpay.getSettings().setJavaScriptEnabled(true);
            webpay.getSettings().setSupportZoom(true);
            webpay.getSettings().setBuiltInZoomControls(true);
            webpay.getSettings().setUseWideViewPort(true);
            webpay.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webpay.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            webpay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  // 设置允许JS弹窗
            webpay.getSettings().setAppCacheEnabled(true);//是否使用缓存
            webpay.getSettings().setDomStorageEnabled(true);//开启DOM storage API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上允许混合内容（兼容模式）
                webpay.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webpay.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                }
            });
            webpay.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                }
            });

            // Same interception as in the callback: each navigation goes to WebPayShowActivity and
            // this activity finishes, unless it is a weixin pay link that an installed app
            // accepts.
            webpay.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent = new Intent(WebPayActivity.this, WebPayShowActivity.class);
                    if (url.startsWith("https://") || url.startsWith("http://")) {
                    } else if (url.startsWith("weixin://wap/pay?")) {//接入微信H5支付
                        try {
                            LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url");
                            LeLanLog.d("WebPayActivity shouldOverrideUrlLoading startActivity url " + url);
                            Intent intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_VIEW);
                            intent1.setData(Uri.parse(url));
                            startActivity(intent1);
                            return true;
                        } catch (android.content.ActivityNotFoundException ex) {
                            // With no handler for the weixin link, the fallback page URL replaces
                            // it, and that is what WebPayShowActivity receives; no toast is shown
                            // on this path.
                            if (url.startsWith("weixin://wap/pay?")) {
                                url = "http://weixin.qq.com/";
                            }

                        }
                    }
                    intent.putExtra("web_url", url);
                    startActivity(intent);
                    finish();
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
            // Registers the bridge object as window.androidjs for the page loaded above.
            webpay.addJavascriptInterface(new AndroidJS(), "androidjs");
        }
    }

    /**
     * 要想 叫Android提供方法在H5的js运行，首先要将Android中的方法绑定到H5的js
     * 所以需要新建一个内部类
     */
    final class AndroidJS {
        /**
         * Page scripts call this with a JSON string that must hold action and message; a missing
         * key raises JSONException, which is printed and the call dropped. For example
         * {"action":"show","message":"Voucher"} switches the header to voucher mode.
         */
        @JavascriptInterface
        public void messages(String message) {
            try {
                LeLanLog.d("WebPayActivity AndroidJS message="+message);
                JSONObject json = new JSONObject(message);
                String action = json.getString("action");
                String msg = json.getString("message");
                // GoBack closes the screen; action names are matched case-sensitively.
                if (action.equals("GoBack")) {
                    finish();
                }else if (action.equals("OrderId")){
                    // For OrderId the message is the order id: it is stored on leLanPayParams with
                    // a retry count of 10 and cached through CheckOrderUtils, and an empty id is
                    // ignored.
                    String orderId = json.optString("message");
                    LeLanLog.d("WebPayActivity AndroidJS orderId="+orderId);
                    if (!TextUtils.isEmpty(orderId)){
                        leLanPayParams.setOrderID(orderId);
                        leLanPayParams.setRetryTime(10);
                        CheckOrderUtils.getInstance(WebPayActivity.this).insertOrderCache(WebPayActivity.this,leLanPayParams);
                    }
                }
                // show is checked apart from the chain above; bridge calls arrive off the main
                // thread, so view changes are posted with runOnUiThread.
                if ("show".equals(action)) {
                    if ("Payment".equals(msg)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Payment mode: the pay-type title, with goback shown and the
                                // voucher back button hidden.
                                mTvTitle.setText(ResourceUtil.getStringId(mContext, "lelangf_please_choose_pay_type"));
                                back.setVisibility(View.GONE);
                                gobackrl.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    if ("Voucher".equals(msg)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Voucher mode reverses the buttons, so the back button can ask
                                // the page to close the voucher.
                                mTvTitle.setText(ResourceUtil.getStringId(mContext, "lelangf_voucher"));
                                back.setVisibility(View.VISIBLE);
                                gobackrl.setVisibility(View.GONE);
                            }
                        });
                    }
            }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
