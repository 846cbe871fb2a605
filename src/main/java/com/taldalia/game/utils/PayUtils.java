/*
 * Routes a game's payment request through login, real-name and adult-limit checks before opening a
 * web payment page. pay() picks a branch from the init info's card-auth, auth-pay and visitor-pay
 * flags and the static LeLanConfig state: unverified users go to the real-name screens, verified
 * ones go through isRealPay, and some cases go straight to startPay. isRealPay may call
 * checkAdultPay, a server request whose answer shows a hint screen, reopens real-name verification
 * or falls through to startPay. startPay asks the server for pay-init and, for pay type "1", opens
 * WebPayActivity with a URL built from the pay parameters. An expired token (code 1003) in either
 * request is refreshed through RefreshTokenUtils and the request is repeated.
 */
package com.taldalia.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Allbackinfo;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.WebPayInit;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.AllbackinfoListener;
import com.taldalia.game.listener.WebPayInitCallback;
import com.taldalia.game.net.LeLanProxy;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.ui.activity.AdultPayHint;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.ui.activity.RealNameTrip;
import com.taldalia.game.ui.activity.WebPayActivity;
import com.taldalia.game.utils.log.LeLanLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class PayUtils {

    private static final String TAG = "PayUtils";

    /**
     * Created lazily by getInstance, which checks for null again inside the lock so that two
     * concurrent first calls do not each build an instance.
     */
    private static PayUtils payUtils;

    private PayUtils() {
    }

    public static PayUtils getInstance() {
        if (payUtils == null) {
            synchronized (UserUtils.class) {
                if (payUtils == null) {
                    payUtils = new PayUtils();
                }
            }
        }
        return payUtils;
    }


    /**
     * Starts a payment after the login and real-name checks.
     */
    public void pay(Context mContext, LeLanPayParams leLanPayParams) {
        // TextUtils.isEmpty also covers a null token, so a missing login shows a toast asking the
        // user to log in first, and nothing else happens.
        if (TextUtils.isEmpty(LeLanConfig.login_token) || TextUtils.equals("", LeLanConfig.login_token)) {
            ToastUtil.showInfo(mContext, "请先登录后再支付");
            return;
        }
        // A card-auth flag of "display" is checked before the auth-pay mode, so when it is set the
        // "hard"/"medium" setting is never consulted and only a real-name user reaches isRealPay.
        if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanCardauthname())) {
            if (LeLanConfig.is_real) {
                isRealPay(mContext, leLanPayParams);
            } else {
                // An unverified user gets RealNameTrip with is_pay when visitor pay is "display",
                // otherwise RealNameActivity in "pay" mode; this call ends once the activity is
                // started.
                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay())) {
                    Intent intent = new Intent(mContext, RealNameTrip.class);
                    intent.putExtra("is_pay", true);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RealNameActivity.class);
                    intent.putExtra("openmode", "pay");
                    mContext.startActivity(intent);
                }
            }
        } else if ("hard".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay())) {
            if (LeLanConfig.is_real) {
                isRealPay(mContext, leLanPayParams);
            } else {
                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay())) {
                    Intent intent = new Intent(mContext, RealNameTrip.class);
                    intent.putExtra("is_pay", true);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RealNameActivity.class);
                    intent.putExtra("openmode", "pay");
                    mContext.startActivity(intent);
                }
            }
        } else if ("medium".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAuthPay())) {
            //实名支付和中度认证相关
            Log.e(TAG, "pay:  LeLanConfig.is_real  >>>>     " + LeLanConfig.is_real);
            // In "medium" mode a real-name user still goes through isRealPay, while
            // IS_MEDIUM_COLSE lets an unverified user pay at once through startPay, with no
            // adult-limit check.
            if (LeLanConfig.is_real || LeLanConfig.IS_MEDIUM_COLSE) {
                if (LeLanConfig.is_real) {
                    isRealPay(mContext, leLanPayParams);
                } else {
                    startPay(mContext, leLanPayParams);
                }
            } else {
                if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay())) {
                    Intent intent = new Intent(mContext, RealNameTrip.class);
                    intent.putExtra("is_pay", true);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RealNameActivity.class);
                    intent.putExtra("openmode", "pay");
                    mContext.startActivity(intent);
                }
            }
        } else {
            // Any other mode needs a successful init result. A verified user, or any user when
            // visitor pay is not "display", then pays without the adult check; only an unverified
            // user under visitor pay "display" is sent to RealNameTrip.
            if (LeLanSDK.getInstance().getLeLanInitInfo().isResult()) {
                if (LeLanConfig.is_real || !"display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay())) {
                    Log.e(TAG, "pay: 支付吊起");
                    startPay(mContext, leLanPayParams);
                } else {
                    Intent intent = new Intent(mContext, RealNameTrip.class);
                    intent.putExtra("is_pay", true);
                    mContext.startActivity(intent);
                }
            } else {
                // Without a successful init a toast asks for SDK initialization and no payment
                // starts.
                ToastUtil.showInfo(mContext, "请先初始化SDK");
            }
        }
    }


    /**
     * False while an adult-limit request (or the token refresh it asked for) is in flight. A pay()
     * call made during that time is dropped without notice.
     */
    private boolean canPay = true;

    /**
     * Pays directly or checks the adult payment limit first
     */
    private void isRealPay(Context mContext, LeLanPayParams leLanPayParams) {
        // The adult-limit request is skipped when IS_GROW_UP is set or when the adult flag is
        // anything other than "display".
        if (LeLanConfig.IS_GROW_UP) {
            startPay(mContext, leLanPayParams);
        } else {
            if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                if (canPay) {
                    checkAdultPay(mContext, leLanPayParams);
                }
            } else {
                startPay(mContext, leLanPayParams);
            }
        }
    }


    /**
     * Initiate payment
     */
    private void startPay(Context mContext, LeLanPayParams leLanPayParams) {
        String ad_channel_id;
        // A zero ad channel id means none was set in LeLanConfig, so it is read through Util's
        // JSON helper; otherwise the number becomes its decimal string, e.g. 12 gives "12".
        if (LeLanConfig.ad_channel_id == 0) {
            ad_channel_id = Util.getADChannelIDFromJSON(mContext);
        } else {
            ad_channel_id = LeLanConfig.ad_channel_id + "";
        }
        final String channel_id;
        // Same fallback as above, for the channel id.
        if (LeLanConfig.channel_id == 0) {
            channel_id = Util.getChannelIdFromJSON(mContext);
        } else {
            channel_id = LeLanConfig.channel_id + "";
        }
        // getLoginData() and getData() are dereferenced directly, so startPay needs a completed
        // login.
        final String account_id = LeLanSDK.getInstance().getLoginData().getData().getAccount_id();
        final String token = LeLanConfig.login_token;

        // If either the token or the account id is empty, the payment is dropped without any
        // message to the user.
        if (TextUtils.isEmpty(LeLanConfig.login_token) || TextUtils.isEmpty(account_id)) {
            return;
        }

        // The pay-init request carries only the token, the account id and a role level fixed at
        // "1".
        Map<String, String> payinit = new HashMap<>();
        payinit.put("token", token);
        payinit.put("account_id", account_id);
        payinit.put("role_level", "1");
        // Pay-init runs asynchronously and everything below happens in the callback, so startPay
        // returns before any screen opens; the token used is the one captured when startPay was
        // called.
        AsynchronousOperationUtil.webpayinit(payinit, new WebPayInitCallback() {
            @Override
            public void getpayinitsuccess(WebPayInit webPayInit) {
                int code = webPayInit.getCode();
                String msg = webPayInit.getMessage();
                if (code == 0) {
                    WebPayInit.DataBean dataBean = webPayInit.getData();
                    String pay_type = dataBean.getPay_type();
                    LeLanLog.d("WebPayActivity WebPayInitCallback pay_type =" + pay_type);
                    // Only pay type "1" opens a payment page; type "4" and every other type are
                    // only logged.
                    if ("1".equals(pay_type)) {
                        Map<String, String> haspmap = new HashMap<>();
                        haspmap.put("token", token);
                        haspmap.put("subject", leLanPayParams.getProductName());
                        // The price is sent divided by 100 as a decimal string: 648 becomes "6.48"
                        // and 600 becomes "6.0".
                        haspmap.put("amount", leLanPayParams.getPrice() / 100.0 + "");
                        haspmap.put("product_id", leLanPayParams.getProductId());
                        haspmap.put("account_id", account_id);
                        haspmap.put("srv_id", leLanPayParams.getServerId());
                        haspmap.put("role_id", leLanPayParams.getRoleId() + "");
                        haspmap.put("notify_url", leLanPayParams.getPayNotifyUrl());
                        haspmap.put("exdata", leLanPayParams.getExtension());
                        // ad_channel_id and channel_id are already strings, so appending "" leaves
                        // them unchanged.
                        haspmap.put("ad_channel_id", ad_channel_id + "");
                        haspmap.put("channel_id", channel_id + "");
                        try {
                            // The URL is ACTION_PAY followed by the query string that
                            // LeLanProxy.getpayur builds from the map. If that throws
                            // UnsupportedEncodingException, the trace is printed and no page
                            // opens.
                            String weburl = WebServerApi.ACTION_PAY + "?" + LeLanProxy.getpayur(haspmap);
                            LeLanLog.e("WebPayActivity initview: 支付URL  " + WebServerApi.ACTION_PAY);
                            Intent intent = new Intent(mContext, WebPayActivity.class);
                            // The original pay parameters travel with the intent beside the
                            // finished URL.
                            intent.putExtra("leLanPayParams", leLanPayParams);
                            intent.putExtra("pay_url", weburl);
                            mContext.startActivity(intent);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if ("4".equals(pay_type)) {
                        LeLanLog.e("WebPayActivity setWebViewClient pay_type = 4  应用宝沙箱支付");
                    } else {
                        LeLanLog.e("WebPayActivity setWebViewClient pay_type = 其他 其他类型支付");
                    }
                } else if (code == 1003) {
                    LeLanLog.e("WebPayActivity setWebViewClient  token过期 自动刷新token");
                    // On a successful refresh startPay runs again from the start and reads the new
                    // token from LeLanConfig, which RefreshTokenUtils has already updated.
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newtoken) {
                            LeLanLog.e("WebPayActivity RefreshTokenListener token refreshed");
                            startPay(mContext, leLanPayParams);

                        }

                        @Override
                        public void onRefreshFailure(int code, String msg) {
                            // Failure codes from the refresh get the same handling as pay-init's
                            // own codes: 1003 is only logged, 1006 switches account, 10001 shows
                            // the message, and any other code does nothing.
                            if (code == 1003) {
                                LeLanLog.d("WebPayActivity  refreshToken result code=" + code + "token过期");

                            } else if (code == 1006) {
                                // The cast requires mContext to be an Activity; any other Context
                                // throws ClassCastException here.
                                LeLanSDK.getInstance().onSwitch((Activity) mContext);
                                LeLanLog.d("WebPayActivity  refreshToken result code=" + code + "token非法");

                            } else if (code == 10001) {
                                ToastUtil.showInfo(mContext, msg);
                            }
                        }
                    });

                } else if (code == 1006) {
                    LeLanLog.e("WebPayActivity setWebViewClient  token非法 跳转重新登录");
                    // Code 1006 sends the user to the account switch, and 10001 shows the server
                    // message; any other non-zero code is ignored.
                    LeLanSDK.getInstance().onSwitch((Activity) mContext);
                } else if (code == 10001) {
                    ToastUtil.showInfo(mContext, msg);
                }
            }

            // A network failure of pay-init leaves the user with no feedback and no retry.
            @Override
            public void getpayiniterror() {

            }
        });
    }


    /**
     * Adulthood Pay
     */
    private void checkAdultPay(Context mContext, LeLanPayParams leLanPayParams) {
        // Cleared before the request is sent. Both callbacks below set it back to true (for 1003,
        // once the token refresh has failed or the repeated check has answered).
        canPay = false;
        // The amount uses the same division as startPay, e.g. a price of 600 is sent as "6.0",
        // along with the current token and the account id and name from the login data.
        Map<String, String> map = new HashMap<>();
        map.put("amount", leLanPayParams.getPrice() / 100.0 + "");
        map.put("token", LeLanConfig.login_token);
        map.put("account_id", LeLanSDK.getInstance().getLoginData().getData().getAccount_id());
        map.put("name", LeLanSDK.getInstance().getLoginData().getData().getName());
        // The server's code picks the next screen, and only an unlisted code leads on to payment.
        AsynchronousOperationUtil.checkAdultPay(map, new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                int code = allbackinfo.getCode();
                String msg = allbackinfo.getMessage();
                // For 1003 the token is refreshed, and on success this whole check runs again: it
                // clears canPay once more and resends with the new token.
                if (code == 1003) {
                    RefreshTokenUtils.getInstance().refreshToken(new RefreshTokenUtils.RefreshListener() {
                        @Override
                        public void onRefreshSuccess(String newtoken) {
                            checkAdultPay(mContext, leLanPayParams);
                        }

                        @Override
                        public void onRefreshFailure(int code, String msg) {
                            canPay = true;
                        }
                    });

                } else if (code == 2212) {
                    // Codes 2212, 2213 and 2215 each open AdultPayHint with the server's message
                    // text, and the payment stops there.
                    Intent intent = new Intent(mContext, AdultPayHint.class);
                    intent.putExtra("pay_msg", msg);
                    mContext.startActivity(intent);
                } else if (code == 2213) {
                    Intent intent = new Intent(mContext, AdultPayHint.class);
                    intent.putExtra("pay_msg", msg);
                    mContext.startActivity(intent);
                } else if (code == 2214) {
                    // For 2214 the user is sent to real-name verification, choosing the screen by
                    // the visitor-pay flag in the same way as pay().
                    if ("display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanVisitorPay())) {
                        Intent intent = new Intent(mContext, RealNameTrip.class);
                        intent.putExtra("is_pay", true);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RealNameActivity.class);
                        intent.putExtra("openmode", "pay");
                        mContext.startActivity(intent);
                    }
                } else if (code == 2215) {
                    Intent intent = new Intent(mContext, AdultPayHint.class);
                    intent.putExtra("pay_msg", msg);
                    mContext.startActivity(intent);
                } else {
                    //pay
                    startPay(mContext, leLanPayParams);
                }
                // Reset on every branch but 1003, whose refresh resets it when it fails (a
                // successful refresh checks again), so no pay() starts a parallel check meanwhile.
                canPay = code != 1003;
            }

            @Override
            public void allbackinfoerror() {
                canPay = true;
            }
        });
    }
}
