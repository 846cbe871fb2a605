/*
 * Holds the reply to an exception upload: a success flag and a message, with plain getters and
 * setters.
 */
package com.taldalia.game.bean;

/**
 * 异常上传结果 (monitor/client answer {success, message}).
 */
public class UploadExBean {
    /**
     * false until set, so an unfilled object reads as a failed upload.
     */
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
