/*
 * Callback interface with onSuccess and onFail, both taking no arguments.
 */
package com.taldalia.game.floatwindow;

public interface PermissionListener {
    void onSuccess();
    void onFail();
}
