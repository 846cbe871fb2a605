/*
 * Watches every global layout pass of its view tree and tells one listener when the keyboard state
 * flips, comparing the part of the root view's height below the visible frame against a quarter of
 * that height. The last state is kept in mIsKeyboardActive, so repeated layouts with the same
 * result stay silent.
 */
package com.taldalia.game.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Root layout that reports the soft keyboard showing or hiding (visible frame against the root
 * view's height; more than a quarter hidden counts as the keyboard).
 */
public class KeyboardLayout extends RelativeLayout {
    private KeyboardLayoutListener mListener;
    /**
     * Starts false, so layouts while the keyboard is hidden send nothing until it first appears.
     */
    private boolean mIsKeyboardActive = false;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                int keyboardHeight = screenHeight - r.bottom;
                // Example: root height 2000 and visible bottom 1200 give 800, more than 500, so
                // active; bottom 1900 gives 100 and counts as hidden.
                boolean isActive = keyboardHeight > screenHeight / 4;
                if (isActive != mIsKeyboardActive) {
                    mIsKeyboardActive = isActive;
                    if (mListener != null) {
                        // Height is sent only when shown and as 0 on hide; a null listener just
                        // skips the call while the state still updates.
                        mListener.onKeyboardStateChanged(isActive, isActive ? keyboardHeight : 0);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
