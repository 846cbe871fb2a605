/*
 * Single callback that hands over the parsed online-time reply as SDKTimeBean.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.SDKTimeBean;

/**
 * SDK在线时长回调
 */
public interface GetSDKTimeListener {
    void getTimeSuccess(SDKTimeBean sdkTimeBean);
}
