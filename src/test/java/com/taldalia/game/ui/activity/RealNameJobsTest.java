package com.taldalia.game.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.game.sdk.GameSdkActivity;
import com.game.sdk.Host;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.bean.LeLanInitInfo;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.CheckExitService;
import com.taldalia.game.utils.DBUtils;
import com.taldalia.game.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TimerTask;

import standin.StandInServer;

import static com.game.sdk.Host.next;
import static com.game.sdk.Host.tap;
import static com.game.sdk.Host.text;
import static com.game.sdk.Host.type;
import static com.game.sdk.Host.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real name, age query, visitor trial, minors' limits and phone binding, from the game's calls through the screens. */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobsTest {
    /**
     * Game activity from the latest launch, set by logIn or directly by a test, and used for
     * callFunc calls into the SDK.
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
     * The empty submit is refused locally, with a toast and no /card/real request. A wrong ID
     * fails on the server and leaves 2 tries. The right ID, sent with an expired token, costs one
     * refresh. The three /card/real requests are the wrong-ID one and, for the right ID, the one
     * met by the expired token plus its resend.
     */
    @Test
    public void realNameOnItsScreenReachesLua() throws Exception {
        logIn();
        tap(next(RealNameHint.class), "go_to_real_name");
        RealNameActivity realName = next(RealNameActivity.class);

        tap(realName, "affirm");
        assertEquals("输入信息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests("/card/real").isEmpty());

        type(realName, "realname_ed", "张三");
        String id = Host.idNumber(30);
        // Replaces the 18th character with a different digit so the number no longer matches the
        // generated one: an ID ending in '0' gets '1', and any other ending gets '0'.
        type(realName, "identitynumber_ed", id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0'));
        tap(realName, "affirm");
        RealNameFailureActivity failure = next(RealNameFailureActivity.class);
        assertEquals("（还剩余2次认证机会）", text(failure, "show_remain_time"));

        StandInServer.expireTokens();
        // The real-name screen is still open under the failure screen, so the corrected ID is
        // typed into that same screen.
        type(realName, "identitynumber_ed", id);
        tap(realName, "affirm");
        Host.waitFor("real name in Lua", () -> Host.luaGot("sdkBackRealName(30, "));
        assertEquals(1, StandInServer.requests("/token/refreshToken").size());
        assertEquals(3, StandInServer.requests("/card/real").size());
    }

    /**
     * Before verification, queryRealName answers age -1. After a verification opened by the game's
     * displayRealNameWindow call, the callback carries 25, and a later query repeats that age.
     */
    @Test
    public void gamesRealNameWindowVerifiesAndQueryGivesTheAge() throws Exception {
        logIn();
        next(RealNameHint.class);
        // callFunc takes a function name, then a string, an int, a float and a string; the other
        // arguments are left empty or zero here.
        game.callFunc("queryRealName", "", 0, 0f, "");
        Host.waitFor("no age yet", () -> Host.luaGot("sdkBackRealName(-1, "));
        game.callFunc("displayRealNameWindow", "", 0, 0f, "");
        RealNameActivity realName = next(RealNameActivity.class);
        type(realName, "realname_ed", "李四");
        type(realName, "identitynumber_ed", Host.idNumber(25));
        tap(realName, "affirm");
        Host.waitFor("real name in Lua", () -> Host.luaGot("sdkBackRealName(25, 实名验证信息)"));
        game.callFunc("queryRealName", "", 0, 0f, "");
        Host.waitFor("age", () -> Host.luaGot("sdkBackRealName(25, "));
    }

    /**
     * A visitor's bind check fails with userBindFailed(1, ...) until the player is verified. After
     * the recorded calls are cleared, the same check on the verified player sends no failure.
     */
    @Test
    public void visitorSeesTrialTimeAndFailsTheBindCheck() throws Exception {
        logIn();
        RealNameHint hint = next(RealNameHint.class);
        // The hint advertises the 60-minute visitor trial.
        assertTrue(text(hint, "exercise_show").contains("享有60分钟的游戏体验时间"));
        game.callFunc("touristMode", "30", 0, 0f, "");
        Host.waitFor("bind failed", () -> Host.luaGot("userBindFailed(1, "));

        verify(hint, 30);
        GameHelper.calls.clear();
        game.callFunc("touristMode", "45", 0, 0f, "");
        Host.idle();
        assertFalse(Host.luaGot("userBindFailed("));
    }

    /**
     * Builds the hint directly with a duration extra instead of reaching it through login. It then
     * redelivers the hint with a new duration, so the enter-game button must follow the minutes
     * left.
     */
    @Test
    public void hintOpenedWithNoTimeLeftOffersTheGameAgainWhenMinutesArrive() throws Exception {
        game = Host.launch().get();
        Host.waitFor("sdk/init", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        ActivityController<RealNameHint> hint = Robolectric.buildActivity(RealNameHint.class, new Intent(game, RealNameHint.class).putExtra("duration", 0)).setup();
        // Zero minutes left hides the enter-game button; the redelivery with 30 minutes shows it
        // again.
        assertEquals(View.GONE, view(hint.get(), "enter_game").getVisibility());
        hint.pause().newIntent(new Intent(game, RealNameHint.class).putExtra("duration", 30)).resume(); // singleTop's new intent
        assertEquals(View.VISIBLE, view(hint.get(), "enter_game").getVisibility());
        tap(hint.get(), "go_to_real_name");
        // Leaving this hint for real name marks the started activity as the game's own real-name
        // request.
        assertTrue(shadowOf(hint.get()).getNextStartedActivity().getBooleanExtra("isGameRealName", false));
    }

    /**
     * nonageMinutes = 1 gives a verified 12-year-old a one-minute allowance. After 45 task runs
     * the player is still in, and 60 runs in all reach the limit and open NoGrowUpHint. The upload
     * then reports duration 60, the seconds counted by those 60 runs.
     */
    @Test
    public void minorsDailyTimeIsCountedUploadedAndLimited() throws Exception {
        StandInServer.nonageMinutes = 1;
        // Puts the night window hours away, so only the daily allowance can stop play.
        nightWindow(false);
        logIn();
        verify(next(RealNameHint.class), 12);
        TimerTask task = Host.playTimeTask();
        for (int second = 0; second < 45; second++) {
            task.run();
        }
        assertFalse(Host.nextStarted(NoGrowUpHint.class));
        for (int second = 0; second < 15; second++) {
            task.run();
        }
        assertTrue(Host.nextStarted(NoGrowUpHint.class));

        // The player swipes the game away: the service started at login uploads the counted time.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckExitService.class.getName(), service.getComponent().getClassName());
        // Calls onTaskRemoved directly on a service built from the started intent, as the system
        // would when the task is swiped away.
        Robolectric.buildService(CheckExitService.class, service).create().get().onTaskRemoved(service);
        // An empty table means the counted time was uploaded and the local rows deleted.
        Host.waitFor("uploaded and cleared", () -> DBUtils.getInstance().selectis().isEmpty());
        Map<String, String> upload = StandInServer.requests("/account/setDuration").get(0);
        assertEquals("2", upload.get("type"));
        assertEquals("60", upload.get("duration"));
    }

    @Test
    public void playTimeWithoutVisitorLimitIsCountedAndUploadedWithARenewedToken() throws Exception {
        logIn();
        // Clearing lelanVisitorDuration by reflection removes the visitor limit, so the unverified
        // player's time is only counted.
        Field limit = LeLanInitInfo.class.getDeclaredField("lelanVisitorDuration");
        limit.setAccessible(true);
        limit.set(LeLanSDK.getInstance().getLeLanInitInfo(), "");
        TimerTask task = Host.playTimeTask();
        for (int second = 0; second < 15; second++) {
            task.run();
        }
        // Fifteen task runs store 15 for this account id.
        assertEquals(15, DBUtils.getInstance().getThisData(LeLanSDK.getInstance().getLoginData().getData().getAccount_id()));

        // The upload meets an expired token (1003): it is renewed, the upload sent again and the new token kept.
        StandInServer.expireTokens();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CheckExitService.class, service).create().get().onTaskRemoved(service);
        Host.waitFor("uploaded and cleared", () -> DBUtils.getInstance().selectis().isEmpty());
        // The second setDuration request is the resend after the refresh; its token must equal the
        // one now kept in LeLanConfig.
        assertEquals(StandInServer.requests("/account/setDuration").get(1).get("token"), LeLanConfig.login_token);
    }

    /**
     * The window runs from two hours before now to two hours after. A verified 12-year-old is
     * stopped within 15 task runs, and the blocking screen names the window's start time.
     */
    @Test
    public void minorsCannotPlayInTheNightWindow() throws Exception {
        nightWindow(true);
        logIn();
        verify(next(RealNameHint.class), 12);
        TimerTask task = Host.playTimeTask();
        for (int second = 0; second < 15; second++) {
            task.run();
        }
        NoGrowUpCanNotEnter screen = next(NoGrowUpCanNotEnter.class);
        // substring(11) drops the fixed date and the space, leaving HH:mm:00; for example, a start
        // at 21:30 leaves "21:30:00".
        assertTrue(text(screen, "exercise_show").contains(StandInServer.nonageStart.substring(11)));
    }

    @Test
    public void phoneBindingWithTheSmsCode() throws Exception {
        // With bindPhone set to "hard", login leads to the phone-binding screen before the
        // real-name hint.
        StandInServer.bindPhone = "hard";
        logIn();
        PhoneBinding binding = next(PhoneBinding.class);
        // The no-code link opens a dialog that points to customer service; the dialog is dismissed
        // before binding.
        tap(binding, "noreceive_getsmscode_text");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("收不到验证码请联系客服", ((TextView) dialog.findViewById(ResourceUtil.getId(binding, "codenotreceived_text"))).getText().toString());
        dialog.dismiss();

        tap(binding, "immediately_binding_btn");
        // Binding with an empty phone and code is refused locally.
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(binding, "phonebinding_phone_ed", "13800138000");
        tap(binding, "phonebinding_getsmscode_btn");
        Host.waitFor("sms", () -> StandInServer.smsCode("13800138000") != null);
        type(binding, "phonebinding_smscode_ed", StandInServer.smsCode("13800138000"));
        tap(binding, "immediately_binding_btn");
        // isFinishing turns true when a successful bind closes the screen; the real-name hint
        // follows.
        Host.waitFor("bound", () -> binding.isFinishing());
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        next(RealNameHint.class);
    }

    /** A new player logs in from the game, the play-time timer held (tests run its task themselves). */
    private void logIn() throws Exception {
        // Holding the timer before launch keeps it from ticking on its own, so counted time
        // depends only on explicit task runs.
        Host.holdPlayTimer();
        game = Host.launch().get();
        Host.logInNewPlayer(game);
    }

    /** From the visitor hint to the real-name screen, verified with an ID number of this age. */
    private void verify(RealNameHint hint, int age) throws Exception {
        tap(hint, "go_to_real_name");
        RealNameActivity realName = next(RealNameActivity.class);
        type(realName, "realname_ed", "李四");
        type(realName, "identitynumber_ed", Host.idNumber(age));
        tap(realName, "affirm");
        // Waits for a callback carrying the same age that built the ID number, so the age must
        // come from the number.
        Host.waitFor("real name in Lua", () -> Host.luaGot("sdkBackRealName(" + age + ", "));
    }

    /** Sets the stand-in's night window around the current time of day, or well away from it. */
    private static void nightWindow(boolean now) {
        // plusHours and minusHours wrap around midnight; for example, at 23:00 the away window
        // becomes 02:00 to 04:00.
        LocalTime time = LocalTime.now();
        // Digits, dashes and the space are not pattern letters, so they print as they stand. Only
        // HH and mm take the time, and the seconds are always 00.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("2021-01-01 HH:mm:00");
        StandInServer.nonageStart = (now ? time.minusHours(2) : time.plusHours(3)).format(format);
        StandInServer.nonageEnd = (now ? time.plusHours(2) : time.plusHours(5)).format(format);
    }

}
