/*
 * Checks, on a background thread, whether the current time falls inside a daily clock window read
 * from the SDK's init info, and if so opens the NoGrowUpCanNotEnter screen. getInstance records
 * the calling Activity in a shared static field, and getTime later uses that field to launch the
 * screen, so the Activity that called getInstance last is the launcher. The time comes from an NTP
 * request, with the device clock as a fallback. A separate ten-second CountDownTimer only logs;
 * setCountTimer must run before startCount or stopCount.
 */
package com.taldalia.game.utils.PollingUtils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.taldalia.game.LeLanSDK;
import com.taldalia.game.ui.activity.NoGrowUpCanNotEnter;
import com.taldalia.game.utils.ActivityUtil;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.utils.StartActivityUtil;
import com.taldalia.game.utils.TimeUtils;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;

public class PollingUtils {


    /**
     * Shared by all callers and null until setCountTimer runs. Each setCountTimer call replaces
     * it, so startCount and stopCount act on the most recent timer.
     */
    private static CountDownTimer timer;

    private static volatile PollingUtils pollingUtils = null;

    private static Activity mContext;

    private static String TAG = "PollingUtils";

    /**
     * 获取单例，并记录当前Activity
     *
     */
    public static PollingUtils getInstance(Activity context) {
        // Overwritten on every call, even after the singleton exists, so the stored Activity is
        // always the latest caller's.
        mContext =context;
        // Double-checked locking: the volatile field stops another thread from seeing a half-built
        // instance.
        if (pollingUtils == null) {
            synchronized (PollingUtils.class) {
                if (pollingUtils == null) {
                    pollingUtils = new PollingUtils();
                }
            }
        }
        return pollingUtils;
    }


    public void setCountTimer(){
        // Runs 10000 ms with a 1000 ms interval, giving about ten onTick logs counting down from
        // roughly 10000 and then one onFinish log.
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG,"onTick millisUntilFinished = "+millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Log.d(TAG,"onFinish" + System.currentTimeMillis());
            }
        };
    }

    public static void startCount() {
        timer.start();
    }

    public static void stopCount() {
        timer.cancel();
    }


    public void getTime(){
        //耗时的异步方法
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new IDoInBackground<Void, Integer, String>() {
                    //执行在子线程
                    @Override
                    public String doInBackground(IPublishProgress<Integer> publishProgress, Void... voids) {


                            String result="";
                            SntpClient sntpClient = new SntpClient();

                            // Waits up to 2000 ms for the NTP reply; if the request fails, result
                            // stays empty.
                            boolean isSuccess = sntpClient.requestTime("ntp3.aliyun.com", 2000);

                            if (isSuccess) {

                                result= "" + sntpClient.getNtpTime();

                            }
                        long date_st= DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_st(),"yyyy-MM-dd HH:mm:ss");
                        long date_end= DateUtil.getStringToDate(LeLanSDK.getInstance().getLeLanInitInfo().getLelanNonage_time_end(),"yyyy-MM-dd HH:mm:ss");
                        long time;
                        // An empty result means the NTP request failed, so the device clock is
                        // used instead.
                        if (TextUtils.isEmpty(result)){
                            time=System.currentTimeMillis();
                        }else {
                            time=Long.valueOf(result);
                        }
                        // Both boundaries must parse to positive values. Only the hour and minute
                        // of each are passed, so their date parts are ignored: a start whose clock
                        // part is 22:00 contributes just 22 and 0.
                        if (date_st > 0 && date_end > 0 && TimeUtils.isCurrentInTimeScope(TimeUtils.getTime(date_st).hour, TimeUtils.getTime(date_st).minute, TimeUtils.getTime(date_end).hour, TimeUtils.getTime(date_end).minute, time)) {
                            // Nothing opens if any of these five named activities is in the
                            // foreground, so a second copy of the screen is not opened on top. The
                            // screen also needs the adult flag to equal "display"; with the
                            // literal on the left, a null flag just gives false.
                            if (!ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"RealNameActivity")&&
                                    !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"NoGrowUpHint")&&
                                    !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"RealNameHint")&&
                                    !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"NoGrowUpCanNotEnter")&&
                                    !ActivityUtil.getInstance().isForeground(LeLanSDK.getInstance().getContext(),"AdultPayHint")&&"display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLelanAdult())){
                                // Reads the static mContext at this moment on the worker thread,
                                // so the screen starts from whichever Activity last called
                                // getInstance.
                                StartActivityUtil.activityJumpNotFinish(mContext, NoGrowUpCanNotEnter.class);
                            }
                        }

                        // Always returns an empty string, which the post-execute step ignores; all
                        // effects happen above.
                        return "";
                    }
                })
                .setPostExecute(new IPostExecute<String>() {
                    @Override //主线程
                    public void onPostExecute(String s) {

                    }
                })//开始执行AsyncTask
                .start();
    }
}
