/*
 * Exercises the SDK's login paths other than plain account or SMS login: auto-login from a saved
 * account, one-key login with the carrier number, password reset and change, shared-storage
 * handling, and a login asked for before init ends. Tests seed server state over HTTP with post,
 * as another client would. They launch the game with start and act on the screens through Host. A
 * login counts as having reached the game once a successful sdkBackLogin(1, ...) call appears in
 * GameHelper.calls, which waitLogins and logins count.
 */
package com.taldalia.game.utils;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.game.sdk.GameSdkActivity;
import com.game.sdk.Host;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LoginData;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.Loginlistener;
import com.taldalia.game.network.RegisterBiz;
import com.taldalia.game.popupwindow.AutomaticLoginDialog;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.ForgetActivity;
import com.taldalia.game.ui.activity.ModifyPasswordActivity;
import com.taldalia.game.ui.activity.RealNameActivity;
import com.taldalia.game.ui.activity.RealNameHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.com.chinatelecom.account.sdk.CtAuth;
import standin.StandInServer;

import static com.game.sdk.Host.next;
import static com.game.sdk.Host.tap;
import static com.game.sdk.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ways into the game other than account/SMS login: auto-login, one-key login, password reset/change, login before init. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {
    /**
     * Game activity of the current launch, set by start or by the init test.
     */
    private GameSdkActivity game;

    @After
    public void tearDown() {
        Host.closeScreens();
    }

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * After one saved login, login shows the auto-login dialog with the saved name. When the
     * countdown ends it logs in by token, giving two successful callbacks in all and exactly one
     * loginByToken request, with player01 in the second callback.
     */
    @Test
    public void savedAccountLogsInByTokenWhenTheCountdownEnds() throws Exception {
        loggedInOnce();
        game.login();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AutomaticLoginDialog && dialog.isShowing());
        assertEquals("player01", ((TextView) dialog.findViewById(ResourceUtil.getId(game, "automatic_login_username"))).getText().toString());
        waitLogins(2); // the countdown is the dialog's own thread, sleeping 1 s a tick: Robolectric's clock cannot run it
        assertEquals(1, StandInServer.requests("/account/loginByToken").size());
        // The pattern requires status 1, the fixed prefix, player01, a word-character token, an
        // empty field and a digits-only last field.
        assertTrue(GameHelper.calls.get(1).matches("sdkBackLogin\\(1, 200001#player01#\\w+##\\d+\\)"));
        next(RealNameHint.class);
    }

    /**
     * With tokens expired, the token login is refused once, refreshed once and sent again: two
     * loginByToken requests and one refresh.
     */
    @Test
    public void expiredSavedTokenIsRefreshedOnceThenLogsIn() throws Exception {
        loggedInOnce();
        StandInServer.expireTokens();
        game.login();
        waitLogins(2);
        assertEquals(1, StandInServer.requests("/token/refreshToken").size());
        assertEquals(2, StandInServer.requests("/account/loginByToken").size());
    }

    /**
     * Switch account closes the dialog and opens the login screen. The test waits for the
     * countdown thread's log line, so the thread has ended before it checks that no token login
     * was sent and that the first login is still the only success.
     */
    @Test
    public void switchAccountOnTheAutoLoginDialogOpensTheLoginScreenInstead() throws Exception {
        loggedInOnce();
        game.login();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtil.getId(game, "switch_account_btn")).performClick();
        assertTrue(!dialog.isShowing());
        next(AccountLogin.class);
        Host.waitFor("countdown ended", () -> ShadowLog.getLogsForTag("AutomaticLoginDialog").stream().anyMatch(l -> l.msg.contains("切换账号")));
        Host.idle();
        assertEquals(0, StandInServer.requests("/account/loginByToken").size());
        assertEquals(1, logins());
    }

    /**
     * A token-only account copy is planted in the shared file before login, and the password login
     * must not use it (no loginByToken). Afterwards, neither a token login with an empty saved
     * list nor a password login may write the password into that file.
     */
    @Test
    public void accountsStayOutOfSharedStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        post("/account/create", "name", "player01", "password", "secret1", "user_type", "4");
        File shared = new File(Environment.getExternalStorageDirectory(), "john.data");
        JsonObject data = JsonParser.parseString(post("/account/login", "name", "player01", "password", "secret1")).getAsJsonObject().getAsJsonObject("data");
        SelectPhone left = new SelectPhone(); // an account copy another install left in shared storage
        left.setAccount_id(data.get("account_id").getAsString());
        left.setName("player01");
        left.setToken(data.get("token").getAsString());
        SharedPreferencesUtils.storetosd(shared, Collections.singletonList(left));
        start();
        passwordLogin(next(AccountLogin.class), "player01", "secret1");
        waitLogins(1);
        assertEquals(0, StandInServer.requests("/account/loginByToken").size());
        assertFalse(new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8).contains("secret1"));

        List<LoginData> answers = new ArrayList<>();
        Loginlistener listener = new Loginlistener() {
            public void onLoginSuccess(LoginData data) {
                answers.add(data);
            }

            public void onLonginFailed(String msg) {
            }
        };
        // Empties the saved account list, so the token login below has no saved account to match.
        SharedPreferencesUtils.putSelectBean(game, new ArrayList<SelectPhone>(), "selectphone");
        // Alllogin runs first with a token-only map and mode 3, then with name and password and
        // mode 0. The listener collects each answer so the test can wait for them in order.
        RegisterBiz.Alllogin(game, Collections.singletonMap("token", left.getToken()), 3, listener);
        Host.waitFor("login by token with no saved account", () -> answers.size() == 1);
        RegisterBiz.Alllogin(game, Map.of("name", "player01", "password", "secret1"), 0, listener);
        // Code 0 on the second answer marks the password login as successful.
        Host.waitFor("password login", () -> answers.size() == 2 && answers.get(1).getCode() == 0);
        assertFalse(new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8).contains("secret1"));
    }

    /**
     * When init's firstPage asks for one-key login, the SDK logs in with CtAuth's number right
     * away. There is one OneKeyLogin request, the callback's name field and the saved account name
     * both equal that number, and the real-name screen opens directly.
     */
    @Test
    public void oneKeyLoginWithTheCarrierNumberWhenInitAsksForIt() throws Exception {
        StandInServer.firstPage = "one_key_login";
        start();
        waitLogins(1);
        assertEquals(1, StandInServer.requests("/account/OneKeyLogin").size());
        assertTrue(GameHelper.calls.get(0).startsWith("sdkBackLogin(1, 200001#" + CtAuth.phoneNumber + "#"));
        assertEquals(CtAuth.phoneNumber, GetSelectphoneUtil.GetSelectPhone(game, "selectphone").getName());
        next(RealNameActivity.class);
    }

    /**
     * An empty one-key app secret sends the SDK to the login screen without attempting one-key
     * login.
     */
    @Test
    public void oneKeyLoginWithoutCarrierCredentialsOpensTheLoginScreen() throws Exception {
        StandInServer.firstPage = "one_key_login";
        LeLanConfig.one_key_login_appsecret = "";
        start();
        next(AccountLogin.class);
        assertEquals(0, StandInServer.requests("/account/OneKeyLogin").size());
    }

    /**
     * An empty device number does the same, and the game gets no callback at all.
     */
    @Test
    public void oneKeyLoginWithoutADeviceNumberOpensTheLoginScreen() throws Exception {
        StandInServer.firstPage = "one_key_login";
        CtAuth.phoneNumber = "";
        start();
        next(AccountLogin.class);
        assertEquals(0, StandInServer.requests("/account/OneKeyLogin").size());
        assertTrue(GameHelper.calls.isEmpty());
    }

    /**
     * The code issued on the forgotten-password screen resets the password to newpass9. The SDK
     * then logs in with it and saves it as the account's password.
     */
    @Test
    public void forgottenPasswordIsResetBySmsCodeThenLogsInWithTheNewOne() throws Exception {
        ForgetActivity forget = forgetScreen();
        type(forget, "smscode_ed", StandInServer.smsCode(PHONE));
        type(forget, "newpsw_ed", "newpass9");
        tap(forget, "account_password_findbtn");
        waitLogins(1);
        assertEquals("newpass9", lastLogin().get("password"));
        assertEquals("newpass9", GetSelectphoneUtil.GetSelectPhone(game, "selectphone").getPassword());
    }

    /**
     * Empty fields are refused without a request. A wrong code reaches the server (one resetPwd)
     * and is refused there, with no login after it.
     */
    @Test
    public void forgottenPasswordRefusesEmptyFieldsAndAWrongCode() throws Exception {
        ForgetActivity forget = forgetScreen();
        tap(forget, "account_password_findbtn");
        assertEquals("输入信息不能为空", toast());
        String code = StandInServer.smsCode(PHONE);
        // Picks a code that is sure to differ from the real one: "111111" if the real one is
        // "000000", otherwise "000000".
        type(forget, "smscode_ed", code.equals("000000") ? "111111" : "000000");
        type(forget, "newpsw_ed", "newpass9");
        tap(forget, "account_password_findbtn");
        Host.waitFor("wrong code refused", () -> "验证码错误".equals(toast()));
        assertEquals(1, StandInServer.requests("/account/resetPwd").size());
        assertEquals(0, StandInServer.requests("/account/login").size());
    }

    @Test
    public void codeRequestFailingOnTheNetworkLetsThePlayerAskAgain() throws Exception {
        start();
        tap(next(AccountLogin.class), "forget_password_rl");
        ForgetActivity forget = next(ForgetActivity.class);
        type(forget, "phone_ed", PHONE);
        synchronized (StandInServer.class) { // the stand-in answers nothing while its lock is held: the request fails first
            tap(forget, "btn_getsmscode");
            assertTrue(!Host.view(forget, "btn_getsmscode").isEnabled());
            // Calls the screen's own failure callback directly, as a failed network request would.
            forget.smsCodelistener.ongetsmscodeFailed("");
        }
        assertTrue(Host.view(forget, "btn_getsmscode").isEnabled());
        Host.waitFor("the late answer", () -> "该手机号未注册".equals(toast()));
    }

    /**
     * A wrong old password is refused by the server. The right one changes the password, and the
     * next login sends secret2.
     */
    @Test
    public void changedPasswordIsUsedForTheNextLogin() throws Exception {
        post("/account/create", "name", "player01", "password", "secret1", "user_type", "4");
        start();
        tap(next(AccountLogin.class), "forget_password_rl");
        tap(next(ForgetActivity.class), "modify_pwd");
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // The account name goes into the phone field, and the screen accepts it there.
        type(modify, "phone_ed", "player01");
        type(modify, "oldpsw_ed", "wrong12");
        type(modify, "newpsw_ed", "secret2");
        tap(modify, "account_password_findbtn");
        Host.waitFor("wrong old password refused", () -> "原密码错误".equals(toast()));
        type(modify, "oldpsw_ed", "secret1");
        tap(modify, "account_password_findbtn");
        waitLogins(1);
        assertEquals("secret2", lastLogin().get("password"));
    }

    /**
     * A login called while init is stalled only sets needLogin. Once the lock is released and the
     * activity runs through its lifecycle, init ends, the pending login opens the login screen and
     * needLogin is cleared. The account is created only afterwards, so that screen serves a fresh
     * password login.
     */
    @Test
    public void loginAskedBeforeInitEndedRunsWhenInitEnds() throws Exception {
        ActivityController<GameSdkActivity> controller;
        synchronized (StandInServer.class) { // the stand-in answers nothing while its lock is held: init is still waiting
            controller = Robolectric.buildActivity(GameSdkActivity.class).create();
            game = controller.get();
            game.login();
            Host.idle();
            assertTrue(LeLanConfig.needLogin && !LeLanConfig.isInit);
        }
        controller.start().postCreate(null).resume().visible();
        AccountLogin login = next(AccountLogin.class);
        assertTrue(!LeLanConfig.needLogin);
        post("/account/create", "name", "player01", "password", "secret1", "user_type", "4");
        passwordLogin(login, "player01", "secret1");
        waitLogins(1);
    }

    // ---- helpers ----

    /** A registered player logs in on the login screen; the account is saved, and visitor time follows (no real name). */
    private void loggedInOnce() throws Exception {
        post("/account/create", "name", "player01", "password", "secret1", "user_type", "4");
        start();
        passwordLogin(next(AccountLogin.class), "player01", "secret1");
        waitLogins(1);
        // Ends on the real-name hint, because the new account is not verified.
        next(RealNameHint.class);
    }

    /**
     * Phone number that forgetScreen registers and uses as the account.
     */
    private static final String PHONE = "13900000001";

    /** A player registered with PHONE opens the forgotten-password screen from the login screen and asks for a code. */
    private ForgetActivity forgetScreen() throws Exception {
        // Registers PHONE as a new account by asking for a code, then registering with that code
        // and the password secret1.
        post("/sms/send", "phone_number", PHONE, "sms_type", "phone_reg_login");
        post("/account/phoneReg", "phone_number", PHONE, "sms_type", "phone_reg_login", "code", StandInServer.smsCode(PHONE), "password", "secret1");
        start();
        tap(next(AccountLogin.class), "forget_password_rl");
        ForgetActivity forget = next(ForgetActivity.class);
        type(forget, "phone_ed", PHONE);
        tap(forget, "btn_getsmscode");
        Host.waitFor("code sent", () -> StandInServer.requests("/sms/sendBAR").size() == 1 && "验证码已发送，请注意查收".equals(toast()));
        return forget;
    }

    private static String toast() {
        // Idles the main looper first, so a toast posted to it is shown before its text is read.
        Host.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static Map<String, String> lastLogin() {
        // Form fields of the last /account/login request; throws if there was none.
        List<Map<String, String>> logins = StandInServer.requests("/account/login");
        return logins.get(logins.size() - 1);
    }

    private void start() throws Exception {
        game = Host.launch().get();
        Host.waitFor("sdk/init", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        // Waiting for init first means login opens the first login page at once instead of being
        // deferred.
        game.login();
    }

    private void passwordLogin(AccountLogin login, String name, String password) throws Exception {
        type(login, "login_account_ed", name);
        type(login, "account_login_psw", password);
        tap(login, "promptly_login");
    }

    private static void waitLogins(int n) throws Exception {
        // Polls until the count equals n exactly, so an extra login also fails the wait; for
        // example, waitLogins(1) never passes once two logins exist.
        Host.waitFor(n + " sdkBackLogin(1, ...)", () -> logins() == n);
    }

    private static int logins() {
        // Counts successful login callbacks only; a call with any other prefix, such as
        // sdkBackRealName(...), adds 0.
        int n = 0;
        // Iteration holds the list's monitor, so writers that synchronize on the same list cannot
        // change it mid-count.
        synchronized (GameHelper.calls) {
            for (String call : GameHelper.calls) {
                n += call.startsWith("sdkBackLogin(1, ") ? 1 : 0;
            }
        }
        return n;
    }

    /** Sets up server-side state the way another client would (the stand-in checks no sign). */
    private static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Reads the arguments as key, value pairs: post(p, "a", "b", "c", "d") builds "a=b&c=d".
        // Only the values are URL-encoded, and an odd count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + path).openConnection();
        // setDoOutput makes this a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException here for an error status, so a refused setup
        // step fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
