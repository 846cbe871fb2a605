package com.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.game.core.GameHelper;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.AccountRegister;
import com.taldalia.game.ui.activity.PhoneRegister;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.TaskUtils;
import com.taldalia.sdk.TaldaLiaSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests: the stand-in server, the game activity started as the engine starts it,
 * and the SDK's static state put back as it was before the first test (singletons live for the process).
 */
public final class Host {
    /** Classes whose static state a job changes; restored to the values they had before the first test. */
    private static final String[] STATEFUL = {
            "com.taldalia.sdk.TaldaLiaSDK", "com.taldalia.sdk.platform.TaldaLiaPlatform", "com.taldalia.sdk.plugin.TaldaLiaUser",
            "com.taldalia.sdk.plugin.TaldaLiaPay", "com.taldalia.sdk.plugin.TaldaLiaExtraADUser", "com.taldalia.sdk.LeLanSDKTransfer",
            "com.taldalia.sdk.impl.SimpleDefaultSDK", "com.taldalia.sdk.base.PluginFactory", "com.taldalia.sdk.analytics.UDAgent",
            "com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin", "com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils",
            "com.taldalia.sdk.extension.plugin.utils.AdConfig", "com.taldalia.ad.SYAction", "com.taldalia.ad.utils.RoleTimeCache",
            "com.taldalia.game.LeLanSDK", "com.taldalia.game.config.LeLanConfig", "com.taldalia.game.config.LeLanCode",
            "com.taldalia.game.net.WebServerApi", "com.taldalia.game.net.HttpMap", "com.taldalia.game.utils.GeneralUtils",
            "com.taldalia.game.utils.AKeyLoginUtils", "com.taldalia.game.utils.CaptchaUtils", "com.taldalia.game.utils.LoginUtils",
            "com.taldalia.game.utils.PayUtils", "com.taldalia.game.utils.CheckOrderUtils", "com.taldalia.game.utils.PollingUtils.PollingUtils",
            "com.taldalia.game.utils.TaskUtils", "com.taldalia.game.utils.SDKTimesUtils", "com.taldalia.game.utils.DBUtils",
            "com.taldalia.game.utils.UserUtils", "com.taldalia.game.utils.RefreshTokenUtils", "com.taldalia.game.utils.ActivityUtil",
            "com.taldalia.game.utils.RegisterCacheUtils", "com.taldalia.game.utils.DialogUtils", "com.taldalia.game.utils.SystemUtils",
            "com.taldalia.game.view.floatview.FloatingView", "com.taldalia.game.floatwindow.FloatWindowManager",
            "com.taldalia.game.popupwindow.LoadingProgressDialog", "com.taldalia.crash.CrashHandler", "com.taldalia.crash.CrashSPManager",
            "com.taldalia.game.ui.activity.PhoneRegister",
            "com.taldalia.game.utils.DownloadUtils", "cn.com.chinatelecom.account.sdk.CtAuth"};
    private static Map<Field, Object> initial;
    private static boolean serverStarted;
    /** The screens started() built in this test. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private Host() {
    }

    /** Starts the stand-in once, forgets its state and the SDK's, and clears the recorded Lua calls. */
    public static void reset() throws Exception {
        if (!serverStarted) {
            StandInServer.start(0);
            serverStarted = true;
        }
        StandInServer.reset();
        GameHelper.calls.clear();
        if (initial == null) {
            initial = new HashMap<>();
            for (String name : STATEFUL) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                        field.setAccessible(true);
                        Object value = field.get(null);
                        // a singleton the Application already made (self-typed) starts empty: made again below
                        initial.put(field, value != null && value.getClass() == field.getDeclaringClass() ? null : value);
                    }
                }
            }
        }
        // The last test's play-time timer stops, as with a new process (its tick would land on this test's state).
        Field taskUtils = TaskUtils.class.getDeclaredField("taskUtils");
        taskUtils.setAccessible(true);
        if (taskUtils.get(null) != null) {
            playTimer().cancel();
        }
        for (Map.Entry<Field, Object> entry : initial.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // Each test's Application ran the SDK's app hooks on an earlier test's singletons (keeping its listeners);
        // run them again on fresh ones, as a new process would.
        Thread.setDefaultUncaughtExceptionHandler(null); // the crash handler is installed again, once, by the app's start
        Application app = RuntimeEnvironment.getApplication();
        TaldaLiaSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        TaldaLiaSDK.getInstance().onAppCreate(app);
    }

    /** Launches the game activity as the engine does: created, started, resumed, visible. */
    public static ActivityController<GameSdkActivity> launch() {
        ActivityController<GameSdkActivity> game = Robolectric.buildActivity(GameSdkActivity.class).setup();
        idle();
        return game;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets background requests answer) until the condition holds, at most 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The activity the last startActivity call opened, built and resumed on top of the given one. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Destroys the screens this test built, which ends their SMS-code countdown threads: a tick of one
     * left running would lay out its old screen in the gap before the next test's application exists.
     */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        screens.clear();
        idle();
    }

    /** True when the next activity started (and not yet taken) is of this type. */
    public static boolean nextStarted(Class<? extends Activity> type) {
        android.content.Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent != null && type.getName().equals(intent.getComponent().getClassName());
    }

    /** True when Lua got this call, e.g. "sdkBackLogin(1, " as a prefix. */
    public static boolean luaGot(String prefix) {
        synchronized (GameHelper.calls) {
            for (String call : GameHelper.calls) {
                if (call.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the next started screen of this type and builds it. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), () -> nextStarted(type));
        return started(LeLanSDK.getInstance().getContext(), type);
    }

    /** A new player logs in the plainest way: login screen → register → account register's one-tap register, until Lua has it. */
    public static void logInNewPlayer(GameSdkActivity game) throws Exception {
        waitFor("sdk/init", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        game.login();
        tap(next(AccountLogin.class), "register_rl");
        tap(next(PhoneRegister.class), "phone_register_tosmsloginrl");
        tap(next(AccountRegister.class), "promptly_registerbtn");
        waitFor("sdkBackLogin", () -> luaGot("sdkBackLogin(1, "));
    }

    /** A player's tap, apart from the one before (the screens drop taps within 300 ms of wall-clock time); it must be handled. */
    public static void tap(Activity screen, String id) throws Exception {
        Field last = PhoneRegister.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        assertTrue(id, view(screen, id).performClick());
        idle();
    }

    /** The screen's view of this id name; type() sets an EditText's text, text() reads a TextView's. */
    public static View view(Activity screen, String id) {
        return screen.findViewById(ResourceUtil.getId(screen, id));
    }

    public static void type(Activity screen, String id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    public static String text(Activity screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** A valid 18-digit ID number of someone this many years old. */
    public static String idNumber(int age) {
        String id = "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return id + "10X98765432".charAt(sum % 11);
    }

    /** Holds the play-time java.util.Timer (it schedules nothing) so that tests run its task's one-second ticks themselves. */
    public static void holdPlayTimer() throws Exception {
        playTimer().cancel();
        Field timer = TaskUtils.class.getDeclaredField("timer");
        timer.setAccessible(true);
        timer.set(TaskUtils.getInstance(), new Timer(true) {
            @Override
            public void schedule(TimerTask task, long delay, long period) {
            }
        });
    }

    private static Timer playTimer() throws Exception {
        Field timer = TaskUtils.class.getDeclaredField("timer");
        timer.setAccessible(true);
        return (Timer) timer.get(TaskUtils.getInstance());
    }

    /** The play-time task the login started. */
    public static TimerTask playTimeTask() throws Exception {
        Field task = TaskUtils.class.getDeclaredField("task");
        task.setAccessible(true);
        return (TimerTask) task.get(TaskUtils.getInstance());
    }
}
