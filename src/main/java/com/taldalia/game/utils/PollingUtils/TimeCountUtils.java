/*
 * Reads the current time from the Date header of a URL connection and returns it as a formatted
 * string.
 */
package com.taldalia.game.utils.PollingUtils;

import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeCountUtils {

    private static String TAG = "TimeCountUtils";

       public static String VisitURL(){
           String dateTime = null;
           // Any exception from building the URL, connecting or reading is printed, and the method
           // then returns null.
           try {
               URL url=new URL("");
               URLConnection uc=url.openConnection();//生成连接对象
               uc.connect(); //发出连接
               // getDate gives the Date header in epoch milliseconds, or 0 when the header is
               // absent, which formats as the epoch start.
               long ld=uc.getDate(); //读取网站日期时间
               Date date=new Date(ld); //转换为标准时间对象
               //格式化为日期时间字符串
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               // The pattern uses the device's default time zone, so the same instant reads
               // differently across zones.
               dateTime = sdf.format(date);
           } catch (Exception e) {
               e.printStackTrace();
           }
           return dateTime;
       }

    public static long getTimeFromNtpServer(String baseUrl) {
        Log.d(TAG, "getTimeFromNtpServer()");

        return -1;
    }


}
