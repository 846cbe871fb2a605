package com.taldalia.game.bean;

/**
 * 滑动验证结果 (captcha result JSON, read with Gson: field names are the JSON keys).
 */
public class SlideCodeBean {
    private String ticket;
    private String randstr;

    public String getTicket() {
        return ticket;
    }

    public String getRandstr() {
        return randstr;
    }
}
