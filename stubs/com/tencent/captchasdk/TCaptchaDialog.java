package com.tencent.captchasdk;

/** Stand-in for the Tencent captcha SDK's dialog; the project only dismisses it. */
public class TCaptchaDialog {

    public void dismiss() {
    }
}
