/*
 * Wraps the age check answer: server code and message plus a nested data part holding the age.
 */
package com.taldalia.game.bean;

/**
 * 防沉迷信息 (card/getAge).
 */
public class Antiaddiction {
    private int code;
    private String message;
    /**
     * Null until setData is called, so getData().getAge() needs a null check first.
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
         * Plain int, so 0 when the age was never set.
         */
        private int age;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }
}
