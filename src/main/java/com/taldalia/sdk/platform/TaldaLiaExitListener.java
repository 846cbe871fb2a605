/*
 * Callback interface with a single method, onGameExit, for the game to implement.
 */
package com.taldalia.sdk.platform;

public interface TaldaLiaExitListener {
    void onGameExit();
}
