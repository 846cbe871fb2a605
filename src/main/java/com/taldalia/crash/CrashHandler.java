package com.taldalia.crash;

import android.content.Context;

/**
 * 崩溃处理: uncaught-exception handler of the app. It keeps the application context (also used by
 * the step log and the error records) and stores each crash with CrashSPManager before handing the
 * exception on to the previous handler. Installed by init(context) from LeLanSDK.lelanApplicationInit.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private static Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            CrashSPManager.getInstance().saveCrashInfo(ex, mContext, 1, null);
        } finally {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            } else {
                ex.printStackTrace();
            }
        }
    }
}
