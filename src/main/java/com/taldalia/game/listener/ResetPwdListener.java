/*
 * Password reset callback pair: success gets ResetPwdInfo, error gets no details.
 */
package com.taldalia.game.listener;

import com.taldalia.game.bean.ResetPwdInfo;

/**
 * 重置/修改密码回调
 */
public interface ResetPwdListener {
    void getresetpswsucceess(ResetPwdInfo resetPwdInfo);
    void getreserpswerror();
}
