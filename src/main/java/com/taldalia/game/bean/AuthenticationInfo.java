/*
 * Wraps the real-name answer: code and message plus a data part with age, real-name flag and
 * attempt count.
 */
package com.taldalia.game.bean;

/**
 * 实名认证信息 (card/real); surplus_cnt is the number of attempts left (code 2210).
 */
public class AuthenticationInfo {
    private int code;
    private String message;
    /**
     * Null until setData, so callers check it before reading age or attempts.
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
        private int age;
        /**
         * Written through setIs_real but never read back through this class, which has no getter
         * for it.
         */
        private boolean is_real;
        /**
         * Int default 0 when the answer did not set it.
         */
        private int surplus_cnt;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setIs_real(boolean is_real) {
            this.is_real = is_real;
        }

        public int getSurplus_cnt() {
            return surplus_cnt;
        }

        public void setSurplus_cnt(int surplus_cnt) {
            this.surplus_cnt = surplus_cnt;
        }
    }
}
