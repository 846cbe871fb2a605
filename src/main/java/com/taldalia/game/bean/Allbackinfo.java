package com.taldalia.game.bean;

/**
 * 通用返回信息: server answer {code, message}; also filled by Gson (LeLanHttpUtils), so the field names are the JSON keys.
 */
public class Allbackinfo {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
