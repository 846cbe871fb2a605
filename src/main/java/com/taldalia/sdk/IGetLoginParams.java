/*
 * Callback that receives the login parameters as one string.
 */
package com.taldalia.sdk;

public interface IGetLoginParams {
    void onGetLoginParamsSuccess(String loginParams);
}
