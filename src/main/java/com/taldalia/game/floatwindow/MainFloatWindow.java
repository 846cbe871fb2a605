/*
 * Draggable floating ball added through a WindowManager that toggles a SubFloatWindow popup on tap
 * and collapses to a half-width edge tab when idle. Touch moves change the shared
 * WindowManager.LayoutParams directly. On release, a background thread posts one position message
 * to MyHandler, and updateWindowPos snaps the ball to x 0 or to the screen width, shows the full
 * ball and restarts the hide countdown. Hiding comes from two sources that feed the same
 * MSG_WINDOW_HIDE case: a delayed message tagged with this view and a repeating TimerTask.
 * destroy() removes the window and stops the timer, the task and the queued messages.
 */
package com.taldalia.game.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.ResourceUtil;
import com.taldalia.game.utils.log.LeLanLog;

import java.util.Timer;
import java.util.TimerTask;

public class MainFloatWindow extends LinearLayout implements PopupWindow.OnDismissListener {

    private static final String TAG = "MainFloatWindow";

    /**
     * Full ball image, while ivHideWindow is the half-width, half-transparent collapsed tab. Both
     * are children of this layout, and setWindowHide keeps exactly one of them visible.
     */
    private ImageView ivDefaultWindow;
    private ImageView ivHideWindow;

    private Context mContext;
    private WindowManager mWindowManager;
    /**
     * Shared with mWindowManager: drags and updateWindowPos write x and y here and push them with
     * updateViewLayout.
     */
    private WindowManager.LayoutParams mParams;

    private Timer mTimer;
    private TimerTask mTimerTask;

    private boolean isHide;
    /**
     * Side chosen at the last ACTION_UP; showFloatBallDetails reads it to anchor the popup.
     */
    private boolean mIsRight;

    /**
     * Touch offset inside the view at ACTION_DOWN. It is subtracted from raw screen coordinates
     * during a drag so the same point of the ball stays under the finger.
     */
    private float mTouchStartX, mTouchStartY;

    /**
     * 移动的速度
     */
    private static final int SPEED = 100;
    /**
     * 悬浮球到时间之后隐藏
     */
    private static final int WAIT_TIME = 3000000;

    /**
     * 更新位置的消息
     */
    private static final int MSG_UPDATE_POS = 1;
    /**
     * 隐藏窗口消息
     */
    private static final int MSG_WINDOW_HIDE = 2;

    // 标志（悬浮球）是否处于拖动的状态
    private boolean onDraging = false;

    /**
     * Measured once in initWindowView. ACTION_UP compares against this cached width, while edge
     * snapping reads WindowUtil.getScreenWidth on each call.
     */
    private int mScreenWidth, mScreenHeight;

    /**
     * Built by a field initializer with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread running the constructor. Worker threads and the TimerTask only post to
     * it.
     */
    private MyHandler mHandler = new MyHandler();

    private boolean isOnLeft;

    /**
     * Gate for waitToHideWindow: while false, the delayed hide message is not rescheduled. It is
     * set true in the constructor, in onDismiss and in timerForHide.
     */
    private boolean canHide;

    private int floatBallWidth;
    private int floatBallHeight;

    private float xDown;
    private float yDown;

    public MainFloatWindow(Context context, WindowManager windowManager, WindowManager.LayoutParams params) {
        super(context);
        // Must exist before initWindowView runs, because setWindowHide(true) there calls
        // mSubFloatWindow.dismiss(). The context has to be an Activity, or the cast throws
        // ClassCastException.
        mSubFloatWindow = new SubFloatWindow((Activity) context);
        this.mWindowManager = windowManager;
        this.mParams = params;
        mContext = context;
        initWindowView();

        addView(ivDefaultWindow);
        addView(ivHideWindow);

        isOnLeft = true;

        mSubFloatWindow.setOnDismissListener(this);

        // canHide defaults to false, so it must be set here before waitToHideWindow, otherwise no
        // countdown starts.
        canHide = true;

        waitToHideWindow();
    }

    /**
     * Scale factor from integer division of the screen width by 480, or of the height when
     * screen_orientation is 1002. Example: width 1080 gives 2, so the ball is 124 px; a dimension
     * under 480 gives 0.
     */
    public int getWindowScreen() {
        if (LeLanConfig.screen_orientation == 1002) {
            return WindowUtil.getScreenHeight(mContext) / 480;
        }
        return WindowUtil.getScreenWidth(mContext) / 480;
    }

    @SuppressLint("NewApi")
    private void initWindowView() {
        //浮球
        floatBallWidth = 62 * getWindowScreen();
        floatBallHeight = 62 * getWindowScreen();
        ivDefaultWindow = new ImageView(mContext);
        // Both dimensions use floatBallWidth, so the ball is square at 62 × scale px.
        ivDefaultWindow.setLayoutParams(new android.view.ViewGroup.LayoutParams(floatBallWidth, floatBallWidth));
        if (LeLanConfig.is_float_ball_dot) {
            ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_float_ball_dot"));
        } else {
            ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_float_ball"));
        }
        //隐藏
        ivHideWindow = new ImageView(mContext);
        ivHideWindow.setLayoutParams(new android.view.ViewGroup.LayoutParams(floatBallWidth / 2, floatBallWidth));
        if (LeLanConfig.is_float_ball_dot) {
            ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_floatingball_left_dot"));
        } else {
            ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_floatingball_left"));
        }
        ivHideWindow.setAlpha(0.5f);
        // The ball starts collapsed until a tap or an edge snap shows it.
        setWindowHide(true);

        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // Shared by every task that timerForHide schedules; destroy cancels it.
        mTimer = new Timer();
    }

    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, while getX and getY are relative to this
        // view.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                LeLanLog.d(TAG + " ACTION_DOWN event.getX()=" + event.getX());
                LeLanLog.d(TAG + " ACTION_DOWN event.getY()=" + event.getY());
                onDraging = false;
                break;
            case MotionEvent.ACTION_UP: {
                LeLanLog.d(TAG + " ACTION_UP event.getX()=" + event.getX());
                LeLanLog.d(TAG + " ACTION_UP event.getY()=" + event.getY());
                LeLanLog.d(TAG + " ACTION_UP mParams.x=" + mParams.x);

                // No movement past the threshold counts as a tap, which toggles the popup. This
                // runs before mIsRight is recomputed below, so the popup uses the side from the
                // previous release, which is left on the first tap.
                if (!onDraging) {
                    showFloatBallDetails();
                }
                // Example: with a cached width of 1080, a release at x 600 sets mIsRight and the
                // ball snaps to the screen width, while x 300 snaps it to 0.
                if (mParams.x >= mScreenWidth / 2) {
                    mIsRight = true;
                } else {
                    mIsRight = false;
                }
                autoMoveToOtherSide(mIsRight, mParams.x, mParams.y);
                // Every release, tap or drag, restarts the repeating hide task.
                timerForHide();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Dragging is ignored while collapsed; a tap on the tab shows the full ball first.
                if (!isHide) {
                    final int moveStartX = (int) event.getX();
                    final int moveStartY = (int) event.getY();
                    float distance = 3.0f;
                    // Either axis must move more than 3 px from the touch start before the window
                    // follows.
                    if (Math.abs(mTouchStartX - moveStartX) > distance || Math.abs(mTouchStartY - moveStartY) > distance) {

                        mParams.x = (int) (x - mTouchStartX); // 实现跟随效果，类似拖动
                        mParams.y = (int) (y - mTouchStartY);
                        LeLanLog.d(TAG + " Action_move mParams.x=" + mParams.x);
                        LeLanLog.d(TAG + " Action_move mParams.y=" + mParams.y);
                        onDraging = true;
                        mWindowManager.updateViewLayout(this, mParams);
                        // Each drag step also dismisses any open popup.
                        mSubFloatWindow.dismiss();
                    }
                }
                break;
            }

            default:
                break;
        }
        // Consuming every event keeps MOVE and UP events coming after DOWN.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the listener in a field instead of passing it to View, so View's own click
        // handling never receives it.
        this.mOnClickListner = l;
    }

    private OnClickListener mOnClickListner;

    /**
     * The thread only builds one MSG_UPDATE_POS, and the layout change itself runs in MyHandler.
     * Left targets x 0 and right targets the current screen width, and both values reach an edge
     * branch in updateWindowPos.
     */
    private void autoMoveToOtherSide(final boolean isRight, final int eventX, final int eventY) {
        new Thread() {

            @Override
            public void run() {
                int x = eventX;
                int y = eventY;

                LeLanLog.d("autoMoveToOtherSide" + " eventX=" + eventX);
                LeLanLog.d("autoMoveToOtherSide" + " eventY=" + eventY);

                LeLanLog.d("autoMoveToOtherSide" + " isRight=" + isRight);

                if (!isRight) {
                    x = 0;
                    Message message = new Message();
                    message.what = MSG_UPDATE_POS;
                    message.arg1 = x;
                    message.arg2 = y;
                    mHandler.sendMessage(message);

                } else {
                    x = WindowUtil.getScreenWidth(mContext);

                    Message message = new Message();
                    message.what = MSG_UPDATE_POS;
                    message.arg1 = x;
                    message.arg2 = y;
                    mHandler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * 悬浮球 隐藏自动移动
     */
    private void autoMoveToSide() {
        new Thread() {

            @Override
            public void run() {
                int[] location = new int[2];
                getLocationOnScreen(location);

                LeLanLog.d("autoMoveToSide" + " location[0]=" + location[0]);
                LeLanLog.d("autoMoveToSide" + " location[1]=" + location[1]);

                LeLanLog.d("autoMoveToSide" + " WindowUtil.getScreenWidth(mContext)=" + WindowUtil.getScreenWidth(mContext));
                LeLanLog.d("autoMoveToSide" + " getWidth()=" + getWidth());

                // The side comes from the view's centre. Example: left edge 500 and width 100 on a
                // 1080 px screen give centre 550, which is not under 540, so the ball moves right.
                isOnLeft = (location[0] + (getWidth() / 2)) < (WindowUtil.getScreenWidth(mContext) / 2);
                int every = 10;
                int moveParam;
                if (isOnLeft) {
                    moveParam = -every;
                } else {
                    moveParam = every;
                }

                int x;
                int y;

                // 逐步移向屏幕边缘，到达边缘后停在边缘
                while (true) {
                    // Each pass moves 10 px and posts a position with no delay between messages.
                    // The left case clamps to 0 and returns; the right case breaks and posts the
                    // screen width after the loop.
                    location[0] += moveParam;
                    x = location[0];
                    y = location[1];

                    if (isOnLeft && x <= 0) {
                        x = 0;
                        Message message = new Message();
                        message.what = MSG_UPDATE_POS;
                        message.arg1 = x;
                        message.arg2 = y;
                        mHandler.sendMessage(message);
                        return;
                    }
                    if (!isOnLeft && x >= WindowUtil.getScreenWidth(mContext)) {
                        break;
                    }

                    Message message = new Message();
                    message.what = MSG_UPDATE_POS;
                    message.arg1 = x;
                    message.arg2 = y;
                    mHandler.sendMessage(message);
                }

                x = WindowUtil.getScreenWidth(mContext);
                Message message = new Message();
                message.what = MSG_UPDATE_POS;
                message.arg1 = x;
                message.arg2 = y;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Values from the message are truncated to int. Only a position at or past an edge swaps the
     * tab image to that side, shows the full ball and restarts the countdown; positions in between
     * just move the window.
     */
    private void updateWindowPos(float x, float y) {
        mParams.x = (int) x;
        mParams.y = (int) y;
        mWindowManager.updateViewLayout(this, mParams);
        LeLanLog.d("x=" + x + "WindowUtil.getScreenWidth(mContext)=" + WindowUtil.getScreenWidth(mContext));

        if (x <= 0) {
            if (LeLanConfig.is_float_ball_dot) {
                ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_floatingball_left_dot"));

            } else {
                ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_floatingball_left"));
            }
            LeLanLog.d("updateWindowPos x<=0 canHide= " + canHide);
            setWindowHide(false);
            waitToHideWindow();
        } else if (x >= WindowUtil.getScreenWidth(mContext)) {
            if (LeLanConfig.is_float_ball_dot) {
                ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_floatingball_right_dot"));

            } else {
                ivHideWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_floatingball_right"));
            }
            LeLanLog.d("updateWindowPos x >= WindowUtil.getScreenWidth(mContext) canHide=" + canHide);
            setWindowHide(false);
            waitToHideWindow();
        }
    }

    private void onClick() {
    }

    private SubFloatWindow mSubFloatWindow;

    private void showFloatBallDetails() {
        LeLanLog.d(TAG + " showFloatBallDetails");
        // Example: scale 2 gives a 4 px gap between the ball and the popup.
        int lelanGFRightMargin = 2 * getWindowScreen();
        // If the ball is visible, a tap toggles the popup. If the ball is GONE (collapsed tab),
        // the ball is shown first and the popup offset becomes twice the view width plus the
        // margin.
        if (ivDefaultWindow.getVisibility() == View.VISIBLE) {
            LeLanLog.d(TAG + " showFloatBallDetails ivDefaultWindow.getVisibility() == VISIBLE");
            if (!mSubFloatWindow.isShowing()) {
                if (!mIsRight) {
                    LeLanLog.d(TAG + " showFloatBallDetails mIsRight=" + mIsRight);
                    mSubFloatWindow.showAtLocation(this, Gravity.START | Gravity.CENTER_VERTICAL,
                            getWidth() + lelanGFRightMargin, 0);
                } else {
                    LeLanLog.d(TAG + " showFloatBallDetails mIsRight=" + mIsRight);
                    mSubFloatWindow.showAtLocation(this, Gravity.RIGHT | Gravity.CENTER_VERTICAL, getWidth() + lelanGFRightMargin, 0);

                    // Only the right-side branch swaps in a right-facing dot image; the dismiss
                    // branch restores the default image.
                    if (LeLanConfig.is_float_ball_dot) {
                        ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_float_ball_dot_right"));

                    } else {
                        ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, "lelangf_float_ball"));
                    }
                }

            } else {
                mSubFloatWindow.dismiss();
                ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, LeLanConfig.is_float_ball_dot ? "lelangf_float_ball_dot" : "lelangf_float_ball"));
            }
        } else if (ivDefaultWindow.getVisibility() == View.GONE) {
            LeLanLog.d(TAG + " showFloatBallDetails ivDefaultWindow.getVisibility() == GONE");
            setWindowHide(false);
            waitToHideWindow();

            if (!mSubFloatWindow.isShowing()) {
                if (!mIsRight) {
                    mSubFloatWindow.showAtLocation(this, Gravity.START | Gravity.CENTER_VERTICAL, getWidth()
                            * 2 + lelanGFRightMargin, 0);
                } else {
                    mSubFloatWindow.showAtLocation(this, Gravity.END | Gravity.CENTER_VERTICAL, getWidth()
                            * 2 + lelanGFRightMargin, 0);
                }

            } else {
                mSubFloatWindow.dismiss();
            }
        }
    }

    /**
     * Runs when the popup closes: it resets the ball image and re-arms the delayed hide.
     */
    @Override
    public void onDismiss() {
        ivDefaultWindow.setImageResource(ResourceUtil.getDrawableId(mContext, LeLanConfig.is_float_ball_dot ? "lelangf_float_ball_dot" : "lelangf_float_ball"));
        canHide = true;
        waitToHideWindow();
    }

    /**
     * Every position and hide change goes through here, so view updates run on this handler's
     * Looper thread rather than on the worker threads or the Timer thread.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_UPDATE_POS:
                    updateWindowPos(msg.arg1, msg.arg2);
                    break;
                case MSG_WINDOW_HIDE:
                    // Hiding also dismisses the popup.
                    setWindowHide(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each call restarts one countdown of WAIT_TIME (3,000,000 ms, or 50 minutes): a hide message
     * (marked with this view) posted that much later; destroy() removes it.
     */
    private void waitToHideWindow() {
        if (canHide) {
            // Removal matches only messages whose obj is this view, so the untagged hide messages
            // from the TimerTask and hideFloatBall stay queued.
            mHandler.removeMessages(MSG_WINDOW_HIDE, this);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_WINDOW_HIDE, this), WAIT_TIME);
        }
    }

    /**
     * The stored isHide is read by ACTION_MOVE to block dragging while collapsed.
     */
    private void setWindowHide(boolean isHide) {
        if (isHide) {// 需要隐藏处理
            ivDefaultWindow.setVisibility(View.GONE);
            ivHideWindow.setVisibility(View.VISIBLE);
            mSubFloatWindow.dismiss();
        } else {
            ivHideWindow.setVisibility(View.GONE);
            ivDefaultWindow.setVisibility(View.VISIBLE);
        }
        this.isHide = isHide;
    }

    /**
     * Replaces any earlier task, then schedules hide messages first after 6000 ms and again every
     * 3000 ms. Example: after a release at t 0, the ball collapses at 6 s and is collapsed again
     * at 9 s, 12 s and so on until the task is cancelled.
     */
    private void timerForHide() {
        LeLanLog.d(TAG + " timerForHide ===========");
        canHide = true;
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
            }
        }

        mTimerTask = new TimerTask() {
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = MSG_WINDOW_HIDE;
                mHandler.sendMessage(message);
            }
        };
        if (canHide) {
            mTimer.schedule(mTimerTask, 6000, 3000);
        }
    }

    /**
     * 移除整个浮动框
     */
    private void removeFloatBall() {
        try {
            // WindowManager.removeView throws IllegalArgumentException when the view is not
            // attached; here that exception is printed and otherwise ignored.
            mWindowManager.removeView(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 隐藏浮动框
     */
    public void hideFloatBall() {
        setVisibility(View.GONE);
        setVisibility(View.GONE);
        // Posts an immediate untagged hide message and cancels only the current task; mTimer
        // itself stays alive.
        Message message = mHandler.obtainMessage();
        message.what = MSG_WINDOW_HIDE;
        mHandler.sendMessage(message);
        removeTimerTask();
    }

    /**
     * Order: hide, detach from the window, stop the task and the Timer, then drop queued position
     * updates and the hide countdown. The MSG_WINDOW_HIDE posted by hideFloatBall is not removed
     * and still runs.
     */
    public void destroy() {
        hideFloatBall();
        removeFloatBall();
        removeTimerTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            mHandler.removeMessages(MSG_UPDATE_POS);
            mHandler.removeMessages(MSG_WINDOW_HIDE, this);
        } catch (Exception e) {
        }
    }
}
