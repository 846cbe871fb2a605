/*
 * Drives the player's login flows through the real activities: account login with phone binding,
 * account and phone registration, SMS login, wrong input, the saved-account list, and merging of
 * old-format saved accounts. Most tests start from start(), which waits for SDK init, calls
 * game.login() and returns the AccountLogin screen. The Host helpers type into and tap views by
 * resource name, and next(Class) yields the screen of that class. StandInServer answers the
 * requests; tests set up its behaviour through static fields and read back what it recorded.
 * Results are checked in three places: the last sdkBackLogin string in GameHelper.calls, the
 * account read by GetSelectphoneUtil, and the server's recorded requests.
 */
package com.taldalia.game.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.game.sdk.GameSdkActivity;
import com.game.sdk.Host;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.popupwindow.SelectphoneDialog;
import com.taldalia.game.utils.GetSelectphoneUtil;
import com.taldalia.game.utils.LanguageUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SharedPreferencesUtils;
import com.taldalia.game.utils.UserUtils;
import com.tencent.captchasdk.TCaptchaPopupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static com.game.sdk.Host.next;
import static com.game.sdk.Host.tap;
import static com.game.sdk.Host.text;
import static com.game.sdk.Host.type;
import static com.game.sdk.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screens a player uses, from GameSdkActivity.login() to sdkBackLogin in Lua, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Set by start() or directly by a test. saved() and oldVersionAccount read it, so they need a
     * launched game first.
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

    @Test
    public void accountLoginThenHardPhoneBindingRefreshesAnExpiredTokenOnce() throws Exception {
        // With "hard" binding the binding screen must not close on its close button, which the
        // test checks right after login.
        StandInServer.bindPhone = "hard";
        // The account is created straight on the server, not through the screens, so the test
        // begins with an existing account.
        post("account/create", "name=player01&password=secret1");
        AccountLogin login = start();
        type(login, "login_account_ed", "player01");
        type(login, "account_login_psw", "secret1");
        tap(login, "promptly_login");

        PhoneBinding binding = next(PhoneBinding.class);
        assertLoggedIn("player01");
        assertTrue(login.isFinishing());
        tap(binding, "gray_close_rl");
        assertFalse("hard binding can't be closed", binding.isFinishing());
        type(binding, "phonebinding_phone_ed", "13800000003");
        tap(binding, "phonebinding_getsmscode_btn");
        type(binding, "phonebinding_smscode_ed", smsCode("13800000003"));
        // Tokens are expired just before the bind request so that it meets an expired token. The
        // test then asserts that exactly one refresh request reached the server.
        StandInServer.expireTokens();
        tap(binding, "immediately_binding_btn");

        enterGameFromVisitorHint();
        assertTrue(binding.isFinishing());
        assertEquals(1, StandInServer.requests("/token/refreshToken").size());
        // After binding, the phone number logs in with the account's old password and gets code 0.
        assertEquals(0, code(post("account/login", "name=13800000003&password=secret1")));
        assertSaved("player01", "secret1");
        // The saved token must match the one LeLanConfig holds after the refresh, not the expired
        // one.
        assertEquals(LeLanConfig.login_token, saved().getToken());
        assertEquals(1, luaLogins());
    }

    @Test
    public void accountRegisterWithCaptchaThenLogsIn() throws Exception {
        // "display" makes account registration go through a captcha before the create request.
        StandInServer.captcha = "display";
        AccountLogin login = start();
        tap(login, "register_rl");
        PhoneRegister phone = next(PhoneRegister.class);
        tap(phone, "phone_register_tosmsloginrl");
        AccountRegister register = next(AccountRegister.class);
        // Name and password are read from the register screen's fields before submitting, because
        // the saved account is compared against them later.
        String name = text(register, "register_account"), password = text(register, "register_psw");
        tap(register, "promptly_registerbtn");

        // Robolectric only records started activities, so the test builds the captcha screen from
        // the recorded intent. It then hands that screen's result back to the register screen as
        // the system would.
        Host.waitFor("captcha", () -> Host.nextStarted(TCaptchaPopupActivity.class));
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity captcha = Robolectric.buildActivity(TCaptchaPopupActivity.class, ask).setup().get();
        shadowOf(register).receiveResult(ask, shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());

        assertLoggedIn(name);
        Map<String, String> sent = StandInServer.requests("/account/create").get(0);
        // A user_type of "1" together with non-empty ticket and rand_str shows the captcha result
        // reached the create request.
        assertEquals("1", sent.get("user_type"));
        assertFalse(sent.get("ticket").isEmpty() || sent.get("rand_str").isEmpty());
        enterGameFromVisitorHint();
        assertTrue(register.isFinishing());
        assertSaved(name, password);
    }

    @Test
    public void phoneRegisterThenAnnouncement() throws Exception {
        // "display" makes the server return an announcement, which opens after the visitor hint is
        // passed.
        StandInServer.notice = "display";
        AccountLogin login = start();
        tap(login, "register_rl");
        PhoneRegister phone = next(PhoneRegister.class);
        type(phone, "phone_register_ed", "13800000001");
        tap(phone, "phone_register_smscode_getbtn");
        type(phone, "phone_register_smscode_ed", smsCode("13800000001"));
        type(phone, "phone_register_psw_ed", "secret22");
        tap(phone, "phone_register_btn");

        assertLoggedIn("13800000001");
        Host.waitFor("announcement", () -> LeLanSDK.getInstance().getAnnouncement() != null);
        enterGameFromVisitorHint();
        AnnouncementActivity notice = next(AnnouncementActivity.class);
        assertEquals(StandInServer.noticeTitle, text(notice, "ann_title"));
        tap(notice, "ann_close");
        assertTrue(notice.isFinishing());
        assertTrue(phone.isFinishing());
        assertSaved("13800000001", "secret22");
        assertEquals(1, luaLogins());
    }

    @Test
    public void phoneRegisterCodeRequestFailingOnTheNetworkLetsThePlayerAskAgain() throws Exception {
        tap(start(), "register_rl");
        PhoneRegister phone = next(PhoneRegister.class);
        type(phone, "phone_register_ed", "13800000001");
        synchronized (StandInServer.class) { // the stand-in answers nothing while its lock is held: the request fails first
            tap(phone, "phone_register_smscode_getbtn");
            // The button is disabled as soon as the code is requested. The failure callback,
            // called by hand while the server can't answer, must enable it again.
            assertFalse(view(phone, "phone_register_smscode_getbtn").isEnabled());
            phone.smsCodelistener.ongetsmscodeFailed("");
        }
        assertTrue(view(phone, "phone_register_smscode_getbtn").isEnabled());
        // Once the lock is released the original request is still answered, and its success toast
        // appears.
        Host.waitFor("late answer", () -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsLoginSavesTheDecryptedPassword() throws Exception {
        AccountLogin login = start();
        tap(login, "mobile_phone_rl");
        SMSRegister sms = next(SMSRegister.class);
        type(sms, "sms_phone_ed", "13800000002");
        tap(sms, "get_smscode_btn");
        type(sms, "sms_code_edittext", smsCode("13800000002"));
        tap(sms, "smscode_login_btn");

        assertLoggedIn("13800000002");
        enterGameFromVisitorHint();
        assertTrue(sms.isFinishing());
        assertEquals("13800000002", saved().getName());
        // The password kept on the device is accepted by the server, so what is stored is the
        // usable password.
        assertEquals("the saved password is the account's", 0, code(post("account/login", "name=13800000002&password=" + saved().getPassword())));
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnTheLoginScreen() throws Exception {
        post("account/create", "name=player01&password=secret1");
        AccountLogin login = start();
        tap(login, "promptly_login");
        // With both fields empty, the toast comes from the language resource and no login request
        // reaches the server.
        assertEquals(LanguageUtil.showString(login, "lelangf_account_and_password_null_remind"), ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests("/account/login").isEmpty());

        type(login, "login_account_ed", "player01");
        type(login, "account_login_psw", "secret2");
        tap(login, "promptly_login");
        // A wrong password only shows the server's message. The screen stays open, the button is
        // clickable again, Lua gets no login, and nothing is saved.
        Host.waitFor("server's message", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(view(login, "promptly_login").isClickable());
        assertEquals(0, luaLogins());
        assertNull(saved());
    }

    @Test
    public void autoLoginChoiceIsKeptAndADeletedAccountLeavesTheList() throws Exception {
        AccountLogin login = start();
        tap(login, "automaticlogin_rl");
        // Passing true as the default means a false result can only come from a stored value, so
        // the tap saved the choice.
        assertEquals(false, SharedPreferencesUtils.getParam(login, "flag", true));

        List<SelectPhone> accounts = new ArrayList<>(Arrays.asList(account("200001", "player01"), account("200002", "player02")));
        // The delete listener removes the entry from the same list the dialog displays, so
        // deleting row 0 drops the count from 2 to 1.
        SelectphoneDialog dialog = new SelectphoneDialog(login, accounts, (position, data) -> data.remove(position));
        dialog.show();
        ListView list = (ListView) dialog.findViewById(ResourceUtil.getId(login, "select_listview"));
        // Row 0 is built straight from the adapter so its views can be read and clicked without a
        // layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("player01", ((TextView) row.findViewById(ResourceUtil.getId(login, "account_textview"))).getText().toString());
        row.findViewById(ResourceUtil.getId(login, "delete_account_image")).performClick();
        assertEquals(1, list.getCount());
    }

    @Test
    public void oldVersionAccountsJoinTheSavedOnes() throws Exception {
        game = Host.launch().get();
        SharedPreferencesUtils.putSelectBean(game, Arrays.asList(account("200001", "player01")), "selectphone");
        oldVersionAccount("100001", "olduser1");
        UserUtils.getInstance().getSelecPhoneList(game);
        // oldVersionAccount rewrites account_list to hold only the new id. So the first merge must
        // already have kept olduser1, and the result is player01, olduser1, olduser2 in that
        // order.
        oldVersionAccount("100002", "olduser2");
        UserUtils.getInstance().allSelectPhones(game);
        List<String> names = new ArrayList<>();
        for (SelectPhone saved : SharedPreferencesUtils.getSelectBean(game, "selectphone")) {
            names.add(saved.getName());
        }
        assertEquals(Arrays.asList("player01", "olduser1", "olduser2"), names);
    }

    // ---- helpers ----

    private AccountLogin start() throws Exception {
        game = Host.launch().get();
        // login() is called only after init reports success.
        Host.waitFor("init", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        game.login();
        return next(AccountLogin.class);
    }

    /** The visitor hint (no real name yet): the player enters the game with the trial time. */
    private void enterGameFromVisitorHint() throws Exception {
        RealNameHint hint = next(RealNameHint.class);
        tap(hint, "enter_game");
        assertTrue(hint.isFinishing());
    }

    private static void assertLoggedIn(String name) throws Exception {
        Host.waitFor("sdkBackLogin", () -> Host.luaGot("sdkBackLogin(1, "));
        String call = GameHelper.calls.get(GameHelper.calls.size() - 1);
        // Matches, for example, "sdkBackLogin(1, 200001#player01#3fa2##1700)": digits, the name,
        // lowercase hex, an empty field, then digits. The name is inserted unescaped, which works
        // for the plain names used here.
        assertTrue(call, call.matches("sdkBackLogin\\(1, \\d+#" + name + "#[0-9a-f]+##\\d+\\)"));
    }

    private static int luaLogins() {
        int n = 0;
        for (String call : GameHelper.calls) {
            // Counts every sdkBackLogin call regardless of its result code, so a second login to
            // Lua is caught.
            n += call.startsWith("sdkBackLogin(") ? 1 : 0;
        }
        return n;
    }

    private void assertSaved(String name, String password) {
        SelectPhone saved = saved();
        assertEquals(name, saved.getName());
        assertEquals(password, saved.getPassword());
    }

    private static SelectPhone account(String id, String name) {
        SelectPhone account = new SelectPhone();
        account.setAccount_id(id);
        account.setName(name);
        return account;
    }

    /** An account the old SDK version kept in its own preferences. */
    private void oldVersionAccount(String id, String name) {
        // Writes the old layout: account_list holds a JSON array of ids, and each id key holds
        // that account's JSON. commit() writes synchronously, so the next UserUtils call sees it.
        game.getSharedPreferences("SYAccountList", Context.MODE_PRIVATE).edit().putString("account_list", "[\"" + id + "\"]")
                .putString(id, "{\"lelangf_account\":\"" + id + "\",\"userName\":\"" + name + "\",\"pwd\":\"pw\",\"loginType\":\"4\"}").commit();
    }

    private SelectPhone saved() {
        // Returns the account GetSelectphoneUtil reads under "selectphone". The wrong-password
        // test expects null when nothing was saved.
        return GetSelectphoneUtil.GetSelectPhone(game, "selectphone");
    }

    private static String smsCode(String phone) throws Exception {
        // The code request is asynchronous, so this waits until the server has recorded a code for
        // that phone before reading it.
        Host.waitFor("sms to " + phone, () -> StandInServer.smsCode(phone) != null);
        return StandInServer.smsCode(phone);
    }

    private static int code(String json) {
        // Reads the integer "code" field of a JSON reply. These tests treat 0 as success.
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("code").getAsInt();
    }

    /** A request to the stand-in as another device would send it (e.g. an account made elsewhere). */
    private static String post(String path, String body) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST. getInputStream throws on an HTTP
        // error status, which fails the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL(com.taldalia.game.net.WebServerApi.HOST_DEVELOP + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
