/*
 * Sends ad reports (device activation and login) as HTTP posts to the channel ad report URL, each
 * on a new thread, and keeps each post whose answer is null in the list PhoneStatusUtils stores.
 * report builds the URL on the caller's thread, then adds the ad channel, app, project and channel
 * ids to the map on the worker thread and hands both to send. send appends a failed post to the
 * stored list. beginRedial takes the whole list, empties it and posts each entry through send
 * again, so an entry that fails once more is stored anew. Every read and write of the list happens
 * under the class lock.
 */
package com.taldalia.sdk.extension.plugin;

import android.content.Context;

import com.taldalia.game.net.LeLanHttpUtils;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.bean.RedialCache;
import com.taldalia.sdk.extension.plugin.config.TaldaLiaExtraConfig;
import com.taldalia.sdk.extension.plugin.utils.AdConfig;
import com.taldalia.sdk.extension.plugin.utils.PhoneStatusUtils;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel ad reports (device activation, login) to getChannelADReportURL(). A report that gets no
 * answer is cached and sent again by beginRedial at the next start.
 */
public class TaldaLiaExtraPlugin {
    /**
     * Created by the first getInstance call and then returned by every later call.
     */
    private static TaldaLiaExtraPlugin instance;

    public static TaldaLiaExtraPlugin getInstance() {
        if (instance == null) {
            instance = new TaldaLiaExtraPlugin();
        }
        return instance;
    }

    /**
     * Sends the cached reports again.
     */
    public static void beginRedial(final Context context) {
        final List<RedialCache> caches;
        // The read and the clearing happen under the same class lock that send takes to append, so
        // a failure recorded by another thread cannot fall between the read and the store and be
        // wiped out by the empty list.
        synchronized (TaldaLiaExtraPlugin.class) {
            caches = PhoneStatusUtils.getParamsFromeCache(context);
            // An empty list returns here without starting a thread or rewriting the store.
            if (caches.isEmpty()) {
                return;
            }
            // The store is emptied before any post goes out; an entry that fails again is appended
            // by send, so it is stored once more rather than kept twice.
            PhoneStatusUtils.storeParamsToCache(context, new ArrayList<RedialCache>());
        }
        TaldaLiaLog.d("TaldaLiaExtraPlugin beginRedial " + caches.size());
        // Posting blocks, so the entries go out on their own thread, one after another in list
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (RedialCache cache : caches) {
                    send(context, cache.getUrl(), cache.getParams());
                }
            }
        }).start();
    }

    public void deviceActivationReport(Context context, String deviceId) {
        // A new, mutable map, because report adds the four id keys to it on the worker thread.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dev_str", deviceId);
        report(context, "/report/activation", params);
    }

    /**
     * @param params dev_str, uid, name, is_first_login
     */
    public void loginActionReport(Context context, HashMap<String, String> params) {
        // The caller's own map is passed on and gains the four id keys, written from the worker
        // thread, so it must be mutable.
        report(context, "/report/login", params);
    }

    private void report(final Context context, String path, final Map<String, String> params) {
        // The path is appended to the base URL the SDK holds at the moment of the call, before the
        // worker thread starts.
        final String url = TaldaLiaSDK.getInstance().getChannelADReportURL() + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The ids are filled in on the worker thread; a key of the same name that the
                // caller set is overwritten.
                params.put("ad_channel_id", AdConfig.initADConfig(context));
                params.put("app_id", TaldaLiaExtraConfig.SC_APP_ID);
                params.put("project_id", TaldaLiaExtraConfig.SC_PROJECT_ID);
                // Concatenation with an empty string turns the channel id into text, for example
                // 1001 becomes "1001".
                params.put("channel_id", "" + TaldaLiaSDK.getInstance().getCurrChannelId());
                send(context, url, params);
            }
        }).start();
    }

    private static void send(Context context, String url, Map<String, String> params) {
        // Only a null answer counts as a failure; any non-null body, even an error reply, is not
        // cached.
        if (LeLanHttpUtils.LeLanHttpPost(url, params) == null) {
            TaldaLiaLog.e("TaldaLiaExtraPlugin report failed, cached: " + url);
            // Read, append and store under the class lock, so failures from several report threads
            // at once each end up in the list.
            synchronized (TaldaLiaExtraPlugin.class) {
                List<RedialCache> caches = PhoneStatusUtils.getParamsFromeCache(context);
                // The same map object is stored, with the ids report added, so a later beginRedial
                // posts it unchanged.
                caches.add(new RedialCache(url, params));
                PhoneStatusUtils.storeParamsToCache(context, caches);
            }
        }
    }
}
