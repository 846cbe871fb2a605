package com.taldalia.game.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taldalia.game.utils.log.LeLanLog;

/**
 * Started after the login of visitors and minors: when the app's task is swiped away, the online
 * time still held in the local store is uploaded.
 */
public class CheckExitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LeLanLog.d("CheckExitService onTaskRemoved 上报在线时长");
        SDKTimesUtils.getInstance().uploadingSDKTime();
        stopSelf();
    }
}
