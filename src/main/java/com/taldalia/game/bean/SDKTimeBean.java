/*
 * Holds the online-time reply: a code, a message and a DataBean of two ints, num and duration.
 */
package com.taldalia.game.bean;

/**
 * SDK在线时长信息 (num, duration).
 */
public class SDKTimeBean {
    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both ints default to 0 when never set, so a 0 here cannot be told apart from a missing
         * value; no unit for duration is recorded in this class.
         */
        private int num;
        private int duration;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
