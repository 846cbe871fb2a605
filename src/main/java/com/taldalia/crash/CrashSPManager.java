/*
 * Stores each error as a JSON record in private SharedPreferences under a fresh UUID key and, for
 * every type except crashes, then tries to upload all stored records. saveCrashInfo builds the
 * record from a MessageBean (made from the exception when none is given) plus time, package, model
 * and OS release. uploadCrashInfo walks the stored entries, skips keys already started in this
 * process and sends the rest, with the uploading set as the only state shared between calls.
 */
package com.taldalia.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.taldalia.crash.bean.MessageBean;
import com.taldalia.game.config.LeLanConfig;
import com.taldalia.game.listener.UploadExListener;
import com.taldalia.game.network.AsynchronousOperationUtil;
import com.taldalia.game.utils.log.LeLanLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 异常记录: keeps error records in SharedPreferences and uploads them to monitor/client
 * (AsynchronousOperationUtil.uploadEx); a record is removed once its upload succeeds.
 * type 1 = crash, 2 = connection failure, 3 = request or parse error.
 */
public class CrashSPManager {
    private static final String SP_NAME = "lelan_crash_info";
    private static CrashSPManager instance;
    // records whose upload was started in this run
    private final Set<String> uploading = new HashSet<String>();

    public static synchronized CrashSPManager getInstance() {
        if (instance == null) {
            instance = new CrashSPManager();
        }
        return instance;
    }

    /**
     * ex is read only when bean is null, so a caller that passes its own bean may pass a null
     * exception.
     */
    public void saveCrashInfo(Throwable ex, Context context, int type, MessageBean bean) {
        if (bean == null) {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            bean = new MessageBean("崩溃", String.valueOf(ex), writer.toString());
            bean.setSdkver(LeLanConfig.lelan_version);
        }
        try {
            // Gson first turns the bean's fields into JSON, then JSONObject adds the device and
            // time keys; fields left null, such as an unset account, are dropped under Gson's
            // default settings.
            JSONObject record = new JSONObject(new Gson().toJson(bean));
            record.put("type", type);
            record.put("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            record.put("package", context.getPackageName());
            record.put("ph_model", Build.MODEL);
            record.put("os_ver", Build.VERSION.RELEASE);
            // commit writes before returning, unlike apply, so a crash record is on disk before
            // the handler passes the exception on and the process may end.
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(UUID.randomUUID().toString(), record.toString()).commit();
        } catch (JSONException e) {
            LeLanLog.d("CrashSPManager saveCrashInfo JSONException " + e);
            return;
        }
        // 崩溃时进程即将退出, 记录随下一次上传
        if (type != 1) {
            uploadCrashInfo(context);
        }
    }

    private synchronized void uploadCrashInfo(Context context) {
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            // Set.add returns false for a key already present, so each key is sent at most once
            // per process run; a key whose upload did not succeed stays in the set until a later
            // run.
            if (!uploading.add(entry.getKey())) {
                continue;
            }
            String data = String.valueOf(entry.getValue());
            Map<String, String> params = new HashMap<String, String>();
            try {
                // If the stored text is not valid JSON, date_time is left out but the raw data is
                // still sent.
                params.put("date_time", new JSONObject(data).optString("date_time"));
            } catch (JSONException e) {
                LeLanLog.d("CrashSPManager uploadCrashInfo JSONException " + e);
            }
            params.put("data", data);
            Map<String, String> infos = new HashMap<String, String>();
            // The key travels in infos so the success callback removes exactly the entry that was
            // sent.
            infos.put("key", entry.getKey());
            AsynchronousOperationUtil.uploadEx(context, params, infos, new UploadExListener() {
                @Override
                public void onUploadSuccess(Context context, Map<String, String> infos) {
                    sp.edit().remove(infos.get("key")).apply();
                }
            });
        }
    }
}
