package com.taldalia.sdk.extension.plugin.bean;

import java.util.Map;

/**
 * A report that could not be sent, kept to be sent again at the next start.
 */
public class RedialCache {
    private String url;
    private Map<String, String> params;

    public RedialCache(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
