/*
 * Launches GameSdkActivity, logs a new player in, then opens each SDK dialog and pop-up window,
 * and each activity in the manifest whose name starts with com.taldalia. It asserts that each one
 * shows and has inflated content. While walking the manifest, the loop records every declared
 * activity name in a set. A later scan of the compiled classes under com/taldalia/game/ui/activity
 * checks its names against that set, so the manifest walk has to run first. setUp calls Host.reset
 * before the test.
 */
package com.taldalia.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.game.sdk.GameSdkActivity;
import com.game.sdk.Host;
import com.taldalia.game.bean.LeLanPayParams;
import com.taldalia.game.bean.SelectPhone;
import com.taldalia.game.popupwindow.AutomaticLoginDialog;
import com.taldalia.game.popupwindow.CodenotReceivedDialog;
import com.taldalia.game.popupwindow.ContactServiceDialog;
import com.taldalia.game.popupwindow.FloataccreditDialog;
import com.taldalia.game.popupwindow.ForgetDialog;
import com.taldalia.game.popupwindow.RealnameDialog;
import com.taldalia.game.popupwindow.SelectphoneDialog;
import com.taldalia.game.popupwindow.SpinerPopWindow;
import com.taldalia.game.popupwindow.SystemmaintenancDialog;
import com.taldalia.game.popupwindow.UpdateDialog;
import com.taldalia.game.popupwindow.UpdateProgressDialog;
import com.taldalia.game.utils.DialogUtils;
import com.taldalia.game.utils.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;

/** Every screen the manifest declares opens with its layout, and every dialog shows, with no missing resource. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void everyScreenAndDialogOpens() throws Exception {
        GameSdkActivity game = Host.launch().get();
        // the pay page and the announcement are for a signed-in player: a new player logs in as the player would
        Host.logInNewPlayer(game);
        // Blocks until LeLanSDK holds a non-null announcement, before any dialog or screen is
        // opened.
        Host.waitFor("announcement fetched", () -> LeLanSDK.getInstance().getAnnouncement() != null);

        AutomaticLoginDialog autoLogin = new AutomaticLoginDialog(game);
        shows(autoLogin);
        // The button is kept in a variable because the final wait reads its text until the
        // countdown shows (0).
        Button switchAccount = autoLogin.findViewById(ResourceUtil.getId(game, "switch_account_btn"));
        switchAccount.performClick();
        shows(new CodenotReceivedDialog(game));
        shows(new ContactServiceDialog(game));
        // These dialogs are built with null listeners because only showing them is checked, never
        // their callbacks.
        shows(new FloataccreditDialog(game, null));
        shows(new ForgetDialog(game));
        shows(new RealnameDialog(game));
        shows(new SelectphoneDialog(game, new ArrayList<SelectPhone>(), null));
        shows(new SystemmaintenancDialog(game));
        shows(new UpdateDialog(game, null));
        shows(new UpdateProgressDialog(game));
        // showDialog returns nothing, so ShadowDialog.getLatestDialog fetches the dialog it just
        // created. DialogUtils is a singleton, so dismissDialog closes that same dialog.
        DialogUtils.getInstance().showDialog(game);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        DialogUtils.getInstance().dismissDialog();
        // SpinerPopWindow is not a Dialog, so it can't go through shows(). It is anchored to the
        // window's decor view and checked and dismissed by hand.
        SpinerPopWindow<SelectPhone> accounts = new SpinerPopWindow<SelectPhone>(game, null, null, null);
        accounts.showAsDropDown(game.getWindow().getDecorView());
        assertTrue(accounts.isShowing());
        accounts.dismiss();

        Set<String> declared = new HashSet<>();
        ActivityInfo[] activities = game.getPackageManager().getPackageInfo(game.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // The name is added before the filter, so activities from outside packages also count
            // as declared for the class scan below.
            declared.add(info.name);
            // the game itself is open; the captcha is the outside SDK's stand-in, which closes at once
            if (!info.name.startsWith("com.taldalia.")) {
                continue;
            }
            // One intent carrying every extra is used for each screen. A screen simply never reads
            // the keys it doesn't use.
            Intent intent = new Intent().setClassName(game, info.name)
                    .putExtra("duration", 30).putExtra("remain_time", 2).putExtra("page", "my").putExtra("openmode", "login")
                    .putExtra("name", "player1").putExtra("password", "secret1").putExtra("pay_msg", "本月已充值")
                    .putExtra("pay_url", "http://pay.example/pay").putExtra("web_url", "http://pay.example/show")
                    .putExtra("leLanPayParams", new LeLanPayParams());
            ActivityController<? extends Activity> screen;
            try {
                // setup() runs the activity through create, start and resume. Catching Throwable
                // turns inflation errors and other Errors into an AssertionError that names the
                // failing activity.
                screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                Host.idle();
            } catch (Throwable e) {
                throw new AssertionError(info.name + " does not open", e);
            }
            // A child under android.R.id.content shows that setContentView put a layout in place.
            assertTrue(info.name + " has no layout", ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildCount() > 0);
            // the download screen closes at once when the server offers no update (no download url)
            assertTrue(info.name + " closed", !screen.get().isFinishing() || info.name.endsWith("UprdateProgressActivity"));
            // Each screen is taken down through its lifecycle before the next one is built.
            screen.pause().stop().destroy();
        }
        // every screen class of the SDK is declared
        File dir = new File(GameSdkActivity.class.getClassLoader().getResource("com/taldalia/game/ui/activity").toURI());
        for (String file : dir.list()) {
            String name = "com.taldalia.game.ui.activity." + file.replace(".class", "");
            // Inner classes (with $) and BaseActivity are skipped. Loaded classes that aren't
            // Activities are ignored, so helper classes in the package don't fail the check.
            if (!file.contains("$") && !name.endsWith("BaseActivity") && Activity.class.isAssignableFrom(Class.forName(name))) {
                assertTrue(name + " is not in the manifest", declared.contains(name));
            }
        }
        // the auto-login dialog's countdown thread ends before the next test
        Host.waitFor("auto-login countdown over", () -> switchAccount.getText().toString().endsWith("(0)"));
    }

    /**
     * Shows the dialog, lets Host.idle run, checks that it is showing with a layout under its
     * content view, then dismisses it so the next dialog is checked on its own.
     */
    private static void shows(Dialog dialog) {
        dialog.show();
        Host.idle();
        assertTrue(dialog.isShowing());
        assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildCount() > 0);
        dialog.dismiss();
    }
}
