/*
 * Counts seconds of foreground play on a one-second timer and, every 15 counted seconds, passes
 * them to SDKTimesUtils.updateSDKTimes, first polling through PollingUtils in real-name mode with
 * minor protection shown. Counting pauses while the app is in the background or any of five hint
 * screens is on top. It is skipped for real-name adults and held at 0 while an account switch is
 * flagged.
 */
package com.taldalia.game.utils;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.utils.PollingUtils.PollingUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时调起实名认证和未成年防沉迷工具类
 */
public class TaskUtils {

    private static TaskUtils taskUtils;
    private Timer timer = null;
    private Task task = null;
    private long count = 0;

    private TaskUtils() {
        // One Timer thread per instance runs every task, and only Task changes count, so count is
        // changed on that thread.
        timer = new Timer();
    }

    public static TaskUtils getInstance() {
        if (taskUtils == null) {
            // The lock is taken on UserUtils.class, so it is shared with whatever else locks that
            // class.
            synchronized (UserUtils.class) {
                if (taskUtils == null) {
                    taskUtils = new TaskUtils();
                }
            }
        }
        return taskUtils;
    }

    /**
     * 计时工具
     */
    public void setTime() {
        // Each call adds another task to the same timer sharing count, so two calls make each
        // second count twice.
        task = new Task();
        timer.schedule(task, 0, 1000);
    }


    public class Task extends TimerTask{

        @Override
        public void run() {
            if (SystemUtils.getInstance().isAppForeground(LeLanSDK.getInstance().getContext())){
                if (LeLanConfig.SWITCH_ACCOUNT){
                    //当前用户进行了切换账号操作，将timer置0
                    count = 0;
                }else {
                    //是否处于已有弹框
                    if (!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameActivity") && !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "NoGrowUpHint") && !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "RealNameHint") && !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "NoGrowUpCanNotEnter") && !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(), "AdultPayHint")) {
                        //已实名且已成年的用户，不做计时操作
                        if (!(LeLanConfig.is_real && LeLanConfig.IS_GROW_UP)) {
                            //使计数器自增
                            count = count + 1;
                            // The 15th counted tick sends 15 and resets, so each report holds only
                            // seconds not yet passed on.
                            if (count > 0 && count % 15 == 0) {
                                //是实名模式，并且已经开启了未成年防沉迷
                                if (LeLanConfig.is_real && "display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())) {
                                    PollingUtils.getInstance(LeLanSDK.getInstance().getContext()).getTime();
                                }
                                //每15秒累计一次在线时长
                                SDKTimesUtils.getInstance().updateSDKTimes(count);
                                count = 0;
                            }
                        }
                    }
                }
            }
        }
    }
}
