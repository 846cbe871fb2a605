/*
 * Holds the reply to the real-name query: a code, a message and a DataBean with age, card id, card
 * name and the real-name flag.
 */
package com.taldalia.game.bean;

/**
 * 实名信息 (card/query).
 */
public class RealName {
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

    /**
     * Its four fields have setters only; nothing in this class reads them back, and age and
     * is_real default to 0 and false when never set.
     */
    public static class DataBean {
        private int age;
        private String card_id;
        private String card_name;
        private boolean is_real;

        public void setAge(int age) {
            this.age = age;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }
    }
}
