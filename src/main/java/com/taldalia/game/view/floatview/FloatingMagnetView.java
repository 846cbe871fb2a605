/*
 * A draggable floating button that snaps to the nearest side edge and, on a short tap, opens a
 * menu popup beside itself. onTouchEvent drives everything. ACTION_DOWN records the start position
 * and time, refreshes the screen sizes and stops any running animation. ACTION_MOVE follows the
 * finger and clamps the vertical position. ACTION_UP animates to the nearer edge and treats the
 * gesture as a click if it lasted under 150 ms. MoveAnimator reposts itself on the main looper to
 * ease the view toward a target, the popup is built once and reused, and each menu item starts
 * AccountCenter with a page extra.
 */
package com.taldalia.game.view.floatview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.ui.activity.AccountCenter;
import com.taldalia.game.utils.DensityUtil;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.SystemUtils;

public class FloatingMagnetView extends FrameLayout {
    private PopupWindow popupWindow;
    private View view;
    private MagnetViewListener mMagnetViewListener;
    //悬浮窗贴边时超出屏幕边缘的距离，单位px
    public static final int MARGIN_EDGE = -DensityUtil.dip2px(LeLanSDK.getInstance().getContext(), 20f);

    //当触摸时间超过此值的时候就不认为是点击事件
    private static final int TOUCH_TIME_THRESHOLD = 150;

    protected MoveAnimator mMoveAnimator;
    /**
     * Screen width minus this view's width, which is the largest x that keeps the whole view on
     * screen; updateSize refreshes it.
     */
    protected int mScreenWidth;
    private int mScreenHeight;
    private int mStatusBarHeight;

    /**
     * These fields are snapshots taken on ACTION_DOWN, so each move is applied as a delta from
     * where the drag began.
     */
    private long mLastTouchDownTime;
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.mMagnetViewListener = magnetViewListener;
    }

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * getWidth() is still 0 here, so mScreenWidth starts as the full screen width until
     * ACTION_DOWN recomputes it after layout; the closing alpha(true) dims the idle button to 0.4.
     */
    private void init() {
        mMoveAnimator = new MoveAnimator();
        mStatusBarHeight = SystemUtils.getInstance().getStatusBarHeight(getContext());
        setClickable(true);
        updateSize();
        alpha(true);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(event);
                updateSize();
                // Stopping the animator keeps a pending snap from fighting the new drag.
                mMoveAnimator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                // The snap starts before the click test, and showDialog then restarts the animator
                // with its own flush target.
                moveToEdge();

                if (isOnClickEvent()) {
                    alpha(false);
                    dealClickEvent();
                } else {
                    alpha(true);

                }

                break;
            default:
                break;

        }
        requestLayout();
        return true;
    }

    /**
     * isOnLeft is true when the view is on the left half; the popup then opens to the right
     * of the view, otherwise to its left. The vertical offset of minus the view height lines the
     * popup top up with the view top.
     */
    private void showDialog(boolean isOnLeft) {
        int showMorePopupWindowWidth = 0;
        int showMorePopupWindowHeight = -getMeasuredHeight();
        // Here the view is put flush at x = 0 or x = mScreenWidth with no overhang, both at once
        // through setX and as the animator target.
        float moveDistance = isNearestLeft() ? 0 : mScreenWidth;
        mMoveAnimator.start(moveDistance, getY());

        setX(moveDistance);
        // The popup and its content view are created only on the first call and reused later, so
        // the dot markers reflect LeLanConfig as it was at that first call.
        if (view == null) {
            view = View.inflate(LeLanSDK.getInstance().getContext(), ResourceUtil.getLayoutId(LeLanSDK.getInstance().getContext(), "lelangf_my_view"), null);
            popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
            initView(view, popupWindow);
            popupWindow.setFocusable(true);
            //必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        // measure(0, 0) passes UNSPECIFIED specs so the content reports its natural width, which
        // the right-side offset below needs.
        view.measure(0, 0);
        if (!isOnLeft) {
            // For a popup 300px wide and 5dp = 15px, the x offset is -315, which puts the popup's
            // right edge 15px left of the view; on the left side the offset is the view width plus
            // 15px.
            showMorePopupWindowWidth = -view.getMeasuredWidth() - DensityUtil.dip2px(LeLanSDK.getInstance().getContext(), 5);
        } else {
            showMorePopupWindowWidth = getMeasuredWidth() + DensityUtil.dip2px(LeLanSDK.getInstance().getContext(), 5);
        }

        if (popupWindow != null) {
            // Dismissing the popup, by an outside touch or a menu item, snaps the view back to its
            // overhanging edge and dims it again.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    moveToEdge();
                    alpha(true);
                }
            });
            popupWindow.showAsDropDown(FloatingMagnetView.this, showMorePopupWindowWidth, showMorePopupWindowHeight);
        }
    }

    /**
     * 关闭popupwindows
     */
    public void hideDialog() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void initView(View view, PopupWindow popupWindow) {
        if (LeLanConfig.is_help_dot) {
            view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "help_point")).setVisibility(View.VISIBLE);
        }
        if (LeLanConfig.is_consult_dot) {
            view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "sonsult_point")).setVisibility(View.VISIBLE);
        }
        if (LeLanConfig.is_git_bag_dot) {
            view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "gift_point")).setVisibility(View.VISIBLE);
        }
        if (LeLanConfig.is_admin_dot) {
            view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "admin_point")).setVisibility(View.VISIBLE);
        }

        //**********************************************************************************************
        //                                     点击事件的监听                                           *
        //**********************************************************************************************
        view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "layout_help")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActicity(popupWindow, AccountCenter.class, "server");

            }
        });
        view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "layout_consult")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActicity(popupWindow, AccountCenter.class, "news");
            }
        });
        view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "layout_gift_bag")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActicity(popupWindow, AccountCenter.class, "gifts");
            }
        });
        view.findViewById(ResourceUtil.getId(LeLanSDK.getInstance().getContext(), "layout_admin")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActicity(popupWindow, AccountCenter.class, "my");
            }
        });
    }


    /**
     * Both branches run for 2 ms: true fades from 1 to 0.4, and false holds the view at full
     * opacity.
     */
    private void alpha(boolean is_alpha) {
        if (is_alpha) {
            ObjectAnimator.ofFloat(this, "alpha", 1, 0.4f).setDuration(2).start();
        } else {
            ObjectAnimator.ofFloat(this, "alpha", 1, 1).setDuration(2).start();
        }

    }

    protected void dealClickEvent() {

        showDialog(isNearestLeft());

        if (mMagnetViewListener != null) {
            mMagnetViewListener.onClick(this);
        }
    }

    /**
     * 判断是否是点击事件
     *
     * @return
     */
    protected boolean isOnClickEvent() {
        // Only elapsed time counts, not distance, so a 100 ms touch is a click even if the finger
        // moved.
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }

    /**
     * 修改位置
     *
     * @param event
     */
    private void updateViewPosition(MotionEvent event) {
        // x follows the finger with no clamp, and the edge snap on ACTION_UP brings the view back.
        setX(mOriginalX + event.getRawX() - mOriginalRawX);
        if (event.getRawX() >= 0 && event.getRawX() <= SystemUtils.getInstance().getScreenWidth(LeLanSDK.getInstance().getContext())) {
            alpha(false);
        }
        float desY = mOriginalY + event.getRawY() - mOriginalRawY;

        // y is kept between the status bar height and the screen height minus the view height,
        // twice the status bar and the navigation bar; a 1920 screen with view 150, status bar 60
        // and navigation bar 120 gives a maximum of 1530.
        if (desY < mStatusBarHeight) {
            desY = mStatusBarHeight;
        }
        if (desY > mScreenHeight - getHeight() - mStatusBarHeight * 2 - SystemUtils.getInstance().getNavigationBarHeight(LeLanSDK.getInstance().getContext())) {
            desY = mScreenHeight - getHeight() - mStatusBarHeight * 2 - SystemUtils.getInstance().getNavigationBarHeight(LeLanSDK.getInstance().getContext());
        }
        setY(desY);
    }

    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    protected void updateSize() {
        mScreenWidth = SystemUtils.getInstance().getScreenWidth(getContext()) - getWidth();
        mScreenHeight = SystemUtils.getInstance().getScreenHeight(getContext());
    }

    /**
     * 悬浮窗移动到左边、右边两侧
     */
    public void moveToEdge() {
        // MARGIN_EDGE is negative, so with mScreenWidth 900 and MARGIN_EDGE -60, a view at x 300
        // goes to -60 and a view at x 600 goes to 960, each hanging 60px off screen.
        float moveDistance = isNearestLeft() ? MARGIN_EDGE : mScreenWidth - MARGIN_EDGE;
        mMoveAnimator.start(moveDistance, getY());
    }

    protected boolean isNearestLeft() {
        // mScreenWidth already excludes the view width, so the view's left x is compared with half
        // the range it can take.
        int middle = mScreenWidth / 2;
        return getX() < middle;
    }

    /**
     * 移动动画
     */
    protected class MoveAnimator implements Runnable {

        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // The animation stops once the view's root is no longer attached to a parent.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }

            // Each frame moves the view by a fraction of the remaining distance equal to elapsed
            // time over 400 ms; once 400 ms have passed, progress is 1 and the view lands exactly
            // on the target.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }

        private void stop() {
            handler.removeCallbacks(this);
        }

    }


    /**
     * 移动Viw
     *
     * @param deltaX
     * @param deltaY
     */
    private void move(float deltaX, float deltaY) {
        requestLayout();
        postInvalidate();
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    /**
     * 跳转界面
     *
     * @param popupWindow
     * @param class_name
     * @param page
     */
    private void jumpActicity(PopupWindow popupWindow, Class class_name, String page) {
        // Dismissing first also fires the snap-back listener. FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work from a context that is not an Activity.
        popupWindow.dismiss();
        Intent intent = new Intent(LeLanSDK.getInstance().getContext(), class_name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page", page);
        LeLanSDK.getInstance().getContext().startActivity(intent);
    }


    /**
     * 移除弹窗
     */
    public void onRemove() {
        // This only notifies the listener; the view itself is not detached here.
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }
}
