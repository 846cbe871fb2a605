/*
 * Tests whether a timestamp's clock time falls in a daily window, including windows that wrap past
 * midnight, and turns timestamps into Time objects. Values of fewer than 13 digits are taken as
 * seconds and multiplied by 1000, so a 10-digit value becomes 13 digits.
 */
package com.taldalia.game.utils;

import android.text.format.DateUtils;
import android.text.format.Time;

/**
 * 时间判断工具类
 */
public class TimeUtils {

    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin, long currentTime) {
        // 判断当前传入的时间戳与  开始时间和结束时间的大小关系
        // 秒级时间戳转换为毫秒
        boolean result = false;
        if (String.valueOf(currentTime).length() < 13) {
            currentTime = currentTime * 1000;
        }
        final Time now = new Time();
        now.set(currentTime);//当前时间

        Time startTime = new Time();
        startTime.set(currentTime);
        // Start and end keep the date and seconds of currentTime, with only hour and minute
        // replaced.
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTime);
        endTime.hour = endHour;
        endTime.minute = endMin;

        //开始时间不早于结束时间，即时间段跨天
        if (!startTime.before(endTime)) {
            // 跨越了整天 开始时间的毫秒数 》 结束时间毫秒数
            // 将时间倒退一天
            startTime.set(startTime.toMillis(true) - DateUtils.DAY_IN_MILLIS);
            // For 22:00 to 08:00 the start has moved back a day, so 07:00 is inside here, and
            // 23:00 is caught below by the check against today's 22:00; equal start and end count
            // as wrapping, so every time is inside.
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime

            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true) + DateUtils.DAY_IN_MILLIS);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }

    /**
     * 时间戳转为正常时间
     */
    public static Time getTime(long currentTime) {
        if (String.valueOf(currentTime).length() < 13) {
            currentTime = currentTime * 1000;
        }
        final Time now = new Time();
        now.set(currentTime);
        return now;
    }
}
