/*
 * Runs pay end to end. A logged-in player, verified at a chosen age or not, calls pay, and the SDK
 * gates the call on real name and the minors' rules before opening the web pay page. After the
 * page reports an order id, the SDK polls that order until it is paid and then reports it to the
 * ad plugin. openPage plays the page's script by loading its URL and calling the JS bridge;
 * queries and StandInServer.order show what the poll saw. One test also parses replies that lack a
 * data object or carry a phone number.
 */
package com.taldalia.game.utils;

import android.webkit.WebView;

import com.game.sdk.GameSdkActivity;
import com.game.sdk.Host;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.Antiaddiction;
import com.taldalia.game.bean.AuthenticationInfo;
import com.taldalia.game.bean.Bindphone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.net.JSONConversion;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.ui.activity.AdultPayHint;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.ui.activity.RealNameHint;
import com.taldalia.game.ui.activity.RealNameTrip;
import com.taldalia.game.ui.activity.WebPayActivity;
import com.taldalia.game.utils.encryption.URLSortAndEncode;
import com.taldalia.sdk.IADUser;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultPay;
import com.taldalia.sdk.plugin.TaldaLiaExtraADUser;
import com.taldalia.sdk.plugin.TaldaLiaPay;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static com.game.sdk.Host.next;
import static com.game.sdk.Host.tap;
import static com.game.sdk.Host.text;
import static com.game.sdk.Host.type;
import static com.game.sdk.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay from the game's call through real-name and minors' gating, the web pay page and the order poll. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * A '#'-separated pay request. The first field, p1, reaches the URL as product_id, and the 600
     * in the fourth field comes back as price 600 in the ad report and as amount=6.0 on the pay
     * URL.
     */
    private static final String PAY = "p1#60 gems#gems#600#1#60#s1#Server 1#r1#Hero#10#0#ext1#notify.example";
    /**
     * Set by logIn on first use, or earlier by a test that launches the game itself.
     */
    private GameSdkActivity game;

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void payIsReportedOnceTheOrderIsPaid() throws Exception {
        logIn(30);
        final List<String> adReports = new ArrayList<String>();
        // The proxy records the JSON passed to each payDataReoprt call and answers every other
        // call without side effects.
        TaldaLiaExtraADUser.getInstance().extraADPlugin = (IADUser) Proxy.newProxyInstance(IADUser.class.getClassLoader(),
                new Class<?>[]{IADUser.class}, (proxy, method, args) -> {
                    if (method.getName().equals("payDataReoprt")) {
                        adReports.add((String) args[0]);
                    }
                    // Boolean-returning methods get false, because unboxing would reject null;
                    // every other method gets null.
                    return method.getReturnType() == boolean.class ? false : null;
                });
        game.pay(PAY);
        WebPayActivity page = next(WebPayActivity.class);
        String url = loadedUrl(page);
        // The URL is the assertion message, so a mismatch prints it.
        assertTrue(url, url.startsWith("http://test-pay.sdkvendor.example/pay/wap?") && url.contains("&sign=") && url.contains("amount=6.0"));

        String orderId = openPage(page, url);
        // The order's retry counter reads 9 after its first poll; at that point the order is still
        // unpaid and nothing has been reported.
        Host.waitFor("first poll", () -> CheckOrderUtils.getInstance(page).getOrderList(page).get(0).getRetryTime() == 9);
        assertEquals("false", StandInServer.order(orderId).get("paid"));
        assertTrue(adReports.isEmpty());

        StandInServer.markPaid(orderId);
        // Advances the main looper's clock 30 seconds, so a later poll runs and sees the paid
        // order.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Host.waitFor("pay report", () -> !adReports.isEmpty());
        JSONObject report = new JSONObject(adReports.get(0));
        assertEquals(orderId, report.getString("orderId"));
        assertEquals(600, report.getInt("price"));
        // Once paid, the order is removed from the poll list.
        assertTrue(CheckOrderUtils.getInstance(page).getOrderList(page).isEmpty());
    }

    /**
     * Opening a second order must not re-query the first one. When the second has been polled
     * once, the first has still been polled only once.
     */
    @Test
    public void aSecondOrderLeavesTheFirstToItsOwnPoll() throws Exception {
        logIn(30);
        game.pay(PAY);
        WebPayActivity page = next(WebPayActivity.class);
        String first = openPage(page, loadedUrl(page));
        game.pay(PAY);
        WebPayActivity other = next(WebPayActivity.class);
        String second = openPage(other, loadedUrl(other));
        Host.waitFor("second order's first poll", () -> queries(second) == 1);
        assertEquals(1, queries(first));
    }

    @Test
    public void repliesWithoutDataOrWithAMobileNumberAreRead() throws Exception {
        // Replies with no data object, or with only a phone number in it, still parse; an empty
        // map encodes to an empty string.
        Antiaddiction age = (Antiaddiction) JSONConversion.jsonConverToAntiaddiction("{\"code\":0,\"message\":\"ok\"}");
        assertEquals(0, age.getCode());
        AuthenticationInfo real = (AuthenticationInfo) JSONConversion.jsonConverToAuthentication("{\"code\":2210,\"message\":\"身份信息不正确\"}");
        assertEquals("身份信息不正确", real.getMessage());
        Bindphone bound = (Bindphone) JSONConversion.jsonConverToBindphone("{\"code\":0,\"message\":\"ok\",\"data\":{\"phone_number\":\"13800138000\"}}");
        assertEquals("13800138000", bound.getData().getPhone_number());
        assertEquals("", URLSortAndEncode.encrypt(new HashMap<String, String>()));

        // The login's red-dot request gets {"code":0,"message":"ok"}: no red dot, no data object.
        game = Host.launch().get();
        Host.waitFor("sdk init", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        // Points the red-dot request at /sdk/upload, whose reply has no data object; the
        // announcement must still arrive after it.
        WebServerApi.ACTION_OBTAIN_RED_DOT = WebServerApi.ACTION_OBTAIN_RED_DOT.replace("/notice/isShow", "/sdk/upload");
        // game is already set, so logIn reuses this launch.
        logIn(-1);
        Host.waitFor("announcement after the red dot", () -> LeLanConfig.announcement != null);
    }

    @Test
    public void payWithoutPayPluginGoesThroughTheDefaultSdk() throws Exception {
        // Key 2 is removed from the factory's supported plugins only for the login, and pay then
        // falls back to SimpleDefaultPay. The finally block puts the key back because the factory
        // is a singleton shared with later tests.
        Field field = PluginFactory.class.getDeclaredField("supportedPlugins");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Integer, String> plugins = (Map<Integer, String>) field.get(PluginFactory.getInstance());
        String payPlugin = plugins.remove(2);
        try {
            logIn(30);
        } finally {
            plugins.put(2, payPlugin);
        }
        Field plugin = TaldaLiaPay.class.getDeclaredField("payPlugin");
        plugin.setAccessible(true);
        assertTrue(plugin.get(TaldaLiaPay.getInstance()) instanceof SimpleDefaultPay);
        game.pay(PAY);
        WebPayActivity page = next(WebPayActivity.class);
        // The default pay still reaches the web page with the product id.
        assertTrue(loadedUrl(page).contains("product_id=p1"));
    }

    /**
     * An unverified player's pay opens real name in pay mode. Once the player is verified at age
     * 6, pay shows the minors' pay hint and no order is initialised.
     */
    @Test
    public void minorsPayIsLimitedAfterRealName() throws Exception {
        logIn(-1);
        game.pay(PAY);
        RealNameActivity realName = next(RealNameActivity.class);
        assertEquals("pay", realName.getIntent().getStringExtra("openmode"));
        verify(realName, 6);
        game.pay(PAY);
        AdultPayHint hint = next(AdultPayHint.class);
        assertEquals("根据国家规定，未满8周岁的用户不能充值。\n请合理安排游戏时间，劳逸结合",
                text(hint, "exercise_show"));
        assertTrue(StandInServer.requests("/pay/init").isEmpty());
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndThePayGoesOn() throws Exception {
        logIn(30);
        // With the token expired, /pay/init is refused once, refreshed once and sent again, and
        // the page URL carries the renewed token.
        StandInServer.expireTokens();
        game.pay(PAY);
        WebPayActivity page = next(WebPayActivity.class);
        assertEquals(2, StandInServer.requests("/pay/init").size());
        assertEquals(1, StandInServer.requests("/token/refreshToken").size());
        assertTrue(loadedUrl(page).contains("token=" + LeLanConfig.login_token));
    }

    /**
     * With visitorPay set to "display", pay before login is refused with a toast. An unverified
     * player is sent to RealNameTrip for pay without an adult check. With the client flags saying
     * verified minor, the SDK asks the server once via checkAdult, still shows RealNameTrip and
     * starts no order.
     */
    @Test
    public void payIsRefusedWithoutLoginAndWhereTheServerSaysNotVerified() throws Exception {
        StandInServer.visitorPay = "display";
        game = Host.launch().get();
        Host.waitFor("sdk init", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        game.pay(PAY);
        Host.idle();
        assertEquals("请先登录后再支付", ShadowToast.getTextOfLatestToast());

        logIn(-1);
        game.pay(PAY);
        assertTrue(next(RealNameTrip.class).getIntent().getBooleanExtra("is_pay", false));
        assertTrue(StandInServer.requests("/pay/card/checkAdult").isEmpty());
        // The client's flags still say "verified minor" (as left by an earlier account); the server has the say.
        LeLanConfig.is_real = true;
        LeLanConfig.IS_GROW_UP = false;
        game.pay(PAY);
        assertTrue(next(RealNameTrip.class).getIntent().getBooleanExtra("is_pay", false));
        assertEquals(1, StandInServer.requests("/pay/card/checkAdult").size());
        assertTrue(StandInServer.requests("/pay/init").isEmpty());
    }

    /** A new player logs in (the play-time timer held: it does not tick during pay tests) and is verified at this age (-1: not). */
    private void logIn(int age) throws Exception {
        Host.holdPlayTimer();
        // Launches only when no game exists yet, so a test that launched and changed settings
        // first keeps its activity.
        if (game == null) {
            game = Host.launch().get();
        }
        Host.logInNewPlayer(game);
        RealNameHint hint = next(RealNameHint.class);
        // A negative age skips verification and leaves the player on the hint.
        if (age >= 0) {
            tap(hint, "go_to_real_name");
            verify(next(RealNameActivity.class), age);
        }
    }

    private static void verify(RealNameActivity realName, int age) throws Exception {
        type(realName, "realname_ed", "李四");
        type(realName, "identitynumber_ed", Host.idNumber(age));
        tap(realName, "affirm");
        Host.waitFor("real name in Lua", () -> Host.luaGot("sdkBackRealName(" + age + ", "));
    }

    /** How many times the order was queried. */
    private static long queries(String orderId) {
        // Counts the /pay/query requests whose order_id matches.
        return StandInServer.requests("/pay/query").stream().filter(p -> orderId.equals(p.get("order_id"))).count();
    }

    private static String loadedUrl(WebPayActivity page) {
        // The WebView's last loaded URL, which is the pay page with its query string and sign.
        return shadowOf((WebView) view(page, "web_pay")).getLastLoadedUrl();
    }

    /** Plays the page: loads it from the stand-in (which creates the order) and hands the order id to the page's JS bridge. */
    private static String openPage(WebPayActivity page, String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
        List<String> orderIds = StandInServer.orderIds();
        // The newest order id is the one this load created.
        String orderId = orderIds.get(orderIds.size() - 1);
        Object bridge = shadowOf((WebView) view(page, "web_pay")).getJavascriptInterface("androidjs");
        Method messages = bridge.getClass().getMethod("messages", String.class);
        // setAccessible lets the reflective call go through even if the bridge class itself is not
        // public.
        messages.setAccessible(true);
        // Sends the message the page's script would send, {"action":"OrderId","message":"<id>"},
        // which hands the order to the SDK's poll.
        messages.invoke(bridge, "{\"action\":\"OrderId\",\"message\":\"" + orderId + "\"}");
        return orderId;
    }
}
