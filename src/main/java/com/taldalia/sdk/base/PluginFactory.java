/*
 * A lazily built singleton that turns config assets into plugin objects. loadPluginInfo must run
 * before initPlugin; until it does, the type map is empty and initPlugin returns null for every
 * type. getSDKParams reads its own asset again on each call. A missing asset is logged and treated
 * as an empty file, so callers see absent keys rather than an exception.
 */
package com.taldalia.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.taldalia.sdk.SDKParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the plugin list (assets/plugin_config.properties: plugin type = class name) and the SDK
 * params (assets/developer_config.properties), and builds the plugins.
 */
public class PluginFactory {
    private static final String PLUGIN_CONFIG = "plugin_config.properties";
    private static final String DEVELOPER_CONFIG = "developer_config.properties";
    private static PluginFactory instance;
    /**
     * Maps a plugin type number to the fully qualified class name to build.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        // Cleared first so a second load replaces the earlier entries instead of merging with
        // them.
        supportedPlugins.clear();
        Properties plugins = loadProperties(context, PLUGIN_CONFIG);
        for (String type : plugins.stringPropertyNames()) {
            // Example: the line "1 = com.x.User" maps type 1 to "com.x.User". A key that is not a
            // number throws NumberFormatException out of this method, and the remaining entries
            // are not loaded.
            supportedPlugins.put(Integer.parseInt(type.trim()), plugins.getProperty(type).trim());
        }
    }

    public SDKParams getSDKParams(Context context) {
        // Each call rereads the asset and returns a new SDKParams.
        return new SDKParams(loadProperties(context, DEVELOPER_CONFIG));
    }

    /**
     * The application meta-data of the manifest; an empty Bundle when there is none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An application without meta-data tags gives a null metaData, which is replaced by
            // the empty Bundle below.
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Builds the plugin configured for the type with its (Activity) constructor, given the current
     * activity, or else its no-arg constructor. Null when the type is not configured or building
     * fails.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            TaldaLiaLog.d("PluginFactory initPlugin no plugin for type " + type);
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            try {
                // getConstructor finds only a public constructor taking exactly Activity.
                return cls.getConstructor(Activity.class).newInstance(TaldaLiaSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                // Falls back to the public no-arg constructor; if there is none, the exception is
                // caught below.
                return cls.newInstance();
            }
        } catch (Exception e) {
            TaldaLiaLog.e("PluginFactory initPlugin failed, type=" + type + " class=" + className);
            e.printStackTrace();
            return null;
        }
    }

    private Properties loadProperties(Context context, String fileName) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(fileName);
            // Read through a UTF-8 reader, so non-ASCII class names and values are kept;
            // Properties.load on a raw stream would decode ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            // A missing file only logs, and the empty Properties is returned.
            TaldaLiaLog.e("PluginFactory no assets/" + fileName);
        }
        return properties;
    }
}
