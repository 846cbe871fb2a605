/*
 * Reports ad-attribution events for a game to a web server: role creation and level-up, plus
 * periodic play-duration reports while the app is in the foreground. initSYAction must run first:
 * it stores the shared context, parses the ad configuration into syParameter, gathers device
 * identifiers, configures the server, and starts a repeating timer on MyHandler. The host's
 * activity callbacks (onStart, onResume, onStop) drive the static isForeground flag, and MyHandler
 * only counts timer ticks while that flag is set. submitRoleData records the latest role in
 * userInfomation; the timer reads that role when it sends durations. Each request map carries a
 * signature computed over its key-sorted entries, and HTTP posts run on LeLanAsyncTask background
 * work.
 */
package com.taldalia.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.taldalia.ad.bean.DeviceInfomation;
import com.taldalia.ad.bean.SYParameter;
import com.taldalia.ad.bean.UserInfomation;
import com.taldalia.ad.net.WebServerApi;
import com.taldalia.ad.system.PhoneSystemUtil;
import com.taldalia.game.utils.encryption.MapKeyComparator;
import com.taldalia.ad.utils.RoleTimeCache;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.net.LeLanHttpUtils;
import com.taldalia.game.utils.DateUtil;
import com.taldalia.game.utils.Util;
import com.taldalia.game.utils.asynctask.IDoInBackground;
import com.taldalia.game.utils.asynctask.IPostExecute;
import com.taldalia.game.utils.asynctask.IPublishProgress;
import com.taldalia.game.utils.asynctask.LeLanAsyncTask;
import com.taldalia.game.utils.encryption.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SYAction {
    /**
     * Lazily created singleton; creating it also creates mHandler, so the first getInstance call
     * must come from a thread that has a Looper, normally the main thread.
     */
    private static SYAction instance;

    private static String TAG = "TaldaLiaSDK_SYAction";

    private static boolean debug = false;
    private DeviceInfomation deviceInfomation;
    private UserInfomation userInfomation;
    private SYParameter syParameter;

    /**
     * Static so that showTips, which is static, can show toasts; it stays null until initSYAction
     * runs, and until then toasts are skipped.
     */
    private static Context mContext;

    private static String pattern = "yyyy-MM-dd";//默认日期格式 年 月 日
    //--------------广告游戏上报所需参数--------------
    private static boolean isForeground = false;//是不是处于前台 是-计时 否-不计
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of whichever
     * thread constructs the singleton.
     */
    private MyHandler mHandler = new MyHandler();
    private MyRunnable myRunnable;
    /**
     * Foreground ticks since the last duration report; it is reset on each report, on a role
     * login, or through setTimeCount.
     */
    private static int timeCount = 0;//默认计时器计数
    /**
     * Ticks per report, and also the amount added to the cached duration on each report; at the
     * default tick length, 5 ticks equal 5 minutes.
     */
    private static int timeUp = 5;//默认计时上报时间 5分钟
    /**
     * Tick length in seconds; MyRunnable multiplies it by 1000 when it reschedules itself, so a
     * change takes effect from the next tick.
     */
    private static int countTime = 60;//默认计时周期 1分钟
    /**
     * Activities that are started and not yet stopped; it reaching zero in onStop is what marks
     * the app as backgrounded.
     */
    private int foregroundActivityCount = 0;
    /**
     * Set by onStop during a rotation or other configuration change, so the matching onStart skips
     * the increment and the count does not jump.
     */
    private boolean isChangingConfigActivity = false;
    /**
     * Pending switch to the foreground, set in onStart and committed in onResume only if the
     * screen is interactive.
     */
    private boolean willSwitchToForeground = false;
    private boolean isForegroundNow = false;
    private long appUseReduceTime = 0;
    private long lastPausedTime;
    private String lastPausedActivityName;
    private int lastPausedActivityHashCode;

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock on later calls, and
     * the inner check stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static SYAction getInstance() {
        if (instance == null) {
            synchronized (SYAction.class) {
                if (instance == null) {
                    instance = new SYAction();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化广告
     *
     * @param context
     * @param debug   是否开启调试模式
     */
    public void initSYAction(Context context, boolean debug) {
        // Kept statically before anything else so that showTips can toast during the rest of
        // initialization.
        mContext = context;
        SYAction.debug = debug;
        showTips("call initSYAction--调用广告日志上报sdk初始化");
        // A failed parse only shows a toast; setup continues, and syParameter keeps its earlier
        // value (null on a first call), so submitRoleData and submitGameDurationTime skip their
        // reports.
        if (!initSYAciontConfig(context)) {
            Toast.makeText(context, "广告SDK初始化失败，广告插件 参数为空", Toast.LENGTH_SHORT).show();
        }
        Log.d(TAG, "sypa=" + syParameter);
        // Device identifiers are gathered once here; createMapData returns null until this has
        // run.
        initDeviceInfomation(context);
        //初始化服务器地址配置
        WebServerApi.initWebConfiguration(WebServerApi.AD_HOST);
        //开始计数
        startTimeCounter();
    }

    /**
     * 初始化配置文件 组合参数配置
     *
     * @param context
     */
    private boolean initSYAciontConfig(Context context) {
        boolean isFlag = false;
        try {
            String data = Util.getSYADChannel(context);
            // Throws JSONException when the channel data is not a JSON object, which sends control
            // to the catch and leaves isFlag false.
            JSONObject jsonObject = new JSONObject(data);
            if (debug) {
                Log.d(TAG, "SYAction initSYAciontConfig jsonObject = " + jsonObject);
                Log.d(TAG, "SYAction initSYAciontConfig project_id = " + jsonObject.optString("project_id"));
                Log.d(TAG, "SYAction initSYAciontConfig app_id = " + jsonObject.optString("app_id"));
                Log.d(TAG, "SYAction initSYAciontConfig channel_id = " + jsonObject.optString("channel_id"));
                Log.d(TAG, "SYAction initSYAciontConfig ad_channel_id = " + jsonObject.optString("ad_channel_id"));
                Log.d(TAG, "SYAction initSYAciontConfig ad_id = " + jsonObject.optString("ad_id"));
            }
            // optString returns an empty string for a missing key, so an absent field becomes ""
            // in the parameters rather than null.
            syParameter = new SYParameter.Builder()
                    .setProjectId(jsonObject.optString("project_id"))
                    .setAppId(jsonObject.optString("app_id"))
                    .setChannelId(jsonObject.optString("channel_id"))
                    .setADChannelId(jsonObject.optString("ad_channel_id"))
                    .setADId(jsonObject.optString("ad_id"))
                    .setADDirector(jsonObject.optString("ad_director"))
                    .build();
            if (debug) {
                Log.d(TAG, "SYAction syParameter project_id = " + syParameter.getProjectId());
                Log.d(TAG, "SYAction syParameter app_id = " + syParameter.getAppId());
                Log.d(TAG, "SYAction syParameter channel_id = " + syParameter.getChannelId());
                Log.d(TAG, "SYAction syParameter ad_channel_id = " + syParameter.getADChannelId());
                Log.d(TAG, "SYAction syParameter ad_id = " + syParameter.getADId());
            }
            isFlag = true;
        } catch (JSONException e) {
            showTips("initSYAciontConfig 广告参数不存在 或 广告参数写入异常");
            Log.e(TAG, "initSYAciontConfig META-INF/LeLanADConfig.json 目录下参数为空");
            e.printStackTrace();
        }
        return isFlag;
    }


    public void startTimeCounter() {
        // The null check keeps a single runnable in flight; stopTimeCounter clears it so the timer
        // can be started again.
        if (myRunnable == null) {
            showTips("call startTimeCounter--准备计时...");
            myRunnable = new MyRunnable();
            // A zero delay makes the first tick run as soon as the handler's queue processes it,
            // rather than a full period later.
            mHandler.postDelayed(myRunnable, 0);
        }

    }


    public void stopTimeCounter() {
        // Removes the pending runnable so it stops rescheduling itself; clearing the field allows
        // startTimeCounter to start a new one.
        mHandler.removeCallbacks(myRunnable);
        myRunnable = null;
    }


    public void onStart(Activity activity) {
        // A start with no other activity started, or while still marked background, is treated as
        // a possible return to the foreground.
        if (foregroundActivityCount == 0 || !isForegroundNow) {
            willSwitchToForeground = true;//准备切换到前台
        }
        // Pairs with onStop: a configuration change sets the flag there instead of decrementing,
        // so the count stays balanced. For example, rotating one activity leaves the count at 1.
        if (isChangingConfigActivity) {
            //横竖屏切换 计数不变
            isChangingConfigActivity = false;
        } else {
            //前后台切换
            foregroundActivityCount++;
        }
    }


    public void onResume(Activity context) {
        // The switch is committed only when the screen is interactive; otherwise
        // willSwitchToForeground stays set and a later onResume can commit it.
        if (willSwitchToForeground && isInteractive(context)) {
            isForegroundNow = true;//切换到前台
            isForeground = true;
            Log.i("TAG", "switch to foreground");
        }
        // The pending flag is cleared only once the app is in the foreground, so a resume with the
        // screen off keeps it pending.
        if (isForegroundNow) {
            willSwitchToForeground = false;
        }
    }

    public void onPause(Activity context) {
        //作为上一个界面以便计算app使用的减少时间
        lastPausedActivityName = getActivityName(context);
        lastPausedActivityHashCode = context.hashCode();
        lastPausedTime = System.currentTimeMillis();
    }

    public void onStop(Activity context) {
        // A configuration change is not a real stop, so the count is left unchanged and the next
        // onStart is told to skip its increment.
        if (context.isChangingConfigurations()) {
            isChangingConfigActivity = true;
        } else {
            foregroundActivityCount--;
            // Only when the last started activity stops does the app count as backgrounded, which
            // pauses tick counting in MyHandler.
            if (foregroundActivityCount == 0) {
                isForegroundNow = false;//切换到后台
                Log.i(TAG, "switch to background ");
                isForeground = false;
            }
        }
    }

    public void onDestroy() {
        stopTimeCounter();
    }


    private String getActivityName(Context context) {
        return context.getClass().getCanonicalName();
    }


    private void addAppUseReduceTimeIfNeeded(Activity activity) {
        if (activity.equals(lastPausedActivityName) && activity.hashCode() == lastPausedActivityHashCode) {
            long now = System.currentTimeMillis();
            if (now - lastPausedTime > 1000) {
                appUseReduceTime += (now - lastPausedTime);
            }
        }
        lastPausedActivityHashCode = -1;
        lastPausedActivityName = null;
        lastPausedTime = 0;
    }


    /**
     * On API 20 and above this uses isInteractive; older releases only offer isScreenOn.
     */
    private boolean isInteractive(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }


    /**
     * 使用建造者模式 初始化
     *
     * @param context
     */
    private void initDeviceInfomation(Context context) {
        // OAID comes from LeLanConfig at this moment, so a value set there later is seen only
        // through the fallback in createMapData().
        deviceInfomation = new DeviceInfomation.Builder()
                .setAndroidId(PhoneSystemUtil.getAndroidID(context))
                .setImei(PhoneSystemUtil.getIMEI(context))
                .setDevName(PhoneSystemUtil.getDeviceBrand())
                .setDevStr(PhoneSystemUtil.getDevStr(context))
                .setDevSys(PhoneSystemUtil.getSystemVersion())
                .setOAID(LeLanConfig.oaid)
                .build();
        showTips("call initDeviceInfomation--获取设备信息成功");
    }


    /**
     * 游戏上报接口 上报角色数据
     *
     * @param type 上报类型 上报 ROLE_CREATE 或 ROLE_LEVEL 或 ROLE_LOGIN
     */
    public void submitRoleData(Context context, final int type, final Map<String, String> map) {
        showTips("call submitRoleData--调用角色上报接口 上报类型+" + type);
        // Overwrites the shared role for every call, whatever the type; the duration timer reports
        // against whichever role was submitted last. Keys absent from the map become null fields.
        userInfomation = new UserInfomation.Builder()
                .setAccountId(map.get("account_id"))
                .setAccountName(map.get("account_name"))
                .setRoleId(map.get("role_id"))
                .setRoleName(map.get("role_name"))
                .setRoleLevel(map.get("role_level"))
                .setServerId(map.get("server_id"))
                .setServerName(map.get("server_name"))
                .setGameVersion(map.get("game_ver"))
                .setSdkVersion(map.get("sdk_ver"))
                .build();

        Log.d(TAG, "call submitRoleData");
        //判断 广告插件 项目配置
        if (syParameter == null || ("1".equals(syParameter.getProjectId()) && "1001".equals(syParameter.getChannelId()))) {
            Log.d(TAG, "广告参数为空...");
            if (debug) {
                showTips("广告参数为空");
            }
        } else {
            // The HTTP call runs off the calling thread. The result is only logged and is not
            // retried.
            // The request is built here from this call's role, so a later submitRoleData that
            // replaces userInfomation before the task runs does not change it.
            final Map<String, String> requestMap = createMapData();
            LeLanAsyncTask.newBuilder()
                    .setDoInBackground(new IDoInBackground<Void, Integer, String>() {

                        @Override
                        public String doInBackground(IPublishProgress<Integer> publishProgress, Void... aVoid) {
                            // Runs on the background thread using the map captured above, and
                            // returns the server response string, or an empty string for types
                            // with no request.
                            String result = submitRoleDataProxy(type, requestMap);
                            if (debug) {
                                Log.e(TAG, "call submitRoleData onPostExecute result=" + result);
                            }
                            return result;
                        }
                    })
                    .setPostExecute(new IPostExecute<String>() {

                        @Override
                        public void onPostExecute(String result) {
                            if (debug) {
                                Log.e(TAG, "call submitRoleData onPostExecute 调用角色上报接口 上报类型+" + type + "上报结果：" + result);
                            }
                        }
                    })
                    .start();
        }

    }


    /**
     * 游戏上报接口 上报当日时长
     *
     * @param currDate     日期
     * @param durationTime 游戏时长
     */

    public void submitGameDurationTime(final String currDate, final int durationTime) {
        // Same skip rule as in submitRoleData, so duration reports are dropped under the same
        // configurations.
        if (syParameter == null || ("1".equals(syParameter.getProjectId()) && "1001".equals(syParameter.getChannelId()))) {
            Log.d(TAG, "广告参数为空...");
            if (debug) {
                showTips("广告参数为空");
            }
        } else {
            showTips("submitGameDurationTime 正在游戏时长统计...上报日期=" + currDate + " durationTime= " + durationTime);
            LeLanAsyncTask.newBuilder()
                    .setDoInBackground(new IDoInBackground<Void, Integer, String>() {

                        @Override
                        public String doInBackground(IPublishProgress<Integer> publishProgress, Void... aVoid) {
                            // Builds its request map on the background thread from the current
                            // userInfomation, unlike submitRoleData, which builds its map before
                            // starting the task.
                            String result = submitGameDurationTimeProxy(currDate, durationTime);
                            if (debug) {
                                Log.e(TAG, "call submitGameDurationTime doInBackground result=" + result);
                            }
                            return result;
                        }
                    })
                    .setPostExecute(new IPostExecute<String>() {

                        @Override
                        public void onPostExecute(String result) {
                            if (debug) {
                                Log.e(TAG, "call submitGameDurationTime doInBackground 游戏时长上报结果:" + result);
                            }
                        }
                    })
                    .start();
        }

    }


    /**
     * 角色数据处理 处理 ROLE_CREATE 和 ROLE_LEVEL 和 ROLE_LOGIN
     * 并返回上报结果
     *
     * @param code
     * @param map  the request createMapData() built, with "account_id":"用户ID",
     *             "account_name":"用户名",
     *             "role_id":"角色ID",
     *             "role_name":"角色名称",
     *             "role_level":"角色等级",
     *             "server_id":"角色所属服务器ID",
     *             "server_name":"角色所属服务器名称",
     *             "game_ver":"游戏版本",
     *             "sdk_ver":"SDK版本"
     */
    private String submitRoleDataProxy(int code, Map<String, String> map) {
        // Stays empty for a login or an unknown type, since only the create and level-up cases
        // post.
        String result = "";
        Log.d(TAG, "call submitRoleDataProxy");
        // Type codes: 2 creates a role, 5 is a level-up, 3 is a login; any other value sends
        // nothing.
        switch (code) {
            case 2://角色创建 上报

                Log.d(TAG, "call submitRoleDataProxy ROLE_CREATE");
                result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ROLE_CREATE, map);
                break;
            case 5://角色升级 上报

                Log.d(TAG, "call submitRoleDataProxy ROLE_UP");
                result = LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_ROLE_UP, map);
                break;
            case 3://角色登录 上报

                Log.d(TAG, "call submitRoleDataProxy ROLE_LOGIN");
                Log.d(TAG, "call submitRoleDataProxy ROLE_LOGIN url = " + WebServerApi.ACTION_ROLE_LOGIN);
                //重置计数为0
                timeCount = 0;
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * 处理结果为 游戏时长上报 结果
     *
     * @param currDate     游戏日期
     * @param durationTime 游戏时长
     */

    private String submitGameDurationTimeProxy(String currDate, final int durationTime) {
        Log.d(TAG, "call submitPlayDurationTimeProxy");
        Log.d(TAG, "call submitRoleDataProxy ACTION_PLAY_DURATION");
        // The posted map comes from the two-argument createMapData, which adds duration and date
        // to the role fields.
        return LeLanHttpUtils.LeLanHttpPost(WebServerApi.ACTION_PLAY_DURATION, createMapData(currDate, durationTime));
    }


    /**
     * 创建角色上报参数数据
     *
     * @return Map数据
     */
    public Map<String, String> createMapData() {

        Log.d(TAG, "call createMapData");
        Map<String, String> requestMap = new HashMap<>();
        Log.d(TAG, "call createMapData  map == null ?" + (syParameter == null));
        Log.d(TAG, "call createMapData  map == null ?" + (deviceInfomation == null));
        // All three objects are needed; if any is missing, the method returns null instead of a
        // partial map.
        if (userInfomation == null || syParameter == null || deviceInfomation == null) {
            Log.e(TAG, "createMapData == null 广告参数异常 请求参数为空");
            requestMap = null;
        } else {
            //syParameter
            requestMap.put("project_id", "" + syParameter.getProjectId());
            requestMap.put("channel_id", "" + syParameter.getChannelId());
            requestMap.put("app_id", "" + syParameter.getAppId());
            requestMap.put("app_type", "1");
            requestMap.put("ad_channel_id", "" + syParameter.getADChannelId());//广告渠道号
            requestMap.put("ad_id", "" + syParameter.getADId());
            requestMap.put("ad_director", syParameter.getADDirector());
            //deviceInfomation
            requestMap.put("dev_str", deviceInfomation.getDevStr());
            // If the stored OAID is empty, the current LeLanConfig value is used, which covers an
            // OAID that was not yet available at initialization.
            requestMap.put("oaid", TextUtils.isEmpty(deviceInfomation.getOaid()) ? LeLanConfig.oaid : deviceInfomation.getOaid());
            requestMap.put("android_id", deviceInfomation.getAndroidId());
            requestMap.put("imei", deviceInfomation.getImei());
            requestMap.put("os_ver", deviceInfomation.getDevSys());
            //userInfomation;
            requestMap.put("account_name", userInfomation.getAccountName());
            requestMap.put("account_id", userInfomation.getAccountId() + "");
            requestMap.put("role_id", userInfomation.getRoleId());
            requestMap.put("role_name", userInfomation.getRoleName());
            requestMap.put("role_level", userInfomation.getRoleLevel());
            requestMap.put("server_id", userInfomation.getServerId());
            requestMap.put("server_name", userInfomation.getServerName());
            requestMap.put("game_ver", userInfomation.getGameVersion());
            requestMap.put("sdk_ver", userInfomation.getSdkVersion());
            //public
            requestMap.put("ts", System.currentTimeMillis() / 1000 + "");
            try {
                // The signature is computed before the sign key is inserted, so it covers every
                // other entry but not itself.
                requestMap.put("sign", MD5Utils.md5(KeyValueSort(requestMap)));
                Log.d(TAG, "sign = " + MD5Utils.md5(KeyValueSort(requestMap)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "requestMap = " + requestMap.toString());
        }
        return requestMap;
    }


    /**
     * 创建游戏上报参数数据 游戏时长上报
     *
     * @return Map数据
     */
    public Map<String, String> createMapData(String currDate, int durationTime) {

        Log.d(TAG, "call createMapData");
        Map<String, String> requestMap = new HashMap<>();
        Log.d(TAG, "call createMapData  map == null ?" + (syParameter == null));
        Log.d(TAG, "call createMapData  map == null ?" + (deviceInfomation == null));
        if (userInfomation == null || syParameter == null || deviceInfomation == null) {
            Log.d(TAG, "call createMapData null ");
            requestMap = null;
        } else {
            //syParameter
            requestMap.put("project_id", "" + syParameter.getProjectId());
            requestMap.put("channel_id", "" + syParameter.getChannelId());
            requestMap.put("app_id", "" + syParameter.getAppId());
            requestMap.put("app_type", "1");
            requestMap.put("ad_channel_id", "" + syParameter.getADChannelId());//广告渠道号
            requestMap.put("ad_id", "" + syParameter.getADId());
            requestMap.put("ad_director", syParameter.getADDirector());
            //deviceInfomation
            requestMap.put("dev_str", deviceInfomation.getDevStr());
            // Unlike the role map, this uses the stored OAID with no fallback to LeLanConfig.
            requestMap.put("oaid", deviceInfomation.getOaid());
            requestMap.put("android_id", deviceInfomation.getAndroidId());
            requestMap.put("imei", deviceInfomation.getImei());
            requestMap.put("os_ver", deviceInfomation.getDevSys());
            //userInfomation;
            requestMap.put("account_name", userInfomation.getAccountName());
            requestMap.put("account_id", userInfomation.getAccountId() + "");
            requestMap.put("role_id", userInfomation.getRoleId());
            requestMap.put("role_name", userInfomation.getRoleName());
            requestMap.put("role_level", userInfomation.getRoleLevel());
            requestMap.put("server_id", userInfomation.getServerId());
            requestMap.put("server_name", userInfomation.getServerName());
            requestMap.put("game_ver", userInfomation.getGameVersion());
            requestMap.put("sdk_ver", userInfomation.getSdkVersion());
            //public
            requestMap.put("duration", durationTime + "");//时长
            requestMap.put("date", currDate);
            requestMap.put("ts", System.currentTimeMillis() / 1000 + "");
            try {
                requestMap.put("sign", MD5Utils.md5(KeyValueSort(requestMap)));
                Log.d(TAG, "sign = " + MD5Utils.md5(KeyValueSort(requestMap)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "requestMap = " + requestMap.toString());
        }
        return requestMap;
    }

    /**
     * Key-Value 按照字符串升序排列
     *
     * @param map
     * @return
     */
    private static String KeyValueSort(Map<String, String> map) throws UnsupportedEncodingException {
        // Builds key|value pairs joined by "|", in the order given by MapKeyComparator, and
        // appends "|" with a fixed key at the end. For example, with app_id ordered before ts,
        // {ts=100, app_id=7} gives app_id|7|ts|100 followed by the key.
        StringBuilder _sb = new StringBuilder();
        // Returns null for a null or empty map; both createMapData methods always pass a filled
        // map.
        Map<String, String> sourResultMap = sortMapByKey(map);//按照key值重新排序
        Iterator map1it = sourResultMap.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (map1it.hasNext()) {
            entry = (Map.Entry<String, String>) map1it.next();
            // The separator after a value is added only when more entries follow, so the pair
            // string has no trailing "|" before the key is appended.
            if (map1it.hasNext()) {
                _sb.append(entry.getKey().toString() + "|").append((entry.getValue() == null ? "" : entry.getValue().toString())).append("|");
            } else {
                _sb.append(entry.getKey().toString() + "|").append((entry.getValue() == null ? "" : entry.getValue().toString()));
            }
        }
        String skey = "YOUR_SIGN_KEY";
        Log.d(TAG, "KeyValueSort resort sb=" + _sb.toString());
        // Appended after the debug log, so the logged text shows only the sorted pairs.
        _sb.append("|" + skey);
        return _sb.toString();
    }


    //自定义 比较器
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        Map<String, String> res = null;
        if (map != null && !map.isEmpty()) {
            // The TreeMap orders entries by MapKeyComparator, so the signature does not depend on
            // HashMap iteration order.
            res = new TreeMap<String, String>(new MapKeyComparator());
            res.putAll(map);
        }
        return res;
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Reschedules itself before signalling, so ticks keep coming every countTime seconds
            // until stopTimeCounter removes the callback.
            mHandler.postDelayed(this, countTime * 1000);
            // Every tick is sent as message 1; whether it counts is decided in handleMessage,
            // based on foreground state.
            mHandler.sendEmptyMessage(1);
        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive while in the background are dropped, not queued, so only
            // foreground time adds to timeCount.
            if (msg.what == 1 && isForeground) {
                timeCount = timeCount + 1;
                showTips("handleMessage 触发计时点...timeCount=" + timeCount + " timeUp= " + timeUp);
                // Without a submitted role there is no role id to key the cache, so the count
                // keeps growing and a report happens on the first tick after a role arrives.
                if (timeCount >= timeUp && userInfomation != null) {
                    timeCount = 0;//每次上报时间 重置计数
                    showTips("handleMessage 到达上报时间...当前日期为：" + DateUtil.getCurDate(pattern) + " 缓存时间为= " +
                            RoleTimeCache.getInstance().getRoleDurationTime(mContext, userInfomation.getRoleId(), DateUtil.getCurDate(pattern)));
                    // Reports the day's cached total plus timeUp. For example, with 10 cached and
                    // timeUp 5, the report says 15.
                    submitGameDurationTime(DateUtil.getCurDate(pattern),
                            RoleTimeCache.getInstance().getRoleDurationTime(mContext, userInfomation.getRoleId(), DateUtil.getCurDate(pattern)) + timeUp);
                    // The cache is updated after the request is queued and does not wait for the
                    // server result, so a failed post is not retried.
                    RoleTimeCache.getInstance().modifyRoleTimeCache(mContext, userInfomation.getRoleId(), DateUtil.getCurDate(pattern), timeUp);
                }
            }
        }
    }

    /**
     * Static setters change shared state for the singleton immediately; setTimeUp also changes how
     * much each report adds.
     */
    public static void setTimeCount(int count) {
        timeCount = count;
    }

    public static void setTimeUp(int up) {
        timeUp = up;
    }

    public static void setCountTime(int countT) {
        countTime = countT;
    }

    public static void setDebug(boolean debug) {
        SYAction.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Logs and shows a toast only in debug mode, and the toast is skipped until initSYAction has
     * stored a context.
     */
    public static void showTips(String msg) {
        if (debug) {
            Log.d(TAG, msg);
            if (mContext != null) {
                Toast.makeText(mContext, TAG + msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
