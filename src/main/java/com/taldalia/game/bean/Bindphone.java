/*
 * Wraps the phone-binding answer: code and message plus a data part with the bound phone number.
 */
package com.taldalia.game.bean;

/**
 * 绑定手机信息.
 */
public class Bindphone {
    private int code;
    private String message;
    /**
     * Null until setData; read the number only after checking it.
     */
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
         * Kept as a string, so leading zeros or a plus sign survive.
         */
        private String phone_number;

        public String getPhone_number() {
            return phone_number;
        }

        public void setPhone_number(String phone_number) {
            this.phone_number = phone_number;
        }
    }
}
