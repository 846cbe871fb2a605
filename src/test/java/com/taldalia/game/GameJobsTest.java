/*
 * End-to-end Robolectric tests of the game's jobs: account switch, back key and exit with and
 * without the user plugin, role data and play-time reports with their signs, the announcement, the
 * float ball and its account-centre pages, the window ball's drag, the loading dialog, and the
 * help and agreement pages. Each test starts from Host.reset in setUp. Most build a logged-in new
 * player through loggedIn, which keeps the activity controller in host so a test can pause and
 * restart it. The tests then tap view ids, and the requests StandInServer recorded and the Lua
 * calls in GameHelper.calls are what the asserts check.
 */
package com.taldalia.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.game.core.GameHelper;
import com.game.sdk.GameSdkActivity;
import com.game.sdk.Host;
import com.taldalia.ad.utils.RoleTimeCache;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.floatwindow.MainFloatWindow;
import com.taldalia.game.floatwindow.WindowUtil;
import com.taldalia.game.net.JavaMethod;
import com.taldalia.game.net.WebServerApi;
import com.taldalia.game.ui.activity.AccountCenter;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.AccountRegister;
import com.taldalia.game.ui.activity.AnnouncementActivity;
import com.taldalia.game.ui.activity.HelpActivity;
import com.taldalia.game.ui.activity.PhoneRegister;
import com.taldalia.game.ui.activity.PrivacyProtocolActivity;
import com.taldalia.game.ui.activity.RealNameHint;
import com.taldalia.game.ui.activity.UseragreementActivity;
import com.taldalia.game.utils.DialogUtils;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.view.floatview.FloatingView;
import com.taldalia.sdk.base.PluginFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static com.game.sdk.Host.tap;
import static com.game.sdk.Host.text;
import static com.game.sdk.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's remaining jobs end to end: switch account, logout and exit, role data, announcement, float ball and pages. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Role data that follows the leading type digit, with fields separated by '#' and LEVEL
     * replaced by the level; the asserts read S7 as the server name, r42 as the role id, Hero as
     * the role name and 1.2.3 as the game version.
     */
    private static final String ROLE = "#7#S7#r42#Hero#1700000000#LEVEL#100#0#5000#0#1.2.3";
    /**
     * Controller of the activity loggedIn launched; the play-time test pauses, stops and restarts
     * the activity through it.
     */
    private ActivityController<GameSdkActivity> host;

    @Before
    public void setUp() throws Exception {
        // Puts the SDK's static state back and clears StandInServer and the Lua call log, so no
        // test sees another's login.
        Host.reset();
    }

    @Test
    public void switchAccountTellsLuaAndLogsInAgain() throws Exception {
        GameSdkActivity game = loggedIn();
        game.switchAccount();
        // Lua must get a sdkBackSwitchAccount call starting with 2, after which the login token
        // and the login data must both be cleared.
        Host.waitFor("switch reached Lua", () -> Host.luaGot("sdkBackSwitchAccount(2, "));
        assertEquals("", LeLanConfig.login_token);
        assertNull(LeLanSDK.getInstance().getLoginData());
        // started throws unless the switch opened AccountLogin, so this line also checks which
        // screen came up.
        AccountLogin login = Host.started(game, AccountLogin.class);
        // promptly_login logs in again with the account just made, and Lua must then receive a new
        // sdkBackLogin(1, call.
        tap(login, "promptly_login");
        Host.waitFor("new login reached Lua", () -> Host.luaGot("sdkBackLogin(1, "));
    }

    @Test
    public void accountCentreSwitchAndIllegalTokenReopenLogin() throws Exception {
        loggedIn();
        // Both bridge actions must behave alike: close the centre, open login, tell Lua and clear
        // the token.
        for (String action : new String[]{"SwitchAccount", "tokenIllegal"}) {
            AccountCenter centre = accountCentre("my");
            page(centre, action, "");
            assertTrue(action, centre.isFinishing());
            assertTrue(action, Host.nextStarted(AccountLogin.class));
            assertTrue(action, Host.luaGot("sdkBackSwitchAccount(2, "));
            assertEquals(action, "", LeLanConfig.login_token);
            // The log is cleared after each round, so the second round's luaGot cannot pass on the
            // first round's call.
            GameHelper.calls.clear();
        }
    }

    @Test
    public void backKeyAndExitLogOutToLuaAndLoginWorksAgain() throws Exception {
        // With the suspension flag set, the float ball is shown after login, so the null view
        // below shows that logout removed it.
        StandInServer.suspension = "display";
        GameSdkActivity game = loggedIn();
        // true means the SDK consumed the back key instead of leaving it to the activity.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Host.idle();
        // assertEquals on the whole list means the logout call is the only call Lua received.
        assertEquals(Arrays.asList("sdkBackSwitchAccount(1, sdk用户退出)"), GameHelper.calls);
        assertNull(LeLanSDK.getInstance().getLoginData());
        assertEquals("", LeLanConfig.login_token);
        assertNull(FloatingView.get().getView());
        // The online-time count pauses until the next login; its java.util.Timer task is run here for 15 seconds.
        Runnable second = Host.playTimeTask();
        for (int i = 0; i < 15; i++) {
            second.run();
        }
        // Cleared so that the exit's own Lua call is compared on its own.
        GameHelper.calls.clear();
        // With the user plugin present, exit logs out to Lua the same way and leaves the activity
        // running, and a later login must still reach Lua.
        game.sdkexit();
        Host.idle();
        assertEquals(Arrays.asList("sdkBackSwitchAccount(1, sdk用户退出)"), GameHelper.calls);
        assertFalse(game.isFinishing());
        game.login();
        Host.waitFor("logged in again", () -> Host.luaGot("sdkBackLogin(1, "));
    }

    @Test
    public void withoutUserPluginBackLogsOutAndExitFinishesTheGame() throws Exception {
        // Removing key 1 from PluginFactory's supportedPlugins before launch leaves the SDK
        // without its user plugin for this test.
        Field plugins = PluginFactory.class.getDeclaredField("supportedPlugins");
        plugins.setAccessible(true);
        ((Map<?, ?>) plugins.get(PluginFactory.getInstance())).remove(1);
        GameSdkActivity game = Host.launch().get();
        Host.waitFor("sdk/init", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Host.idle();
        assertEquals(Arrays.asList("sdkBackSwitchAccount(1, sdk用户退出)"), GameHelper.calls);
        assertFalse(game.isFinishing());
        // Without the user plugin, exit finishes the activity itself and never sends Lua the
        // exit-dialog call.
        game.sdkexit();
        Host.idle();
        assertTrue(game.isFinishing());
        assertFalse(Host.luaGot("sdkBackGamePopExitDialog"));
    }

    @Test
    public void roleDataAndForegroundPlayTimeReachTheAdLogHost() throws Exception {
        // A device has an Android id, which Settings.System hands on from Settings.Secure; Robolectric's has none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        GameSdkActivity game = loggedIn();
        // Type 2 with level 1 must produce exactly one role-create post.
        game.submitExtraData("2" + ROLE.replace("LEVEL", "1"));
        Host.waitFor("role created", () -> StandInServer.requests("/log/role/create").size() == 1);
        // The type-3 call must send nothing to /log/role/login, as checked below.
        game.submitExtraData("3" + ROLE.replace("LEVEL", "1"));
        // Pausing and stopping the activity puts the game in the background, so the five idle
        // minutes that follow must add no play time.
        host.pause().stop();
        // Idling the main looper for five minutes advances Robolectric's clock and runs all that
        // was scheduled in that time.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        game.submitExtraData("4" + ROLE.replace("LEVEL", "2"));
        // The level-up post carries level 2 from the type-4 call.
        Host.waitFor("level up", () -> StandInServer.requests("/log/role/level-up").size() == 1);
        // Reports go out one after another: none came from the five minutes in the background.
        assertTrue(StandInServer.requests("/log/play-duration").isEmpty());
        assertTrue(StandInServer.requests("/log/role/login").isEmpty());
        Map<String, String> create = StandInServer.requests("/log/role/create").get(0);
        Map<String, String> levelUp = StandInServer.requests("/log/role/level-up").get(0);
        // Both posts must carry the role fields parsed from ROLE, the project id 101, and a sign
        // that signOf recomputes from their other fields.
        for (Map<String, String> post : new Map[]{create, levelUp}) {
            assertEquals("r42", post.get("role_id"));
            assertEquals("Hero", post.get("role_name"));
            assertEquals("S7", post.get("server_name"));
            assertEquals("1.2.3", post.get("game_ver"));
            assertEquals("101", post.get("project_id"));
            assertEquals(signOf(post), post.get("sign"));
        }
        assertEquals("1", create.get("role_level"));
        assertEquals("2", levelUp.get("role_level"));

        // Back in front for five minutes, the play-duration post reports 5: the five background
        // minutes before are not counted, so it is not 10.
        host.restart().resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Host.waitFor("play time", () -> StandInServer.requests("/log/play-duration").size() == 1);
        Map<String, String> played = StandInServer.requests("/log/play-duration").get(0);
        assertEquals("5", played.get("duration"));
        // The date is today's, in the yyyy-MM-dd form the post uses.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), played.get("date"));
        assertEquals("r42", played.get("role_id"));
        assertEquals(signOf(played), played.get("sign"));
    }

    @Test
    public void playTimeBeforeTheFirstRoleIsReportedOnceThereIsOne() throws Exception {
        GameSdkActivity game = loggedIn();
        // six minutes in front before the game reports its first role
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        // The first role is reported only after six minutes in front, and its play time must still
        // be posted once the role exists.
        game.submitExtraData("2" + ROLE.replace("LEVEL", "1"));
        Host.waitFor("role created", () -> StandInServer.requests("/log/role/create").size() == 1);
        // Five more minutes then bring the single play-duration post.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Host.waitFor("play time", () -> StandInServer.requests("/log/play-duration").size() == 1);
    }

    @Test
    public void aRoleNewToAFilledPlayTimeCacheGetsItsOwnRecord() {
        Context app = RuntimeEnvironment.getApplication();
        // r1 is stored with 5 under one date; modifyOtherDate then adds r2, which was not in the
        // cache yet, under another date, and r2 must read 5 there, the value r1 had.
        RoleTimeCache.getInstance().modifyRoleTimeCache(app, "r1", "2024-01-01", 5);
        RoleTimeCache.getInstance().modifyOtherDate(app, "r2", "2024-01-02");
        assertEquals(5, RoleTimeCache.getInstance().getRoleDurationTime(app, "r2", "2024-01-02"));
    }

    @Test
    public void otherChannelsLoginFailureReachesLua() throws Exception {
        // The callback is built by reflection with a null LoginTask, and onFailed alone must
        // produce a single sdkBackLogin(0, call.
        Constructor<?> callback = Class.forName("com.game.sdk.LoginCallback").getDeclaredConstructor(Class.forName("com.game.sdk.LoginTask"));
        callback.setAccessible(true);
        ((CSMasterCallBack<?>) callback.newInstance((Object) null)).onFailed(new CSMasterErrorInfo(-1000001));
        assertEquals(Arrays.asList("sdkBackLogin(0, sdk登录失败，请重新登录)"), GameHelper.calls);
    }

    @Test
    public void announcementAfterLoginUntilNotWantedToday() throws Exception {
        // Server flags make an announcement with this title display after login.
        StandInServer.notice = "display";
        StandInServer.noticeTitle = "开服公告";
        GameSdkActivity game = loggedIn();
        AnnouncementActivity notice = enterGame(game);
        assertEquals("开服公告", text(notice, "ann_title"));
        // Tapping announcement_notice before closing marks the announcement as not wanted again
        // today, which the second login below checks.
        tap(notice, "announcement_notice");
        tap(notice, "ann_close");
        assertTrue(notice.isFinishing());

        // A switch and a new login with the same account follow, after which enterGame must find
        // no announcement.
        game.switchAccount();
        Host.waitFor("login screen", () -> Host.nextStarted(AccountLogin.class));
        tap(Host.started(game, AccountLogin.class), "promptly_login");
        // Waits for both the login call and the real-name hint, because enterGame starts from that
        // hint.
        Host.waitFor("logged in again", () -> Host.luaGot("sdkBackLogin(1, ") && Host.nextStarted(RealNameHint.class));
        assertNull("not again today for this account", enterGame(game));
    }

    @Test
    public void announcementWithoutContentClosesItself() throws Exception {
        StandInServer.notice = "display";
        // With display on but empty content, the announcement activity opens and finishes itself
        // at once.
        StandInServer.noticeContent = "";
        assertTrue(enterGame(loggedIn()).isFinishing());
    }

    @Test
    public void floatBallMenuOpensAccountCentrePagesWithRedDot() throws Exception {
        StandInServer.suspension = "display";
        // A coupon from the server leads to the admin red dot the test waits for below.
        StandInServer.coupon = "首充礼包";
        GameSdkActivity game = loggedIn();
        View ball = FloatingView.get().getView();
        // The ball is added to the activity's content view, not as a window of its own.
        assertSame(game.findViewById(android.R.id.content), ball.getParent());
        Host.waitFor("red dot", () -> LeLanConfig.is_admin_dot);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, which opens the menu popup.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Host.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View menuView = menu.getContentView();
        assertEquals(View.VISIBLE, menuView.findViewById(ResourceUtil.getId(game, "admin_point")).getVisibility());
        // Each menu entry's view id with the page name its account centre must load; the URL must
        // start with the H5 host, that page and the current login token.
        String[][] entries = {{"layout_help", "server"}, {"layout_consult", "news"}, {"layout_gift_bag", "gifts"}, {"layout_admin", "my"}};
        for (String[] entry : entries) {
            assertTrue(menuView.findViewById(ResourceUtil.getId(game, entry[0])).performClick());
            AccountCenter centre = Host.started(game, AccountCenter.class);
            String url = shadowOf(webOf(centre)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(WebServerApi.HOST_H5_SERVER_DEVELOP + "page=" + entry[1] + "&token=" + LeLanConfig.login_token));
        }

        AccountCenter centre = accountCentre("my");
        // Calls the page's bridge as the H5 page does: BindPhoneBack stores the phone number in
        // the login data, RealNameBack marks it real-named, and GoBack closes the centre.
        page(centre, "BindPhoneBack", "13900000001");
        assertEquals("13900000001", LeLanSDK.getInstance().getLoginData().getData().getPhone_number());
        page(centre, "RealNameBack", "");
        assertTrue(LeLanSDK.getInstance().getLoginData().getData().isIs_real());
        page(centre, "GoBack", "");
        assertTrue(centre.isFinishing());
        centre = accountCentre("my");
        // ChangePasswordBack closes the centre and opens login with the new password already
        // filled in.
        page(centre, "ChangePasswordBack", "newpass9");
        assertTrue(centre.isFinishing());
        AccountLogin login = Host.started(centre, AccountLogin.class);
        assertEquals("newpass9", text(login, "account_login_psw"));
    }

    @Test
    public void windowBallFollowsAStraightDragAndLeavesNoCountdownBehind() throws Exception {
        GameSdkActivity game = Host.launch().get();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.TOP;
        MainFloatWindow ball = new MainFloatWindow(game, game.getWindowManager(), params);
        game.getWindowManager().addView(ball, params);
        // a tap opens the collapsed ball on the right half, which goes to the right edge
        params.x = WindowUtil.getScreenWidth(game) / 2;
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        // x reaches the screen width only after a while, so it is waited for rather than checked
        // at once.
        Host.waitFor("right edge", () -> params.x == WindowUtil.getScreenWidth(game));
        // a drag straight to the left half moves it there, and it goes to the left edge when let go
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 60, 10);
        // The 50 matches the move's x of 60 less the 10 where the finger went down.
        assertEquals(50, params.x);
        touch(ball, MotionEvent.ACTION_UP, 60, 10);
        Host.waitFor("left edge", () -> params.x == 0);
        // After destroy no thread may still run code of MainFloatWindow, checked by scanning every
        // thread's stack until none does.
        ball.destroy();
        Host.waitFor("no thread of the ball left", () -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    if (frame.getClassName().startsWith(MainFloatWindow.class.getName())) {
                        return false;
                    }
                }
            }
            return true;
        });
    }

    @Test
    public void loadingShownTwiceClosesWithOneDismiss() throws Exception {
        GameSdkActivity game = Host.launch().get();
        DialogUtils.getInstance().showDialog(game);
        Dialog first = ShadowDialog.getLatestDialog();
        // A second showDialog comes before any dismiss; a single dismissDialog must close both the
        // first dialog and the latest one.
        DialogUtils.getInstance().showDialog(game);
        DialogUtils.getInstance().dismissDialog();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpAgreementAndPrivacyPagesOpenFromLoginAndRegister() throws Exception {
        GameSdkActivity game = Host.launch().get();
        Host.waitFor("sdk/init", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        game.login();
        Host.waitFor("login screen", () -> Host.nextStarted(AccountLogin.class));
        AccountLogin login = Host.started(game, AccountLogin.class);
        tap(login, "help_imageview_rl");
        HelpActivity help = Host.started(login, HelpActivity.class);
        assertTrue(shadowOf((WebView) view(help, "helpwebview")).getLastLoadedUrl().endsWith("page=help"));
        // The register button is tapped on the same login screen after the help page was opened on
        // top of it.
        tap(login, "register_rl");
        PhoneRegister phone = Host.started(login, PhoneRegister.class);
        tap(phone, "phone_register_tosmsloginrl");
        AccountRegister register = Host.started(phone, AccountRegister.class);
        tap(register, "account_useragreement");
        // The agreement and privacy pages must load exactly the URLs WebServerApi holds.
        assertEquals(WebServerApi.userAgreementTestUrl, shadowOf(webOf(Host.started(register, UseragreementActivity.class))).getLastLoadedUrl());
        tap(register, "account_privacy_aggrement");
        assertEquals(WebServerApi.privacyProtocol, shadowOf(webOf(Host.started(register, PrivacyProtocolActivity.class))).getLastLoadedUrl());
    }

    /** A new player logged in (a visitor: the real-name hint follows); Lua's calls so far are forgotten. */
    private GameSdkActivity loggedIn() throws Exception {
        host = Host.launch();
        Host.logInNewPlayer(host.get());
        Host.waitFor("real-name hint", () -> Host.nextStarted(RealNameHint.class));
        GameHelper.calls.clear();
        return host.get();
    }

    /** Enters the game from the visitor hint; the announcement shown then, or null. */
    private static AnnouncementActivity enterGame(GameSdkActivity game) throws Exception {
        RealNameHint hint = Host.started(game, RealNameHint.class);
        // Entering the game waits until the announcement has been fetched; tapping earlier could
        // miss it and return null wrongly.
        Host.waitFor("announcement fetched", () -> LeLanSDK.getInstance().getAnnouncement() != null);
        tap(hint, "enter_game");
        return Host.nextStarted(AnnouncementActivity.class) ? Host.started(hint, AnnouncementActivity.class) : null;
    }

    private static AccountCenter accountCentre(String page) {
        // The centre is built directly with its page extra rather than from the float menu, so a
        // test reaches the bridge without the ball.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountCenter.class).putExtra("page", page);
        return Robolectric.buildActivity(AccountCenter.class, intent).setup().get();
    }

    /** The account centre page calls its JS bridge ("android") as the H5 page does. */
    private static void page(AccountCenter centre, String action, String message) {
        // The bridge is the object the centre registered under the name android, found through
        // Robolectric's WebView shadow.
        JavaMethod bridge = (JavaMethod) shadowOf(webOf(centre)).getJavascriptInterface("android");
        // The message is put into the JSON without escaping, so it must hold no quote or
        // backslash.
        bridge.getParamsFromInterface("{\"action\":\"" + action + "\",\"message\":\"" + message + "\"}");
        Host.idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        Host.idle();
    }

    private static WebView webOf(Activity screen) {
        // The WebView must be the first child of the content view.
        return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The ad log host's sign: MD5 of key|value pairs sorted by key, joined by '|', then '|' and the sign key. */
    private static String signOf(Map<String, String> post) throws Exception {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts the fields by key and sign itself is left out; for a post with a=1 and b=2
        // the text is a|1|b|2| before the sign key is added.
        for (Map.Entry<String, String> e : new TreeMap<>(post).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(e.getKey()).append('|').append(e.getValue()).append('|');
            }
        }
        StringBuilder hex = new StringBuilder();
        // The digest is taken over the UTF-8 bytes, and each byte becomes two lowercase hex
        // digits, so a sign is 32 characters.
        for (byte b : MessageDigest.getInstance("MD5").digest((text + "YOUR_SIGN_KEY").getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
