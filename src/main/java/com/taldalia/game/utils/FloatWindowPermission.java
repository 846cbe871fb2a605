package com.taldalia.game.utils;

/**
 * Overlay permission for the WindowManager float ball: FloataccreditDialog reports the user's choice.
 */
public class FloatWindowPermission {

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }
}
