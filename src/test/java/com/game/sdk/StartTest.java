/*
 * Robolectric test that launches the game activity the way the engine does and checks the SDK
 * state its start leaves behind: the screen orientation param, the user plugin chosen, the SDK's
 * context, server type, orientation and channel. It then checks that login opens the account login
 * screen once the init request has answered. Host.reset in setUp puts the shared static state back
 * before the test runs.
 */
package com.game.sdk;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanCode;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.ui.activity.AccountLogin;
import com.taldalia.sdk.LeLanUser;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.plugin.TaldaLiaUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The game starts the SDK in its host: config, user plugin, channel SDK init and the first login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void gameActivityStartsTheSdkFromItsConfig() throws Exception {
        GameSdkActivity game = Host.launch().get();

        assertEquals("LANDSCAPE", TaldaLiaSDK.getInstance().getSDKParams().getString("SCREEN_ORIENTATION"));
        // userPlugin is private, so it is read by reflection to check the class of the plugin the
        // start chose.
        Field plugin = TaldaLiaUser.class.getDeclaredField("userPlugin");
        plugin.setAccessible(true);
        assertTrue(plugin.get(TaldaLiaUser.getInstance()) instanceof LeLanUser);
        assertSame(game, LeLanSDK.getInstance().getContext());
        assertEquals(2002, LeLanCode.SERVER_TYPE);
        assertEquals(1002, LeLanConfig.screen_orientation);
        assertEquals("1001", game.getChannel());

        // login is called only after the init answer has arrived, so the test waits on that flag
        // first.
        Host.waitFor("sdk/init answered", () -> LeLanSDK.getInstance().getLeLanInitInfo().isResult());
        game.login();
        Host.waitFor("login screen", () -> Host.nextStarted(AccountLogin.class));
    }
}
