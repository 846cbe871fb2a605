/*
 * Replaces the activity window's callback with a dynamic proxy. The proxy checks touch-downs
 * before passing every call on to the original callback. When a press lands outside the focused
 * EditText, it hides the soft keyboard and calls the listener with true.
 */
package com.taldalia.game.utils.edittextutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taldalia.game.listener.TouchListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Touching outside the focused EditText hides the soft keyboard and tells the screen through
 * TouchListener. Hooked on the window callback, so it works before setContentView.
 */
public class EditttextUtil {

    public static void setTouchListener(final Activity activity, final TouchListener listener) {
        final Window window = activity.getWindow();
        // The original callback is kept so the proxy can forward every call to it.
        final Window.Callback callback = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class[]{Window.Callback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Only dispatchTouchEvent is inspected; all other Window.Callback methods
                        // go straight through.
                        if ("dispatchTouchEvent".equals(method.getName())) {
                            MotionEvent event = (MotionEvent) args[0];
                            View focus = activity.getCurrentFocus();
                            // Only ACTION_DOWN is checked, so a drag hides the keyboard once, not
                            // on every move. Nothing happens when no EditText holds focus.
                            if (event.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText
                                    && isOutside(focus, event)) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                                }
                                // The listener is told even when no InputMethodManager was
                                // returned.
                                listener.gettouchlistenersuccess(true);
                            }
                        }
                        try {
                            // The event is still forwarded after hiding, so the touched view
                            // receives the tap as usual.
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            // Unwrapping rethrows the original callback's exception instead of the
                            // reflection wrapper.
                            throw e.getCause();
                        }
                    }
                }));
    }

    private static boolean isOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Example: a view at window position (100, 200) sized 300x80 gives the rect [100, 200,
        // 400, 280).
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // A touch at (50, 250) lies outside that rect. Rect.contains excludes the right and bottom
        // edges, so x = 400 also counts as outside.
        return !rect.contains((int) event.getX(), (int) event.getY());
    }
}
