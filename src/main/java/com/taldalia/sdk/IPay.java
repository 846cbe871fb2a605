package com.taldalia.sdk;

/**
 * Pay plugin (plugin type 2).
 */
public interface IPay {
    void pay(PayParams data);
}
