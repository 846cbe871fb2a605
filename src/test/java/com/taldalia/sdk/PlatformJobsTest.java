/*
 * Robolectric tests that drive the SDK through GameSdkActivity, as the game would, and check what
 * reaches StandInServer and the screens. They cover the forced update with its storage permission,
 * resumable download and installer hand-off, the maintenance screen, the scan call, login reports,
 * the retried channel report, crash record upload, and lifecycle forwarding with play-time
 * reports. Where a test needs other server behaviour, it sets StandInServer's static fields or SDK
 * params before launching. It then waits with Host.waitFor on a request log, a toast or a started
 * screen. The private helpers share this flow: progressScreen reaches the download screen,
 * halfOnDisk and apk() use the file path the download writes to, and started, steps and
 * crashRecords read back intents, step logs and stored crash records.
 */
package com.taldalia.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.GameSdkActivity;
import com.game.sdk.Host;
import com.taldalia.crash.CrashHandler;
import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.popupwindow.UpdateProgressDialog;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.game.ui.activity.SystemmaintenanceActivity;
import com.taldalia.game.ui.activity.UpdateActivity;
import com.taldalia.game.ui.activity.UprdateProgressActivity;
import com.taldalia.game.utils.DownloadUtils;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static com.game.sdk.Host.tap;
import static com.game.sdk.Host.text;
import static com.game.sdk.Host.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update and maintenance, scan, reports and lifecycle, from the game's calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {
    @Before
    public void setUp() throws Exception {
        // Host state is cleared first, so every test launches the game from the same starting
        // point.
        Host.reset();
        // a device where the player has not yet allowed installs, and FileProvider without the storage roots of earlier tests
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        // sCache is read with get(null), so it is a static field of FileProvider that lives for
        // the whole JVM. It is reached by reflection because it is not public.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void forcedUpdateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        // Setting this before launch makes the init answer ask for a forced update, which is why
        // the update screen opens without any tap.
        StandInServer.isForceUp = "display";
        GameSdkActivity game = Host.launch().get();
        Host.waitFor("update screen", () -> Host.nextStarted(UpdateActivity.class));
        UpdateActivity update = Host.started(game, UpdateActivity.class);
        assertEquals("发现新版本，请更新", text(update, "update_content"));

        // the player taps "update now", the system asks for storage and the player allows it
        tap(update, "right_now_update");
        // Tapping update asks for storage first, and the progress screen only appears after the
        // granted result below.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(update).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded before the callback is delivered, so any permission check made
        // inside onRequestPermissionsResult sees storage as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        update.onRequestPermissionsResult(7219, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        UprdateProgressActivity progress = Host.started(update, UprdateProgressActivity.class);

        // the system tells the screen's receiver that the network is there: the download starts
        progress.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Nothing downloads until the connectivity broadcast arrives, so the wait is on the
        // success toast rather than on the screen opening.
        Host.waitFor("download done", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The file on disk must match the server's package byte for byte, which proves that
        // nothing was lost or duplicated while writing.
        assertArrayEquals(StandInServer.updateApk(), Files.readAllBytes(apk().toPath()));
        assertEquals("100%", text(progress, "tv_progress"));
        // setUp left installs unallowed, so the finished download first sends the player to the
        // system screen for unknown app sources.
        Intent ask = started(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);

        // the player allows installs from this app: the package goes to the installer
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // The install intent is only started after this result comes back with installs now
        // allowed.
        shadowOf(progress).receiveResult(ask, Activity.RESULT_OK, null);
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadResumesFromThePartOnDisk() throws Exception {
        byte[] whole = StandInServer.updateApk();
        UprdateProgressActivity progress = progressScreen();
        File apk = halfOnDisk(whole);
        progress.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor("download done", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // With half the file on disk, the first request to the update path asks for the rest. For
        // a 1001-byte package, 500 bytes are on disk and the header is "bytes=500-".
        assertEquals("bytes=" + whole.length / 2 + "-", StandInServer.requests(StandInServer.updatePath).get(0).get("range"));
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void downloadStartsOverWhenTheServerIgnoresTheRange() throws Exception {
        byte[] whole = StandInServer.updateApk();
        // With this flag set, the server sends the whole file even when a range is asked for. The
        // result must still equal the package, so the half already on disk is not appended to.
        StandInServer.rangeIgnored = true;
        UprdateProgressActivity progress = progressScreen();
        File apk = halfOnDisk(whole);
        progress.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor("download done", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void downloadWithoutListenerStillEnds() throws Exception {
        UprdateProgressActivity progress = progressScreen();
        // A second play call on the same views passes a null listener, and the success toast must
        // still appear.
        DownloadUtils.getInstance().play(progress, LeLanSDK.getInstance().getLeLanInitInfo().getLelanDownLoadUrl(), (ProgressBar) view(progress, "progress_show"),
                (TextView) view(progress, "size_show"), (TextView) view(progress, "tv_progress"), (TextView) view(progress, "tv_down_show"), null);
        progress.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor("download done", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateProgressDialogEndsItsNotificationWithTheInstallOrWithItsScreen() throws Exception {
        ActivityController<GameSdkActivity> controller = Host.launch();
        GameSdkActivity game = controller.get();
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        new UpdateProgressDialog(game).show();
        // Showing the dialog posts exactly one notification.
        assertEquals(1, shadowOf(notifications).size());
        // About 31 seconds of main-looper time runs the bar to its end, which raises the alert
        // taken next.
        progressFor31Seconds();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the alert removes the notification, as the zero count after idling shows.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(0, shadowOf(notifications).size());

        // the game's screen goes while the bar runs: no alert on it, and no download notification left
        new UpdateProgressDialog(game).show();
        // The activity is destroyed while the second bar is still running.
        controller.pause().stop().destroy();
        progressFor31Seconds();
        // The latest alert is still the first one, so no new alert was shown on the destroyed
        // screen.
        assertSame(done, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void updateWithoutDownloadUrlEndsWithAMessage() throws Exception {
        // With no update path, init gives no download URL, so the progress screen closes itself
        // with a toast.
        StandInServer.updatePath = null;
        UprdateProgressActivity progress = progressScreen();
        Host.idle();
        assertTrue(progress.isFinishing());
        assertEquals("更新失败，没有获取到更新url", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maintenanceShowsItsMessageAndHoldsThePlayer() throws Exception {
        StandInServer.maintain = "display";
        GameSdkActivity game = Host.launch().get();
        Host.waitFor("maintenance screen", () -> Host.nextStarted(SystemmaintenanceActivity.class));
        SystemmaintenanceActivity screen = Host.started(game, SystemmaintenanceActivity.class);
        assertEquals("服务器维护中，请稍后再来", text(screen, "vindicate_time"));
        // Back is sent as a full key press, down then up. The screen must stay open and show the
        // maintain string instead.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
        assertFalse(screen.isFinishing());
        // The expected toast is the string resource looked up by name at run time, so the test
        // does not depend on its generated id.
        assertEquals(screen.getString(screen.getResources().getIdentifier("lelangf_system_maintain", "string", screen.getPackageName())),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanSendsTheCodeWithTheLoginAndShowsTheAnswer() throws Exception {
        GameSdkActivity game = Host.launch().get();
        Host.waitFor("sdk/init answered", () -> LeLanConfig.isInit);
        // not logged in: the server refuses and says why
        game.callFunc("scanning", "{\"code\":\"qr-1\"}", 0, 0f, "");
        Host.waitFor("refusal shown", () -> "token非法".equals(ShadowToast.getTextOfLatestToast()));

        Host.logInNewPlayer(game);
        game.callFunc("scanning", "{\"code\":\"qr-2\"}", 0, 0f, "");
        Host.waitFor("answer shown", () -> "扫码成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is the second scan request, the one made after login. It carries the code and
        // the current login token.
        Map<String, String> sent = StandInServer.requests("/zhanmeng/message").get(1);
        assertEquals("qr-2", sent.get("code"));
        assertEquals(LeLanConfig.login_token, sent.get("token"));
    }

    @Test
    public void reportsOfALoginReachTheirServers() throws Exception {
        // Params are set before launch so that the SDK reads them when it starts.
        param("BURIED_LOG_REPORT_OPEN", "true");
        param("BURIED_LOG_REPORT_URL", "http://sdk-test.game-vendor.example/user/entry");
        param("U8_ANALYTICS", "true");
        param("CHANNEL_AD_REPORT_BASE_URL", "test");
        GameSdkActivity game = Host.launch().get();
        Host.waitFor("sdk/init answered", () -> LeLanConfig.isInit);
        Host.logInNewPlayer(game);
        game.submitExtraData("2#1#S1#r1#Hero#1600000000#1#0#x#100#x#v1");
        // Three buried-log entries are awaited, along with the role and login reports, because
        // these arrive on separate requests.
        Host.waitFor("all reports", () -> StandInServer.requests("/user/entry").size() == 3 && !StandInServer.requests("/user/role").isEmpty()
                && !StandInServer.requests("/report/login").isEmpty());

        // buried log: login asked (1), LeLan login (3), framework auth (5)
        List<String> types = new ArrayList<String>();
        for (Map<String, String> entry : StandInServer.requests("/user/entry")) {
            types.add(entry.get("log_type"));
        }
        // Sorting makes the check independent of the order in which the log entries arrived.
        Collections.sort(types);
        assertEquals(Arrays.asList("1", "3", "5"), types);
        // step log of the screens
        assertTrue(steps().contains("SDK_REGISTER_ACCOUNT_CLICK_REGISTER_BUTTON"));
        // framework analytics: the device at start, then the role
        assertEquals("1001", StandInServer.requests("/user/device").get(0).get("channel_id"));
        Map<String, String> role = StandInServer.requests("/user/role").get(0);
        assertEquals("r1", role.get("role_id"));
        // The role time is sent in seconds in the submitted data and reported in milliseconds:
        // 1600000000 times 1000 gives 1600000000000.
        assertEquals("1600000000000", role.get("role_create_time"));
        assertEquals(TaldaLiaSDK.getInstance().getSDKUserID(), role.get("user_id"));
        // channel ad reports: activation at start, the login after auth
        assertEquals(TaldaLiaSDK.deviceId, StandInServer.requests("/report/activation").get(0).get("dev_str"));
        // The uid is compared as a string, so the numeric user id is turned into text with + "".
        assertEquals(TaldaLiaSDK.getInstance().getUToken().getUserID() + "", StandInServer.requests("/report/login").get(0).get("uid"));
    }

    @Test
    public void channelReportThatFailedIsSentAgainAtTheNextStart() throws Exception {
        param("CHANNEL_AD_REPORT_BASE_URL", "test");
        // The activation request fails at the first start, and its params are kept in the
        // PhoneStatusUtils cache until a send succeeds.
        StandInServer.unavailable.add("/report/activation");
        Host.launch();
        Host.waitFor("report kept", () -> PhoneStatusUtils.getParamsFromeCache(RuntimeEnvironment.getApplication()).size() == 1);
        String device = StandInServer.requests("/report/activation").get(0).get("dev_str");

        StandInServer.unavailable.clear();
        Host.launch();
        // After the second start the cache is empty and three activation requests have been made
        // across both starts. Exactly two of them carry the first start's device string.
        Host.waitFor("report sent again", () -> PhoneStatusUtils.getParamsFromeCache(RuntimeEnvironment.getApplication()).isEmpty()
                && StandInServer.requests("/report/activation").size() == 3);
        int sent = 0;
        for (Map<String, String> report : StandInServer.requests("/report/activation")) {
            sent += device.equals(report.get("dev_str")) ? 1 : 0;
        }
        assertEquals(2, sent);
    }

    @Test
    public void deviceIdStoredBeforeAndroid10IsKeptThroughOtherPermissionResults() throws Exception {
        param("CHANNEL_AD_REPORT_BASE_URL", "test");
        // started on Android 9 without phone-state permission, with the id an earlier run stored
        PhoneStatusUtils.setParam(RuntimeEnvironment.getApplication(), "deviceIMEI", "860000000000001");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only for the launch. The finally block restores it, so later code and
        // tests see the runner's own level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        GameSdkActivity game;
        try {
            game = Host.launch().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Exactly one activation is awaited, so that the count check after the camera result can
        // show that no second one was sent.
        Host.waitFor("activation", () -> StandInServer.requests("/report/activation").size() == 1);
        assertEquals("860000000000001", StandInServer.requests("/report/activation").get(0).get("dev_str"));
        // the game's own request (camera) answered on Android 15 leaves the id and its activation alone
        game.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Host.idle();
        assertEquals("860000000000001", TaldaLiaSDK.deviceId);
        assertEquals(1, StandInServer.requests("/report/activation").size());
    }

    @Test
    public void errorRecordsAreKeptUntilTheMonitorHasThem() throws Exception {
        GameSdkActivity game = Host.launch().get();
        Host.waitFor("sdk/init answered", () -> LeLanConfig.isInit);
        // a crash is kept, to go with the next upload
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crash.start();
        // Joining waits until the thread and its handler are done, so the record count below is
        // final.
        crash.join();
        assertEquals(1, crashRecords().size());
        assertTrue(StandInServer.requests("/index.php/monitor/client").isEmpty());

        // the step log server fails: that failure is recorded and both records go to the monitor
        StandInServer.unavailable.add("/sdk/upload");
        game.login();
        Host.waitFor("login screen", () -> Host.nextStarted(AccountLogin.class));
        tap(Host.started(game, AccountLogin.class), "promptly_login");
        // Records leave the preferences only once the monitor upload has them, so an empty store
        // means both were sent.
        Host.waitFor("records uploaded", () -> crashRecords().isEmpty());
        String uploaded = StandInServer.requests("/index.php/monitor/client").toString();
        assertTrue(uploaded, uploaded.contains("boom") && uploaded.contains("post connection failed. code:503"));
    }

    @Test
    public void lifecycleReachesTheSdkAndItsReporter() throws Exception {
        ActivityController<GameSdkActivity> controller = Host.launch();
        GameSdkActivity game = controller.get();
        assertEquals("1001", game.getChannel());
        assertEquals("2001", game.getSubChannel());
        final List<String> seen = new ArrayList<String>();
        // The callback is registered after launch, so the first create, start and resume are not
        // seen. The list begins with the later pause.
        TaldaLiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStart() { seen.add("start"); }
            @Override
            public void onResume() { seen.add("resume"); }
            @Override
            public void onPause() { seen.add("pause"); }
            @Override
            public void onStop() { seen.add("stop"); }
            @Override
            public void onRestart() { seen.add("restart"); }
            @Override
            public void onDestroy() { seen.add("destroy"); }
            @Override
            public void onNewIntent(Intent intent) { seen.add("intent " + intent.getAction()); }
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) { seen.add("result " + requestCode); }
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { seen.add("permission " + requestCode); }
        });
        Host.waitFor("sdk/init answered", () -> LeLanConfig.isInit);
        Host.logInNewPlayer(game);
        game.submitExtraData("2#1#S1#r1#Hero#1600000000#1#0#x#100#x#v1");
        Host.waitFor("role reported", () -> !StandInServer.requests("/log/role/create").isEmpty());

        // in front, the reporter counts play time: a report every 5 minutes
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Host.waitFor("play time reported", () -> StandInServer.requests("/log/play-duration").size() == 1);
        // behind, it does not
        controller.pause().stop();
        // Ten minutes while stopped add no report, so the timer only runs while the game is in
        // front.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertEquals(1, StandInServer.requests("/log/play-duration").size());
        controller.restart().resume();
        controller.newIntent(new Intent("open"));
        game.startActivityForResult(new Intent("pick"), 5);
        shadowOf(game).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        game.onRequestPermissionsResult(7, new String[0], new int[0]);
        // Request code 222 has no entry in the expected list, so that permission result does not
        // reach the callback.
        game.onRequestPermissionsResult(222, new String[0], new int[0]);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Host.waitFor("play time reported", () -> StandInServer.requests("/log/play-duration").size() == 2);
        // gone: no more reports
        controller.pause().stop().destroy();
        // After destroy, ten more minutes add nothing, and the count stays at 2.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        Host.idle();
        assertEquals(2, StandInServer.requests("/log/play-duration").size());
        assertEquals(Arrays.asList("pause", "stop", "restart", "start", "resume", "intent open", "result 5",
                "permission 7", "pause", "stop", "destroy"), seen);
    }

    /** Home screen to the update's download screen, with storage already allowed. */
    private static UprdateProgressActivity progressScreen() throws Exception {
        StandInServer.isForceUp = "display";
        // Storage is granted before launch, so the tap on update goes straight to the progress
        // screen with no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameSdkActivity game = Host.launch().get();
        Host.waitFor("update screen", () -> Host.nextStarted(UpdateActivity.class));
        UpdateActivity update = Host.started(game, UpdateActivity.class);
        tap(update, "right_now_update");
        return Host.started(update, UprdateProgressActivity.class);
    }

    /** Sets an SDK param in the params the application loaded from assets. */
    private static void param(String key, String value) throws Exception {
        // configs is a private Properties field of SDKParams. The value is changed in the instance
        // the SDK already holds.
        Field configs = SDKParams.class.getDeclaredField("configs");
        configs.setAccessible(true);
        ((Properties) configs.get(TaldaLiaSDK.getInstance().getSDKParams())).setProperty(key, value);
    }

    private static List<String> steps() {
        List<String> steps = new ArrayList<String>();
        // The step of each upload request is collected, and a request without a step field adds
        // null.
        for (Map<String, String> log : StandInServer.requests("/sdk/upload")) {
            steps.add(log.get("step"));
        }
        return steps;
    }

    private static Map<String, ?> crashRecords() {
        // Mode 0 is Context.MODE_PRIVATE. The map holds one entry per stored crash or error
        // record.
        return CrashHandler.getmContext().getSharedPreferences("lelan_crash_info", 0).getAll();
    }

    /** The next intent started with this action (others started before it are passed over). */
    private static Intent started(String action) {
        Intent intent;
        // Started intents are taken off the queue one by one, so an intent with another action is
        // used up and lost to later calls.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !action.equals(intent.getAction()));
        // If the queue runs out before the action is found, the intent is null and the test fails
        // with the action in the message.
        assertTrue("no " + action + " started", intent != null);
        return intent;
    }

    /** The update progress dialog's bar: a step each 300 ms. */
    private static void progressFor31Seconds() {
        // 31 * 1000 / 300 is 103 by integer division, so the loop runs 103 steps of 300 ms, which
        // is 30.9 seconds of looper time.
        for (int i = 0; i < 31 * 1000 / 300; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    /** An earlier run stopped half way: as much on disk as is still to come. */
    private static File halfOnDisk(byte[] whole) throws Exception {
        File apk = apk();
        // The download directory may not exist yet on a fresh device, so it is created first.
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Only the first whole.length / 2 bytes are written, rounded down, which matches the
            // start of the Range header the resume test expects.
            out.write(whole, 0, whole.length / 2);
        }
        return apk;
    }

    private static File apk() {
        // DownloadUtils derives the path from the download URL, so this is the same file the
        // download writes to and resumes from.
        return new File(DownloadUtils.getInstance().getFileName(LeLanSDK.getInstance().getLeLanInitInfo().getLelanDownLoadUrl()));
    }
}
