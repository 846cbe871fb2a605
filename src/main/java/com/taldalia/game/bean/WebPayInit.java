/*
 * Holds the web pay init reply: a code, a message and a DataBean with the pay type as a string.
 */
package com.taldalia.game.bean;

/**
 * 网页支付初始化信息.
 */
public class WebPayInit {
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
         * Kept as a String and not checked here, so any value given, including null, reaches
         * callers of getPay_type.
         */
        private String pay_type;

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }
    }
}
