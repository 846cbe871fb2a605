/*
 * Keeps one floating ball view in a singleton and moves it between activities' content frames.
 * icon, layoutParams and listener store their values and apply them to any current view, so a view
 * built later by add gets the same settings. The target container is held weakly and chosen by
 * attach, which can come before or after add. remove clears the view asynchronously on the main
 * thread.
 */
package com.taldalia.game.view.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.taldalia.game.LeLanSDK;

import java.lang.ref.WeakReference;

/**
 * The in-layout floating ball: one EnFloatingView, added to the content frame of the attached
 * activity.
 */
public class FloatingView implements IFloatingView {
    /**
     * Volatile so the double-checked locking in get() never exposes a half-built instance.
     */
    private static volatile FloatingView mInstance;
    private EnFloatingView mEnFloatingView;
    /**
     * Held weakly so the singleton does not keep a finished activity's views alive; it can read
     * null after collection.
     */
    private WeakReference<FrameLayout> mContainer;
    /**
     * Default size is wrap content, placed by getParams at the start edge and vertically centred.
     */
    private ViewGroup.LayoutParams mLayoutParams = getParams();
    private MagnetViewListener mMagnetViewListener;
    /**
     * A value of 0 means no icon was chosen, and add then leaves the view's default image.
     */
    @DrawableRes
    private int mIconRes;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    @Override
    public FloatingView remove() {
        // Runs later on the main looper, so an add called before this runnable runs still sees the
        // old view and does nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) {
                    return;
                }
                if (mEnFloatingView.getParent() != null) {
                    ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
                }
                // After this, the next add builds a new view with the stored settings.
                mEnFloatingView = null;
            }
        });
        return this;
    }

    @Override
    public FloatingView add() {
        // The lock stops two threads from both creating a view.
        synchronized (this) {
            if (mEnFloatingView == null) {
                mEnFloatingView = new EnFloatingView(LeLanSDK.getInstance().getContext());
                mEnFloatingView.setLayoutParams(mLayoutParams);
                mEnFloatingView.setMagnetViewListener(mMagnetViewListener);
                if (mIconRes != 0) {
                    mEnFloatingView.setIconImage(mIconRes);
                }
                // With no remembered container, the view is built but not placed; a later attach
                // adds it.
                FrameLayout container = getContainer();
                if (container != null) {
                    container.addView(mEnFloatingView);
                }
            }
        }
        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        // android.R.id.content is the FrameLayout that holds the activity's content view.
        return attach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        // With a null container or before add, attach only remembers the target. For example,
        // attach(activity) followed by add() places the view in that frame.
        if (container == null || mEnFloatingView == null) {
            mContainer = new WeakReference<>(container);
            return this;
        }
        // Already in this container: addView would throw for a view that has a parent, so return
        // early.
        if (mEnFloatingView.getParent() == container) {
            return this;
        }
        // The view is taken out of its previous activity first, because a view can have only one
        // parent.
        if (mEnFloatingView.getParent() != null) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        mContainer = new WeakReference<>(container);
        container.addView(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        return detach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        // The view is removed only if it sits in this container; detaching some other activity
        // leaves it where it is.
        if (mEnFloatingView != null && container != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        // The remembered target is cleared only if it is this container, so a newer attach is
        // kept.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingView icon(@DrawableRes int resId) {
        mIconRes = resId;
        if (mEnFloatingView != null) {
            mEnFloatingView.setIconImage(resId);
        }
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        mMagnetViewListener = magnetViewListener;
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    @Override
    public EnFloatingView getView() {
        // Null before add, or once remove's runnable has run.
        return mEnFloatingView;
    }

    @Override
    public FloatingView hideDialog() {
        if (mEnFloatingView != null) {
            mEnFloatingView.hideDialog();
        }
        return this;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // START|CENTER_VERTICAL places the ball at the left edge in left-to-right layouts, halfway
        // down the screen.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        return params;
    }
}
