package com.taldalia.sdk;

/**
 * Share request for the share plugin (no share plugin ships).
 */
public class ShareParams {
}
